/*
 * Base activity that the app's screens share for language handling, permission prompts, dialogs
 * and building and sending SMS commands. onCreate sets Persian on the first launch and asks for
 * SMS and storage permissions on later ones. sendSms turns a password into a packet:
 * encrypt_password adds per-position offsets and permutes the first 16 characters, then
 * code_char_map maps characters, with a shift table row chosen by its first argument.
 * splitResponse cuts a reply text into fixed-width fields and hands them to saveMessageToDB, which
 * stores one MessagesDA row. exportDB copies the SQLite file to external storage.
 */
package com.telretra.remote.app;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.telephony.SmsManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.telretra.remote.app.da.AccountDA;
import com.telretra.remote.app.da.MessagesDA;
import com.telretra.remote.app.event.EventShowDialog;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends LocalizationActivity {
    private static final int READ_SMS_PERMISSIONS_REQUEST = 1;
    /**
     * Row 0 is used by encrypt_password as a permutation: the character at position i moves to
     * position encrypt_header_scramble[0][i]. Each row lists 0 to 15 once.
     */
    static int[][] encrypt_header_scramble = {
            {2, 15, 10, 6, 9, 1, 3, 12, 8, 4, 14, 13, 5, 7, 0, 11},
            {5, 11, 9, 8, 0, 15, 13, 10, 2, 1, 6, 12, 3, 4, 7, 14},
            {11, 9, 8, 0, 15, 10, 12, 2, 14, 5, 4, 1, 7, 3, 13, 6},
            {8, 5, 15, 11, 12, 0, 9, 10, 6, 13, 2, 3, 14, 1, 4, 7}
    };

    /**
     * encrypt_password adds the six values of row 0 to the characters at positions 1 through 6 of
     * the buffer, in order.
     */
    static int[][] encrypt_pass_sum = {
            {18, 23, 56, 26, 32, 54},
            {19, 27, 59, 51, 65, 31},
            {53, 28, 21, 49, 61, 62},
            {57, 50, 20, 25, 30, 50}
    };


    /**
     * code_char_map picks a row from its first argument; columns 0 to 3 shift uppercase letters
     * and columns 4 to 7 shift lowercase letters, each column covering one band of letters.
     */
    int[][] code_shift_map = {
            {44, 30, 18, 32, -18, -37, -25, -44, '\0'},
            {19, 30, '\0', 32, '\0', -37, '\0', -44, '\0'},
            {'\0', 44, '\0', 25, '\0', -18, -37, -14, '\0'},
            {37, 12, 18, -19, -18, 14, -37, -7, '\0'},
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FIRST preference marks the first launch: the language is set to Persian and the
        // flag is written, so the permission request below only runs from the second launch on.
        if (SharedPreferenceHelper.getSharedPreferenceString(getApplicationContext(), Statics.FIRST, "").equals("")) {
            setLanguage("fa");
            SharedPreferenceHelper.setSharedPreferenceString(getApplicationContext(), Statics.FIRST, "fill");
        } else {
            // Asks for the five SMS and storage permissions under request code 200; only a denial
            // is handled, by the listener field, which shows a toast.
            AndPermission.with(getApplicationContext())
                    .requestCode(200)
                    .permission("android.permission.SEND_SMS", "android.permission.READ_SMS",
                            "android.permission.RECEIVE_SMS", "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE")
                    .callback(listener)
                    .start();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only request code 1 is handled here; every other code, including 200, goes to the
            // superclass.
            case READ_SMS_PERMISSIONS_REQUEST: {
                // The grant counts only when exactly one result comes back and it is granted; an
                // empty or longer result array takes the denied branch.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Read SMS permission granted",
                            Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(this, "Read SMS permission denied",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Responds only to code 200, the code used in onCreate; a failure under any other code
            // is ignored silently.
            if (requestCode == 200) {
                Toast.makeText(getApplicationContext(), "If the access is not accepted, you will not be able to use the app", Toast.LENGTH_LONG).show();
            }
        }
    };

    private PermissionListener listener2 = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 200) {
                Toast.makeText(getApplicationContext(), "If the access is not accepted, you will not be able to use the app", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Shows a dialog with a language spinner; Change saves the chosen code and applies it, and
     * Cancel does nothing.
     */
    public void showChangeLangDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.activity_show, null);
        dialogBuilder.setView(dialogView);

        final Spinner spinner1 = dialogView.findViewById(R.id.spinner1);

        dialogBuilder.setTitle(R.string.select_note);
        dialogBuilder.setPositiveButton("Change", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Position maps to a language code: 0 gives "en", 1 "fr", 2 "fa", 3 "zh"; any
                // other position, including none selected (-1), falls back to "en".
                int langpos = spinner1.getSelectedItemPosition();
                switch (langpos) {
                    case 0:/*English*/
                        // commit writes synchronously, so the LANG value is stored before
                        // setLangRecreate applies the language.
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("LANG", "en").commit();
                        setLangRecreate("en");
                        break;

                    case 1:/*French*/
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("LANG", "fr").commit();
                        setLangRecreate("fr");
                        break;

                    case 2:/*PERSIAN*/
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("LANG", "fa").commit();
                        setLangRecreate("fa");
                        break;
                    case 3:/*CHINESE*/
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("LANG", "zh").commit();
                        setLangRecreate("zh");
                        break;
                    default:
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("LANG", "en").commit();
                        setLangRecreate("en");
                        break;
                }
            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                //pass
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Passes the code straight to the localization library's setLanguage.
     */
    public void setLangRecreate(String langval) {
        setLanguage(langval);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so that the default font set in AppCompat applies to
        // views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    public void changePasswordCommandMaker(String password, String newPassword, String CommandStr, String description) {
        String command;
        // Fields are joined with '#' and the new password is written twice; for example "1234",
        // "X", "5678" gives "1234#X#5678#5678#". The description argument is not used.
        command = password + "#"
                + CommandStr + "#"
                + newPassword + "#"
                + newPassword + "#";

        SmsManager smsManager = SmsManager.getDefault();
        // The destination is the SIM number stored for the account whose id is saved in
        // preferences, with 0 as the fallback id when none is saved.
        smsManager.sendTextMessage(AccountDA.getSimCardNumByAccountId(SharedPreferenceHelper.getSharedPreferenceInt(
                getApplicationContext(), Statics.ACCOUNT_ID, 0)), null, command, null, null);
    }

    public void changeAlarmTxtCommandMaker(String password, String alarmText, String CommandStr, String description) {
        String command;
        // Builds "password#CommandStr#alarmText#", for example "1234#X#hello#", and sends it to
        // the number written in the code, not the account's number.
        command = password + "#"
                + CommandStr + "#"
                + alarmText + "#";

        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage("09000000000", null, command, null, null);
    }


    /**
     * Cuts the reply by fixed positions: date 0–8, time 9–13, answer 14–18, manager 19–24, and the
     * rest as plug. A response shorter than 25 characters makes substring throw
     * StringIndexOutOfBoundsException before anything is saved.
     */
    public static void splitResponse(String response, String from, int accountNumber) {
        String date, time, answer, manager, plug, battery = "", light = "";
        date = response.substring(0, 9);
        time = response.substring(9, 14);
        answer = response.substring(14, 19);
        manager = response.substring(19, 25);
        plug = response.substring(25, response.length());
        // The tail goes into battery if it contains the first Persian keyword, otherwise into
        // light if it contains the second; if it contains neither, both stay empty strings.
        if (plug.contains("باطری")) {
            battery = response.substring(25, response.length());
        } else if (plug.contains("برق")) {
            light = response.substring(25, response.length());
        }

        Log.e("WWWW", date + "*****" + time + "*****" + answer + "*****" + manager + "*****" + plug);
        Log.e("QQQQQQQQ", manager);
        Log.e("WWWW2", battery + "*****" + light);
        // The raw sender and account number are stored unchanged next to the parsed fields.
        saveMessageToDB(date, time, answer, manager, battery, light, from, accountNumber);
    }
    /**
     * Builds one MessagesDA row from the parsed fields and saves it through ActiveAndroid.
     */
    public static void saveMessageToDB(String date, String time, String answer, String manager, String battery, String light,String from, int accountNumber) {
        try {
            MessagesDA messagesDA = new MessagesDA();
            messagesDA.message_date = date;
            messagesDA.message_time = time;
            messagesDA.answerMessage = answer;
            messagesDA.managerMessage = manager;
            messagesDA.battery = battery;
            messagesDA.light = light;
            messagesDA.fromWho = from;
            messagesDA.accountNumber = accountNumber;
            messagesDA.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String convertToBinary(int ch, int length) {
        // The "%Ns" format pads the binary text on the left with spaces up to length, and the
        // spaces are then turned into zeros; for example 5 with length 8 gives "00000101". A
        // longer binary string is not cut down.
        String str = String.format("%" + Integer.toString(length) + "s", Integer.toBinaryString(ch));
        str = str.replace(" ", "0");
        Log.e("BINARY OUTPUT", str);
        return str;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps the characters of a packet string. Index 0 is never changed, positions 1–22 only get
     * symbol substitutions, and letters are shifted only from position 23 on. The string needs at
     * least 23 characters or charAt throws.
     */
    public String code_char_map(int ch, String str) {
        int i, j;
        String g_setup_pkt_buffer = str;
        // 65 to 68 select rows 0 to 3; other values are used as the row index directly, so
        // anything outside 0 to 3 throws ArrayIndexOutOfBoundsException once a letter at position
        // 23 or later is reached.
        switch (ch) {
            case 65:
                ch = 0;
                break;
            case 66:
                ch = 1;
                break;
            case 67:
                ch = 2;
                break;
            case 68:
                ch = 3;
                break;
        }

        for (i = 1; i < 23; i++) {
            j = g_setup_pkt_buffer.charAt(i);

            // '@' (64) becomes '*'; 91–96 drop by 33 ('!'), so '[' (91) becomes ':' (58); 123–127
            // drop by 80 ('P'), so '{' (123) becomes '+' (43).
            if (j >= 64) {
                if (j == 64) {
                    StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                    changeStr.setCharAt(i, '*');
                    g_setup_pkt_buffer = changeStr.toString();
                } else if (j >= 91 && j <= 96) {
                    StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                    changeStr.setCharAt(i, (char) (j - '!'));
                    g_setup_pkt_buffer = changeStr.toString();
                } else if (j >= 123 && j <= 127) {
                    StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                    changeStr.setCharAt(i, (char) (j - 'P'));
                    g_setup_pkt_buffer = changeStr.toString();
                }
            }
        }

        // The same three substitutions are made here, and then letters are shifted by
        // code_shift_map[ch]. Each position is read from the already updated string, but earlier
        // positions are never read again, so there is one mapping per character.
        for (i = 23; i < g_setup_pkt_buffer.length(); i++) {
            j = g_setup_pkt_buffer.charAt(i);
            if (j >= 64) {
                if (j == 64) {
                    StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                    changeStr.setCharAt(i, '*');
                    g_setup_pkt_buffer = changeStr.toString();
                } else if (j >= 91 && j <= 96) {
                    StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                    changeStr.setCharAt(i, (char) (j - '!'));
                    g_setup_pkt_buffer = changeStr.toString();
                } else if (j >= 123 && j <= 127) {
                    StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                    changeStr.setCharAt(i, (char) (j - 'P'));
                    g_setup_pkt_buffer = changeStr.toString();
                } else if (j >= 97) {
                    if (j < 102) {
                        StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                        changeStr.setCharAt(i, (char) (j + code_shift_map[ch][4]));
                        g_setup_pkt_buffer = changeStr.toString();
                    } else if (j < 109) {
                        StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                        changeStr.setCharAt(i, (char) (j + code_shift_map[ch][5]));
                        g_setup_pkt_buffer = changeStr.toString();
                    } else if (j < 116) {
                        StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                        changeStr.setCharAt(i, (char) (j + code_shift_map[ch][6]));
                        g_setup_pkt_buffer = changeStr.toString();
                    } else {
                        StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                        changeStr.setCharAt(i, (char) (j + code_shift_map[ch][7]));
                        g_setup_pkt_buffer = changeStr.toString();
                    }
                } else if (j >= 65) {
                    if (j < 72) {
                        StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                        changeStr.setCharAt(i, (char) (j + code_shift_map[ch][0]));
                        g_setup_pkt_buffer = changeStr.toString();
                    } else if (j < 79) {
                        Log.e("STRRRRR", g_setup_pkt_buffer);
                        StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                        Log.e("STRRRRR", changeStr.toString());
                        Log.e("STRRRRR", i + "");
                        Log.e("STRRRRR", (char) (j + code_shift_map[ch][1]) + "");
                        changeStr.setCharAt(i, (char) (j + code_shift_map[ch][1]));
                        g_setup_pkt_buffer = changeStr.toString();
                    } else if (j < 84) {
                        StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                        changeStr.setCharAt(i, (char) (j + code_shift_map[ch][2]));
                        g_setup_pkt_buffer = changeStr.toString();
                    } else {
                        StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
                        changeStr.setCharAt(i, (char) (j + code_shift_map[ch][3]));
                        g_setup_pkt_buffer = changeStr.toString();
                    }
                }

            }

        }
        // Returns a string with the same length as the input; only character values change.
        return g_setup_pkt_buffer;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows a message in a dialog with a single Ok button that dismisses it.
     */
    public void showDialog(String msg) {
        final View dialogView = View.inflate(BaseActivity.this, R.layout.dialog_show_msg, null);
        TextView tvMsg = dialogView.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);

        AlertDialog dialog = new AlertDialog.Builder(BaseActivity.this)
                .setView(dialogView)
                .setPositiveButton("Ok", null) //Set to null. We override the onclick
                .create();

        // The positive button's listener is set to null when the dialog is built; the real
        // listener is attached in onShow, because getButton only returns the button once the
        // dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * EventBus delivers this on the main thread, so the dialog can be shown directly; the message
     * is logged after the dialog is displayed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShowDialog event) {
        showDialog(event.getStatus());
        Log.e("IIIII", event.getStatus());
    }

    /**
     * The buffer needs at least 16 characters; positions from 16 on are returned unchanged. Only
     * row 0 of both tables is used, because map is fixed at 0.
     */
    public String encrypt_password(String header_buffer) {
        int map = 0;
        String g_setup_pkt_buffer = header_buffer;
        int i;
        //encrypt password

        for (i = 0; i < 6; i++) {
            // Offsets go to positions 1–6, leaving position 0 alone; for example '1' (49) at
            // position 1 plus 18 becomes 'C' (67).
            StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
            changeStr.setCharAt(i + 1, (char) (g_setup_pkt_buffer.charAt(i + 1) + encrypt_pass_sum[map][i]));
            g_setup_pkt_buffer = changeStr.toString();
        }

        //scramble encrypted password
        int[] tmp_buf = new int[16];
        // A scatter step: the character at position i lands at tmp_buf[scramble[i]], so with row 0
        // the character at position 0 goes to 2 and the one at position 1 goes to 15.
        for (i = 0; i < 16; i++) {
            tmp_buf[encrypt_header_scramble[map][i]] = g_setup_pkt_buffer.charAt(i);
        }

        // Writes the permuted characters back over positions 0–15. A separate array is needed
        // because permuting in place would overwrite characters that have not yet been read.
        for (i = 0; i < 16; i++) {
            StringBuilder changeStr = new StringBuilder(g_setup_pkt_buffer);
            changeStr.setCharAt(i, (char) tmp_buf[i]);
            g_setup_pkt_buffer = changeStr.toString();
        }

        return g_setup_pkt_buffer;
    }

    /**
     * Message layout: setupByte, then "A", then the encrypted and mapped buffer, then a tail of
     * '!' characters. getCredit selects the "A" prefix and an "A@" suffix, while the other mode
     * pads with '!' only.
     */
    public void sendSms(String mobileNumber, String password, String setupByte, boolean getCredit) {
        String buffer = "";
        if (getCredit) {
            buffer = "A"+password ;
            buffer = encrypt_password(buffer+"A@!!!!!!!!!!!!!!!!");

        } else {
            buffer = "!"+password  ;
            buffer = encrypt_password(buffer+"!!!!!!!!!!!!!!!!!!!!!!!");
        }


        String SENT = "sent";

        // The sent PendingIntent broadcasts the action "sent" when the radio reports the send
        // result; FLAG_UPDATE_CURRENT reuses one PendingIntent for request code 0.
        Intent sentIntent = new Intent(SENT);

/*Create Pending Intents*/
        PendingIntent sentPI = PendingIntent.getBroadcast(
                getApplicationContext(), 0, sentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        SmsManager sms = SmsManager.getDefault();
        // code_char_map is called with 65, so row 0 of code_shift_map is used, matching row 0 in
        // encrypt_password.
        sms.sendTextMessage(mobileNumber, null, setupByte+"A" +
                code_char_map(65, buffer)+"!!!!!!!!!!!!!!!!!!!!!!!!!", sentPI, null);
        // The console line shows the buffer before code_char_map, while the log line below maps it
        // again for its output.
        System.out.println(setupByte+"A" +
                buffer);
        Log.e("OOOOOOOO", setupByte+"A" +
                code_char_map(65, buffer));
    }

    /**
     * Copies the app's SQLite file to the root of external storage as Telretra.sqlite, replacing
     * any file already there.
     */
    public void exportDB() {
        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();
        FileChannel source = null;
        FileChannel destination = null;
        // The path is relative to the system data directory and names the package and database
        // file in the code.
        String currentDBPath = "/data/com.telretra.remote.app/databases/Telretra.sqlite";
        String backupPath = "Telretra.sqlite";
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, backupPath);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            // Copies from offset 0 for the size of the source file with a single transferFrom
            // call.
            destination.transferFrom(source, 0, source.size());
        } catch (Exception e) {
            e.printStackTrace();
            // A partial backup is removed only if the output channel was opened; if opening the
            // source fails, destination is still null and nothing is deleted.
            if (destination != null) backupDB.delete();
        } finally {
            // Both channels are closed in finally, whether or not the copy succeeded; a failure
            // while closing is only printed.
            try {
                if (source != null) source.close();
                if (destination != null) destination.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
