// Stand-in for LocalizationApplicationDelegate (LocalizationActivity library, not served here):
// applies the stored language to the application's contexts.
package com.akexorcist.localizationactivity.core;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

public class LocalizationApplicationDelegate {
    private Context cachedBase;
    private String cachedLanguage;
    private Context cachedContext;

    public LocalizationApplicationDelegate(Application application) {
    }

    public Context attachBaseContext(Context context) {
        return LanguageSetting.wrap(context, LanguageSetting.getLanguage(context));
    }

    /** The system configuration changed (and with it the default locale): apply ours again. */
    public void onConfigurationChanged(Context context) {
        Locale.setDefault(LanguageSetting.toLocale(LanguageSetting.getLanguage(context)));
        cachedContext = null;
    }

    public Context getApplicationContext(Context applicationContext) {
        String language = LanguageSetting.getLanguage(applicationContext);
        if (cachedContext == null || cachedBase != applicationContext || !language.equals(cachedLanguage)) {
            cachedContext = LanguageSetting.wrap(applicationContext, language);
            cachedBase = applicationContext;
            cachedLanguage = language;
        }
        return cachedContext;
    }
}
