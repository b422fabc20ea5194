/*
 * Hosts the home screen: a navigation drawer, an auto-cycling image slider, and buttons that open
 * pages in WebActivity, share a link or show an ad dialog, alongside banner, native and
 * interstitial ads. onCreate reads flags from AdConfig and two SharedPreferences counters, each
 * cleared once its stored expiry time has passed, and uses the banner count to choose ads. With
 * three or fewer recorded Unity banner clicks it loads a Unity banner on top of the MAX banner;
 * with more it loads only MAX. The static appContext, counters and Unity listeners are shared with
 * the static show callback, and SplashActivity hands unityInitListener to UnityAds.initialize.
 */
package com.quadarel.official;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import utils.AdConfig;
import utils.AdDialog;
import utils.SliderAdapter;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the listener for both the drawer menu and the MAX banner, so NavigationView
 * calls onNavigationItemSelected and MaxAdView calls the onAd callbacks below directly.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MaxAdViewAdListener {

    private String currentUrl = "";
    private MaxAdView maxBannerView;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Holds the most recently loaded native ad so it can be destroyed through nativeAdLoader when
     * a newer ad replaces it or when the activity is destroyed.
     */
    private MaxAd nativeAd;
    /**
     * Loaded from SharedPreferences in onCreate; they are static so the static unityShowListener
     * can increment interstitialCount without holding an activity reference.
     */
    public static int interstitialCount, bannerCount;
    /**
     * Read by unityShowListener to reach SharedPreferences, so onCreate must have run at least
     * once before any interstitial show completes.
     */
    public static Context appContext;
    RelativeLayout homeBannerLayout;
    public LinearLayout webLayout1, webLayout2, webLayout3, webLayout;
    /**
     * Assigned only in loadBannerAd, and only the Unity banner callbacks created by that same call
     * use it.
     */
    LinearLayout bannerLayout;
    public Button adSignupButton, pubSignupButton;
    protected Toolbar toolbar;
    public ScrollView btList;
    AdConfig adConfig;
    public ImageView adsButton;
    BannerView unityBannerView;
    SliderView imageSlider;

    /**
     * Drawable IDs passed to SliderAdapter and shown in array order.
     */
    final int[] sliderImages = new int[]{
             R.drawable.thuna, R.drawable.deka, R.drawable.eka,
             R.drawable.hatara, R.drawable.paha};

    /**
     * Casts the context to Activity, so callers must pass an Activity; when the ad finishes,
     * unityShowListener reloads the placement and counts the show.
     */
    public static void showInterstitial(Context context) {
        UnityAds.show((Activity) context, "Interstitial_Android", unityShowListener);
    }

    /**
     * Builds a plain-text ACTION_SEND intent carrying a recommendation message and the referral
     * link, and lets the user pick the target app through a chooser.
     */
    private void shareWebsite() {
        final String appLink = "https://www.star-clicks.com/?ref=YOUR_REFERRAL_ID";
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareBodyText = "I recommend this Site to help you make money from Home" + "\n\n" +
                appLink;
        String shareBodySub = "My application name";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareBodySub);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(sendIntent, "choose one"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer);
        MainActivity.appContext = this;
        adConfig = new AdConfig(this);
        maxBannerView = findViewById(R.id.ad_view_banner);
        homeBannerLayout = findViewById(R.id.admob_banner_home);
        System.out.println("main get " + adConfig.getMaxNative());
        // The native ad loads only when the value fetched by SplashActivity is exactly the string
        // "1"; Objects.equals also accepts null, which simply skips the load.
        if (Objects.equals(adConfig.getMaxNative(), "1")) {
            loadNativeAd();
        }

        SharedPreferences countPref = getSharedPreferences("Counter", Context.MODE_PRIVATE);
        // A missing key returns the default -1, which is always in the past, so the file is
        // cleared. Otherwise counts survive until 15 minutes after the last recorded click.
        // Example: clicks at minute 0 and minute 10 store an expiry of minute 25, so a launch at
        // minute 26 clears the file and count reads 0.
        long expdate = countPref.getLong("Expireddate", -1);
        long currentDate = System.currentTimeMillis();
        if (expdate <= currentDate) {
            SharedPreferences.Editor editor = countPref.edit();
            editor.clear();
            editor.apply();
        }
        // Read after the possible clear, so an expired count comes back as 0.
        bannerCount = countPref.getInt("count", 0);
        SharedPreferences intPref = getSharedPreferences("CountInter", Context.MODE_PRIVATE);
        // Uses the same expiry scheme for interstitial shows, with the separate file and key names
        // that unityShowListener writes.
        long int_expdate = intPref.getLong("ExpireddateInt", -1);
        if (int_expdate <= currentDate) {
            SharedPreferences.Editor editor = intPref.edit();
            editor.clear();
            editor.apply();
        }
        interstitialCount = intPref.getInt("countINT", 0);
        // Counts 0 through 3 load the Unity banner, which also starts the MAX banner; from 4
        // clicks on only the MAX banner loads. The count changes only through onBannerClick, so a
        // new choice takes effect on the next onCreate.
        if (bannerCount <= 3) {
            loadBannerAd(this);
        } else {
            loadMaxBanner();
        }
        //slider
        imageSlider = findViewById(R.id.image_slider);
        SliderAdapter sliderAdapter = new SliderAdapter(sliderImages);
        imageSlider.setSliderAdapter(sliderAdapter);
        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        imageSlider.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION);
        imageSlider.startAutoCycle();

        btList = findViewById(R.id.bt_list);
        btList.setVisibility(View.VISIBLE);
        this.toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        // for navigation drawer
        AdvanceDrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer's open and close events;
        // syncState makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawer.setViewScale(Gravity.START, 0.9f);
        drawer.setRadius(Gravity.START, 35.0f);
        drawer.setViewElevation(Gravity.START, 20.0f);
        setupDrawer();

        ImageView drawer_opener = findViewById(R.id.drawer_opener);
        drawer_opener.setOnClickListener(this::onDrawerOpenerClick);
        adsButton = findViewById(R.id.ads_btn);
        adsButton.setOnClickListener(this::onAdsButtonClick);

        navigationView.setNavigationItemSelectedListener(this);
        webLayout1 = findViewById(R.id.web1);
        webLayout2 = findViewById(R.id.web2);
        webLayout3 = findViewById(R.id.web3);
        webLayout = findViewById(R.id.web);
        LinearLayout regLayout = findViewById(R.id.reg);
        adSignupButton = findViewById(R.id.ad_sinup);
        pubSignupButton = findViewById(R.id.pub_sinup);
        // Both sign-up buttons open the same signup page and first hide the registration panel
        // that holds them. web1 toggles that panel, web2 opens login, web3 shares, and web opens
        // the contact page.
        adSignupButton.setOnClickListener(view -> onAdSignupClick(regLayout, view));
        pubSignupButton.setOnClickListener(view -> onPubSignupClick(regLayout, view));
        webLayout1.setOnClickListener(view -> toggleLayout(regLayout, view));
        webLayout2.setOnClickListener(this::onLoginClick);
        webLayout3.setOnClickListener(this::onShareClick);
        webLayout.setOnClickListener(this::onContactClick);
    }


    @Override
    protected void onDestroy() {
        // Each release is guarded by a null check because the native loader exists only when the
        // native flag was "1", and the Unity banner exists only when loadBannerAd ran.
        if (maxBannerView != null) {
            maxBannerView.stopAutoRefresh();
            maxBannerView.destroy();
        }
        if (nativeAd != null) {
            // The loaded native ad is destroyed through its loader before the loader itself is
            // destroyed.
            nativeAdLoader.destroy(nativeAd);
        }
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        if (unityBannerView != null) {
            unityBannerView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Starts the MAX banner first, then requests a 320x50 Unity banner into bannerAdLayout_main.
     * On success the Unity banner is shown and the MAX view hidden; on failure the Unity container
     * is hidden and loadMaxBanner is called again.
     */
    public void loadBannerAd(Activity activity) {
        loadMaxBanner();
        unityBannerView = new BannerView(activity, "Banner_Android", new UnityBannerSize(320, 50));
        unityBannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                // Hides the MAX banner even if it loaded earlier, while onAdLoaded does the
                // reverse, so whichever load callback arrives last decides which banner area is
                // visible.
                maxBannerView.setVisibility(View.GONE);
                homeBannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.setVisibility(View.VISIBLE);
                Log.d("Unity_banner", "ready");
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                bannerLayout.setVisibility(View.GONE);
                loadMaxBanner();
            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                // Each click raises bannerCount, saves it and moves the expiry to 15 minutes from
                // now, so the count resets only after 15 minutes without a click.
                bannerCount++;
                SharedPreferences countPref = getSharedPreferences("Counter", Context.MODE_PRIVATE);
                SharedPreferences.Editor countEdit = countPref.edit();
                countEdit.putInt("count", bannerCount);
                long expire = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(15);
                countEdit.putLong("Expireddate", expire);
                countEdit.apply();
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }
        });
        // Assigned before load() is called, so the listener's references to bannerLayout are
        // already set when loading starts.
        bannerLayout = activity.findViewById(R.id.bannerAdLayout_main);
        bannerLayout.addView(unityBannerView);
        unityBannerView.load();
    }

    /**
     * Requests one MAX native ad. On success the admo wrapper becomes visible and the new ad view
     * replaces whatever native_ad_layout held; on failure nothing changes.
     */
    public void loadNativeAd() {
        FrameLayout adContainer = findViewById(R.id.native_ad_layout);
        LinearLayout admoLayout = findViewById(R.id.admo);

        nativeAdLoader = new MaxNativeAdLoader("YOUR_MAX_NATIVE_AD_UNIT_ID", this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                admoLayout.setVisibility(View.VISIBLE);
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }

                // Save ad for cleanup.
                nativeAd = ad;
                // Add ad view to view.
                adContainer.removeAllViews();
                adContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }
        });

        nativeAdLoader.loadAd();
    }

    /**
     * Switches between VISIBLE and GONE. Any other state, including INVISIBLE, becomes VISIBLE,
     * and the clicked view is not used.
     */
    private static void toggleLayout(LinearLayout toggleLayout, View view) {
        if (toggleLayout.getVisibility() == View.VISIBLE) {
            toggleLayout.setVisibility(View.GONE);
        } else {
            toggleLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onDrawerOpenerClick(View view) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START);
    }

    private void onContactClick(View view) {
        currentUrl = "https://www.star-clicks.com/how-to-contact-star-clicks";
        openWebPage("https://www.star-clicks.com/how-to-contact-star-clicks", true);
    }

    private void onShareClick(View view) { shareWebsite(); }

    private void onLoginClick(View view) {
        currentUrl = "https://www.star-clicks.com/login";
        openWebPage("https://www.star-clicks.com/login", false);
    }

    private void onAdsButtonClick(View view) {
        showAdDialog();
    }


    /**
     * If the registration panel is open it is hidden first, so returning from the signup page
     * shows the collapsed list.
     */
    private void onPubSignupClick(LinearLayout regLayout, View view) {
        currentUrl = "https://www.star-clicks.com/signup?ref=YOUR_REFERRAL_ID";
        if (regLayout.getVisibility() == View.VISIBLE) {
            regLayout.setVisibility(View.GONE);
        }
        openWebPage(currentUrl, false);
    }

    private void onAdSignupClick(LinearLayout regLayout, View view) {
        currentUrl = "https://www.star-clicks.com/signup?ref=YOUR_REFERRAL_ID";
        if (regLayout.getVisibility() == View.VISIBLE) {
            regLayout.setVisibility(View.GONE);
        }
        openWebPage(currentUrl, false);
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        // Do nothing, just close the dialog
    }

    private void setupDrawer() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, null, 0, 0);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Starts WebActivity with the URL under the extra key "URl" in exactly that casing, which
     * WebActivity must read by the same key.
     */
    public void openWebPage(String url, Boolean status) {
        Intent intent = new Intent(MainActivity.this, WebActivity.class);
        intent.putExtra("URl", url);
        startActivity(intent);
    }

    /**
     * Can run twice in one onCreate: directly from loadBannerAd and again after a Unity failure.
     * Each call reattaches this activity as listener and requests a fresh ad.
     */
    void loadMaxBanner() {
        maxBannerView.setListener(this);
        maxBannerView.loadAd();
        maxBannerView.startAutoRefresh();
    }

    public void rateApp() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void showAdDialog() {
        AdDialog adDialog = new AdDialog(this, false);
        adDialog.show();
    }


    /**
     * Every branch except about falls through to close the drawer and return true. An unmatched id
     * only closes the drawer, and about returns before the drawer is closed.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.feedback) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + getString(R.string.about_us_email_text)));
            // Restricts the mailto intent to that one package, which must be installed for
            // startActivity to find a handler.
            intent.setPackage("com.google.android.gm");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            startActivity(intent);
        } else if (id == R.id.shareapp) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Builds the store link from the fixed package string, while rateApp uses
            // getPackageName().
            String shareBodyText = "I recommend this App to help you make money from Home" + "\n\n" +
                    "https://play.google.com/store/apps/details?id=" + "com.quadarel.official";
            String shareBodySub = "My application name";
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareBodySub);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } else if (id == R.id.about) {
            startActivity(new Intent(MainActivity.this, AboutActivity.class));
            return true;
        } else if (id == R.id.privacy) {
            startActivity(new Intent(MainActivity.this, Privacy_Policy.class));
        } else if (id == R.id.exit) {
            // Closes without the confirmation dialog that the back button shows.
            finish();
        } else if (id == R.id.rateapp) {
            rateApp();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // Runs for the banner registered in loadMaxBanner. Hiding homeBannerLayout keeps only one
        // banner area visible.
        maxBannerView.setVisibility(View.VISIBLE);
        homeBannerLayout.setVisibility(View.GONE);
    }


    /**
     * MAX load failures leave both banner areas as they are.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    /**
     * The positive button finishes the activity. The negative button uses dismissDialog, whose
     * empty body lets the dialog close by default.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(getString(R.string.sure_quit));
        builder.setPositiveButton(R.string.exit, this::onExitConfirmed);
        builder.setNegativeButton(getString(R.string.cancel), MainActivity::dismissDialog);
        builder.show();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // super.onBackPressed is never called, so back alone never finishes the activity; leaving
        // goes through the exit dialog. When the unityBack flag is "1" and the count is 0, 1 or 2,
        // meaning fewer than three completed shows in the current window, an interstitial is shown
        // before the dialog opens. An open drawer is closed as well.
        if (btList.getVisibility() == View.VISIBLE) {
            if (Objects.equals(adConfig.getUnityBack(), "1")) {
                if (interstitialCount <= 2) {
                    showInterstitial(this);
                }
            }
            showExitDialog();
        }
        if (drawer.isDrawerOpen(Gravity.START))
        {
            drawer.closeDrawer(Gravity.START);
        }
    }

    /**
     * Once the Unity SDK has initialized, it preloads the interstitial placement that
     * showInterstitial later shows; on initialization failure no placement is loaded.
     */
    static IUnityAdsInitializationListener unityInitListener = new IUnityAdsInitializationListener() {
        @Override
        public void onInitializationComplete() {
            UnityAds.load("Interstitial_Android", unityLoadListener);
        }

        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        }
    };

    static IUnityAdsLoadListener unityLoadListener = new IUnityAdsLoadListener() {

        @Override
        public void onUnityAdsAdLoaded(String placementId) {
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        }
    };

    static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // After each completed show the placement is reloaded for the next back press. The
            // count is then saved with a fresh 15-minute expiry, like the banner click counter.
            // Show failures, starts and clicks leave the count unchanged.
            UnityAds.load("Interstitial_Android", unityLoadListener);
            interstitialCount++;
            SharedPreferences intPref = MainActivity.appContext.getSharedPreferences("CountInter", Context.MODE_PRIVATE);
            SharedPreferences.Editor intEdit = intPref.edit();
            intEdit.putInt("countINT", interstitialCount);
            long expire = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(15);
            intEdit.putLong("ExpireddateInt", expire);
            intEdit.apply();
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
        }
    };
}
