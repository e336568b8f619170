package com.cylara.news.tve;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.mediarouter.app.MediaRouteButton;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.AboutUsActivity;
import com.cylara.news.api.ApiClient;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.other.Launcher;
import com.cylara.news.utils.ManifestUtils;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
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

import java.io.IOException;

import localserver.ContentServer;

/**
 * The cast button of the live TV controls: the controls carry the Cast framework's button (set up with
 * the options provider the app's manifest names, which takes the receiver from the live-TV config); with
 * no cast device around, the framework reports none. The controls' own cast icon follows the manifest's
 * chromecast flag.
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
        com.cylara.news.model.manifest.Manifest manifest = ApiClient.INSTANCE.getNbcApiService().getManifest().execute().body();
        ManifestUtils.getInstance().storeManifest(manifest);
        AppTestSupport.loadServedNavigation(manifest);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void liveTvControlsOfferCastWithNoDeviceAround() throws Exception {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                castStates.add(intent.getExtras().get(CloudpathShared.CPEventType.CPChromecastState.toString()));
            }
        }, new IntentFilter(CloudpathShared.CPEventType.CPChromecastState.toString()));
        // a fresh process has no live bar answer yet (earlier tests in this JVM may have loaded one)
        com.cylara.news.data.repository.ArticleRepository.INSTANCE.getLiveContextData()
                .setValue(com.cylara.news.data.Resource.Companion.loading(null));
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

        // the options provider the app's manifest names loads, with the receiver of the live-TV config
        String providerClass = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_META_DATA).metaData.getString(
                "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        OptionsProvider provider = (OptionsProvider) Class.forName(providerClass).getDeclaredConstructor().newInstance();
        assertEquals("CC1AD845", provider.getCastOptions(app).getReceiverApplicationId());
        // no cast device (nor Play services) here: the live-TV core reports no device available
        assertTrue(String.valueOf(castStates), castStates.contains(CloudpathShared.CPChromecastState.CPChromecastStateNoDeviceAvailable));

        // the served manifest turns the controls' cast icon off
        assertEquals(View.GONE, home.findViewById(R.id.media_route_button).getVisibility());
        assertTrue(!ManifestUtils.getInstance().getManifest().getTve().isChromeCastEnable());
    }
}
