// Stand-in for the OneSignal push SDK: no network, no notifications. It keeps the context and app
// id and logs what it is asked (tag OneSignal) when the log level lets it.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private static LOG_LEVEL logLevel = LOG_LEVEL.WARN;
    private static Context context;
    private static String appId;

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        logLevel = logCatLevel;
    }

    public static void initWithContext(Context context) {
        OneSignal.context = context.getApplicationContext();
        log("initWithContext " + OneSignal.context.getPackageName());
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
        log("setAppId " + appId);
    }

    public static void promptForPushNotifications() {
        log("promptForPushNotifications for app " + appId);
    }

    private static void log(String message) {
        if (logLevel.compareTo(LOG_LEVEL.DEBUG) >= 0) {
            Log.d("OneSignal", message);
        }
    }
}
