/*
 * Exercises the start screen against a local HTTP server. Each test sets the JSON feed the server
 * will return, launches the screen online or with no active network, and checks the ad list, the
 * views and dialogs shown, and the intents started. Ads reach the screen through the static
 * AppConfig.adList and WelcomeScreen.adIndex, so tests may fill them directly. reset puts those
 * statics, the server and the device token back after every test.
 */
package com.ralviria.beautyplus.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import com.ralviria.beautyplus.AppConfig;
import com.ralviria.beautyplus.R;
import com.ralviria.beautyplus.ads.model.AdItem;
import com.ralviria.beautyplus.device.DeviceIdHolder;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {
    private HttpServer server;
    /**
     * The server's handler thread writes this list while the test thread reads it, hence a
     * concurrent list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Body for /feed.json. It is read on each request, so a test sets it before launching.
     */
    private String feed = "{}";
    private ActivityController<WelcomeScreen> controller;
    /**
     * Network info that launch(false) removes, kept so a test can go back online.
     */
    private android.net.NetworkInfo online;

    /**
     * Port 0 gives a free port. /feed.json returns the current feed and every other path the same
     * 40x20 PNG, so any banner fetch succeeds. Pointing AppConfig.baseUrl here sends the screen's
     * requests to this server.
     */
    @Before
    public void startServer() throws Exception {
        Bitmap banner = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        banner.compress(Bitmap.CompressFormat.PNG, 100, png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] body = path.equals("/feed.json") ? feed.getBytes() : png.toByteArray();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void reset() {
        // controller is null only when a test never launched; a progress dialog still showing is
        // dismissed.
        if (controller != null && controller.get().progressDialog.isShowing()) {
            controller.get().progressDialog.dismiss();
        }
        server.stop(0);
        // These statics outlive the test's activity, so they are put back for the next test.
        AppConfig.adList.clear();
        AppConfig.status = null;
        WelcomeScreen.adIndex = 0;
        DeviceIdHolder.token = null;
    }

    /**
     * An offline launch clears the active network info before setup, so the screen sees no
     * connection from onCreate on. An online launch keeps Robolectric's default connected network.
     */
    private WelcomeScreen launch(boolean network) {
        if (!network) {
            ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            online = manager.getActiveNetworkInfo();
            shadowOf(manager).setActiveNetworkInfo(null);
        }
        controller = Robolectric.buildActivity(WelcomeScreen.class).setup();
        return controller.get();
    }

    /** A feed entry with every key empty but the given key/value pairs. */
    private static JSONObject entry(String... pairs) throws Exception {
        JSONObject entry = new JSONObject().put("ads_link", "").put("ads_name", "").put("banner", "");
        for (int i = 1; i <= 5; i++) {
            entry.put("ads_link" + i, "").put("banner" + i, "");
        }
        for (int i = 0; i < pairs.length; i += 2) {
            entry.put(pairs[i], pairs[i + 1]);
        }
        return entry;
    }

    /**
     * Builds {"status": status, "data": [entries]}, with status a string such as "true", not a
     * JSON boolean.
     */
    private static String feed(String status, JSONObject... entries) throws Exception {
        return new JSONObject().put("status", status).put("data", new JSONArray(java.util.Arrays.asList(entries))).toString();
    }

    /**
     * A ready-made ad with its bitmap already set, so the dialog can show it without any download.
     */
    private static AdItem ad(String link) {
        AdItem item = new AdItem();
        item.setLink(link);
        item.setBannerUrl("http://127.0.0.1/" + link);
        item.setImage(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        return item;
    }

    @Test
    public void startShowsSplashThenTheAdDialog() throws Exception {
        feed = feed("true", entry("ads_link", "https://ads.test/a", "banner", "a.png"));
        WelcomeScreen activity = launch(true);
        // The progress dialog is up as soon as setup returns and is expected to close once the
        // feed is handled, leaving the ad dialog showing.
        assertTrue(activity.progressDialog.isShowing());
        TestSupport.waitFor(() -> !activity.progressDialog.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.adBanner));
    }

    @Test
    public void feedFillsAdsFetchesBannersAndShowsTheAdViews() throws Exception {
        // Expected outcome: from the first entry the main ad a and sub-ad 4 are kept. Sub-ad 1
        // (empty link), sub-ad 2 (a market link to this app, whose banner is never fetched),
        // sub-ad 3 (empty banner) and the empty sub-ad 5 are dropped. The second entry adds e,
        // giving a, d, e in that order.
        feed = feed("true",
                entry("ads_link", "https://ads.test/a", "ads_name", "A", "banner", "a.png",
                        "ads_link1", "", "banner1", "skip1.png",
                        "ads_link2", "market://details?id=com.ralviria.beautyplus", "banner2", "own.png",
                        "ads_link3", "https://ads.test/nobanner", "banner3", "",
                        "ads_link4", "https://ads.test/d", "banner4", "d.png"),
                entry("ads_link", "https://ads.test/e", "banner", "e.png"));
        WelcomeScreen activity = launch(true);
        // Banners arrive from the server asynchronously, so the wait covers the list size and each
        // image.
        TestSupport.waitFor(() -> AppConfig.adList.size() == 3
                && AppConfig.adList.get(2).getImage() != null
                && AppConfig.adList.get(0).getImage() != null && AppConfig.adList.get(1).getImage() != null);
        String[] links = {"https://ads.test/a", "https://ads.test/d", "https://ads.test/e"};
        String[] banners = {"a.png", "d.png", "e.png"};
        for (int i = 0; i < 3; i++) {
            AdItem item = AppConfig.adList.get(i);
            assertEquals(links[i], item.getLink());
            // Each banner URL is baseUrl joined with the feed's banner name.
            assertEquals(AppConfig.baseUrl + banners[i], item.getBannerUrl());
            assertTrue(requests.contains("/" + banners[i]));
        }
        assertFalse(requests.contains("/own.png"));
        assertEquals(View.VISIBLE, activity.adImage.getVisibility());
        assertSame(activity.blinkAnimation, activity.adImage.getAnimation());
        assertEquals(View.VISIBLE, activity.moreLayout.getVisibility());
    }

    @Test
    public void otherStatusHidesTheAdViewsAndAMissingKeyStopsParsing() throws Exception {
        WelcomeScreen activity = launch(false);
        // The listener is called by hand, so each response reaches the offline screen without a
        // request.
        AdsResponseListener listener = new AdsResponseListener(activity);
        listener.onResponse(new JSONObject(feed("true")));
        assertEquals(View.VISIBLE, activity.moreLayout.getVisibility());
        // A status other than "true" hides both ad views and leaves adList empty even though the
        // data holds an ad.
        listener.onResponse(new JSONObject(feed("false", entry("ads_link", "https://ads.test/a", "banner", "a.png"))));
        assertEquals(View.GONE, activity.adImage.getVisibility());
        assertEquals(View.GONE, activity.moreLayout.getVisibility());
        assertTrue(AppConfig.adList.isEmpty());

        // The first entry lacks ads_link3. Its main ad is still added, but parsing stops there, so
        // the second entry is never read and the more layout, hidden beforehand, stays hidden.
        JSONObject partial = entry("ads_link", "https://ads.test/a", "banner", "a.png");
        partial.remove("ads_link3");
        activity.moreLayout.setVisibility(View.GONE);
        listener.onResponse(new JSONObject(feed("true", partial, entry("ads_link", "https://ads.test/b", "banner", "b.png"))));
        assertEquals(1, AppConfig.adList.size());
        assertEquals(View.GONE, activity.moreLayout.getVisibility());
        // Gives any banner fetch time to reach the server; none is expected.
        Thread.sleep(200);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void adDialogOpensTheLinkAndRotatesWithWrapAround() throws Exception {
        WelcomeScreen activity = launch(false);
        // Three ads go straight into the static list, and adIndex starts at 0 after reset.
        AppConfig.adList.add(ad("https://ads.test/0"));
        AppConfig.adList.add(ad("https://ads.test/1"));
        AppConfig.adList.add(ad("https://ads.test/2"));
        activity.adImage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.ImageView banner = dialog.findViewById(R.id.adBanner);
        assertSame(AppConfig.adList.get(0).getImage(), ((BitmapDrawable) banner.getDrawable()).getBitmap());
        // Tapping the banner opens its link with ACTION_VIEW. After the looper runs, the dialog is
        // closed and adIndex has moved to the next ad.
        banner.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://ads.test/0", view.getDataString());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(1, WelcomeScreen.adIndex);

        // From the last index, 2, closing the dialog wraps to 0, as (2 + 1) mod 3 is 0.
        WelcomeScreen.adIndex = 2;
        activity.showAdDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.adClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, WelcomeScreen.adIndex);
    }

    @Test
    public void menuRatesSharesOpensMoreAndPrivacy() {
        WelcomeScreen activity = launch(false);
        // Offline, More only shows a toast and starts nothing.
        shadowOf(activity).clickMenuItem(R.id.more);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Puts back the network info that launch(false) removed.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online);
        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());

        // Without the storage permission, Share asks for it with request code 2 and starts no
        // chooser. Granting through onRequestPermissionsResult then starts a chooser around an
        // ACTION_SEND. Once the permission is held, Share goes straight to the chooser.
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity).clickMenuItem(R.id.more);
        assertEquals(AppConfig.moreUrl, shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.privacy_policy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        // The policy screen is built from the very intent the menu started, and its WebView is
        // expected to load AppConfig.privacyUrl.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        assertEquals(AppConfig.privacyUrl, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void tokenBroadcastCopiesTheTokenOnlyWhenSentWhileTheScreenLives() {
        WelcomeScreen activity = launch(false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // setPackage keeps the broadcast to this app's receivers.
        Intent broadcast = new Intent(WelcomeScreen.TOKEN_ACTION).setPackage(activity.getPackageName());
        // A stored token alone is not copied; the sentTokenToServer flag must be true as well.
        prefs.edit().putString("device_token", "t1").commit();
        activity.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DeviceIdHolder.token);
        prefs.edit().putBoolean("sentTokenToServer", true).commit();
        activity.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("t1", DeviceIdHolder.token);
        // After destroy the screen no longer answers, so the changed token t2 is not copied.
        activity.progressDialog.dismiss();
        controller.destroy();
        prefs.edit().putString("device_token", "t2").commit();
        activity.sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("t1", DeviceIdHolder.token);
    }

    @Test
    public void pickedPhotoOpensTheEditor() {
        WelcomeScreen activity = launch(false);
        activity.findViewById(R.id.pickPhoto).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A picked content uri is stored in the static selectedImageUri and passed to the editor
        // as the original_image_path string extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, WelcomeScreen.selectedImageUri);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(FaceTrackerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.toString(), editor.getStringExtra("original_image_path"));
    }
}
