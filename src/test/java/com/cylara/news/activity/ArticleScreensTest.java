/*
 * Each test opens one screen directly with an intent, not through the home screen. The article
 * test first fetches the same article through the API client to learn its title. It then waits for
 * the pager to hold exactly one page and for that page's WebView to receive HTML containing the
 * title. The video test waits for the recommended-videos list to fill. The browser test checks
 * that BrowserActivity hosts a BrowserFragment whose WebView loaded the given local page.
 */
package com.cylara.news.activity;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.api.ApiClient;
import com.cylara.news.fragment.BrowserFragment;
import com.cylara.news.model.Article;
import com.cylara.news.model.manifest.Manifest;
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
import java.util.concurrent.TimeUnit;

import localserver.ContentServer;


/**
 * The news screens against the local content server: an article page with its body, a video article's
 * carousel and a web page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArticleScreensTest {

    /**
     * A new server is started for every test and stopped in tearDown.
     */
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        Manifest manifest = AppTestSupport.storeServedManifest();
        // the navigation the splash screen loads
        AppTestSupport.loadServedNavigation(manifest);
    }

    @After
    public void tearDown() {
        // Null when ContentServer.start() threw in setUp.
        if (server != null) server.stop();
    }

    @Test
    public void articlePageShowsTheStoryBody() throws Exception {
        // The content URL for article 1013 is built from the manifest that setUp stored, so the
        // storing must come first.
        String contentUrl = ManifestUtils.getInstance().getManifest().getAppBaseUrls().getContentUrl("1013");
        // A synchronous fetch of the same article. Its title is the text the page must contain.
        Article article = ApiClient.INSTANCE.getNbcApiService().getArticle(contentUrl).execute().body();
        assertNotNull(article);

        // Opened directly with the article id and the boolean extra set to true. In this case the
        // pager is expected to show a single page.
        Intent intent = new Intent(app, ArticleDetailActivity.class)
                .putExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID, "1013")
                .putExtra(ArticleDetailActivity.EXTRA_IS_TABOOLA_ORGANIC, true);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Both conditions are polled: an adapter must be set, and it must hold exactly one page.
        waitFor("article page", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);

        final WebView[] body = new WebView[1];
        waitFor("article body", () -> {
            // Looked up again on every poll, because the WebView exists only once the page
            // fragment has created its view.
            body[0] = activity.findViewById(R.id.article_web_view);
            return body[0] != null && Shadows.shadowOf(body[0]).getLastLoadDataWithBaseURL() != null;
        });
        String html = Shadows.shadowOf(body[0]).getLastLoadDataWithBaseURL().data;
        // The whole HTML is the failure message, so a mismatch shows what was loaded.
        assertTrue(html, html.contains(article.title));
        activity.finish();
    }

    @Test
    public void videoArticleShowsTheVideoCarousel() throws Exception {
        Intent intent = new Intent(app, ArticleDetailActivity.class)
                .putExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID, "1010")
                .putExtra(ArticleDetailActivity.EXTRA_IS_TABOOLA_ORGANIC, true);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        waitFor("video carousel", () -> {
            RecyclerView carousel = activity.findViewById(R.id.recommended_videos_list);
            // The list counts as filled only with more than one item, so a single entry does not
            // end the wait.
            return carousel != null && carousel.getAdapter() != null && carousel.getAdapter().getItemCount() > 1;
        });
        activity.finish();
    }

    @Test
    public void browserScreenLoadsTheUrl() throws Exception {
        // A page served by the local server, so loading it needs no outside network.
        String url = "http://localhost:" + ContentServer.PORT + "/pages/live-tv.html";
        Intent intent = new Intent(app, BrowserActivity.class).putExtra("url", url);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // A short idle lets the fragment transaction commit. No server answer is awaited, because
        // only the requested URL is checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.nbcLayout);
        // The message prints the actual fragment, or "null", when the type check fails.
        assertTrue(String.valueOf(fragment), fragment instanceof BrowserFragment);
        WebView webView = fragment.getView().findViewById(R.id.web_view);
        // startsWith lets the loaded URL extend the given one while still requiring it as a
        // prefix.
        assertTrue(Shadows.shadowOf(webView).getLastLoadedUrl(), Shadows.shadowOf(webView).getLastLoadedUrl().startsWith(url));
        activity.finish();
    }
}
