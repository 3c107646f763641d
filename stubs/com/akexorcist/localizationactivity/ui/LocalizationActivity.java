// Stand-in for LocalizationActivity (library not served here): an AppCompatActivity whose
// resources use the language stored by setLanguage, kept across recreation and restarts.
package com.akexorcist.localizationactivity.ui;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LanguageSetting;

public class LocalizationActivity extends AppCompatActivity {
    private String appliedLanguage;
    private boolean resumed;

    @Override
    protected void attachBaseContext(Context newBase) {
        appliedLanguage = LanguageSetting.getLanguage(newBase);
        super.attachBaseContext(LanguageSetting.wrap(newBase, appliedLanguage));
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Built with another language (changed in onCreate, or by another screen): rebuild.
        if (!appliedLanguage.equals(LanguageSetting.getLanguage(this))) {
            recreate();
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    /** Stores the language and, if it differs from the current one, recreates the activity. */
    public void setLanguage(String language) {
        if (language.equals(LanguageSetting.getLanguage(this))) {
            return;
        }
        LanguageSetting.setLanguage(this, language);
        if (resumed) {
            recreate();
        }
        // Otherwise onResume sees the change and recreates.
    }
}
