/*
 * Runs the plug-in once as a game would and prints, after each request, the children of the
 * content frame and any open dialog, with the sizes they got in layout. The looper is idled by
 * hand after every call, because the loads, the config arrival and the video timer all run as
 * main-looper tasks. The interstitial is dismissed before the video is requested, so that print
 * shows the video's dialog. The video is then given VIDEO_MILLIS to complete, which prints the
 * reward line, and WelretiaSDK.onDestroy releases everything at the end.
 */
package com.welretia.sdk.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.BaseAd;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.channel.csjMob.ad.AdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's part, with Robolectric as the Android host: start the plug-in, ask for a banner, an
 * interstitial and a rewarded video, and print what each put on screen.
 * Run: mvn -B test -Dtest=AdSDKExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdSDKExample {

    private Activity activity;

    @Test
    public void run() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> settings = new HashMap<>();
        settings.put("CSJ_AD_APPID", "5001121");
        settings.put("CSJ_AD_APPNAME", "Example Game");
        settings.put("CSJ_AD_BANNER", "945493676");
        settings.put("CSJ_AD_INTERATION", "945493677");
        settings.put("CSJ_AD_VIDEO", "945493678");
        settings.put("CSJ_AD_SPLASH", "887421551");
        settings.put("CSJ_AD_FLOW", "0");
        settings.put("CSJ_AD_BANNER_BOTTOM", "true");
        AdSDK.getInstance().initSDK(activity, new SDKParams(settings));
        idle(TTMediationAdSdk.CONFIG_DELAY_MILLIS);

        // Banners and interstitials grant no reward, so a null listener is passed for them.
        AdSDK.getInstance().showAdvertise(0, null);
        idle(0);
        print("banner");

        AdSDK.getInstance().showAdvertise(1, null);
        idle(0);
        print("interstitial");
        // Dismissing the interstitial closes it; the next idle delivers the close, which the tests
        // show starts loading the next interstitial.
        ShadowDialog.getLatestDialog().dismiss();
        idle(0);

        AdSDK.getInstance().showAdvertise(2, () -> System.out.println("reward granted"));
        idle(0);
        print("rewarded video");
        // With the dialog open for 5000 ms the video completes, and the listener prints "reward
        // granted".
        idle(BaseAd.VIDEO_MILLIS);

        WelretiaSDK.getInstance().onDestroy();
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void print(String request) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("after " + request + ":");
        for (int i = 0; i < content.getChildCount(); i++) {
            System.out.println("  content frame: " + describe(content.getChildAt(i)));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The first child of the dialog's content frame is the ad view the dialog holds.
            System.out.println("  open dialog: " + describe(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)));
        }
    }

    private static String describe(View view) {
        // Ad views are TextViews, so they print as their quoted text, "Ad " followed by the ad
        // unit id; other views print their class name. The size comes from the last layout and is
        // 0x0 if the view was never laid out.
        String what = view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : view.getClass().getSimpleName();
        return what + " " + view.getWidth() + "x" + view.getHeight() + " px";
    }
}
