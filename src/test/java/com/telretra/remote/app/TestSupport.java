package com.telretra.remote.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretra.remote.app.ui.entranc.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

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
        // Screens of earlier tests stay subscribed to the static default bus: start a new one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.etNickName, nickName);
        type(login, R.id.etMobile, mobile);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.tvSendCode).performClick();
        idle();
        return login;
    }

    /** The dialog on display, once its on-show wiring has run. */
    public static AlertDialog dialog() {
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    public static void fill(int field, String text) {
        type(dialog(), field, text);
    }

    /** Types into a field of the dialog and returns what the field then holds. */
    public static String type(AlertDialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
        return text(dialog.findViewById(field));
    }

    /** Presses the positive button of the dialog on display. */
    public static void send() {
        done(dialog());
    }

    /** Presses the dialog's positive button. */
    public static void done(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The drawable resource an image view shows. */
    public static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The byte staged in a slot of the frame that Save sends, as 8 bits. */
    public static String staged(int slot) {
        String bits = Integer.toBinaryString(AppCompat.staticSystemInfoList.get(slot).charAt(0));
        return String.format("%8s", bits).replace(' ', '0');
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

    /** The device's SIM as the network gives the sender of its SMS. */
    public static final String DEVICE = "+98" + SIM.substring(1);

    /** Registers another device through the device list's round button and its dialog. */
    public static void addDevice(ChooseDeviceActivity devices, String nickName, String mobile) {
        devices.findViewById(R.id.fabAdd).performClick();
        fill(R.id.etMobile, mobile);
        fill(R.id.etNickName, nickName);
        fill(R.id.etPassword, PASSWORD);
        send();
    }

    /** Taps a row of the device list. */
    public static void tapDevice(ChooseDeviceActivity devices, int position) {
        android.support.v7.widget.RecyclerView list = devices.findViewById(R.id.rvDevices);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Registers a device, lets it report a system-info frame with the given bits if any, and opens its dashboard. */
    public static MainActivity openDashboard(String... frameBits) {
        register("Home", SIM, PASSWORD);
        ChooseDeviceActivity devices = startNext(ChooseDeviceActivity.class);
        if (frameBits.length > 0) {
            receiveSms(DEVICE, systemInfoFrame(devices, frameBits));
        }
        tapDevice(devices, 0);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        return startNext(MainActivity.class);
    }

    /** A device whose settings came from a frame with the given bytes; device settings opened from the dashboard's menu. */
    public static com.telretra.remote.app.ui.device_settings.DeviceSettingsActivity openDeviceSettings(String... frameBits) {
        shadowOf(openDashboard(frameBits)).clickMenuItem(R.id.action_device_settings);
        return startNext(com.telretra.remote.app.ui.device_settings.DeviceSettingsActivity.class);
    }
}
