package com.zalrirex.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives every UserPreferencesImpl the app's one SharedPreferences file. The Application class
 * calls init before any screen is created.
 */
public class PreferencesProvider {

    private static final String PREFERENCES_NAME = "zalrirex_preferences";
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharedPreferences providePreferences() {
        return appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
