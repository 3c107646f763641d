/*
 * Robolectric tests of the login and registration entry screen. They check the Persian first-run
 * form and the redirect to the device list once a device is stored. They also check that
 * registering creates the per-account nickname and settings rows and sends one request frame,
 * while a short password stores and sends nothing.
 */
package com.telretra.remote.app;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.telretra.remote.app.da.AccountDA;
import com.telretra.remote.app.da.AlarmContactNickNamesDA;
import com.telretra.remote.app.da.LastSystemStateDA;
import com.telretra.remote.app.da.OptionRelayNickNamesDA;
import com.telretra.remote.app.da.RemoteNickNamesDA;
import com.telretra.remote.app.da.SmsNumbersDA;
import com.telretra.remote.app.da.WirelessSensorNickNamesDA;
import com.telretra.remote.app.da.ZoneSettingNickNamesDA;
import com.telretra.remote.app.ui.entranc.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.telretra.remote.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * On a first run the resources resolve to the fa locale, the toolbar carries the Persian title
     * and the send-code control is visible.
     */
    @Test
    public void firstRunShowsTheLoginFormInPersian() {
        LoginActivity login = start(LoginActivity.class);
        assertEquals("fa", login.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("ورود", ((Toolbar) login.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.tvSendCode).getVisibility());
    }

    /**
     * With a device already stored, a new LoginActivity finishes itself and starts the device list
     * instead of showing the form.
     */
    @Test
    public void aSavedDeviceOpensTheDeviceList() {
        register("Home", SIM, PASSWORD);
        startNext(ChooseDeviceActivity.class);
        LoginActivity login = start(LoginActivity.class);
        assertTrue(login.isFinishing());
        startNext(ChooseDeviceActivity.class);
    }

    @Test
    public void registeringStoresTheDeviceAndSendsTheRequest() {
        register("Home", SIM, PASSWORD);
        assertEquals(1, AccountDA.getSizeOfTable());
        assertEquals("Home", AccountDA.getNameByAccountId(1));
        assertEquals(SIM, AccountDA.getSimCardNumByAccountId(1));
        // Registration pre-creates fixed row counts for account 1: 16 remotes, 4 option relays, 16
        // wireless sensors, 10 alarm contacts, 5 zones and 10 SMS numbers.
        assertEquals(16, RemoteNickNamesDA.getAllRemotes(1).size());
        assertEquals(4, OptionRelayNickNamesDA.getAllOptionRelays(1).size());
        assertEquals(16, WirelessSensorNickNamesDA.getAllWirelessSensors(1).size());
        assertEquals(10, AlarmContactNickNamesDA.getAllAlarmContact(1).size());
        assertEquals(5, ZoneSettingNickNamesDA.getAllZones(1).size());
        // Settings decoded from the guest frame: nothing set.
        assertEquals(0, LastSystemStateDA.getLastSystemState(1).getSystemStateNumber());
        assertEquals(10, SmsNumbersDA.getAllSMSNumbers(1).size());
        assertEquals("%A!U!l!!k!!NI!!!!C!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", lastSms(SIM));
        // The device list opens, not a dashboard with no device chosen.
        startNext(ChooseDeviceActivity.class);
        Intent next;
        // Every activity still queued after the device list is drained, and none of them may be
        // MainActivity.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /**
     * A five-digit password is refused before anything happens: no account row exists and no SMS
     * goes to SIM.
     */
    @Test
    public void aFiveDigitPasswordStoresAndSendsNothing() {
        register("Home", SIM, "12345");
        assertEquals(0, AccountDA.getSizeOfTable());
        assertNull(lastSms(SIM));
    }
}
