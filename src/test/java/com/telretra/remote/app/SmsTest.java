/*
 * Feeds panel SMS into the app through the system's SMS-received broadcast and checks what the
 * app's receiver makes of each kind. Alarm reports are stored as an alarm type plus the triggering
 * zone and start a notification service. State-change reports are stored as a state plus who
 * changed it. System-info frames rebuild a device's settings tables, and any other reply pops up
 * on the open dashboard. Every test first registers a device through TestSupport, so account 1 is
 * the registered SIM, and account 2 is any device added after it; the rows and bits helpers at the
 * end read the stored rows back as bit strings.
 */
package com.telretra.remote.app;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.telretra.remote.app.da.*;
import com.telretra.remote.app.service.NotifyService;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static com.telretra.remote.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {
    /**
     * Timestamp line that leads every alarm and state report; the replies in
     * anyOtherReplyIsShownOnTheOpenDashboard lack it and go to the dialog path.
     */
    static final String TIME = "98/7/15 9:30:00\n";

    @Test
    public void anAlarmStoresTypeAndZoneAndItsNotificationOpensTheDashboard() {
        openDashboard();
        // Each alarm text gets " زون " and an Arabic-Indic digit from U+0661 upward, so iteration
        // i reports zone i + 1. The types array holds the alarm type expected for each text, in
        // the same order.
        String[] alarms = {"هشدار خطر سرقت", "هشدار خطر آتش سوزی", "اضطرار", "دستکاری"};
        int[] types = {1, 3, 5, 4};
        for (int i = 0; i < alarms.length; i++) {
            receiveSms(DEVICE, TIME + alarms[i] + " زون " + (char) ('\u0661' + i));
            assertEquals(types[i], AlarmTypeDA.getAllAlarmType(1).getAlarmType());
            assertEquals(i + 1, LastSystemStateDA.getLastSystemState(1).getTriggerByZoneNumber());
        }
        // Only the first started service is inspected, although each of the four alarms went
        // through the same receiver.
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), service.getComponent().getClassName());
        // Runs the service as the system would (flags 0, start id 1) so that it posts its
        // notification, which the next lines read back as notification id 0.
        Robolectric.buildService(NotifyService.class, service).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification alarm = shadowOf(notifications).getNotification(0);
        // Opening the dashboard through the notification's own pending intent must stop the
        // service and clear every notification.
        start(MainActivity.class, shadowOf(alarm.contentIntent).getSavedIntent());
        assertEquals(NotifyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aStateChangeStoresTheNewStateAndWhoChangedIt() {
        openDashboard();
        // Remote and admin numbers map to different changer codes: remote 3, 12 and 1 give 18, 27
        // and 16 (number + 15), while admin 2, 4 and 1 give 2, 4 and 1 (the number itself).
        String[] texts = {"ریموت 3 نیمه فعال", "ریموت 12 فعال", "ریموت 1 غیرفعال", "مدیر 2 فعال", "مدیر 4 نیمه فعال",
                "مدیر 1 غیرفعال"};
        int[] states = {2, 1, 0, 1, 2, 0};
        int[] changers = {18, 27, 16, 2, 4, 1};
        for (int i = 0; i < texts.length; i++) {
            receiveSms(DEVICE, TIME + "سیستم توسط " + texts[i] + " شد.");
            LastSystemStateDA state = LastSystemStateDA.getLastSystemState(1);
            assertEquals(states[i], state.getSystemStateNumber());
            // The stored binary string is the state with bit 6 set, e.g. state 2 gives 64 + 2 = 66
            // = "1000010".
            assertEquals(Integer.toBinaryString(64 + states[i]), state.getChangedAndPowerStateBinary());
            assertEquals(changers[i], state.getChangeAdminOrRemoteNumber());
        }
    }

    @Test
    public void aSystemInfoFrameRebuildsEverySettingsTableOfItsDeviceOnly() {
        // Home becomes account 1. The frame below comes from Shop's number, so it must land in
        // account 2 only.
        register("Home", SIM, PASSWORD);
        ChooseDeviceActivity devices = startNext(ChooseDeviceActivity.class);
        addDevice(devices, "Shop", "09351112233");
        receiveSms("+989351112233", systemInfoFrame(devices, "31:1100000"));
        Class<?>[] tables = {AdminStatusDA.class, CallNumbersDA.class, ChirpSettingsDA.class, DelayAlarmSettingsDA.class,
                MessagesSettingsDA.class, OptionRelayDA.class, RemoteSettingsDA.class, SmsNumbersDA.class,
                WirelessSensorDA.class, LastSystemStateDA.class, SystemDateDA.class, ZoneSettingDA.class,
                AlarmTypeDA.class, AdminReportsDA.class, ChimeSettingsDA.class, AlarmContactDA.class,
                DialSequenceDA.class, HardwareDA.class};
        // Row count expected for each table, index for index with tables. Both accounts must end
        // up with full tables, so the frame cannot have wiped or duplicated account 1's rows.
        int[] sizes = {1, 10, 4, 1, 1, 4, 16, 10, 16, 1, 1, 5, 1, 9, 1, 10, 1, 1};
        for (int i = 0; i < tables.length; i++) {
            assertEquals(tables[i].getSimpleName(), sizes[i], rows(tables[i].asSubclass(Model.class), 1).size());
            assertEquals(tables[i].getSimpleName(), sizes[i], rows(tables[i].asSubclass(Model.class), 2).size());
        }
        // Frame byte 31 set to "1100000" marks one remote as added on account 2 only; account 1
        // keeps none.
        assertEquals(1, RemoteSettingsDA.getAllRemotes(2).size());
        assertEquals(0, RemoteSettingsDA.getAllRemotes(1).size());
    }

    @Test
    public void eachFieldGroupOfTheFrameIsDecoded() {
        register("Home", SIM, PASSWORD);
        // Every byte left out of the list stays "1000000", the frame's empty value. Each listed
        // value keeps that top bit and puts its data in the low six bits; byte 24, for example, is
        // 1000011, with low bits 000011 = 3.
        receiveSms(DEVICE, systemInfoFrame(startNext(ChooseDeviceActivity.class), "24:1000011", "25:1100101",
                "26:1000010", "27:1100000", "28:1000100", "30:1010011", "32:1100101", "62:1111011", "68:1001010",
                "69:1000111", "78:1001011", "80:1011110", "81:1000101", "82:1000010", "83:1000101", "85:1001100",
                "87:1011010", "90:1001001", "95:1110110", "96:1001100", "97:1000011", "99:1000010", "108:1001001"));
        assertEquals("3", rows(HardwareDA.class, 1).get(0).getHardwareVersion());
        AdminStatusDA admins = AdminStatusDA.getAdminsStatus(1);
        assertEquals(3, admins.getAdminNumber());
        assertEquals("1010", bits(admins.isAdmin_1(), admins.isAdmin_2(), admins.isAdmin_3(), admins.isAdmin_4()));
        assertEquals("1000000001", bits(SmsNumbersDA.getAllSMSNumbers(1), SmsNumbersDA::isSmsNumberStatus));
        assertEquals("0100000000", bits(CallNumbersDA.getAllCallNumbers(1), CallNumbersDA::isCallNumberStatus));
        assertEquals("0000010000", bits(AlarmContactDA.getAllAlarmContact(1), AlarmContactDA::isSmsNumberStatus));
        assertEquals("GSM Call  >  SMS", DialSequenceDA.getAllDialSequence(1).getDialSequence());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(SharedPreferenceHelper.getSharedPreferenceBoolean(app, Statics.LINE_ACCESS, false));
        assertFalse(SharedPreferenceHelper.getSharedPreferenceBoolean(app, Statics.CITY_CODE, true));
        // The second of the 16 remote rows; the six flags run from added down to S0.
        RemoteSettingsDA remote = rows(RemoteSettingsDA.class, 1).get(1);
        assertEquals("100101", bits(remote.isAddedRemote(), remote.isByPassRemote(), remote.isS3_OptionRelay1(),
                remote.isS2_ArmStay(), remote.isS1_ArmAway(), remote.isS0_Disarm()));
        // The sixteenth, and last, wireless sensor row.
        WirelessSensorDA sensor = rows(WirelessSensorDA.class, 1).get(15);
        assertEquals("111", bits(sensor.isExistSensor(), sensor.isByPassSensor(), sensor.isLowBattery()));
        assertEquals(3, sensor.getBelongToZone());
        List<OptionRelayDA> relays = rows(OptionRelayDA.class, 1);
        assertEquals(2, relays.get(1).getOptionRelayMode());
        assertEquals(7, relays.get(1).getPulseTimeValue());
        assertEquals(3, relays.get(3).getOptionRelayMode());
        // Relay 4 in mode 3 carries an hours:minutes:seconds timer, and relay 2 in mode 2 a pulse
        // time.
        assertEquals("2:5:30", relays.get(3).getHourTimer() + ":" + relays.get(3).getMinuteTimer() + ":" + relays.get(3).getSecondTimer());
        MessagesSettingsDA messages = rows(MessagesSettingsDA.class, 1).get(0);
        assertEquals("1010", bits(messages.isAlarmMessage(), messages.isFireMessage(), messages.isTamperMessage(), messages.isPanicMessage()));
        assertEquals(12, messages.getAlarmTime());
        ChirpSettingsDA armStay = ChirpSettingsDA.getAllChirps(1).get(1);
        assertEquals("ArmStay 3 2", armStay.getChirpState() + " " + armStay.getVolume() + " " + armStay.getChirpMode());
        assertEquals(9, DelayAlarmSettingsDA.getAlarmDelay(1).getDelayAlarm());
        ZoneSettingDA zone = ZoneSettingDA.getAllZones(1).get(4);
        assertEquals("110", bits(zone.isStateNow(), zone.isBypassZone(), zone.isChimeZone()));
        assertEquals(6, zone.getZoneType());
        ChimeSettingsDA chime = ChimeSettingsDA.getAllChimes(1).get(0);
        assertEquals(12, chime.getDelayTimeValue());
        assertEquals("101", bits(chime.isOpenMode(), chime.isCloseMode(), chime.isBypassChime()));
        AdminReportsDA report = AdminReportsDA.getAllAdminReports(1).get(8);
        assertEquals("1001", bits(report.isAdmin_1(), report.isAdmin_2(), report.isAdmin_3(), report.isAdmin_4()));
    }

    @Test
    public void anyOtherReplyIsShownOnTheOpenDashboard() {
        openDashboard();
        // A rejection text and a plain "OK" both have to reach the dialog's tvMsg verbatim, since
        // neither matches an alarm or state pattern.
        for (String reply : new String[]{"رمز نامعتبر است", "OK"}) {
            receiveSms(DEVICE, reply);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(reply, ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        }
    }

    @Test
    public void onlyTheDevicesNumberIsHeard() {
        openDashboard();
        String theft = TIME + "هشدار خطر سرقت زون ١";
        // Differs from DEVICE only in its last digit. Neither an alarm nor a reply from it may
        // store a type, start the service or open a dialog.
        receiveSms("+989121234568", theft);
        receiveSms("+989121234568", "رمز نامعتبر است");
        assertEquals(0, AlarmTypeDA.getAllAlarmType(1).getAlarmType());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The registered number in its local 09… form is accepted as well as the +98 form in
        // DEVICE.
        receiveSms(SIM, theft);
        assertEquals(1, AlarmTypeDA.getAllAlarmType(1).getAlarmType());
    }

    /**
     * Every row of a table that belongs to one account, filtered on the ACCOUNT_ADMIN column, in
     * the order the query returns them.
     */
    static <T extends Model> List<T> rows(Class<T> table, int account) {
        return new Select().from(table).where("ACCOUNT_ADMIN =?", account).execute();
    }

    /**
     * One character per flag in argument order, '1' for true, so bits(true, false) is "10".
     */
    static String bits(boolean... flags) {
        StringBuilder bits = new StringBuilder();
        for (boolean flag : flags) {
            bits.append(flag ? '1' : '0');
        }
        return bits.toString();
    }

    /**
     * Same as above, over a list of rows, with the predicate picking the flag to read from each
     * row.
     */
    static <T> String bits(List<T> rows, java.util.function.Predicate<T> flag) {
        StringBuilder bits = new StringBuilder();
        for (T row : rows) {
            bits.append(flag.test(row) ? '1' : '0');
        }
        return bits.toString();
    }
}
