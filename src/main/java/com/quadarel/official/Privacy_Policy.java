/*
 * Displays the privacy policy text read from an app asset and rendered as HTML, with an up button
 * that acts as back. On create it also refreshes the banner click count held in
 * AboutActivity.bannerClickCount, clearing the Counter preferences once their expiry has passed.
 * On resume it hides the smart banner container when that count exceeds one.
 */
package com.quadarel.official;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

public class Privacy_Policy extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        TextView textViewPrivacyPolicy = findViewById(R.id.textview_privacy_policy);
        SharedPreferences countPref = getSharedPreferences("Counter", Context.MODE_PRIVATE);
        // Uses the same file, keys and 15-minute expiry check as MainActivity, so a stale or
        // missing count becomes 0 here too.
        long expdate = countPref.getLong("Expireddate", -1);
        long currentDate = System.currentTimeMillis();
        if (expdate <= currentDate) {
            SharedPreferences.Editor editor = countPref.edit();
            editor.clear();
            editor.apply();
        }
        AboutActivity.bannerClickCount = countPref.getInt("count", 0);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.privacy_policy));

        InputStream is;
        String strContents = "";
        try {
            is = getAssets().open("privarcypolicy.txt");
            // Reads the whole asset into one buffer. The file name must match the asset's spelling
            // exactly.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // Decodes with the platform default charset, which is UTF-8 on Android.
            strContents = new String(buffer);
            Log.d("text", strContents);

        } catch (IOException e) {

            // A missing or unreadable asset ends onCreate with an unchecked exception instead of
            // showing empty text.
            throw new RuntimeException(e);

        }
        textViewPrivacyPolicy.setText(Html.fromHtml(strContents));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts of 2 or more hide the banner; 0 or 1 leave it as laid out.
        if (AboutActivity.bannerClickCount > 1) {
            LinearLayout smartbanner = findViewById(R.id.admob_banner_smart);
            if (smartbanner.getVisibility() == View.VISIBLE) {
                smartbanner.setVisibility(View.GONE);
            }
        }
    }

}
