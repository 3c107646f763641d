/*
 * Robolectric tests of the device-settings sub-screens. Each test opens a screen for a device
 * whose reply bytes it sets, taps a list row, edits the dialog and presses Done. It then reads the
 * staged byte that Done wrote. The test reopens the row to see the edit and presses Done again
 * unchanged, and the byte must not move. Finally echoStaged feeds every staged byte back as a
 * panel reply, so the DA rows decoded from it can be compared with what was set.
 */
package com.telretra.remote.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.telretra.remote.app.da.AdminReportsDA;
import com.telretra.remote.app.da.AlarmContactNickNamesDA;
import com.telretra.remote.app.da.ChimeSettingsDA;
import com.telretra.remote.app.da.ChirpSettingsDA;
import com.telretra.remote.app.da.OptionRelayDA;
import com.telretra.remote.app.da.OptionRelayNickNamesDA;
import com.telretra.remote.app.da.RemoteNickNamesDA;
import com.telretra.remote.app.da.RemoteSettingsDA;
import com.telretra.remote.app.da.WirelessSensorDA;
import com.telretra.remote.app.da.WirelessSensorNickNamesDA;
import com.telretra.remote.app.da.ZoneSettingDA;
import com.telretra.remote.app.da.ZoneSettingNickNamesDA;
import com.telretra.remote.app.ui.device_settings.child.AlarmContactListActivity;
import com.telretra.remote.app.ui.device_settings.child.ChimeListActivity;
import com.telretra.remote.app.ui.device_settings.child.ChirpSetupListActivity;
import com.telretra.remote.app.ui.device_settings.child.OptionRelayListActivity;
import com.telretra.remote.app.ui.device_settings.child.RemotesListActivity;
import com.telretra.remote.app.ui.device_settings.child.ReportAdminListActivity;
import com.telretra.remote.app.ui.device_settings.child.SmsNumbersListActivity;
import com.telretra.remote.app.ui.device_settings.child.WirelessSensorListActivity;
import com.telretra.remote.app.ui.device_settings.child.ZoneSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static com.telretra.remote.app.TestSupport.*;
import static org.junit.Assert.*;

/**
 * The device-settings sub-screens. Each Done stages one byte per setting in the slot of
 * AppCompat.staticSystemInfoList that the Save frame sends: slot = byte index in the panel's
 * "&" reply - 2, the byte being "0" + the 7 bits the reply carries.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** Opens the sub-screen behind a row of device settings, for a device with the given frame. */
    private static <T extends Activity> T open(int row, Class<T> type, String... frameBits) {
        // frameBits entries are "index:bits" pairs for the device's reply. For example,
        // "31:1100011" sets reply byte 31, which maps to staging slot 29.
        openDeviceSettings(frameBits).findViewById(row).performClick();
        return startNext(type);
    }

    /** Row index of the screen's list, laid out (again) as on display. */
    private static View row(Activity screen, int list, int index) {
        RecyclerView rows = screen.findViewById(list);
        // Measuring and laying out the list into a 1000 by 4000 bounds makes it bind and attach
        // its rows. getChildAt can then return them, including text changed since the last layout.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return rows.getChildAt(index);
    }

    /** Taps view id in a row of the screen's list; returns the dialog it opened. */
    private static AlertDialog tap(Activity screen, int list, int index, int id) {
        row(screen, list, index).findViewById(id).performClick();
        // idle lets the click's posted work run, so that the dialog it opens is the latest one
        // when it is read.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void set(AlertDialog dialog, int id, boolean checked) {
        ((CompoundButton) dialog.findViewById(id)).setChecked(checked);
    }

    private static boolean checked(AlertDialog dialog, int id) {
        return ((CompoundButton) dialog.findViewById(id)).isChecked();
    }

    /** The panel replies with every staged byte in place, and the app decodes that reply. */
    private static void echoStaged(Activity encoder) {
        // Slots 7 to 106 map to reply bytes 9 to 108, and a slot still holding "!" was never
        // staged, so it is skipped.
        List<String> bits = new ArrayList<>();
        for (int slot = 7; slot <= 106; slot++) {
            if (!AppCompat.staticSystemInfoList.get(slot).equals("!")) {
                // Dropping the leading "0" leaves the 7 reply bits. For example, slot 30 holding
                // "01110101" becomes "32:1110101".
                bits.add((slot + 2) + ":" + staged(slot).substring(1));
            }
        }
        // The reply frame is built by the screen that staged the bytes, and it arrives from DEVICE
        // as an SMS.
        receiveSms(DEVICE, systemInfoFrame((BaseActivity) encoder, bits.toArray(new String[0])));
    }

    @Test
    public void remoteButtonsBypassAndNickname() {
        // Reply bytes 31 and 32 describe remotes 1 and 2, so row 1 of the list is remote 2 and
        // stages into slot 32 - 2 = 30.
        Activity remotes = open(R.id.llRemoteSettings, RemotesListActivity.class, "31:1100011", "32:1100001");
        AlertDialog dialog = tap(remotes, R.id.rvRemotes, 1, R.id.llRemote);
        set(dialog, R.id.checkbox3, true); // arm stay
        set(dialog, R.id.cbIsByPass, false); // shown inverted
        type(dialog, R.id.etNickName, "Gate");
        done(dialog);
        // Remote 2 (reply byte 32): added, bypassed, relay 1 off, stay, away off, disarm.
        assertEquals("0" + "11" + "1" + "0101", staged(30));
        assertEquals("Gate", RemoteNickNamesDA.getAllRemotes(1).get(1).getNicknameRemote());
        // Pressing Done on the reopened dialog without changes must stage the very same byte.
        dialog = tap(remotes, R.id.rvRemotes, 1, R.id.llRemote); // reopened, it shows the edit
        assertTrue(checked(dialog, R.id.checkbox3) && !checked(dialog, R.id.cbIsByPass));
        done(dialog);
        assertEquals("0" + "11" + "1" + "0101", staged(30));

        echoStaged(remotes);
        RemoteSettingsDA decoded = RemoteSettingsDA.getAllRemotes(1).get(0); // the one staged
        assertEquals(2, decoded.getRemoteNumber());
        assertTrue(decoded.isByPassRemote() && decoded.isS2_ArmStay() && decoded.isS0_Disarm());
    }

    @Test
    public void smsNumbersShowWhichAreEnabled() {
        // The one given reply byte makes the first number show the tick icon and the second the
        // cancel icon.
        Activity numbers = open(R.id.llSMSNumbers, SmsNumbersListActivity.class, "26:1000010");
        assertEquals(R.drawable.tick_icon, icon(row(numbers, R.id.rvSmsNumbers, 0).findViewById(R.id.ivSmsNumbersStatus)));
        assertEquals(R.drawable.cancel_icon, icon(row(numbers, R.id.rvSmsNumbers, 1).findViewById(R.id.ivSmsNumbersStatus)));
    }

    @Test
    public void alarmContactsShowSmsAndCallAndTakeANickname() {
        // Reply bytes 26 and 28 give the first contact SMS only and the second contact call only.
        Activity contacts = open(R.id.llCALLNumbers, AlarmContactListActivity.class, "26:1000010", "28:1000100");
        View first = row(contacts, R.id.rvSmsNumbers, 0);
        View second = row(contacts, R.id.rvSmsNumbers, 1);
        assertEquals(R.drawable.tick_icon, icon(first.findViewById(R.id.ivSmsStatus)));
        assertEquals(R.drawable.cancel_icon, icon(first.findViewById(R.id.ivCallStatus)));
        assertEquals(R.drawable.cancel_icon, icon(second.findViewById(R.id.ivSmsStatus)));
        assertEquals(R.drawable.tick_icon, icon(second.findViewById(R.id.ivCallStatus)));
        AlertDialog dialog = tap(contacts, R.id.rvSmsNumbers, 2, R.id.tvNickName);
        type(dialog, R.id.etNickName, "Mom");
        done(dialog);
        assertEquals("Mom", AlarmContactNickNamesDA.getAllAlarmContact(1).get(2).getAlarmContactNickName());
        // The row is laid out again, so its label shows the nickname just saved.
        assertEquals("Mom", text(row(contacts, R.id.rvSmsNumbers, 2).findViewById(R.id.tvNickName)));
    }

    @Test
    public void wirelessSensorZoneBypassAndNickname() {
        // Sensor 2's reply byte is 48, so row 1 stages into slot 46.
        Activity sensors = open(R.id.llWirelessSensor, WirelessSensorListActivity.class, "47:1100010", "48:1100100");
        AlertDialog dialog = tap(sensors, R.id.rvSmsNumbers, 1, R.id.llWireless);
        set(dialog, R.id.rbZone2, true);
        set(dialog, R.id.cbIsByPass, false); // shown inverted
        type(dialog, R.id.etNickName, "Door");
        done(dialog);
        // Sensor 2 (reply byte 48): exists, bypassed, battery fine, zone 2 (001).
        assertEquals("0" + "11" + "1" + "0" + "001", staged(46));
        assertEquals("Door", WirelessSensorNickNamesDA.getAllWirelessSensors(1).get(1).getNicknameZone());
        dialog = tap(sensors, R.id.rvSmsNumbers, 1, R.id.llWireless); // reopened, it shows the edit
        assertTrue(checked(dialog, R.id.rbZone2) && !checked(dialog, R.id.cbIsByPass));
        done(dialog);
        assertEquals("0" + "11" + "1" + "0" + "001", staged(46));

        echoStaged(sensors);
        WirelessSensorDA decoded = WirelessSensorDA.getAllWirelessSensors(1).get(0); // the one staged
        assertEquals(2, decoded.getWirelessSensorNumber());
        assertTrue(decoded.isByPassSensor());
        assertEquals(1, decoded.getBelongToZone()); // shown as zone 2
    }

    @Test
    public void zoneTypeBypassAndNickname() {
        // Zone 1's reply byte is 91, so row 0 stages into slot 89.
        Activity zones = open(R.id.llZoneSetting, ZoneSettingsActivity.class, "91:1000001");
        AlertDialog dialog = tap(zones, R.id.rvSmsNumbers, 0, R.id.llZone);
        set(dialog, R.id.rbZone4, true); // fire
        set(dialog, R.id.cbIsByPass, false); // shown inverted
        set(dialog, R.id.cbIsChimeActive, true);
        type(dialog, R.id.etNickName, "Hall");
        done(dialog);
        // Zone 1 (reply byte 91): closed, bypassed, chime, fire (100).
        assertEquals("0" + "10" + "1" + "1" + "100", staged(89));
        assertEquals("Hall", ZoneSettingNickNamesDA.getAllZones(1).get(0).getNickNameZone());
        dialog = tap(zones, R.id.rvSmsNumbers, 0, R.id.llZone); // reopened, it shows the edit
        assertTrue(checked(dialog, R.id.rbZone4) && checked(dialog, R.id.cbIsChimeActive));
        done(dialog);
        assertEquals("0" + "10" + "1" + "1" + "100", staged(89));

        echoStaged(zones);
        assertTrue(ZoneSettingDA.getAllZones(1).get(0).isBypassZone());
        assertTrue(ZoneSettingDA.getAllZones(1).get(0).isChimeZone());
        assertEquals(4, ZoneSettingDA.getAllZones(1).get(0).getZoneType());
    }

    @Test
    public void reportRecipients() {
        // Report 2 is reply byte 101, so row 1 stages into slot 99.
        Activity reports = open(R.id.llReport, ReportAdminListActivity.class, "100:1000001");
        AlertDialog dialog = tap(reports, R.id.rvRemotes, 1, R.id.llReport);
        set(dialog, R.id.checkbox2, true); // admin 2
        set(dialog, R.id.checkbox4, true); // admin 4
        done(dialog);
        // Report 2 (reply byte 101): admins 4 and 2.
        assertEquals("0" + "11" + "0" + "1010", staged(99));
        // The row lists the chosen admins in ascending order, joined by a comma.
        assertEquals("2,4", text(row(reports, R.id.rvRemotes, 1).findViewById(R.id.tvReportSendTo)));
        dialog = tap(reports, R.id.rvRemotes, 1, R.id.llReport); // reopened, it shows the edit
        assertTrue(checked(dialog, R.id.checkbox2) && checked(dialog, R.id.checkbox4));
        done(dialog);

        echoStaged(reports);
        AdminReportsDA decoded = AdminReportsDA.getAllAdminReports(1).get(1);
        assertTrue(decoded.isAdmin_2() && decoded.isAdmin_4() && !decoded.isAdmin_1() && !decoded.isAdmin_3());
    }

    @Test
    public void chirpOutputAndVolume() {
        // Arm away (reply byte 86): mid volume, panel speaker; arm stay (87): low, off.
        Activity chirps = open(R.id.llChirpSetup, ChirpSetupListActivity.class, "86:1010001");
        // The label of row 0 (arm away) is captured so the test can check later that editing row 1
        // left it unchanged.
        String panel = chirps.getString(R.string.panel_sp_);
        assertEquals(panel, text(row(chirps, R.id.rvChirps, 0).findViewById(R.id.tvChirpMode)));
        // Row 1 is arm stay, reply byte 87, which stages into slot 85.
        AlertDialog dialog = tap(chirps, R.id.rvChirps, 1, R.id.llChirpSetup);
        set(dialog, R.id.rbSiren, true);
        set(dialog, R.id.rbHigh, true);
        done(dialog);
        assertEquals("0" + "10" + "10" + "010", staged(85)); // high, siren
        dialog = tap(chirps, R.id.rvChirps, 1, R.id.llChirpSetup); // reopened, it shows the edit
        assertTrue(checked(dialog, R.id.rbSiren));
        done(dialog);
        assertEquals("0" + "10" + "10" + "010", staged(85));
        assertEquals(panel, text(row(chirps, R.id.rvChirps, 0).findViewById(R.id.tvChirpMode)));

        echoStaged(chirps);
        // Both values read back as 2 after the high-volume and siren choice was echoed.
        assertEquals(2, ChirpSettingsDA.getAllChirps(1).get(1).getVolume());
        assertEquals(2, ChirpSettingsDA.getAllChirps(1).get(1).getChirpMode());
    }

    @Test
    public void chimeModeDelayAndZone() {
        // Chime (reply bytes 96, 97): 15 s delay, open trigger; no zone chimes; zone 1 is away.
        Activity chime = open(R.id.llChimeSetting, ChimeListActivity.class, "96:1000010", "97:1000010", "91:1000001");
        AlertDialog dialog = tap(chime, R.id.rvChirps, 0, R.id.llChirpSetup);
        set(dialog, R.id.rbCloseTrigger, true);
        done(dialog); // delay and zone untouched
        assertEquals("0" + "1000" + "010", staged(94)); // 15 s kept
        assertEquals("0" + "1000" + "10" + "0", staged(95)); // close trigger, not bypassed
        // No zone was picked in this first edit, so zone 1's slot is left unstaged.
        assertEquals("!", AppCompat.staticSystemInfoList.get(89));

        dialog = tap(chime, R.id.rvChirps, 0, R.id.llChirpSetup);
        set(dialog, R.id.rb45, true);
        set(dialog, R.id.rbZone4, true);
        done(dialog);
        assertEquals("0" + "1000" + "101", staged(94)); // 45 s
        // Picking zone 4 also stages zone 1's byte, keeping its type bits 001 while its chime bit
        // is cleared.
        assertEquals("0" + "100" + "0" + "001", staged(89)); // zone 1 keeps its type
        // Zone 4 is reply byte 94, which stages into slot 92.
        assertEquals("0" + "100" + "1" + "000", staged(92)); // zone 4 chimes
        dialog = tap(chime, R.id.rvChirps, 0, R.id.llChirpSetup); // reopened, it shows the edits
        assertTrue(checked(dialog, R.id.rb45) && checked(dialog, R.id.rbZone4) && checked(dialog, R.id.rbCloseTrigger));
        done(dialog);
        assertEquals("0" + "1000" + "101", staged(94));

        echoStaged(chime);
        // The 45 s option was staged as bits 101, which decodes to a delay value of 5.
        assertEquals(5, ChimeSettingsDA.getAllChimes(1).get(0).getDelayTimeValue());
        assertTrue(ZoneSettingDA.getAllZones(1).get(3).isChimeZone());
    }

    @Test
    public void optionRelayModePulseTimerIconAndNickname() {
        // Relays 1 (on/off) and 2 (pulse 0.6 s) are fitted; relay n has reply bytes 63+5(n-1)...
        Activity relays = open(R.id.llOptionRelay, OptionRelayListActivity.class, "63:1001001", "68:1001010", "69:1000011");
        AlertDialog dialog = tap(relays, R.id.rvRemotes, 0, R.id.llOptionRelay);
        set(dialog, R.id.rbPulse, true);
        set(dialog, R.id.rbPulse_15, true);
        done(dialog);
        dialog = tap(relays, R.id.rvRemotes, 0, R.id.llOptionRelay); // reopened, it shows the edit
        assertTrue(checked(dialog, R.id.rbPulse) && checked(dialog, R.id.rbPulse_15));
        done(dialog);
        dialog = tap(relays, R.id.rvRemotes, 1, R.id.llOptionRelay);
        // Relay 2's reply byte 69 preselects the 0.6 s pulse before any edit.
        assertTrue(checked(dialog, R.id.rbPulse_06));
        set(dialog, R.id.rbTimer, true);
        set(dialog, R.id.radioButtonDoor, true);
        type(dialog, R.id.etHour, "2");
        type(dialog, R.id.etMinute, "45");
        type(dialog, R.id.etSecond, "50");
        type(dialog, R.id.etNickName, "Pump");
        done(dialog);
        // Relay 1: relay, pulse, second, minute, hour.
        assertEquals("0" + "10010" + "10", staged(61)); // pulse mode
        assertEquals("0" + "100" + "0111", staged(62)); // 1.5 s
        // Relay 2.
        assertEquals("0" + "10010" + "11", staged(66)); // timer mode
        assertEquals("0" + "100" + "0011", staged(67)); // 0.6 s kept
        // The timer fields are staged as plain binary: 50 is 110010, 45 is 101101 and 2 is 000010.
        assertEquals("0" + "1" + "110010", staged(68)); // 50 s
        assertEquals("0" + "1" + "101101", staged(69)); // 45 min
        assertEquals("0" + "1" + "000010", staged(70)); // 2 h
        assertEquals(2, OptionRelayDA.getAllOptionRelaySupported(1).get(1).getIconNum()); // door
        assertEquals("Pump", OptionRelayNickNamesDA.getAllOptionRelays(1).get(1).getNicknameOptionRelay());

        echoStaged(relays);
        List<OptionRelayDA> decoded = OptionRelayDA.getAllOptionRelaySupported(1);
        assertEquals(2, decoded.get(0).getOptionRelayMode());
        // The 1.5 s pulse was staged as bits 0111, which decodes to pulse value 7.
        assertEquals(7, decoded.get(0).getPulseTimeValue());
        assertEquals(3, decoded.get(1).getOptionRelayMode());
        assertEquals(2, decoded.get(1).getHourTimer());
        assertEquals(45, decoded.get(1).getMinuteTimer());
        assertEquals(50, decoded.get(1).getSecondTimer());
    }
}
