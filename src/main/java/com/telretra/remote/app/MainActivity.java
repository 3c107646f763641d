/*
 * Shows the alarm panel state for the current account and turns taps into password-protected SMS
 * commands to the device. onCreate binds the views, reads the account id from shared preferences
 * and paints the state icons from the stored LastSystemState, AlarmType and OptionRelay rows. The
 * arm, disarm, cancel, false-alarm, update and option relay controls each call
 * changeAndSendCommand. That method asks for a six-character password and writes the command
 * fields into slots of the static AppCompat.staticSystemInfoList. It then joins the first 23
 * characters, passes them through encrypt_password and code_char_map, and texts the result,
 * prefixed with "%A", to the account's SIM number. EventBus events arriving on the main thread
 * restart the activity, show message dialogs or rename the toolbar; the activity registers in
 * onResume and unregisters in onDestroy.
 */
package com.telretra.remote.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Update;
import com.telretra.remote.app.da.AccountDA;
import com.telretra.remote.app.da.AdminStatusDA;
import com.telretra.remote.app.da.AlarmTypeDA;
import com.telretra.remote.app.da.ChimeSettingsDA;
import com.telretra.remote.app.da.ChirpSettingsDA;
import com.telretra.remote.app.da.LastSystemStateDA;
import com.telretra.remote.app.da.MessagesSettingsDA;
import com.telretra.remote.app.da.OptionRelayDA;
import com.telretra.remote.app.da.RemoteSettingsDA;
import com.telretra.remote.app.da.WirelessSensorDA;
import com.telretra.remote.app.da.ZoneSettingDA;
import com.telretra.remote.app.event.EventChangeToolbar;
import com.telretra.remote.app.event.EventRestartActivities;
import com.telretra.remote.app.event.EventShowDialog;
import com.telretra.remote.app.service.NotifyService;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.ui.about.ChangeRegistrationActivity;
import com.telretra.remote.app.ui.app_settings.AppSettingsActivity;
import com.telretra.remote.app.ui.device_credit.DeviceSimCardActivity;
import com.telretra.remote.app.ui.device_settings.DeviceSettingsActivity;
import com.telretra.remote.app.utils.SharedPreferenceHelper;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Scratch strings for the command being built and the option relay pending flag are instance
 * fields. The outgoing message itself lives in the static list owned by AppCompat, so its contents
 * persist between calls to changeAndSendCommand until that method resets it after sending.
 */
public class MainActivity extends BaseActivity {

    /**
     * Working copies used only while building the system state character for slot 7. Every arm,
     * stay or disarm command overwrites them before reading them.
     */
    String lastSysStateStrAll;
    String lastSysStateSubStr;
    /**
     * Bit strings for slots 13 and 14 of the outgoing message. They are rebuilt from the stored
     * relay row on every OPTION_RELAY_1 send.
     */
    String optionRelaySelectedStrAll;
    String optionRelayTriggeredStrAll;
    String optionRelaySubStr;
    /**
     * True while the checkbox differs from optionRelayOn. The checkbox listener sets it; the send
     * and cancel icons clear it.
     */
    boolean isOptionRelayChanged = false;
    /**
     * Relay on/off state, read once in onCreate from character index 4 of the first supported
     * relay row. The checkbox listener compares against it to decide whether there is a pending
     * change.
     */
    boolean optionRelayOn = false;
    /**
     * Each key selects one branch of the switch in changeAndSendCommand, so the values must stay
     * distinct from one another.
     */
    public static final String OPTION_RELAY_1="optionRelay1";
    public static final String ARM_STAY="armStay";
    public static final String CANCEL_ALARM="cancelAlarm";
    public static final String CANCEL_DIALING="cancelDialing";
    public static final String CANCEL_ALARM_DIALING="cancelAlarmDialing";
    public static final String ARM_AWAY="ArmAway";
    public static final String UPDATE="update";
    public static final String DISARM="Disarm";
    public static final String FALSE_ALARM="falseAlarm";
    /**
     * Mutable copies of the bit strings; the switch edits single characters in them before
     * Integer.parseInt turns them into one character.
     */
    StringBuilder lastSysStateBuilder;
    StringBuilder optionRelaySelectedBuilder;
    StringBuilder optionRelayTriggeredBuilder;
    SharedPreferenceHelper sharedPreferenceHelper;
    /**
     * Set at the start of onCreate. setLastSystemState, getAlarmType and the relay and arm
     * branches query by it, so it must be assigned before they run. changeAndSendCommand re-reads
     * the preference separately for the SIM number.
     */
    int accId;
    @BindView(R.id.rlOptionRelay)
    RelativeLayout rlOptionRelay;
    @BindView(R.id.llHistory)
    LinearLayout llHistory;
    @BindView(R.id.llDisArm)
    LinearLayout llDisArm;
    @BindView(R.id.llArmStay)
    LinearLayout llArmStay;
    @BindView(R.id.llArmAway)
    LinearLayout llArmAway;
    @BindView(R.id.cbOptionRelay)
    CheckBox cbOptionRelay;
    @BindView(R.id.ivOptionRelay)
    ImageView ivOptionRelay;
    @BindView(R.id.ivSendOptionRelay)
    ImageView ivSendOptionRelay;
    @BindView(R.id.ivCancelOptionRelay)
    ImageView ivCancelOptionRelay;
    @BindView(R.id.pbOptionRelay)
    ProgressBar pbOptionRelay;
    @BindView(R.id.ivOptionRelayLoading)
    ImageView ivOptionRelayLoading;
    @BindView(R.id.activity_main)
    FrameLayout activityMain;
    @BindView(R.id.tvSendToDevice)
    TextView tvSendToDevice;
    @BindView(R.id.tvLastDate)
    TextView tvLastDate;
    @BindView(R.id.ivNumber)
    ImageView ivNumber;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingLayout;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.flDisArm)
    FrameLayout flDisArm;
    @BindView(R.id.flArmStay)
    FrameLayout flArmStay;
    @BindView(R.id.flArmAway)
    FrameLayout flArmAway;
    @BindView(R.id.tvAdminNumber)
    TextView tvAdminNumber;
    @BindView(R.id.ivCircleState)
    ImageView ivCircleState;
    @BindView(R.id.tvReasonOfAlarm)
    TextView tvReasonOfAlarm;
    @BindView(R.id.llStopAlarm)
    LinearLayout llStopAlarm;
    @BindView(R.id.llStopAlarmDialing)
    LinearLayout llStopAlarmDialing;
    @BindView(R.id.llStopDialing)
    LinearLayout llStopDialing;
    @BindView(R.id.tvCanceledBy)
    TextView tvCanceledBy;
    @BindView(R.id.ivBatteryState)
    ImageView ivBatteryState;
    @BindView(R.id.ivLastChangeBy)
    ImageView ivLastChangeBy;
    @BindView(R.id.ivAlarmType)
    ImageView ivAlarmType;
    @BindView(R.id.ivCurrentState)
    ImageView ivCurrentState;
    @BindView(R.id.llAlarm)
    LinearLayout llAlarm;
    @BindView(R.id.llFalseAlarm)
    LinearLayout llFalseAlarm;
    @BindView(R.id.llUpdate)
    LinearLayout llUpdate;

    private static Pattern START_SUITE
            = Pattern.compile(".*?\n\u0633\u06CC\u0633\u062A\u0645 \u062A\u0648\u0633\u0637 \u0631\u06CC\u0645\u0648\u062A (.*)(\\d+) \u0646\u06CC\u0645\u0647 \u0641\u0639\u0627\u0644 \u0634\u062F.");
    private static Pattern
            START_SUITE2 = Pattern.compile("\u0633\u06CC\u0633\u062A\u0645 \u062A\u0648\u0633\u0637 \u0631\u06CC\u0645\u0648\u062A .*? (.*)(\\.+) (.*)(\\.+)\u0634\u062F.");

    /**
     * Four rows of sixteen entries each. Every row of decrypt_header_scramble is the inverse
     * permutation of the same row here: row 0 sends 0 to 2, and decrypt row 0 sends 2 back to 0.
     * Editing one table therefore means editing the other to match.
     */
    static int[][] encrypt_header_scramble = {{2, 15, 10, 6, 9, 1, 3, 12, 8, 4, 14, 13, 5, 7, 0, 11},
            {5, 11, 9, 8, 0, 15, 13, 10, 2, 1, 6, 12, 3, 4, 7, 14},
            {11, 9, 8, 0, 15, 10, 12, 2, 14, 5, 4, 1, 7, 3, 13, 6},
            {8, 5, 15, 11, 12, 0, 9, 10, 6, 13, 2, 3, 14, 1, 4, 7}};
    static int[][] decrypt_header_scramble = {{14, 5, 0, 6, 9, 12, 3, 13, 8, 4, 2, 15, 7, 11, 10, 1},
            {4, 9, 8, 12, 13, 0, 10, 14, 3, 2, 7, 1, 11, 6, 15, 5},
            {3, 11, 7, 13, 10, 9, 15, 12, 2, 1, 5, 0, 6, 14, 8, 4},
            {5, 13, 10, 11, 14, 1, 8, 15, 0, 6, 7, 3, 4, 9, 12, 2}};
    // Per-map character shifts used by code_char_map
    int[][] code_shift_map = {{44, 30, 18, 32, -18, -37, -25, -44, 0}, {19, 30, 0, 32, 0, -37, 0, -44, 0},
            {0, 44, 0, 25, 0, -18, -37, -14, 0}, {37, 12, 18, -19, -18, 14, -37, -7, 0}};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView; until it runs, every @BindView field is null and any
        // use below would throw.
        ButterKnife.bind(this);

        // Stops the background NotifyService and cancels its notifications as the screen opens.
        stopNotifyService();
        exportDB();


        // Falls back to account 0 when no account id has been saved, and the later queries then
        // use 0.
        accId = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ACCOUNT_ID, 0);
        Log.e("ACCOUNT_IDDDDDDDD22222", "" + accId);

        // The title is set before setSupportActionBar hands the toolbar to the action bar.
        toolbar.setTitle(AccountDA.getNameByAccountId(accId));
        setSupportActionBar(toolbar);

        sharedPreferenceHelper = new SharedPreferenceHelper();
        pbOptionRelay.setVisibility(View.GONE);
        // Order matters. getAlarmType runs second, so its choice for ivAlarmType, tvReasonOfAlarm
        // and tvCanceledBy overrides what setLastSystemState wrote to the same views.
        setLastSystemState();
        getAlarmType();


        // When the launching intent carries "notiff" with that same value, the notification
        // service is stopped again. If the extra is absent, getStringExtra returns null, the
        // equals call throws NullPointerException and the catch only prints it.
        try {
            String notif = getIntent().getStringExtra("notiff");
            if (notif.equals("notiff")) {
                Log.e("JJJJJJJJJ", "JJJJJJJJJJ");
                new NotifyService();
                stopService(new Intent(getApplicationContext(), NotifyService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Only the first row of the supported list drives the relay panel, and an empty list
            // hides the whole relay block. Character index 4 of the binary string is the on/off
            // bit: for "00001000" index 4 is '1', so the lamp shows as on. A string shorter than
            // five characters makes substring throw, and the catch then leaves the panel partly
            // set.
            List<OptionRelayDA> optionRelayDAs = OptionRelayDA.getAllOptionRelaySupported(accId);
            if (optionRelayDAs.size() > 0) {
                rlOptionRelay.setVisibility(View.VISIBLE);
                optionRelayOn = "1".equals(optionRelayDAs.get(0).getBinaryOptionRelay().substring(4, 5));
                cbOptionRelay.setChecked(optionRelayOn);
                cbOptionRelay.setButtonDrawable(optionRelayOn ? R.drawable.lamp_icon : R.drawable.lamp_icon_off);
                if (optionRelayOn) {
                    // Relay modes 0 to 3 each pick an icon, and the on and off branches differ
                    // only in the on/off variant. Mode 0 shows the cancel icon in both cases. Any
                    // other mode keeps the layout's image.
                    if (optionRelayDAs.get(0).getOptionRelayMode() == 0) {
                        ivOptionRelay.setImageResource(R.drawable.cancel_icon);
                    } else if (optionRelayDAs.get(0).getOptionRelayMode() == 1) {
                        ivOptionRelay.setImageResource(R.drawable.power_icon_on);
                    } else if (optionRelayDAs.get(0).getOptionRelayMode() == 2) {
                        ivOptionRelay.setImageResource(R.drawable.puls_icon_on);
                    } else if (optionRelayDAs.get(0).getOptionRelayMode() == 3) {
                        ivOptionRelay.setImageResource(R.drawable.timer_icon_2_on);
                    }
                } else {
                    if (optionRelayDAs.get(0).getOptionRelayMode() == 0) {
                        ivOptionRelay.setImageResource(R.drawable.cancel_icon);
                    } else if (optionRelayDAs.get(0).getOptionRelayMode() == 1) {
                        ivOptionRelay.setImageResource(R.drawable.power_icon_off);
                    } else if (optionRelayDAs.get(0).getOptionRelayMode() == 2) {
                        ivOptionRelay.setImageResource(R.drawable.puls_icon_off);
                    } else if (optionRelayDAs.get(0).getOptionRelayMode() == 3) {
                        ivOptionRelay.setImageResource(R.drawable.timer_icon_2_off);
                    }
                }
            } else {
                rlOptionRelay.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // isOptionRelayChanged still holds its initial false here. The send and cancel icons
        // therefore start in their off look and the send prompt starts hidden.
        if (isOptionRelayChanged) {
            tvSendToDevice.setVisibility(View.VISIBLE);
            ivSendOptionRelay.setImageResource(R.drawable.tick_icon);
            ivCancelOptionRelay.setImageResource(R.drawable.cancel_icon);
        } else {
            tvSendToDevice.setVisibility(View.INVISIBLE);
            ivSendOptionRelay.setImageResource(R.drawable.tick_icon_off);
            ivCancelOptionRelay.setImageResource(R.drawable.cancel_icon_off);
        }

        SharedPreferenceHelper.getSharedPreferenceBoolean(getApplicationContext(),
                Statics.FIRST_RUN, true);

        // The history row opens MessagesActivity; nothing is passed in the intent.
        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MessagesActivity.class));
            }
        });
        try {
            // Shows 0 when no admin number has been stored.
            int adminNumber = SharedPreferenceHelper.getSharedPreferenceInt(getApplicationContext(), Statics.ADMIN_NUMBER, 0);
            tvAdminNumber.setText("ADMIN NUMBER: " + adminNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The pending flag is set by comparing the new check state with optionRelayOn, so toggling
        // twice clears it again. With the relay on, unchecking sets the flag true and re-checking
        // sets it false. The prompt and the active send/cancel icons are shown in both branches.
        cbOptionRelay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isOptionRelayChanged = !optionRelayOn;
                    ivSendOptionRelay.setImageResource(R.drawable.tick_icon);
                    ivCancelOptionRelay.setImageResource(R.drawable.cancel_icon);
                    tvSendToDevice.setVisibility(View.VISIBLE);
                    cbOptionRelay.setButtonDrawable(R.drawable.lamp_icon);
                } else {
                    isOptionRelayChanged = optionRelayOn;
                    ivSendOptionRelay.setImageResource(R.drawable.tick_icon);
                    ivCancelOptionRelay.setImageResource(R.drawable.cancel_icon);
                    tvSendToDevice.setVisibility(View.VISIBLE);
                    cbOptionRelay.setButtonDrawable(R.drawable.lamp_icon_off);
                }

            }
        });
        // A pending change opens the password dialog for OPTION_RELAY_1. The flag and icons are
        // reset right away, before the dialog is answered, so dismissing the dialog does not bring
        // the pending mark back. With nothing pending, only a toast appears.
        ivSendOptionRelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOptionRelayChanged) {
                    changeAndSendCommand(OPTION_RELAY_1);
                    isOptionRelayChanged = false;
                    tvSendToDevice.setVisibility(View.INVISIBLE);
                    ivSendOptionRelay.setImageResource(R.drawable.tick_icon_off);
                    ivCancelOptionRelay.setImageResource(R.drawable.cancel_icon_off);
                } else {
                    Toast.makeText(getApplicationContext(),
                            R.string.you_should_make_some_change_option_relay,
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        // Clears the pending mark and dims the icons but leaves the checkbox in its toggled
        // position. With nothing pending, it shows the same toast as the send icon.
        ivCancelOptionRelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOptionRelayChanged) {
                    tvSendToDevice.setVisibility(View.INVISIBLE);
                    isOptionRelayChanged = false;
                    ivSendOptionRelay.setImageResource(R.drawable.tick_icon_off);
                    ivCancelOptionRelay.setImageResource(R.drawable.cancel_icon_off);
                } else {
                    Toast.makeText(getApplicationContext(),
                            R.string.you_should_make_some_change_option_relay,
                            Toast.LENGTH_LONG).show();
                }

            }
        });
        // Each of the arm, stay and away frames only opens the password dialog with its command
        // key. No message is sent until a valid password is entered.
        flDisArm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAndSendCommand(DISARM);

            }
        });
        flArmStay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAndSendCommand(ARM_STAY);


            }
        });
        flArmAway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeAndSendCommand(ARM_AWAY);


            }
        });
        // The relay icon sends the relay command directly, without checking isOptionRelayChanged.
        ivOptionRelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAndSendCommand(OPTION_RELAY_1);

            }
        });
        llFalseAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAndSendCommand(FALSE_ALARM);
            }
        });
        // The panel listener only logs the slide offset and state changes.
        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("HIIII", "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("HIIII", "onPanelStateChanged " + newState);
            }
        });
        // Tapping the faded area behind an open panel collapses it.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_device_settings:
                String getSystemInfo = SharedPreferenceHelper.getSharedPreferenceString(
                        getApplicationContext(), Statics.GET_SYSTEM_INFO, "");
                Log.e("SSSSSYS", Statics.GET_SYSTEM_INFO_GUEST + "");
                // Device settings open only when either the saved system-info string or
                // Statics.GET_SYSTEM_INFO_GUEST is non-empty. When both are empty, a toast is
                // shown and the item still counts as handled.
                if (getSystemInfo.equals("") && Statics.GET_SYSTEM_INFO_GUEST.equals("")) {
                    Toast.makeText(getApplicationContext(),
                            R.string.system_info_not_exist, Toast.LENGTH_LONG).show();
                }
                else

                    startActivity(new Intent(getApplicationContext(), DeviceSettingsActivity.class));

                return true;
            case R.id.action_registration:
                startActivity(new Intent(getApplicationContext(), ChangeRegistrationActivity.class));
                return true;
            case R.id.action_simcard:
                startActivity(new Intent(getApplicationContext(), DeviceSimCardActivity.class));
                return true;
            case R.id.action_app_settings:
                startActivity(new Intent(getApplicationContext(), AppSettingsActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Repaints the state circle, battery, last-changed-by, date, alarm reason and siren-cancel
     * views from the account's LastSystemState row. It then attaches the three cancel listeners.
     * Everything that reads the row sits inside one try, so a missing row or any failure silently
     * stops the painting part way through.
     */
    public void setLastSystemState() {
        try {
            LastSystemStateDA lastSystemStateDA = LastSystemStateDA.getLastSystemState(accId);
            Log.e("LAST_SATATE", "" + lastSystemStateDA.getSystemStateNumber());
            // States 0, 1 and 2 pick the disarm, away and stay icons; any other value keeps the
            // current images.
            if (lastSystemStateDA.getSystemStateNumber() == 0) {
                ivCircleState.setImageResource(R.drawable.circle_disarm);
                ivCurrentState.setImageResource(R.drawable.disarm_icon);
            } else if (lastSystemStateDA.getSystemStateNumber() == 1) {
                ivCircleState.setImageResource(R.drawable.circle_arm_away);
                ivCurrentState.setImageResource(R.drawable.arm_away);
            } else if (lastSystemStateDA.getSystemStateNumber() == 2) {
                ivCircleState.setImageResource(R.drawable.circle_arm_stay);
                ivCurrentState.setImageResource(R.drawable.arm_stay);
            }
            Log.e("BATTREY_STATUS", lastSystemStateDA.getBatteryState() + "");
            // Battery codes 0 to 3 pick plugged, good, low and very low; other values leave the
            // icon unchanged.
            if (lastSystemStateDA.getBatteryState() == 0) {
                ivBatteryState.setImageResource(R.drawable.plugged_icon_3);

            } else if (lastSystemStateDA.getBatteryState() == 1) {
                ivBatteryState.setImageResource(R.drawable.battery_good);

            } else if (lastSystemStateDA.getBatteryState() == 2) {
                ivBatteryState.setImageResource(R.drawable.battery_low);

            } else if (lastSystemStateDA.getBatteryState() == 3) {
                ivBatteryState.setImageResource(R.drawable.battery_very_low);

            }
            // Values 1 to 4 pick the user icons. Values 16 to 31 pick remote_change_1 to
            // remote_change_16, so the icon number is the value minus 15 (20 gives
            // remote_change_5). Values from 5 to 15 leave the icon unchanged.
            if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 1) {
                ivLastChangeBy.setImageResource(R.drawable.user_1);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 2) {
                ivLastChangeBy.setImageResource(R.drawable.user_2);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 3) {
                ivLastChangeBy.setImageResource(R.drawable.user_3);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 4) {
                ivLastChangeBy.setImageResource(R.drawable.user_4);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 16) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_1);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 17) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_2);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 18) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_3);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 19) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_4);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 20) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_5);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 21) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_6);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 22) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_7);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 23) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_8);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 24) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_9);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 25) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_10);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 26) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_11);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 27) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_12);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 28) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_13);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 29) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_14);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 30) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_15);
            } else if (lastSystemStateDA.getChangeAdminOrRemoteNumber() == 31) {
                ivLastChangeBy.setImageResource(R.drawable.remote_change_16);
            }

            tvLastDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Shows the string saved under the "time" preference, or an empty text when none
            // exists.
            tvLastDate.setText(SharedPreferenceHelper.getSharedPreferenceString(
                    getApplicationContext(), "time", ""));


            // The reason text appears only when exactly one of the zone and wireless numbers is
            // non-zero. Wireless numbers are shown minus 15, so 17 displays as 2, while zone
            // numbers appear as stored. Both zero or both non-zero clears the texts and shows the
            // no-alarm icon.
            if (lastSystemStateDA.getTriggerByZoneNumber() == 0
                    && lastSystemStateDA.getWLSNumber() != 0) {
                tvReasonOfAlarm.setText(getString(R.string.triggerd_by_wirelss_no) + (lastSystemStateDA.getWLSNumber() - 15));
            } else if (lastSystemStateDA.getWLSNumber() == 0
                    && lastSystemStateDA.getTriggerByZoneNumber() != 0) {
                tvReasonOfAlarm.setText(getString(R.string.triggerd_by_zone_no) + lastSystemStateDA.getTriggerByZoneNumber());
            } else {
                tvReasonOfAlarm.setText("");
                tvCanceledBy.setText("");
                ivAlarmType.setImageResource(R.drawable.no_alarm);
            }

            // The canceled-by text is written only while the siren status is false. A remote
            // number is shown minus 15 (16 displays as 1) and an admin number as stored; if both
            // or neither are set, the text is left as is.
            if (lastSystemStateDA.isSirenStatus() == false) {
                if (lastSystemStateDA.getCanceledSirenByAdminNumber() == 0
                        && lastSystemStateDA.getCanceledSirenByRemoteNumber() != 0) {
                    tvCanceledBy.setText(getString(R.string.canceled_siren_by_remote_no) + (lastSystemStateDA.getCanceledSirenByRemoteNumber() - 15));
                } else if (lastSystemStateDA.getCanceledSirenByRemoteNumber() == 0
                        && lastSystemStateDA.getCanceledSirenByAdminNumber() != 0) {
                    tvCanceledBy.setText(getString(R.string.canceled_siren_by_admin_no) + lastSystemStateDA.getCanceledSirenByAdminNumber());
                }
            }
        } catch (Exception ex) {
        }
        // These listeners are attached outside the try, so the stop alarm, stop dialing and
        // combined buttons work even when the last-state row could not be read.
        llStopAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAndSendCommand(CANCEL_ALARM);
            }
        });
        llStopDialing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAndSendCommand(CANCEL_DIALING);

            }
        });
        llStopAlarmDialing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAndSendCommand(CANCEL_ALARM_DIALING);

            }
        });


    }

    /**
     * Sets the alarm icon and panel visibility from the account's AlarmType row. Failures,
     * including a missing row, are logged and leave the views untouched.
     */
    public void getAlarmType() {
        try {
            AlarmTypeDA alarmTypeDA = AlarmTypeDA.getAllAlarmType(accId);
            Log.e("ALARM TYPE STR2", alarmTypeDA.getAlarmType() + "");
            Log.e("ALARM TYPE STR3", alarmTypeDA.getAlarmTypeBinaryStr() + "");
            // Codes 1 to 5 show the alarm panel; 1 and 2 share the thief icon. Code 0 clears the
            // reason and canceled-by texts but does not hide llAlarm. Codes outside 0 to 5 change
            // nothing.
            switch (alarmTypeDA.getAlarmType()) {
                case 0:
                    ivAlarmType.setImageResource(R.drawable.no_alarm);
                    tvCanceledBy.setText("");
                    tvReasonOfAlarm.setText("");

                    break;
                case 1:
                    llAlarm.setVisibility(View.VISIBLE);
                    ivAlarmType.setImageResource(R.drawable.thief);
                    break;
                case 2:
                    llAlarm.setVisibility(View.VISIBLE);
                    ivAlarmType.setImageResource(R.drawable.thief);
                    break;
                case 3:
                    llAlarm.setVisibility(View.VISIBLE);
                    ivAlarmType.setImageResource(R.drawable.flame);
                    break;
                case 4:
                    llAlarm.setVisibility(View.VISIBLE);
                    ivAlarmType.setImageResource(R.drawable.wrench);
                    break;
                case 5:
                    llAlarm.setVisibility(View.VISIBLE);
                    ivAlarmType.setImageResource(R.drawable.panic_icon);
                    break;
                default:
                    break;

            }
            LastSystemStateDA.getLastSystemState(accId);

        } catch (Exception e) {
            Log.e("ERROR TYPE ALRAM", e + "");
        }


    }

    /**
     * Builds and texts one command. It shows a password dialog and, on a valid password, fills the
     * header, the password slots and the slots belonging to whichIsChange in
     * AppCompat.staticSystemInfoList. It then encodes the first 23 characters and sends them by
     * SMS. Finally it resets the list and clears IS_CHANGED flags.
     */
    public void changeAndSendCommand(String whichIsChange) {
        View inputPassword = View.inflate(this, R.layout.dialog_password, null);
        final EditText etPassword = inputPassword.findViewById(R.id.etPassword);

        // Both buttons get a null listener at build time. The real positive handler is installed
        // in onShow, which replaces the default auto-dismiss, so a rejected password keeps the
        // dialog open with an error.
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setView(inputPassword)
                .setPositiveButton(getResources().getString(R.string.send), null)
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button button = ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read again from preferences rather than taken from accId. This value
                        // chooses the SIM number and the account passed to AlarmTypeDA.updateRows.
                        int accountId = SharedPreferenceHelper.getSharedPreferenceInt(
                                getApplicationContext(), Statics.ACCOUNT_ID, 0);
                        String password = etPassword.getText().toString();
                        // Only the length is checked, and any six characters pass. Shorter or
                        // longer input falls to the error branch below.
                        if (password.length() == 6) {

                            // Slot 0 gets the header letter and slots 1 to 6 get one password
                            // character each. For "123456", slots 1 to 6 hold "1" to "6".
                            AppCompat.staticSystemInfoList.set(0, "A");
                            AppCompat.staticSystemInfoList.set(1,password.substring(0, 1));
                            AppCompat.staticSystemInfoList.set(2,password.substring(1, 2));
                            AppCompat.staticSystemInfoList.set(3,password.substring(2, 3));
                            AppCompat.staticSystemInfoList.set(4,password.substring(3, 4));
                            AppCompat.staticSystemInfoList.set(5,password.substring(4, 5));
                            AppCompat.staticSystemInfoList.set(6, password.substring(5, 6));

                            // Each branch writes only its own slots: 7 for arm/stay/disarm, 10 for
                            // the cancel and false-alarm codes, 13 and 14 for the relay. Every
                            // other slot keeps whatever the shared list already held.
                            switch (whichIsChange) {
                                case OPTION_RELAY_1:
                                    OptionRelayDA optionRelayDA = OptionRelayDA.getOptionRelay1(accId);
                                    try {


                                        Log.e("eeeeeeee", optionRelayDA.getBinaryHour() + "");
                                        Log.e("eeeeeeee3333", optionRelayDA.getBinaryOptionRelay() + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Uses the same index 4 on/off bit as onCreate, but reads it
                                    // from the row returned by getOptionRelay1, fresh at send
                                    // time.
                                    boolean optionRelayStatus = "1".equals(optionRelayDA.getBinaryOptionRelay().substring(4, 5));
                                    String optionRelaySelectedStr;
                                    String optionRelayTriggeredStr;
                                    // Relay on gives selected "01000001" and triggered "01000000",
                                    // that is 65 ('A') and 64 ('@'). Relay off gives "01000001"
                                    // for both, 65 and 65.
                                    if (optionRelayStatus) {
                                        optionRelaySelectedStr = "01000001";

                                        optionRelayTriggeredStr
                                                = "01000000";


                                    } else {
                                        optionRelaySelectedStr = "01000001";
                                        optionRelayTriggeredStr = "01000001";
                                    }
                                    optionRelaySelectedStrAll = optionRelaySelectedStr;
                                    optionRelayTriggeredStrAll = optionRelayTriggeredStr;
                                    optionRelaySelectedBuilder = new StringBuilder(optionRelaySelectedStrAll);
                                    optionRelayTriggeredBuilder = new StringBuilder(optionRelayTriggeredStrAll);

                                    // setCharAt(7, ...) writes the same last bit the strings
                                    // already end with, so the values stay 65/64 or 65/65. The
                                    // icon repaint here reflects the stored relay state read
                                    // above.
                                    if (optionRelayStatus) {
                                        optionRelaySelectedBuilder.setCharAt(7, '1');
                                        optionRelayTriggeredBuilder.setCharAt(7, '0');
                                        if (optionRelayDA.getOptionRelayMode() == 0) {
                                            ivOptionRelay.setImageResource(R.drawable.cancel_icon);
                                        } else if (optionRelayDA.getOptionRelayMode() == 1) {
                                            ivOptionRelay.setImageResource(R.drawable.power_icon_on);
                                        } else if (optionRelayDA.getOptionRelayMode() == 2) {
                                            ivOptionRelay.setImageResource(R.drawable.puls_icon_on);
                                        } else if (optionRelayDA.getOptionRelayMode() == 3) {
                                            ivOptionRelay.setImageResource(R.drawable.timer_icon_2_on);
                                        }
                                    } else {
                                        optionRelaySelectedBuilder.setCharAt(7, '1');
                                        optionRelayTriggeredBuilder.setCharAt(7, '1');
                                        if (optionRelayDA.getOptionRelayMode() == 0) {
                                            ivOptionRelay.setImageResource(R.drawable.cancel_icon);
                                        } else if (optionRelayDA.getOptionRelayMode() == 1) {
                                            ivOptionRelay.setImageResource(R.drawable.power_icon_off);
                                        } else if (optionRelayDA.getOptionRelayMode() == 2) {
                                            ivOptionRelay.setImageResource(R.drawable.puls_icon_off);
                                        } else if (optionRelayDA.getOptionRelayMode() == 3) {
                                            ivOptionRelay.setImageResource(R.drawable.timer_icon_2_off);
                                        }
                                    }
                                    // Each 8-bit string is parsed in base 2 and cast to one
                                    // character. A '@' placed in slot 14 later becomes '*' in
                                    // code_char_map, because slot 14 falls inside the first 23
                                    // characters it remaps.
                                    String optionRelaySelectedStr2 = Character.toString((char) Integer.parseInt(optionRelaySelectedBuilder.toString(), 2));
                                    String optionRelayTriggeredStr3 = Character.toString((char) Integer.parseInt(optionRelayTriggeredBuilder.toString(), 2));
                                    AppCompat.staticSystemInfoList.set(13, optionRelaySelectedStr2);
                                    AppCompat.staticSystemInfoList.set(14, optionRelayTriggeredStr3);
                                    break;
                                case ARM_STAY:
                                    // A missing state row shows a toast and returns before
                                    // dismiss. The dialog stays open, and slots 0 to 6 already
                                    // hold the password.
                                    LastSystemStateDA lastSystemStateDA = LastSystemStateDA.getLastSystemState(accId);
                                    if (lastSystemStateDA == null) {
                                        Toast.makeText(getApplicationContext(), R.string.system_info_not_exist, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    // The first five characters of the stored bit string are kept
                                    // and the rest is replaced by the two-bit command: "10" here,
                                    // "01" for away, "00" for disarm. For a stored "1100101" this
                                    // gives "1100110". The stored string needs at least five
                                    // characters or substring throws.
                                    lastSysStateStrAll = lastSystemStateDA.getChangedAndPowerStateBinary();
                                    lastSysStateSubStr = lastSysStateStrAll.substring(5, lastSysStateStrAll.length());
                                    lastSysStateBuilder = new StringBuilder(lastSysStateStrAll);

                                    lastSysStateSubStr = "10";
                                    lastSysStateBuilder.replace(5, lastSysStateStrAll.length(), lastSysStateSubStr);
                                    // The leading "0" makes eight bits with the top bit clear, so
                                    // the character is at most 127. Example: "01100110" is 102,
                                    // 'f'.
                                    lastSysStateBuilder.insert(0, "0");
                                    String lastSysStateStr = Character.toString((char) Integer.parseInt(lastSysStateBuilder.toString(), 2));
                                    AppCompat.staticSystemInfoList.set(7, lastSysStateStr);
                                    break;
                                case ARM_AWAY:
                                    LastSystemStateDA lastSystemStateDA2
                                            = LastSystemStateDA.getLastSystemState(accId);
                                    if (lastSystemStateDA2 == null) {
                                        Toast.makeText(getApplicationContext(), R.string.system_info_not_exist, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    lastSysStateStrAll = lastSystemStateDA2.getChangedAndPowerStateBinary();
                                    lastSysStateSubStr = lastSysStateStrAll.substring(5, lastSysStateStrAll.length());
                                    lastSysStateBuilder = new StringBuilder(lastSysStateStrAll);
                                    lastSysStateSubStr = "01";
                                    lastSysStateBuilder.replace(5, lastSysStateStrAll.length(), lastSysStateSubStr);
                                    lastSysStateBuilder.insert(0, "0");
                                    String lastSysStateStr2 = Character.toString((char) Integer.parseInt(lastSysStateBuilder.toString(), 2));
                                    AppCompat.staticSystemInfoList.set(7, lastSysStateStr2);
                                    break;
                                case DISARM:
                                    // This branch catches the failure when reading the row instead
                                    // of testing for null. Either way, a missing row shows the
                                    // toast and keeps the dialog open.
                                    LastSystemStateDA lastSystemStateDA3 = LastSystemStateDA.getLastSystemState(accId);
                                    try {
                                        lastSysStateStrAll = lastSystemStateDA3.getChangedAndPowerStateBinary();
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), R.string.system_info_not_exist, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    lastSysStateSubStr = lastSysStateStrAll.substring(5, lastSysStateStrAll.length());
                                    lastSysStateBuilder = new StringBuilder(lastSysStateStrAll);
                                    lastSysStateSubStr = "00";
                                    lastSysStateBuilder.replace(5, lastSysStateStrAll.length(), lastSysStateSubStr);
                                    lastSysStateBuilder.insert(0, "0");
                                    String lastSysStateStr3 = Character.toString((char) Integer.parseInt(lastSysStateBuilder.toString(), 2));
                                    AppCompat.staticSystemInfoList.set(7, lastSysStateStr3);

                                    break;
                                case CANCEL_ALARM:
                                    // The cancel codes go to slot 10: "01000001" is 65 'A',
                                    // "01000010" is 66 'B', "01000011" is 67 'C' and the
                                    // false-alarm "01001000" is 72 'H'. The dialing, combined and
                                    // false-alarm codes also call AlarmTypeDA.updateRows for the
                                    // account; the plain cancel does not.
                                    String cancelAlarmCommand = "01000001";
                                    String cancelAlarmCommandStr = Character.toString((char) Integer.parseInt(cancelAlarmCommand, 2));
                                    AppCompat.staticSystemInfoList.set(10, cancelAlarmCommandStr);
                                    break;
                                case CANCEL_DIALING:
                                    String cancelAlarmCommand2 = "01000010";
                                    String cancelAlarmCommandStr2 = Character.toString((char) Integer.parseInt(cancelAlarmCommand2, 2));
                                    AppCompat.staticSystemInfoList.set(10, cancelAlarmCommandStr2);
                                    AlarmTypeDA.updateRows("1000000", 0, accountId);
                                    break;
                                case CANCEL_ALARM_DIALING:
                                    String cancelAlarmCommand3 = "01000011";
                                    String cancelAlarmCommandStr3 = Character.toString((char) Integer.parseInt(cancelAlarmCommand3, 2));
                                    AppCompat.staticSystemInfoList.set(10, cancelAlarmCommandStr3);
                                    AlarmTypeDA.updateRows("1000000", 0, accountId);

                                    break;
                                case FALSE_ALARM:
                                    String cancelAlarmCommand4 = "01001000";
                                    String cancelAlarmCommandStr4 = Character.toString((char) Integer.parseInt(cancelAlarmCommand4, 2));
                                    AppCompat.staticSystemInfoList.set(10, cancelAlarmCommandStr4);
                                    AlarmTypeDA.updateRows("1000000", 0, accountId);
                                    break;
                                // UPDATE writes no command slot, so its message carries the
                                // header, the password and whatever the other slots already hold.
                                case UPDATE:

                                    break;
                                default:
                                    break;
                            }

                            // Indices 1-6 hold the password and are not logged
                            Log.e("INDEX", AppCompat.staticSystemInfoList.get(0));
                            Log.e("INDEX", AppCompat.staticSystemInfoList.get(7));
                            Log.e("INDEX", AppCompat.staticSystemInfoList.get(8));
                            Log.e("INDEX", AppCompat.staticSystemInfoList.get(9));
                            Log.e("INDEX", AppCompat.staticSystemInfoList.get(10));
                            // Joins every slot and keeps characters 0 to 22. The list must total
                            // at least 23 characters, or substring throws before anything is sent.
                            StringBuilder builder = new StringBuilder();
                            for (String details : AppCompat.staticSystemInfoList) {
                                builder.append(details);
                            }
                            // The text is encoded in two stages, encrypt_password then
                            // code_char_map with map 0x41. The "%A" prefix is added outside the
                            // remapped text.
                            String encrypted = encrypt_password(builder.toString().substring(0, 23));
                            System.out.println("%A" + encrypted);
                            SmsManager sms = SmsManager.getDefault();
                            Log.e("OOOOOOOO", "%A" + code_char_map(0X41, encrypted));
                            String SENT = "sent";
                            // The sent-status broadcast uses action "sent", request code 0 and
                            // FLAG_UPDATE_CURRENT. Repeated sends therefore reuse one
                            // PendingIntent, and no delivery intent is requested.
                            Intent sentIntent = new Intent(SENT);
                            PendingIntent sentPI = PendingIntent.getBroadcast(getApplicationContext(), 0, sentIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            // The destination is the SIM number stored for accountId; the same
                            // encoded text as the log line above is sent.
                            sms.sendTextMessage(AccountDA.getSimCardNumByAccountId(accountId), null, "%A"+
                                    code_char_map(0X41, encrypted), sentPI, null);
                            // Refills the static list with one-character "!" pieces. Fields set by
                            // this command cannot then leak into the next one, which writes only
                            // its own slots.
                            AppCompat.staticSystemInfoList = new ArrayList<String>(Arrays.asList(
                                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
                                            .split("")));

                            // These updates have no where clause, so the IS_CHANGED flag is
                            // cleared on every row of the nine tables, across all accounts.
                            new Update(RemoteSettingsDA.class)
                                    .set("IS_CHANGED =?",false).execute();
                            new Update(WirelessSensorDA.class)
                                    .set("IS_CHANGED =?",false).execute();
                            new Update(ChimeSettingsDA.class)
                                    .set("IS_CHANGED =?",false).execute();
                            new Update(ChirpSettingsDA.class)
                                    .set("IS_CHANGED =?",false).execute();
                            new Update(OptionRelayDA.class)
                                    .set("IS_CHANGED =?",false).execute();
                            new Update(LastSystemStateDA.class)
                                    .set("IS_CHANGED =?",false).execute();
                            new Update(ZoneSettingDA.class)
                                    .set("IS_CHANGED =?",false).execute();
                            new Update(MessagesSettingsDA.class)
                                    .set("IS_CHANGED =?",false).execute();
                            new Update(AdminStatusDA.class)
                                    .set("IS_CHANGED =?",false).execute();
                            // The dialog closes only on this path, after the SMS has been handed
                            // to SmsManager and the flags cleared.
                            dialog.dismiss();
                        } else {
                            // A wrong-length password marks the field with an error and leaves the
                            // dialog open.
                            etPassword.setError(getString(R.string.worng_password));

                        }


                    }
                });

            }
        });
        dialog.show();

    }


    /**
     * Starts a fresh MainActivity with CLEAR_TOP and NEW_TASK and also recreates this instance, so
     * the screen reloads its account data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRestartActivities event) {
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        Log.e("IIIII", event.getStatus());
        recreate();
    }

    @Override
    public void onResume() {

        super.onResume();
        try {
            // Registration repeats on every resume. A second register call on an already
            // registered subscriber throws in EventBus, and the catch swallows it. Since
            // unregistering happens only in onDestroy, events also arrive while the activity is
            // paused.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Configuration config = new Configuration();
        // Applies a newly constructed Configuration to the base context's resources on each
        // resume.
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        try {
            // Refreshes the title, since the account name may have changed while another screen
            // was open.
            toolbar.setTitle(AccountDA.getNameByAccountId(accId));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering is wrapped because it may run when registration never happened.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remaps a 23-plus character payload in place, character by character, and leaves index 0
     * unchanged. A StringBuilder copy is made for each changed character.
     */
    @Override
    public String code_char_map(int map, String text) {
        int ch;
        // Positions 1 to 22 only get the punctuation remaps. '@' (64) becomes '*' (42), 91 to 96
        // drop by 33 ('[' 91 becomes ':' 58) and 123 to 127 drop by 80 ('{' 123 becomes '+' 43).
        // Characters below 64 and letters pass through unchanged.
        for (int i = 1; i < 23; ++i) {
            ch = text.charAt(i);
            if (ch >= 64) {
                if (ch == 64) {
                    StringBuilder changeStr = new StringBuilder(text);
                    changeStr.setCharAt(i, (char) 42);
                    text = changeStr.toString();
                } else if ((ch >= 91) && (ch <= 96)) {
                    StringBuilder changeStr = new StringBuilder(text);
                    changeStr.setCharAt(i, (char) (ch - 33));
                    text = changeStr.toString();
                } else if ((ch >= 123) && (ch <= 127)) {
                    StringBuilder changeStr = new StringBuilder(text);
                    changeStr.setCharAt(i, (char) (ch - 80));
                    text = changeStr.toString();
                }
            }
        }
        // Positions 23 onward get the same punctuation remaps plus letter shifts from row map of
        // code_shift_map. Lowercase bands 97–101, 102–108, 109–115 and 116 upward use columns 4 to
        // 7; uppercase bands 65–71, 72–78, 79–83 and 84–90 use columns 0 to 3. With map 0, 'A'
        // (65) gains 44 and becomes 'm' (109). Characters above 127 fall into the last lowercase
        // band.
        for (int i = 23; i < text.length(); ++i) {
            ch = text.charAt(i);
            if (ch >= 64) {
                if (ch == 64) {
                    StringBuilder changeStr = new StringBuilder(text);
                    changeStr.setCharAt(i, (char) 42);
                    text = changeStr.toString();
                } else if ((ch >= 91) && (ch <= 96)) {
                    StringBuilder changeStr = new StringBuilder(text);
                    changeStr.setCharAt(i, (char) (ch - 33));
                    text = changeStr.toString();
                } else if ((ch >= 123) && (ch <= 127)) {
                    StringBuilder changeStr = new StringBuilder(text);
                    changeStr.setCharAt(i, (char) (ch - 80));
                    text = changeStr.toString();
                } else if (ch >= 97) {
                    if (ch < 102) {
                        StringBuilder changeStr = new StringBuilder(text);
                        changeStr.setCharAt(i, (char) (ch + code_shift_map[map][4]));
                        text = changeStr.toString();
                    } else if (ch < 109) {
                        StringBuilder changeStr = new StringBuilder(text);
                        changeStr.setCharAt(i, (char) (ch + code_shift_map[map][5]));
                        text = changeStr.toString();
                    } else if (ch < 116) {
                        StringBuilder changeStr = new StringBuilder(text);
                        changeStr.setCharAt(i, (char) (ch + code_shift_map[map][6]));
                        text = changeStr.toString();
                    } else {
                        StringBuilder changeStr = new StringBuilder(text);
                        changeStr.setCharAt(i, (char) (ch + code_shift_map[map][7]));
                        text = changeStr.toString();
                    }
                } else if (ch >= 65) {
                    if (ch < 72) {
                        StringBuilder changeStr = new StringBuilder(text);
                        changeStr.setCharAt(i, (char) (ch + code_shift_map[map][0]));
                        text = changeStr.toString();
                    } else if (ch < 79) {
                        StringBuilder changeStr = new StringBuilder(text);
                        changeStr.setCharAt(i, (char) (ch + code_shift_map[map][1]));
                        text = changeStr.toString();
                    } else if (ch < 84) {
                        StringBuilder changeStr = new StringBuilder(text);
                        changeStr.setCharAt(i, (char) (ch + code_shift_map[map][2]));
                        text = changeStr.toString();
                    } else {
                        StringBuilder changeStr = new StringBuilder(text);
                        changeStr.setCharAt(i, (char) (ch + code_shift_map[map][3]));
                        text = changeStr.toString();
                    }
                }
            }
        }
        return text;
    }


    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel; only a collapsed or hidden panel
        // lets the activity handle back.
        if (slidingLayout != null &&
                (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                        || slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Posts an alarm notification that reopens this activity. Notification id 0 means each call
     * replaces the previous one, and FLAG_ONE_SHOT lets the PendingIntent fire only once.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.alarm)
                .setContentTitle(getString(R.string.alarm))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Overwrites header positions 1 to 6, the password slots, with the six values in row 3 of
     * encrypt_pass_sum. The row is fixed by map = 3, and the rest of the header is returned
     * unchanged.
     */
    String encrypt_password(char decKey, String header) {
        int map = 3;
        for (int i = 0; i < 6; i++) {
            StringBuilder changeStr = new StringBuilder(header);
            changeStr.setCharAt(i+1, (char)encrypt_pass_sum[map][i]);
            header = changeStr.toString();
        }
        return header;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowDialog event) {
        // Shows the event's text in a dialog on the main thread, then logs it.
        showDialog(event.getStatus());
        Log.e("IIIII", event.getStatus());
    }

    /**
     * Displays msg in a one-button dialog. The button's listener is set in onShow and simply
     * dismisses it.
     */
    @Override
    public void showDialog(String msg) {
        View dialogView = View.inflate(this, R.layout.dialog_show_msg, null);
        TextView tvMsg = dialogView.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setView(dialogView)
                .setPositiveButton(getResources().getString(R.string.done), null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                Button button = ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();

    }



    @OnClick(R.id.llUpdate)
    public void onViewClicked() {
        // The update row sends the UPDATE command, which adds no command fields to the message.
        changeAndSendCommand(UPDATE);
    }


    /**
     * Stops NotifyService and cancels all of its notifications. A failure, such as an
     * uninitialised static notificationManager, is printed and ignored.
     */
    public void stopNotifyService() {
        try {
            stopService(new Intent(getApplicationContext(), NotifyService.class));
            NotifyService.notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeToolbar event) {
        try {
            // Renames the toolbar from the event on the main thread; failures are printed and the
            // title keeps its old value.
            toolbar.setTitle(event.getToolbarName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("IIIII", event.getToolbarName());

    }
}
