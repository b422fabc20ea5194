/*
 * Drives the app from SplashActivity to the home screen under Robolectric and prints the view tree
 * that is shown. start builds the splash, advances the main looper 2500 ms so the launch of
 * MainActivity fires, builds MainActivity from that intent and runs pending main-thread work such
 * as ad loads. It then walks the decor view with print.
 */
package com.quadarel.official;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start under Robolectric, its host here; not a test. Prints the home screen reached from
 * SplashActivity: README.md has the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // App resource ids carry package id 0x7f in their top byte. So only views with ids from
        // the app's own resources are named, while framework ids (0x01...) and NO_ID (-1 gives
        // 0xff) are not.
        if (view.getId() >>> 24 == 0x7f) {
            System.out.println("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
