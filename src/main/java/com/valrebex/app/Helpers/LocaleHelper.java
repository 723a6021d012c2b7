/*
 * Applies a language in two ways: setAppLocale rewrites the activity's own resource configuration
 * in place from the saved preference, while wrap copies the configuration and returns a new
 * context, leaving the given one unchanged.
 */
package com.valrebex.app.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    // the language stored by DiaryApplication.setFirstLocale / LanguagesActivity
    public static void setAppLocale(Activity activity) {
        // Falls back to English when no language has been saved.
        String language = activity.getSharedPreferences("Locale", Context.MODE_PRIVATE).getString("Language", "en");
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Context wrap(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
