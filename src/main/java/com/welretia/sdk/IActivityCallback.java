/*
 * Lifecycle hooks that a channel plug-in implements for the game's activity. WelretiaSDK keeps one
 * implementation and passes the activity's onDestroy on to it.
 */
package com.welretia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle, as a channel plug-in receives it through WelretiaSDK.
 */
public interface IActivityCallback {

    void attachBaseContext(Context base);

    void onRequestPermissionResult(int resultCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate();

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed();
}
