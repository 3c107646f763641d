/*
 * Handles incoming SMS broadcasts from known panel SIM numbers and turns them into database rows
 * and shared-preference values for the matching account. onReceive sorts each message by keywords.
 * Alarm notices update the alarm type and the triggering zone. State-change notices from a remote
 * or an admin rewrite the last system state. Other replies go to a dialog and to
 * BaseActivity.splitResponse, and an "&"-prefixed status dump goes to translateMessage.
 * translateMessage remaps characters with an offset row picked per message, turns each character
 * into a 7-bit string, and hands fixed byte positions to the get* parsers, which build and save
 * data-access rows; every parser reads the shared accId and context fields, so these must be set
 * first.
 */
package com.telretra.remote.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.telretra.remote.app.BaseActivity;
import com.telretra.remote.app.da.AccountDA;
import com.telretra.remote.app.da.AdminReportsDA;
import com.telretra.remote.app.da.AdminStatusDA;
import com.telretra.remote.app.da.AlarmContactDA;
import com.telretra.remote.app.da.AlarmTypeDA;
import com.telretra.remote.app.da.CallNumbersDA;
import com.telretra.remote.app.da.ChimeSettingsDA;
import com.telretra.remote.app.da.ChirpSettingsDA;
import com.telretra.remote.app.da.DelayAlarmSettingsDA;
import com.telretra.remote.app.da.DialSequenceDA;
import com.telretra.remote.app.da.HardwareDA;
import com.telretra.remote.app.da.LastSystemStateDA;
import com.telretra.remote.app.da.MessagesSettingsDA;
import com.telretra.remote.app.da.OptionRelayDA;
import com.telretra.remote.app.da.RemoteSettingsDA;
import com.telretra.remote.app.da.SmsNumbersDA;
import com.telretra.remote.app.da.SystemDateDA;
import com.telretra.remote.app.da.SystemInfoDA;
import com.telretra.remote.app.da.WirelessSensorDA;
import com.telretra.remote.app.da.ZoneSettingDA;
import com.telretra.remote.app.event.EventRestartActivities;
import com.telretra.remote.app.event.EventShowDialog;
import com.telretra.remote.app.service.NotifyService;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * The instance fields accId and context are written by onReceive or translateMessage and read by
 * every parser, so each parser call saves under whatever account was set last.
 */
public class SmsListener extends BroadcastReceiver {
    /**
     * Set per PDU by the sender check in onReceive; only a true value lets the message change any
     * stored state.
     */
    boolean fromKnownSim = false;
    private SharedPreferences preferences;
    /**
     * Account id shared by all parsers; onReceive sets it from the sender, and translateMessage
     * overwrites it with its argument.
     */
    int accId;
    /**
     * Each pattern must match the whole trimmed body: one first line of any text, a newline, then
     * the fixed phrase. The lazy ".*?" cannot run past the first line because dot does not match a
     * newline without DOTALL. The greedy (.*) takes everything except the last digit, so for
     * number 12 group 1 is "1" and group 2 is "2", and intToBinary joins them again. The trailing
     * dot is unescaped and matches any final character.
     */
    private Pattern PATTERN_GHYRE_FAAL = Pattern.compile(".*?\n" + "سیستم توسط ریموت (.*)(\\d+) غیرفعال شد.");
    private Pattern PATTERN_NIME_FAAL = Pattern.compile(".*?\n" + "سیستم توسط ریموت (.*)(\\d+) نیمه فعال شد.");
    private Pattern PATTERN_FAAL = Pattern.compile(".*?\n" + "سیستم توسط ریموت (.*)(\\d+) فعال شد.");
    /**
     * Admin variants share the layout of the three remote patterns; their numbers go through
     * intToBinary with admin=true, so no offset is added.
     */
    private Pattern PATTERN_GHYRE_FAAL_ADMIN = Pattern.compile(".*?\n" + "سیستم توسط مدیر (.*)(\\d+) غیرفعال شد.");
    private Pattern PATTERN_NIME_FAAL_ADMIN = Pattern.compile(".*?\n" + "سیستم توسط مدیر (.*)(\\d+) نیمه فعال شد.");
    private Pattern PATTERN_FAAL_ADMIN = Pattern.compile(".*?\n" + "سیستم توسط مدیر (.*)(\\d+) فعال شد.");
    /**
     * Used by every SharedPreferenceHelper call in the parsers, so it must be non-null before any
     * of them runs.
     */
    Context context;

    /**
     * A public no-argument constructor lets the platform create the receiver; context stays null
     * until onReceive assigns it.
     */
    public SmsListener() {
    }

    /**
     * Supplies the context when parser methods are called directly rather than from a broadcast.
     */
    public SmsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Refreshed on every broadcast because the parsers write preferences through this field,
        // not through the parameter.
        this.context = context;

        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();           //---get the SMS message passed in---
            SmsMessage[] msgs = null;
            if (bundle != null) {

                //---retrieve the SMS message received---
                try {
                    // The "pdus" extra holds one raw byte[] per PDU. Each PDU is parsed and
                    // handled as its own message, so a body split across several PDUs is processed
                    // part by part.
                    Object[] pdus = (Object[]) bundle.get("pdus");
                    msgs = new SmsMessage[pdus.length];

                    for (int i = 0; i < msgs.length; i++) {
                        msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                        String msg_from = msgs[i].getOriginatingAddress();
                        String msgBody = msgs[i].getMessageBody();

                        Log.e("PPPPPPP", "" + msgBody);
                        Log.e("PPPPPPyyyyyP", "" + msg_from);

                        //check if msg_from is in the local sim numbers if not don't change the system
                        fromKnownSim = false;
                        // fromKnownSim was reset just above, so a match on one PDU cannot carry
                        // over to the next. A sender counts as known when it ends with a stored
                        // SIM number minus that number's first three characters. A null sender
                        // never matches, and the list is fetched again on each loop check and in
                        // the body.
                        for (int j = 0; j < AccountDA.getAllSimNum().size(); j++) {

                            if (msg_from != null && msg_from.endsWith(AccountDA.getAllSimNum().get(j).substring(3))) {

                                fromKnownSim = true;
                            }
                        }

                        // Messages from senders not in the list are dropped without any log or
                        // event.
                        if (fromKnownSim) {

                            Log.e("TTTTTT", "TTTTTT");
                            try {
                                // The lookup uses the sender minus its first three characters. If
                                // it throws, accId keeps the value left by the previous message or
                                // call, and processing continues.
                                accId = AccountDA.getIdBySimNum(msg_from.substring(3));
                                Log.e("KKKKK2", "" + accId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only the first branch whose keywords appear runs, so their order
                            // matters. The remote and admin phrases contain words that also appear
                            // in the generic keyword list further down, so moving that branch
                            // above them would send state-change messages to the dialog instead.
                            Log.e("EEEEEEE2", "Hiiiiiii");

                            //when sms message from central station
                            if (msgBody.contains("هشدار خطر سرقت") || msgBody.contains("هشدار خطر آتش سوزی") || msgBody.contains("اضطرار") || msgBody.contains("دستکاری")) {
                                Log.e("EEEEEEE3", "Hiiiiiii");
                                // The first 15 characters of the body are kept under "time". A
                                // shorter body throws inside this try, and the alarm is still
                                // recorded.
                                try {
                                    SharedPreferenceHelper.setSharedPreferenceString(context, "time", msgBody.substring(0, 15));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Only one alarm type is written per message. The number passed
                                // with each string equals that string's last three bits; for
                                // example, "1000011" ends in 011, which is 3. getLastSystemState
                                // derives the alarm type number from the same three bits.
                                if (msgBody.contains("سرقت")) {
                                    context.startService(new Intent(context, NotifyService.class));
                                    Log.e("SERGHATTTTTTT", "SERGHATTTTT");
                                    AlarmTypeDA.updateRows("1000001", 1, accId);
                                } else if (msgBody.contains("آتش سوزی")) {
                                    context.startService(new Intent(context, NotifyService.class));
                                    Log.e("EEEEEEE4", "Hiiiiiii");
                                    AlarmTypeDA.updateRows("1000011", 3, accId);
                                } else if (msgBody.contains("اضطرار")) {
                                    context.startService(new Intent(context, NotifyService.class));
                                    AlarmTypeDA.updateRows("1000101", 5, accId);
                                } else if (msgBody.contains("دستکاری")) {
                                    context.startService(new Intent(context, NotifyService.class));
                                    AlarmTypeDA.updateRows("1000100", 4, accId);

                                }

                                //update which zone triggered this alarm
                                if (msgBody.contains("\u0632\u0648\u0646 \u0661")) {
                                    // The escaped zone texts are tested in order, the first match
                                    // wins, and a body that names none leaves the zone untouched.
                                    // Each string has bit 5 set and its low five bits equal to the
                                    // zone number; for example, "1100010" gives 00010, which is 2.
                                    // getLastSystemState reads this layout as an alarm-now flag
                                    // plus a zone.
                                    LastSystemStateDA.updateRows("1100001", true, 1, 0, 1, accId);

                                } else if (msgBody.contains("\u0632\u0648\u0646 \u0662")) {
                                    LastSystemStateDA.updateRows("1100010", true, 2, 0, 2, accId);

                                } else if (msgBody.contains("\u0632\u0648\u0646 \u0663")) {
                                    LastSystemStateDA.updateRows("1100011", true, 3, 0, 3, accId);

                                } else if (msgBody.contains("\u0632\u0648\u0646 \u0664")) {
                                    LastSystemStateDA.updateRows("1100100", true, 4, 0, 4, accId);

                                } else if (msgBody.contains("\u0632\u0648\u0646 \u0665")) {
                                    LastSystemStateDA.updateRows("1100101", true, 5, 0, 5, accId);
                                }

                                // Posted after every alarm notice, even one whose zone did not
                                // match, so open screens reload from the database.
                                EventBus.getDefault().post(new EventRestartActivities("restart"));

                            } else if (msgBody.contains("سیستم توسط ریموت")) {

                                // Unlike the alarm branch, this substring is not guarded. A body
                                // shorter than 15 characters throws to the outer catch, and the
                                // remaining PDUs of this broadcast are skipped.
                                SharedPreferenceHelper.setSharedPreferenceString(context, "time", msgBody.substring(0, 15));

                                //if the system change state by the remotes send this sms
                                //every state of the system show in last system state class
                                Log.e("1111111111", "1111111");
                                Log.e("1111111111", "" + msgBody);

                                // The third keyword is contained in both of the first two, so it
                                // must be tested last; otherwise both other kinds of message would
                                // land in its branch.
                                if (msgBody.contains("غیرفعال")) {
                                    Log.e("TESTTTT", "TEST");
                                    // If the pattern does not match, the stored state is left as
                                    // it was, but the restart event below is still posted.
                                    Matcher m = PATTERN_GHYRE_FAAL.matcher(msgBody.trim());
                                    Log.e("MATCHHHH", "" + m.matches());
                                    if (m.matches()) {

                                        // Worked example for remote 3: intToBinary gives "0010010"
                                        // (18). Dropping the first two characters leaves "10010",
                                        // which is 18 again. That value is stored as both the
                                        // remote number and the combined number, with admin 0.
                                        String binary = intToBinary(m, false);
                                        String binaryLog = binary.substring(2, binary.length());
                                        int intMsg = Integer.parseInt(binaryLog, 2);

                                        // Remote changes pass 0 as the second argument and the
                                        // number as the third and fourth. The admin branches swap
                                        // the second and third, matching the admin/remote split in
                                        // getLastSystemState.
                                        LastSystemStateDA.updateChangeRemote(binary, 0, intMsg, intMsg, accId);
                                        //set state 0 for inactive state
                                        changeStateSystem("00", 0);
                                    }
                                } else if (msgBody.contains("نیمه فعال")) {

                                    Log.e("TESTTTT2", "TEST");
                                    Matcher m = PATTERN_NIME_FAAL.matcher(msgBody.trim());
                                    Log.e("MATCHHHH", "" + m.matches());
                                    Log.e("TESTTTT2", "" + m.matches());
                                    if (m.matches()) {

                                        String binary = intToBinary(m, false);
                                        String binaryLog = binary.substring(2, binary.length());
                                        int intMsg = Integer.parseInt(binaryLog, 2);
                                        LastSystemStateDA.updateChangeRemote(binary, 0, intMsg, intMsg, accId);
                                        //set state 2 for half-active state
                                        changeStateSystem("10", 2);
                                    }

                                } else if (msgBody.contains("فعال")) {

                                    Log.e("TESTTTT4", "TEST");
                                    Matcher m = PATTERN_FAAL.matcher(msgBody.trim());
                                    Log.e("MATCHHHH", "" + m.matches());
                                    if (m.matches()) {

                                        // Same decode as the other two remote branches. Only the
                                        // two-bit state code passed to changeStateSystem differs.
                                        String binary = intToBinary(m, false);
                                        String binaryLog = binary.substring(2, binary.length());
                                        int intMsg = Integer.parseInt(binaryLog, 2);
                                        LastSystemStateDA.updateChangeRemote(binary, 0, intMsg, intMsg, accId);
                                        //set state 1 for active state
                                        changeStateSystem("01", 1);
                                    }

                                }


                                if (msgBody.contains("")) {
                                    LastSystemStateDA.updateRows("1100001", true, 1, 0, 1, accId);
                                }
                                EventBus.getDefault().post(new EventRestartActivities("restart"));
                            } else if (msgBody.contains("سیستم توسط مدیر")) {
                                // The admin branch uses the same structure, but intToBinary gets
                                // admin=true and uses the number as it is. For example, admin 2
                                // gives "0000010"; its low five bits are 2, stored as the admin
                                // number with remote 0.
                                SharedPreferenceHelper.setSharedPreferenceString(context, "time", msgBody.substring(0, 15));
                                Log.e("1111111111", "1111111");

                                if (msgBody.contains("غیرفعال")) {

                                    Matcher m = PATTERN_GHYRE_FAAL_ADMIN.matcher(msgBody.trim());
                                    Log.e("MATCHHHH", "" + m.matches());
                                    if (m.matches()) {

                                        // Admin numbers stay in 1 to 4 here, the range
                                        // getLastSystemState treats as an admin.
                                        String binary = intToBinary(m, true);
                                        String binaryLog = binary.substring(2, binary.length());
                                        int intMsg = Integer.parseInt(binaryLog, 2);
                                        // The argument order is mirrored from the remote branches:
                                        // the admin number goes second and 0 goes third.
                                        LastSystemStateDA.updateChangeRemote(binary, intMsg, 0, intMsg, accId);
                                        //set state 0 for inactive state
                                        changeStateSystem("00", 0);
                                    }
                                } else if (msgBody.contains("نیمه فعال")) {

                                    Matcher m = PATTERN_NIME_FAAL_ADMIN.matcher(msgBody.trim());
                                    Log.e("MATCHHHH", "" + m.matches());
                                    Log.e("MATCHHHH", "" + m.matches());
                                    if (m.matches()) {

                                        String binary = intToBinary(m, true);
                                        String binaryLog = binary.substring(2, binary.length());
                                        int intMsg = Integer.parseInt(binaryLog, 2);
                                        LastSystemStateDA.updateChangeRemote(binary, intMsg, 0, intMsg, accId);
                                        //set state 2 for half-active state
                                        changeStateSystem("10", 2);
                                    }

                                } else if (msgBody.contains("فعال")) {

                                    Matcher m = PATTERN_FAAL_ADMIN.matcher(msgBody.trim());
                                    Log.e("MATCHHHH", "" + m.matches());
                                    if (m.matches()) {

                                        String binary = intToBinary(m, true);
                                        String binaryLog = binary.substring(2, binary.length());
                                        int intMsg = Integer.parseInt(binaryLog, 2);
                                        LastSystemStateDA.updateChangeRemote(binary, intMsg, 0, intMsg, accId);
                                        //set state 1 for active state
                                        changeStateSystem("01", 1);
                                    }

                                }


                                if (msgBody.contains("")) {
                                    LastSystemStateDA.updateRows("1100001", true, 1, 0, 1, accId);
                                }
                                EventBus.getDefault().post(new EventRestartActivities("restart"));

                            } else if (msgBody.contains("تنظیمات") || msgBody.contains("سیستم") ||
                                    msgBody.contains("باتری") || msgBody.contains("ریموت") ||
                                    msgBody.contains("نامعتبر") || msgBody.contains("رمز") ||
                                    msgBody.contains("تعویض") || msgBody.contains("مدیر")) {
                                Log.e("EEEEEEE", "Hi");
                                // Replies with any of these words are shown as a dialog and also
                                // passed, with sender and account, to BaseActivity.splitResponse.
                                EventBus.getDefault().post(new EventShowDialog(msgBody));
                                BaseActivity.splitResponse(msgBody, msg_from, accId);

                            } else if (msgBody.substring(0, 1).equals("&")) {
                                // Reached only after all keyword branches miss. An empty body
                                // throws on the substring call and falls to the outer catch. The
                                // raw body is also kept in preferences and in SystemInfoDA before
                                // decoding.
                                Log.e("PPPPPPP222", "" + msgBody);
                                Log.e("PPPPPPyyyyyP222", "" + msg_from);

                                //get system info
                                SharedPreferenceHelper.setSharedPreferenceString(context, Statics.GET_SYSTEM_INFO, msgBody);

                                //save in the db
                                SystemInfoDA.updateGetSystemInfo(msgBody, accId);

                                //before any action delete all of table row
                                try {
                                    // Every table the parsers write is emptied for this account,
                                    // and translateMessage then saves new rows. A failing delete
                                    // stops the remaining deletes and is only logged, and decoding
                                    // still runs. Because clearing comes first, a decode that
                                    // throws partway leaves the account with cleared or partly
                                    // rewritten tables.
                                    AdminStatusDA.deleteTableRows(accId);
                                    CallNumbersDA.deleteTableRows(accId);
                                    ChirpSettingsDA.deleteTableRows(accId);
                                    DelayAlarmSettingsDA.deleteTableRows(accId);
                                    MessagesSettingsDA.deleteTableRows(accId);
                                    OptionRelayDA.deleteTableRows(accId);
                                    RemoteSettingsDA.deleteTableRows(accId);
                                    SmsNumbersDA.deleteTableRows(accId);
                                    WirelessSensorDA.deleteTableRows(accId);
                                    LastSystemStateDA.deleteTableRows(accId);
                                    SystemDateDA.deleteTableRows(accId);
                                    ZoneSettingDA.deleteTableRows(accId);
                                    AlarmTypeDA.deleteTableRows(accId);
                                    AdminReportsDA.deleteTableRows(accId);
                                    ChimeSettingsDA.deleteTableRows(accId);
                                    AlarmContactDA.deleteTableRows(accId);
                                    DialSequenceDA.deleteTableRows(accId);
                                    HardwareDA.deleteTableRows(accId);
                                    Log.e("DELETEEEEE", "ONDELETEEEE");
                                } catch (Exception ex) {
                                    Log.e("ERROR DELETE", "" + ex);
                                }
                                // translateMessage reuses the accId found from the sender.
                                translateMessage(msgBody, accId);
                            } else {
                                // Any other body gets the same handling as the keyword reply
                                // branch.
                                EventBus.getDefault().post(new EventShowDialog(msgBody));
                                BaseActivity.splitResponse(msgBody, msg_from, accId);
                            }
                        }

                    }


                } catch (Exception e) {

                }
            }
        }
    }


    //character offsets used to decode the system info message, selected by its second character
    int[][] mapArray = {
            {37, 44, 18, 25, -18, -30, -44, -32, 0},
            {37, 44, 0, -19, 0, -30, 0, -32, 0},
            {0, 37, 0, 18, 0, 14, -25, -44, 0},
            {19, 37, 18, -12, -18, -37, 7, -14, 0}
    };

    /**
     * Takes the raw "&" body and sets accId so every parser saves under accountId. Decoding edits
     * decodeStr one position at a time; a replaced character is never read again, so no value is
     * remapped twice.
     */
    public void translateMessage(String messageStr, int accountId) {

        accId = accountId;
        String decodeStr = messageStr;
        int map = 0;
        //separate first char
        char first = decodeStr.charAt(1);

        //character code
        int mon = 0;
        // The character at index 1 picks the row of mapArray: 'A' to 'D' give rows 0 to 3, and any
        // other character leaves row 0. A body shorter than two characters throws on charAt.
        switch (first) {
            case 'A':
                map = 0;
                break;
            case 'B':
                map = 1;
                break;
            case 'C':
                map = 2;
                break;
            case 'D':
                map = 3;
                break;
        }


        // Positions 1 to 24 only get their symbols remapped; letters and digits stay as sent.
        // Index 0 is never touched, so the '&' survives for the check at the end. For example, ':'
        // (58) becomes '[' (91), '+' (43) becomes '{' (123), and '*' becomes '@'. The body needs
        // at least 25 characters, or charAt throws.
        for (int i = 1; i < 25; i++) {
            mon = decodeStr.charAt(i);
            if (mon <= 64) {
                //process special symbol *
                if (mon == 42) {
                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, '@');
                    decodeStr = changeStr.toString();
                }

                //decode : ; < = > ?
                else if (mon >= 58 && mon <= 63) {
                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mon + 33));
                    decodeStr = changeStr.toString();
                }

                //+ , - . /
                else if (mon >= 43 && mon <= 47) {
                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mon + 80));
                    decodeStr = changeStr.toString();
                }
            }
        }

        ///from index=25
        for (int i = 25; i < decodeStr.length(); i++) {
            // From position 25 on, symbols follow the same three rules as above. Letters are also
            // shifted by an offset from the chosen row, while digits, '@' and other values up to
            // 64 are not matched and stay unchanged.
            mon = decodeStr.charAt(i);

            if (mon <= 64) {
                //process special symbol *
                if (mon == 42) {
                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, '@');
                    decodeStr = changeStr.toString();
                }

                //decode : ; < = > ?
                else if (mon >= 58 && mon <= 63) {
                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mon + 33));
                    decodeStr = changeStr.toString();
                }

                //+ , - . /
                else if (mon >= 43 && mon <= 47) {
                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mon + 80));
                    decodeStr = changeStr.toString();
                }
            } else if (mon >= 97) {


                // Values of 97 and above are bucketed by range: below 102 uses column 4, below 109
                // column 5, below 116 column 6, and everything above that, including '{' and the
                // values after it, uses column 7.
                if (mon < 102) {

                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mapArray[map][4] + mon));
                    decodeStr = changeStr.toString();

                } else if (mon < 109) {

                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mapArray[map][5] + mon));
                    decodeStr = changeStr.toString();
                } else if (mon < 116) {

                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mapArray[map][6] + mon));
                    decodeStr = changeStr.toString();
                } else {

                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mapArray[map][7] + mon));
                    decodeStr = changeStr.toString();
                }


            }
            //upper case letters
            else if (mon >= 65) {

                // Values 65 to 96 are split at 72, 79 and 84 into columns 0 to 3. For example,
                // with row 2, 'H' (72) is not below 72 but is below 79, so it takes column 1
                // (offset 37) and becomes 109.
                if (mon < 72) {

                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mapArray[map][0] + mon));
                    decodeStr = changeStr.toString();
                } else if (mon < 79) {

                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mapArray[map][1] + mon));
                    decodeStr = changeStr.toString();
                } else if (mon < 84) {

                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mapArray[map][2] + mon));
                    decodeStr = changeStr.toString();
                } else {

                    StringBuilder changeStr = new StringBuilder(decodeStr);
                    changeStr.setCharAt(i, (char) (mapArray[map][3] + mon));
                    decodeStr = changeStr.toString();
                }


            }
        }
        Log.e("EEEEEEEWWWWWQQ", decodeStr);
        // Each decoded character becomes a 7-character bit string, most significant bit first.
        // Shifting left and testing 0x80 reads bits 6 down to 0, so 'C' (67) gives "1000011" and
        // any bit above 6 is dropped. List index i holds position i of the body, counting the '&'
        // at index 0.
        char[] messageChar = decodeStr.toCharArray();

        //to byte and binary
        StringBuilder binary;
        ArrayList<String> binaryStr = new ArrayList<String>();
        Log.e("IKJJ", "" + decodeStr.charAt(25));
        for (int i = 0; i < messageChar.length; i++) {
            int val = messageChar[i];
            binary = new StringBuilder();
            for (int j = 0; j < 7; j++) {
                val <<= 1;
                binary.append((val & 0x80) == 0 ? 0 : 1);
            }
            binaryStr.add(binary.toString());
            Log.e("BINARY CHAR", binary.toString() + "-----------" + i + "----------" + messageChar[i]);

        }

        // The prefix is checked on the original argument because this method is public. The fixed
        // positions read below go up to 108, so the body must have at least 109 characters;
        // otherwise get throws IndexOutOfBoundsException and FIRST_RUN stays unchanged.
        if (messageStr.substring(0, 1).equals("&")) {
            Log.e("KKKKK3", "" + accId);
            getLastSystemState(binaryStr.get(9), binaryStr.get(10), binaryStr.get(11), binaryStr.get(12), binaryStr.get(13), binaryStr.get(14));
            getDate(binaryStr.get(17), binaryStr.get(18), binaryStr.get(19), binaryStr.get(20), binaryStr.get(21));
            getHardwareVersion(binaryStr.get(24));
            //GET THE REQUEST INFOS
            getAdminsStatus(binaryStr.get(25));
            getEnabledSMSNumbers(binaryStr.get(26), binaryStr.get(27));
            getEnabledCALLNumbers(binaryStr.get(28), binaryStr.get(29));
            getDialSequenceAndMore(binaryStr.get(30));
            int index;
            ArrayList<String> remoteSettingsByte = new ArrayList<>();
            // Positions 31 to 46 inclusive are sixteen bytes, one per remote, numbered 1 to 16 in
            // order.
            for (index = 31; index <= 46; index++) {
                remoteSettingsByte.add(binaryStr.get(index));
            }
            getRemoteSettings(remoteSettingsByte);

            ArrayList<String> wirelessSensorByte = new ArrayList<>();
            // Positions 47 to 62 inclusive are sixteen bytes, one per wireless sensor, numbered 1
            // to 16.
            for (index = 47; index <= 62; index++) {
                wirelessSensorByte.add(binaryStr.get(index));
            }
            getWirelessSensorSettings(wirelessSensorByte);
            // Each relay takes five consecutive bytes: mode, pulse, second, minute and hour. The
            // last argument is the row id, 1 to 4.
            getOptionRelaySettings(binaryStr.get(63), binaryStr.get(64), binaryStr.get(65), binaryStr.get(66), binaryStr.get(67), 1);
            getOptionRelaySettings(binaryStr.get(68), binaryStr.get(69), binaryStr.get(70), binaryStr.get(71), binaryStr.get(72), 2);
            getOptionRelaySettings(binaryStr.get(73), binaryStr.get(74), binaryStr.get(75), binaryStr.get(76), binaryStr.get(77), 3);
            getOptionRelaySettings(binaryStr.get(78), binaryStr.get(79), binaryStr.get(80), binaryStr.get(81), binaryStr.get(82), 4);
            // The message flags and the alarm time come from positions 83 and 85.
            getMessageSettings(binaryStr.get(83), binaryStr.get(85));
            getChirpSettings(binaryStr.get(86), "ArmAway", 1);
            getChirpSettings(binaryStr.get(87), "ArmStay", 2);
            getChirpSettings(binaryStr.get(88), "DisArm", 3);
            getChirpSettings(binaryStr.get(89), "AlarmedReminder", 4);
            getDelayAlarmSetting(binaryStr.get(90));
            ArrayList<String> zoneSettings = new ArrayList<>();
            // Positions 91 to 95 are five bytes that become zones 1 to 5.
            for (index = 91; index <= 95; index++) {
                zoneSettings.add(binaryStr.get(index));
            }
            getZoneSettings(zoneSettings);
            getChimeSettings(binaryStr.get(96), binaryStr.get(97));
            getEnabledAlarmContacts(binaryStr.get(98), binaryStr.get(99));
            ArrayList<String> adminReports = new ArrayList<>();
            // Positions 100 to 108 are nine bytes that become admin report rows 1 to 9.
            for (index = 100; index <= 108; index++) {
                adminReports.add(binaryStr.get(index));
            }
            getAdminReports(adminReports);


            // The first-run flag is cleared only after every parser has returned without throwing;
            // then the screens are told to reload.
            SharedPreferenceHelper.setSharedPreferenceBoolean(context, Statics.FIRST_RUN, false);
            EventBus.getDefault().post(new EventRestartActivities("restart"));

        } else {
            Log.e("ERROR", "NOT VALID SYSTEM INFO");
        }
    }


    /**
     * The hardware version is the byte value minus 64; for example, "1000011" is 67 and gives "3".
     * A byte with bit 6 clear gives a negative number. The row id is fixed at 1, so after the
     * earlier delete the account holds a single hardware row.
     */
    public void getHardwareVersion(String binaryStr) {

        int modelHardware = Integer.parseInt(binaryStr, 2);
        int modelFinal = modelHardware - 64;
        Log.e("HARDWARE VERSION44444", "" + modelHardware);


        HardwareDA hardwareDA = new HardwareDA();
        hardwareDA.setHardwareInfoBinaryStr(binaryStr);
        hardwareDA.setHardwareVersion(String.valueOf(modelFinal));
        hardwareDA.setAccountId(accId);
        hardwareDA.setIdTbl(1);
        hardwareDA.save();


    }

    /**
     * Minor is bits 5 and 4 and major is bits 3 to 0; bit 6 is ignored. For example, "0011010"
     * gives minor 01 = 1 and major 1010 = 10, so the result is "10.1". The string is also stored
     * in preferences.
     */
    public String getSoftwareVersion(String binaryStr) {
        int versionMinorInt = Integer.parseInt(binaryStr.substring(1, 3), 2);
        int versionMajorInt = Integer.parseInt(binaryStr.substring(3, binaryStr.length()), 2);
        String softwareVersion = versionMajorInt + "." + versionMinorInt;

        Log.e("SOFTWARE VERSION", softwareVersion);
        SharedPreferenceHelper.setSharedPreferenceString(context, Statics.SOFTWARE_VERSION, softwareVersion);
        return softwareVersion;
    }

    /**
     * Bits 5 and 4 give the admin number plus one, and bits 0 to 3 are the enabled flags of admins
     * 1 to 4. For example, "0100110" gives 10 = 2, so admin 3, with admins 2 and 3 enabled. The
     * admin number also goes to preferences under ADMIN_NUMBER.
     */
    public void getAdminsStatus(String binaryStr) {

        Log.e("ADMINBINARY", binaryStr);

        int requestFromAdminNumber = Integer.parseInt(binaryStr.substring(1, 3), 2) + 1;
        Log.e("REQUEST ADMIN NUMBER***", "" + binaryStr.substring(1, 3));
        Log.e("REQUEST ADMIN NUMBER", "" + requestFromAdminNumber);

        SharedPreferenceHelper.setSharedPreferenceInt(context, Statics.ADMIN_NUMBER, requestFromAdminNumber);
        AdminStatusDA adminStatusDA = new AdminStatusDA();

        ArrayList<Boolean> adminsStatusList = new ArrayList<>();
        for (int i = 7; i >= 4; i--) {
            adminsStatusList.add("1".equals(binaryStr.substring(i - 1, i)));
            Log.e("ADMINS STATUS", "" + "1".equals(binaryStr.substring(i - 1, i)));
        }
        adminStatusDA.setAccountNumber(accId);
        adminStatusDA.setAdminNumber(requestFromAdminNumber);
        adminStatusDA.setAdmin_1("1".equals(binaryStr.substring(6, 7)));
        Log.e("ADMINS STATUS", "" + "1".equals(binaryStr.substring(6, 7)));
        adminStatusDA.setAdmin_2("1".equals(binaryStr.substring(5, 6)));
        Log.e("ADMINS STATUS", "" + "1".equals(binaryStr.substring(5, 6)));
        adminStatusDA.setAdmin_3("1".equals(binaryStr.substring(4, 5)));
        Log.e("ADMINS STATUS", "" + "1".equals(binaryStr.substring(4, 5)));
        adminStatusDA.setAdmin_4("1".equals(binaryStr.substring(3, 4)));
        Log.e("ADMINS STATUS", "" + "1".equals(binaryStr.substring(3, 4)));

        adminStatusDA.save();


    }


    /**
     * Reads characters 5 down to 1, which are bits 1 to 5, so the first byte gives SMS numbers 1
     * to 5 and the second gives 6 to 10; bits 0 and 6 are not read. For example, "0010011" enables
     * numbers 1 and 4 and disables 2, 3 and 5.
     */
    public void getEnabledSMSNumbers(String binaryStr1_5, String binaryStr6_10) {

        int i;
        ArrayList<Boolean> smsEnabledStatusList = new ArrayList<>();
        int j = 1;
        for (i = 6; i >= 2; i--) {
            SmsNumbersDA smsNumbersDA = new SmsNumbersDA();

            smsNumbersDA.setSmsNumberStatus("1".equals(binaryStr1_5.substring(i - 1, i)));
            smsNumbersDA.setAccountNumber(accId);
            smsNumbersDA.setIdTbl(j);
            j++;
            smsNumbersDA.save();

            smsEnabledStatusList.add("1".equals(binaryStr1_5.substring(i - 1, i)));
            Log.e("SMSs STATUS 1_5", "" + "1".equals(binaryStr1_5.substring(i - 1, i)));
        }
        for (i = 6; i >= 2; i--) {

            SmsNumbersDA smsNumbersDA = new SmsNumbersDA();
            smsNumbersDA.setSmsNumberStatus("1".equals(binaryStr6_10.substring(i - 1, i)));
            smsNumbersDA.setAccountNumber(accId);
            smsNumbersDA.setIdTbl(j);
            j++;
            smsNumbersDA.save();

            smsEnabledStatusList.add("1".equals(binaryStr6_10.substring(i - 1, i)));
            Log.e("SMSs STATUS 6_10", "" + "1".equals(binaryStr6_10.substring(i - 1, i)));
        }

    }


    /**
     * Uses the same bit layout and numbering as getEnabledSMSNumbers, but the status, account and
     * row id 1 to 10 go through the constructor.
     */
    public void getEnabledCALLNumbers(String binaryStr11_15, String binaryStr16_20) {
        int i;
        ArrayList<Boolean> callEnabledStatusList = new ArrayList<>();
        int j = 1;
        for (i = 6; i >= 2; i--) {
            CallNumbersDA callNumbersDA = new CallNumbersDA("1".equals(binaryStr11_15.substring(i - 1, i)), accId, j);
            j++;
            callNumbersDA.save();

            callEnabledStatusList.add("1".equals(binaryStr11_15.substring(i - 1, i)));
            Log.e("CALLs STATUS 10_15", "" + "1".equals(binaryStr11_15.substring(i - 1, i)));
        }
        for (i = 6; i >= 2; i--) {
            CallNumbersDA callNumbersDA = new CallNumbersDA("1".equals(binaryStr16_20.substring(i - 1, i)), accId, j);
            j++;
            callNumbersDA.save();
            callEnabledStatusList.add("1".equals(binaryStr16_20.substring(i - 1, i)));
            Log.e("CALLs STATUS 16_20", "" + "1".equals(binaryStr16_20.substring(i - 1, i)));
        }

    }

    /**
     * Bit 5 is the city code flag, bit 4 the line access flag, and the low two bits (0 to 3)
     * choose one of the four dial orders. For example, "0110001" sets both flags and low bits 01 =
     * 1, which selects the GSM-first sequence with the line call last. The chosen text is saved in
     * the table and in preferences.
     */
    public void getDialSequenceAndMore(String binaryStr) {

        //for check If the line and region code are enabled
        boolean lineAccess = "1".equals(binaryStr.substring(2, 3));
        boolean cityCode = "1".equals(binaryStr.substring(1, 2));

        SharedPreferenceHelper.setSharedPreferenceBoolean(context, Statics.LINE_ACCESS, lineAccess);
        SharedPreferenceHelper.setSharedPreferenceBoolean(context, Statics.CITY_CODE, cityCode);
        String sequence;
        int dialSequence = Integer.parseInt(binaryStr.substring(5, binaryStr.length()), 2);

        Log.e("SEQQQQQQQQQQ", "" + dialSequence);
        switch (dialSequence) {
            case 0:
                sequence = "SMS  >  GSM Call  >  Line Call";
                break;
            case 1:
                sequence = "GSM Call  >  SMS  >  Line Call";
                break;
            case 2:
                sequence = "SMS  >  GSM Call";
                break;
            case 3:
                sequence = "GSM Call  >  SMS";
                break;
            default:
                sequence = "NOT SET";
                break;
        }


        DialSequenceDA dialSequenceDA = new DialSequenceDA();

        dialSequenceDA.setAccountId(accId);
        dialSequenceDA.setDialSequence(sequence);
        dialSequenceDA.setDialSequenceBinaryStr(binaryStr);
        dialSequenceDA.setIdTbl(1);
        dialSequenceDA.save();

        SharedPreferenceHelper.setSharedPreferenceString(context, Statics.DIAL_SEQUENCE, sequence);

    }


    //one byte for each remote
    public void getRemoteSettings(ArrayList<String> remoteSettingsByte) {

        // One row per byte, with row id and remote number both set to i+1. Bit 5 means added and
        // bit 4 means bypassed. Bits 3 to 0 are the four button flags, S3 down to S0, with bit 0
        // being S0. The nickname starts as "...".
        for (int i = 0; i < remoteSettingsByte.size(); i++) {
            RemoteSettingsDA remoteSettings = new RemoteSettingsDA();
            remoteSettings.setIdTbl(i + 1);
            remoteSettings.setRemoteNumber(i + 1);
            remoteSettings.setByPassRemote("1".equals(remoteSettingsByte.get(i).substring(2, 3)));
            remoteSettings.setAddedRemote("1".equals(remoteSettingsByte.get(i).substring(1, 2)));
            remoteSettings.setNicknameRemote("...");
            remoteSettings.setS0_Disarm("1".equals(remoteSettingsByte.get(i).substring(6, 7)));
            remoteSettings.setS1_ArmAway("1".equals(remoteSettingsByte.get(i).substring(5, 6)));
            remoteSettings.setS2_ArmStay("1".equals(remoteSettingsByte.get(i).substring(4, 5)));
            remoteSettings.setS3_OptionRelay1("1".equals(remoteSettingsByte.get(i).substring(3, 4)));
            remoteSettings.setBinaryRemoteButton(remoteSettingsByte.get(i));

            Log.e("JJJJJJJJJJJJ", "" + "1".equals(remoteSettingsByte.get(i).substring(1, 2)));
            remoteSettings.setAccountNumber(accId);
            remoteSettings.save();
            Log.e("JJJJJJJJJJJJ22222222", "" + RemoteSettingsDA.getAllRemotes(1).size());

        }
    }

    public void getWirelessSensorSettings(ArrayList<String> wirelessSensorByte) {
        // Bit 5 means the sensor exists, bit 4 bypass and bit 3 low battery, and the low three
        // bits are the zone, 0 to 7. For example, "0110011" is present and bypassed with battery
        // fine, and belongs to zone 3.
        for (int i = 0; i < wirelessSensorByte.size(); i++) {
            WirelessSensorDA wirelessSensor = new WirelessSensorDA();
            wirelessSensor.setIdTbl(i + 1);
            wirelessSensor.setWirelessSensorNumber(i + 1);
            wirelessSensor.setExistSensor("1".equals(wirelessSensorByte.get(i).substring(1, 2)));
            wirelessSensor.setByPassSensor("1".equals(wirelessSensorByte.get(i).substring(2, 3)));
            wirelessSensor.setLowBattery("1".equals(wirelessSensorByte.get(i).substring(3, 4)));
            wirelessSensor.setNicknameZone("...");
            int zoneNumber = Integer.parseInt(wirelessSensorByte.get(i).substring(4, wirelessSensorByte.get(i).length()), 2);

            wirelessSensor.setBelongToZone(zoneNumber);
            wirelessSensor.setBinaryWirelessSensor(wirelessSensorByte.get(i));
            wirelessSensor.setAccountNumber(accId);
            wirelessSensor.save();

        }
    }

    /**
     * Bit 3 of the mode byte means the relay is supported, bit 4 is its status, and bits 1 to 0
     * are the mode. For example, "0001110" is supported, on, mode 2. Mode 2 reads the pulse byte's
     * low four bits (0 to 15). Mode 3 reads the low six bits of the second, minute and hour bytes
     * (0 to 63 each). Modes 0 and 1 keep only the raw bytes, which are stored in every case.
     */
    public void getOptionRelaySettings(String binaryOptionRelay, String binaryPulse, String binarySecond, String binaryMinute, String binaryHour, int tblId) {
        OptionRelayDA optionRelay1DA = new OptionRelayDA();
        boolean supportOptionRelay = "1".equals(binaryOptionRelay.substring(3, 4));
        boolean optionRelayStatus = "1".equals(binaryOptionRelay.substring(4, 5));
        int optionRelayMode = Integer.parseInt(binaryOptionRelay.substring(5, 7), 2);

        optionRelay1DA.setBinaryOptionRelay(binaryOptionRelay);
        optionRelay1DA.setBinaryPulse(binaryPulse);
        optionRelay1DA.setBinaryHour(binaryHour);
        optionRelay1DA.setBinaryMinute(binaryMinute);
        optionRelay1DA.setBinarySecond(binarySecond);


        optionRelay1DA.setIdTbl(tblId);

        switch (optionRelayMode) {
            case 0:
                optionRelay1DA.setOptionRelayMode(0);
                break;
            case 1:
                optionRelay1DA.setOptionRelayMode(1);
                break;
            case 2:
                optionRelay1DA.setOptionRelayMode(2);
                int pulseTimeValue = Integer.parseInt(binaryPulse.substring(3, 7), 2);
                optionRelay1DA.setPulseTimeValue(pulseTimeValue);

                break;
            case 3:
                optionRelay1DA.setOptionRelayMode(3);
                int secondTimer = Integer.parseInt(binarySecond.substring(1, binarySecond.length()), 2);
                int minuteTimer = Integer.parseInt(binaryMinute.substring(1, binaryMinute.length()), 2);
                int hourTimer = Integer.parseInt(binaryHour.substring(1, binaryHour.length()), 2);
                optionRelay1DA.setSecondTimer(secondTimer);
                optionRelay1DA.setMinuteTimer(minuteTimer);
                optionRelay1DA.setHourTimer(hourTimer);
                break;
            default:
                optionRelay1DA.setOptionRelayMode(0);
                break;
        }

        optionRelay1DA.setSupportOptionRelay(supportOptionRelay);
        optionRelay1DA.setOptionRelayStatus(optionRelayStatus);
        optionRelay1DA.setNicknameOptionRelay("...");

        // Icon 1 and the "..." nickname are starting values for every relay, whatever it reported.
        optionRelay1DA.setIconNum(1);
        optionRelay1DA.setAccountNumber(accId);
        optionRelay1DA.save();

        try {
            Log.e("OPTIONNNNNN", "" + optionRelay1DA.getBinaryOptionRelay());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public void getMessageSettings(String binaryStr, String binaryAlarmTime) {
        MessagesSettingsDA messagesSettingsDA = new MessagesSettingsDA();
        // Bit 0 is the alarm message flag, bit 1 fire, bit 2 tamper and bit 3 panic. The alarm
        // time is bits 4 to 0 of the second byte, so 0 to 31.
        messagesSettingsDA.setAlarmMessage("1".equals(binaryStr.substring(6, binaryStr.length())));
        messagesSettingsDA.setFireMessage("1".equals(binaryStr.substring(5, 6)));
        messagesSettingsDA.setTamperMessage("1".equals(binaryStr.substring(4, 5)));
        messagesSettingsDA.setPanicMessage("1".equals(binaryStr.substring(3, 4)));

        messagesSettingsDA.setBinaryAlarmTime(binaryAlarmTime);
        int alarmTime = Integer.parseInt(binaryAlarmTime.substring(2, 7), 2);
        messagesSettingsDA.setAlarmTime(alarmTime);
        messagesSettingsDA.setAccountNumber(accId);
        messagesSettingsDA.save();
    }


    public void getChirpSettings(String binaryStr, String chirpState, int tblId) {
        // Splits the byte into bits 4 to 3 and bits 2 to 0 and passes them as two numbers; for
        // example, "0011101" gives 3 and 5. The two false flags are fixed, and chirpState and
        // tblId identify which of the four chirp rows this is.
        ChirpSettingsDA chirpSettingsDA = new ChirpSettingsDA(false, Integer.parseInt(binaryStr.substring(2, 4), 2), Integer.parseInt(binaryStr.substring(4, binaryStr.length()), 2), chirpState, binaryStr, false, accId, tblId);
        chirpSettingsDA.save();
    }

    public void getDelayAlarmSetting(String binaryStr) {
        // The delay count is bits 3 to 0, so 0 to 15; the raw byte is saved with it.
        int delayAlarmNum = Integer.parseInt(binaryStr.substring(3, 7), 2);
        DelayAlarmSettingsDA delayAlarmSettingsDA = new DelayAlarmSettingsDA(delayAlarmNum, binaryStr, accId, false);
        delayAlarmSettingsDA.save();
    }


    //last state
    public void getLastSystemState(String changedAndPowerStateBinary, String changeStateByAdminOrRemoteBinary, String lastAlarmStateBinary, String sirenStateBinary, String lastPowerAndSystemStateBinary, String alarmType) {
        // Takes positions 9 to 14 from translateMessage and writes one state row, then an alarm
        // type row from the sixth byte.
        Log.e("QQQQQ", "QQQQEQEQE");
        LastSystemStateDA lastSystemStateDA = new LastSystemStateDA();
        lastSystemStateDA.setChangedAndPowerStateBinary(changedAndPowerStateBinary);

        // Bits 1 to 0 are the system state number, bits 3 to 2 the battery state and bit 5 the
        // forced alarm flag. For example, "0101101" is state 1, battery 3, forced.
        // changeStateSystem later overwrites only the two state bits.
        lastSystemStateDA.setSystemStateNumber(Integer.parseInt(changedAndPowerStateBinary.substring(5, changedAndPowerStateBinary.length()), 2));
        lastSystemStateDA.setBatteryState(Integer.parseInt(changedAndPowerStateBinary.substring(3, 5), 2));
        lastSystemStateDA.setForcedAlarm("1".equals(changedAndPowerStateBinary.substring(1, 2)));

        lastSystemStateDA.setChangeStateByAdminOrRemoteBinary(changeStateByAdminOrRemoteBinary);

        // The low five bits identify who changed the state. Values 1 to 4 are an admin, and 16 or
        // more is a remote, which is the range intToBinary produces by adding 15. For 0 or 5 to 15
        // neither setter runs, but the combined number is still stored.
        if ((Integer.parseInt(changeStateByAdminOrRemoteBinary.substring(2, changeStateByAdminOrRemoteBinary.length()), 2) == 1) || (Integer.parseInt(changeStateByAdminOrRemoteBinary.substring(2, changeStateByAdminOrRemoteBinary.length()), 2) == 2) ||
                (Integer.parseInt(changeStateByAdminOrRemoteBinary.substring(2, changeStateByAdminOrRemoteBinary.length()), 2) == 3) || (Integer.parseInt(changeStateByAdminOrRemoteBinary.substring(2, changeStateByAdminOrRemoteBinary.length()), 2) == 4)) {
            lastSystemStateDA.setChangeAdminNumber(Integer.parseInt(changeStateByAdminOrRemoteBinary.substring(2, changeStateByAdminOrRemoteBinary.length()), 2));
            lastSystemStateDA.setChangeRemoteNumber(0);

        } else if (Integer.parseInt(changeStateByAdminOrRemoteBinary.substring(2, changeStateByAdminOrRemoteBinary.length()), 2) >= 16) {
            lastSystemStateDA.setChangeAdminNumber(0);
            lastSystemStateDA.setChangeRemoteNumber(Integer.parseInt(changeStateByAdminOrRemoteBinary.substring(2, changeStateByAdminOrRemoteBinary.length()), 2));
        }
        lastSystemStateDA.setChangeAdminOrRemoteNumber(Integer.parseInt(changeStateByAdminOrRemoteBinary.substring(2, changeStateByAdminOrRemoteBinary.length()), 2));

        lastSystemStateDA.setLastAlarmStateBinary(lastAlarmStateBinary);
        lastSystemStateDA.setAlarmNow("1".equals(lastAlarmStateBinary.substring(1, 2)));

        // Bit 5 is alarm-now. Values 0 to 5 in the low five bits name a zone (0 included), 16 or
        // more name a wireless sensor, and 6 to 15 set neither.
        if (Integer.parseInt(lastAlarmStateBinary.substring(2, lastAlarmStateBinary.length()), 2) <= 5) {
            lastSystemStateDA.setTriggerByZoneNumber(Integer.parseInt(lastAlarmStateBinary.substring(2, lastAlarmStateBinary.length()), 2));
            lastSystemStateDA.setWLSNumber(0);
        } else if (Integer.parseInt(lastAlarmStateBinary.substring(2, lastAlarmStateBinary.length()), 2) >= 16) {
            lastSystemStateDA.setTriggerByZoneNumber(0);
            lastSystemStateDA.setWLSNumber(Integer.parseInt(lastAlarmStateBinary.substring(2, lastAlarmStateBinary.length()), 2));
        }
        lastSystemStateDA.setZoneOrWLSNumber(Integer.parseInt(lastAlarmStateBinary.substring(2, lastAlarmStateBinary.length()), 2));

        lastSystemStateDA.setSirenStateBinary(sirenStateBinary);
        lastSystemStateDA.setSirenStatus("1".equals(sirenStateBinary.substring(1, 2)));


        // Bit 5 is the siren flag. Values 0 to 4 name the admin who cancelled it, 16 or more a
        // remote, and 5 to 15 set neither.
        if (Integer.parseInt(sirenStateBinary.substring(2, sirenStateBinary.length()), 2) <= 4) {
            lastSystemStateDA.setCanceledSirenByAdminNumber(Integer.parseInt(sirenStateBinary.substring(2, sirenStateBinary.length()), 2));
            lastSystemStateDA.setCanceledSirenByRemoteNumber(0);
        } else if (Integer.parseInt(sirenStateBinary.substring(2, sirenStateBinary.length()), 2) >= 16) {
            lastSystemStateDA.setCanceledSirenByAdminNumber(0);
            lastSystemStateDA.setCanceledSirenByRemoteNumber(Integer.parseInt(sirenStateBinary.substring(2, sirenStateBinary.length()), 2));
        }

        lastSystemStateDA.setCanceledSirenByAdminOrRemoteNumber(Integer.parseInt(sirenStateBinary.substring(2, sirenStateBinary.length()), 2));


        lastSystemStateDA.setLastPowerAndSystemStateBinary(lastPowerAndSystemStateBinary);
        lastSystemStateDA.setDialingStopped("1".equals(lastPowerAndSystemStateBinary.substring(1, 2)));

        // Bit 5 is the dialing-stopped flag, and the canceller follows the same 0–4 admin and
        // 16-and-up remote split as the siren byte.
        if (Integer.parseInt(lastPowerAndSystemStateBinary.substring(2, lastPowerAndSystemStateBinary.length()), 2) <= 4) {
            lastSystemStateDA.setCanceledDialingByAdminNumber(Integer.parseInt(lastPowerAndSystemStateBinary.substring(2, lastPowerAndSystemStateBinary.length()), 2));
            lastSystemStateDA.setCanceledDialingByRemoteNumber(0);
        } else if (Integer.parseInt(lastPowerAndSystemStateBinary.substring(2, lastPowerAndSystemStateBinary.length()), 2) >= 16) {
            lastSystemStateDA.setCanceledDialingByAdminNumber(0);
            lastSystemStateDA.setCanceledDialingByRemoteNumber(Integer.parseInt(lastPowerAndSystemStateBinary.substring(2, lastPowerAndSystemStateBinary.length()), 2));
        }

        lastSystemStateDA.setCanceledDialingByAdminOrRemoteNumber(Integer.parseInt(lastPowerAndSystemStateBinary.substring(2, lastPowerAndSystemStateBinary.length()), 2));

        lastSystemStateDA.setAccountNumber(accId);
        Log.e("YIYIYI", "YIYIYIY");
        lastSystemStateDA.save();

        //update the alarm type by last system state
        Log.e("ALARM TYPE STR", "" + alarmType);
        // The alarm type number is the byte's last three bits; for example, "0000101" gives 5. The
        // onReceive alarm branch writes values with the same layout.
        AlarmTypeDA alarmTypeDA = new AlarmTypeDA(Integer.parseInt(alarmType.substring(4, alarmType.length()), 2), alarmType, accId, false);
        alarmTypeDA.save();

    }


    //date system
    public void getDate(String yearBinary, String monthBinary, String dayBinary, String hourBinary, String minuteBinary) {
        SystemDateDA systemDateDA = new SystemDateDA();
        // Each field is the byte's low six bits, and the year adds 94. For example, year "0000101"
        // gives 5 + 94 = 99.
        systemDateDA.setSystemYear(Integer.parseInt(yearBinary.substring(1, yearBinary.length()), 2) + 94);
        systemDateDA.setSystemMonth(Integer.parseInt(monthBinary.substring(1, monthBinary.length()), 2));
        systemDateDA.setSystemDay(Integer.parseInt(dayBinary.substring(1, dayBinary.length()), 2));
        systemDateDA.setSystemHour(Integer.parseInt(hourBinary.substring(1, hourBinary.length()), 2));
        systemDateDA.setSystemMinute(Integer.parseInt(minuteBinary.substring(1, minuteBinary.length()), 2));
        systemDateDA.setAccountNumber(accId);
        systemDateDA.save();

        // The date is read back from the table and stored under "time", replacing the message
        // prefix the onReceive branches keep there. Parts are not zero-padded, so 7:05 shows as
        // "7:5". A null result throws inside the try and is only logged.
        SystemDateDA systemTime = SystemDateDA.getAllTime(accId);
        try {
            SharedPreferenceHelper.setSharedPreferenceString(context, "time", systemTime.getSystemYear() + "/" + systemTime.getSystemMonth() + "/" + systemTime.getSystemDay() + "  " + systemTime.getSystemHour() + ":" + systemTime.getSystemMinute());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TIME", "" + e);
        }

    }

    public void getZoneSettings(ArrayList<String> zoneSettingsBinary) {
        ZoneSettingDA zoneSettingDA;
        // One row per byte, with ids 1 to 5. Bit 5 is the current state, bit 4 bypass and bit 3
        // chime, and the low three bits are the zone type, 0 to 7.
        for (int i = 0; i < zoneSettingsBinary.size(); i++) {
            zoneSettingDA = new ZoneSettingDA();
            zoneSettingDA.setIdTbl(i + 1);
            zoneSettingDA.setStateNow("1".equals(zoneSettingsBinary.get(i).substring(1, 2)));
            zoneSettingDA.setBypassZone("1".equals(zoneSettingsBinary.get(i).substring(2, 3)));
            zoneSettingDA.setChimeZone("1".equals(zoneSettingsBinary.get(i).substring(3, 4)));
            zoneSettingDA.setZoneType(Integer.parseInt(zoneSettingsBinary.get(i).substring(4, zoneSettingsBinary.get(i).length()), 2));
            zoneSettingDA.setZoneSettingBinary(zoneSettingsBinary.get(i));
            zoneSettingDA.setNickNameZone("...");
            zoneSettingDA.setAccountNumber(accId);
            zoneSettingDA.save();


        }
    }

    public void getChimeSettings(String binary1Chime, String binary2Chime) {
        // The first byte's low four bits form one number. From the second byte, bits 2 and 1 are
        // passed both as two flags and together as a two-bit number, and bit 0 is another flag.
        // The row id is fixed at 1.
        ChimeSettingsDA chimeSettingsDA = new ChimeSettingsDA(Integer.parseInt(binary1Chime.substring(3, binary1Chime.length()), 2), "1".equals(binary2Chime.substring(5, 6)), "1".equals(binary2Chime.substring(4, 5)), Integer.parseInt(binary2Chime.substring(4, 6), 2), binary1Chime, binary2Chime, false, "1".equals(binary2Chime.substring(6, 7)), accId, 1);
        chimeSettingsDA.save();
    }

    /**
     * Uses the same bit layout as getEnabledSMSNumbers: bits 1 to 5 of each byte become contacts 1
     * to 10, each with the "..." nickname.
     */
    public void getEnabledAlarmContacts(String binaryStr1_5, String binaryStr6_10) {
        int i;
        ArrayList<Boolean> callEnabledStatusList = new ArrayList<>();
        int j = 1;
        for (i = 6; i >= 2; i--) {
            AlarmContactDA alarmContactDA = new AlarmContactDA("1".equals(binaryStr1_5.substring(i - 1, i)), accId);
            alarmContactDA.setIdTbl(j);
            j++;
            try {
                alarmContactDA.setAlarmContactNickName("...");
            } catch (Exception e) {
                e.printStackTrace();
            }
            alarmContactDA.save();

            callEnabledStatusList.add("1".equals(binaryStr1_5.substring(i - 1, i)));
            Log.e("CALLs STATUS 10_15", "" + "1".equals(binaryStr1_5.substring(i - 1, i)));
        }
        for (i = 6; i >= 2; i--) {
            AlarmContactDA alarmContactDA = new AlarmContactDA("1".equals(binaryStr6_10.substring(i - 1, i)), accId);
            alarmContactDA.setIdTbl(j);
            j++;
            try {
                alarmContactDA.setAlarmContactNickName("...");
            } catch (Exception e) {
                e.printStackTrace();
            }
            alarmContactDA.save();
            callEnabledStatusList.add("1".equals(binaryStr6_10.substring(i - 1, i)));
            Log.e("CALLs STATUS 16_20", "" + "1".equals(binaryStr6_10.substring(i - 1, i)));
        }

    }

    /**
     * Each byte yields four flags, bits 0 to 3 in that order, plus its raw string. The constructor
     * gets both the zero-based index and i+1, so rows are numbered 1 to 9.
     */
    private void getAdminReports(ArrayList<String> adminReportsList) {
        for (int i = 0; i < adminReportsList.size(); i++) {
            AdminReportsDA adminReportsDA = new AdminReportsDA("1".equals(adminReportsList.get(i).substring(6, adminReportsList.get(i).length())),
                    "1".equals(adminReportsList.get(i).substring(5, 6)),
                    "1".equals(adminReportsList.get(i).substring(4, 5)),
                    "1".equals(adminReportsList.get(i).substring(3, 4)),
                    false,
                    adminReportsList.get(i),
                    false, i, accId, i + 1);
            adminReportsDA.save();
        }
    }


    /**
     * Keeps the first five characters of the stored state byte and replaces the rest with the
     * two-bit code. For example, "0101001" with "00" becomes "0101000". This is the same field
     * getLastSystemState reads as the system state number. A missing row throws inside the try and
     * is only logged.
     */
    public void changeStateSystem(String twoBinary, int stateInt) {
        LastSystemStateDA lastSystemStateDA = LastSystemStateDA.getLastSystemState(accId);
        try {
            Log.e("1111111111", "33333");
            String lastSysStateStrAll = lastSystemStateDA.getChangedAndPowerStateBinary();
            StringBuilder lastSysStateBuilder = new StringBuilder(lastSysStateStrAll);
            lastSysStateBuilder.replace(5, lastSysStateStrAll.length(), twoBinary);

            LastSystemStateDA.updateStateSystem(lastSysStateBuilder.toString(), stateInt, accId);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("WWWWWWW", e + "22222222");
        }
    }

    /**
     * Joins every captured group into one decimal number. A non-digit in the groups makes parseInt
     * throw, and that exception reaches the catch in onReceive.
     */
    public String intToBinary(Matcher m, boolean admin) {

        StringBuilder stringBuilder = new StringBuilder();
        for (int j = 1; j <= m.groupCount(); j++) {
            stringBuilder.append(m.group(j));
        }

        int adminOrRemoteNumber;
        if (!admin) {
            // Adding 15 moves remote 1 to 16, so remote numbers land in the range of 16 and up
            // that getLastSystemState treats as a remote.
            adminOrRemoteNumber = Integer.parseInt(stringBuilder.toString()) + 15;
        } else {
            adminOrRemoteNumber = Integer.parseInt(stringBuilder.toString());
        }
        char ch = (char) adminOrRemoteNumber;
        System.out.println(adminOrRemoteNumber);
        System.out.println(ch);

        //to byte and binary
        StringBuilder binary = new StringBuilder();
        // Only bits 6 to 0 are emitted, most significant first. For example, 18 gives "0010010",
        // and higher bits of a larger number are dropped.
        int val = ch;
        for (int j = 0; j < 7; j++) {
            val <<= 1;
            binary.append((val & 0x80) == 0 ? 0 : 1);
        }
        Log.e("BINARY CHAR", binary.toString() + "---------------------" + ch);


        return binary.toString();
    }
    
    /**
     * Tests the character at index-1, which is bit 7-index of a 7-character string; for example,
     * checkTF(s, 7) tests bit 0.
     */
    public boolean checkTF(String binaryStr, int index) {
        Log.e("ADMINS STATUS", "" + "1".equals(binaryStr.substring(index - 1, index)));
        return "1".equals(binaryStr.substring(index - 1, index));
    }
}
