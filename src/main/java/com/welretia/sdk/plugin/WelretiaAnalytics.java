/*
 * A lazily built singleton whose event method writes one info line under the tag
 * WelretiaAnalytics: the name, a space, then the params map's toString. The tests count events by
 * matching that name-and-space prefix.
 */
package com.welretia.sdk.plugin;

import android.util.Log;

import java.util.Map;

/**
 * Reports analytics events, one log line each.
 */
public class WelretiaAnalytics {

    private final static String TAG = "WelretiaAnalytics";

    private static WelretiaAnalytics instance = null;

    private WelretiaAnalytics() {
    }

    public static WelretiaAnalytics getInstance() {
        if (instance == null) {
            instance = new WelretiaAnalytics();
        }
        return instance;
    }

    public void event(String name, Map<String, Object> params) {
        // A null params map is printed as "null".
        Log.i(TAG, name + " " + params);
    }
}
