package com.quadarel.official;

import android.app.Application;

import com.onesignal.OneSignal;

public class MyApplication extends Application {

    // Replace with your OneSignal App ID
    private final String appId = "YOUR_ONESIGNAL_APP_ID";


    // Initialize the OneSignal SDK
    public void initOneSignal() {
        // Enable logging for debugging purposes.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // Initialize OneSignal
        OneSignal.initWithContext(this);

        // Set your OneSignal App ID here
        OneSignal.setAppId(appId);

        OneSignal.promptForPushNotifications();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity starts, so OneSignal is set up before the
        // splash screen.
        initOneSignal();  // Initialize OneSignal
    }
}
