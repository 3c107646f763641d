/*
 * Robolectric tests of the dashboard, MainActivity. Each test opens it through the TestSupport
 * helpers, sometimes seeded with the STATE bytes, then checks icons and texts or presses a
 * command. A command press opens a password dialog, and the send helper fills and submits that
 * dialog. lastSms then reads the frame that went to the device SIM. The menu helper fires toolbar
 * items, and startNext checks which screen each one started.
 */
package com.telretra.remote.app;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telretra.remote.app.da.LastSystemStateDA;
import com.telretra.remote.app.statics.Statics;
import com.telretra.remote.app.ui.about.ChangeRegistrationActivity;
import com.telretra.remote.app.ui.app_settings.AppSettingsActivity;
import com.telretra.remote.app.ui.device_credit.DeviceSimCardActivity;
import com.telretra.remote.app.ui.device_settings.DeviceSettingsActivity;
import com.telretra.remote.app.utils.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.telretra.remote.app.TestSupport.*;
import static org.junit.Assert.*;

/**
 * Each test starts from a fresh Robolectric application, so the helpers begin with no stored
 * device unless the test registers or opens one.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /** Armed stay on a low battery, last changed by remote 3, a fire alarm from zone 2 whose siren
     * admin 1 canceled, the date 98/7/15 9:30, and option relay 1 on in power mode. */
    static final String[] STATE = {"9:1001010", "10:1010010", "11:1100010", "12:1000001", "14:1000011",
            "17:1000100", "18:1000111", "19:1001111", "20:1001001", "21:1011110", "63:1001101"};

    /**
     * Both devices are named Home, so the toolbar title alone cannot tell them apart. The stored
     * ACCOUNT_ID of 2 is what proves the second row was chosen.
     */
    @Test
    public void aSecondDeviceAddedFromTheListOpensItsOwnDashboard() {
        register("Home", SIM, PASSWORD);
        ChooseDeviceActivity devices = startNext(ChooseDeviceActivity.class);
        addDevice(devices, "Home", "09351112233");
        // The added device gets the same request frame that registration sends in LoginTest,
        // addressed to its own number instead of SIM.
        assertEquals("%A!U!l!!k!!NI!!!!C!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", lastSms("09351112233"));
        assertEquals(2, ((RecyclerView) devices.findViewById(R.id.rvDevices)).getAdapter().getItemCount());
        // Row 0 is the device that register created and row 1 is the one just added, which is why
        // the list holds 2.
        tapDevice(devices, 1);
        assertEquals(2, SharedPreferenceHelper.getSharedPreferenceInt(RuntimeEnvironment.getApplication(), Statics.ACCOUNT_ID, 0));
        MainActivity main = startNext(MainActivity.class);
        assertEquals("Home", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void theDashboardShowsTheStoredStateOfTheDevice() {
        MainActivity main = openDashboard(STATE);
        assertEquals(R.drawable.circle_arm_stay, icon(main.findViewById(R.id.ivCircleState)));
        assertEquals(R.drawable.battery_low, icon(main.findViewById(R.id.ivBatteryState)));
        assertEquals(R.drawable.remote_change_3, icon(main.findViewById(R.id.ivLastChangeBy)));
        assertEquals(R.drawable.flame, icon(main.findViewById(R.id.ivAlarmType)));
        assertEquals(R.drawable.power_icon_on, icon(main.findViewById(R.id.ivOptionRelay)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llAlarm).getVisibility());
        assertEquals(main.getString(R.string.triggerd_by_zone_no) + 2, text(main.findViewById(R.id.tvReasonOfAlarm)));
        assertEquals(main.getString(R.string.canceled_siren_by_admin_no) + 1, text(main.findViewById(R.id.tvCanceledBy)));
        assertEquals("98/7/15  9:30", text(main.findViewById(R.id.tvLastDate)));
    }

    /**
     * The buttons and frames arrays are parallel, so click i must yield frame i. A button that
     * opens no dialog fails inside send before any frame is compared.
     */
    @Test
    public void eachCommandSendsItsFrameToTheDeviceSim() {
        MainActivity main = openDashboard(STATE);
        int[] buttons = {R.id.flArmAway, R.id.flArmStay, R.id.flDisArm, R.id.llStopAlarm, R.id.llStopDialing,
                R.id.llStopAlarmDialing, R.id.llFalseAlarm, R.id.llUpdate, R.id.ivOptionRelay};
        // The last frame, for ivOptionRelay, is the one the lamp test also expects when the relay
        // is moved and sent.
        String[] frames = {"%A!UAl!!k!!NI!I!!C!!!!!!!", "%A!UAl!!k!!NI!J!!C!!!!!!!", "%A!UAl!!k!!NI!H!!C!!!!!!!",
                "%A!UAl!!k!!NI!!!AC!!!!!!!", "%A!UAl!!k!!NI!!!BC!!!!!!!", "%A!UAl!!k!!NI!!!CC!!!!!!!",
                "%A!UAl!!k!!NI!!!HC!!!!!!!", "%A!UAl!!k!!NI!!!!C!!!!!!!", "%A@UAl!!kA!NI!!!!C!!!!!!!"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            send(PASSWORD);
            assertEquals(frames[i], lastSms(SIM));
        }
    }

    /**
     * The dashboard is opened once so the device exists. Its stored state for account 1 is then
     * deleted, and a fresh MainActivity must load and still send the stop-alarm frame without any
     * state row.
     */
    @Test
    public void theStopButtonsWorkBeforeAnyStateIsStored() {
        openDashboard();
        LastSystemStateDA.deleteTableRows(1);
        start(MainActivity.class).findViewById(R.id.llStopAlarm).performClick();
        send(PASSWORD);
        assertEquals("%A!UAl!!k!!NI!!!AC!!!!!!!", lastSms(SIM));
    }

    /**
     * "12345" has five characters. The field must show the wrong-password error, the dialog must
     * stay open and no SMS may be recorded.
     */
    @Test
    public void aPasswordNotSixCharactersLongIsRefused() {
        MainActivity main = openDashboard();
        main.findViewById(R.id.flArmAway).performClick();
        AlertDialog dialog = send("12345");
        assertEquals(main.getString(R.string.worng_password),
                ((EditText) dialog.findViewById(R.id.etPassword)).getError().toString());
        assertTrue(dialog.isShowing());
        assertNull(lastSms(SIM));
    }

    /**
     * STATE switches option relay 1 on, so the lamp starts ticked.
     */
    @Test
    public void theLampShowsTheStoredRelayAndTheTickSendsOnlyWhereItWasMoved() {
        MainActivity main = openDashboard(STATE);
        CheckBox lamp = main.findViewById(R.id.cbOptionRelay);
        assertTrue(lamp.isChecked());
        // Unticking and then cancelling puts the lamp back to the stored value and hides the
        // pending label.
        lamp.performClick();
        main.findViewById(R.id.ivCancelOptionRelay).performClick();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvSendToDevice).getVisibility());
        // With the lamp at its stored value, the tick sends nothing and opens no dialog.
        main.findViewById(R.id.ivSendOptionRelay).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // One more click unticks the lamp and the send tap before it left it ticked again, so it
        // is back at the stored value and still no dialog opens.
        lamp.performClick();
        main.findViewById(R.id.ivSendOptionRelay).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // This click unticks the lamp, which differs from the stored on state, so the pending
        // label shows and a send now asks for the password.
        lamp.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvSendToDevice).getVisibility());
        main.findViewById(R.id.ivSendOptionRelay).performClick();
        send(PASSWORD);
        assertEquals("%A@UAl!!kA!NI!!!!C!!!!!!!", lastSms(SIM));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tvSendToDevice).getVisibility());
    }

    /**
     * After a command has gone out, the device-settings screen opened next must show no pending
     * Save Changes label.
     */
    @Test
    public void aSentCommandLeavesNoSettingsPending() {
        MainActivity main = openDashboard();
        main.findViewById(R.id.llUpdate).performClick();
        send(PASSWORD);
        menu(main, R.id.action_device_settings);
        DeviceSettingsActivity settings = startNext(DeviceSettingsActivity.class);
        assertEquals(View.GONE, settings.findViewById(R.id.tvSaveChanges).getVisibility());
    }

    /**
     * Each menu item is fired and the next started activity is checked at once, so the order of
     * the pairs matters.
     */
    @Test
    public void eachMenuItemOpensItsScreen() {
        MainActivity main = openDashboard();
        menu(main, R.id.action_device_settings);
        startNext(DeviceSettingsActivity.class);
        menu(main, R.id.action_registration);
        startNext(ChangeRegistrationActivity.class);
        menu(main, R.id.action_simcard);
        startNext(DeviceSimCardActivity.class);
        menu(main, R.id.action_app_settings);
        startNext(AppSettingsActivity.class);
    }

    /** Types the password into the command's dialog and presses send. */
    static AlertDialog send(String password) {
        // The latest dialog is taken. The isShowing check stops a stale dialog from an earlier
        // step being filled by mistake.
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        fill(R.id.etPassword, password);
        TestSupport.send();
        return dialog;
    }

    /**
     * Fires the toolbar item as if it were chosen from the menu.
     */
    static void menu(MainActivity main, int item) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        // idle runs the work posted by the item so the started activity is recorded before
        // startNext reads it.
        idle();
    }
}
