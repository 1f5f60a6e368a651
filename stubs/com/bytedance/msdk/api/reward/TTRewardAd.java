// Stand-in for the mediation ad SDK, which no registry serves: a plain replacement, not the SDK.
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.BaseAd;

/**
 * A rewarded video: played to its end, the reward that the slot names is verified.
 */
public class TTRewardAd extends BaseAd {

    private AdSlot slot;
    private TTRewardedAdListener listener;

    public TTRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        this.slot = slot;
        load(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        this.listener = listener;
        showInDialog(activity, true);
    }

    @Override
    protected void shown() {
        listener.onRewardedAdShow();
    }

    @Override
    protected void clicked() {
        listener.onRewardClick();
    }

    @Override
    protected void completed() {
        listener.onVideoComplete();
        listener.onRewardVerify(new RewardItem(slot.getRewardName(), slot.getRewardAmount()));
    }

    @Override
    protected void skipped() {
        listener.onSkippedVideo();
    }

    @Override
    protected void closed() {
        listener.onRewardedAdClosed();
    }
}
