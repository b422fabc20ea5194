package utils;

import android.app.Dialog;
import android.content.Context;

import com.applovin.mediation.ads.MaxAdView;
import com.quadarel.official.R;

/**
 * The dialog of the home screen's ads button: a MAX banner and a close button. When cancelable
 * is false, neither Back nor a touch outside closes it.
 */
public class AdDialog extends Dialog {

    public AdDialog(Context context, boolean cancelable) {
        super(context);
        setContentView(R.layout.ad_dialog);
        setCancelable(cancelable);
        MaxAdView adView = findViewById(R.id.ad_dialog_banner);
        adView.loadAd();
        findViewById(R.id.ad_dialog_close).setOnClickListener(view -> dismiss());
    }
}
