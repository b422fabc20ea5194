package com.quadarel.official;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * About screen: the app's name and the contact address.
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * The banner click count that Privacy_Policy copies in onCreate and reads in onResume.
     */
    public static int bannerClickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
