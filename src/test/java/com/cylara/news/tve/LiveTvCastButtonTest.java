package com.cylara.news.tve;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.media.MediaRouter;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.AboutUsActivity;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.other.Launcher;
import com.cylara.news.utils.ManifestUtils;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.cylara.cpc.auth.clientless.RegCodeObject;
import com.cylara.cpc.chromecast.CloudpathGoogleCast;
import com.cylara.cpc.player.chromecast.JalvilixCastCustomChannel;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.core.CPCController;
import com.cylara.cpc.core.ConfigLoaderListener;
import com.cylara.cpc.core.config.Environment;
import com.cylara.cpc.core.model.MVPD;
import com.cylara.cpc.core.network.response.ConfigError;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import localserver.ContentServer;

/**
 * The cast button of the live TV controls: the controls carry the Cast framework's button (set up with
 * the options provider the app's manifest names, which takes the receiver from the live-TV config); its
 * chooser lists the cast device around (the host's "Living Room TV"). A Cast session moves the playing
 * channel to the cast player, which has the TV load it, and its end brings the channel back to the phone's
 * player. The controls' own cast icon follows the manifest's chromecast flag.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiveTvCastButtonTest {

    private final java.util.List<Object> castStates = new java.util.concurrent.CopyOnWriteArrayList<>();
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppTestSupport.loadServedNavigation(AppTestSupport.storeServedManifest());
    }

    @After
    public void tearDown() {
        // no casting left for the next test
        MediaRouter.getInstance(app).unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        ShadowLooper.idleMainLooper();
        if (server != null) server.stop();
    }

    @Test
    public void liveTvControlsOfferCastToTheDeviceAround() throws Exception {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                castStates.add(intent.getExtras().get(CloudpathShared.CPEventType.CPChromecastState.toString()));
            }
        }, new IntentFilter(CloudpathShared.CPEventType.CPChromecastState.toString()));
        // a fresh process has no live bar answer yet (earlier tests in this JVM may have loaded one)
        com.cylara.news.data.repository.ArticleRepository.INSTANCE.getLiveContextData()
                .setValue(com.cylara.news.data.Resource.Companion.loading(null));
        // Live TV sets up its cast button before it loads its config: the cast receiver is the one an earlier
        // launch kept (the options provider keeps the receiver of the last config)
        com.cylara.news.utils.SharedPreferences.getInstance().put("pref_app_receiver_id", "CC1AD845");
        AboutUsActivity any = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Launcher.launchLiveTv(any);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitFor("live TV config", () -> server.log.toString().contains("/cpc/config"));
        waitFor("live TV screen settled", () -> home.findViewById(R.id.errorLayout) != null
                && home.findViewById(R.id.errorLayout).isShown());

        // a tap on the player area brings up the controls
        View player = home.findViewById(R.id.live_tv_controller);
        long now = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ViewGroup options = home.findViewById(R.id.options_layout);
        assertNotNull("controls shown", options);
        MediaRouteButton castButton = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            View child = options.getChildAt(i);
            if (child instanceof MediaRouteButton && child.getId() != R.id.media_route_button) castButton = (MediaRouteButton) child;
        }
        assertNotNull("cast button in the controls", castButton);
        final MediaRouteButton button = castButton;

        // the options provider the app's manifest names loads, with the receiver of the live-TV config
        String providerClass = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_META_DATA).metaData.getString(
                "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        OptionsProvider provider = (OptionsProvider) Class.forName(providerClass).getDeclaredConstructor().newInstance();
        assertEquals("CC1AD845", provider.getCastOptions(app).getReceiverApplicationId());
        // a cast device is around: the button's chooser lists it
        waitFor("a cast device found", button::isEnabled);
        button.performClick();
        waitFor("the chooser lists the TV", () -> ShadowDialog.getLatestDialog() instanceof MediaRouteChooserDialog
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Living Room TV") != null);
        assertFalse(String.valueOf(castStates), castStates.contains(CloudpathShared.CPChromecastState.CPChromecastStateNoDeviceAvailable));
        // picking it casts, which Live TV shows; "Stop casting" (in the phone's language) in the button's
        // controller dialog ends it
        String stopCasting = home.getString(androidx.mediarouter.R.string.mr_controller_stop_casting);
        View row = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Living Room TV");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView routes = (ListView) row.getParent();
        routes.performItemClick(row, routes.getPositionForView(row), 0);
        View casting = home.findViewById(R.id.chromecast_status_message);
        waitFor("casting shown", () -> casting.getVisibility() == View.VISIBLE);
        button.performClick();
        waitFor("stop casting offered", () -> ShadowDialog.getLatestDialog() instanceof MediaRouteControllerDialog
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), stopCasting) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), stopCasting).performClick();
        waitFor("casting ended", () -> casting.getVisibility() == View.GONE);

        // the served manifest turns the controls' cast icon off
        assertEquals(View.GONE, home.findViewById(R.id.media_route_button).getVisibility());
        assertTrue(!ManifestUtils.getInstance().getManifest().getTve().isChromeCastEnable());
    }

    @Test
    public void aCastSessionMovesThePlayingChannelToTheTvAndBack() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setProperty("cpc.auth", "clientless");
        // a device has an ANDROID_ID; the clientless calls send its hash as the device id
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        CPCController controller = new CPCController("local-cpc-app-key", "", Environment.Prod);
        try {
            AtomicBoolean loaded = new AtomicBoolean();
            controller.loadConfiguration(app, new ConfigLoaderListener() {
                @Override public void onSuccess() { loaded.set(true); }
                @Override public void onError(ConfigError error) { }
            });
            waitFor("config", loaded::get);
            // the live channel plays on the phone (after a clientless sign-in when none is kept)
            AtomicReference<RegCodeObject> regcode = new AtomicReference<>();
            AtomicInteger started = new AtomicInteger();
            controller.setGeoLocation("33130");
            controller.setPlayerView(new FrameLayout(app));
            controller.playVideo("local-live", "Live", null, new CPCController.PlayVideoCallback() {
                @Override public void onPlayerInitializationSuccess() { started.incrementAndGet(); }
                @Override public void onPlayerInitializationFailed(Exception exception) { }
                @Override public void onNotAuthenticated(String error) { }
                @Override public void onClientlessAuthenticationRequest(RegCodeObject r) { regcode.set(r); }
                @Override public void onAuthenticationRequested(ArrayList<MVPD> mvpds) { }
            });
            waitFor("sign-in or stream", () -> regcode.get() != null || started.get() > 0);
            if (regcode.get() != null) {
                assertEquals(200, ((HttpURLConnection) new URL(regcode.get().getRegistrationURL()
                        + "?code=" + regcode.get().getCode() + "&mvpd=HarborTV").openConnection()).getResponseCode());
            }
            waitFor("stream on the phone", () -> started.get() == 1 && server.log.toString().contains("/cpc/live/local-live/"));

            // the user picks the TV: the channel moves to the cast player, and the TV loads it
            AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
            controller.setupChromecastButton(activity, new FrameLayout(activity));
            MediaRouter router = MediaRouter.getInstance(app);
            waitFor("the TV", () -> tv(router) != null);
            tv(router).select();
            waitFor("the TV loads the channel", () -> printed.toString().contains("== cast: load local-live"));
            assertTrue(CloudpathGoogleCast.getInstance().isChromecastConnected());
            assertEquals(2, started.get());

            // Stop casting: the channel plays on the phone's player again
            int streams = server.log.size();
            router.unselect(MediaRouter.UNSELECT_REASON_STOPPED);
            waitFor("stream on the phone again", () -> started.get() == 3
                    && server.log.stream().skip(streams).anyMatch(r -> r.startsWith("GET /cpc/mcp/local-live")));
            assertFalse(CloudpathGoogleCast.getInstance().isChromecastConnected());
        } finally {
            System.setOut(console);
            console.print(printed);
            System.clearProperty("cpc.auth");
            controller.releaseCPC();
            AtomicBoolean signedOut = new AtomicBoolean();
            controller.logout(() -> signedOut.set(true));
            waitFor("sign-out", signedOut::get);
        }
    }

    @Test
    public void receiverMetadataKeepsTheVideoAddress() {
        JalvilixCastCustomChannel channel = new JalvilixCastCustomChannel(app);
        channel.onMessageReceived(null, "urn:x-cast:com.jalvilix.chromecast", "{\"name\":\"METADATA_LOADED\",\"args\":[0,0,"
                + "{\"title\":\"Noticias\",\"video\":\"http://localhost:18080/cpc/live/local-live/index.m3u8\","
                + "\"description\":\"Las noticias de la tarde\",\"poster\":\"p.jpg\",\"thumbnail\":\"t.jpg\",\"live\":true}]}");
        assertEquals("http://localhost:18080/cpc/live/local-live/index.m3u8", channel.getChromecastMetaData().getVideo());
    }

    private static MediaRouter.RouteInfo tv(MediaRouter router) {
        for (MediaRouter.RouteInfo route : router.getRoutes()) {
            if (route.getName().equals("Living Room TV")) return route;
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
