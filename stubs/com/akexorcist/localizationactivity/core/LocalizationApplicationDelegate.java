// Stand-in for LocalizationApplicationDelegate (LocalizationActivity library, not served here):
// applies the stored language to the application's contexts.
package com.akexorcist.localizationactivity.core;

import android.app.Application;
import android.content.Context;

public class LocalizationApplicationDelegate {

    public LocalizationApplicationDelegate(Application application) {
    }

    public Context attachBaseContext(Context context) {
        return LanguageSetting.wrap(context, LanguageSetting.getLanguage(context));
    }

    /** The system configuration changed (and with it the default locale): apply ours again. */
    public void onConfigurationChanged(Context context) {
        LanguageSetting.apply(context, LanguageSetting.getLanguage(context));
    }

    /** Its resources already follow the chosen language (see LanguageSetting.apply). */
    public Context getApplicationContext(Context applicationContext) {
        return applicationContext;
    }
}
