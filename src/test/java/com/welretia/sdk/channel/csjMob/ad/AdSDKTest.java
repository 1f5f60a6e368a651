/*
 * Drives the AdSDK singleton under Robolectric on a real activity and advances the main looper by
 * hand, so that ad loads, the arrival of the config and video timers happen at chosen moments.
 * Each test calls start or started, then asks for ads with showAdvertise: 0 for a banner, 1 for an
 * interstitial, 2 for a rewarded video. It then checks the content frame, the latest dialog, the
 * reward counter and the analytics lines captured by ShadowLog. Because AdSDK is one shared
 * instance, every test calls initSDK on a fresh activity, and the @After hook destroys through
 * WelretiaSDK so that ads left over send no callbacks into the next test.
 */
package com.welretia.sdk.channel.csjMob.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.msdk.api.BaseAd;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.channel.splash.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Each job of the plug-in, started as a game starts it: initSDK on a fresh activity, then
 * showAdvertise or the public calls, with the ad SDK stand-in behind.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSDKTest {

    /**
     * This instance is shared by every test in the run, which is why each test begins with initSDK
     * and ends with the destroy in destroyActivity.
     */
    private final AdSDK adSDK = AdSDK.getInstance();
    private Activity activity;
    private ViewGroup content;
    /**
     * Counts calls of the reward listener. JUnit builds a new test instance for each method, so
     * the count starts at 0 in every test.
     */
    private int rewards;

    /**
     * Sets every ad unit so that each kind of ad can load. Tests remove a key to force a failed
     * load, because BaseAd fails a load whose ad unit id is null or empty.
     */
    private static Map<String, String> settings(String flow) {
        Map<String, String> settings = new HashMap<>();
        settings.put("CSJ_AD_APPID", "5001121");
        settings.put("CSJ_AD_APPNAME", "Test Game");
        settings.put("CSJ_AD_BANNER", "945493676");
        settings.put("CSJ_AD_INTERATION", "945493677");
        settings.put("CSJ_AD_VIDEO", "945493678");
        settings.put("CSJ_AD_BANNER_BOTTOM", "true");
        // A flow of "0" gives dialog ads and a plain banner; "1" gives information-flow ads that
        // are placed in the content frame, as the tests below expect.
        settings.put("CSJ_AD_FLOW", flow);
        return settings;
    }

    private void start(Map<String, String> settings) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // initSDK runs before the looper is idled, so nothing has loaded yet: BaseAd posts its
        // loads to the main looper.
        adSDK.initSDK(activity, new SDKParams(settings));
    }

    /** Starts and lets the loads and the config arrive. */
    private void started(Map<String, String> settings) {
        start(settings);
        // Idling for CONFIG_DELAY_MILLIS runs the loads posted with delay 0 and also lets the
        // config arrive, so the preloaded ads are ready afterwards.
        run(TTMediationAdSdk.CONFIG_DELAY_MILLIS);
    }

    private static void run(long millis) {
        // idleFor runs every task that falls due within the time, including tasks those tasks
        // post. run(0) runs only what is due now, such as posted loads or a delivered dismiss.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int reported(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WelretiaAnalytics")) {
            // Matching the name followed by a space means an event name is not counted when a
            // longer name merely starts with it.
            if (item.msg.startsWith(event + " ")) {
                count++;
            }
        }
        return count;
    }

    private static Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dialog after it is dismissed, so the isShowing check
        // turns a closed dialog into null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static View adViewOf(Dialog dialog) {
        // The first child of the dialog's content frame is the ad view that BaseAd passed to
        // setContentView.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private View lastOnScreen() {
        // Banners and information-flow ads are added to the content frame, so the newest child is
        // the ad just placed; this returns null when the frame is empty.
        return content.getChildCount() == 0 ? null : content.getChildAt(content.getChildCount() - 1);
    }

    private void showAdvertise(int type) {
        adSDK.showAdvertise(type, () -> rewards++);
        run(0);
    }

    /** Closes the shown ad; the same request then opens the next one, loaded on close. */
    private static void assertTheNextOpensAfterClosing(Dialog dialog, Runnable request) {
        // The first run(0) delivers the dismiss, which is when the next ad starts to load. The
        // second run(0) lets the repeated request show it. A different dialog is expected, because
        // showInDialog clears ready, so each loaded ad shows only once.
        dialog.dismiss();
        run(0);
        request.run();
        run(0);
        assertTrue(openDialog() != null && openDialog() != dialog);
    }

    @After
    public void destroyActivity() {
        // BaseAd drops its callbacks and posted tasks once destroyed, so without this the ads from
        // one test could still report or reward in the next.
        WelretiaSDK.getInstance().onDestroy();
    }

    @Test
    public void startInitialisesTheAdSdkAndPreloadsBothVideos() {
        Map<String, String> settings = settings("0");
        // An empty app name must not stop the config from loading. Later in this test the key is
        // removed altogether, to check that an absent name does not stop it either.
        settings.put("CSJ_AD_APPNAME", "");
        start(settings);
        assertFalse(TTMediationAdSdk.configLoadSuccess());
        run(TTMediationAdSdk.CONFIG_DELAY_MILLIS);
        assertTrue(TTMediationAdSdk.configLoadSuccess());

        // Both kinds show at the first request after the config, with no load step in between, so
        // start must already have preloaded the interstitial and the video.
        showAdvertise(1);
        Dialog interstitial = openDialog();
        assertTrue(interstitial != null);
        interstitial.dismiss();
        showAdvertise(2);
        assertTrue(openDialog() != null && openDialog() != interstitial);

        settings.remove("CSJ_AD_APPNAME");
        // A second initSDK on a new activity in the same test, this time without CSJ_AD_APPNAME.
        start(settings);
        run(TTMediationAdSdk.CONFIG_DELAY_MILLIS);
        assertTrue(TTMediationAdSdk.configLoadSuccess());
    }

    @Test
    public void splashFlagsAreReportedOnceAfterThreeSecondsAndReset() {
        Utils.initPreferences(RuntimeEnvironment.getApplication());
        // Both flags are set as an earlier splash would have left them, and preferences are
        // initialised first, since writing needs them.
        Utils.writePreferences("show", true);
        Utils.writePreferences("click", true);
        Map<String, String> settings = settings("0");
        settings.put("CSJ_AD_SPLASH", "887421551");
        start(settings);
        // At 2900 ms nothing has been reported; by 3000 ms each flag has been reported once and
        // cleared. A second start then finds both flags false, and the count stays at 1.
        run(2900);
        assertEquals(0, reported("开屏-展示"));
        run(100);
        assertEquals(1, reported("开屏-展示"));
        assertEquals(1, reported("开屏-点击"));
        assertFalse(Utils.readPreferences("show"));
        assertFalse(Utils.readPreferences("click"));

        start(settings);
        run(3000);
        assertEquals(1, reported("开屏-展示"));
    }

    @Test
    public void bannerJoinsTheContentFrameAndReportsShowAndClick() {
        started(settings("0"));
        showAdvertise(0);
        View banner = lastOnScreen();
        // CSJ_AD_BANNER_BOTTOM "true" places the banner at the bottom centre. The show is reported
        // when BaseAd's view is attached to the window.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, reported("横幅-展示"));
        banner.performClick();
        assertEquals(1, reported("横幅-点击"));

        // A second banner request replaces the first: only one child stays, and the old view is
        // detached. Its click no longer counts because BaseAd ignores clicks once destroyed, which
        // shows that the old banner was destroyed.
        showAdvertise(0);
        assertEquals(1, content.getChildCount());
        assertNull(banner.getParent());
        banner.performClick();
        assertEquals(1, reported("横幅-点击"));
    }

    @Test
    public void bannerSitsAtTheTopWhenNotAskedForTheBottom() {
        Map<String, String> settings = settings("0");
        // With the key absent, getBoolean reads false, so the banner goes to the top.
        settings.remove("CSJ_AD_BANNER_BOTTOM");
        started(settings);
        adSDK.loadBannerAd();
        run(0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) lastOnScreen().getLayoutParams()).gravity);
    }

    @Test
    public void failedBannerLoadRemovesThePreviousBanner() {
        started(settings("0"));
        showAdvertise(0);
        View banner = lastOnScreen();
        assertSame(content, banner.getParent());

        Map<String, String> noBanner = settings("0");
        noBanner.remove("CSJ_AD_BANNER");
        // initSDK again on the same activity, this time with no banner unit. The load then fails
        // with no ad unit id, and the failed load still takes the earlier banner off the screen.
        adSDK.initSDK(activity, new SDKParams(noBanner));
        run(TTMediationAdSdk.CONFIG_DELAY_MILLIS);
        showAdvertise(0);
        assertNull(banner.getParent());
    }

    @Test
    public void interstitialShowsThePreloadedVideoReportsItAndLoadsTheNextOnClose() {
        started(settings("0"));
        // The interstitial was preloaded by started, so the first request opens its dialog at
        // once.
        showAdvertise(1);
        Dialog dialog = openDialog();
        assertEquals(1, reported("插屏-展示"));
        adViewOf(dialog).performClick();
        assertEquals(1, reported("插屏-点击"));

        assertTheNextOpensAfterClosing(dialog, () -> showAdvertise(1));
    }

    @Test
    public void rewardedVideoPlayedToItsEndGrantsTheRewardAndLoadsTheNext() {
        started(settings("0"));
        showAdvertise(2);
        Dialog dialog = openDialog();
        // After VIDEO_MILLIS (5000 ms) with the dialog still showing, BaseAd completes the video.
        // The reward is granted once and reported once.
        run(BaseAd.VIDEO_MILLIS);
        assertEquals(1, rewards);
        assertEquals(1, reported("激励-完整播放"));

        assertTheNextOpensAfterClosing(dialog, () -> showAdvertise(2));
    }

    @Test
    public void rewardedVideoClosedBeforeItsEndGrantsNothing() {
        started(settings("0"));
        showAdvertise(2);
        // The dialog is dismissed at 2500 ms. The dismiss listener finds the video not completed
        // and skips it, and the completion task that is still pending finds the dialog closed, so
        // even after another 5000 ms nothing is granted.
        run(BaseAd.VIDEO_MILLIS / 2);
        openDialog().dismiss();
        run(BaseAd.VIDEO_MILLIS);
        assertEquals(0, rewards);
        assertEquals(0, reported("激励-完整播放"));
    }

    @Test
    public void nothingIsShownBeforeAnythingIsLoaded() {
        Map<String, String> settings = settings("0");
        // Without these units, both loads fail. The requests below, including the public
        // showInterstitial, must then open no dialog and must not throw.
        settings.remove("CSJ_AD_INTERATION");
        settings.remove("CSJ_AD_VIDEO");
        started(settings);
        showAdvertise(1);
        showAdvertise(2);
        adSDK.showInterstitial();
        run(0);
        assertNull(openDialog());
    }

    @Test
    public void videosThatFailedToLoadAtStartAreLoadedAgainOnTheNextRequest() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // The network is absent during start, so both preloads fail with ERROR_NO_NETWORK. It is
        // restored before the first requests, which show nothing and only start new loads that
        // run(0) then completes; the second requests open the two dialogs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        started(settings("0"));
        shadowOf(connectivity).setActiveNetworkInfo(connected);
        showAdvertise(1);
        showAdvertise(2);
        assertNull(openDialog());

        showAdvertise(1);
        showAdvertise(2);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void informationFlowBannerSitsAtTheBottomAndItsCloseButtonRemovesIt() {
        Map<String, String> settings = settings("1");
        // The information-flow banner is placed at the bottom even though CSJ_AD_BANNER_BOTTOM is
        // "false" here.
        settings.put("CSJ_AD_BANNER_BOTTOM", "false");
        started(settings);
        showAdvertise(0);
        FrameLayout ad = (FrameLayout) lastOnScreen();
        // The ad is wrapped in a FrameLayout whose id comes from the app's resources. Its child 0
        // is the ad view and child 1 is a close ImageView that is 23 dp wide.
        assertEquals(activity.getResources().getIdentifier("iv_listitem_express", "id", activity.getPackageName()), ad.getId());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
        assertEquals(1, reported("横幅-展示"));
        ad.getChildAt(0).performClick();
        assertEquals(1, reported("横幅-点击"));

        ImageView close = (ImageView) ad.getChildAt(1);
        assertEquals(Utils.dip2px(activity, 23f), close.getLayoutParams().width);
        assertTrue(close.getDrawable() != null);
        close.performClick();
        assertNull(ad.getParent());
    }

    @Test
    public void informationFlowInterstitialIsCentredAndCancellingTheDislikeRemovesIt() {
        started(settings("1"));
        showAdvertise(1);
        ViewGroup first = (ViewGroup) lastOnScreen();
        // A second information-flow interstitial replaces the first: the first view is detached,
        // and a click on its ad reports nothing. Both shows were reported, giving 2.
        showAdvertise(1);
        View ad = lastOnScreen();
        assertEquals(1, content.getChildCount());
        assertNull(first.getParent());
        first.getChildAt(0).performClick();
        assertEquals(0, reported("插屏-点击"));
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
        assertEquals(2, reported("插屏-展示"));

        ((ViewGroup) ad).getChildAt(0).performLongClick();
        AlertDialog dislike = (AlertDialog) openDialog();
        dislike.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(0);
        assertNull(ad.getParent());
    }

    @Test
    public void theLastRequestBeforeTheConfigIsCarriedOutWhenItArrives() {
        start(settings("0"));
        // The requests are made before the config arrives, so nothing shows yet. Only the last
        // request, the video, is carried out when the config comes: a dialog opens, no banner
        // joins the frame, and the reward follows 5000 ms later.
        showAdvertise(0);
        showAdvertise(2);
        assertNull(openDialog());
        run(TTMediationAdSdk.CONFIG_DELAY_MILLIS);
        assertTrue(openDialog() != null);
        assertEquals(0, content.getChildCount());
        run(BaseAd.VIDEO_MILLIS);
        assertEquals(1, rewards);
    }

    @Test
    public void plainInterstitialLoadsOnTheFirstCallAndShowsOnALaterOne() {
        started(settings("0"));
        // The public showInterstitial does not use the ad preloaded at start: its first call opens
        // nothing, and a later call shows the ad.
        adSDK.showInterstitial();
        run(0);
        assertNull(openDialog());
        adSDK.showInterstitial();
        run(0);
        Dialog dialog = openDialog();
        assertEquals(1, reported("插屏-展示"));
        adViewOf(dialog).performClick();
        assertEquals(1, reported("插屏-点击"));

        assertTheNextOpensAfterClosing(dialog, () -> adSDK.showInterstitial());
    }

    @Test
    public void destroyReleasesEveryAdThatWasCreated() {
        started(settings("0"));
        // Destroy comes after the preloads. From then on no request opens a dialog, because
        // BaseAd's isReady is false once destroyed.
        WelretiaSDK.getInstance().onDestroy();
        showAdvertise(1);
        showAdvertise(2);
        assertNull(openDialog());
    }

    @Test
    public void afterDestroyTheConfigCallbackNoLongerFires() {
        start(settings("0"));
        showAdvertise(0);
        // Destroy comes before the config arrives, so the banner asked for earlier is never
        // placed.
        WelretiaSDK.getInstance().onDestroy();
        run(TTMediationAdSdk.CONFIG_DELAY_MILLIS);
        assertEquals(0, content.getChildCount());
    }
}
