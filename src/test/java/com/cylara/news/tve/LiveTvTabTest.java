/*
 * Robolectric tests that drive the Live TV tab end to end against a local ContentServer, with the
 * main looper paused so each step advances only when the test steps it. setUp runs a fixed
 * sequence: device location, the served manifest and navigation, the live-TV configuration load,
 * then a sign-out that has to finish before any test begins. Each test builds the activities in
 * the order Android would start them, and takes the started intents from the shadows. It hands
 * results back with returnResult and checks both the views and the requests the server logged. All
 * waiting goes through waitFor and idle, which step the main looper and sleep so that network
 * threads can finish.
 */
package com.cylara.news.tve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;


import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.other.CPCHelper;
import com.cylara.news.other.Launcher;
import com.cylara.news.settings.AppSettings;
import com.cylara.news.settings.SettingsActivity;
import com.cylara.news.tve.login.TveLoginActivity;
import com.jalvilix.androidsdk.data.adobepass.MvpdLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import localserver.ContentServer;

/**
 * The Live TV tab as a signed-out user reaches it: the free newscast of the live bar, or the TV-provider
 * prompt; the provider sign-in it leads to (left incomplete, then completed), the live stream's
 * pause and resume on the controls, and signing out in the settings.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiveTvTabTest {

    /**
     * Coordinates handed to the simulated GPS fix in setUp, so location lookups see the device in
     * the station's market.
     */
    private static final double MARKET_LAT = 25.77;
    private static final double MARKET_LON = -80.19;
    /**
     * Written by assertLoginPrompt on each poll and printed in waitFor's timeout message, so a
     * timeout shows the last displayed child and message seen. It is static so the static waitFor
     * can read it, and it keeps its value from one test to the next in the same JVM.
     */
    private static String lastState;

    /**
     * The check waitFor repeats on the test thread between looper steps until it returns true.
     */
    private interface Condition {
        boolean met();
    }

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started before anything else so the manifest and configuration calls below
        // have somewhere to go; if start throws, server stays null and tearDown skips stopping it.
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // A fixed device id, so that every run presents the same device to the services.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the device is in the station's market
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(MARKET_LAT);
        here.setLongitude(MARKET_LON);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(here);
        com.cylara.news.model.manifest.Manifest manifest = AppTestSupport.storeServedManifest();
        AppTestSupport.loadServedNavigation(manifest);
        // a fresh start: the splash screen loads the live-TV configuration, so the app's controller handles the sign-in
        // (the sign-in SDK serves one controller per process; an earlier test in this JVM may have made its own)
        AtomicBoolean configured = new AtomicBoolean();
        // The load takes an activity as its context, so a throwaway AboutUsActivity is built for
        // it; an error ends in an AssertionError carrying the ConfigError.
        CPCHelper.getInstance().loadCPCConfig(Robolectric.buildActivity(com.cylara.news.activity.AboutUsActivity.class).setup().get(),
                new com.cylara.cpc.core.ConfigLoaderListener() {
                    @Override public void onSuccess() { configured.set(true); }
                    @Override public void onError(com.cylara.cpc.core.network.response.ConfigError e) { throw new AssertionError(String.valueOf(e)); }
                });
        waitFor("live-TV configuration", configured::get);
        // a sign-in of an earlier test on this "device" is undone
        AtomicBoolean signedOut = new AtomicBoolean();
        // Sign-out is requested only after the configuration callback has fired, and setUp blocks
        // until its callback does too, so every test starts signed out.
        CPCHelper.getInstance().logout(() -> signedOut.set(true));
        waitFor("sign-out", signedOut::get);
    }

    @After
    public void tearDown() {
        // the player is the live-TV core's for the process: stop and release it as the live TV screen does when it closes
        CPCHelper.getInstance().playerStop();
        // Stopping comes before releasing, and the server is stopped last, so nothing the player
        // does while it shuts down is left without a server to reach.
        CPCHelper.getInstance().releaseCPC();
        if (server != null) server.stop();
    }

    /**
     * Signed out, the tab shows a slate naming the free newscast; tapping it requests a stream
     * from the server and leaves the user unauthenticated.
     */
    @Test
    public void liveTvTabSignedOutOffersTheFreeNewscast() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.getIntent(app, null, 0))
                .setup().get();
        // the News tab loads the live bar, which carries the free newscast
        waitFor("live bar", () -> server.log.toString().contains("/live-context"));
        // After the live-context request is logged, about a second of looper steps lets its
        // response reach the views before the tab is tapped.
        idle(1000);
        home.findViewById(R.id.home_type_tve).performClick();
        waitFor("free stream slate", () -> {
            TextView slate = home.findViewById(R.id.slate_text);
            return slate != null && slate.isShown()
                    && slate.getText().toString().equals(home.getString(R.string.slate_text, home.getString(R.string.network_telemundo)));
        });
        home.findViewById(R.id.slate_text).performClick();
        waitFor("free newscast stream in " + server.log, () -> server.log.toString().contains("/video/stream/"));
        // Child index 2 is the one the signed-in test also checks once its stream is playing.
        assertEquals(2, ((ViewFlipper) home.findViewById(R.id.playerWindow)).getDisplayedChild());
        assertFalse(new AppSettings(app).isTveAuthenticated());
    }

    @Test
    public void leavingTheProviderSignInPageKeepsTheUserSignedOut() throws Exception {
        // The user backs out twice, first from the provider's page and then from the provider
        // screen, and the live TV screen must still ask for a log-in.
        HomeActivity home = openLiveTvFromTheStationLink();
        assertLoginPrompt(home);
        Intent loginIntent = tapLogIn(home);
        TveLoginActivity login = Robolectric.buildActivity(TveLoginActivity.class, loginIntent).setup().get();
        Intent page = pickProvider(login, "HarborTV");
        MvpdLoginActivity pageActivity = Robolectric.buildActivity(MvpdLoginActivity.class, page).setup().get();
        // the user leaves the provider's page without sending it
        pageActivity.findViewById(com.jalvilix.androidsdk.R.id.adobe_pass_frame_back_button).performClick();
        idle(2000);
        // Backing out of the provider page must return to the provider screen rather than close
        // it, with the provider heading in its normal colour.
        assertFalse(login.isFinishing());
        assertEquals(login.getColor(R.color.tve_text_color), ((TextView) login.findViewById(R.id.select_provider)).getCurrentTextColor());
        // and leaves the provider screen: the live TV screen asks to log in again
        login.onBackPressed();
        returnResult(home, loginIntent, login);
        assertLoginPrompt(home);
        assertFalse(new AppSettings(app).isTveAuthenticated());
    }

    @Test
    public void providerSignInPlaysLiveTvThenPauseResumeAndSignOut() throws Exception {
        // The provider sign-in is completed through the local server's redirect, then the stream's
        // pause and resume are checked, and finally the sign-out from the settings is verified
        // against both the app's flag and the sign-in SDK.
        HomeActivity home = openLiveTvFromTheStationLink();
        assertLoginPrompt(home);
        Intent loginIntent = tapLogIn(home);
        TveLoginActivity login = Robolectric.buildActivity(TveLoginActivity.class, loginIntent).setup().get();
        Intent page = pickProvider(login, "HarborTV");
        // the user fills in the provider's page, which sends the browser back to the app
        String url = page.getStringExtra("url");
        // The page URL is rewritten to the server's completion path with credentials, which stands
        // in for the user submitting the form; redirects are not followed so that the 302 and its
        // Location can be read.
        HttpURLConnection sent = (HttpURLConnection) new URL(url.replace("/saml?", "/saml/complete?user=viewer&password=pw&"))
                .openConnection();
        sent.setInstanceFollowRedirects(false);
        assertEquals(302, sent.getResponseCode());
        MvpdLoginActivity pageActivity = Robolectric.buildActivity(MvpdLoginActivity.class, page).setup().get();
        WebView webView = pageActivity.findViewById(com.jalvilix.androidsdk.R.id.mvpd_login_webview);
        // Passing the redirect target to the web view's client is what the page would see if the
        // browser had followed the 302, and that closes the provider screen.
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, sent.getHeaderField("Location"));
        waitFor("provider screen closes", login::isFinishing);
        returnResult(home, loginIntent, login);
        assertTrue(new AppSettings(app).isTveAuthenticated());

        // The server logs this request for the live playlist once the signed-in stream starts.
        waitFor("live stream in " + server.log, () -> server.log.toString().contains("GET /cpc/live/local-live/index.m3u8"));
        ViewFlipper window = home.findViewById(R.id.playerWindow);
        assertEquals(2, window.getDisplayedChild());
        CPCHelper cpc = CPCHelper.getInstance();
        waitFor("playing", () -> !cpc.isPaused());
        // pause and resume on the controls
        View controls = home.findViewById(R.id.live_tv_controller);
        // If no play/pause button can be found yet, a touch down on the controller is sent first,
        // because the clicks below need that button to exist.
        if (home.findViewById(R.id.playPause) == null) controls.dispatchTouchEvent(touchDown());
        home.findViewById(R.id.playPause).performClick();
        assertTrue(cpc.isPaused());
        home.findViewById(R.id.playPause).performClick();
        assertFalse(cpc.isPaused());

        // sign out in the settings
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView row = settings.findViewById(R.id.tve_login);
        assertEquals(settings.getString(R.string.logout), row.getText().toString());
        row.performClick();
        // The settings row's text flips from the log-out to the log-in string once the sign-out
        // completes; polling stops there.
        waitFor("signed out", () -> settings.getString(R.string.login).equals(row.getText().toString()));
        assertFalse(new AppSettings(app).isTveAuthenticated());
        AtomicBoolean notSignedIn = new AtomicBoolean();
        // The SDK is asked directly as well, so a sign-in kept by the SDK but cleared from
        // AppSettings would still fail the test.
        cpc.checkAuthenticationStatus(new com.cylara.cpc.auth.CPAuthManager.CheckAuthenticationStatusCallback() {
            @Override public void onAuthenticated(com.cylara.cpc.core.model.MVPD mvpd) { }
            @Override public void onNotAuthenticated(String error) { notSignedIn.set(true); }
        });
        waitFor("provider sign-in gone", notSignedIn::get);
    }

    /**
     * The station's live-TV link (station51://tve/live -> Launcher.launchLiveTv) on a fresh start of the app,
     * before any live bar (and its free newscast) is known.
     */
    private HomeActivity openLiveTvFromTheStationLink() throws InterruptedException {
        // a fresh process has no live bar answer yet (earlier tests in this JVM may have loaded one)
        com.cylara.news.data.repository.ArticleRepository.INSTANCE.getLiveContextData()
                .setValue(com.cylara.news.data.Resource.Companion.loading(null));
        // Launcher.launchLiveTv needs an activity to start from; the intent it starts is taken
        // from the application shadow and used to build HomeActivity, as a real launch would.
        Activity any = Robolectric.buildActivity(com.cylara.news.activity.AboutUsActivity.class).setup().get();
        Launcher.launchLiveTv((com.cylara.news.activity.NbcActivity) any);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Half a second of looper steps lets HomeActivity settle on the live TV screen before the
        // caller checks it.
        idle(500);
        return home;
    }

    /**
     * Polls until the error layout is shown with the log-in message and a button labelled with the
     * log-in string; it times out after 30 s.
     */
    private void assertLoginPrompt(HomeActivity home) throws InterruptedException {
        waitFor("log-in prompt", () -> {
            ViewFlipper w = home.findViewById(R.id.playerWindow);
            // Recorded before the checks below, so a timeout reports the state the screen was
            // actually in.
            lastState = w == null ? "no window" : w.getDisplayedChild() + " " + ((TextView) home.findViewById(R.id.errorLayout).findViewById(R.id.message)).getText();
            View error = home.findViewById(R.id.errorLayout);
            if (error == null || !error.isShown()) return false;
            TextView message = error.findViewById(R.id.message);
            TextView button = error.findViewById(R.id.button);
            return message.getText().toString().equals(home.getString(R.string.tve_login_error_msg))
                    && button.getText().toString().equals(home.getString(R.string.login));
        });
    }

    /**
     * Taps the prompt's button and returns the TveLoginActivity intent that HomeActivity started
     * for a result.
     */
    private Intent tapLogIn(HomeActivity home) throws InterruptedException {
        home.findViewById(R.id.errorLayout).findViewById(R.id.button).performClick();
        final Intent[] login = new Intent[1];
        waitFor("provider screen", () -> {
            // Peeking first avoids consuming when nothing has started; each get removes one
            // started intent, so intents for other activities are dropped while polling continues.
            Intent next = Shadows.shadowOf(home).peekNextStartedActivityForResult() == null ? null
                    : Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
            if (next != null && TveLoginActivity.class.getName().equals(next.getComponent().getClassName())) login[0] = next;
            return login[0] != null;
        });
        return login[0];
    }

    /**
     * Waits for the provider grid to fill, taps the provider whose id is given and returns the
     * intent of the provider's sign-in page.
     */
    private Intent pickProvider(TveLoginActivity login, String provider) throws InterruptedException {
        GridView grid = login.findViewById(R.id.mvpd_grid);
        waitFor("providers", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The position is found in CPCHelper's provider list, and the grid's adapter is taken to
        // hold the same order; the loop needs the id to be present, because otherwise get runs
        // past the end.
        int position = 0;
        while (!provider.equals(CPCHelper.getInstance().getMvpds().get(position).getId())) position++;
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        final Intent[] page = new Intent[1];
        waitFor("provider's sign-in page", () -> {
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && MvpdLoginActivity.class.getName().equals(next.getComponent().getClassName())) page[0] = next;
            return page[0] != null;
        });
        return page[0];
    }

    /** Hands the provider screen's result back to the live TV screen, as Android does. */
    private void returnResult(HomeActivity home, Intent loginIntent, TveLoginActivity login) throws InterruptedException {
        // The login screen's result code and data are delivered as HomeActivity's activity result
        // for the original login intent.
        Shadows.shadowOf(home).receiveResult(loginIntent, Shadows.shadowOf(login).getResultCode(),
                Shadows.shadowOf(login).getResultIntent());
        idle(500);
    }

    /**
     * A single ACTION_DOWN at (1, 1) with down and event time 0 and no meta state, enough to count
     * as a touch on the view.
     */
    private static android.view.MotionEvent touchDown() {
        return android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0);
    }

    /**
     * Each pass moves the paused main looper's clock on by 100 ms and runs what is due, then
     * sleeps 20 ms of real time; idle(1000) makes at most about 50 passes, so the looper clock may
     * run several seconds ahead of the wall clock.
     */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Checks the condition first and returns at once if it already holds; otherwise it steps as
     * idle does until it holds. After 30 s of wall time it throws an AssertionError naming what
     * and the last lastState.
     */
    private static void waitFor(String what, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what + " (" + lastState + ")");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}
