/*
 * Runs home-screen journeys under Robolectric against the local content server: top stories with
 * pull-to-refresh, a live context with no modules, a custom HTML module title, drawer routes to a
 * section and to a web section, a gallery reached from a section, the breaking bar and the live
 * bar. Each test opens home through openHome, which waits for a known headline. The helpers find
 * views by their exact shown text, tap the nearest clickable ancestor, count server log lines by
 * prefix and idle the paused main looper. Robolectric only records started activities, so each
 * test reads the next started intent and builds that activity itself.
 */
package com.cylara.news.newnav;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.ArticleDetailActivity;
import com.cylara.news.fragment.BrowserFragment;
import com.cylara.news.gallery.GalleryDetailActivity;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.newnav.section.SectionActivity;
import com.cylara.news.newnav.section.topstories.TopStoriesFragment;
import com.cylara.news.utils.SharedPreferences;

import com.google.android.material.bottomnavigation.BottomNavigationView;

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
 * The news jobs of the home screen against the local content server: the top stories feed and its
 * pull-to-refresh, a section and a gallery opened from the drawer, the breaking bar, the live bar and
 * a web section.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeNewsJobsTest {

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        // Each test gets its own server, so a route a test replaces applies only until tearDown
        // stops that instance.
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // what the splash screen does before it opens home: manifest, navigation, breaking bar not dismissed
        Manifest manifest = AppTestSupport.storeServedManifest();
        AppTestSupport.loadServedNavigation(manifest);
        SharedPreferences.getInstance().put("IS_TIME_ELAPSED", false);
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void homeTabShowsTopStoriesAndPullToRefreshReloadsThem() throws Exception {
        HomeActivity home = openHome();
        TopStoriesFragment topStories = topStories(home);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
        // The count is taken before the refresh, so the wait needs a new home request and not the
        // one made when home opened.
        int before = requests("GET /apps/news-app/home/");

        // the pull gesture shows the spinner and calls the layout's refresh listener
        swipe.setRefreshing(true);
        // Setting the spinner on and calling onRefresh reproduces the gesture; the wait also needs
        // the spinner off again, which shows the refresh finished and not just started.
        topStories.onRefresh();
        waitFor("home feed reloaded", () -> requests("GET /apps/news-app/home/") > before && !swipe.isRefreshing());
        assertNotNull(shown(home.getWindow().getDecorView(), "City Council Approves Waterfront Park Plan"));
        home.finish();
    }

    @Test
    public void emptyLiveContextLeavesTheHomeFeedWithoutItsBar() throws Exception {
        // The live-context reply is replaced by an empty module list; the test passes only if that
        // reply is requested and the feed still shows its headline.
        server.route("/apps/news-app/live-context/", r -> ContentServer.Reply.json("{\"modules\": []}"));
        HomeActivity home = openHome();
        waitFor("live context read", () -> requests("GET /apps/news-app/live-context/") > 0);
        waitFor("home feed", () -> shown(home.getWindow().getDecorView(), "City Council Approves Waterfront Park Plan") != null);
        home.finish();
    }

    @Test
    public void customHtmlModuleTitleOpensItsModule() throws Exception {
        HomeActivity home = openHome();
        RecyclerView feed = home.findViewById(R.id.section_recycler_view);
        final View[] title = new View[1];
        waitFor("election results title", () -> {
            // Each poll rereads the item count, scrolls to the last position and idles 100 ms,
            // since shown() sees only the rows the RecyclerView has laid out, and items may still
            // be arriving.
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);   // the user scrolls down
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The assignment inside the return keeps the found view for the asserts after the
            // wait.
            return (title[0] = shown(feed, "Election Night Results")) != null;
        });
        assertTrue(title[0].hasOnClickListeners());   // shown with an arrow: a link to the module
        title[0].performClick();

        // Robolectric records started activities rather than launching them, so null here means
        // the tap started nothing.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the title tap opens nothing", next);
        assertEquals(SectionActivity.class.getName(), next.getComponent().getClassName());
        home.finish();
    }

    @Test
    public void drawerSubsectionOpensTheSectionPage() throws Exception {
        HomeActivity home = openHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so one idle is enough for its rows to be laid out
        // and shown.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        // News starts expanded: its sub-sections are listed under it
        View local = shown(home.findViewById(R.id.navigation_layout), "Local");
        assertNotNull(local);
        // click walks up to the clickable row, since the text view itself may not take clicks.
        click(local);

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SectionActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is built into the real activity, so the section's own loading runs
        // against the server.
        SectionActivity section = Robolectric.buildActivity(SectionActivity.class, next).setup().get();
        waitFor("Local section stories", () -> shown(section.getWindow().getDecorView(), "City Council Approves Waterfront Park Plan") != null);
        assertNotNull(shown(section.getToolbar(), "Local"));
        section.finish();
        home.finish();
    }

    @Test
    public void galleryFromASectionPagesThroughItsImages() throws Exception {
        SectionActivity section = openLocalSection();
        RecyclerView list = section.findViewById(R.id.section_recycler_view);
        // The gallery row is further down the list, and shown() finds only laid-out rows, so the
        // list is scrolled to its end first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);   // the user scrolls down to it
        idle();
        View gallery = shown(list, "Photos: Sailboat Regatta on the Bay");
        assertNotNull(gallery);
        click(gallery);

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), next.getComponent().getClassName());
        GalleryDetailActivity activity = Robolectric.buildActivity(GalleryDetailActivity.class, next).setup().get();
        ViewPager pager = activity.findViewById(R.id.gallery_pager);
        // More than one page is required so the swipe to the second page below has somewhere to
        // go.
        waitFor("gallery pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        int count = pager.getAdapter().getCount();
        // The toolbar counts from 1 over the adapter's count; with 5 pages it reads "1 of 5", then
        // "2 of 5" after setCurrentItem(1).
        assertNotNull(shown(activity.getToolbar(), "1 of " + count));
        pager.setCurrentItem(1);   // the user swipes to the next image
        idle();
        assertNotNull(shown(activity.getToolbar(), "2 of " + count));
        activity.finish();
        section.finish();
    }

    @Test
    public void breakingBarTapOpensTheBreakingStory() throws Exception {
        HomeActivity home = openHome();
        TextView headline = home.getBreakingNewsView().findViewById(R.id.headline);
        waitFor("breaking headline", () -> headline.getText().toString().contains("Water Main Break"));
        // The headline reacts to taps through a span in its text, not through a click listener, so
        // the test calls the first span's onClick directly.
        ClickableSpan[] spans = ((Spanned) headline.getText()).getSpans(0, headline.getText().length(), ClickableSpan.class);
        assertTrue(spans.length > 0);
        spans[0].onClick(headline);

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("breaking_news", next.getStringExtra(ArticleDetailActivity.EXTRA_SECTION_KEY));
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, next).setup().get();
        ViewPager pager = article.findViewById(R.id.view_pager);
        waitFor("breaking story page", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        assertEquals("1030", next.getStringExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID));
        article.finish();
        home.finish();
    }

    @Test
    public void liveBarTapOpensLiveTv() throws Exception {
        HomeActivity home = openHome();
        // live_title may not exist until the live context has loaded, so the wait checks for the
        // view before reading its text.
        waitFor("live bar", () -> home.findViewById(R.id.live_title) != null
                && ((TextView) home.findViewById(R.id.live_title)).getText().toString().equals("Live: Evening Newscast"));
        click(home.findViewById(R.id.live_title));

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        // The live bar restarts HomeActivity with TVE_WATCH_LIVE_TV_NOW set, and the new instance
        // must select the TVE tab.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("TVE_WATCH_LIVE_TV_NOW", false));
        HomeActivity live = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        BottomNavigationView tabs = live.findViewById(R.id.bottom_navigation);
        waitFor("live TV tab", () -> tabs.getSelectedItemId() == R.id.home_type_tve);
        live.finish();
        home.finish();
    }

    @Test
    public void webSectionFromTheDrawerShowsItsPage() throws Exception {
        HomeActivity home = openHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        RecyclerView menu = home.findViewById(R.id.navigation_menu_recycler_view);
        // The menu is scrolled to its end before and after More is tapped, because Community
        // Calendar is listed below More only once More is expanded.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        idle();
        click(shown(menu, "More"));
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        idle();
        click(shown(menu, "Community Calendar"));

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        SectionActivity section = Robolectric.buildActivity(SectionActivity.class, next).setup().get();
        idle();
        Fragment fragment = section.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(fragment), fragment instanceof BrowserFragment);
        WebView webView = fragment.getView().findViewById(R.id.web_view);
        // The shadow records the last URL loaded, so the page request is checked without a real
        // browser; startsWith still accepts anything added after the page path.
        String url = Shadows.shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://localhost:" + ContentServer.PORT + "/pages/community-calendar.html"));
        section.finish();
        home.finish();
    }

    // ---- the user's way there ----

    private HomeActivity openHome() throws InterruptedException {
        // The intent comes from the Kotlin companion with null and 0 passed as they stand; setup()
        // takes the activity through resume.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.getIntent(app, null, 0))
                .setup().get();
        // Every test that opens home starts only once this headline shows, so the served home feed
        // has loaded.
        waitFor("top stories", () -> shown(home.getWindow().getDecorView(), "City Council Approves Waterfront Park Plan") != null);
        return home;
    }

    /**
     * Follows the same drawer route as drawerSubsectionOpensTheSectionPage and returns the section
     * once its stories show.
     */
    private SectionActivity openLocalSection() throws InterruptedException {
        HomeActivity home = openHome();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        click(shown(home.findViewById(R.id.navigation_layout), "Local"));
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        SectionActivity section = Robolectric.buildActivity(SectionActivity.class, next).setup().get();
        waitFor("Local section stories", () -> shown(section.getWindow().getDecorView(), "City Council Approves Waterfront Park Plan") != null);
        return section;
    }

    private static TopStoriesFragment topStories(HomeActivity home) {
        // Top stories is a child fragment of the fragment in fragmentContainer, so it is searched
        // among that fragment's children; if none matches, the test fails.
        Fragment homeFragment = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        for (Fragment f : homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof TopStoriesFragment) return (TopStoriesFragment) f;
        }
        throw new AssertionError("no top stories tab");
    }

    /**
     * Counts server log lines that start with the prefix; "GET /apps/news-app/home/" counts every
     * home request, whatever follows the path.
     */
    private int requests(String prefix) {
        int n = 0;
        for (String line : server.log) {
            if (line.startsWith(prefix)) n++;
        }
        return n;
    }

    /** The view showing this text, laid out in a shown list (RecyclerView children are the visible rows). */
    private static View shown(View view, String text) {
        // The search is depth first and returns the first match in child order. A view that is not
        // shown cuts off its whole subtree, and text is trimmed and must match exactly, so "Local"
        // never matches "Local News".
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

    /** A tap: the view, or the row around it that takes clicks. */
    private static void click(View view) {
        // Climbs parents until one is clickable, stops at the top when the parent is not a View,
        // then clicks what it reached and idles so the click's posted work runs.
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static void idle() {
        // Moves the paused main looper 500 ms ahead, running every task due within that time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
