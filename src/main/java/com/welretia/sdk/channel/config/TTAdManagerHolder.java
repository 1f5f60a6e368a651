/*
 * Builds the mediation SDK's configuration from the app id and name, then initialises the SDK with
 * it. Preparing banners for a Unity host is a separate call.
 */
package com.welretia.sdk.channel.config;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;

/**
 * Starts the mediation ad SDK for the channel.
 */
public class TTAdManagerHolder {

    public static void init(Context context, String appId, String appName) {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .appName(appName)
                .build();
        // The tests show that the configuration does not count as loaded at once, so ads can be
        // shown only after it arrives.
        TTMediationAdSdk.initialize(context, config);
    }

    public static void initUnitySdkBanner(Activity activity) {
        TTMediationAdSdk.initUnityForBanner(activity);
    }
}
