// Stand-in for the mediation ad SDK, which no registry serves: a plain replacement, not the SDK.
package com.bytedance.msdk.api;

import android.widget.FrameLayout;

import java.util.Map;

/**
 * What a load asks for. The stand-in reads the image size, the ad count and the reward; the other
 * values are kept as given.
 */
public class AdSlot {

    private int adStyleType;
    private int bannerSize;
    private int imageWidth;
    private int imageHeight;
    private int adCount = 1;
    private int orientation;
    private String userId;
    private String rewardName;
    private int rewardAmount;
    private TTVideoOption videoOption;
    private Map<String, String> customData;
    private FrameLayout.LayoutParams gdtNativeAdLogoParams;

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return this;
        }

        public Builder setBannerSize(int bannerSize) {
            slot.bannerSize = bannerSize;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            slot.videoOption = videoOption;
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            slot.customData = customData;
            return this;
        }

        public Builder setGdtNativeAdLogoParams(FrameLayout.LayoutParams params) {
            slot.gdtNativeAdLogoParams = params;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
