// Stand-in for the mediation ad SDK, which no registry serves: a plain replacement, not the SDK.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.BaseAd;

public class TTInterstitialAd extends BaseAd {

    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        load(callback::onInterstitialLoad, callback::onInterstitialLoadFail);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        showInDialog(activity, false);
    }

    @Override
    protected void shown() {
        if (listener != null) {
            listener.onInterstitialShow();
        }
    }

    @Override
    protected void clicked() {
        if (listener != null) {
            listener.onInterstitialAdClick();
        }
    }

    @Override
    protected void closed() {
        if (listener != null) {
            listener.onInterstitialClosed();
        }
    }
}
