/*
 * Wraps the mediation ad SDK in one process-wide object that loads and shows several ad kinds for
 * the current activity: banner ads, interstitial and full-screen video ads, rewarded video ads,
 * and information-flow (native express) ads. initSDK must run first. It reads the ad ids from
 * SDKParams, starts the mediation manager, preloads ads, and registers an activity callback whose
 * onDestroy releases them. showAdvertise chooses a path from the ad type and the flow setting. If
 * the mediation config is not loaded yet, mSettingConfigCallback makes the same choice once the
 * config arrives. Load callbacks set the isLoadSuccess and isVideoLoadSuccess flags that the show
 * methods check, close callbacks start the next load, and show, click and reward events go to
 * WelretiaAnalytics with the shared oMap.
 */
package com.welretia.sdk.channel.csjMob.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IActivityCallback;
import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.channel.config.TTAdManagerHolder;
import com.welretia.sdk.channel.splash.Utils;
import com.welretia.sdk.plugin.WelretiaAnalytics;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSDK {

    private final static String TAG = "WelretiaCSJJHad";
    /**
     * Activity passed to the most recent initSDK call; every ad object, inflated layout, content
     * view and full-screen show uses it.
     */
    private Activity context;
    /**
     * The activity's android.R.id.content frame. fetchAd sets it only in flow mode or when a
     * banner id is given, so the banner and flow paths that add or remove views depend on that
     * condition.
     */
    private ViewGroup viewGroup;
    /**
     * Layout params shared by the banner view and the flow layout. fetchAd sets the gravity from
     * bannerBottom, and the flow load callback overwrites it according to advertiseType before
     * each flow ad is added.
     */
    private FrameLayout.LayoutParams params;
    /**
     * Ad unit ids read by parseSDKParams; a null or empty id means that ad kind is not preloaded
     * in fetchAd.
     */
    private String appId, bannerId, interstitialId, fullscreenId, videoId;//穿山甲广告位id
    private String splashAdPosId, appName;
    /**
     * The default of true is overwritten by parseSDKParams on every initSDK.
     */
    private boolean bannerBottom = true;
    private boolean debug;
    // 0=普通广告，其他=信息流广告
    private int flow;
    /**
     * The banner view last added to the content frame. It is kept so the next load, failed or
     * not, can remove it.
     */
    private View bannerView;

    /**
     * Parameters attached to every analytics event; logMapInit builds a new map on each initSDK,
     * holding the ad channel label.
     */
    private Map<String, Object> oMap;

    /**
     * isLoadSuccess is written by both loadInteractionAd and loadInterstitialVideo callbacks, so
     * it reflects whichever interstitial load reported last; isVideoLoadSuccess belongs to the
     * rewarded ad only.
     */
    private boolean isLoadSuccess, isVideoLoadSuccess;
    /**
     * Type of the most recent showAdvertise call. The config callback, the flow ad id choice, the
     * flow gravity and the flow event names all read it later, so a newer request changes how a
     * pending one is handled; any value other than 0 or 1 means rewarded video.
     */
    private int advertiseType = 0;    //广告类型：0banner  1inter 2video


    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private AdSDK() {
    }

    private static AdSDK instance = null;

    /**
     * Creates the instance on the first call and returns the same object afterwards, so ad objects
     * and flags persist across calls and activities.
     */
    public static AdSDK getInstance() {
        if (instance == null) {
            instance = new AdSDK();
        }
        return instance;
    }

    /**
     * Order matters: parseSDKParams fills appId and the other ids that initAD and fetchAd read.
     * logMapInit runs after initAD, but initAD only reads oMap inside a task posted 3000 ms later.
     * Of the callback methods registered below, only onDestroy does any work.
     */
    public void initSDK(Activity context, SDKParams params) {
        Log.d(TAG, "initSDK");
        this.context = context;
        parseSDKParams(params);
        initAD();

        logMapInit();
        fetchAd();

        WelretiaSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void attachBaseContext(Context base) {

            }

            @Override
            public void onRequestPermissionResult(int resultCode, String[] permissions, int[] grantResults) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onCreate() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onDestroy() {
                // Unregistering keeps a config result that arrives late from loading ads for a
                // destroyed activity. The ad objects are then destroyed, but their fields keep the
                // references.
                TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
                if (mTTBannerViewAd != null) {
                    mTTBannerViewAd.destroy();
                }
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroy();
                }
                if (mTTFullVideoAd != null) {
                    mTTFullVideoAd.destroy();
                }
                if (mttRewardAd != null) {
                    mttRewardAd.destroy();
                }
                if (mTTAdNative != null) {
                    mTTAdNative.destroy();
                }
            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onBackPressed() {

            }
        });
    }

    /**
     * A fresh map on each init; every analytics event in this class sends it with the channel name
     * as its one entry.
     */
    private void logMapInit() {
        oMap = new HashMap<String, Object>();
        oMap.put("广告渠道", "穿山甲聚合");
    }


    /**
     * Nothing is initialized without an app id, and then fetchAd's loads have no manager behind
     * them. A missing app name falls back to a fixed default before the manager holder is started.
     */
    private void initAD() {
        if (appId != null && appId.length() > 0) {
            if (appName == null || appName.equals("")) {
                appName = "WelreTia_Game";
            }
            TTAdManagerHolder.init(context, appId, appName);

            if (splashAdPosId != null && splashAdPosId.length() > 0) {
                // new Handler() binds to the calling thread's Looper, so initSDK must run on a
                // thread with one, such as the main thread. After 3000 ms, splash show and click
                // flags kept in preferences are each reported once and reset to false, so the next
                // launch does not report them again.
                new Handler().postDelayed(() -> {
                    Utils.initPreferences(context);
                    if (Utils.readPreferences("show")) {
                        WelretiaAnalytics.getInstance().event("开屏-展示", oMap);
                        Utils.writePreferences("show", false);
                    }
                    if (Utils.readPreferences("click")) {
                        WelretiaAnalytics.getInstance().event("开屏-点击", oMap);
                        Utils.writePreferences("click", false);
                    }
                }, 3000);

            }

        }
    }

    private void fetchAd() {

        // In information-flow mode (flow != 0), banner and interstitial are not preloaded, because
        // loadInformationFlowAd loads them on demand. The rewarded video is preloaded in either
        // mode whenever an id is given.
        if (bannerId != null && bannerId.length() > 0 && flow == 0) {
            // Only prepares the banner side of the manager holder; the banner itself is loaded
            // later by loadBannerAd from showAdvertise.
            TTAdManagerHolder.initUnitySdkBanner(context);
        }
        if (interstitialId != null && interstitialId.length() > 0 && flow == 0) {
            // Preloads a full-screen video under the interstitial id, so showInterstitialVideo can
            // usually show it at once.
            loadInterstitialVideo();
        }

        if (videoId != null && videoId.length() > 0) {
            // The rewarded ad is preloaded in both normal and flow mode.
            loadVideoAd();
        }

        // params and viewGroup are set only past this point: when flow is nonzero, or when a
        // banner id exists. loadBannerAd and loadInformationFlowAd both add views through them.
        if (flow == 0 && (bannerId == null || bannerId.length() <= 0)) {
            return;
        }

        // Example: with bannerBottom true, banners are wrapped to their own size and centered
        // along the bottom edge of the content frame.
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (bannerBottom) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        // The content frame of the activity, into which addContentView and addView place ad views.
        viewGroup = context.findViewById(android.R.id.content);
    }

    /**
     * Copies the channel settings from SDKParams into fields and logs the ids; it must run before
     * initAD and fetchAd.
     */
    private void parseSDKParams(SDKParams params) {
        appId = params.getString("CSJ_AD_APPID");
        bannerId = params.getString("CSJ_AD_BANNER");
        interstitialId = params.getString("CSJ_AD_INTERATION");
        fullscreenId = params.getString("CSJ_AD_FULLSCREEN");
        videoId = params.getString("CSJ_AD_VIDEO");
        splashAdPosId = params.getString("CSJ_AD_SPLASH");
        appName = params.getString("CSJ_AD_APPNAME");
        debug = params.getBoolean("CSJ_AD_DEBUG");
        bannerBottom = params.getBoolean("CSJ_AD_BANNER_BOTTOM");
        // 0 selects normal banners and full-screen interstitials; any other value routes both
        // through loadInformationFlowAd.
        flow = params.getInt("CSJ_AD_FLOW");


        Log.d(TAG, "CSJ_AD_SPLASH=" + splashAdPosId);
        Log.d(TAG, "CSJ_AD_APPID=" + appId);
        Log.d(TAG, "CSJ_AD_BANNER=" + bannerId);
        Log.d(TAG, "CSJ_AD_INTERATION=" + interstitialId);
        Log.d(TAG, "CSJ_AD_FULLSCREEN=" + fullscreenId);
        Log.d(TAG, "CSJ_AD_VIDEO=" + videoId);
    }

    /**
     * Routing: type 0 loads a banner (flow 0) or flow ad; type 1 shows the full-screen video (flow
     * 0) or loads a flow ad; any other type shows the rewarded ad. Example: type 1 with flow 2
     * calls loadInformationFlowAd, which requests interstitialId. The listener is stored only for
     * rewarded requests.
     */
    public void showAdvertise(final int advertiseType, IAdsListener iAdsListener) {
        // Stored before the config check because mSettingConfigCallback reads the field when the
        // config arrives.
        this.advertiseType = advertiseType;
        if (TTMediationAdSdk.configLoadSuccess()) {
            //config已加载好，直接加载广告
            Log.i(TAG, "load ad 当前config配置存在，直接加载广告");
            if (this.advertiseType == 0) {    //banner
                if (flow == 0) {
                    loadBannerAd();
                } else {
                    loadInformationFlowAd();
                }
            } else if (this.advertiseType == 1) {  //插页
                if (flow == 0) {
                    showInterstitialVideo();
                } else {// 1信息流
                    loadInformationFlowAd();
                }

            } else {    //视频
                // Must be set before showVideoAd, because onRewardVerify calls this field when the
                // reward is granted.
                this.iAdsListener = iAdsListener;
                showVideoAd();
            }
        } else {
            Log.i(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            // A rewarded request waiting for config keeps its listener; banner and interstitial
            // requests have no listener to keep.
            if (this.advertiseType != 0 && this.advertiseType != 1) {
                // 视频在config回调中展示，需保留监听以便发放奖励
                this.iAdsListener = iAdsListener;
            }
            //注册config请求结果的监听
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Repeats the showAdvertise routing once the mediation config has loaded, using advertiseType
     * at that moment, not at registration. It reuses iAdsListener as it stands, so the last
     * rewarded request's listener receives the reward.
     */
    private TTSettingConfigCallback mSettingConfigCallback = () -> {
        Log.i(TAG, "load ad 在config 回调中加载广告");
        if (advertiseType == 0) {    //banner
            if (flow == 0) {
                loadBannerAd();
            } else {
                loadInformationFlowAd();
            }
        } else if (advertiseType == 1) {  //插页
            if (flow == 0) {
                showInterstitialVideo();
            } else {// 1信息流
                loadInformationFlowAd();
            }

        } else {    //视频
            showVideoAd();
        }
    };


    /**
     * Banner lifecycle callbacks; only show and click are reported to analytics, the rest are
     * logged.
     */
    TTAdBannerListener ttAdBannerListener = new TTAdBannerListener() {   //广告生命周期监听器
        @Override
        public void onAdOpened() {
            Log.d(TAG, "onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "onAdLeftApplication");
        }

        @Override
        public void onAdClosed() {
            Log.d(TAG, "onAdClosed");
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "onAdClicked");
            WelretiaAnalytics.getInstance().event("横幅-点击", oMap);
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
            WelretiaAnalytics.getInstance().event("横幅-展示", oMap);
        }

        @Override
        public void onAdShowFail(AdError adError) {
            Log.d(TAG, "onAdShowFail :" + adError.toString());
        }
    };

    private TTBannerViewAd mTTBannerViewAd;

    /**
     * Called on each banner request: destroys the previous banner object, creates a new one with a
     * 30-second refresh and a close button, and adds its view only when the load succeeds.
     * viewGroup and params must be set, which fetchAd does when a banner id exists.
     */
    public void loadBannerAd() {         // 加载广告
        if (mTTBannerViewAd != null) {
            mTTBannerViewAd.destroy();   // 释放上一个banner
        }
        mTTBannerViewAd = new TTBannerViewAd(context, bannerId);
        mTTBannerViewAd.setRefreshTime(30);            // 广告刷新时间
        mTTBannerViewAd.setAllowShowCloseBtn(true);   // 是否允许关闭按钮
        mTTBannerViewAd.setTTAdBannerListener(ttAdBannerListener);
        //加载横幅广告

        AdSlot adSlot = new AdSlot.Builder().setAdStyleType(1)
                .setBannerSize(6)        //设置横幅的尺寸
                .setImageAdSize(320, 150)// 设置期望模版渲染View尺寸 期望view的宽高，单位是px
                .build();

        mTTBannerViewAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                Log.i(TAG, "load banner ad error : " + adError.code + ", " + adError.message);
                // Removing the old banner on failure means no stale banner stays on screen after a
                // failed refresh request.
                viewGroup.removeView(bannerView);   //加载失败移除之前的banner,避免视图覆盖
                //获取mTTBannerViewAd的广告加载信息
                if (mTTBannerViewAd != null) {
                    Log.i(TAG, "banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }


            @Override
            public void onAdLoaded() {
                if (mTTBannerViewAd != null) {
                    // The previous banner view is removed before bannerView is replaced, because
                    // after the reassignment its reference is lost.
                    viewGroup.removeView(bannerView);   //移除之前的banner,避免叠加
                    bannerView = mTTBannerViewAd.getBannerView();   //获取现有的BannerView
                    // A View can have only one parent; removing it from the content frame first
                    // keeps addContentView from rejecting it when the same view is returned again.
                    if (bannerView.getParent() != null) {   //已经加入了其他父布局或界面，则移除
                        viewGroup.removeView(bannerView);
                    }
                    // addContentView places the banner in the content frame, using the shared
                    // params built in fetchAd.
                    context.addContentView(bannerView, params);     //添加Banner
                    Log.i(TAG, "adNetworkPlatformId: " + mTTBannerViewAd.getAdNetworkPlatformId() +
                            "   adNetworkRitId：" + mTTBannerViewAd.getAdNetworkRitId() +
                            "   preEcpm: " + mTTBannerViewAd.getPreEcpm());
                }
                Log.i(TAG, "banner load success ");
                //获取mTTBannerViewAd的广告加载信息
                if (mTTBannerViewAd != null) {
                    Log.i(TAG, "banner adLoadInfo:" + mTTBannerViewAd.getAdLoadInfoList().toString());
                }
            }
        });
    }

    private TTInterstitialAd mInterstitialAd;

    /**
     * Loads a template interstitial under the interstitial id, asking for 1080x1920 px. The result
     * goes only into the shared isLoadSuccess flag; showInterstitial checks it together with
     * isReady.
     */
    private void loadInteractionAd() {
        mInterstitialAd = new TTInterstitialAd(context, interstitialId);

        AdSlot adSlot = new AdSlot.Builder().setAdStyleType(1)
                .setImageAdSize(1080, 1920)// 设置期望模板渲染View尺寸 期望view的宽高，单位是px
                .build();

        mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                Log.i(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                isLoadSuccess = false;

            }

            @Override
            public void onInterstitialLoad() {
                isLoadSuccess = true;
                Log.e(TAG, "load Success InterstitialLoad");
            }
        });

    }


    /**
     * Replaces mTTFullVideoAd with a new full-screen video under the interstitial id, in
     * orientation 1. isLoadSuccess becomes true on load or cache and false on failure.
     */
    private void loadInterstitialVideo() {
        mTTFullVideoAd = new TTFullVideoAd(context, interstitialId);
        AdSlot adSlot = new AdSlot.Builder()
                .setUserID("msdk demo")
                .setOrientation(1)
                .build();


        mTTFullVideoAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                isLoadSuccess = false;
                Log.i(TAG, "onFullVideoLoadFail....全屏加载失败！");
                //获取mTTFullVideoAd的广告加载信息
                if (mTTFullVideoAd != null) {
                    Log.i(TAG, "ad load infos: " + mTTFullVideoAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onFullVideoAdLoad() {
                isLoadSuccess = true;
                Log.d(TAG, "onFullVideoAdLoad....加载成功！");
                //获取mTTFullVideoAd的广告加载信息
                if (mTTFullVideoAd != null) {
                    Log.d(TAG, "ad load infos: " + mTTFullVideoAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onFullVideoCached() {
                // Caching success also marks the ad usable, so a show request after either
                // callback passes the flag check.
                isLoadSuccess = true;

                Log.d(TAG, "onFullVideoCached....缓存成功！");
            }
        });

    }


    /**
     * Starts a load whenever no ready interstitial exists. Loading finishes asynchronously, so the
     * first call usually shows nothing and a later call shows the loaded ad.
     */
    public void showInterstitial() {

        if (mInterstitialAd == null || !mInterstitialAd.isReady()) {
            loadInteractionAd();
        }
        if (isLoadSuccess) {
            if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                //在获取到广告后展示
                mInterstitialAd.setTTAdInterstitialListener(interstitialListener);
                mInterstitialAd.showAd(context);
                Logger.i(TAG, "adNetworkPlatformId: " + mInterstitialAd.getAdNetworkPlatformId() +
                        "   adNetworkRitId：" + mInterstitialAd.getAdNetworkRitId() +
                        "   preEcpm: " + mInterstitialAd.getPreEcpm());
            }
        }

    }


    /**
     * Reports interstitial show and click events, and starts a new load after each close.
     */
    TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {
        @Override
        public void onInterstitialShow() {
            Log.d(TAG, "onInterstitialShow");
            WelretiaAnalytics.getInstance().event("插屏-展示", oMap);
        }

        @Override
        public void onInterstitialShowFail(AdError adError) {
            Log.d(TAG, "onInterstitialShowFail :" + adError.toString());
        }

        @Override
        public void onInterstitialAdClick() {
            Log.d(TAG, "onInterstitialAdClick");
            WelretiaAnalytics.getInstance().event("插屏-点击", oMap);
        }

        @Override
        public void onInterstitialClosed() {
            Log.d(TAG, "onInterstitialClosed");
            // The null check lets each close trigger one reload; loadInteractionAd then assigns a
            // new object.
            if (mInterstitialAd != null) {
                mInterstitialAd = null;
                loadInteractionAd();
            }
        }

        @Override
        public void onAdOpened() {
            Log.d(TAG, "onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(TAG, "onAdLeftApplication");
        }
    };


    private TTFullVideoAd mTTFullVideoAd;
    /**
     * Full-screen video callbacks; shows and clicks are reported under the interstitial event
     * names, and a close starts the next load.
     */
    private TTFullVideoAdListener mTTFullVideoAdListener = new TTFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
            WelretiaAnalytics.getInstance().event("插屏-展示", oMap);
            Log.d(TAG, "onFullVideoAdShow");

        }

        @Override
        public void onFullVideoAdShowFail(AdError adError) {
            Log.d(TAG, "onFullVideoAdShowFail:" + adError.toString());

        }

        @Override
        public void onFullVideoAdClick() {
            WelretiaAnalytics.getInstance().event("插屏-点击", oMap);
            Log.d(TAG, "onFullVideoAdClick");

        }

        @Override
        public void onFullVideoAdClosed() {
            Log.d(TAG, "onFullVideoAdClosed");
            if (mTTFullVideoAd != null) {
                // Clearing the field before reloading means callbacks still arriving from the
                // closed ad see no object, while loadInterstitialVideo assigns the new one.
                mTTFullVideoAd = null;
                loadInterstitialVideo();
            }
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError");

        }

        @Override
        public void onSkippedVideo() {
            Log.d(TAG, "onSkippedVideo");

        }
    };

    /**
     * Shows only when the flag is set, the object exists and the SDK reports it ready. Otherwise a
     * load is retried only if an object exists and the flag is false. Example: after a failed
     * preload the flag is false, so this call reloads and a later call can show. With no
     * interstitial id, nothing happens.
     */
    public void showInterstitialVideo() {
        if (isLoadSuccess && mTTFullVideoAd != null && mTTFullVideoAd.isReady()) {
            //展示广告
            mTTFullVideoAd.showFullAd(context, mTTFullVideoAdListener);
            Logger.i(TAG, "adNetworkPlatformId: " + mTTFullVideoAd.getAdNetworkPlatformId() +
                    "   adNetworkRitId：" + mTTFullVideoAd.getAdNetworkRitId() +
                    "   preEcpm: " + mTTFullVideoAd.getPreEcpm());
        } else {
            Log.e(TAG, "请先加载广告");
            if (mTTFullVideoAd != null && !isLoadSuccess) {   //加载失败后重新加载
                loadInterstitialVideo();
            }
        }

    }


//===================================视频===========================================================

    private TTRewardAd mttRewardAd;

    /**
     * Replaces mttRewardAd with a new rewarded ad under videoId and loads it. The slot asks for
     * muted playback, one unit of a reward named "reward", orientation 1, and per-network custom
     * data.
     */
    private void loadVideoAd() {


        mttRewardAd = new TTRewardAd(context, videoId);

        final TTVideoOption videoOption = new TTVideoOption.Builder().setMuted(true).setAdmobAppVolume(0).build();

        // Extra data sent with the request, one entry per mediated network key.
        Map<String, String> customMap = new HashMap<>();
        customMap.put("pangle", "pangle media_extra");
        customMap.put("gdt", "gdt custom data");
        customMap.put("ks", "ks custom data");
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption).setRewardName("reward") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("player")//用户id
                .setAdStyleType(1)  //设置广告类型
                .setCustomData(customMap)
                .setOrientation(1)
                .build();


        mttRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                isVideoLoadSuccess = false;
                Log.i(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                if (mttRewardAd != null) {
                    Log.d(TAG, "reward ad loadinfos: " + mttRewardAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
                // Either this callback or onRewardVideoCached lets showVideoAd pass its flag
                // check.
                isVideoLoadSuccess = true;
                Log.i(TAG, "load RewardVideo ad success !" + mttRewardAd.isReady());
                if (mttRewardAd != null) {
                    Log.d(TAG, "reward ad loadinfos: " + mttRewardAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached....缓存成功" + mttRewardAd.isReady());
                isVideoLoadSuccess = true;
                Log.d(TAG, "缓存视频广告");
            }


        });


    }

    /**
     * Rewarded callbacks: show and click go to analytics, a verified reward reaches the caller,
     * and a close loads the next ad.
     */
    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            Log.d(TAG, "激励广告展示");
            WelretiaAnalytics.getInstance().event("激励-展示", oMap);
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            Log.d(TAG, "onRewardedAdShowFail:" + adError.toString());
        }

        @Override
        public void onRewardClick() {
            Log.d(TAG, "激励广告被点击");
            WelretiaAnalytics.getInstance().event("激励-点击", oMap);
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d(TAG, "激励广告被关闭");
            // Starts the next load after every close, whether or not a reward was verified, so the
            // next rewarded request can be shown at once.
            loadVideoAd();
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "激励完整播放");
        }

        @Override
        public void onVideoError() {
            Log.e(TAG, "激励广告展示错误");
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            // The only place the caller learns of a completed reward; skipped or failed videos
            // never reach iAdsListener.
            WelretiaAnalytics.getInstance().event("激励-完整播放", oMap);
            iAdsListener.onAdsComplete();
            Log.d(TAG, "onRewardVerify");
        }

        @Override
        public void onSkippedVideo() {
            Log.d(TAG, "激励广告被跳过");
        }
    };


    /**
     * Listener of the latest rewarded request, set in showAdvertise before showVideoAd runs.
     */
    private IAdsListener iAdsListener;

    private void showVideoAd() {
        // All three checks must pass. Otherwise the state is logged, a failed load is started
        // again for a later request, and the caller's listener never receives onAdsComplete for
        // this request.
        if (isVideoLoadSuccess && mttRewardAd != null && mttRewardAd.isReady()) {
            mttRewardAd.showRewardAd(context, mTTRewardedAdListener);
            Log.i(TAG, "adNetworkPlatformId: " + mttRewardAd.getAdNetworkPlatformId() +
                    "   adNetworkRitId：" + mttRewardAd.getAdNetworkRitId() +
                    "   preEcpm: " + mttRewardAd.getPreEcpm());
        } else {
            // Logs all three conditions, so it is clear which one blocked the show.
            Log.i(TAG, "loadSuccess=" + isVideoLoadSuccess + ",mttRewardAd=" + mttRewardAd + ", mttRewardAd.isReady():" + (mttRewardAd != null && mttRewardAd.isReady()));
            if (mttRewardAd != null && !isVideoLoadSuccess) {   //加载失败后重新加载
                loadVideoAd();
            }
        }
    }

//==================================================信息流===========================================
    private TTUnifiedNativeAd mTTAdNative;
    // The layout of the last information-flow ad, removed when the next one is requested.
    private View flowView;

    /**
     * Flow mode replaces banners and interstitials with one native express ad. The previous ad is
     * destroyed and its layout removed, a layout is inflated, and a single ad is requested. It is
     * added to the screen only in onRenderSuccess, through getExpressAdView.
     */
    private void loadInformationFlowAd() {
        if (mTTAdNative != null) {
            mTTAdNative.destroy();   // 释放上一个信息流广告
            // Runs only when an earlier flow ad existed; viewGroup is always set in flow mode
            // because fetchAd does not return early there.
            viewGroup.removeView(flowView);
        }
        // advertiseType 0 requests the banner id, and any other type the interstitial id.
        mTTAdNative = new TTUnifiedNativeAd(context, advertiseType == 0 ? bannerId : interstitialId);
        // The layout and its container are looked up by resource name at run time, so the host app
        // must provide listitem_ad_native_express with a FrameLayout whose id is
        // iv_listitem_express.
        View convertView = LayoutInflater.from(context).inflate(
                context.getResources().getIdentifier("listitem_ad_native_express", "layout", context.getPackageName()), null);
        // Kept so the next request can remove this layout from the content frame.
        flowView = convertView;

        final FrameLayout adContainerView = convertView
                .findViewById(context.getResources().getIdentifier("iv_listitem_express", "id", context.getPackageName()));
        // A 40x13 dp box in the top-right corner, passed to the slot as the position of one
        // network's ad logo.
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(Utils.dip2px(context, 40),
                Utils.dip2px(context, 13), Gravity.RIGHT | Gravity.TOP);

        // Example: on a portrait screen 1080 px wide, the request asks for 1080 px instead of 375
        // px.
        int expressWidth = 375;
        // The default request width is 375 px. It is replaced by the full screen width when
        // Utils.isScreenPortrait returns true. Height 0 is passed to setImageAdSize.
        if (Utils.isScreenPortrait(context)) {
            expressWidth = UIUtils.getScreenWidth(context);
        }
        AdSlot adslot = new AdSlot.Builder().setAdStyleType(1)
                .setImageAdSize(expressWidth, 0)// 设置期望模板渲染View尺寸，期望view的宽高，单位是px
                .setAdCount(1)
                .setGdtNativeAdLogoParams(logoParams)
                .build();


        // 拉取广告
        mTTAdNative.loadAd(adslot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ttNativeAds) {

                // An empty result shows nothing; the previous layout was already removed when this
                // load began.
                if (ttNativeAds == null || ttNativeAds.isEmpty()) {
                    Log.d(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }

                // Every returned ad is logged, but setAdCount(1) is requested and only the first
                // is rendered.
                for (TTNativeAd nativeAd : ttNativeAds) {
                    Log.e(TAG, "adNetworkPlatformId: " + nativeAd.getAdNetworkPlatformId());
                    Log.e(TAG, "adNetworkRitId：" + nativeAd.getAdNetworkRitId());
                    Log.e(TAG, "preEcpm: " + nativeAd.getPreEcpm());
                }

                if (mTTAdNative != null) {
                    // Banner-type flow ads sit at the bottom center; interstitial-type flow ads
                    // sit in the middle of the screen.
                    if (advertiseType == 0) {    //banner
                        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    } else {  //插页
                        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    }
                    getExpressAdView(ttNativeAds.get(0), adContainerView, convertView);
                }
            }

            // A failure only logs the per-network load information, and no layout is added.
            @Override
            public void onAdLoadedFial(AdError adError) {
                if (mTTAdNative != null) {
                    Log.d(TAG, "feed adLoadInfos: " + mTTAdNative.getAdLoadInfoList().toString());
                }
            }
        });
    }


    //获取信息流广告view，并添加到layout中
    private void getExpressAdView(final TTNativeAd ad, final FrameLayout adContainerView, final View convertView) {

        // Attaches the dislike, interaction and video callbacks to the ad and then renders it. The
        // layout enters the content frame only when rendering succeeds, and a null ad does
        // nothing.
        if (ad != null) {
            if (ad.hasDislike()) {
                //当前广告支持dislike功能，设置dislike回调
                ad.setDislikeCallback(context, new TTDislikeCallback() {
                    @Override
                    public void onShow() {


                    }

                    @Override
                    public void onSelected(int position, String value) {
                        Log.d(TAG, "点击 " + value + " ---移除广告");

                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "dislike 点击了取消");
                        // Cancelling the dislike dialog removes the ad layout from the screen;
                        // choosing a reason in onSelected only logs it.
                        if (convertView.getParent() != null) {
                            viewGroup.removeView(convertView);
                        }
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
            }
            // 设置广告交互监听
            ad.setTTNativeAdListener(new TTNativeExpressAdListener() {

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick -- 模板广告被点击");
                    WelretiaAnalytics.getInstance().event(advertiseType == 0 ? "横幅-点击" : "插屏-点击", oMap);
                }

                @Override
                public void onAdShow() {
                    // One listener serves both flow types, so the event name follows advertiseType
                    // when the event fires.
                    WelretiaAnalytics.getInstance().event(advertiseType == 0 ? "横幅-展示" : "插屏-展示", oMap);
                    Log.d(TAG, "onAdShow -- 模板广告show");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d(TAG, "模板广告渲染失败   code=" + code + ",msg=" + msg);
                }

                // Sizes the rendered view, wraps it with a close button and puts the layout into
                // the content frame.
                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.d(TAG, "onRenderSuccess模板广告渲染成功:width=" + width + ",height=" + height);

                    //设置自己的广告关闭按钮
                    if (adContainerView != null) {
                        final View expressView = ad.getExpressView();

                        //高度宽度自适应情况
                        int viewHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                        // Stays WRAP_CONTENT in both directions when the ad reports the adaptive
                        // pair (width MATCH_PARENT, height WRAP_CONTENT) or the screen is not
                        // portrait.
                        int viewWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
                        //非自适应尺寸时按屏幕宽度等比计算高度
                        if (!(width == FrameLayout.LayoutParams.MATCH_PARENT && height == FrameLayout.LayoutParams.WRAP_CONTENT)
                                && Utils.isScreenPortrait(context)) {
                            viewWidth = UIUtils.getScreenWidth(context);
                            // Keeps the ad's aspect ratio at full screen width. Example: a render
                            // of 600x300 on a 1080 px screen gives 1080 * 300 / 600 = 540 px.
                            viewHeight = (int) (viewWidth * height / width);
                        }

                        if (expressView != null) {

                            // The express view may already belong to an earlier container, and a
                            // View can have only one parent.
                            Utils.removeFromParent(expressView);
                            //清楚之前添加的views
                            FrameLayout.LayoutParams expressParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                            // Clearing first keeps repeated render callbacks from stacking views
                            // and close buttons in the same container.
                            adContainerView.removeAllViews();
                            adContainerView.addView(expressView, expressParams);
                            // 自定义关闭按钮
                            ImageView closeImageView = new ImageView(context);
                            // The close image is looked up by the drawable name close_bg, so the
                            // host app must include that resource.
                            closeImageView.setImageResource(context.getResources().getIdentifier(
                                    "close_bg", "drawable", context.getPackageName()));  //自定义关闭按钮的图片

                            closeImageView.setOnClickListener(v -> {    //点击关闭按钮的事件
                                // Only removes the ad layout from the screen. mTTAdNative is
                                // released by the next request or in onDestroy.
                                if (convertView.getParent() != null) {
                                    viewGroup.removeView(convertView);
                                }
                            });
                            // 自定义关闭按钮的属性，及参数
                            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(Utils.dip2px(context, 23f),
                                    Utils.dip2px(context, 23f));
                            closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
                            closeParams.topMargin = Utils.dip2px(context, 10f);
                            closeParams.rightMargin = Utils.dip2px(context, 10f);
                            // A 23 dp close button placed 10 dp in from the top-right corner of
                            // the container.
                            adContainerView.addView(closeImageView, closeParams);       //添加关闭按钮到模板中
                            // Removing before addView keeps a second render of the same layout
                            // from failing, since addView rejects a view that already has a
                            // parent.
                            if (convertView.getParent() != null) {
                                viewGroup.removeView(convertView);
                            }
                            // Uses the shared params, whose gravity the load callback set for this
                            // ad's type.
                            viewGroup.addView(convertView, params);

                        }
                    }
                }
            });
            //设置视频播放监听
            ad.setTTVideoListener(new TTVideoListener() {
                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart --模板广告视频开始播放");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause -- 模板广告视频暂停");
                }

                @Override
                public void onVideoResume() {
                    Log.d(TAG, "onVideoResume -- 模板广告视频继续播放");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(TAG, "onVideoCompleted -- 模板播放完成");
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d(TAG, "onVideoError -- 模板广告视频播放出错");
                }
            });


            //执行render方法后，会触发 onRenderSuccess or onRenderFail回调
            ad.render();
        }
    }


}
