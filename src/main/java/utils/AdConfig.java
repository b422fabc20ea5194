package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad settings that SplashActivity reads from Firebase, kept in SharedPreferences for the next
 * screens; an unset one reads null.
 */
public class AdConfig {

    private final SharedPreferences adPref;

    public AdConfig(Context context) {
        adPref = context.getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
    }

    public String getMaxNative() {
        return adPref.getString("maxNative", null);
    }

    public void setMaxNative(String maxNative) {
        adPref.edit().putString("maxNative", maxNative).apply();
    }

    public String getMaxBanner() {
        return adPref.getString("maxBanner", null);
    }

    public void setMaxBanner(String maxBanner) {
        adPref.edit().putString("maxBanner", maxBanner).apply();
    }

    public String getUnityBack() {
        return adPref.getString("unityBack", null);
    }

    public void setUnityBack(String unityBack) {
        adPref.edit().putString("unityBack", unityBack).apply();
    }
}
