/*
 * Checks the ongoing weather notification from settings to screen. With the setting off, starting
 * it schedules nothing. With it on, job 12 is scheduled as periodic and persisted for
 * OngoingNotificationJobService. The test then creates the service, hands it JobParameters built
 * by reflection and loops until notification 328 is posted, then reads its inflated content view,
 * small icon and tap intent. Setup starts the local content server and stores the served manifest
 * and the default TwcLocations before each test.
 */
package com.cylara.news.ongoingnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.SplashActivity;
import com.cylara.news.api.ApiClient;
import com.cylara.news.extensions.ContextUtilsKt;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.settings.AppSettings;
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
import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

import localserver.ContentServer;

/**
 * The ongoing weather notification: the app schedules job 12, and the job posts notification 328 with
 * the selected place's weather from the content server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OngoingNotificationJobServiceTest {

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
    public void scheduledJobPostsTheWeatherOfTheSelectedPlace() throws Exception {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // switched off in the settings: nothing is scheduled
        new AppSettings(app).setOnGoingNotificationEnabled(false);
        ContextUtilsKt.startOngoingNotification(app);
        assertEquals(0, scheduler.getAllPendingJobs().size());

        new AppSettings(app).setOnGoingNotificationEnabled(true);
        ContextUtilsKt.startOngoingNotification(app);
        JobInfo job = scheduler.getPendingJob(12);
        assertNotNull(job);
        assertTrue(job.isPeriodic() && job.isPersisted());
        assertEquals(OngoingNotificationJobService.class.getName(), job.getService().getClassName());

        // Android runs the job
        OngoingNotificationJobService service =
                Robolectric.buildService(OngoingNotificationJobService.class).create().get();
        // onStartJob returning true tells the scheduler that the work goes on after the call
        // returns, so the notification is awaited below.
        assertTrue(service.onStartJob(parameters(12)));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait is up to 20 seconds of wall time. Each pass idles 100 ms of looper time and
        // sleeps 20 ms so work off the main thread can finish and post.
        long end = System.currentTimeMillis() + 20000;
        while (Shadows.shadowOf(manager).getNotification(328) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        Notification notification = Shadows.shadowOf(manager).getNotification(328);
        // The failure message carries the server log, so a missing notification shows which
        // requests were made.
        assertNotNull("no ongoing notification; requests: " + server.log, notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // what the user sees: Miami of the content server, 84 degrees, partly cloudy, its icon t84
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        String text = text(shown);
        assertTrue(text, text.contains("Miami") && text.contains("84°") && text.contains("Partly Cloudy"));
        assertEquals(R.drawable.t84, notification.getSmallIcon().getResId());
        // a tap opens the app on the weather tab
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isOngoing", false));
    }

    /** The parameters Android hands a job (their constructor is hidden): only the job id is set. */
    private static JobParameters parameters(int jobId) throws Exception {
        // Takes the first declared constructor with at least three parameters. The first int gets
        // the job id, later ints get 0, booleans false, longs 0, and every other type null. A
        // constructor of (int, Bundle, IBinder) would get (12, null, null).
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length < 3) continue;
            Object[] args = new Object[types.length];
            boolean idSet = false;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == int.class) {
                    args[i] = idSet ? 0 : jobId;
                    idSet = true;
                } else if (types[i] == boolean.class) {
                    args[i] = false;
                } else if (types[i] == long.class) {
                    args[i] = 0L;
                }
            }
            // The constructor is hidden, so it must be made accessible before newInstance can call
            // it.
            c.setAccessible(true);
            return (JobParameters) c.newInstance(args);
        }
        throw new AssertionError("no JobParameters constructor");
    }

    private static String text(View view) {
        // Collects every TextView's text depth first, one per line, so the asserts can use
        // contains over the whole notification.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
