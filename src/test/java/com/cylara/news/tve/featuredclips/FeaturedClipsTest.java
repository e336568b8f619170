/*
 * A Robolectric test of the featured clips screen against the local ContentServer. It first
 * fetches the manifest's featured-clips feed directly, and that list of articles is the expected
 * content. The test then checks the screen's row count and the last row's title, taps that row,
 * and follows the started intent into VideoDetailActivity. There it expects the title and a server
 * request for the clip's video.
 */
package com.cylara.news.tve.featuredclips;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.VideoDetailActivity;
import com.cylara.news.api.ApiClient;
import com.cylara.news.model.Article;
import com.cylara.news.model.ItemModule;
import com.cylara.news.model.NavigationMenuModule;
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
 * The featured clips screen (what the preview's "view all" row opens): every clip of the manifest's
 * featured-clips feed; tapping one opens the video page, which loads that clip.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeaturedClipsTest {

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        // The server must be up before storeServedManifest, and tearDown stops it only if start
        // succeeded.
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        Manifest manifest = AppTestSupport.storeServedManifest();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void featuredClipsListTheFeedAndPlayTheTappedClip() throws Exception {
        // The request runs synchronously on the test thread through the app's own API client,
        // using the feed address from the stored manifest; the first module is taken to be the
        // item module holding the clips.
        NavigationMenuModule feed = ApiClient.INSTANCE.getNbcApiService()
                .getArticles(ManifestUtils.getInstance().getManifest().getTve().getFeaturedClipsApi()).execute().body();
        ItemModule clips = (ItemModule) feed.modules.get(0);

        FeaturedClipsActivity activity = Robolectric.buildActivity(FeaturedClipsActivity.class,
                FeaturedClipsActivity.getIntent(app)).setup().get();
        RecyclerView list = activity.findViewById(R.id.featured_clips_list);
        waitFor("clips", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(clips.getAllArticles().size(), list.getAdapter().getItemCount());

        int last = list.getAdapter().getItemCount() - 1;
        // The last row is used because it has to be scrolled into place first, and the looper step
        // lets the RecyclerView lay it out before its holder is looked up.
        list.scrollToPosition(last);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(last);
        Article clip = clips.getArticle(last);
        assertEquals(clip.title, ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        row.itemView.performClick();

        // Tapping the row starts VideoDetailActivity, and its intent is taken from the activity's
        // shadow to build that screen.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), started.getComponent().getClassName());
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, started).setup().get();
        assertEquals(clip.title, ((TextView) video.findViewById(R.id.title)).getText().toString());
        // The video page has to request the tapped clip by its ext id; finishing the activity
        // afterwards closes the video page.
        waitFor("clip's video in " + server.log, () -> server.log.toString().contains("/video/" + clip.getExtId()));
        video.finish();
    }
}
