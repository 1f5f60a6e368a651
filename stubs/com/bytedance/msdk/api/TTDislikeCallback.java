// Stand-in for the mediation ad SDK, which no registry serves: a plain replacement, not the SDK.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {

    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
