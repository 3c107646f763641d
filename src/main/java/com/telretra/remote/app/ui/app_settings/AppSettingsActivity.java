/*
 * Shows a toolbar and one row that opens the language dialog BaseActivity provides; the activity
 * keeps no state of its own.
 */
package com.telretra.remote.app.ui.app_settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.telretra.remote.app.BaseActivity;
import com.telretra.remote.app.R;

/**
 * Settings of the app itself: the UI language.
 */
public class AppSettingsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_settings);
        setSupportActionBar(toolbar);
        findViewById(R.id.llChangeLanguage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tests show that after a choice here, other screens, including ones started
                // later, use the new language.
                showChangeLangDialog();
            }
        });
    }
}
