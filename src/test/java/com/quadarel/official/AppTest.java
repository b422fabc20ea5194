/*
 * Runs the app under Robolectric with the stubbed ad, database and drawer classes, and checks each
 * screen through its views, the intents it starts, shared preferences, dialogs and the log. Most
 * tests go through home. It builds SplashActivity on a JSON database file written to a temporary
 * folder, advances the main looper 2500 ms and builds MainActivity from the intent the splash
 * started. Time moves only through idle, so delayed posts such as the splash launch, slider turns
 * and stub ad callbacks run only when a test advances the looper. Click counts and their expiry
 * times are read back from preferences to check the ad frequency windows.
 */
package com.quadarel.official;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import utils.AdConfig;
import utils.AdDialog;

/** The app as its users run it, from SplashActivity on. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * One minute in milliseconds. Tests use it to preset a window that is still open (now +
     * MINUTE) and to check that a click pushes the expiry at least 15 minutes ahead.
     */
    private static final long MINUTE = 60000;
    /**
     * The login page that both the login button test and the WebActivity test expect.
     */
    private static final String LOGIN = "https://www.star-clicks.com/login";

    /**
     * Gives each test a fresh directory for its database file; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's clock by millis and runs every task due by then; idle(0) runs
     * only tasks that are already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the splash on a database whose Ads/1 holds these values; with null, no file is set. */
    private SplashActivity splash(String maxNative, String unityBack) throws IOException {
        // Cleared first so that a file set by an earlier test in the same JVM does not leak into a
        // test that wants no database.
        System.clearProperty("firebase.database.file");
        if (maxNative != null) {
            File file = folder.newFile();
            // maxBAnner is always "1" in this file, which is the value the splash test expects
            // back from AdConfig.getMaxBanner.
            Files.write(file.toPath(), String.format("{\"Ads\": {\"1\": {\"maxNative\": \"%s\", \"maxBAnner\": \"1\","
                    + " \"unityBAck\": \"%s\"}}}", maxNative, unityBack).getBytes());
            System.setProperty("firebase.database.file", file.getPath());
        }
        // setup drives the activity through create, start and resume before returning it.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private MainActivity home(String maxNative, String unityBack) throws IOException {
        SplashActivity splash = splash(maxNative, unityBack);
        // 2500 ms is where the splash's launch of MainActivity fires; the splash test pins this
        // between 2400 and 2500 ms.
        idle(2500);
        return start(MainActivity.class, started(splash));
    }

    private static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        // Runs the work the activity posted during setup, such as the stubs' ad loads, so tests
        // see loaded ads at once.
        idle(0);
        return started;
    }

    /** Runs a drawer animation to its end: it moves only when the views are drawn. */
    private static void settle(Activity activity) {
        idle(1000);
        // A 1x1 bitmap is enough because only the draw pass matters, not the pixels; idle(0) then
        // runs anything that pass posted.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        idle(0);
    }

    private static Intent started(Activity activity) {
        // Pops the oldest intent not yet read from the shadow's queue, so repeated calls return
        // newer intents and then null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted, such as a dialog or an ad callback, before the test checks
        // the result.
        idle(0);
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static int children(Activity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Fires the menu item as if it were tapped, without opening the drawer first.
     */
    private static void select(MainActivity home, int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void appStartSetsUpPush() {
        // No activity is built here: the three OneSignal log lines come from app start alone, and
        // the third must carry the placeholder app id.
        assertEquals(3, ShadowLog.getLogsForTag("OneSignal").size());
        assertTrue(ShadowLog.getLogsForTag("OneSignal").get(2).msg.contains("YOUR_ONESIGNAL_APP_ID"));
    }

    @Test
    public void splashReadsAdSettingsInitialisesAppLovinAndOpensHomeAfter2500ms() throws IOException {
        SplashActivity splash = splash("1", "0");
        // At 2400 ms nothing has started; the next 100 ms reaches 2500, when MainActivity must
        // start and the splash must be finishing.
        idle(2400);
        assertNull(started(splash));
        idle(100);
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        AdConfig adConfig = new AdConfig(app);
        // One joined string covers all three settings: maxNative and unityBack come from the
        // arguments, and maxBanner comes from the fixed "1" in the file.
        assertEquals("1 1 0", adConfig.getMaxNative() + " " + adConfig.getMaxBanner() + " " + adConfig.getUnityBack());
        // The stub's initializeSdk writes one AppLovinSdk line, so this asserts that AppLovin is
        // initialized exactly once when maxNative is "1".
        assertEquals(1, ShadowLog.getLogsForTag("AppLovinSdk").size());
    }

    @Test
    public void splashWithoutReadableDatabaseLogsTheErrorAndLeavesSettingsUnset() throws IOException {
        // With no file set, the stub's get fails. The test expects an error logged under the tag
        // firebase, no stored maxNative and no AppLovin start.
        splash(null, null);
        idle(2500);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("firebase").get(0).type);
        assertNull(new AdConfig(app).getMaxNative());
        assertTrue(ShadowLog.getLogsForTag("AppLovinSdk").isEmpty());
    }

    @Test
    public void homeShowsToolbarListAndCyclesTheFiveSliderImages() throws IOException {
        MainActivity home = home("0", "0");
        assertEquals(home.getString(R.string.app_name), ((Toolbar) home.findViewById(R.id.main_toolbar)).getTitle());
        assertEquals(View.VISIBLE, visibility(home, R.id.bt_list));
        ViewGroup slider = home.findViewById(R.id.image_slider);
        // Six samples 3000 ms apart cover one full turn of the five images; the sixth sample is
        // thuna again, which shows the slider wraps around.
        int[] shown = new int[6];
        for (int i = 0; i < shown.length; i++) {
            // The first child of the slider is read each time, and getCreatedFromResId maps its
            // drawable back to a resource id.
            shown[i] = shadowOf(((ImageView) slider.getChildAt(0)).getDrawable()).getCreatedFromResId();
            idle(3000);
        }
        assertArrayEquals(new int[]{R.drawable.thuna, R.drawable.deka, R.drawable.eka, R.drawable.hatara,
                R.drawable.paha, R.drawable.thuna}, shown);
        // maxNative "0": no native ad, no AppLovin.
        assertEquals(View.GONE, visibility(home, R.id.admo));
        assertTrue(ShadowLog.getLogsForTag("AppLovinSdk").isEmpty());
    }

    @Test
    public void unityBannerLoadsHidesMaxAndEachClickStoresCountAndExpiry() throws IOException {
        MainActivity home = home("0", "0");
        // With no prior clicks, the Unity banner is shown and the MAX banner stays gone.
        assertEquals(View.GONE, visibility(home, R.id.ad_view_banner));
        long now = System.currentTimeMillis();
        ViewGroup bannerLayout = home.findViewById(R.id.bannerAdLayout_main);
        // Two clicks must give a stored count of 2 and an expiry at least 15 minutes after the
        // time read just before the clicks.
        bannerLayout.getChildAt(0).performClick();
        bannerLayout.getChildAt(0).performClick();
        assertEquals(2, prefs("Counter").getInt("count", 0));
        assertTrue(prefs("Counter").getLong("Expireddate", 0) >= now + 15 * MINUTE);
    }

    @Test
    public void fromTheFourthClickOnlyMaxLoadsUntilTheWindowExpires() throws IOException {
        // A count of 4 with an expiry one minute ahead puts the home screen inside an open window
        // past the click limit. So no Unity banner view is added, and the MAX banner shows.
        prefs("Counter").edit().putInt("count", 4).putLong("Expireddate", System.currentTimeMillis() + MINUTE).commit();
        MainActivity home = home("0", "0");
        assertEquals(0, children(home, R.id.bannerAdLayout_main));
        assertEquals(View.VISIBLE, visibility(home, R.id.ad_view_banner));
        // With the expiry moved 1 ms into the past, a new home screen adds the Unity banner again,
        // and bannerCount must read 0.
        prefs("Counter").edit().putLong("Expireddate", System.currentTimeMillis() - 1).commit();
        assertEquals(1, children(start(MainActivity.class, null), R.id.bannerAdLayout_main));
        assertEquals(0, MainActivity.bannerCount);
    }

    @Test
    public void failedUnityBannerHidesItsContainerAndLoadsMax() {
        // Without the splash, Unity Ads is not initialised for this app.
        MainActivity home = start(MainActivity.class, null);
        // A Unity load that fails must hide its container and fall back to the MAX banner.
        assertEquals(View.GONE, visibility(home, R.id.bannerAdLayout_main));
        assertEquals(View.VISIBLE, visibility(home, R.id.ad_view_banner));
    }

    @Test
    public void nativeAdFillsItsLayout() throws IOException {
        MainActivity home = home("1", "0");
        // maxNative "1" must show the admo container and place the stub's MaxNativeAdView as the
        // first child of native_ad_layout.
        assertEquals(View.VISIBLE, visibility(home, R.id.admo));
        assertTrue(((ViewGroup) home.findViewById(R.id.native_ad_layout)).getChildAt(0) instanceof MaxNativeAdView);
    }

    @Test
    public void registrationEntryTogglesRegAndEachSignupButtonHidesItAndOpensSignup() throws IOException {
        MainActivity home = home("0", "0");
        // Two clicks on web1 open reg and close it again.
        click(home, R.id.web1);
        click(home, R.id.web1);
        assertEquals(View.GONE, visibility(home, R.id.reg));
        // Each signup button is tested from a freshly opened reg panel, and both must lead to the
        // same referral signup URL under the key URl.
        for (int button : new int[]{R.id.ad_sinup, R.id.pub_sinup}) {
            click(home, R.id.web1);
            assertEquals(View.VISIBLE, visibility(home, R.id.reg));
            click(home, button);
            assertEquals(View.GONE, visibility(home, R.id.reg));
            Intent intent = started(home);
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("https://www.star-clicks.com/signup?ref=YOUR_REFERRAL_ID", intent.getStringExtra("URl"));
        }
    }

    @Test
    public void loginAndContactOpenTheirPagesInWebActivity() throws IOException {
        MainActivity home = home("0", "0");
        click(home, R.id.web2);
        assertEquals(LOGIN, started(home).getStringExtra("URl"));
        click(home, R.id.web);
        assertEquals("https://www.star-clicks.com/how-to-contact-star-clicks", started(home).getStringExtra("URl"));
    }

    @Test
    public void webActivityShowsThePageItIsGiven() throws IOException {
        MainActivity home = home("0", "0");
        click(home, R.id.web2);
        // The intent the home screen started is handed straight to WebActivity, so this checks
        // that the URl extra survives the launch and gets loaded.
        WebView webView = start(WebActivity.class, started(home)).findViewById(R.id.web_view);
        assertEquals(LOGIN, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shareSiteOffersTheReferralText() throws IOException {
        MainActivity home = home("0", "0");
        click(home, R.id.web3);
        // Sharing goes through a chooser, so the actual send intent is the chooser's EXTRA_INTENT.
        Intent send = started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.star-clicks.com/?ref=YOUR_REFERRAL_ID"));
    }

    @Test
    public void adsButtonShowsTheAdDialog() throws IOException {
        MainActivity home = home("0", "0");
        click(home, R.id.ads_btn);
        AdDialog dialog = (AdDialog) ShadowDialog.getLatestDialog();
        // Because the dialog is built as not cancelable, only its close button dismisses it. The
        // one child of the banner is the stub's Ad label, added when loadAd ran during idle(0).
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.ad_dialog_banner)).getChildCount());
        dialog.findViewById(R.id.ad_dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void drawerOpensWithItsSettingsAndClosesOnAChoiceOrBack() throws IOException {
        MainActivity home = home("0", "0");
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        click(home, R.id.drawer_opener);
        settle(home);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Fully open, the content (the drawer layout's first child) must sit at scale 0.9 with
        // elevation 20, the values the stub applies at slide offset 1.
        assertEquals(0.9f, drawer.getChildAt(0).getScaleX(), 0.001f);
        assertEquals(20f, drawer.getChildAt(0).getElevation(), 0.001f);
        // Choosing an item must close the drawer and bring the content's scale back to 1.
        select(home, R.id.privacy);
        settle(home);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(1f, drawer.getChildAt(0).getScaleX(), 0.001f);
        // The drawer is opened without animation, so Back is tested on a drawer that is already
        // open.
        drawer.openDrawer(Gravity.START, false);
        home.onBackPressed();
        settle(home);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void menuItemsOpenTheirTargets() throws IOException {
        MainActivity home = home("0", "0");
        select(home, R.id.feedback);
        Intent mail = started(home);
        // Feedback must go to the Gmail package, with a mailto of the about address and the app
        // name as the subject.
        assertEquals(Uri.parse("mailto:" + home.getString(R.string.about_us_email_text)), mail.getData());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals(home.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        select(home, R.id.shareapp);
        Intent send = started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.quadarel.official"));
        select(home, R.id.about);
        assertEquals(AboutActivity.class.getName(), started(home).getComponent().getClassName());
        select(home, R.id.privacy);
        assertEquals(Privacy_Policy.class.getName(), started(home).getComponent().getClassName());
        select(home, R.id.rateapp);
        assertEquals("market://details?id=com.quadarel.official", started(home).getDataString());
        select(home, R.id.exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateAppFallsBackToTheStorePageWhenNoAppTakesTheMarketLink() throws IOException {
        MainActivity home = home("0", "0");
        String page = "https://play.google.com/store/apps/details?id=com.quadarel.official";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(home, R.id.rateapp);
        assertEquals(page, started(home).getDataString());
    }

    @Test
    public void backOnHomeShowsAnInterstitialThenTheExitDialog() throws IOException {
        // unityBack "1" turns on the back interstitial.
        MainActivity home = home("0", "1");
        long now = System.currentTimeMillis();
        home.onBackPressed();
        idle(0);
        // The first Back stores countINT 1 and an expiry at least 15 minutes ahead; the exit
        // dialog follows.
        assertEquals(1, prefs("CountInter").getInt("countINT", 0));
        assertTrue(prefs("CountInter").getLong("ExpireddateInt", 0) >= now + 15 * MINUTE);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        // The negative button must leave the home screen running.
        assertFalse(home.isFinishing());
        // The next interstitial was loaded when the first completed.
        home.onBackPressed();
        idle(0);
        // The second Back counts 2, and the positive button then finishes the home screen.
        assertEquals(2, prefs("CountInter").getInt("countINT", 0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void noInterstitialAfterThreeInTheWindowOrWhenUnityBackIsOff() throws IOException {
        // countINT 3 inside an open window: Back must skip the ad, leave the count at 3 and still
        // show the exit dialog.
        prefs("CountInter").edit().putInt("countINT", 3).putLong("ExpireddateInt", System.currentTimeMillis() + MINUTE).commit();
        home("0", "1").onBackPressed();
        idle(0);
        assertEquals(3, prefs("CountInter").getInt("countINT", 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the prefs are cleared, unityBack "0" must leave the count at 0 even though the
        // window is now unset.
        prefs("CountInter").edit().clear().commit();
        home("0", "0").onBackPressed();
        idle(0);
        assertEquals(0, prefs("CountInter").getInt("countINT", 0));
    }

    @Test
    public void privacyPolicyRendersTheAssetWithTitleAndUp() throws IOException {
        // A count of 2 inside an open window must hide admob_banner_smart on the policy screen.
        prefs("Counter").edit().putInt("count", 2).putLong("Expireddate", System.currentTimeMillis() + MINUTE).commit();
        MainActivity home = home("0", "0");
        select(home, R.id.privacy);
        Privacy_Policy policy = start(Privacy_Policy.class, started(home));
        String text = ((TextView) policy.findViewById(R.id.textview_privacy_policy)).getText().toString();
        // The asset must arrive rendered as text: it starts with its heading and has no raw <p>
        // tags left.
        assertTrue(text.startsWith("Privacy Policy") && !text.contains("<p>"));
        ActionBar actionBar = policy.getSupportActionBar();
        assertEquals(policy.getString(R.string.privacy_policy), actionBar.getTitle());
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.GONE, visibility(policy, R.id.admob_banner_smart));
        // Up must finish the policy screen.
        policy.onSupportNavigateUp();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void privacyPolicyKeepsTheSmartBannerWhenTheWindowExpired() {
        // A count of 5 but an expiry 1 ms in the past: the window has expired, so the copied count
        // must read 0 and the smart banner must stay visible.
        prefs("Counter").edit().putInt("count", 5).putLong("Expireddate", System.currentTimeMillis() - 1).commit();
        Privacy_Policy policy = start(Privacy_Policy.class, null);
        assertEquals(0, AboutActivity.bannerClickCount);
        assertEquals(View.VISIBLE, visibility(policy, R.id.admob_banner_smart));
    }

    @Test
    public void aboutShowsTheContactAddress() throws IOException {
        MainActivity home = home("0", "0");
        select(home, R.id.about);
        AboutActivity about = start(AboutActivity.class, started(home));
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches by case-insensitive substring; exactly one view must show
        // the contact address.
        about.getWindow().getDecorView().findViewsWithText(found, about.getString(R.string.about_us_email_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
