package com.telretra.remote.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.telretra.remote.app.ui.device_settings.DeviceSettingsActivity;
import com.telretra.remote.app.ui.entranc.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user and the panel would: starts screens, fills forms, delivers SMS.
 */
public class TestSupport {
    public static final String SIM = "09121234567";
    public static final String PASSWORD = "123456";

    /** Starts a screen and returns the one on display (a language change may have rebuilt it). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** Starts the screen that the app asked for last, which must be of the given type. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A first run: fills the login form and taps send. */
    public static LoginActivity register(String nickName, String mobile, String password) {
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etNickName, nickName);
        type(login, R.id.etMobile, mobile);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.tvSendCode).performClick();
        idle();
        return login;
    }

    /** The panel's SMS, delivered as the system delivers it. */
    public static void receiveSms(String from, String body) {
        byte[] tpdu = com.android.internal.telephony.gsm.SmsMessage
                .getDeliverPdu(null, from, body, System.currentTimeMillis()).encodedMessage;
        byte[] pdu = new byte[tpdu.length + 1]; // led by an empty service-centre address
        System.arraycopy(tpdu, 0, pdu, 1, tpdu.length);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));
        idle();
    }

    /** The text of the last SMS sent, which must have gone to the given number; null if none. */
    public static String lastSms(String to) {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms == null) {
            return null;
        }
        assertEquals(to, sms.getDestinationAddress());
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        return sms.getText();
    }

    /**
     * A system-info frame ("&A" + bytes 2..108) as the panel sends it, encoded by the app's own
     * transport map. Each entry of bits is "index:7 bits"; any other byte is "1000000" (nothing set).
     */
    public static String systemInfoFrame(BaseActivity encoder, String... bits) {
        char[] bytes = new char[107];
        java.util.Arrays.fill(bytes, '@');
        for (String bit : bits) {
            String[] at = bit.split(":");
            bytes[Integer.parseInt(at[0]) - 2] = (char) Integer.parseInt(at[1], 2);
        }
        return "&A" + encoder.code_char_map(65, new String(bytes));
    }

    /**
     * A registered device whose settings came from the panel's frame with the given bytes (as in
     * systemInfoFrame), chosen in the device list; its dashboard's device-settings menu item opened.
     */
    public static DeviceSettingsActivity openDeviceSettings(String... bits) {
        newEventBus();
        LoginActivity login = register("Home", SIM, PASSWORD);
        receiveSms("+98" + SIM.substring(1), systemInfoFrame(login, bits));
        ChooseDeviceActivity devices = startNext(ChooseDeviceActivity.class);
        ((RecyclerView) devices.findViewById(R.id.rvDevices)).getChildAt(0).performClick();
        MainActivity main = startNext(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_device_settings);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        return startNext(DeviceSettingsActivity.class);
    }

    /**
     * Screens are never destroyed between tests and stay subscribed to EventBus's static default
     * instance, so an event of one test would reach the screens of earlier ones: start a new one.
     */
    public static void newEventBus() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
