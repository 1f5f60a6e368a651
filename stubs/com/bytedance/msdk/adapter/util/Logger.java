// Stand-in for the mediation ad SDK, which no registry serves: a plain replacement, not the SDK.
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
