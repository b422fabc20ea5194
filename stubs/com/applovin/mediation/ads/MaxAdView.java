// Stand-in for the AppLovin MAX SDK's banner view: loadAd shows a placeholder labelled as an ad and
// reports it on the main thread; auto-refresh reloads it every 30 s until stopped or destroyed.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::loadAd;
    private MaxAdViewAdListener listener;
    private MaxAd ad;
    /**
     * autoRefresh starts false, so this stub refreshes only after startAutoRefresh, unlike MAX
     * banners, which refresh by default.
     */
    private boolean autoRefresh, destroyed;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            if (ad != null && listener != null) {
                listener.onAdClicked(ad);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every load succeeds here: onAdLoadFailed is never called.
     */
    public void loadAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            ad = new MaxAd();
            TextView label = new TextView(getContext());
            label.setText("Ad");
            removeAllViews();
            addView(label);
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
            if (autoRefresh) {
                handler.removeCallbacks(refresh);
                handler.postDelayed(refresh, 30000);
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }

    public void destroy() {
        destroyed = true;
        stopAutoRefresh();
        removeAllViews();
    }
}
