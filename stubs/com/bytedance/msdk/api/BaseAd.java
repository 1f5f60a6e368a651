// Stand-in for the mediation ad SDK, which no registry serves: a plain replacement, not the SDK.
package com.bytedance.msdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * What the stand-in's ad objects share: asynchronous loads on the main looper, a plain ad view,
 * showing in a dialog, a video's play time, and destroy, after which no callback comes.
 * Subclasses hand the hooks on to their own listeners.
 */
public abstract class BaseAd {

    /** How long a stand-in video plays before it completes. */
    public static final long VIDEO_MILLIS = 5000;
    public static final int ERROR_NO_AD_UNIT_ID = 1;
    public static final int ERROR_NO_NETWORK = 2;

    protected final Context context;
    protected final String adUnitId;
    protected boolean ready;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> loadInfos = new ArrayList<>();
    private boolean destroyed;
    private boolean videoCompleted;
    private Dialog dialog;

    protected BaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /**
     * Loads on the main looper: a non-empty ad unit id loads while a network is connected; a null
     * or empty one, or no network, fails.
     */
    protected void load(Runnable onLoaded, Consumer<AdError> onFailed) {
        post(() -> {
            AdError error = adUnitId == null || adUnitId.isEmpty() ? new AdError(ERROR_NO_AD_UNIT_ID, "no ad unit id")
                    : networkConnected() ? null : new AdError(ERROR_NO_NETWORK, "no network");
            if (error != null) {
                ready = false;
                loadInfos.add("load failed: " + error.message);
                onFailed.accept(error);
            } else {
                ready = true;
                loadInfos.add("loaded " + adUnitId);
                onLoaded.run();
            }
        });
    }

    private boolean networkConnected() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    protected void post(Runnable task) {
        postDelayed(task, 0);
    }

    protected void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(() -> {
            if (!destroyed) {
                task.run();
            }
        }, delayMillis);
    }

    /** A plain view of the ad, of the given size in px (0: as its text needs). */
    protected View adView(Context viewContext, final int width, final int height) {
        TextView view = new TextView(viewContext) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(widthSpec, heightSpec);
                setMeasuredDimension(width > 0 ? resolveSize(width, widthSpec) : getMeasuredWidth(),
                        height > 0 ? resolveSize(height, heightSpec) : getMeasuredHeight());
            }
        };
        view.setText("Ad " + adUnitId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(21, 101, 192));
        view.setOnClickListener(v -> {
            if (!destroyed) {
                clicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!destroyed) {
                    shown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /**
     * Shows the ad in a dialog on the activity. A video completes after VIDEO_MILLIS; closed before
     * that, it is skipped.
     */
    protected void showInDialog(Activity activity, boolean video) {
        if (!isReady()) {
            return;
        }
        ready = false;
        videoCompleted = false;
        final Dialog shown = new Dialog(activity);
        dialog = shown;
        shown.setContentView(adView(activity, 0, 0), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown.setOnDismissListener(d -> {
            if (!destroyed) {
                if (video && !videoCompleted) {
                    skipped();
                }
                closed();
            }
        });
        shown.show();
        if (video) {
            postDelayed(() -> {
                if (shown.isShowing()) {
                    videoCompleted = true;
                    completed();
                }
            }, VIDEO_MILLIS);
        }
    }

    protected void shown() {
    }

    protected void clicked() {
    }

    protected void completed() {
    }

    protected void skipped() {
    }

    protected void closed() {
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** No ad network stands behind the stand-in. */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    /** No price is bid in the stand-in. */
    public String getPreEcpm() {
        return null;
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>(loadInfos);
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
