/*
 * Drives one push from arrival to the rendered article in a single test. The data map goes
 * straight into the Firebase messaging service, and the posted notification is read back from the
 * shadowed NotificationManager. Its content intent is fired, and each activity the app then starts
 * is taken from the shadow application's started-activity queue and built by hand. Because the
 * looper is paused, every hop is polled with waitFor rather than asserted at once. setUp starts
 * the local content server that the story URL points at, and tearDown stops it so the next test
 * can bind the same port.
 */
package com.cylara.news.receiver;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.cylara.news.R;
import com.cylara.news.activity.ArticleDetailActivity;
import com.cylara.news.activity.SplashActivity;
import com.cylara.news.service.NbcFirebaseMessagingService;
import com.cylara.news.utils.SharedPreferences;
import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.UAirship;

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
import java.util.concurrent.TimeUnit;

import localserver.ContentServer;

/**
 * A news push naming an article arrives (FCM -> Airship), its notification is posted, the user
 * taps it, and the app opens that article through the splash screen and the deep-link handling.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewsPushTest {

    /**
     * The alert text is checked twice, as the notification's content text and inside the article
     * HTML, so the same string must flow from the push to the rendered page.
     */
    private static final String TITLE = "City Council Approves Waterfront Park Plan";

    private ContentServer server;
    private Application app;

    /**
     * Each test gets a fresh content server, and the app state set here is what the push and
     * splash paths read when the push is handled.
     */
    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // a later launch: onboarding done (it turns user notifications on), location allowed
        SharedPreferences.getInstance().put("visitorCount", 1);
        // Set through the Airship push manager itself rather than a plain preference, so the push
        // pipeline sees notifications as opted in.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void tappedNewsPushOpensItsArticle() throws Exception {
        // The story URL sits on the local server, and its last path segment, 1001, is what the
        // article screen later receives as its article id.
        String storyUrl = "http://localhost:" + ContentServer.PORT + "/news/local/waterfront-park-plan-approved/1001/";
        // The ALERT key becomes the notification text, and eid carries the story URL that routing
        // later follows.
        RemoteMessage push = new RemoteMessage.Builder("app@fcm")
                .addData("com.urbanairship.push.ALERT", TITLE)
                .addData("eid", storyUrl)
                .build();
        // setupService creates the service through its lifecycle, so onMessageReceived runs with a
        // real context on the test thread.
        NbcFirebaseMessagingService service = Robolectric.setupService(NbcFirebaseMessagingService.class);
        service.onMessageReceived(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = Shadows.shadowOf(manager).getAllNotifications();
        // Exactly one notification shows the push was posted once and not duplicated.
        assertEquals(1, shown.size());
        assertEquals(TITLE, Shadows.shadowOf(shown.get(0)).getContentText().toString());

        // Firing the PendingIntent only queues the launched activity in the shadow; nothing is
        // created until it is built below.
        shown.get(0).contentIntent.send();   // the user taps the notification
        // A one-element array lets the lambdas hand back the intent they polled; each
        // getNextStartedActivity call consumes the entry it returns.
        Intent[] started = new Intent[1];
        waitFor("splash", () -> (started[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SplashActivity.class.getName(), started[0].getComponent().getClassName());

        // setup() takes SplashActivity through create, start and resume with the notification
        // intent, and that is where it routes on to the article.
        Robolectric.buildActivity(SplashActivity.class, started[0]).setup();
        waitFor("article screen", () -> (started[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ArticleDetailActivity.class.getName(), started[0].getComponent().getClassName());
        // The id 1001 is the number taken from the eid URL's path.
        assertEquals("1001", started[0].getStringExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID));

        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, started[0]).setup().get();
        ViewPager pager = article.findViewById(R.id.view_pager);
        // The adapter appears only once the article has been fetched, so a count of 1 means
        // exactly one article page.
        waitFor("article page", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        WebView[] body = new WebView[1];
        // The web view lives inside the pager page, so it is looked up again on every poll until
        // it exists and has loaded content.
        waitFor("article body", () -> {
            body[0] = article.findViewById(R.id.article_web_view);
            return body[0] != null && Shadows.shadowOf(body[0]).getLastLoadDataWithBaseURL() != null;
        });
        String html = Shadows.shadowOf(body[0]).getLastLoadDataWithBaseURL().data;
        // The html is passed as the failure message, so a mismatch shows what was rendered.
        assertTrue(html, html.contains(TITLE));
        // Finishing the activity leaves nothing running for later tests.
        article.finish();
    }
}
