// Stand-in for the AppLovin MAX SDK: a native ad's view, a placeholder labelled as an ad.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.TextView;

public class MaxNativeAdView extends TextView {

    public MaxNativeAdView(Context context) {
        super(context);
        setText("Ad");
    }
}
