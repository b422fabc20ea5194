/*
 * Shows a splash layout, starts the Unity Ads SDK with MainActivity's shared init listener, and
 * copies three ad flags stored under Ads/1 into AdConfig, where MainActivity reads them. AppLovin
 * is initialized only when the fetched native flag is "1". A fixed 2.5-second timer then opens
 * MainActivity and finishes this activity. The timer does not wait for the database read, so
 * MainActivity sees whatever AdConfig holds when it starts.
 */
package com.quadarel.official;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.unity3d.ads.UnityAds;

import utils.AdConfig;

import java.util.Objects;

/**
 * Shown when the app starts; reads the ad settings from Firebase and then opens {@link MainActivity}.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    private DatabaseReference databaseRef;
    AdConfig adConfig;
    public String unityGameId = "YOUR_UNITY_GAME_ID";
    boolean unityTestMode = false;

    // For AppLovin
    public void initAppLovin() {
        System.out.println("call lovin initialize");
        // Selects MAX as the mediation provider before initializing the SDK. The completion
        // callback is empty, so no step waits for it.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {

            }
        });
    }

    public void startMainActivity() {
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        startActivity(mainActivityIntent);
        // Removes the splash from the back stack, so back from MainActivity does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        adConfig = new AdConfig(this);

        // init Unity SDK
        UnityAds.initialize(getApplicationContext(), unityGameId, unityTestMode, MainActivity.unityInitListener );


        // Initialize Firebase
        databaseRef = FirebaseDatabase.getInstance().getReference();


        // Read the ad settings from Firebase
        databaseRef.child("Ads").child("1").get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
            @Override
            public void onComplete(Task<DataSnapshot> task) {
                System.out.println("onComplete");
                // A failed read only logs the error and writes nothing to AdConfig.
                if (!task.isSuccessful()) {
                    Log.e("firebase", "Error getting data", task.getException());
                } else {
                    Log.d("firebase", String.valueOf(task.getResult().getValue()));
                    // Key names such as maxBAnner and unityBAck must match the database exactly.
                    // Each value is cast to String, so a non-string value throws
                    // ClassCastException, and a missing key yields null.
                    adConfig.setMaxNative((String) task.getResult().child("maxNative").getValue());
                    adConfig.setMaxBanner((String) task.getResult().child("maxBAnner").getValue());
                    adConfig.setUnityBack((String) task.getResult().child("unityBAck").getValue());
                    System.out.println("ads get " + adConfig.getMaxNative());
                    if (Objects.equals(adConfig.getMaxNative(), "1")) {
                        initAppLovin();
                    }
                }
            }
        });
        // Posts to the current thread's looper, which is the main thread in onCreate, and fires
        // after 2500 ms whether or not onComplete has run.
        new Handler().postDelayed(this::startMainActivity, 2500);
    }
}
