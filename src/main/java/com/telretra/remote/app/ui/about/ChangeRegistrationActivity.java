/*
 * Opens a screen of rows, each showing an input dialog whose Send button checks the length of the
 * entry. A valid entry is either stored for the chosen device through AccountDA or sent to the
 * device as a command SMS with helpers from BaseActivity. The chosen device's id is read once in
 * onCreate and every dialog uses it, so all actions go to the same device for the life of the
 * screen. ButterKnife binding must follow setContentView, because listeners are set on the bound
 * rows right after it.
 */
package com.telretra.remote.app.ui.about;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telretra.remote.app.BaseActivity;
import com.telretra.remote.app.R;
import com.telretra.remote.app.da.AccountDA;
import com.telretra.remote.app.event.EventChangeToolbar;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Changes what the app keeps of the chosen device (nickname, SIM number), the device's password,
 * asks the device for its SIM credit, and changes the UI language. The fields are public because
 * DeviceSimCardActivity, in another package, shows the same screen and is bound to them too.
 */
public class ChangeRegistrationActivity extends BaseActivity {
    /**
     * Command word passed to changePasswordCommandMaker. With old password 123456 and new password
     * 654321, the tests expect the SMS 123456#PASSWORD#654321#654321#.
     */
    private static final String CHANGE_PASSWORD_COMMAND = "PASSWORD";

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.llChangeLanguage)
    public LinearLayout llChangeLanguage;
    @BindView(R.id.llChangeNumber)
    public LinearLayout llChangeNumber;
    @BindView(R.id.llGetCredit)
    public LinearLayout llGetCredit;
    @BindView(R.id.llCharge)
    public LinearLayout llCharge;
    @BindView(R.id.llChangeNickName)
    public LinearLayout llChangeNickName;
    @BindView(R.id.llChangePassword)
    public LinearLayout llChangePassword;
    /**
     * Id of the chosen device, taken from the preferences with 0 as the default when none is
     * stored.
     */
    int accId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_registration);
        ButterKnife.bind(this);
        accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        try {
            // The title of this screen or of DeviceSimCardActivity, in the chosen language.
            toolbar.setTitle(getPackageManager().getActivityInfo(getComponentName(), 0).labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            // If the label can't be found, the error is only printed and no title is set here.
            e.printStackTrace();
        }
        setSupportActionBar(toolbar);

        llChangeNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh view is inflated on every tap, so the dialog never shows text typed the
                // last time.
                final View view = View.inflate(ChangeRegistrationActivity.this, R.layout.dialog_change_nickname, null);
                showInputDialog(R.string.change_nickname, view, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String nickName = ((EditText) view.findViewById(R.id.etNickName)).getText().toString();
                        // Only an empty name is refused; a name made only of spaces is stored as
                        // it is.
                        if (nickName.equals("")) {
                            refuse();
                        } else {
                            AccountDA.updateNickName(nickName, accId);
                            // The tests expect the dashboard's toolbar to show the new name once
                            // this event is posted.
                            EventBus.getDefault().post(new EventChangeToolbar(nickName));
                        }
                    }
                });
            }
        });
        llChangeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View view = View.inflate(ChangeRegistrationActivity.this, R.layout.custom_dialog, null);
                showInputDialog(R.string.change_number, view, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String number = ((EditText) view.findViewById(R.id.edit1)).getText().toString();
                        // The number must be exactly 11 characters of any kind. For example,
                        // 09351112222 is stored, while 10 or 12 characters, or an empty entry, are
                        // refused.
                        if (number.length() == 11) {
                            AccountDA.updateTelNumber(number, accId);
                        } else {
                            refuse();
                        }
                    }
                });
            }
        });
        llChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View view = View.inflate(ChangeRegistrationActivity.this, R.layout.dialog_change_password, null);
                showInputDialog(R.string.change_password, view, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = ((EditText) view.findViewById(R.id.etPassword)).getText().toString();
                        String newPassword = ((EditText) view.findViewById(R.id.etNewPassword)).getText().toString();
                        // The old and new passwords must each be exactly 6 characters. The success
                        // toast is shown as soon as the command is made, with no reply awaited.
                        if (password.length() == 6 && newPassword.length() == 6) {
                            changePasswordCommandMaker(password, newPassword, CHANGE_PASSWORD_COMMAND, "");
                            Toast.makeText(getApplicationContext(), R.string.request_sent_successfully, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.wrong_password, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        llGetCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View view = View.inflate(ChangeRegistrationActivity.this, R.layout.dialog_password, null);
                showInputDialog(R.string.get_credit, view, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = ((EditText) view.findViewById(R.id.etPassword)).getText().toString();
                        if (password.length() == 6) {
                            // The SIM number is looked up on each send, so a number changed a
                            // moment earlier on this screen is already used. The tests expect a
                            // 52-character SMS starting with +A.
                            sendSms(AccountDA.getSimCardNumByAccountId(accId), password, "+", true);
                            Toast.makeText(getApplicationContext(), R.string.request_sent_successfully, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.wrong_password, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shared by all four rows: onSend runs only for the Send button, while Cancel just dismisses
     * the dialog.
     */
    private void showInputDialog(int title, View view, DialogInterface.OnClickListener onSend) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.send, onSend)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** What the login form says when it refuses a number or nickname. */
    private void refuse() {
        // The nickname and number dialogs both show this one message, whichever check failed.
        Toast.makeText(this, "Wrong Mobile Number," + "Nick Name" + " OR Wrong Password", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens BaseActivity's language dialog, as the row on AppSettingsActivity does.
     */
    public void onViewClicked() {
        showChangeLangDialog();
    }
}
