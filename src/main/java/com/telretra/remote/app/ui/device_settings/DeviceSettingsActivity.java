/*
 * Shows one account's device settings and turns each edit into a coded character in the shared
 * list AppCompat.staticSystemInfoList, where each setting owns a fixed slot: 23 for admins, 28 for
 * dial sequence, 83 for alarm time and 88 for speaker delay. An edit writes its slot, tints its
 * row and calls checkListOfChanges, which shows the Save button whenever that list differs from
 * AppCompat.staticSystemInfoListSAMPLE. saveChanges puts "A" and a six-character password in slots
 * 0-6, encrypts the first 23 characters, appends the rest unencrypted and sends the result by SMS
 * to the account's SIM number. It then resets the list and clears IS_CHANGED in eleven settings
 * tables. Two other dialogs send one-off SMS commands, one to set the device clock and one to
 * request system information, and discarding on back runs the same reset without sending.
 */
package com.telretra.remote.app.ui.device_settings;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Update;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.telretra.remote.app.AppCompat;
import com.telretra.remote.app.BaseActivity;
import com.telretra.remote.app.R;
import com.telretra.remote.app.da.AccountDA;
import com.telretra.remote.app.da.AdminReportsDA;
import com.telretra.remote.app.da.AdminStatusDA;
import com.telretra.remote.app.da.ChimeSettingsDA;
import com.telretra.remote.app.da.ChirpSettingsDA;
import com.telretra.remote.app.da.DelayAlarmSettingsDA;
import com.telretra.remote.app.da.DialSequenceDA;
import com.telretra.remote.app.da.LastSystemStateDA;
import com.telretra.remote.app.da.MessagesSettingsDA;
import com.telretra.remote.app.da.OptionRelayDA;
import com.telretra.remote.app.da.RemoteSettingsDA;
import com.telretra.remote.app.da.WirelessSensorDA;
import com.telretra.remote.app.da.ZoneSettingDA;
import com.telretra.remote.app.event.EventNotifySaveChanges;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.ui.device_settings.child.AlarmContactListActivity;
import com.telretra.remote.app.ui.device_settings.child.ChimeListActivity;
import com.telretra.remote.app.ui.device_settings.child.ChirpSetupListActivity;
import com.telretra.remote.app.ui.device_settings.child.OptionRelayListActivity;
import com.telretra.remote.app.ui.device_settings.child.RemotesListActivity;
import com.telretra.remote.app.ui.device_settings.child.ReportAdminListActivity;
import com.telretra.remote.app.ui.device_settings.child.SmsNumbersListActivity;
import com.telretra.remote.app.ui.device_settings.child.WirelessSensorListActivity;
import com.telretra.remote.app.ui.device_settings.child.ZoneSettingsActivity;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both picker callbacks so that the Persian date and time pickers opened from the clock
 * dialog return their results to onDateSet and onTimeSet. Those methods fill the edit fields of
 * that dialog, and its Send button later reads them.
 */
public class DeviceSettingsActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.llDialSeq)
    LinearLayout llDialSeq;
    @BindView(R.id.llRemoteSettings)
    LinearLayout llRemoteSettings;
    @BindView(R.id.llSMSNumbers)
    LinearLayout llSMSNumbers;
    @BindView(R.id.llCALLNumbers)
    LinearLayout llCALLNumbers;
    @BindView(R.id.llWirelessSensor)
    LinearLayout llWirelessSensor;
    @BindView(R.id.llOptionRelay)
    LinearLayout llOptionRelay;
    @BindView(R.id.llChirpSetup)
    LinearLayout llChirpSetup;
    @BindView(R.id.llZoneSetting)
    LinearLayout llZoneSetting;
    @BindView(R.id.llChimeSetting)
    LinearLayout llChimeSetting;
    @BindView(R.id.llReport)
    LinearLayout llReport;
    @BindView(R.id.ivAlarmMessage)
    ImageView ivAlarmMessage;
    @BindView(R.id.ivFireMessage)
    ImageView ivFireMessage;
    @BindView(R.id.ivTamperAlarm)
    ImageView ivTamperAlarm;
    @BindView(R.id.ivPanicAlarm)
    ImageView ivPanicAlarm;
    @BindView(R.id.llAlarmTime)
    LinearLayout llAlarmTime;
    @BindView(R.id.llDelaySpeaker)
    LinearLayout llDelaySpeaker;
    @BindView(R.id.llGetSysDetail)
    LinearLayout llGetSysDetail;
    @BindView(R.id.ivAdmin_1)
    ImageView ivAdmin_1;
    @BindView(R.id.ivAdmin_2)
    ImageView ivAdmin_2;
    @BindView(R.id.ivAdmin_3)
    ImageView ivAdmin_3;
    @BindView(R.id.ivAdmin_4)
    ImageView ivAdmin_4;
    @BindView(R.id.ivLineAccess)
    ImageView ivLineAccess;
    @BindView(R.id.ivCityCode)
    ImageView ivCityCode;
    @BindView(R.id.seq_1)
    ImageView seq1;
    @BindView(R.id.seq_2)
    ImageView seq2;
    @BindView(R.id.seq_3)
    ImageView seq3;
    @BindView(R.id.tvDialSequence)
    TextView tvDialSequence;
    @BindView(R.id.tvAlarmTime)
    TextView tvAlarmTime;
    @BindView(R.id.tvDelaySpeaker)
    TextView tvDelaySpeaker;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvSaveChanges)
    TextView tvSaveChanges;
    @BindView(R.id.llDateTime)
    LinearLayout llDateTime;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    /**
     * Account whose settings are shown, read from shared preferences in onCreate with 0 when none
     * is stored. The DA lookups in onCreate and changeDialSeq use it, while the SMS dialogs read
     * the preference again themselves.
     */
    int accId;
    /**
     * Bit string for the dial sequence byte. changeDialSeq starts it from the stored byte, and its
     * radio listener sets the last two bits.
     */
    String sequence;
    String adminRequestBinary;
    /**
     * Stored message and alarm-time row for the account, loaded once in onCreate. The alarm-time
     * dialog reads its code and bit string each time it opens and saves the row with its changed
     * flag set.
     */
    MessagesSettingsDA messageSettingsDA;
    /**
     * Working copy for the alarm-time dialog. It starts as the full stored bit string, and on Done
     * the part after the second character is replaced by binaryAlarmMessageOrg and a leading 0 is
     * inserted.
     */
    StringBuilder binaryAlarmMessageBuilder;
    /**
     * Working copy for the speaker-delay dialog, assembled the same way as
     * binaryAlarmMessageBuilder and written to slot 88.
     */
    StringBuilder binaryDelaySpeakerBuilder;
    /**
     * Full stored alarm-time bit string. Its length bounds the replace in the Done handler, so the
     * builder's whole tail after the first two characters is swapped out.
     */
    String binaryAlarmMessageAll;
    /**
     * Five bits chosen in the alarm-time dialog. The radio listener or the mute box sets them, and
     * they start as the stored tail, so pressing Done without a new choice writes the stored bits
     * back into slot 83.
     */
    String binaryAlarmMessageOrg;
    /**
     * Full stored speaker-delay bit string, read from delayAlarmSettingsDA each time the delay
     * dialog opens.
     */
    String binaryDelaySpeakerAll;
    /**
     * Five bits chosen in the delay dialog, starting as the stored tail and replaced by the radio
     * listener with one of the codes 00000 to 00100.
     */
    String binaryDelaySpeakerOrg;
    /**
     * Admin flags for the account. deleteAdmin clears flags 2-4 on this same object in memory, so
     * later deletions and the click listeners set up in onCreate see the change without a reload.
     */
    AdminStatusDA adminStatusDA;
    /**
     * Fragment tag under which the time picker is shown; DATEPICKER below tags the date picker.
     */
    private static final String TIMEPICKER = "TimePickerDialog";
    private static final String DATEPICKER = "DatePickerDialog";
    private static final String MULTIDATEPICKER = "MultiDatePickerDialog";
    /**
     * Stored speaker alarm delay row, loaded in onCreate. Its code 0-4 chooses the label and the
     * preselected radio button, and the dialog saves it with its changed flag set.
     */
    DelayAlarmSettingsDA delayAlarmSettingsDA;
    /**
     * Views of the clock dialog, reassigned each time that dialog opens. onDateSet and onTimeSet
     * write into etYear, etMonth, etDay, etHour and etMinute, so those callbacks rely on the
     * dialog having been opened first.
     */
    TextView tvSetDate;
    TextView tvSetTime;
    EditText etYear;
    EditText etMonth;
    EditText etHour;
    EditText etMinute;
    EditText etDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_settings);
        // Binding must happen before any use of the annotated views below, since each of them is
        // null until ButterKnife fills it from the layout.
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.device_settings);
        setSupportActionBar(toolbar);
        // Sets the Save button's visibility from the shared list at once. Edits left in that
        // static list from an earlier visit therefore show up as pending when the screen is
        // created again.
        checkListOfChanges();

        // Default 0 when no account has been stored; the DA lookups below then run for account 0.
        accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        Log.e("ACCOUNT IDDDDD", accId + "");
        adminStatusDA = AdminStatusDA.getAdminsStatus(accId);

        // Each admin flag picks the enabled or disabled user icon. This is display only, and the
        // icons change again only through deleteAdmin.
        if (adminStatusDA.isAdmin_1()) {
            ivAdmin_1.setImageResource(R.drawable.user_enabled);
        } else {
            ivAdmin_1.setImageResource(R.drawable.user_disabled);
        }

        if (adminStatusDA.isAdmin_2()) {
            ivAdmin_2.setImageResource(R.drawable.user_enabled);
        } else {
            ivAdmin_2.setImageResource(R.drawable.user_disabled);
        }

        if (adminStatusDA.isAdmin_3()) {
            ivAdmin_3.setImageResource(R.drawable.user_enabled);
        } else {
            ivAdmin_3.setImageResource(R.drawable.user_disabled);
        }

        if (adminStatusDA.isAdmin_4()) {
            ivAdmin_4.setImageResource(R.drawable.user_enabled);
        } else {
            ivAdmin_4.setImageResource(R.drawable.user_disabled);
        }

        // Only admins 2-4 get a delete action here. The number passed is that admin's index in
        // deleteAdmin's reversed bit string: admin 2 is at index 2, admin 3 at 1 and admin 4 at 0.
        // A tap on a disabled admin does nothing, because the flag is checked at click time.
        ivAdmin_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adminStatusDA.isAdmin_2()) {
                    showDeleteDialog(adminStatusDA.isAdmin_2(), 2, ivAdmin_2);
                }
            }
        });

        ivAdmin_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminStatusDA.isAdmin_3()) {
                    showDeleteDialog(adminStatusDA.isAdmin_3(), 1, ivAdmin_3);
                }
            }
        });

        ivAdmin_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminStatusDA.isAdmin_4()) {
                    showDeleteDialog(adminStatusDA.isAdmin_4(), 0, ivAdmin_4);
                }
            }
        });

        // Line access and city code come from shared preferences, not the database, and this
        // screen only shows them as a tick or cancel icon.
        if (SharedPreferenceHelper.getSharedPreferenceBoolean(getApplicationContext(), Statics.LINE_ACCESS, false)) {
            ivLineAccess.setImageResource(R.drawable.tick_icon);
        } else {
            ivLineAccess.setImageResource(R.drawable.cancel_icon);
        }

        boolean cityCode = SharedPreferenceHelper.getSharedPreferenceBoolean(getApplicationContext(), Statics.CITY_CODE, false);
        if (cityCode) {
            ivCityCode.setImageResource(R.drawable.tick_icon);
        } else {
            ivCityCode.setImageResource(R.drawable.cancel_icon);
        }

        // The stored display string both labels the row and chooses the icons below. It must match
        // one of the four cases exactly, including the double spaces around each arrow, or the
        // icons stay as the layout set them.
        tvDialSequence.setText(DialSequenceDA.getAllDialSequence(accId).getDialSequence());

        switch (DialSequenceDA.getAllDialSequence(accId).getDialSequence()) {
            case "SMS  >  GSM Call  >  Line Call":
                seq1.setImageResource(R.drawable.sms_icon);
                seq2.setImageResource(R.drawable.mobile_icon_3);
                seq3.setImageResource(R.drawable.dial_seq_icon);
                break;

            case "GSM Call  >  SMS  >  Line Call":
                seq1.setImageResource(R.drawable.mobile_icon_3);
                seq2.setImageResource(R.drawable.sms_icon);
                seq3.setImageResource(R.drawable.dial_seq_icon);
                break;

            // Two-step orders use the same first two icons as the three-step ones and hide the
            // third.
            case "SMS  >  GSM Call":
                seq1.setImageResource(R.drawable.sms_icon);
                seq2.setImageResource(R.drawable.mobile_icon_3);
                seq3.setImageResource(R.drawable.dial_seq_icon);
                seq3.setVisibility(View.GONE);
                break;

            case "GSM Call  >  SMS":
                seq1.setImageResource(R.drawable.mobile_icon_3);
                seq2.setImageResource(R.drawable.sms_icon);
                seq3.setImageResource(R.drawable.dial_seq_icon);
                seq3.setVisibility(View.GONE);
                break;
        }

        // Opens the dial-sequence dialog, which writes slot 28 only when Done is pressed.
        llDialSeq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeDialSeq();
            }
        });

        // Each of these rows only starts a child screen with a plain Intent and passes no extras.
        llRemoteSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), RemotesListActivity.class));
            }
        });

        llSMSNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SmsNumbersListActivity.class));
            }
        });

        llCALLNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), AlarmContactListActivity.class));
            }
        });

        llWirelessSensor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WirelessSensorListActivity.class));
            }
        });

        llOptionRelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), OptionRelayListActivity.class));
            }
        });

        llChirpSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), ChirpSetupListActivity.class));
            }
        });

        llZoneSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ZoneSettingsActivity.class));

            }
        });

        llChimeSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ChimeListActivity.class));
            }
        });

        llReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ReportAdminListActivity.class));
            }
        });

        // getAllMessages is called on a fresh instance, and its result, not that instance, is kept
        // as the account's messages row.
        messageSettingsDA = new MessagesSettingsDA().getAllMessages(accId);

        // Each message flag shows a tick when set and a cancel icon otherwise; these four are
        // display only on this screen.
        if (messageSettingsDA.isAlarmMessage()) {
            ivAlarmMessage.setImageResource(R.drawable.tick_icon);
        } else {
            ivAlarmMessage.setImageResource(R.drawable.cancel_icon);
        }


        if (messageSettingsDA.isFireMessage()) {
            ivFireMessage.setImageResource(R.drawable.tick_icon);
        } else {
            ivFireMessage.setImageResource(R.drawable.cancel_icon);
        }

        if (messageSettingsDA.isTamperMessage()) {
            ivTamperAlarm.setImageResource(R.drawable.tick_icon);
        } else {
            ivTamperAlarm.setImageResource(R.drawable.cancel_icon);
        }

        if (messageSettingsDA.isPanicMessage()) {
            ivPanicAlarm.setImageResource(R.drawable.tick_icon);
        } else {
            ivPanicAlarm.setImageResource(R.drawable.cancel_icon);
        }


        // Stored alarm-time codes map to labels: 0 is Mute, 1-3 are minutes as is, then 4 is 5m, 5
        // is 10m, 6 is 20m, 7 is 30m, 8 is 1h and 9 is 12h. Any other code leaves the layout's
        // text.
        if (messageSettingsDA.getAlarmTime() == 0) {
            tvAlarmTime.setText("Mute");
        }

        if (messageSettingsDA.getAlarmTime() == 1) {
            tvAlarmTime.setText("1m");
        } else if (messageSettingsDA.getAlarmTime() == 2) {
            tvAlarmTime.setText("2m");
        } else if (messageSettingsDA.getAlarmTime() == 3) {
            tvAlarmTime.setText("3m");
        } else if (messageSettingsDA.getAlarmTime() == 4) {
            tvAlarmTime.setText("5m");
        } else if (messageSettingsDA.getAlarmTime() == 5) {
            tvAlarmTime.setText("10m");
        } else if (messageSettingsDA.getAlarmTime() == 6) {
            tvAlarmTime.setText("20m");
        } else if (messageSettingsDA.getAlarmTime() == 7) {
            tvAlarmTime.setText("30m");
        } else if (messageSettingsDA.getAlarmTime() == 8) {
            tvAlarmTime.setText("1h");
        } else if (messageSettingsDA.getAlarmTime() == 9) {
            tvAlarmTime.setText("12h");
        }

        // Speaker delay codes 0-4 map to OFF, 3s, 6s, 10s and 15s. The delay dialog uses the same
        // codes to choose its radio button.
        delayAlarmSettingsDA = DelayAlarmSettingsDA.getAlarmDelay(accId);
        Log.e("TTTTT", "" + delayAlarmSettingsDA.getDelayAlarm());
        if (delayAlarmSettingsDA.getDelayAlarm() == 0) {
            tvDelaySpeaker.setText("OFF");
        } else if (delayAlarmSettingsDA.getDelayAlarm() == 1) {
            tvDelaySpeaker.setText("3s");
        } else if (delayAlarmSettingsDA.getDelayAlarm() == 2) {
            tvDelaySpeaker.setText("6s");
        } else if (delayAlarmSettingsDA.getDelayAlarm() == 3) {
            tvDelaySpeaker.setText("10s");
        } else if (delayAlarmSettingsDA.getDelayAlarm() == 4) {
            tvDelaySpeaker.setText("15s");
        }

        final boolean admin1 = adminStatusDA.isAdmin_1();
        final boolean admin2 = adminStatusDA.isAdmin_2();
        final boolean admin3 = adminStatusDA.isAdmin_3();
        final boolean admin4 = adminStatusDA.isAdmin_4();

        String adminBinary = String.valueOf(booleanToInt(admin1))
                + String.valueOf(booleanToInt(admin2))
                + String.valueOf(booleanToInt(admin3))
                + String.valueOf(booleanToInt(admin4));
        Log.e("ASDMAIDMA", adminBinary);

        // Opens the password dialog that sends every pending edit. The button is visible only
        // while checkListOfChanges finds the shared list differing from the sample.
        tvSaveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChanges();
            }
        });

        // Alarm-time dialog. The view is inflated fresh on each opening, so its radio state comes
        // only from the stored code, and the choice reaches the shared list only when Done is
        // pressed.
        llAlarmTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View radioGroupView = View.inflate(DeviceSettingsActivity.this, R.layout.dialog_alarm_time, null);
                RadioGroup rgAlarmTime = radioGroupView.findViewById(R.id.rgAlarmTime);
                RadioButton rbAlarm1 = radioGroupView.findViewById(R.id.rbAlarm1);
                RadioButton rbAlarm2 = radioGroupView.findViewById(R.id.rbAlarm2);
                RadioButton rbAlarm3 = radioGroupView.findViewById(R.id.rbAlarm3);
                RadioButton rbAlarm5 = radioGroupView.findViewById(R.id.rbAlarm5);
                RadioButton rbAlarm10 = radioGroupView.findViewById(R.id.rbAlarm10);
                RadioButton rbAlarm60 = radioGroupView.findViewById(R.id.rbAlarm60);
                RadioButton rbAlarm20 = radioGroupView.findViewById(R.id.rbAlarm20);
                RadioButton rbAlarm30 = radioGroupView.findViewById(R.id.rbAlarm30);
                RadioButton rbAlarmInfinite = radioGroupView.findViewById(R.id.rbAlarmInfinite);
                CheckBox cbIsMute = radioGroupView.findViewById(R.id.cbIsMute);

                try {
                    binaryAlarmMessageAll = messageSettingsDA.getBinaryAlarmTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first two characters are kept on Done, and only the part after them is the
                // time code, which is five bits for the choices below.
                binaryAlarmMessageOrg = binaryAlarmMessageAll.substring(2, binaryAlarmMessageAll.length());

                binaryAlarmMessageBuilder = new StringBuilder(binaryAlarmMessageAll);

                // Checking mute sets the time bits to 00000 and disables every radio button.
                // Unchecking only re-enables them, so the bits stay 00000 until a time is picked.
                cbIsMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            binaryAlarmMessageOrg = "00000";

                            for (int i = 0; i < rgAlarmTime.getChildCount(); i++) {

                                ((RadioButton) rgAlarmTime.getChildAt(i)).setEnabled(false);
                            }
                        } else {
                            for (int i = 0; i < rgAlarmTime.getChildCount(); i++) {

                                ((RadioButton) rgAlarmTime.getChildAt(i)).setEnabled(true);
                            }
                        }

                    }
                });
                // The mute listener is already attached, so checking the box here for a stored 0
                // also sets the bits to 00000 through that listener. The loop then disables the
                // buttons a second time.
                if (messageSettingsDA.getAlarmTime() == 0) {
                    cbIsMute.setChecked(true);
                    for (int i = 0; i < rgAlarmTime.getChildCount(); i++) {

                        ((RadioButton) rgAlarmTime.getChildAt(i)).setEnabled(false);
                    }
                } else if (messageSettingsDA.getAlarmTime() == 1) {
                    rbAlarm1.setChecked(true);
                } else if (messageSettingsDA.getAlarmTime() == 2) {
                    rbAlarm2.setChecked(true);
                } else if (messageSettingsDA.getAlarmTime() == 3) {
                    rbAlarm3.setChecked(true);
                } else if (messageSettingsDA.getAlarmTime() == 5) {
                    rbAlarm5.setChecked(true);
                } else if (messageSettingsDA.getAlarmTime() == 10) {
                    rbAlarm10.setChecked(true);
                } else if (messageSettingsDA.getAlarmTime() == 60) {
                    rbAlarm60.setChecked(true);
                } else if (messageSettingsDA.getAlarmTime() == 20) {
                    rbAlarm20.setChecked(true);
                } else if (messageSettingsDA.getAlarmTime() == 30) {
                    rbAlarm30.setChecked(true);
                } else if (messageSettingsDA.getAlarmTime() == 12) {
                    rbAlarmInfinite.setChecked(true);
                }

                messageSettingsDA.getAlarmTime();

                // Selects the button for stored code 1-9 in the same order as the labels in
                // onCreate. The group has no listener yet, so this leaves binaryAlarmMessageOrg at
                // the stored tail.
                if (messageSettingsDA.getAlarmTime() == 1) {
                    rgAlarmTime.check(R.id.rbAlarm1);
                } else if (messageSettingsDA.getAlarmTime() == 2) {
                    rgAlarmTime.check(R.id.rbAlarm2);
                } else if (messageSettingsDA.getAlarmTime() == 3) {
                    rgAlarmTime.check(R.id.rbAlarm3);
                } else if (messageSettingsDA.getAlarmTime() == 4) {
                    rgAlarmTime.check(R.id.rbAlarm5);
                } else if (messageSettingsDA.getAlarmTime() == 5) {
                    rgAlarmTime.check(R.id.rbAlarm10);
                } else if (messageSettingsDA.getAlarmTime() == 6) {
                    rgAlarmTime.check(R.id.rbAlarm20);
                } else if (messageSettingsDA.getAlarmTime() == 7) {
                    rgAlarmTime.check(R.id.rbAlarm30);
                } else if (messageSettingsDA.getAlarmTime() == 8) {
                    rgAlarmTime.check(R.id.rbAlarm60);
                } else if (messageSettingsDA.getAlarmTime() == 9) {
                    rgAlarmTime.check(R.id.rbAlarmInfinite);
                }

                // Each choice becomes a five-bit code 1-9 in the same order as the stored codes,
                // so 10 minutes gives 00101, which is code 5. A change of selection overwrites any
                // 00000 set by the mute box.
                rgAlarmTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        if (checkedId == R.id.rbAlarm1) {
                            binaryAlarmMessageOrg = "00001";
                        } else if (checkedId == R.id.rbAlarm2) {
                            binaryAlarmMessageOrg = "00010";
                        } else if (checkedId == R.id.rbAlarm3) {
                            binaryAlarmMessageOrg = "00011";
                        } else if (checkedId == R.id.rbAlarm5) {
                            binaryAlarmMessageOrg = "00100";
                        } else if (checkedId == R.id.rbAlarm10) {
                            binaryAlarmMessageOrg = "00101";
                        } else if (checkedId == R.id.rbAlarm20) {
                            binaryAlarmMessageOrg = "00110";
                        } else if (checkedId == R.id.rbAlarm30) {
                            binaryAlarmMessageOrg = "00111";
                        } else if (checkedId == R.id.rbAlarm60) {
                            binaryAlarmMessageOrg = "01000";
                        } else if (checkedId == R.id.rbAlarmInfinite) {
                            binaryAlarmMessageOrg = "01001";
                        }


                    }
                });


                // Not cancelable, so the dialog closes only through Done or Cancel. Cancel leaves
                // the shared list, the row colour and the saved row unchanged.
                AlertDialog.Builder builder = new AlertDialog.Builder(DeviceSettingsActivity.this);
                builder.setTitle(getResources().getString(R.string.alarm_time));
                builder.setView(radioGroupView)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Keeps the stored first two characters, puts the five chosen bits
                                // after them and adds a leading 0. With a stored string 1100011
                                // and 5 minutes chosen, this gives 0, then 11, then 00100, which
                                // is binary 01100100, or 100.
                                binaryAlarmMessageBuilder.replace(2, binaryAlarmMessageAll.length(), binaryAlarmMessageOrg);
                                binaryAlarmMessageBuilder.insert(0, "0");

                                // Integer.parseInt with radix 2 turns the bit string into a
                                // number, and the cast to char makes it the single character
                                // stored in slot 83.
                                String strAsciiTab = Character.toString((char) Integer.parseInt(binaryAlarmMessageBuilder.toString(), 2));
                                AppCompat.staticSystemInfoList.set(83, strAsciiTab);
                                Log.e(" SETTING BINARY", binaryAlarmMessageBuilder.toString());
                                Log.e("ASCII", strAsciiTab);
                                Log.e("POSS+9", "83");
                                // Only the changed flag is saved on the row here; the chosen time
                                // travels to the device in slot 83 of the shared list.
                                messageSettingsDA.setChangedItem(true);
                                messageSettingsDA.save();
                                Log.e("PPPPPPPP", "" + messageSettingsDA.isChangedItem());
                                // The yellow tint marks a pending edit, and saveChanges turns it
                                // back to the light grey. checkListOfChanges then shows the Save
                                // button because slot 83 now differs from the sample.
                                llAlarmTime.setBackgroundColor(Color.parseColor("#ffcc00"));
                                checkListOfChanges();
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();


            }
        });

        // Speaker-delay dialog, built the same way as the alarm-time one but with five choices and
        // slot 88.
        llDelaySpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View radioGroupView = View.inflate(DeviceSettingsActivity.this, R.layout.dialog_delay_speaker_time, null);
                RadioGroup rgDelaySpeaker = radioGroupView.findViewById(R.id.rgDelaySpeaker);
                RadioButton rbOff = radioGroupView.findViewById(R.id.rbOff);
                RadioButton rbDelay3 = radioGroupView.findViewById(R.id.rbDelay3);
                RadioButton rbDelay6 = radioGroupView.findViewById(R.id.rbDelay6);
                RadioButton rbDelay10 = radioGroupView.findViewById(R.id.rbDelay10);
                RadioButton rbDelay15 = radioGroupView.findViewById(R.id.rbDelay15);

                try {
                    binaryDelaySpeakerAll = delayAlarmSettingsDA.getDelayAlarmStrBinary();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same scheme as the alarm time. The part from the third character on is kept as
                // the default when Done is pressed without a new choice.
                binaryDelaySpeakerOrg = binaryDelaySpeakerAll.substring(2, binaryDelaySpeakerAll.length());

                binaryDelaySpeakerBuilder = new StringBuilder(binaryDelaySpeakerAll);

                // These buttons are checked before the group listener is attached, so
                // binaryDelaySpeakerOrg keeps the stored tail until the user picks another option.
                if (delayAlarmSettingsDA.getDelayAlarm() == 0) {
                    rbOff.setChecked(true);
                } else if (delayAlarmSettingsDA.getDelayAlarm() == 1) {
                    rbDelay3.setChecked(true);
                } else if (delayAlarmSettingsDA.getDelayAlarm() == 2) {
                    rbDelay6.setChecked(true);
                } else if (delayAlarmSettingsDA.getDelayAlarm() == 3) {
                    rbDelay10.setChecked(true);
                } else if (delayAlarmSettingsDA.getDelayAlarm() == 4) {
                    rbDelay15.setChecked(true);
                }

                // Delay choices map to five-bit codes 0-4 in the order OFF, 3s, 6s, 10s and 15s,
                // the same order as the stored codes.
                rgDelaySpeaker.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                        if (checkedId == R.id.rbOff) {
                            binaryDelaySpeakerOrg = "00000";
                        } else if (checkedId == R.id.rbDelay3) {
                            binaryDelaySpeakerOrg = "00001";
                        } else if (checkedId == R.id.rbDelay6) {
                            binaryDelaySpeakerOrg = "00010";
                        } else if (checkedId == R.id.rbDelay10) {
                            binaryDelaySpeakerOrg = "00011";
                        } else if (checkedId == R.id.rbDelay15) {
                            binaryDelaySpeakerOrg = "00100";
                        }


                    }
                });


                AlertDialog.Builder builder = new AlertDialog.Builder(DeviceSettingsActivity.this);
                builder.setTitle(getResources().getString(R.string.speaker_alarm_delay));
                builder.setView(radioGroupView)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Same assembly as for the alarm time: the stored first two
                                // characters, the five chosen bits and a leading 0, parsed as
                                // binary into one character for slot 88.
                                binaryDelaySpeakerBuilder.replace(2, binaryDelaySpeakerAll.length(), binaryDelaySpeakerOrg);
                                binaryDelaySpeakerBuilder.insert(0, "0");

                                String strAsciiTab = Character.toString((char) Integer.parseInt(binaryDelaySpeakerBuilder.toString(), 2));
                                AppCompat.staticSystemInfoList.set(88, strAsciiTab);
                                Log.e(" SETTING BINARY", binaryDelaySpeakerBuilder.toString());
                                Log.e("ASCII", strAsciiTab);
                                Log.e("POSS+9", "88");
                                // Saves the delay row only with its changed flag set. The delay
                                // value itself goes to the device through slot 88 when the changes
                                // are sent.
                                delayAlarmSettingsDA.setChangedItem(true);
                                delayAlarmSettingsDA.save();
                                Log.e("PPPPPPPP", "" + delayAlarmSettingsDA.isChangedItem());
                                llDelaySpeaker.setBackgroundColor(Color.parseColor("#ffcc00"));
                                checkListOfChanges();
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
            }
        });


        // Device clock dialog. Its date and time fields are kept in activity fields so that the
        // pickers' callbacks and the text watchers can reach them.
        llDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View dateTimeView = View.inflate(getApplicationContext(),
                        R.layout.dialog_set_time, null);

                final EditText etPassword = dateTimeView.findViewById(R.id.etPassword);
                etYear = dateTimeView.findViewById(R.id.etYear);
                etMonth = dateTimeView.findViewById(R.id.etMonth);
                etHour = dateTimeView.findViewById(R.id.etHour);
                etMinute = dateTimeView.findViewById(R.id.etMinute);
                etDay = dateTimeView.findViewById(R.id.etDay);
                tvSetDate = dateTimeView.findViewById(R.id.tvSetDate);
                tvSetTime = dateTimeView.findViewById(R.id.tvSetTime);

                // Opens a Persian date picker set to today and limited to the range between the
                // two fixed dates parsed below. The chosen date arrives in onDateSet.
                tvSetDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        PersianCalendar now = new PersianCalendar();
                        DatePickerDialog dpd = DatePickerDialog.newInstance(
                                DeviceSettingsActivity.this,
                                now.getPersianYear(),
                                now.getPersianMonth(),
                                now.getPersianDay()
                        );
                        PersianCalendar[] pc = new PersianCalendar[5000];
                        for (int i = 0; i < pc.length; ++i) {
                            pc[i] = new PersianCalendar(System.currentTimeMillis());
                            pc[i].add(PersianCalendar.DAY_OF_YEAR, i);
                        }

                        // The bounds are parsed with SimpleDateFormat in the default time zone,
                        // and their millisecond values are converted to PersianCalendar objects
                        // for setMinDate and setMaxDate.
                        String myDate = "2015/10/29 18:10:45";
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date date = null;
                        Date dateMax = null;
                        try {
                            date = sdf.parse(myDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long millis = date.getTime();


                        String myDateMax = "3000/10/29 18:10:45";
                        SimpleDateFormat sdfMax = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        try {
                            dateMax = sdfMax.parse(myDateMax);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        long millisMax = dateMax.getTime();

                        dpd.setMinDate(new PersianCalendar(millis));
                        dpd.setMaxDate(new PersianCalendar(millisMax));
                        dpd.setThemeDark(false);

                        dpd.show(getFragmentManager(), DATEPICKER);

                    }
                });
                // Opens a 24-hour Persian time picker at the current hour and minute. The result
                // arrives in onTimeSet, and cancelling only logs.
                tvSetTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PersianCalendar now = new PersianCalendar();
                        TimePickerDialog tpd = TimePickerDialog.newInstance(DeviceSettingsActivity.this, now.get(PersianCalendar.HOUR_OF_DAY), now.get(PersianCalendar.MINUTE), true);
                        tpd.setThemeDark(false);
                        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                Log.d("TimePickerDialog", "Dialog was cancelled");
                            }
                        });
                        tpd.show(getFragmentManager(), TIMEPICKER);
                    }
                });

                // The watchers move focus forward as each field fills: a four-digit year moves to
                // month, a two-digit month to day, and a two-digit hour to minute. Each
                // afterTextChanged clamps the value through its helper method.
                etYear.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Four digits complete the year.
                        if (etYear.length() == 4) {
                            etYear.clearFocus();
                            etMonth.requestFocus();
                            etMonth.setCursorVisible(true);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        afterTextChangedYear(s);
                    }
                });


                etMonth.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (etMonth.length() == 2) {
                            etMonth.clearFocus();
                            etDay.requestFocus();
                            etDay.setCursorVisible(true);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        afterTextChangedMonth(s);
                    }
                });

                // A two-digit day keeps focus on the day field. After every change to the day, the
                // keyboard is hidden from whichever view has focus.
                etDay.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        if (etDay.length() == 2) {
                            etDay.setCursorVisible(true);
                            etDay.requestFocus();

                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        afterTextChangedDay(s);


                        View view = getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                });

                // Two hour digits move focus to the minute field, and afterTextChangedHour caps
                // the value at 23.
                etHour.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (etHour.length() == 2) {
                            etHour.clearFocus();
                            etMinute.requestFocus();
                            etMinute.setCursorVisible(true);

                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        afterTextChangedHour(s);
                    }
                });

                etMinute.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // A full minute only clears focus, since no field follows it.
                        if (etMinute.length() == 2) {

                            etMinute.clearFocus();

                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        afterTextChangedMinute(s);
                    }
                });

                // Send gets a null listener here and its real one in onShow. That replaces the
                // default click handling, which would dismiss the dialog, so a failed check keeps
                // the dialog open.
                AlertDialog dialog = new AlertDialog.Builder(DeviceSettingsActivity.this)
                        .setView(dateTimeView)
                        .setTitle(R.string.change_device_date)
                        .setPositiveButton(getResources().getString(R.string.send), null)
                        .setNegativeButton(getResources().getString(R.string.cancel), null)
                        .create();

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                // The password must be exactly six characters. Any other length
                                // shows the wrong-password toast and keeps the dialog open.
                                if (etPassword.getText().toString().length() == 6) {
                                    // A field left empty, a year short of four digits, or a month
                                    // or day of 0 is not sent.
                                    if (etYear.length() < 4 || etHour.length() == 0 || etMinute.length() == 0
                                            || etMonth.getText().toString().matches("0*") || etDay.getText().toString().matches("0*")) {
                                        // A missing or invalid field shows the dialog's title
                                        // string as the toast and leaves everything as it was.
                                        Toast.makeText(getApplicationContext(), R.string.change_device_date, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The account id is read again from preferences rather than
                                    // taken from accId; both reads default to 0.
                                    int accountId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
                                    Log.e("ACC_ID", "" + accountId);

                                    String number = AccountDA.getSimCardNumByAccountId(accountId);
                                    Log.e("ACC_SIM", "" + number);

                                    String password = etPassword.getText().toString();

                                    // Repeats the outer length check. Slot 0 holds the command
                                    // letter and slots 1-6 hold the password characters, one per
                                    // slot.
                                    if (password.length() == 6) {
                                        AppCompat.staticSystemInfoList.set(0, "A");
                                        AppCompat.staticSystemInfoList.set(1, password.substring(0, 1));
                                        AppCompat.staticSystemInfoList.set(2, password.substring(1, 2));
                                        AppCompat.staticSystemInfoList.set(3, password.substring(2, 3));
                                        AppCompat.staticSystemInfoList.set(4, password.substring(3, 4));
                                        AppCompat.staticSystemInfoList.set(5, password.substring(4, 5));
                                        AppCompat.staticSystemInfoList.set(6, password.substring(5, 6));

                                        // Date and time fields are sent as characters offset from '@'
                                        String year = String.valueOf(Integer.parseInt(etYear.getText().toString()) - 1300);
                                        // The year counts from 1300, as the device reports it, minus
                                        // 94, plus 64. Entering 1396 gives 96 + 64 - 94 = 66, which
                                        // is 'B', and 1405 gives 'K'. Entering 1394 gives '@'.
                                        int finalYear = Integer.parseInt(year) + 64 - 94;
                                        String strAsciiYear = Character.toString((char) finalYear);
                                        AppCompat.staticSystemInfoList.set(15, strAsciiYear);

                                        // Month 1 becomes 65 and month 12 becomes 76.
                                        int finalMonth = Integer.parseInt(etMonth.getText().toString()) + 64;
                                        String strAsciiMonth = Character.toString((char) finalMonth);
                                        AppCompat.staticSystemInfoList.set(16, strAsciiMonth);

                                        // Day 1 becomes 65 and day 31 becomes 95.
                                        int finalDay = Integer.parseInt(etDay.getText().toString()) + 64;
                                        String strAsciiDay = Character.toString((char) finalDay);
                                        AppCompat.staticSystemInfoList.set(17, strAsciiDay);

                                        // Hour 0 becomes 64 and hour 23 becomes 87.
                                        int finalHour = Integer.parseInt(etHour.getText().toString()) + 64;
                                        String strAsciiHour = Character.toString((char) finalHour);
                                        AppCompat.staticSystemInfoList.set(18, strAsciiHour);

                                        // Minute 0 becomes 64 and minute 59 becomes 123.
                                        int finalMinute = Integer.parseInt(etMinute.getText().toString()) + 64;
                                        String strAsciiMinute = Character.toString((char) finalMinute);
                                        AppCompat.staticSystemInfoList.set(19, strAsciiMinute);


                                        // Concatenates every slot. Only the first 23 characters
                                        // are encrypted and sent, which are slots 0-22 while each
                                        // slot holds one character, so pending edits in later
                                        // slots are not part of this message.
                                        StringBuilder sb = new StringBuilder();
                                        for (String s : AppCompat.staticSystemInfoList) {
                                            sb.append(s);
                                        }
                                        String encrypted = encrypt_password(sb.toString().substring(0, 23));
                                        System.out.println("%A" + encrypted);

                                        // The PendingIntent broadcasts the action "sent" with
                                        // request code 0 and FLAG_UPDATE_CURRENT, so every send
                                        // here and in the other dialogs updates one shared
                                        // PendingIntent; no delivery intent is passed.
                                        SmsManager sms = SmsManager.getDefault();
                                        Log.e("OOOOOOOO", "%A" + code_char_map(65, encrypted));

                                        String SENT = "sent";
                                        Intent sentIntent = new Intent(SENT);
                                        PendingIntent sentPI = PendingIntent.getBroadcast(getApplicationContext(), 0, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                                        String simNumber = AccountDA.getSimCardNumByAccountId(accountId);

                                        // The SMS text is the prefix %A followed by code_char_map
                                        // applied with 65 to the encrypted 23 characters, sent to
                                        // the account's SIM number.
                                        sms.sendTextMessage(simNumber, null, "%A" + code_char_map(65, encrypted), sentPI, null);
                                        Log.e("OOOOOOOO", "+A" + code_char_map(65, encrypted));

                                        // Dismisses only after the send has been queued; the slots
                                        // it used are reset below.
                                        dialog.dismiss();

                                        // After sending, the slots this message sent (0-22) are
                                        // reset to "!". Pending setting edits from slot 23 on stay
                                        // for the Save button.
                                        for (int i = 0; i < 23; i++) {
                                            AppCompat.staticSystemInfoList.set(i, "!");
                                        }

                                        Toast.makeText(getApplicationContext(), R.string.request_sent_successfully, Toast.LENGTH_SHORT).show();


                                    }


                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.wrong_password, Toast.LENGTH_SHORT).show();
                                }


                            }

                        });
                    }
                });

                dialog.show();

            }
        });

        // System-info request. Only the password is entered, and the rest of the payload is fixed.
        llGetSysDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View passwordView = View.inflate(getApplicationContext(),
                        R.layout.dialog_password, null);

                final EditText etPassword = passwordView.findViewById(R.id.etPassword);
                AlertDialog dialog = new AlertDialog.Builder(DeviceSettingsActivity.this)
                        .setView(passwordView)
                        .setTitle(R.string.get_system_info_model)
                        .setPositiveButton(getResources().getString(R.string.send), null)
                        .setNegativeButton(getResources().getString(R.string.cancel), null)
                        .create();

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {


                                // As in the clock dialog, the Send listener is set in onShow, so a
                                // password that is not six characters shows a toast and leaves the
                                // dialog open.
                                if (etPassword.getText().toString().length() == 6) {
                                    int accountId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
                                    Log.e("ACC_ID", "" + accountId);
                                    String number = AccountDA.getSimCardNumByAccountId(accountId);
                                    Log.e("ACC_SIM", "" + number);

                                    // The plain text is A, the six password characters and a fixed
                                    // tail. It is encrypted, mapped by code_char_map with 65,
                                    // prefixed +A and padded with a run of ! characters.
                                    String encrypted = encrypt_password("A" + etPassword.getText().toString() + "O@!!!!!!!!!!!!!!!!");

                                    String SENT = "sent";
                                    Intent sentIntent = new Intent(SENT);
                                    PendingIntent sentPI = PendingIntent.getBroadcast(getApplicationContext(), 0, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                                    SmsManager sms = SmsManager.getDefault();
                                    // This command does not touch the shared list, so pending
                                    // setting edits and the Save button are unaffected by it.
                                    sms.sendTextMessage(number, null, "+A" + code_char_map(65, encrypted) + "!!!!!!!!!!!!!!!!!!!!!!!!!", sentPI, null);

                                    System.out.println("+A" + encrypted);
                                    Log.e("OOOOOOOO", "+A" + code_char_map(65, encrypted));

                                    dialog.dismiss();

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
        });
    }


    /**
     * Maps true to 1 and false to 0, used to build the admin bit strings.
     */
    public static int booleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Asks for confirmation before deleting. Yes calls deleteAdmin with the bit index and the
     * icon, and No closes the dialog with nothing changed.
     */
    public void showDeleteDialog(boolean adminStatus, final int adminChar, final ImageView ivAdmin) {
        new AlertDialog.Builder(this)
                .setTitle("Delete Admin")
                .setMessage("Are you sure you want to delete this Admin?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        deleteAdmin(adminChar, ivAdmin);

                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing

                    }
                })
                .setIcon(R.drawable.cancel_icon)
                .show();
    }

    /**
     * Clears one admin flag and writes the resulting byte to slot 23. The flags are read from
     * adminStatusDA, and the cleared one is kept there in memory only (not saved), so a second
     * deletion keeps the first.
     */
    public void deleteAdmin(int adminChar, final ImageView ivAdmin) {
        final boolean admin1 = adminStatusDA.isAdmin_1();
        final boolean admin2 = adminStatusDA.isAdmin_2();
        final boolean admin3 = adminStatusDA.isAdmin_3();
        final boolean admin4 = adminStatusDA.isAdmin_4();

        // Admin flags in reverse order, prefixed with "0110" to form the admin status byte
        String adminBinary = String.valueOf(booleanToInt(admin4))
                + String.valueOf(booleanToInt(admin3))
                + String.valueOf(booleanToInt(admin2))
                + String.valueOf(booleanToInt(admin1));
        Log.e("ASDMAIDMA", adminBinary);
        // Worked case: with all four admins enabled the string is 1111, and deleting admin 2
        // clears index 2 to give 1101. Only admins 2-4 are written back, so admin 1 keeps its
        // flag.
        StringBuilder admins = new StringBuilder(adminBinary);
        admins.setCharAt(adminChar, '0');
        adminStatusDA.setAdmin_4(admins.charAt(0) == '1');
        adminStatusDA.setAdmin_3(admins.charAt(1) == '1');
        adminStatusDA.setAdmin_2(admins.charAt(2) == '1');
        Log.e("ADMINS BINARY", "" + admins.toString());
        // The two inserts put 10 and then 01 in front, giving 0110 before the four flags. For 1101
        // the result is 01101101, which is 109, stored as one character in slot 23.
        admins.insert(0, "10");

        Log.e("ADMIN BINARY 2", "" + admins.toString());
        admins.insert(0, "01");
        // The icon changes at once, but the device only receives the new admin byte when
        // saveChanges sends slot 23.
        ivAdmin.setImageResource(R.drawable.user_disabled);
        Log.e("BINARY TO DECIMAL", "" + Integer.parseInt(admins.toString(), 2));
        String strAsciiTab = Character.toString((char) Integer.parseInt(admins.toString(), 2));
        Log.e("DECIMAL TO ASCII", "" + strAsciiTab);
        AppCompat.staticSystemInfoList.set(23, strAsciiTab);
        Log.e("INDEX OF ADMINS", AppCompat.staticSystemInfoList.get(23));

        // Slot 23 now differs from the sample list, so this shows the Save button.
        checkListOfChanges();
    }

    /**
     * Compares each of the four letters in checking with each of the four in valids and prints one
     * line per pair, sixteen lines in all. Each line names the index i rather than the letter, and
     * the method always returns an empty string.
     */
    public String check() {
        char[] checking = {'A', 'B', 'C', 'D'};
        char[] valids = {'A', 'B', 'C', 'J'};

        for (int i = 0; i < checking.length; i++) {
            for (int j = 0; j < valids.length; j++) {
                if (checking[i] == valids[j]) {
                    System.out.println(i + " is a valid letter");
                } else {
                    System.out.println(i + " is not a valid letter");
                }


            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {

        // A visible Save button means unsaved edits. With none pending, back works as usual.
        if (tvSaveChanges.getVisibility() == View.VISIBLE) {

            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.save_changes))
                    .setMessage(R.string.save_and_send)
                    .setPositiveButton(getResources().getString(R.string.send), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Send opens the password dialog, and the activity stays open behind
                            // it.
                            saveChanges();

                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // Discard replaces the shared list with a new list of single !
                            // strings, one per character of the literal. It then clears IS_CHANGED
                            // in the same eleven tables that saveChanges clears and finishes
                            // without sending anything.
                            AppCompat.staticSystemInfoList = new ArrayList<>(Arrays.asList("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!".split("")));
                            checkListOfChanges();
                            new Update(RemoteSettingsDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(WirelessSensorDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(ChimeSettingsDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(ChirpSettingsDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(OptionRelayDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(LastSystemStateDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(ZoneSettingDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(MessagesSettingsDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(AdminStatusDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(DelayAlarmSettingsDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(AdminReportsDA.class).set("IS_CHANGED =?", false).execute();
                            finish();
                        }
                    })
                    .setIcon(R.drawable.cancel_icon)
                    .show();


        } else {
            super.onBackPressed();
        }

    }

    /**
     * Asks for the six-character password and sends every pending slot in one &A message, then
     * resets the shared list and the changed flags.
     */
    public void saveChanges() {

        View inputPassword = View.inflate(DeviceSettingsActivity.this, R.layout.dialog_password, null);

        final EditText etPassword = inputPassword.findViewById(R.id.etPassword);
        final ProgressBar bar = inputPassword.findViewById(R.id.pbPassword);
        // The Send listener is set in onShow so that a wrong password keeps the dialog open, with
        // an error on the field instead of a toast.
        final AlertDialog dialog = new AlertDialog.Builder(DeviceSettingsActivity.this)
                .setView(inputPassword)
                .setPositiveButton(R.string.send, null)
                .setNegativeButton(R.string.cancel, null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);

                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        String password = etPassword.getText().toString();

                        // Slots 0-6 receive the command letter and the password just before
                        // sending, the same layout the clock dialog uses.
                        if (password.length() == 6) {
                            AppCompat.staticSystemInfoList.set(0, "A");
                            AppCompat.staticSystemInfoList.set(1, password.substring(0, 1));
                            AppCompat.staticSystemInfoList.set(2, password.substring(1, 2));
                            AppCompat.staticSystemInfoList.set(3, password.substring(2, 3));
                            AppCompat.staticSystemInfoList.set(4, password.substring(3, 4));
                            AppCompat.staticSystemInfoList.set(5, password.substring(4, 5));
                            AppCompat.staticSystemInfoList.set(6, password.substring(5, 6));

                            StringBuilder sb = new StringBuilder();
                            for (String s : AppCompat.staticSystemInfoList) {
                                sb.append(s);
                            }
                            // Only the first 23 characters (header and password) are encrypted
                            String encrypted = encrypt_password(sb.toString().substring(0, 23));
                            // The encrypted part takes the place of slots 0-22, and the setting
                            // slots from 23 on follow unencrypted. The whole string then goes
                            // through code_char_map with 65 and gets the &A prefix.
                            String finalStr = (encrypted + sb.toString().substring(23));
                            SmsManager sms = SmsManager.getDefault();

                            String SENT = "sent";
                            Intent sentIntent = new Intent(SENT);

                            int accountId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);

                            PendingIntent sentPI = PendingIntent.getBroadcast(getApplicationContext(), 0, sentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            sms.sendTextMessage(AccountDA.getSimCardNumByAccountId(accountId), null, "&A" + code_char_map(65, finalStr), sentPI, null);
                            Log.e("JJJJJJJ", "" + AccountDA.getSimCardNumByAccountId(accountId));

                            System.out.println("&A" + encrypted);
                            Log.e("", "&A" + code_char_map(65, encrypted));
                            Log.e("FINAL", "&A" + (code_char_map(65, encrypted) + code_char_map(65, sb.toString().substring(23))));

                            Log.e("FINAL2", "&A" + code_char_map(65, sb.toString()));

                            // Reset after sending. The list is rebuilt from the same all-! literal
                            // as on discard, and checkListOfChanges then sets the Save button by
                            // comparing it with the sample list.
                            AppCompat.staticSystemInfoList = new ArrayList<>(Arrays.asList("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!".split("")));

                            checkListOfChanges();
                            // Clears the changed flag on every row of the eleven settings tables
                            // with one ActiveAndroid update each, so the child screens start
                            // without pending edits.
                            new Update(RemoteSettingsDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(WirelessSensorDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(ChimeSettingsDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(ChirpSettingsDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(OptionRelayDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(LastSystemStateDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(ZoneSettingDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(MessagesSettingsDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(AdminStatusDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(DelayAlarmSettingsDA.class).set("IS_CHANGED =?", false).execute();
                            new Update(AdminReportsDA.class).set("IS_CHANGED =?", false).execute();

                            // Only these three rows are tinted by this activity, so only they are
                            // reset here.
                            llAlarmTime.setBackgroundColor(Color.parseColor("#f4f4f4"));
                            llDelaySpeaker.setBackgroundColor(Color.parseColor("#f4f4f4"));
                            llDialSeq.setBackgroundColor(Color.parseColor("#f4f4f4"));
                            dialog.dismiss();


                        } else {
                            etPassword.setError("Wrong Password...!");
                        }
                    }
                });
            }
        });

        dialog.show();
    }


    /**
     * equals compares the two lists element by element, so a slot set back to the sample's value
     * counts as unchanged. The Save button is shown exactly when some slot differs.
     */
    public void checkListOfChanges() {
        Log.e("RRRRRRRRRRRR", "" + AppCompat.staticSystemInfoList.equals(AppCompat.staticSystemInfoListSAMPLE));
        Log.e("RRRRRRRRRRRR222", "" + AppCompat.staticSystemInfoList);
        Log.e("RRRRRRRRRRRR333", "" + AppCompat.staticSystemInfoListSAMPLE);

        System.out.println(AppCompat.staticSystemInfoList.toString());
        System.out.println(AppCompat.staticSystemInfoListSAMPLE.toString());

        if (AppCompat.staticSystemInfoList.equals(AppCompat.staticSystemInfoListSAMPLE)) {
            tvSaveChanges.setVisibility(View.GONE);
        } else {
            tvSaveChanges.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration runs from onStart to onStop, so this activity only handles
        // EventNotifySaveChanges while it is started.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivery on the main thread lets the handler change the Save button's visibility directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNotifySaveChanges e) {
        Log.e("JJJ", "" + e);
        checkListOfChanges();
    }

    /**
     * Dial-sequence dialog. It starts from the stored byte and writes the chosen byte into slot 28
     * when Done is pressed.
     */
    public void changeDialSeq() {

        View dialSequenceView = View.inflate(DeviceSettingsActivity.this, R.layout.dialog_dial_sequence, null);

        RadioGroup rgSequence = dialSequenceView.findViewById(R.id.rgSequence);
        RadioButton rbSeq1 = dialSequenceView.findViewById(R.id.rbSeq1);
        RadioButton rbSeq2 = dialSequenceView.findViewById(R.id.rbSeq2);
        RadioButton rbSeq3 = dialSequenceView.findViewById(R.id.rbSeq3);
        RadioButton rbSeq4 = dialSequenceView.findViewById(R.id.rbSeq4);

        Log.e("SEQQQQQQQ22222", DialSequenceDA.getAllDialSequence(accId).getDialSequence());

        // Pre-checks the stored sequence before the listener is attached, so only a user selection
        // changes sequence, which starts as the stored byte.
        sequence = "0" + DialSequenceDA.getAllDialSequence(accId).getDialSequenceBinaryStr();
        switch (DialSequenceDA.getAllDialSequence(accId).getDialSequence()) {
            case "SMS  >  GSM Call  >  Line Call":
                rbSeq1.setChecked(true);
                break;

            case "GSM Call  >  SMS  >  Line Call":
                rbSeq2.setChecked(true);
                break;

            case "SMS  >  GSM Call":
                rbSeq3.setChecked(true);
                break;

            case "GSM Call  >  SMS":
                rbSeq4.setChecked(true);
                break;
        }
        rgSequence.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rbSeq1) {
                    // The stored bits (city code, line access) followed by two bits 00 to 11 for
                    // the four options. The character goes into slot 28.
                    sequence = sequence.substring(0, 6) + "00";
                } else if (checkedId == R.id.rbSeq2) {
                    sequence = sequence.substring(0, 6) + "01";
                } else if (checkedId == R.id.rbSeq3) {
                    sequence = sequence.substring(0, 6) + "10";
                } else if (checkedId == R.id.rbSeq4) {
                    sequence = sequence.substring(0, 6) + "11";
                }

            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(DeviceSettingsActivity.this);
        builder.setTitle("DIAL SEQUENCE");
        builder.setView(dialSequenceView)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Parses the eight bits into one character for slot 28. With a stored
                        // string 0101101 the sequence is 00101101, and choosing rbSeq2 keeps
                        // 001011 and adds 01, giving 00101101, which is 45.
                        String strAsciiTab = Character.toString((char) Integer.parseInt(sequence, 2));
                        AppCompat.staticSystemInfoList.set(28, strAsciiTab);
                        Log.e("SQEEEEE SETTING BINARY", sequence);
                        Log.e("ASCII", strAsciiTab);

                        // Tints the row as pending. Cancel closes the dialog without changing slot
                        // 28 or the tint.
                        llDialSeq.setBackgroundColor(Color.parseColor("#ffcc00"));
                        checkListOfChanges();
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        })
                .show();


    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        // Pads to two digits, so a picked 9:05 fills 09 and 05. Setting the text runs the hour and
        // minute watchers, which move focus and clamp the values.
        String hourString = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        String timeMessage = "You picked the following time: " + hourString + ":" + minuteString;

        etHour.setText(hourString);
        etMinute.setText(minuteString);

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String dateMessage = "You picked the following date: " + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;

        // The picker's month is zero-based, hence the +1. One-digit months and days get a leading
        // zero, so month 2 becomes 02, and the two-digit text triggers the month watcher's focus
        // move.
        if (String.valueOf(monthOfYear + 1).length() == 2) {
            etMonth.setText("" + (monthOfYear + 1));
        } else {
            String str = "0" + String.valueOf(monthOfYear + 1);
            Log.e("KKKKKK", "" + monthOfYear);
            etMonth.setText(str);
        }

        if (String.valueOf(dayOfMonth).length() == 2) {
            etDay.setText("" + dayOfMonth);
        } else {
            String str = "0" + String.valueOf(dayOfMonth);
            Log.e("KKKKKK", "" + str);
            etDay.setText(str);
        }
        // The year is set last, and its watcher clamps it to the range 1394-1457 and moves focus
        // to month.
        etYear.setText("" + year);


    }

    /**
     * Limits the month to 1-12, the lower bound once both digits are typed, so a leading zero
     * stays. Replacing the text inside afterTextChanged fires the watcher again with an in-range
     * value, and it stops there. Empty or non-numeric text is left as is.
     */
    public void afterTextChangedMonth(Editable s) {
        try {
            int val = Integer.parseInt(s.toString());

            // Typing 1 and then 5 gives 15, which is replaced by 12. Typing 0 and then 0 gives 00,
            // which is replaced by 1, while a single 0 waits for the next digit.
            if (val > 12) {
                s.replace(0, s.length(), "12", 0, 2);
            } else if (val < 1 && s.length() == 2) {
                s.replace(0, s.length(), "1", 0, 1);
            }

        } catch (NumberFormatException nfe) {

        }
    }

    /**
     * Caps the hour at 23, so a typed 45 becomes 23. Empty or non-numeric text is ignored by the
     * catch.
     */
    public void afterTextChangedHour(Editable s) {
        try {
            int val = Integer.parseInt(s.toString());
            if (val > 23) {
                s.replace(0, s.length(), "23", 0, 2);
            } else if (val < 0) {
                s.replace(0, s.length(), "0", 0, 0);
            }

        } catch (NumberFormatException nfe) {

        }
    }

    /**
     * Day is limited to 31 at the top, whatever the month, and to 1 once both digits are typed,
     * so a leading zero stays.
     */
    public void afterTextChangedDay(Editable s) {

        try {
            int val = Integer.parseInt(s.toString());
            // A typed 40 becomes 31 and 00 becomes 1. A single digit is left for the next
            // keystroke.
            if (val > 31) {
                s.replace(0, s.length(), "31", 0, 2);
            } else if (val < 1 && s.length() == 2) {
                s.replace(0, s.length(), "1", 0, 1);
            }
        } catch (NumberFormatException nfe) {

        }
    }

    /**
     * Caps the minute at 59, so a typed 75 becomes 59. Empty or non-numeric text is ignored by the
     * catch.
     */
    public void afterTextChangedMinute(Editable s) {
        try {
            int val = Integer.parseInt(s.toString());
            if (val > 59) {
                s.replace(0, s.length(), "59", 0, 2);
            } else if (val < 0) {
                s.replace(0, s.length(), "0", 0, 0);
            }
        } catch (NumberFormatException nfe) {

        }
    }

    /**
     * Checks the year against 1394-1457, the lower bound once all four digits are typed. The
     * encoder maps 1394 to '@', and the device reads six bits above it, so 1457 is its last year.
     */
    public void afterTextChangedYear(Editable s) {
        try {
            int val = Integer.parseInt(s.toString());
            // A partial year such as 15 stays as typed. A full 1500 becomes 1457, and 1380 becomes
            // 1394 once its fourth digit is typed.
            if (val > 1457) {
                s.replace(0, s.length(), "1457", 0, 4);
            } else if (val < 1394 && s.length() == 4) {
                s.replace(0, s.length(), "1394", 0, 4);
            }
        } catch (NumberFormatException nfe) {

        }
    }

}
