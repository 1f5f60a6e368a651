// Stand-in for the mediation ad SDK, which no registry serves: a plain replacement, not the SDK.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.BaseAd;

public class TTFullVideoAd extends BaseAd {

    private TTFullVideoAdListener listener;

    public TTFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        load(() -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, callback::onFullVideoLoadFail);
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        this.listener = listener;
        showInDialog(activity, true);
    }

    @Override
    protected void shown() {
        listener.onFullVideoAdShow();
    }

    @Override
    protected void clicked() {
        listener.onFullVideoAdClick();
    }

    @Override
    protected void completed() {
        listener.onVideoComplete();
    }

    @Override
    protected void skipped() {
        listener.onSkippedVideo();
    }

    @Override
    protected void closed() {
        listener.onFullVideoAdClosed();
    }
}
