/*
 * Opens SearchActivity as the side menu does and fires queries with the IME search action, as the
 * keyboard would. Results come from the local content server into a RecyclerView, and text reads
 * the first row's views while polling. The test then taps the single result and follows the
 * started intent into ArticleDetailActivity, whose web view must load the story.
 */
package com.cylara.news.activity.search;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.ArticleDetailActivity;
import com.cylara.news.api.ApiClient;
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
 * Searching the news against the local content server: a word no story holds, a word one story
 * holds, and opening that story from the results.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchActivityTest {

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // The manifest is stored before the search runs so the app's API calls resolve against the
        // local server.
        Manifest manifest = AppTestSupport.storeServedManifest();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void searchFindsTheStoryThatHoldsTheWordAndOpensIt() throws Exception {
        // the drawer's Search entry
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.Companion.getIntent(app, "side menu")).setup().get();
        EditText field = search.findViewById(R.id.search_text);
        RecyclerView results = search.findViewById(R.id.search_results);
        TextView count = search.findViewById(R.id.search_results_count);

        field.setText("zeppelin");
        // onEditorAction hands the search action to the field's listener without a keyboard.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty state is drawn as the list's first row, so it is read through text just like a
        // result.
        waitFor("no results", () -> text(results, R.id.search_no_results).equals("No results found."));
        // With no hits the count line is hidden.
        assertEquals(View.GONE, count.getVisibility());

        field.setText("lighthouse");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The same field is reused; the wait ends only once the new result has replaced the
        // empty-state row.
        waitFor("one result", () -> text(results, R.id.search_title).equals("Historic Lighthouse Reopens After Restoration"));
        assertEquals(1, results.getAdapter().getItemCount());
        // A single hit is counted as "1 results", and the text is matched exactly.
        assertEquals("1 results", count.getText().toString());

        results.getChildAt(0).performClick();
        final Intent[] next = new Intent[1];
        waitFor("article opened", () -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ArticleDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // The story's id travels as a string extra, and 1005 is the id the lighthouse result must
        // carry.
        assertEquals("1005", next[0].getStringExtra(ArticleDetailActivity.EXTRA_ARTICLE_ID));
        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, next[0]).setup().get();
        ViewPager pager = article.findViewById(R.id.view_pager);
        // The body web view sits in a pager page and may not exist yet. The check waits for the
        // pager's adapter, then the view, then HTML loaded with a base URL that holds the
        // headline.
        waitFor("story body", () -> {
            WebView body = article.findViewById(R.id.article_web_view);
            return pager.getAdapter() != null && body != null
                    && Shadows.shadowOf(body).getLastLoadDataWithBaseURL() != null
                    && Shadows.shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Historic Lighthouse Reopens After Restoration");
        });
        article.finish();
        search.finish();
    }

    /** The text of the first shown row's view with this id, or "" while there is none. */
    private static String text(RecyclerView list, int id) {
        if (list.getChildCount() == 0) return "";
        TextView view = list.getChildAt(0).findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
