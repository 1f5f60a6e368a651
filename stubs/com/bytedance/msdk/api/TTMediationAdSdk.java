// Stand-in for the mediation ad SDK, which no registry serves: a plain replacement, not the SDK.
package com.bytedance.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Starts the SDK. The mediation config arrives on the main looper CONFIG_DELAY_MILLIS after each
 * initialize; then every registered config callback is told once.
 */
public class TTMediationAdSdk {

    public static final long CONFIG_DELAY_MILLIS = 500;

    private static final Set<TTSettingConfigCallback> configCallbacks = new LinkedHashSet<>();
    private static TTAdConfig config;
    private static Activity unityActivity;
    private static boolean configLoaded;
    private static int configRequest;

    public static void initialize(Context context, TTAdConfig adConfig) {
        config = adConfig;
        configLoaded = false;
        final int request = ++configRequest;
        // The config here loads after a fixed delay and never fails, unlike the real SDK, which
        // fetches it over the network.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (request != configRequest) {
                return;
            }
            configLoaded = true;
            for (TTSettingConfigCallback callback : new ArrayList<>(configCallbacks)) {
                callback.configLoad();
            }
        }, CONFIG_DELAY_MILLIS);
    }

    public static void initUnityForBanner(Activity activity) {
        unityActivity = activity;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(TTSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }
}
