// Stand-in for the AppLovin SDK: no network. It keeps the mediation provider, reports the
// initialization in the log (tag AppLovinSdk) and calls back on the main thread.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();
    private String mediationProvider;

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        Log.i("AppLovinSdk", "initialized, mediation provider " + INSTANCE.mediationProvider);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {

        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
