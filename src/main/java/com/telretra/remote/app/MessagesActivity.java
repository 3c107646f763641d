/*
 * Lists every stored message of the device chosen in the preferences, one text line per message,
 * in a plain list view.
 */
package com.telretra.remote.app;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telretra.remote.app.da.MessagesDA;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies stored for the chosen device, oldest first.
 */
public class MessagesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.messages_history);
        setSupportActionBar(toolbar);

        // Reads the chosen device's id, or 0 if none was stored; only messages filed under that id
        // are shown.
        int accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        List<String> messages = new ArrayList<>();
        for (MessagesDA message : MessagesDA.getAllMessages(accId)) {
            // Each line is the date, a space, the time and a newline, then the answer, manager,
            // battery and light fields run together with no separator. A field that is null shows
            // as the text null.
            messages.add(message.message_date + " " + message.message_time + "\n" + message.answerMessage
                    + message.managerMessage + message.battery + message.light);
        }
        ((ListView) findViewById(R.id.lvMessages)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages));
    }
}
