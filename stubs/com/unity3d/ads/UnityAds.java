// Stand-in for the Unity Ads SDK: no network, no real ads. It keeps the SDK's state (initialized,
// loaded placements) and answers on the main thread.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsLoadError { INITIALIZE_FAILED }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    /** The application that initialized the SDK; another application's calls find it uninitialized. */
    private static Context application;
    private static final Set<String> loaded = new HashSet<>();

    /**
     * Ignores gameId and testMode and always reports success, whereas the real SDK contacts its
     * servers and can fail.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        application = context.getApplicationContext();
        loaded.clear();
        post(listener::onInitializationComplete);
    }

    public static boolean isInitialized(Context context) {
        return application != null && application == context.getApplicationContext();
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (application == null) {
            post(() -> listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized"));
            return;
        }
        loaded.add(placementId);
        post(() -> listener.onUnityAdsAdLoaded(placementId));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (!isInitialized(activity) || !loaded.remove(placementId)) {
            post(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not ready"));
            return;
        }
        // Reports start and completion at once, with no ad shown, unlike the real SDK.
        post(() -> {
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
