/*
 * Drives a Robolectric test of the current location. Fine-location access is granted and a GPS fix
 * is simulated. The user taps the disabled current-location row of ManageLocationActivity, and the
 * test then runs the foreground service that the tap asked to start. Before each test, setup
 * starts the local content server and stores the served manifest and the default TwcLocations;
 * teardown stops the server. The looper is paused, so the test idles the main looper itself and
 * waits until Room holds the Orlando place and a local broadcast has arrived.
 */
package com.cylara.news.locationservice;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.ManageLocationActivity;
import com.cylara.news.api.ApiClient;
import com.cylara.news.data.room.NbcRoomDatabase;
import com.cylara.news.data.room.model.weather.TwcLocation;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.utils.LocationUtils;
import com.cylara.news.utils.ManifestUtils;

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

import java.io.IOException;
import java.util.List;

import localserver.ContentServer;

/**
 * The current location: a tap on the current-location row of Manage Locations (location is off) starts the fused
 * updates, whose fix is looked up and kept in Room. (Boot starts them too, once per process; SystemReceiversTest.)
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CurrentLocationJobTest {

    /**
     * A new server is started for each test and stopped in tearDown; it stays null only if start
     * threw, which the null check there covers.
     */
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        Manifest manifest = AppTestSupport.storeServedManifest();
        LocationUtils.getInstance().createDefaultTwcLocations();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void currentLocationRowStartsLocationUpdatesThatStoreTheCurrentPlace() throws Exception {
        // the device is in Orlando and the user allowed location access
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager manager =
                (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The fix is simulated before the tap, so it is already the manager's location when the
        // updates are started.
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(28.54);
        here.setLongitude(-81.38);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).simulateLocation(here);
        // Every intent sent on the current-location action is collected here; the final wait needs
        // at least one, so the place must be announced as well as stored.
        List<Intent> broadcasts = new java.util.ArrayList<>();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(app).registerReceiver(
                new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context c, Intent i) {
                        broadcasts.add(i);
                    }
                }, new android.content.IntentFilter("com.cylara.news.LocationUpdateUtils_CURRENT_LOCATION_UPDATE"));

        // setup() takes the activity through create, start and resume, so its layout exists before
        // the wait looks for the row.
        ManageLocationActivity locations = Robolectric.buildActivity(ManageLocationActivity.class,
                new Intent(app, ManageLocationActivity.class).putExtra("ARGS_IS_AUTO_CLOSE", false)).setup().get();
        // The row is looked up again on each poll and must be shown as well as present, since it
        // can appear only after later work on the looper.
        waitFor("current-location row", () -> {
            android.view.View row = locations.findViewById(R.id.currentLocationDisableStateContainer);
            return row != null && row.isShown();
        });
        locations.findViewById(R.id.currentLocationDisableStateContainer).performClick();
        // With the looper paused, the work posted by the click runs only when the main looper is
        // idled here.
        ShadowLooper.idleMainLooper();
        // the fused updates reach the receiver, which starts the foreground service
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(service);
        Robolectric.buildService(com.cylara.news.ongoingnotification.LocationUpdateForegroundService.class, service)
                .create().startCommand(0, 1);
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand the found row out to the asserts below.
        TwcLocation[] current = new TwcLocation[1];
        waitFor("current place stored", () -> {
            current[0] = com.cylara.news.weather.WeatherJobsTest.io(() -> NbcRoomDatabase.getInstance().locationDao().findCurrentLocation());
            // The wait needs the Orlando name, not just any current row, plus a broadcast; a
            // stored row for another place keeps it polling.
            return current[0] != null && "Orlando".equals(current[0].getLocationName()) && !broadcasts.isEmpty();
        });
        assertTrue(current[0].isValidLocation());
        // The latitude is kept as a string, so the simulated 28.54 is compared as "28.54".
        assertEquals("28.54", current[0].getLatitude());
    }

}
