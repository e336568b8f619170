/*
 * A Robolectric test of signing in to a TV provider from the settings before live TV has ever run.
 * The only preparation is the live-TV configuration load; the provider list is cleared before it.
 * The test goes from the settings row to the provider screen and then the provider's page,
 * completes the sign-in through the local server's redirect, and feeds the result back to the
 * settings. setUp prepares location and the served manifest. tearDown signs out and clears the
 * chosen provider, because both last longer than the test.
 */
package com.cylara.news.tve;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.cylara.news.AppTestSupport;
import com.cylara.cpc.core.ConfigLoaderListener;
import com.cylara.cpc.core.network.response.ConfigError;
import com.cylara.news.R;
import com.cylara.news.activity.AboutUsActivity;
import com.cylara.news.api.ApiClient;
import com.cylara.news.other.CPCHelper;
import com.cylara.news.settings.AppSettings;
import com.cylara.news.settings.SettingsActivity;
import com.cylara.news.tve.login.TveLoginActivity;
import com.cylara.news.utils.ManifestUtils;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import localserver.ContentServer;

/**
 * "Log In" in the settings on a fresh start, before live TV has run: the provider screen offers the
 * TV providers to pick from, and signing in with one leaves the user signed in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsProviderSignInTest {

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // A fixed device id, so every run presents the same device to the services.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the device is in the station's market
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.77);
        here.setLongitude(-80.19);
        here.setTime(System.currentTimeMillis());
        // A GPS fix at these coordinates, so location lookups place the device in the station's
        // market.
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        com.cylara.news.model.manifest.Manifest manifest = AppTestSupport.storeServedManifest();
    }

    @After
    public void tearDown() throws Exception {
        // the sign-in and the chosen provider outlive this test in the JVM: sign out again, as the settings do
        AtomicBoolean signedOut = new AtomicBoolean();
        // tearDown blocks until the sign-out callback fires and clears the selected provider
        // afterwards, so the next test in the JVM starts with neither a sign-in nor a chosen
        // provider.
        CPCHelper.getInstance().logout(() -> signedOut.set(true));
        waitFor("sign-out", signedOut::get);
        CPCHelper.getInstance().setSelectedMvpd(null);
        if (server != null) server.stop();
    }

    @Test
    public void logInFromSettingsBeforeLiveTvOffersTheProviders() throws Exception {
        // a fresh process: no provider list yet (earlier tests in this JVM may have run live TV); the splash
        // screen loads the live-TV configuration
        CPCHelper cpc = CPCHelper.getInstance();
        // With the list cleared, the provider grid can only be filled from the configuration load
        // below, which is what this test needs to prove.
        cpc.setMvpds(null);
        AtomicBoolean configured = new AtomicBoolean();
        // The load needs an activity as its context; an error ends in an AssertionError carrying
        // it.
        cpc.loadCPCConfig(Robolectric.buildActivity(AboutUsActivity.class).setup().get(), new ConfigLoaderListener() {
            @Override public void onSuccess() { configured.set(true); }
            @Override public void onError(ConfigError error) { throw new AssertionError(String.valueOf(error)); }
        });
        waitFor("live-TV configuration", configured::get);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tve_login).performClick();
        // The settings row starts the provider screen for a result; that intent is kept so the
        // result can be delivered against it later.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(TveLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        TveLoginActivity login = Robolectric.buildActivity(TveLoginActivity.class, started.intent).setup().get();
        GridView grid = login.findViewById(R.id.mvpd_grid);
        // The grid fills from the configuration loaded above, and the server log is put into the
        // timeout message.
        waitFor("providers in " + server.log, () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

        // the user picks a provider and fills in its page, which sends the browser back to the app
        int position = 0;
        while (!"HarborTV".equals(cpc.getMvpds().get(position).getId())) position++;
        // The position is looked up in CPCHelper's list and the grid's adapter is taken to hold
        // the same order; the search loop above relies on the id being present.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        final Intent[] page = new Intent[1];
        waitFor("provider's sign-in page", () -> {
            // Each call removes one started intent; only the sign-in page's intent is kept, and
            // polling continues until one appears.
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            if (next != null && MvpdLoginActivity.class.getName().equals(next.getComponent().getClassName())) page[0] = next;
            return page[0] != null;
        });
        // The URL is rewritten to the server's completion path with credentials, in place of a
        // user filling in the page; redirects stay off so the 302 and its Location can be read.
        HttpURLConnection sent = (HttpURLConnection) new URL(page[0].getStringExtra("url")
                .replace("/saml?", "/saml/complete?user=viewer&password=pw&")).openConnection();
        sent.setInstanceFollowRedirects(false);
        assertEquals(302, sent.getResponseCode());
        MvpdLoginActivity pageActivity = Robolectric.buildActivity(MvpdLoginActivity.class, page[0]).setup().get();
        WebView webView = pageActivity.findViewById(com.jalvilix.androidsdk.R.id.mvpd_login_webview);
        // Passing the redirect target to the page's web view client is how the page learns the
        // sign-in finished, and that closes the provider screen.
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, sent.getHeaderField("Location"));
        waitFor("provider screen closes", login::isFinishing);

        // the settings get the result: signed in, the row now offers to log out
        Shadows.shadowOf(settings).receiveResult(started.intent, Shadows.shadowOf(login).getResultCode(),
                Shadows.shadowOf(login).getResultIntent());
        // Both the stored flag and the row's text are checked, after the result has been delivered
        // to the settings.
        assertTrue(new AppSettings(app).isTveAuthenticated());
        assertEquals(settings.getString(R.string.logout), ((TextView) settings.findViewById(R.id.tve_login)).getText().toString());
    }
}
