/*
 * Creates the first device account from the login screen, or skips ahead to the device chooser
 * when stored SIM numbers already exist. When the button is tapped with valid input, it saves an
 * account row and seeds placeholder nickname rows of each kind under that account's id. It then
 * stores a guest system-info string, decodes it through SmsListener, sends an SMS to the entered
 * number, and opens the chooser. EventBus registration happens in onResume and is dropped in
 * onDestroy and just before decoding. A restart event received while registered opens MainActivity
 * and recreates this screen.
 */
package com.telretra.remote.app.ui.entranc;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telretra.remote.app.BaseActivity;
import com.telretra.remote.app.ChooseDeviceActivity;
import com.telretra.remote.app.MainActivity;
import com.telretra.remote.app.R;
import com.telretra.remote.app.da.AccountDA;
import com.telretra.remote.app.da.AlarmContactNickNamesDA;
import com.telretra.remote.app.da.OptionRelayNickNamesDA;
import com.telretra.remote.app.da.RemoteNickNamesDA;
import com.telretra.remote.app.da.SystemInfoDA;
import com.telretra.remote.app.da.WirelessSensorNickNamesDA;
import com.telretra.remote.app.da.ZoneSettingNickNamesDA;
import com.telretra.remote.app.event.EventRestartActivities;
import com.telretra.remote.app.receivers.SmsListener;
import com.telretra.remote.app.statics.Statics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.tvSendCode)
    TextView tvSendCode;
    @BindView(R.id.pbFeatured)
    ProgressBar pbFeatured;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);


        try {
            // Any stored SIM number means an account already exists, so the form is bypassed. If
            // the lookup throws, the exception is only logged and the form stays usable. The
            // language is forced to "fa" only in the no-account branch.
            if (AccountDA.getAllSimNum().size() != 0){
                startActivity(new Intent(getApplicationContext(), ChooseDeviceActivity.class));
                finish();
            }else {
                setLanguage("fa");
            }
        }catch (Exception ex){
            Log.e("ERROR", ""+ex );
        }


        // This still runs after finish() above, because finish() does not return from onCreate.
        toolbar.setTitle(R.string.login);

        setSupportActionBar(toolbar);

    }

    @OnClick(R.id.tvSendCode)
    public void onViewClicked() {
        // Input passes only when the mobile text is exactly 11 characters, the password exactly 6
        // characters, and the nickname non-empty. For example, a 10-digit number falls to the
        // error toast.
        if (etMobile.getText().toString().length() == 11 && !etMobile.getText().toString().equals("") &&
                (etPassword.getText().toString().length() == 6) && !etNickName.getText().toString().equals("")){
            // Showing progress and disabling the button stops further taps from creating a second
            // account while the rows below are written.
            pbFeatured.setVisibility(View.VISIBLE);
            tvSendCode.setEnabled(false);

            // The new account number is the table size plus one, so with 2 stored accounts this
            // one becomes 3.
            AccountDA accountDA = new AccountDA(etNickName.getText().toString(),
                    AccountDA.getSizeOfTable()+1 ,
                    etMobile.getText().toString());
            accountDA.save();


            // Create placeholder nicknames for the new account
            for (int i=0; i<16; i++){
                RemoteNickNamesDA remoteNickNamesDA = new RemoteNickNamesDA();
                remoteNickNamesDA.setIdTbl(i+1);
                remoteNickNamesDA.setNicknameRemote("...");
                remoteNickNamesDA.setAccountNumber(accountDA.getAccountId());


                remoteNickNamesDA.save();
            }
            for (int i=0; i<4; i++){
                OptionRelayNickNamesDA optionRelayNickNamesDA = new OptionRelayNickNamesDA();
                optionRelayNickNamesDA.setIdTbl(i+1);
                optionRelayNickNamesDA.setNicknameOptionRelay("...");
                optionRelayNickNamesDA.setAccountNumber(accountDA.getAccountId());


                optionRelayNickNamesDA.save();
            }
            for (int i=0; i<16; i++){
                WirelessSensorNickNamesDA wirelessSensorNickNamesDA = new WirelessSensorNickNamesDA();
                wirelessSensorNickNamesDA.setIdTbl(i+1);
                wirelessSensorNickNamesDA.setNicknameZone("...");
                wirelessSensorNickNamesDA.setAccountNumber(accountDA.getAccountId());

                wirelessSensorNickNamesDA.save();
            }
            for (int i=0; i<10; i++){
                AlarmContactNickNamesDA alarmContactNickNamesDA = new AlarmContactNickNamesDA();
                alarmContactNickNamesDA.setIdTbl(i+1);
                alarmContactNickNamesDA.setAlarmContactNickName("...");
                alarmContactNickNamesDA.setAccountNumber(accountDA.getAccountId());

                alarmContactNickNamesDA.save();
            }
            for (int i=0; i<5; i++){
                ZoneSettingNickNamesDA zoneSettingNickNamesDA = new ZoneSettingNickNamesDA();
                zoneSettingNickNamesDA.setIdTbl(i+1);
                zoneSettingNickNamesDA.setNickNameZone("...");
                zoneSettingNickNamesDA.setAccountNumber(accountDA.getAccountId());

                zoneSettingNickNamesDA.save();
            }




            SystemInfoDA systemInfoDA = new SystemInfoDA();
            systemInfoDA.setSystemInfoStr(Statics.GET_SYSTEM_INFO_GUEST);
            // The account is found again by the SIM number just saved, which links the guest info
            // to the new row.
            systemInfoDA.setAccountNumber(AccountDA.getIdBySimNum(etMobile.getText().toString()));
            systemInfoDA.save();
            // The decoding below posts a restart event that must not reach this screen.
            EventBus.getDefault().unregister(this);
            SmsListener smsListener = new SmsListener(getApplicationContext());
            // Decodes the same guest string for the same account, so its derived data exists
            // before the chooser opens.
            smsListener.translateMessage(Statics.GET_SYSTEM_INFO_GUEST, AccountDA.getIdBySimNum(etMobile.getText().toString()));


            // Sends the SMS to the entered mobile number with the entered password, the "%"
            // argument and false.
            sendSms(etMobile.getText().toString(), etPassword.getText().toString(), "%", false);
            Intent i = new Intent(this, ChooseDeviceActivity.class);
            startActivity(i);
            finish();
            // The application context is used because this activity has already called finish().
            Toast.makeText(getApplicationContext(), R.string.request_sent_successfully, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this, "Wrong Mobile Number,"+"Nick Name"+" OR Wrong Password", Toast.LENGTH_SHORT).show();
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRestartActivities event) {
        // NEW_TASK with CLEAR_TOP starts MainActivity from the application context and clears
        // activities above it if it is already in the task. This screen is then recreated.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        Log.e("IIIII", event.getStatus());
        recreate();
    }



    @Override
    public void onResume() {
        super.onResume();


        try {
            // Registration repeats on every resume; EventBus throws when an object is already
            // registered, and the catch absorbs that.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // This can follow the unregister done in the click path; the try keeps a failure from
            // escaping onDestroy.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
