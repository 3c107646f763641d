/*
 * Drives the device-settings screen of a device whose settings came from FRAME, which TestSupport
 * feeds in before opening the dashboard. Each edit made through a row's dialog must stage a byte
 * in AppCompat.staticSystemInfoList, highlight the row, mark the matching table row as changed and
 * show Save. Save or Discard then sends or drops the staged frame and resets all three. Staged
 * slot n holds frame byte n + 2, as 7 bits behind a leading 0: frame "30:1110010" reads back as
 * staged(28) "01110010". The last test sends the app's own frame back through its receiver,
 * proving that the encoder and the decoder agree.
 */
package com.telretra.remote.app.ui.device_settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.telretra.remote.app.AppCompat;
import com.telretra.remote.app.R;
import com.telretra.remote.app.da.AdminReportsDA;
import com.telretra.remote.app.da.AdminStatusDA;
import com.telretra.remote.app.da.DelayAlarmSettingsDA;
import com.telretra.remote.app.da.MessagesSettingsDA;
import com.telretra.remote.app.da.SystemDateDA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.telretra.remote.app.TestSupport.*;
import static org.junit.Assert.*;

/** The device-settings screen, opened from the dashboard for a device that sent its full frame. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * Frame bytes: admins 1-4 on; city code, line access, SMS > GSM; remote 1, sensor 1 (zone 3),
     * relay 1 (on/off); every message on, alarm 3 min; speaker delay 3 s; zone 1 away.
     */
    static final String[] FRAME = {"25:1001111", "30:1110010", "31:1100111", "47:1100010", "63:1001001",
            "83:1001111", "85:1000011", "90:1000001", "91:1000001"};
    /**
     * Opaque ARGB colour that an edited row gets as its background; background() compares against
     * it.
     */
    static final int HIGHLIGHT = 0xffffcc00;

    @Test
    public void showsTheDeviceSettings() {
        DeviceSettingsActivity s = openDeviceSettings(FRAME);
        assertEquals("3m", text(s.findViewById(R.id.tvAlarmTime)));
        assertEquals("3s", text(s.findViewById(R.id.tvDelaySpeaker)));
        assertEquals("SMS  >  GSM Call", text(s.findViewById(R.id.tvDialSequence)));
        assertEquals(View.GONE, s.findViewById(R.id.seq_3).getVisibility());
        for (int id : new int[]{R.id.ivLineAccess, R.id.ivCityCode, R.id.ivAlarmMessage, R.id.ivFireMessage,
                R.id.ivTamperAlarm, R.id.ivPanicAlarm}) {
            assertEquals(R.drawable.tick_icon, icon(s.findViewById(id)));
        }
        for (int id : new int[]{R.id.ivAdmin_1, R.id.ivAdmin_2, R.id.ivAdmin_3, R.id.ivAdmin_4}) {
            assertEquals(R.drawable.user_enabled, icon(s.findViewById(id)));
        }
        // Nothing is staged yet, so Save stays hidden.
        assertEquals(View.GONE, s.findViewById(R.id.tvSaveChanges).getVisibility());
    }

    @Test
    public void deletingAdmins3And4StagesBothInSlot23() {
        DeviceSettingsActivity s = openDeviceSettings(FRAME);
        tap(s, R.id.ivAdmin_3);
        done(dialog());
        tap(s, R.id.ivAdmin_4);
        done(dialog());
        assertEquals("01100011", staged(23)); // "01" "10", then admins 4..1 = 0011
        assertEquals(R.drawable.user_disabled, icon(s.findViewById(R.id.ivAdmin_3)));
        assertEquals(R.drawable.user_disabled, icon(s.findViewById(R.id.ivAdmin_4)));
        assertEquals(View.VISIBLE, s.findViewById(R.id.tvSaveChanges).getVisibility());
    }

    @Test
    public void dialSequenceKeepsCityCodeAndLineAccess() {
        DeviceSettingsActivity s = openDeviceSettings(FRAME);
        choose(s, R.id.llDialSeq, 0);
        // Frame byte 30 sits in slot 28 because staged slots are offset by two.
        assertEquals("01110010", staged(28)); // Done untouched: the stored byte
        choose(s, R.id.llDialSeq, R.id.rbSeq4);
        // The fourth sequence differs from the stored byte only in its lowest bit.
        assertEquals("01110011", staged(28)); // GSM > SMS
        assertEquals(HIGHLIGHT, background(s, R.id.llDialSeq));
        assertEquals(View.VISIBLE, s.findViewById(R.id.tvSaveChanges).getVisibility());
    }

    @Test
    public void alarmTimeAndMute() {
        DeviceSettingsActivity s = openDeviceSettings(FRAME);
        choose(s, R.id.llAlarmTime, 0);
        // Frame byte 85 (1000011) reads as slot 83. The low bits, 3, are the minutes shown as
        // "3m".
        assertEquals("01000011", staged(83)); // Done untouched: the stored 3 min
        choose(s, R.id.llAlarmTime, R.id.cbIsMute);
        // Mute keeps only the marker bit, so the time bits go to zero.
        assertEquals("01000000", staged(83));
        assertTrue(new MessagesSettingsDA().getAllMessages(1).isChangedItem());
        assertEquals(HIGHLIGHT, background(s, R.id.llAlarmTime));
        assertEquals(View.VISIBLE, s.findViewById(R.id.tvSaveChanges).getVisibility());
    }

    @Test
    public void speakerDelay() {
        DeviceSettingsActivity s = openDeviceSettings(FRAME);
        choose(s, R.id.llDelaySpeaker, 0);
        // Frame byte 90 (1000001) reads as slot 88 and shows as "3s".
        assertEquals("01000001", staged(88)); // Done untouched: the stored 3 s
        choose(s, R.id.llDelaySpeaker, R.id.rbDelay15);
        assertEquals("01000100", staged(88)); // 15 s is 4, as the screen reads it
        assertTrue(DelayAlarmSettingsDA.getAlarmDelay(1).isChangedItem());
        assertEquals(HIGHLIGHT, background(s, R.id.llDelaySpeaker));
        assertEquals(View.VISIBLE, s.findViewById(R.id.tvSaveChanges).getVisibility());
    }

    @Test
    public void dateAndTimeTypedOrPickedGoOutInOneSms() {
        DeviceSettingsActivity s = openDeviceSettings(FRAME);
        tap(s, R.id.llDateTime);
        AlertDialog time = dialog();
        EditText year = time.findViewById(R.id.etYear);
        // Key-by-key typing of an in-range year is kept as typed. Whole-text setText of an
        // out-of-range year is clamped, to 1394 below and to 1457 above, a span of 63 that fits
        // the six data bits.
        assertEquals("1403", keys(time, R.id.etYear, "1403"));
        assertEquals("1394", type(time, R.id.etYear, "1390"));
        assertEquals("1457", type(time, R.id.etYear, "1499")); // the last year the device's byte holds
        assertEquals("05", keys(time, R.id.etDay, "05"));
        // A zero day is raised to 1.
        assertEquals("1", type(time, R.id.etDay, "00"));
        assertEquals("07", keys(time, R.id.etMonth, "07"));
        type(time, R.id.etPassword, PASSWORD);
        done(time); // hour and minute still empty: nothing is sent
        assertNull(lastSms(SIM));
        tap(time.findViewById(R.id.tvSetDate));
        // Picker values go to the pickers in the order that collect finds them, here year, month
        // and day.
        pick(1405, 10, 27);
        tap(time.findViewById(R.id.tvSetTime));
        pick(23, 59);
        assertEquals("1405/10/27 23:59", text(year) + "/" + text(time.findViewById(R.id.etMonth)) + "/"
                + text(time.findViewById(R.id.etDay)) + " " + text(time.findViewById(R.id.etHour)) + ":"
                + text(time.findViewById(R.id.etMinute)));
        type(time, R.id.etPassword, PASSWORD);
        done(time);
        String sms = lastSms(SIM);
        // The date SMS has a fixed length of 25 characters and its own "%A" header.
        assertEquals(25, sms.length());
        assertTrue(sms.startsWith("%A"));
        // The panel reads these fields as it reads them in its own "&" frame (bytes 17-21); the
        // header cipher has moved the year from byte 17 to byte 13.
        StringBuilder frame = new StringBuilder(systemInfoFrame(s, FRAME));
        // Frame characters match byte indices because "&A" occupies indices 0 and 1.
        frame.setCharAt(17, sms.charAt(13));
        for (int i = 18; i <= 21; i++) {
            frame.setCharAt(i, sms.charAt(i));
        }
        receiveSms(DEVICE, frame.toString());
        SystemDateDA date = SystemDateDA.getAllTime(1);
        // The decoder keeps the year as 105 for the 1405 that was picked.
        assertEquals("105/10/27 23:59", date.getSystemYear() + "/" + date.getSystemMonth() + "/"
                + date.getSystemDay() + " " + date.getSystemHour() + ":" + date.getSystemMinute());
    }

    @Test
    public void requestSystemInfoSendsOneSms() {
        DeviceSettingsActivity s = openDeviceSettings(FRAME);
        tap(s, R.id.llGetSysDetail);
        AlertDialog password = dialog();
        type(password, R.id.etPassword, PASSWORD);
        done(password);
        // The exact request text. lastSms also asserts that it went to SIM and clears it, so a
        // second send would be seen.
        assertEquals("+A!UAl!!k!*NI!O!!C" + "!!!!!!!!!" + "!!!!!!!!!!!!!!!!!!!!!!!!!", lastSms(SIM));
    }

    @Test
    public void saveSendsTheStagedSlotsAndResets() {
        DeviceSettingsActivity s = openDeviceSettings(FRAME);
        choose(s, R.id.llAlarmTime, R.id.rbAlarm60);
        choose(s, R.id.llDelaySpeaker, R.id.rbDelay6);
        choose(s, R.id.llDialSeq, R.id.rbSeq1);
        // AdminReports has no row on this screen, so its changed flag is set directly; Save must
        // still clear it.
        AdminReportsDA report = AdminReportsDA.getAllAdminReports(1).get(0); // as the report screen does
        report.setChangedItem(true);
        report.save();
        tap(s, R.id.tvSaveChanges);
        AlertDialog password = dialog();
        type(password, R.id.etPassword, PASSWORD);
        done(password);
        String sms = lastSms(SIM);
        // A full frame: "&A" header, 111 characters in all.
        assertEquals(111, sms.length());
        assertTrue(sms.startsWith("&A"));
        // After sending, the staging list is back to its sample state.
        assertEquals(AppCompat.staticSystemInfoListSAMPLE, AppCompat.staticSystemInfoList);
        assertEquals(View.GONE, s.findViewById(R.id.tvSaveChanges).getVisibility());
        assertFalse(new MessagesSettingsDA().getAllMessages(1).isChangedItem());
        assertFalse(DelayAlarmSettingsDA.getAlarmDelay(1).isChangedItem());
        assertFalse(AdminReportsDA.getAllAdminReports(1).get(0).isChangedItem());
        for (int row : new int[]{R.id.llAlarmTime, R.id.llDelaySpeaker, R.id.llDialSeq}) {
            assertNotEquals(HIGHLIGHT, background(s, row));
        }
    }

    @Test
    public void backWithPendingEditsOffersToSendOrDiscard() {
        DeviceSettingsActivity s = openDeviceSettings(FRAME);
        choose(s, R.id.llDelaySpeaker, R.id.rbDelay6);
        s.onBackPressed();
        // Positive on the leave prompt leads to the password dialog of the send path; it is
        // dismissed here, so nothing is sent.
        done(dialog());
        AlertDialog password = dialog();
        assertNotNull(password.findViewById(R.id.etPassword));
        password.dismiss();
        s.onBackPressed();
        // Negative discards: the screen finishes, staging and changed flags reset, and no SMS goes
        // out.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(s.isFinishing());
        assertEquals(AppCompat.staticSystemInfoListSAMPLE, AppCompat.staticSystemInfoList);
        assertFalse(DelayAlarmSettingsDA.getAlarmDelay(1).isChangedItem());
        assertNull(lastSms(SIM));
    }

    // Encoding: what the app stages and sends, its own reply decoder reads back unchanged.

    @Test
    public void theSentFrameReadsBackAsTheStagedSettings() {
        DeviceSettingsActivity s = openDeviceSettings(FRAME);
        tap(s, R.id.ivAdmin_3);
        done(dialog());
        choose(s, R.id.llDialSeq, R.id.rbSeq2);
        choose(s, R.id.llAlarmTime, R.id.rbAlarmInfinite);
        choose(s, R.id.llDelaySpeaker, R.id.rbDelay15);
        tap(s, R.id.tvSaveChanges);
        AlertDialog password = dialog();
        type(password, R.id.etPassword, PASSWORD);
        done(password);
        // The app's own outgoing frame is fed back as if the panel sent it, so these checks read
        // the state through the reply decoder.
        receiveSms(DEVICE, lastSms(SIM));
        assertFalse(AdminStatusDA.getAdminsStatus(1).isAdmin_3());
        assertTrue(AdminStatusDA.getAdminsStatus(1).isAdmin_4());
        // A fresh screen, so what it shows comes from the stored tables and not from leftover
        // staging.
        s = start(DeviceSettingsActivity.class);
        assertEquals("GSM Call  >  SMS  >  Line Call", text(s.findViewById(R.id.tvDialSequence)));
        // Changing the dial sequence must not clear the city-code or line-access bits that share
        // its byte.
        assertEquals(R.drawable.tick_icon, icon(s.findViewById(R.id.ivCityCode)));
        assertEquals(R.drawable.tick_icon, icon(s.findViewById(R.id.ivLineAccess)));
        assertEquals("12h", text(s.findViewById(R.id.tvAlarmTime)));
        assertEquals("15s", text(s.findViewById(R.id.tvDelaySpeaker)));
        assertEquals(R.drawable.user_disabled, icon(s.findViewById(R.id.ivAdmin_3)));
    }

    /** Taps a row, ticks one of its dialog's options (0: none) and presses Done. */
    static void choose(Activity s, int row, int option) {
        // Option 0 skips the tap, so Done sends the dialog's initial values; the tests use this to
        // check that those values match the stored byte.
        tap(s, row);
        AlertDialog dialog = dialog();
        if (option != 0) {
            tap(dialog.findViewById(option));
        }
        done(dialog);
    }

    /** Types into an emptied field of the dialog key by key; returns what the field then holds. */
    static String keys(AlertDialog dialog, int field, String keys) {
        EditText text = dialog.findViewById(field);
        // Characters are appended one at a time, so listeners see each keystroke; type() instead
        // replaces the whole text at once.
        text.setText("");
        for (char key : keys.toCharArray()) {
            text.append(String.valueOf(key));
        }
        return text(text);
    }

    /** Sets the pickers of the picker dialog on display and presses OK. */
    static void pick(int... values) {
        AlertDialog dialog = dialog();
        List<NumberPicker> pickers = new ArrayList<>();
        // Depth-first walk of the dialog's whole view tree, so pickers are found in layout order.
        collect(dialog.getWindow().getDecorView(), pickers);
        for (int i = 0; i < values.length; i++) {
            pickers.get(i).setValue(values[i]);
        }
        done(dialog);
    }

    static void collect(View view, List<NumberPicker> pickers) {
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        // Idles the main looper so that dialogs and listeners posted by the click have run before
        // the test goes on.
        view.performClick();
        idle();
    }

    static int background(Activity activity, int id) {
        Drawable background = activity.findViewById(id).getBackground();
        // Backgrounds that are not a plain colour, or that are null, give 0, which never equals
        // HIGHLIGHT.
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }
}
