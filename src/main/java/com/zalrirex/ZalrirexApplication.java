package com.zalrirex;

import android.app.Application;

import com.zalrirex.preferences.PreferencesProvider;

/**
 * Hands the application context to the preferences before any screen is created, since every
 * screen builds its UserPreferencesImpl in a field initialiser.
 */
public class ZalrirexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesProvider.init(this);
    }
}
