/*
 * Each test drives the real HomeActivity until the first top story is shown, taps it, and builds
 * the ArticleDetailActivity from the intent the tap recorded. Because the looper is paused and
 * Robolectric does not start the next activity itself, the intent is taken from the shadow
 * application's started-activity queue. A page's content is read through the pager adapter's
 * primary fragment, using the HTML its WebView last received with a base URL. The waits poll that
 * HTML until the expected headline appears.
 */
package com.cylara.news.activity;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.adapter.ArticleViewPagerAdapter;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.settings.AppSettings;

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
import java.util.concurrent.TimeUnit;

import localserver.ContentServer;

/**
 * An article opened from the home feed against the local content server: swiping to the next story
 * of the feed, the text size chosen from the menu, and sharing the story.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArticleDetailJobsTest {

    /**
     * A new server is started for every test in setUp and stopped in tearDown.
     */
    private ContentServer server;
    private Application app;
    /**
     * Kept so tearDown can finish it; it stays null if a test fails before openFirstTopStory
     * builds it.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        Manifest manifest = AppTestSupport.storeServedManifest();
        AppTestSupport.loadServedNavigation(manifest);
        // the app's preferences object outlives the test's application: home opens on the News tab, as on a new install
        com.cylara.news.utils.SharedPreferences.getInstance().getPreference().edit().remove("selected_home_page").commit();
    }

    @After
    public void tearDown() {
        if (home != null) home.finish();
        // Null when ContentServer.start() threw in setUp.
        if (server != null) server.stop();
    }

    @Test
    public void swipingShowsTheNextStoryOfTheFeed() throws Exception {
        ArticleDetailActivity article = openFirstTopStory();
        ViewPager pager = article.findViewById(R.id.view_pager);
        // The pager opens on the tapped story at index 0.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pageBody(article).contains("City Council Approves Waterfront Park Plan"));

        // The next page loads its body asynchronously, so the test waits for its headline instead
        // of asserting at once. The second story of the served feed is the one expected.
        pager.setCurrentItem(1);
        waitFor("next story body", () -> pageBody(article).contains("State Lawmakers Debate New Transit Funding"));
        article.finish();
    }

    @Test
    public void largeTextFromTheMenuIsKeptAndApplied() throws Exception {
        ArticleDetailActivity article = openFirstTopStory();
        // The popup is shown from a posted step, so the looper is idled before the latest popup is
        // read from the shadow application.
        article.findViewById(R.id.text_size_chooser).performClick();
        idle();
        PopupWindow chooser = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        // The Large option sits inside the popup's own content view, not in the activity's
        // hierarchy.
        chooser.getContentView().findViewById(R.id.large).performClick();
        idle();

        // The choice is checked in two places: stored in AppSettings as 125, and applied to the
        // current page's WebView as a text zoom of 125.
        assertEquals(125, new AppSettings(app).getTextZoomLevel());
        assertEquals(125, pageWebView(article).getSettings().getTextZoom());
        article.finish();
    }

    @Test
    public void shareSendsTheStoryTitleAndLink() throws Exception {
        ArticleDetailActivity article = openFirstTopStory();
        article.findViewById(R.id.share).performClick();

        // The recorded intent is the plain ACTION_SEND one, with no chooser wrapped around it. Its
        // text must hold the headline and a link on the local server that contains the article id
        // 1001.
        Intent sent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("City Council Approves Waterfront Park Plan", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("City Council Approves Waterfront Park Plan")
                && text.contains("http://localhost:" + ContentServer.PORT + "/") && text.contains("1001"));
        article.finish();
    }

    /** Home, then a tap on the first top story. */
    private ArticleDetailActivity openFirstTopStory() throws InterruptedException {
        // setup() takes the activity through create, start and resume. The feed itself arrives
        // later from the server, hence the wait that follows.
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.getIntent(app, null, 0)).setup().get();
        // A one-element array carries the found view out of the lambda, which can capture only
        // effectively final locals.
        final View[] story = new View[1];
        // shown() runs again on every poll, and it matches only a visible TextView whose trimmed
        // text equals the headline.
        waitFor("top stories", () -> (story[0] = shown(home.getWindow().getDecorView(), "City Council Approves Waterfront Park Plan")) != null);
        View row = story[0];
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();

        // This takes the intent the tap queued. The intent is checked to make sure it targets the
        // detail screen with article 1001 before the activity is built from it.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID));
        // Building from the recorded intent keeps the extras exactly as the home screen sent them.
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, next).setup().get();
        waitFor("story body", () -> pageBody(article).contains("City Council Approves Waterfront Park Plan"));
        return article;
    }

    private static WebView pageWebView(ArticleDetailActivity article) {
        ViewPager pager = article.findViewById(R.id.view_pager);
        // Returns null until the adapter is set and has a primary item with a view. pageBody turns
        // that null into an empty string, so the waits keep polling instead of throwing.
        if (!(pager.getAdapter() instanceof ArticleViewPagerAdapter)) return null;
        ArticleViewPagerAdapter adapter = (ArticleViewPagerAdapter) pager.getAdapter();
        if (adapter.getPrimaryItem() == null || adapter.getPrimaryItem().getView() == null) return null;
        // The primary item is the page now shown, so after setCurrentItem(1) this follows the new
        // page once the pager has switched.
        return adapter.getPrimaryItem().getView().findViewById(R.id.article_web_view);
    }

    /** The HTML of the page the pager shows. */
    private static String pageBody(ArticleDetailActivity article) {
        WebView body = pageWebView(article);
        // No HTML has been loaded with a base URL yet, so an empty string stands for "not loaded".
        if (body == null || Shadows.shadowOf(body).getLastLoadDataWithBaseURL() == null) return "";
        return Shadows.shadowOf(body).getLastLoadDataWithBaseURL().data;
    }

    private static View shown(View view, String text) {
        // Hidden views and their whole subtrees are skipped, so text in views that are gone or not
        // shown never matches.
        if (view == null || !view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        // This runs 500 ms of posted main-thread work, such as the popup showing and click
        // handlers. It does not wait for network threads.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
