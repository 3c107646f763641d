/*
 * Shows the alarm contacts of the current account as a list. Each row has a call status icon, an
 * SMS status icon, the contact's idTbl, and an editable nickname. onCreate reads the account id
 * from shared preferences and loads three lists: contacts, call numbers and SMS numbers. The
 * adapter pairs those lists by position. Tapping a nickname calls changeNickName, which opens a
 * dialog, writes the new nickname through AlarmContactNickNamesDA, and asks the adapter to redraw.
 * Nicknames are fetched again on every bind, so the list picks up saved changes without the
 * adapter being rebuilt.
 */
package com.telretra.remote.app.ui.device_settings.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telretra.remote.app.BaseActivity;
import com.telretra.remote.app.R;
import com.telretra.remote.app.da.AlarmContactDA;
import com.telretra.remote.app.da.AlarmContactNickNamesDA;
import com.telretra.remote.app.da.CallNumbersDA;
import com.telretra.remote.app.da.SmsNumbersDA;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class AlarmContactListActivity extends BaseActivity {
    @BindView(R.id.rvSmsNumbers)
    RecyclerView rvSmsNumbers;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    List<AlarmContactDA> alarmContactDas;
    List<CallNumbersDA> callNumbersDAS;
    List<SmsNumbersDA> smsNumbersDAS;
    AlarmContactAdapter adapter;
    /**
     * Account id shared by onCreate and row binding. It falls back to 0 when no id has been
     * stored.
     */
    int accId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_numbers_list);
        // Must come after setContentView, so that the rvSmsNumbers and toolbar fields can be found
        // in the inflated layout.
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.alarm_contacts);
        setSupportActionBar(toolbar);
        accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        // All three lists are loaded for the same account. The adapter relies on entry i of each
        // list describing the same contact.
        alarmContactDas = AlarmContactDA.getAllAlarmContact(accId);
        smsNumbersDAS = SmsNumbersDA.getAllSMSNumbers(accId);
        callNumbersDAS = CallNumbersDA.getAllCallNumbers(accId);
        adapter = new AlarmContactAdapter(this, alarmContactDas, callNumbersDAS, smsNumbersDAS);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvSmsNumbers.setLayoutManager(layoutManager);
        rvSmsNumbers.setAdapter(adapter);
    }

    /**
     * Inner class, so its rows can call changeNickName and read the accId of the enclosing
     * activity.
     */
    public class AlarmContactAdapter extends RecyclerView.Adapter<AlarmContactAdapter.SingleItemRowHolder> {

        private List<AlarmContactDA> alarmContactDas;
        private Context mContext;
        List<CallNumbersDA> callNumberDas;
        List<SmsNumbersDA> smsNumberDas;
        Activity activity;

        public AlarmContactAdapter(Activity activity, List<AlarmContactDA> alarmContactDas, List<CallNumbersDA> callNumberDas, List<SmsNumbersDA> smsNumberDas) {
            this.alarmContactDas = alarmContactDas;
            this.callNumberDas = callNumberDas;
            this.smsNumberDas = smsNumberDas;
            this.activity = activity;

            Log.e("TTTTTTT", "" + alarmContactDas.size());
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // With a null parent, the layout_ attributes on the item's root view are not applied
            // when it is inflated.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact_numbers, null);
            return new SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int i) {
            final AlarmContactDA singleItem = alarmContactDas.get(i);
            // The call and SMS lists are indexed by the same position as the contact list. Each
            // must hold at least as many entries as the contact list, which is what getItemCount
            // reports, or get(i) throws.
            final CallNumbersDA callSingle = callNumberDas.get(i);
            final SmsNumbersDA smsNumbersDA = smsNumberDas.get(i);
            // A true status shows the tick icon and a false one shows the cancel icon. Both
            // branches set an image, so a recycled row never keeps the previous row's icon.
            if (callSingle.isCallNumberStatus()) {
                holder.ivCallStatus.setImageResource(R.drawable.tick_icon);
            } else {
                holder.ivCallStatus.setImageResource(R.drawable.cancel_icon);
            }
            if (smsNumbersDA.isSmsNumberStatus()) {
                holder.ivSmsStatus.setImageResource(R.drawable.tick_icon);
            } else {
                holder.ivSmsStatus.setImageResource(R.drawable.cancel_icon);
            }
            try {
                // The row label is the contact's idTbl, not its list position.
                holder.tvSmsNumber.setText("" + singleItem.getIdTbl());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Nicknames are read by position idTbl - 1, so idTbl 1 maps to the first entry. An
                // out-of-range index or a null entry is caught, and the row shows "..." (none).
                holder.tvNickName.setText("" + AlarmContactNickNamesDA.getAllAlarmContact(accId).get(singleItem.getIdTbl() - 1).getAlarmContactNickName());
            } catch (Exception e) {
                holder.tvNickName.setText("...");
                e.printStackTrace();
            }
            // The listener captures this row's contact. A recycled holder gets a fresh listener on
            // each bind, so a tap always edits the contact currently shown.
            holder.tvNickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeNickName(singleItem.getIdTbl());
                }
            });

        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected TextView tvSmsNumber;
            protected ImageView ivSmsStatus;
            protected ImageView ivCallStatus;
            protected TextView tvNickName;

            public SingleItemRowHolder(View view) {
                super(view);
                tvSmsNumber = view.findViewById(R.id.tvSmsNumber);
                ivSmsStatus = view.findViewById(R.id.ivSmsStatus);
                ivCallStatus = view.findViewById(R.id.ivCallStatus);
                tvNickName = view.findViewById(R.id.tvNickName);
            }
        }

        @Override
        public int getItemCount() {
            // Only the contact list decides the row count. A null list gives an empty view.
            return (null != alarmContactDas ? alarmContactDas.size() : 0);
        }

        /**
         * Appends items and reports only the new range. For example, with 3 rows and 2 new items,
         * positions 3 and 4 are announced as inserted.
         */
        public void add(ArrayList<AlarmContactDA> items) {
            int previousDataSize = this.alarmContactDas.size();
            this.alarmContactDas.addAll(items);
            notifyItemRangeInserted(previousDataSize, items.size());
        }
    }

    /**
     * idContact is an idTbl value. The nickname is read at index idContact - 1 and written back by
     * idContact.
     */
    public void changeNickName(final int idContact) {
        View nickNameView = View.inflate(getApplicationContext(), R.layout.dialog_change_nickname, null);
        final EditText etNickName = nickNameView.findViewById(R.id.etNickName);
        int accountId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        try {
            // The "..." placeholder is kept out of the edit field, so an unnamed contact opens
            // with an empty box. A missing entry is caught and also leaves the box empty.
            if (!AlarmContactNickNamesDA.getAllAlarmContact(accountId).get(idContact - 1).getAlarmContactNickName().equals("..."))
                etNickName.setText(AlarmContactNickNamesDA.getAllAlarmContact(accountId).get(idContact - 1).getAlarmContactNickName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(nickNameView)
                .setTitle(getResources().getString(R.string.change_nickname))
                .setPositiveButton(getResources().getString(R.string.send), null) //Set to null. We override the onclick
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create();

        // The positive button exists only once the dialog is shown, so its listener is replaced
        // here. Because of that, the dialog closes only through the explicit dismiss below.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {
                Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        int accountId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
                        // Empty input is saved as "...", the same placeholder that the list shows
                        // and that the prefill above skips.
                        if (etNickName.getText().toString().equals("")) {
                            AlarmContactNickNamesDA.updateNickName("...", idContact, accountId);
                        } else {
                            AlarmContactNickNamesDA.updateNickName(etNickName.getText().toString(), idContact, accountId);
                        }
                        dialog.dismiss();
                        alarmContactDas = AlarmContactDA.getAllAlarmContact(accountId);
                        // A full redraw re-runs onBindViewHolder for the visible rows, and that
                        // re-reads nicknames from AlarmContactNickNamesDA. The new name therefore
                        // appears straight away.
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getApplicationContext(), R.string.change_name_successful, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        dialog.show();
    }
}
