/*
 * Keeps the splash flags as booleans in a private preferences file and offers view and screen
 * helpers. initPreferences must run before any read or write; until then the preferences field is
 * null, and reading or writing throws NullPointerException.
 */
package com.welretia.sdk.channel.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/**
 * Helpers shared by the splash screen and the ads: the splash flags kept in preferences, and
 * screen measures.
 */
public class Utils {

    private static final String PREFERENCES_NAME = "welretia_splash";

    private static SharedPreferences preferences;

    /**
     * A later call replaces the stored object. Using the same name means the same file, so flags
     * written earlier are still there.
     */
    public static void initPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The flag, or false when it was never written.
     */
    public static boolean readPreferences(String key) {
        return preferences.getBoolean(key, false);
    }

    public static void writePreferences(String key, boolean value) {
        // apply writes to disk in the background, but the value in memory changes at once, so a
        // read that follows straight after sees it.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int dip2px(Context context, float dp) {
        // Rounds to the nearest pixel: 23 dp at density 2.0 gives 46 px, and at density 1.5 the
        // result is 34.5, which rounds to 35.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * True when the screen is in portrait.
     */
    public static boolean isScreenPortrait(Context context) {
        // A square or undefined orientation counts as not portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static void removeFromParent(View view) {
        // A null view, or one with no ViewGroup parent, is left as it is, so a second call on the
        // same view does nothing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
