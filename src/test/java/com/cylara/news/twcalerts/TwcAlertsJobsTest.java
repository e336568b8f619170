/*
 * Drives the app's severe-weather alert paths under Robolectric with a paused main looper, against
 * a local ContentServer that each test starts and then stops. The first test marks the market
 * place's alert on in the database and flips the NWS switch on TwcAlertsActivity until its
 * preference is true. After the screen pauses, it reads the body the server recorded at
 * /twc/alerts/register. The other two tests pass Bundles straight to
 * NbcFirebaseMessagingService.onMessageReceived after foreground() has set the app's process
 * importance in the shadow ActivityManager. They then inspect the activity the application
 * recorded as started, or the notification posted under id 28193. Database reads go through io(),
 * which runs each read on a separate thread and waits for it.
 */
package com.cylara.news.twcalerts;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.TwcAlertsActivity;
import com.cylara.news.activity.TwcNotificationActivity;
import com.cylara.news.api.ApiClient;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.receiver.PushNotifyReceiver;
import com.cylara.news.service.NbcFirebaseMessagingService;
import com.cylara.news.utils.AlertUtils;
import com.cylara.news.utils.LocationUtils;
import com.cylara.news.utils.ManifestUtils;
import com.cylara.news.utils.SharedPreferences;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.ContentServer;

/**
 * Severe-weather alerts: the settings screen registers the chosen alerts with the alert server, and a
 * received alert is shown over the app or as a notification.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TwcAlertsJobsTest {

    /**
     * A new server for each test; it stays null only when start() threw, and tearDown checks for
     * that.
     */
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        Manifest manifest = AppTestSupport.storeServedManifest();
        // Creates the default TWC places; the first test then waits until the market one of them
        // can be read from the LocationDao.
        LocationUtils.getInstance().createDefaultTwcLocations();
    }

    @After
    public void tearDown() {
        // JUnit still runs @After when @Before throws, so this guard keeps a failed start from
        // adding a NullPointerException to the report.
        if (server != null) server.stop();
    }

    @Test
    public void alertSettingsRegisterTheChosenAlertsWhenLeft() throws Exception {
        // alerts are on for the market's place (its switch in Manage Locations)
        com.cylara.news.data.room.dao.LocationDao dao = com.cylara.news.data.room.NbcRoomDatabase.getInstance().locationDao();
        // The lambda runs again on every check, and each run is a fresh read through io(), so a
        // place written after this line starts is still seen.
        waitFor("market place", () -> io(dao::findMarketLocation) != null);
        com.cylara.news.data.room.model.weather.TwcLocation market = io(dao::findMarketLocation);
        // The flag is changed on a fetched copy and written back with updateLocation; the next
        // wait uses a fresh read to confirm the stored row holds it before the screen opens.
        market.setAlertOn(true);
        LocationUtils.getInstance().updateLocation(market);
        waitFor("market alert on", () -> io(dao::findMarketLocation).isAlertOn());
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // switch is laid out and takes clicks.
        ActivityController<TwcAlertsActivity> controller = Robolectric.buildActivity(TwcAlertsActivity.class).setup();
        TwcAlertsActivity activity = controller.get();
        // the user turns severe-weather (NWS) alerts on, then off, then on again
        Switch nws = activity.findViewById(R.id.twc_nws_alert_switch);
        // The switch starts from the stored preference, so this one click may turn alerts on or
        // off; the assertion only checks that the preference follows the switch.
        nws.performClick();
        boolean on = SharedPreferences.getInstance().getBoolean(AlertUtils.Companion.getALERT_NWS());
        assertEquals(nws.isChecked(), on);
        // If the click turned alerts off, a second click turns them back on, so the registration
        // below always happens with NWS alerts on.
        if (!on) {
            nws.performClick();
            assertTrue(SharedPreferences.getInstance().getBoolean(AlertUtils.Companion.getALERT_NWS()));
        }
        // leaving the screen registers the alerts
        controller.pause();
        // receivedAt gives the bodies stored for the path; the wait ends once that list is not
        // empty.
        waitFor("registration in " + server.log, () -> !server.receivedAt("/twc/alerts/register").isEmpty());
        // Only the first recorded body is read, decoded as UTF-8.
        String body = new String(server.receivedAt("/twc/alerts/register").get(0), StandardCharsets.UTF_8);
        // These are plain substring checks, so the JSON must have no space after the colons:
        // "type":7 matches, but "type": 7 does not. The body itself is the failure message.
        assertTrue(body, body.contains("\"siteCode\":\"local-android\"") && body.contains("\"type\":7")
                && body.contains("Miami"));
    }

    @Test
    public void receivedAlertShowsOverTheAppOrAsANotification() throws Exception {
        // The alert uses the keys typ, dist and locAlias; the expected text below is built from
        // the values 5 and Miami given here.
        Bundle data = new Bundle();
        data.putString("typ", "3");
        data.putString("dist", "5");
        data.putString("locAlias", "Miami");
        NbcFirebaseMessagingService service = Robolectric.buildService(NbcFirebaseMessagingService.class).create().get();
        // The expected text is resource LG_D formatted with the same two values, so a change to
        // that string resource changes both sides of the assertion together.
        String message = app.getString(R.string.LG_D, "5", "Miami");

        // the app is in the foreground: the alert dialog opens
        foreground(true);
        // The same bundle gives a dialog here and a notification after foreground(false), so the
        // process importance is the only input that differs between the two deliveries.
        service.onMessageReceived(new RemoteMessage(data));
        // Robolectric does not really start activities: the shadow application only queues the
        // intent, and getNextStartedActivity takes one off that queue, giving null when it is
        // empty.
        Intent dialog = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(TwcNotificationActivity.class.getName(), dialog.getComponent().getClassName());
        // The dialog activity is built from the recorded intent, so that intent's extras are what
        // fill R.id.description.
        TwcNotificationActivity alert = Robolectric.buildActivity(TwcNotificationActivity.class, dialog).setup().get();
        assertEquals(message, ((TextView) alert.findViewById(R.id.description)).getText().toString());
        // "Go to weather" opens home on the weather tab with the alert
        alert.findViewById(R.id.go_to_weather_button).performClick();
        // This intent is recorded on the alert activity's own shadow, because the alert activity
        // is what started it.
        Intent home = Shadows.shadowOf(alert).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(TwcNotificationActivity.ALERT, false));
        // finish() only marks the activity as finishing; with the looper paused and no controller
        // step, the activity is not destroyed.
        assertTrue(alert.isFinishing());

        // in the background: a notification that hands the alert to the push receiver
        foreground(false);
        // The same bundle again, this time with the process cached.
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification returns null when nothing was posted under that id, which the next
        // assertion catches.
        Notification notification = Shadows.shadowOf(manager).getNotification(28193);
        assertNotNull(notification);
        assertEquals(message, Shadows.shadowOf(notification).getContentText().toString());
        // The PendingIntent is read through its shadow rather than sent, so the saved broadcast
        // intent and its extras can be checked directly.
        ShadowPendingIntent tap = Shadows.shadowOf(notification.contentIntent);
        assertTrue(tap.isBroadcast());
        assertEquals("TWC_NOTIFICATION_ACTION", tap.getSavedIntent().getAction());
        assertEquals(PushNotifyReceiver.class.getName(), tap.getSavedIntent().getComponent().getClassName());
        assertEquals(message, tap.getSavedIntent().getStringExtra("ALERT_MESSAGE"));
    }

    @Test
    public void alertWithAnUnknownTextOrNoStartShowsNothing() throws Exception {
        NbcFirebaseMessagingService service = Robolectric.buildService(NbcFirebaseMessagingService.class).create().get();
        foreground(true);
        // This bundle carries locKey and radius in place of dist.
        Bundle unknownText = new Bundle();
        unknownText.putString("typ", "5");
        unknownText.putString("locKey", "PRECIP_KIND_OF_A_LATER_VERSION");
        unknownText.putString("radius", "3");
        unknownText.putString("locAlias", "Miami");
        service.onMessageReceived(new RemoteMessage(unknownText));
        Bundle noStart = new Bundle();
        // typ 8 with locKey PT_S; both messages arrive while the app is in the foreground.
        noStart.putString("typ", "8");
        noStart.putString("locKey", "PT_S");
        noStart.putString("locAlias", "Miami");
        service.onMessageReceived(new RemoteMessage(noStart));
        // Each test runs in a fresh Robolectric application, so null here means neither message
        // queued any started activity.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    private void foreground(boolean inFront) {
        // A single process entry for this package and pid; it replaces the shadow
        // ActivityManager's whole process list, so repeated calls switch the state rather than add
        // entries.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        info.importance = inFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        List<ActivityManager.RunningAppProcessInfo> list = Collections.singletonList(info);
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
    }

    /**
     * A supplier without checked exceptions, so DAO method references such as
     * dao::findMarketLocation fit io().
     */
    interface Io<T> {
        T get();
    }

    /** A database read, off the main thread as the app does it. */
    static <T> T io(Io<T> read) {
        // A one-slot array lets the lambda hand its result out, because locals the lambda captures
        // must be effectively final.
        Object[] out = new Object[1];
        // If read throws, the thread dies and the exception goes to its uncaught handler; out[0]
        // then stays null, so io returns null instead of failing.
        Thread t = new Thread(() -> out[0] = read.get());
        t.start();
        try {
            // join waits for the read to finish and makes the thread's write to out[0] visible
            // here.
            t.join();
        } catch (InterruptedException e) {
            // An interrupt becomes an AssertionError, so the test fails rather than going on with
            // a missing result.
            throw new AssertionError(e);
        }
        @SuppressWarnings("unchecked") T value = (T) out[0];
        return value;
    }
}
