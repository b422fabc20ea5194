// Stand-in for the Unity Ads SDK's banner: a placeholder labelled as an ad, loaded only once
// UnityAds is initialized; a click on it is reported to the listener.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

public class BannerView extends FrameLayout {

    private IListener listener;

    /**
     * Ignores placementId and size, which the real banner uses to request its ad.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        setOnClickListener(view -> listener.onBannerClick(this));
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!UnityAds.isInitialized(getContext())) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("Unity Ads is not initialized"));
                return;
            }
            // Shows a text label rather than an ad fetched from the network.
            TextView label = new TextView(getContext());
            label.setText("Ad");
            addView(label);
            listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        removeAllViews();
    }

    public interface IListener {

        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
