/*
 * Simulates pushes that announce inbox messages by handing RemoteMessages straight to the app's
 * NbcFirebaseMessagingService. It then opens HomeActivity as a returning user and switches to the
 * Alerts tab. setUp marks onboarding as done and stores the served manifest and navigation, as the
 * splash screen would before home. Rows are read by headline. Clicking one must start
 * ArticleDetailActivity with the id from the push's eid link and mark that Airship inbox message
 * read. The last adapter position is the Manage Alerts footer.
 */
package com.cylara.news.alertsinbox;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.ArticleDetailActivity;
import com.cylara.news.activity.NewsAlertsActivity;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.service.NbcFirebaseMessagingService;
import com.cylara.news.utils.SharedPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushInbox;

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
import java.util.ArrayList;
import java.util.List;

import localserver.ContentServer;

/**
 * News pushes that announce inbox messages fill the Alerts tab of the home screen, newest first;
 * tapping a message marks it read and opens its article; "Manage Alerts" opens the topic screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlertsInboxTest {

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // A visitorCount of 1 marks the install as past onboarding.
        SharedPreferences.getInstance().put("visitorCount", 1);
        // what the splash screen loads before home
        Manifest manifest = AppTestSupport.storeServedManifest();
        // Navigation is loaded from the manifest just stored, so it must come second.
        AppTestSupport.loadServedNavigation(manifest);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void inboxListsReceivedAlertsAndOpensOne() throws Exception {
        // Read states are checked on Airship's shared inbox after the clicks.
        RichPushInbox inbox = UAirship.shared().getInbox();
        receive("m-1001", "City Council Approves Waterfront Park Plan", "waterfront-park-plan-approved/1001");
        // m-1002 arrives second, so a newest-first list puts it on top.
        receive("m-1002", "State Lawmakers Debate New Transit Funding", "transit-funding-debate/1002");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        waitFor("alerts tab", () -> tabs.getMenu().findItem(R.id.home_type_alert_inbox) != null);
        // setSelectedItemId fires the item-selected listener as a real tap would.
        tabs.setSelectedItemId(R.id.home_type_alert_inbox);   // the user taps "Alerts"
        ListView list = waitForView(home, android.R.id.list);
        // Rows appear as the inbox loads its messages, so the count is polled.
        waitFor("inbox rows", () -> headlines(list).size() == 2);
        assertEquals(List.of("State Lawmakers Debate New Transit Funding", "City Council Approves Waterfront Park Plan"),
                headlines(list));

        // The row is looked up by headline rather than assumed, so the click doesn't depend on the
        // order asserted above.
        int row = headlines(list).indexOf("City Council Approves Waterfront Park Plan");
        // performItemClick runs the list's item click listener directly, without a touch event.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent[] opened = new Intent[1];
        waitFor("article", () -> (opened[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ArticleDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // The expected id, 1001, is the number that ends the eid path sent for m-1001.
        assertEquals("1001", opened[0].getStringExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID));
        // Only the opened message becomes read; the other stays unread.
        assertTrue(inbox.getMessage("m-1001").isRead());
        assertFalse(inbox.getMessage("m-1002").isRead());

        // The footer follows both message rows as the adapter's last position.
        int footer = list.getAdapter().getCount() - 1;   // "Manage Alerts"
        list.performItemClick(list.getChildAt(footer), footer, footer);
        Intent manage = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NewsAlertsActivity.class.getName(), manage.getComponent().getClassName());
        home.finish();
    }

    @Test
    public void alertWithoutTemplateTypeOpensItsArticle() throws Exception {
        // With a null template, the push carries no listing template key at all.
        receive("m-1001", "City Council Approves Waterfront Park Plan", "waterfront-park-plan-approved/1001", null);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        waitFor("alerts tab", () -> tabs.getMenu().findItem(R.id.home_type_alert_inbox) != null);
        tabs.setSelectedItemId(R.id.home_type_alert_inbox);
        ListView list = waitForView(home, android.R.id.list);
        waitFor("inbox row", () -> headlines(list).size() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent[] opened = new Intent[1];
        waitFor("article", () -> (opened[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("1001", opened[0].getStringExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID));
        home.finish();
    }

    /** A news push announcing an inbox message, as Airship delivers it through FCM. */
    private void receive(String messageId, String title, String storyPath) {
        // Pushes sent through this overload carry the article template.
        receive(messageId, title, storyPath, "article");
    }

    /** The same push with the given template type, or none when it is null. */
    private void receive(String messageId, String title, String storyPath, String template) {
        // The data mimics an Airship push: _uamid holds the message id, the ALERT key holds the
        // headline, and eid holds the story URL on the local server.
        RemoteMessage.Builder push = new RemoteMessage.Builder("app@fcm")
                .addData("_uamid", messageId)
                .addData("com.urbanairship.push.ALERT", title)
                .addData("eid", "http://localhost:" + ContentServer.PORT + "/news/local/" + storyPath + "/");
        if (template != null) push.addData("com.urbanairship.listing.template", template);
        // setupService creates the service and runs its onCreate, then the message goes straight
        // to onMessageReceived without FCM.
        Robolectric.setupService(NbcFirebaseMessagingService.class).onMessageReceived(push.build());
    }

    /**
     * Only children that hold a news_headline view are counted, so the footer and other rows
     * without one are skipped; titles come back in on-screen order.
     */
    private static List<String> headlines(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView headline = list.getChildAt(i).findViewById(R.id.news_headline);
            if (headline != null) titles.add(headline.getText().toString());
        }
        return titles;
    }

    /**
     * Polls until the view exists and is shown, meaning it and all its parents are visible; the
     * unchecked cast takes on the type the caller expects.
     */
    private static <T extends View> T waitForView(HomeActivity home, int id) throws InterruptedException {
        Object[] found = new Object[1];
        waitFor("view " + id, () -> (found[0] = home.findViewById(id)) != null && ((View) found[0]).isShown());
        @SuppressWarnings("unchecked") T view = (T) found[0];
        return view;
    }
}
