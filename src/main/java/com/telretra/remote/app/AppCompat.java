/*
 * Sets up process-wide services when the app starts: crash reporting, a default font, two shared
 * character lists and the ActiveAndroid database with its model classes. The framework calls
 * attachBaseContext before onCreate, so the localization delegate wraps the base context first.
 * onCreate then reaches the application context through the overridden getApplicationContext,
 * which also passes through that delegate. Configuration changes are forwarded to the delegate so
 * the chosen locale is applied again after the system changes its own settings.
 */
package com.telretra.remote.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate;
import com.crashlytics.android.Crashlytics;
import com.telretra.remote.app.da.AccountDA;
import com.telretra.remote.app.da.AdminReportsDA;
import com.telretra.remote.app.da.AdminStatusDA;
import com.telretra.remote.app.da.AlarmContactDA;
import com.telretra.remote.app.da.AlarmContactNickNamesDA;
import com.telretra.remote.app.da.AlarmTypeDA;
import com.telretra.remote.app.da.CallNumbersDA;
import com.telretra.remote.app.da.ChimeSettingsDA;
import com.telretra.remote.app.da.ChirpSettingsDA;
import com.telretra.remote.app.da.DelayAlarmSettingsDA;
import com.telretra.remote.app.da.DialSequenceDA;
import com.telretra.remote.app.da.HardwareDA;
import com.telretra.remote.app.da.LastSystemStateDA;
import com.telretra.remote.app.da.MessagesDA;
import com.telretra.remote.app.da.MessagesSettingsDA;
import com.telretra.remote.app.da.OptionRelayDA;
import com.telretra.remote.app.da.OptionRelayNickNamesDA;
import com.telretra.remote.app.da.RemoteNickNamesDA;
import com.telretra.remote.app.da.RemoteSettingsDA;
import com.telretra.remote.app.da.SmsNumbersDA;
import com.telretra.remote.app.da.SystemDateDA;
import com.telretra.remote.app.da.SystemInfoDA;
import com.telretra.remote.app.da.WirelessSensorDA;
import com.telretra.remote.app.da.WirelessSensorNickNamesDA;
import com.telretra.remote.app.da.ZoneSettingDA;
import com.telretra.remote.app.da.ZoneSettingNickNamesDA;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppCompat extends MultiDexApplication {
    /**
     * Created in a field initializer so that it already exists when the framework calls
     * attachBaseContext, which happens before onCreate; building it in onCreate would leave
     * attachBaseContext with a null delegate.
     */
    LocalizationApplicationDelegate localizationDelegate = new LocalizationApplicationDelegate(this);

    /**
     * Public and static, so any class can read or change it; it is rebuilt each time the process
     * starts, in onCreate.
     */
    public static ArrayList<String> staticSystemInfoList;
    public static ArrayList<String> staticSystemInfoListSAMPLE;
    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting is registered before the rest of the setup, so failures in the steps
        // below can be reported.
        Fabric.with(this, new Crashlytics());
        // Sets the app-wide default font and the attribute that views use to pick another one; it
        // only takes effect in activities that wrap their context with Calligraphy, as
        // BaseActivity does.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("font/IRANSansMobile_num.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        Log.e("FIIIIIIIRST0", "FIRST");
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to let other
        // code add, remove or replace entries; the list is built by splitting the literal of '!'
        // characters.
        staticSystemInfoList = new ArrayList<>(Arrays.asList("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!".split("")));
        staticSystemInfoListSAMPLE = new ArrayList<>(Arrays.asList("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!".split("")));

        {
            // getApplicationContext here goes through the override below, so the database
            // configuration receives the locale-wrapped context.
            Configuration.Builder con = new Configuration.Builder(getApplicationContext());
            con.addModelClass(ChirpSettingsDA.class);
            con.addModelClass(DelayAlarmSettingsDA.class);
            con.addModelClass(MessagesSettingsDA.class);
            con.addModelClass(OptionRelayDA.class);
            con.addModelClass(RemoteSettingsDA.class);
            con.addModelClass(WirelessSensorDA.class);
            con.addModelClass(DelayAlarmSettingsDA.class);
            con.addModelClass(AdminStatusDA.class);
            con.addModelClass(SmsNumbersDA.class);
            con.addModelClass(CallNumbersDA.class);
            con.addModelClass(SystemInfoDA.class);
            con.addModelClass(LastSystemStateDA.class);
            con.addModelClass(ZoneSettingDA.class);
            con.addModelClass(SystemDateDA.class);
            con.addModelClass(ChimeSettingsDA.class);
            con.addModelClass(AdminReportsDA.class);
            con.addModelClass(AlarmTypeDA.class);
            con.addModelClass(AlarmContactDA.class);
            con.addModelClass(AccountDA.class);
            con.addModelClass(DialSequenceDA.class);
            con.addModelClass(HardwareDA.class);
            con.addModelClass(RemoteNickNamesDA.class);
            con.addModelClass(OptionRelayNickNamesDA.class);
            con.addModelClass(WirelessSensorNickNamesDA.class);
            con.addModelClass(AlarmContactNickNamesDA.class);
            con.addModelClass(ZoneSettingNickNamesDA.class);
            con.addModelClass(MessagesDA.class);
            // Initialization comes after all the addModelClass calls so that it sees the complete
            // set of model classes given to the builder.
            ActiveAndroid.initialize(con.create());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context here lets the delegate apply the saved locale to the whole
        // application before any resources are loaded.
        super.attachBaseContext(localizationDelegate.attachBaseContext(base));
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the stored locale again after the system reports a configuration change, such as
        // a new system language.
        localizationDelegate.onConfigurationChanged(this);
    }

    @Override
    public Context getApplicationContext() {
        // Each caller of getApplicationContext, including onCreate above, receives the context as
        // wrapped by the delegate and not the raw one.
        return localizationDelegate.getApplicationContext(super.getApplicationContext());
    }


}
