// Stand-in for the AppLovin MAX SDK: loadAd delivers a placeholder native ad on the main thread;
// destroy takes a delivered ad's view off the screen, or drops them all.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;

import java.util.HashMap;
import java.util.Map;

public class MaxNativeAdLoader {

    private final Context context;
    private final Map<MaxAd, MaxNativeAdView> views = new HashMap<>();
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAd ad = new MaxAd();
            MaxNativeAdView view = new MaxNativeAdView(context);
            views.put(ad, view);
            listener.onNativeAdLoaded(view, ad);
        });
    }

    public void destroy(MaxAd ad) {
        MaxNativeAdView view = views.remove(ad);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void destroy() {
        views.clear();
    }
}
