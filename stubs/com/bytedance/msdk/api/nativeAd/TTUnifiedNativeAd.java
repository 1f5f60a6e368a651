// Stand-in for the mediation ad SDK, which no registry serves: a plain replacement, not the SDK.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.BaseAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads native express ads, as many as the slot's ad count; destroying it destroys them.
 */
public class TTUnifiedNativeAd extends BaseAd {

    private final List<TTNativeAd> ads = new ArrayList<>();

    public TTUnifiedNativeAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(AdSlot slot, TTNativeAdLoadCallback callback) {
        load(() -> {
            List<TTNativeAd> loaded = new ArrayList<>();
            // Always yields exactly the slot's ad count here, where the real SDK may return fewer
            // ads.
            for (int i = 0; i < slot.getAdCount(); i++) {
                loaded.add(new TTNativeAd((Activity) context, adUnitId, slot));
            }
            ads.addAll(loaded);
            callback.onAdLoaded(loaded);
        }, callback::onAdLoadedFial);
    }

    @Override
    public void destroy() {
        super.destroy();
        for (TTNativeAd ad : ads) {
            ad.destroy();
        }
    }
}
