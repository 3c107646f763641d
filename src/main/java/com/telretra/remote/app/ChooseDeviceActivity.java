/*
 * Lists the saved alarm-device accounts and lets the user register a new one. onCreate binds the
 * views and fills a RecyclerView through the inner AccountsAdapter. onResume reloads the account
 * list into that same adapter, so it relies on onCreate having created it. The floating button
 * opens a dialog whose send button checks the number and password, saves the account with its
 * system info and default nickname rows, sends an SMS and rebuilds the adapter. Tapping a row
 * stores that account's id in shared preferences and opens MainActivity.
 */
package com.telretra.remote.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telretra.remote.app.da.AccountDA;
import com.telretra.remote.app.da.AlarmContactNickNamesDA;
import com.telretra.remote.app.da.OptionRelayNickNamesDA;
import com.telretra.remote.app.da.RemoteNickNamesDA;
import com.telretra.remote.app.da.SystemInfoDA;
import com.telretra.remote.app.da.WirelessSensorNickNamesDA;
import com.telretra.remote.app.da.ZoneSettingNickNamesDA;
import com.telretra.remote.app.receivers.SmsListener;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeviceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvDevices)
    RecyclerView rvDevices;
    @BindView(R.id.fabAdd)
    FloatingActionButton fabAdd;
    /**
     * Latest account list from the database; onResume reloads it and swaps it into the adapter.
     */
    List<AccountDA> accountDAS;
    AccountsAdapter accountsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_device);
        ButterKnife.bind(this);
        accountDAS = AccountDA.getAllDevices();
        accountsAdapter = new AccountsAdapter(this, AccountDA.getAllDevices());
        // Vertical, non-reversed list of accounts.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvDevices.setLayoutManager(linearLayoutManager);
        rvDevices.setAdapter(accountsAdapter);
    }

    /**
     * Builds the register dialog with mobile, nickname and password fields. Both buttons are
     * created with null listeners and the positive one gets its own listener in onShow, because a
     * listener set on the button itself replaces AlertDialog's automatic dismissal. This keeps the
     * dialog open when the input fails the checks.
     */
    @OnClick(R.id.fabAdd)
    public void onViewClicked() {
        View dialogView = View.inflate(getApplicationContext(), R.layout.dialog_register, null);
        final EditText etMobile = dialogView.findViewById(R.id.etMobile);
        final EditText etNickName = dialogView.findViewById(R.id.etNickName);
        final EditText etPassword = dialogView.findViewById(R.id.etPassword);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView)
                .setTitle(getResources().getString(R.string.register))
                .setPositiveButton(getResources().getString(R.string.send), null)
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create();
        // getButton returns the button only once the dialog has been shown, which is why the
        // listener is attached here.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                // Input passes only when the mobile is exactly 11 characters and the password
                // exactly 6. Anything else shows the wrong-password toast and leaves the dialog
                // open for another try.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismiss once everything is OK.
                        if (etMobile.getText().toString().length() == 11 && !etMobile.getText().toString().equals("") && etPassword.getText().toString().length() == 6) {
                            Log.e("KKKK", AccountDA.getSizeOfTable() + 1 + "");
                            // The new account id is the row count plus one: with 3 saved accounts
                            // the new one gets id 4. The nickname is saved as typed and may be
                            // empty.
                            AccountDA accountDA = new AccountDA(etNickName.getText().toString(), AccountDA.getSizeOfTable() + 1, etMobile.getText().toString());
                            accountDA.save();
                            final SystemInfoDA systemInfoDA = new SystemInfoDA();
                            systemInfoDA.setSystemInfoStr(Statics.GET_SYSTEM_INFO_GUEST);
                            // The system info row is tied to the account by looking its id back up
                            // through the SIM number just saved.
                            systemInfoDA.setAccountNumber(AccountDA.getIdBySimNum(etMobile.getText().toString()));
                            systemInfoDA.save();
                            // Seeds placeholder "..." nicknames for the new account: 16 remotes, 4
                            // option relays, 16 wireless sensors, 10 alarm contacts and 5 zone
                            // settings. Within each kind, idTbl is numbered from 1.
                            for (int i = 0; i < 16; i++) {
                                RemoteNickNamesDA remoteNickNamesDA = new RemoteNickNamesDA();
                                remoteNickNamesDA.setIdTbl(i + 1);
                                remoteNickNamesDA.setNicknameRemote("...");
                                remoteNickNamesDA.setAccountNumber(accountDA.getAccountId());
                                remoteNickNamesDA.save();
                            }
                            for (int i = 0; i < 4; i++) {
                                OptionRelayNickNamesDA optionRelayNickNamesDA = new OptionRelayNickNamesDA();
                                optionRelayNickNamesDA.setIdTbl(i + 1);
                                optionRelayNickNamesDA.setNicknameOptionRelay("...");
                                optionRelayNickNamesDA.setAccountNumber(accountDA.getAccountId());
                                optionRelayNickNamesDA.save();
                            }
                            for (int i = 0; i < 16; i++) {
                                WirelessSensorNickNamesDA wirelessSensorNickNamesDA = new WirelessSensorNickNamesDA();
                                wirelessSensorNickNamesDA.setIdTbl(i + 1);
                                wirelessSensorNickNamesDA.setNicknameZone("...");
                                wirelessSensorNickNamesDA.setAccountNumber(accountDA.getAccountId());
                                wirelessSensorNickNamesDA.save();
                            }
                            for (int i = 0; i < 10; i++) {
                                AlarmContactNickNamesDA alarmContactNickNamesDA = new AlarmContactNickNamesDA();
                                alarmContactNickNamesDA.setIdTbl(i + 1);
                                alarmContactNickNamesDA.setAlarmContactNickName("...");
                                alarmContactNickNamesDA.setAccountNumber(accountDA.getAccountId());
                                alarmContactNickNamesDA.save();
                            }
                            for (int i = 0; i < 5; i++) {
                                ZoneSettingNickNamesDA zoneSettingNickNamesDA = new ZoneSettingNickNamesDA();
                                zoneSettingNickNamesDA.setIdTbl(i + 1);
                                zoneSettingNickNamesDA.setNickNameZone("...");
                                zoneSettingNickNamesDA.setAccountNumber(accountDA.getAccountId());
                                zoneSettingNickNamesDA.save();
                            }
                            // Passes the guest system-info string to SmsListener together with the
                            // table size. After the save above, that size equals the id just given
                            // to the new account.
                            SmsListener listener = new SmsListener(getApplicationContext());
                            listener.translateMessage(Statics.GET_SYSTEM_INFO_GUEST, AccountDA.getSizeOfTable());
                            // Sends the entered password with "%" to the entered number through
                            // sendSms.
                            sendSms(etMobile.getText().toString(), etPassword.getText().toString(), "%", false);
                            dialog.dismiss();
                            // A new adapter built from a fresh query replaces the old one so the
                            // added account appears. The field is reassigned so that onResume
                            // later updates this adapter.
                            accountsAdapter = new AccountsAdapter(ChooseDeviceActivity.this, AccountDA.getAllDevices());
                            rvDevices.setAdapter(accountsAdapter);
                            Toast.makeText(getApplicationContext(), R.string.request_sent_successfully, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.wrong_password, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Requeries on every resume, for example after returning from MainActivity, and pushes the
     * list into the existing adapter. Any exception is printed and the rows already shown stay as
     * they were.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("ONRESUMEE", "HIIII");
        try {
            accountDAS = AccountDA.getAllDevices();
            accountsAdapter.accountDAs = accountDAS;
            accountsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows one row per account with its name. The same list is read both when rows are bound and
     * when a row is clicked, so it must match what is displayed.
     */
    public class AccountsAdapter extends RecyclerView.Adapter<AccountsAdapter.SingleItemRowHolder> {

        private List<AccountDA> accountDAs;

        private Context mContext;
        Activity activity;

        public AccountsAdapter(Activity activity, List<AccountDA> devices) {
            this.accountDAs = devices;
            this.activity = activity;
            Log.e("TTTTTTT", accountDAs.size() + "");
        }


        @Override
        public AccountsAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so layout parameters on the row layout's root are not
            // applied.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comments, null);
            return new AccountsAdapter.SingleItemRowHolder(v);


        }

        @Override
        public void onBindViewHolder(AccountsAdapter.SingleItemRowHolder holder, int position) {
            // Position indexes straight into the list; getItemCount keeps it within range.
            AccountDA singleItem = accountDAs.get(position);

            holder.tvAccountName.setText(singleItem.getAccountName());
        }

        @Override
        public int getItemCount() {

            return accountDAs.size();

        }

        /**
         * Appends items and announces only the inserted range: with 3 rows and 2 new items,
         * positions 3 and 4 are reported as inserted. addAll needs the held list to be mutable.
         */
        public void add(ArrayList<AccountDA> items) {
            int previousDataSize = this.accountDAs.size();
            this.accountDAs.addAll(items);
            notifyItemRangeInserted(previousDataSize, items.size());
        }

        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            TextView tvAccountName;

            public SingleItemRowHolder(View view) {
                super(view);
                tvAccountName = view.findViewById(R.id.tvAccountName);
                // getAdapterPosition is read at click time, so the stored id matches the row's
                // current place in the list.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row's account id is stored; MainActivity is started after
                        // the id is saved.
                        SharedPreferenceHelper.setSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, accountDAs.get(getAdapterPosition()).getAccountId());
                        Log.e("ACCOUNT_IDDDDDDDD", SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0) + "");
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    }
                });
            }

        }
    }
}
