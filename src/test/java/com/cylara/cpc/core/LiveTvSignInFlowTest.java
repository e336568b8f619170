/*
 * Drives the CPC core end to end against the local content server inside a Robolectric process.
 * Each streaming test builds a controller, loads its config, signs out any earlier sign-in and
 * asks to play the live channel. It then completes whichever sign-in the core asks for and waits
 * for the player to start and for the server log to show the expected requests. Callbacks report
 * through atomic fields; a failure callback fills the shared failure slot, which every wait also
 * watches so rethrow() can raise it. Two smaller tests cover a Clientless start without a provider
 * list and two cue points that share one time.
 */
package com.cylara.cpc.core;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cylara.cpc.auth.CPAuthManager;
import com.cylara.cpc.auth.clientless.Clientless;
import com.cylara.cpc.auth.clientless.RegCodeObject;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.config.Environment;
import com.cylara.cpc.core.config.Module;
import com.cylara.cpc.core.entitledmetadata.CloudPathProgramMetadata;
import com.cylara.cpc.core.entitledmetadata.CloudPathUserEntitlement;
import com.cylara.cpc.core.model.MVPD;
import com.cylara.cpc.core.network.response.ConfigError;
import com.cylara.cpc.player.cloudpath.CuePoints;
import com.google.gson.Gson;
import com.jalvilix.androidsdk.data.adobepass.MvpdLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import localserver.ContentServer;

/**
 * TV-provider sign-in and the live stream through the CPC core against the local content server, both
 * ways the CPC config can name: the in-app provider picker (the provider's web sign-in page returns to
 * the app) and the clientless sign-in (the registration code is entered on the registration page).
 * The sign-in calls go over TLS to the server's self-signed certificate, which the server makes this
 * process trust.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveTvSignInFlowTest {
    /**
     * Started anew for each test; its log records every request it answers and is what
     * assertServed reads.
     */
    private ContentServer server;
    private Application app;
    /**
     * Set only by playLive, so it stays null in the tests that never stream, and tearDown then
     * skips stop, release and sign-out.
     */
    private CPCController controller;
    private FrameLayout playerView;
    /**
     * Set by onPlayerInitializationSuccess; the waits on "player start" watch it.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    /**
     * The latest failure any callback reported. Each wait polls it next to its own condition, so a
     * failure ends the wait at once instead of after the full timeout.
     */
    private final AtomicReference<Exception> failure = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        // One server per test, stopped in tearDown, so the request log holds only this test's
        // traffic.
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID; the clientless calls send its hash as the device id
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // A set-up activity gives the player view an activity context, and setContentView places
        // the view in a real hierarchy before playLive hands it to the controller.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        playerView = new FrameLayout(activity);
        activity.setContentView(playerView);
    }

    @After
    public void tearDown() {
        // Cleared first so a later test in this JVM never inherits the clientless choice, even if
        // the cleanup below fails.
        System.clearProperty("cpc.auth");
        if (controller != null) {
            // The player is stopped before the core is released.
            controller.playerStop();
            controller.releaseCPC();
            // the sign-in outlives the controller (as on a device): sign out again
            try {
                // Logout is still called on the released controller; signOut waits up to 10 000 ms
                // for its callback.
                signOut();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the runner can see it; the server is still
                // stopped below.
                Thread.currentThread().interrupt();
            }
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void providerPickerSignInThenLiveStream() throws Exception {
        // Stays null unless onAuthenticationRequested fires. playLive gets a null regcode here, so
        // a clientless request is recorded as a failure.
        final AtomicReference<ArrayList<MVPD>> providers = new AtomicReference<>();
        playLive(providers, null);
        waitFor("provider list", 20000, () -> providers.get() != null || failure.get() != null);
        rethrow();
        // The served provider list must arrive whole: 12 entries.
        assertEquals(12, providers.get().size());

        final AtomicReference<MVPD> signedIn = new AtomicReference<>();
        // Picking the provider starts the web sign-in. The callback reports the outcome:
        // onAuthenticated fills signedIn and onNotAuthenticated fills failure.
        controller.setSelectedAuthenticationProvider("HarborTV", new CPAuthManager.CheckAuthenticationStatusCallback() {
            @Override public void onAuthenticated(MVPD mvpd) { signedIn.set(mvpd); }
            @Override public void onNotAuthenticated(String error) { failure.set(new Exception(error)); }
        }, null);
        final AtomicReference<Intent> login = new AtomicReference<>();
        waitFor("sign-in page", 20000, () -> {
            // Each call consumes one started intent. Intents for any other activity are dropped
            // until the login activity shows up.
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && MvpdLoginActivity.class.getName().equals(next.getComponent().getClassName())) login.set(next);
            return login.get() != null;
        });
        // the user fills in the provider's page; it sends the browser back to the app's redirect URL
        String url = login.get().getStringExtra("url");
        // The "url" extra must point at the server's TLS port 18443 and its SAML path. The
        // assertion message shows the actual URL when it does not.
        assertTrue(url, url.startsWith("https://localhost:" + 18443 + "/authenticate/saml?"));
        // Loads the sign-in page as a browser would, to show the server serves it.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        // The replace keeps the original query after the credentials. For example, ".../saml?a=1"
        // becomes ".../saml/complete?user=viewer&password=pw&a=1".
        HttpURLConnection sent = (HttpURLConnection) new URL(url.replace("/saml?", "/saml/complete?user=viewer&password=pw&")).openConnection();
        // With redirects off, the 302 stays visible and its Location header, the app's redirect
        // URL, can be read instead of followed.
        sent.setInstanceFollowRedirects(false);
        assertEquals(302, sent.getResponseCode());
        // Built from the captured intent, so the login activity sets up its web view and web view
        // client as it would after a real start.
        MvpdLoginActivity page = Robolectric.buildActivity(MvpdLoginActivity.class, login.get()).setup().get();
        WebView webView = page.findViewById(com.jalvilix.androidsdk.R.id.mvpd_login_webview);
        // Hands the redirect URL to the web view client as if the page were about to load it; the
        // sign-in is completed from here.
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, sent.getHeaderField("Location"));

        waitFor("signed in", 20000, () -> signedIn.get() != null || failure.get() != null);
        rethrow();
        assertEquals("HarborTV", signedIn.get().getId());
        waitFor("player start", 30000, () -> started.get() || failure.get() != null);
        rethrow();
        // Token validation, the geo check, the channel's mcp call and the HLS playlist must all
        // appear in the log. Each gets up to 10 000 ms.
        assertServed("POST /cpc/tokens/validate", "POST /cpc/geo", "GET /cpc/mcp/local-live", "GET /cpc/live/local-live/index.m3u8");
    }

    @Test
    public void clientlessSignInThenLiveStream() throws Exception {
        // Must be set before playLive, so that the controller built there takes the clientless
        // path.
        System.setProperty("cpc.auth", "clientless");
        // Both receivers are registered before playback starts, so early broadcasts are not
        // missed.
        listen(app, CloudpathShared.CPEventType.CPContentLoadStatus);
        listen(app, CloudpathShared.CPEventType.CPPlaybackProgressObserver);
        final AtomicReference<RegCodeObject> regcode = new AtomicReference<>();
        playLive(null, regcode);
        waitFor("registration code", 20000, () -> regcode.get() != null || failure.get() != null);
        rethrow();
        // the user enters the code on the registration page, on any device
        HttpURLConnection page = (HttpURLConnection) new URL(regcode.get().getRegistrationURL()
                + "?code=" + regcode.get().getCode() + "&mvpd=HarborTV").openConnection();
        // A 200 from the registration page is the whole sign-in; from here the core goes on to
        // start the player with no further step from the test.
        assertEquals(200, page.getResponseCode());
        waitFor("player start", 30000, () -> started.get() || failure.get() != null);
        rethrow();
        // The media token call in the log shows that the clientless path was used.
        assertServed("GET /api/v1/tokens/media.json", "POST /cpc/tokens/validate", "POST /cpc/geo", "GET /cpc/mcp/local-live");

        // the app learns of the stream through the core's broadcasts
        waitFor("player ready broadcast", 20000,
                () -> events.contains(CloudpathShared.CPContentLoadStatus.CPContentLoadStatusPlayerReady));
        waitFor("first frame broadcast", 20000,
                () -> events.contains(CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverFirstFrame));
        // Filled only by the receiver, when the new-program value arrives with its "data" map.
        waitFor("new program broadcast", 20000, () -> newProgramData.get() != null);
        CloudPathProgramMetadata metadata = (CloudPathProgramMetadata) newProgramData.get().get("cloudpathProgramMetadata");
        CloudPathUserEntitlement entitlement = (CloudPathUserEntitlement) newProgramData.get().get("cloudpathUserEntitlement");
        assertNotNull(metadata.getTitle());
        // The station id the controller reports must match the callsign in the broadcast
        // entitlement.
        assertEquals(entitlement.getCloudPathStationEntitlement().getCallsign(), controller.getEntitledStationId());

        final AtomicReference<CloudPathUserEntitlement> estimated = new AtomicReference<>();
        // Only the entitlement is recorded; the second callback argument is ignored.
        controller.checkEstimatedStation("local-live", (e, m) -> estimated.set(e));
        waitFor("estimated station", 20000, () -> estimated.get() != null);
        assertTrue(estimated.get().isTveAuthorized());
    }

    @Test
    public void clientlessWithoutAProviderListFinishesItsStart() {
        // Built directly, with no controller, from a module config whose MVPDList is "none".
        Clientless clientless = new Clientless();
        clientless.initWithConfig(new Gson().fromJson(
                "{\"class\":\"com.cylara.cpc.auth.clientless.Clientless\",\"MVPDList\":\"none\"}", Module.class));
        final AtomicBoolean initialized = new AtomicBoolean();
        clientless.init(app, new CPAuthManager.InitAuthManagerCallback() {
            @Override public void onInitializationSuccess() { initialized.set(true); }
            @Override public void onInitializationFailure(ConfigError configError) { failure.set(new Exception(String.valueOf(configError))); }
            @Override public void onAmazonSSOFailure() { }
        });
        // Checked right after init with no wait, so the success callback has to run inside init
        // itself.
        assertTrue(initialized.get());
    }

    @Test
    public void cuePointsAtTheSameTimeEachFire() {
        listen(app, CloudpathShared.CPEventType.CPPlaybackProgressObserver);
        // the tease ends where the title starts, at 30 s
        new CuePoints("30", "60", "", "", "0", "30").fireCuePointEvent(app, 0, 30f);
        // Broadcasts are delivered through the main looper; idling it runs the receivers before
        // the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains(CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverEndTease));
        assertTrue(events.contains(CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverStartTitle));
    }

    /**
     * Receivers append while the test's waits read. The copy-on-write list lets contains iterate
     * without a concurrent-modification error, and it holds null for a broadcast without extras.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private final AtomicReference<HashMap> newProgramData = new AtomicReference<>();

    /**
     * Registers a receiver for the action named by the event type and reads the extra under that
     * same name. Receivers are never unregistered, and each call adds one more.
     */
    private void listen(Context context, final CloudpathShared.CPEventType type) {
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Bundle extras = intent.getExtras();
                Object value = extras != null ? extras.get(type.toString()) : null;
                events.add(value);
                // The comparison uses ==, so only that very value object matches. Extras cannot be
                // null here, because value is non-null.
                if (value == CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverNewProgram) {
                    newProgramData.set((HashMap) extras.getSerializable("data"));
                }
            }
        }, new IntentFilter(type.toString()));
    }

    /**
     * A null reference marks that sign-in path as unexpected: a request for it fails the test
     * instead of being answered.
     */
    private void playLive(final AtomicReference<ArrayList<MVPD>> providers, final AtomicReference<RegCodeObject> regcode)
            throws InterruptedException {
        controller = new CPCController("local-cpc-app-key", "", Environment.Prod);
        final AtomicBoolean loaded = new AtomicBoolean();
        controller.loadConfiguration(app, new ConfigLoaderListener() {
            @Override public void onSuccess() { loaded.set(true); }
            @Override public void onError(ConfigError error) { failure.set(new Exception("config: " + error)); }
        });
        // Waits up to 20 000 ms. On a config error, loaded stays false and the assertion below
        // prints the failure.
        waitFor("config", 20000, () -> loaded.get() || failure.get() != null);
        assertTrue(String.valueOf(failure.get()), loaded.get());
        // Signing out right after the config loads makes the core ask for a sign-in even if an
        // earlier run left one behind.
        signOut();
        controller.setGeoLocation("33130");
        // The view set up in setUp, attached to its activity.
        controller.setPlayerView(playerView);
        controller.playVideo("local-live", "Live", null, new CPCController.PlayVideoCallback() {
            @Override public void onPlayerInitializationSuccess() { started.set(true); }
            @Override public void onPlayerInitializationFailed(Exception exception) { failure.set(exception); }
            @Override public void onNotAuthenticated(String error) { failure.set(new Exception(error)); }

            @Override public void onClientlessAuthenticationRequest(RegCodeObject r) {
                // With a regcode holder, the code is passed back for the test to enter on the
                // registration page.
                if (regcode != null) regcode.set(r); else failure.set(new Exception("clientless sign-in asked"));
            }

            @Override public void onAuthenticationRequested(ArrayList<MVPD> mvpds) {
                // With a providers holder, the list is passed back for the test to choose from.
                if (providers != null) providers.set(mvpds); else failure.set(new Exception("provider picker asked"));
            }
        });
    }

    /** Signs out whoever an earlier run signed in on this "device". */
    private void signOut() throws InterruptedException {
        // Set by the logout callback; waitFor allows it 10 000 ms.
        final AtomicBoolean signedOut = new AtomicBoolean();
        controller.logout(() -> signedOut.set(true));
        waitFor("sign-out", 10000, signedOut::get);
    }

    /** Waits until the server has answered each of these requests. */
    private void assertServed(String... requests) throws InterruptedException {
        // Requests are matched by substring, so "GET /cpc/mcp/local-live" also matches longer
        // paths. The wait message includes the log, to show what was served.
        for (final String request : requests) {
            waitFor(request + " in " + server.log, 10000, () -> server.log.toString().contains(request));
        }
    }

    private void rethrow() throws Exception {
        // Throws the stored exception itself, so its stack trace points at the callback that
        // created it.
        if (failure.get() != null) throw failure.get();
    }
}
