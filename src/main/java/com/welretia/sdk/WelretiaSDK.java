/*
 * A lazily created singleton that holds the plug-in's activity callback. The game's activity calls
 * onDestroy, which reaches the plug-in only once setActivityCallback has supplied a callback;
 * before that, onDestroy does nothing.
 */
package com.welretia.sdk;

/**
 * Keeps the channel plug-in's activity callback and hands the game activity's onDestroy on to it.
 */
public class WelretiaSDK {

    private static WelretiaSDK instance = null;

    private IActivityCallback activityCallback;

    private WelretiaSDK() {
    }

    public static WelretiaSDK getInstance() {
        if (instance == null) {
            instance = new WelretiaSDK();
        }
        return instance;
    }

    public void setActivityCallback(IActivityCallback callback) {
        // A second call replaces the earlier callback, and null clears it, after which onDestroy
        // does nothing.
        this.activityCallback = callback;
    }

    /**
     * Called by the game's activity from its own onDestroy.
     */
    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }
}
