// Part of the stand-in for LocalizationActivity (library not served here): keeps the chosen
// language in one named SharedPreferences file and builds contexts that use it.
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LanguageSetting {
    private static final String PREFS = "localization_activity";
    private static final String KEY_LANGUAGE = "language";

    private LanguageSetting() {
    }

    /** The stored language, or the system's language when none has been chosen yet. */
    public static String getLanguage(Context context) {
        String system = Resources.getSystem().getConfiguration().locale.getLanguage();
        return prefs(context).getString(KEY_LANGUAGE, system);
    }

    public static void setLanguage(Context context, String language) {
        prefs(context).edit().putString(KEY_LANGUAGE, language).commit();
        apply(context.getApplicationContext(), language);
    }

    /**
     * Makes the language the default locale and that of the application's resources, which toasts
     * and dialogs built on the application context use.
     */
    public static void apply(Context application, String language) {
        Locale.setDefault(toLocale(language));
        Resources resources = application.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(toLocale(language));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Returns a context whose resources use the given language. Everything else (services,
     * preferences, the layout inflater of a wrapping context) still comes from {@code base}.
     */
    public static Context wrap(Context base, String language) {
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        final Resources resources = base.createConfigurationContext(config).getResources();
        // Those are cached per configuration and a screen may have updated them since: set them again.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    public static Locale toLocale(String language) {
        return Locale.forLanguageTag(language.replace('_', '-'));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
