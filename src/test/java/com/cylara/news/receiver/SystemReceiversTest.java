/*
 * Checks that broadcasts the system sends the application reach the app's receivers, with a paused
 * main looper. Each test idles or waits, then inspects pending job 12 in the job scheduler, the
 * LOCATION_UPDATES_REQUESTED preference, the default locale, or the stored LOCATION_CHANGE value.
 * setUp grants location, turns location on, switches the ongoing notification on and clears the
 * flag, so every test starts from the same state.
 */
package com.cylara.news.receiver;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;

import com.cylara.news.AppTestSupport;
import com.cylara.news.extensions.ContextUtilsKt;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.settings.AppSettings;
import com.cylara.news.utils.ManifestUtils;
import com.cylara.news.utils.SharedPreferences;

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
import java.util.Locale;

import localserver.ContentServer;

/**
 * The broadcasts Android sends the app in the background (boot, app upgrade, locale change,
 * location providers changed) reach its receivers, which restart or stop the background work.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SystemReceiversTest {

    /**
     * Preference key the app's location start sets to true and its location stop sets to false.
     */
    private static final String LOCATION_UPDATES_REQUESTED = "location-updates-requested";

    private ContentServer server;
    private Application app;
    private JobScheduler jobs;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // The shadow scheduler keeps pending jobs in memory, so getPendingJob shows what the
        // receivers scheduled.
        jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // With location on and permitted, the receivers can restart location updates.
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        new AppSettings(app).setOnGoingNotificationEnabled(true);   // the user keeps the weather notification on
        // Cleared here so that a true value can only come from this test's broadcast.
        SharedPreferences.getInstance().put(LOCATION_UPDATES_REQUESTED, false);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void bootRestartsTheOngoingNotificationAndLocationUpdates() throws Exception {
        // Proves the job is absent before the broadcast, so the broadcast is what schedules it.
        assertNull(jobs.getPendingJob(12));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Receivers run on the paused main looper; idling delivers the broadcast.
        ShadowLooper.idleMainLooper();

        JobInfo job = jobs.getPendingJob(12);
        assertNotNull(job);
        assertTrue(job.isPeriodic());
        // The job must be periodic and persisted, so it keeps running across reboots.
        assertTrue(job.isPersisted());
        assertTrue(SharedPreferences.getInstance().getBoolean(LOCATION_UPDATES_REQUESTED, false));
    }

    @Test
    public void upgradeRefetchesTheManifestAndRestartsTheOngoingNotificationAndLocationUpdates() throws Exception {
        ContextUtilsKt.startOngoingNotification(app);   // running before the upgrade
        assertNotNull(jobs.getPendingJob(12));

        // This receiver downloads the manifest before its follow-up, so the test waits on the flag
        // rather than idling once.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        waitFor("manifest download and follow-up", () ->
                SharedPreferences.getInstance().getBoolean(LOCATION_UPDATES_REQUESTED, false));
        // The assertion message prints the whole log when the manifest request is missing.
        assertTrue(server.log.toString(), server.log.toString().contains("/apps/news-app/manifest/"));
        assertNotNull(ManifestUtils.getInstance().getManifest());
        // the user's setting still says on: the notification's job runs again
        assertNotNull(jobs.getPendingJob(12));
    }

    @Test
    public void localeChangeKeepsTheAppLanguage() {
        // The system default and the resource configuration both switch to French, as a device
        // language change would.
        Locale.setDefault(Locale.FRANCE);
        Configuration french = new Configuration(app.getResources().getConfiguration());
        french.setLocale(Locale.FRANCE);
        app.getResources().updateConfiguration(french, app.getResources().getDisplayMetrics());

        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // The receiver runs on idle and resets the locale.
        ShadowLooper.idleMainLooper();

        Locale appLocale = new Locale("es", "US");   // this flavour's application id names Telemundo
        // Both the default locale and the resources' first locale must be back to Spanish (US).
        assertEquals(appLocale, Locale.getDefault());
        assertEquals(appLocale, app.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void locationTurnedOffWhileHomeIsOpenStopsLocationUpdates() throws Exception {
        // The home screen needs a stored manifest and navigation before it can be set up.
        AppTestSupport.loadServedNavigation(AppTestSupport.storeServedManifest());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ContextUtilsKt.startLocationService(app);
        // Starting the location service sets the flag that the stop must later clear.
        assertTrue(SharedPreferences.getInstance().getBoolean(LOCATION_UPDATES_REQUESTED, false));

        // the user turns location off in the system settings
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        // The receiver records the removal under "LOCATION_CHANGE"; the test waits for that value.
        waitFor("current location removed", () ->
                "LOCATION_REMOVE".equals(SharedPreferences.getInstance().getString("LOCATION_CHANGE")));
        assertFalse(SharedPreferences.getInstance().getBoolean(LOCATION_UPDATES_REQUESTED, true));
        // Finished by hand so the open home screen does not carry over.
        home.finish();
    }
}
