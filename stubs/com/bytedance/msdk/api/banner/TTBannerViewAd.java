// Stand-in for the mediation ad SDK, which no registry serves: a plain replacement, not the SDK.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.BaseAd;

/**
 * A banner: once loaded, getBannerView is a plain view of the slot's image size.
 */
public class TTBannerViewAd extends BaseAd {

    private int refreshTime;
    private boolean allowShowCloseBtn;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * Stored but never read, so banners here never refresh, unlike the real SDK, which reloads
     * them on this interval.
     */
    public void setRefreshTime(int seconds) {
        refreshTime = seconds;
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowShowCloseBtn = allow;
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, TTAdBannerLoadCallBack callback) {
        load(() -> {
            bannerView = adView(context, slot.getImageWidth(), slot.getImageHeight());
            callback.onAdLoaded();
        }, callback::onAdFailedToLoad);
    }

    public View getBannerView() {
        return bannerView;
    }

    @Override
    protected void shown() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    protected void clicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
}
