/*
 * Follows an app link from the intent Android would deliver to the screen the app finally opens.
 * follow() resolves the link through the package manager, checks that it lands on
 * ExternalUrlActivity, runs that activity, then runs the SplashActivity it starts and waits for
 * the next started intent. That intent is what each test inspects. In paused looper mode, posted
 * main-thread work runs only when the test idles the looper or waits in waitFor.
 */
package com.cylara.news.deeplink;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cylara.news.R;
import com.cylara.news.activity.ArticleDetailActivity;
import com.cylara.news.activity.BrowserActivity;
import com.cylara.news.activity.SplashActivity;
import com.cylara.news.activity.SubmitMediaActivity;
import com.cylara.news.model.NavigationMenu;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.newnav.section.SectionActivity;
import com.cylara.news.settings.SettingsActivity;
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
 * Links into the app (`station51://...`) as Android hands them to ExternalUrlActivity on a later
 * launch: through SplashActivity, DeepLinkingHelper and UrlFilter to the screen the link names.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DeepLinkJobsTest {

    /**
     * Started fresh before each test and stopped after it.
     */
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // a later launch: onboarding done, location allowed
        SharedPreferences.getInstance().put("visitorCount", 1);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // The null check keeps tearDown from throwing when ContentServer.start failed in setUp.
        if (server != null) server.stop();
    }

    @Test
    public void appLinksOpenTheirScreens() throws Exception {
        // The id query parameter reaches ArticleDetailActivity unchanged as a String extra.
        Intent article = follow("station51://article?id=1001");
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID));

        Intent weather = follow("station51://weather");
        // The weather and live TV links both open HomeActivity and differ only in the selected
        // tab, so selectedTab has to start the home screen to read it.
        assertEquals(R.id.home_type_weather, selectedTab(weather));

        Intent liveTv = follow("station51://tve/live");
        assertEquals(R.id.home_type_tve, selectedTab(liveTv));

        Intent section = follow("station51://section?path=/news/politics/");
        assertEquals(SectionActivity.class.getName(), section.getComponent().getClassName());
        NavigationMenu politics = section.getParcelableExtra("section");
        // The path parameter becomes the tail of a full section location; only the tail is
        // checked, and the message shows the actual location if the check fails.
        assertTrue(politics.location, politics.location.endsWith("/apps/news-app/section/news/politics/"));

        assertEquals(SettingsActivity.class.getName(), follow("station51://settings").getComponent().getClassName());
        assertEquals(SubmitMediaActivity.class.getName(), follow("station51://ugc").getComponent().getClassName());
    }

    @Test
    public void linkWithUnknownHostOpensItInTheBrowserScreen() throws Exception {
        // A host the app does not route goes to BrowserActivity, with the whole link, query
        // included, as its "url" extra.
        Intent opened = follow("station51://horoscope?sign=leo");
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("station51://horoscope?sign=leo", opened.getStringExtra("url"));
    }

    @Test
    public void sectionLinkWithoutItsPathOpensHome() throws Exception {
        // Without its path parameter a section link falls back to HomeActivity instead of
        // SectionActivity.
        Intent opened = follow("station51://section");
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** Android hands the link to the app; returns the screen the app opens for it. */
    private Intent follow(String link) throws InterruptedException {
        // The BROWSABLE category and setPackage limit resolution to this app's activities that
        // accept links; resolveActivity gives null when none matches, and that null is asserted
        // with the link as the message.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        ResolveInfo taker = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull(link, taker);
        assertEquals(ExternalUrlActivity.class.getName(), taker.activityInfo.name);
        // setup() runs create, start and resume, during which ExternalUrlActivity starts
        // SplashActivity; the shadow application records that start.
        Robolectric.buildActivity(ExternalUrlActivity.class, view).setup();

        Intent splash = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        // A one-slot array lets the lambda keep the intent, since a lambda cannot assign a local
        // variable.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each poll calls it once and
        // keeps the result; the splash may start the screen only after asynchronous work.
        waitFor("the screen for " + link, () -> (opened[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        return opened[0];
    }

    /** Opens the home screen as started and returns its selected bottom tab. */
    private int selectedTab(Intent home) throws InterruptedException {
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        // Lets main-thread work posted for up to 500 ms run before the selected tab is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        int selected = tabs.getSelectedItemId();
        // The activity is finished after its tab is read, since follow() can run again in the same
        // test.
        activity.finish();
        return selected;
    }
}
