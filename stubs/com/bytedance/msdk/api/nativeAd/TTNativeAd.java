// Stand-in for the mediation ad SDK, which no registry serves: a plain replacement, not the SDK.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.BaseAd;
import com.bytedance.msdk.api.TTDislikeCallback;

/**
 * A native express ad. render() lays its view out at the slot's image size (a height of 0 is
 * adaptive); a long click on the view opens the dislike dialog.
 */
public class TTNativeAd extends BaseAd {

    private static final String[] DISLIKE_REASONS = {"Not interested", "Seen too often", "Poor content"};

    private final AdSlot slot;
    private TTNativeExpressAdListener listener;
    private TTVideoListener videoListener;
    private TTDislikeCallback dislikeCallback;
    private Activity dislikeActivity;
    private View expressView;

    TTNativeAd(Activity activity, String adUnitId, AdSlot slot) {
        super(activity, adUnitId);
        this.slot = slot;
        ready = true;
    }

    /**
     * Always true in this stub; the real SDK reports whether the serving network supports dislike.
     */
    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public void setTTNativeAdListener(TTNativeExpressAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never called back here, so no video events fire, unlike video native ads in the real SDK.
     */
    public void setTTVideoListener(TTVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void render() {
        post(() -> {
            int width = slot.getImageWidth();
            int height = slot.getImageHeight();
            expressView = adView(context, width, height);
            expressView.setOnLongClickListener(v -> showDislike());
            if (height == 0) {
                listener.onRenderSuccess(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                listener.onRenderSuccess(width, height);
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }

    private boolean showDislike() {
        if (dislikeCallback == null || !isReady()) {
            return false;
        }
        dislikeCallback.onShow();
        new AlertDialog.Builder(dislikeActivity)
                .setItems(DISLIKE_REASONS, (dialog, which) -> dislikeCallback.onSelected(which, DISLIKE_REASONS[which]))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dislikeCallback.onCancel())
                .show();
        return true;
    }

    @Override
    protected void shown() {
        listener.onAdShow();
    }

    @Override
    protected void clicked() {
        listener.onAdClick();
    }
}
