/*
 * Drives the app through Robolectric from the dashboard into the history, registration, SIM card
 * and app-settings screens. TestSupport helpers register a device, fill and send dialogs, and read
 * the SMS last sent to a number. Each test checks what a screen stores, shows or sends: the
 * toasts, the device records in AccountDA, the dashboard title and the exact SMS text.
 */
package com.telretra.remote.app;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telretra.remote.app.da.AccountDA;
import com.telretra.remote.app.ui.about.ChangeRegistrationActivity;
import com.telretra.remote.app.ui.app_settings.AppSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.telretra.remote.app.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** History, registration, SIM card and app-settings screens, opened from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private static final String OTHER_SIM = "09351112222";
    /**
     * Matches the text refuse() builds from its three literal pieces.
     */
    private static final String REFUSED = "Wrong Mobile Number,Nick Name OR Wrong Password";

    /**
     * Opens the registration screen from the dashboard's menu and returns the activity that
     * starts.
     */
    private ChangeRegistrationActivity registration(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_registration);
        return startNext(ChangeRegistrationActivity.class);
    }

    @Test
    public void aReplyIsKeptInTheHistoryOfItsDeviceOnly() {
        register("Home", SIM, PASSWORD);
        ChooseDeviceActivity devices = startNext(ChooseDeviceActivity.class);
        addDevice(devices, "Shop", OTHER_SIM);
        receiveSms(DEVICE, "1403/05/0112:30 رمز عبور اشتباه است");
        // The second, shorter reply is expected to add no history line, so the first device counts
        // one entry.
        receiveSms(DEVICE, "کوتاه");

        tapDevice(devices, 0);
        startNext(MainActivity.class).findViewById(R.id.llHistory).performClick();
        ListView history = startNext(MessagesActivity.class).findViewById(R.id.lvMessages);
        assertEquals(1, history.getAdapter().getCount());
        // The line begins with the date and time taken from the reply, joined by the space
        // MessagesActivity inserts.
        assertTrue(history.getAdapter().getItem(0).toString().startsWith("1403/05/0 112:3"));

        // The second device got no reply, so its history is empty.
        tapDevice(devices, 1);
        startNext(MainActivity.class).findViewById(R.id.llHistory).performClick();
        history = startNext(MessagesActivity.class).findViewById(R.id.lvMessages);
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void aNewNicknameRenamesTheDashboard() {
        MainActivity main = openDashboard();
        ChangeRegistrationActivity screen = registration(main);
        screen.llChangeNickName.performClick();
        // Sending the empty dialog is refused, and the name stays Home.
        send();
        assertEquals("Home", AccountDA.getNameByAccountId(1));
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        screen.llChangeNickName.performClick();
        fill(R.id.etNickName, "Office");
        send();
        assertEquals("Office", AccountDA.getNameByAccountId(1));
        // The dashboard still open beneath picks up the new name through the posted event.
        assertEquals("Office", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void aNewSimNumberIsUsedByTheNextCommand() {
        MainActivity main = openDashboard();
        ChangeRegistrationActivity screen = registration(main);
        screen.llChangeNumber.performClick();
        // An empty entry has 0 characters, not 11, so the number stays and the refusal toast
        // shows.
        send();
        assertEquals(SIM, AccountDA.getSimCardNumByAccountId(1));
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        screen.llChangeNumber.performClick();
        fill(R.id.edit1, OTHER_SIM);
        send();
        assertEquals(OTHER_SIM, AccountDA.getSimCardNumByAccountId(1));
        // The next command from the dashboard goes to the new number, as a 25-character SMS.
        main.findViewById(R.id.llUpdate).performClick();
        fill(R.id.etPassword, PASSWORD);
        send();
        assertEquals(25, lastSms(OTHER_SIM).length());
    }

    @Test
    public void passwordChangeAndCreditRequestGoToTheDevice() {
        ChangeRegistrationActivity screen = registration(openDashboard());
        screen.llChangePassword.performClick();
        fill(R.id.etNewPassword, "654321");
        fill(R.id.etPassword, PASSWORD);
        send();
        // The SMS holds the old password, the command word and the new password twice, each closed
        // by #.
        assertEquals("123456#PASSWORD#654321#654321#", lastSms(SIM));

        screen.llGetCredit.performClick();
        fill(R.id.etPassword, PASSWORD);
        send();
        String sms = lastSms(SIM);
        // The credit request is 52 characters long, begins with +A and ends in 25 ! signs.
        assertEquals(52, sms.length());
        assertTrue(sms.startsWith("+A") && sms.endsWith("!!!!!!!!!!!!!!!!!!!!!!!!!"));
    }

    @Test
    public void theChosenLanguageHoldsOnEveryScreenAndItsToasts() {
        MainActivity main = openDashboard();
        // A 5-character password makes the credit dialog show the wrong-password toast in the
        // starting language.
        assertWrongPasswordToast(registration(main), "رمز اشتباه است");
        shadowOf(main).clickMenuItem(R.id.action_app_settings);
        chooseLanguage(startNext(AppSettingsActivity.class), 0);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main); // back to the dashboard
        // After language 0 is chosen, a newly started screen reads its strings in English.
        assertEquals("Login", start(MainActivity.class).getString(R.string.login));

        // A separate settings screen switches to language 2, and the registration screen started
        // afterwards shows the toast in that language.
        ActivityController<AppSettingsActivity> settings = Robolectric.buildActivity(AppSettingsActivity.class).setup();
        chooseLanguage(settings.get(), 2);
        assertEquals("ورود", settings.get().getString(R.string.login));
        assertWrongPasswordToast(start(ChangeRegistrationActivity.class), "رمز اشتباه است");
    }

    private void assertWrongPasswordToast(ChangeRegistrationActivity screen, String text) {
        screen.llGetCredit.performClick();
        fill(R.id.etPassword, "12345");
        send();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private void chooseLanguage(AppSettingsActivity settings, int language) {
        settings.findViewById(R.id.llChangeLanguage).performClick();
        ((Spinner) dialog().findViewById(R.id.spinner1)).setSelection(language);
        send();
    }
}
