/*
 * Opens VideoDetailActivity the way a featured-clips tile does, using an article fetched from the
 * local server through the app's own API client. Playback is then checked through NbcVideoLayout
 * and its first child, NbcVideoView. Paused looper mode lets the test advance the clock with
 * idleFor and compare the clip's position before and after.
 */
package com.cylara.news.activity;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.api.ApiClient;
import com.cylara.news.model.Article;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.utils.ManifestUtils;
import com.cylara.news.view.NbcVideoLayout;
import com.cylara.news.view.NbcVideoView;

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
import java.time.Duration;

import localserver.ContentServer;

/**
 * A featured clip opens on the video page, plays on its own, and the controller's play/pause button pauses and
 * resumes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoDetailPlaybackTest {

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        // The served manifest is stored so that ManifestUtils can supply the content URL below.
        Manifest manifest = AppTestSupport.storeServedManifest();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void clipPlaysOnOpenAndPausesAndResumesFromTheControls() throws Exception {
        String contentUrl = ManifestUtils.getInstance().getManifest().getAppBaseUrls().getContentUrl("1040");
        // execute runs the call synchronously on the test thread; its body is the article model
        // the activity is opened with.
        Article clip = ApiClient.INSTANCE.getNbcApiService().getArticle(contentUrl).execute().body();
        assertNotNull(clip);
        // as a featured-clips tile opens it
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
                VideoDetailActivity.getIntent(app, clip, "tve_featured", "tve-featured-clips", null)).setup().get();
        NbcVideoLayout player = activity.findViewById(R.id.video_layout);
        // A position past zero shows that playback is actually advancing, not just requested;
        // server.log in the message shows the requests if the wait fails.
        waitFor("playback in " + server.log, () -> player.isPlaying()
                && ((NbcVideoView) player.getChildAt(0)).getCurrentPosition() > 0);
        assertFalse(player.isAdPlaying());
        NbcVideoView video = (NbcVideoView) player.getChildAt(0);

        // a tap on the picture shows the controls; their play/pause button pauses the clip ...
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.findViewById(R.id.pause).performClick();
        assertTrue(player.isPaused());
        int pausedAt = video.getCurrentPosition();
        // Two seconds of main-looper time pass, and a paused clip must keep exactly the same
        // position.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(pausedAt, video.getCurrentPosition());

        // ... and resumes it from where it stopped
        player.findViewById(R.id.pause).performClick();
        assertTrue(player.isPlaying());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the resume, two more seconds must add at least 2000 ms, which shows playback went
        // on from pausedAt rather than restarting at zero.
        assertTrue(video.getCurrentPosition() >= pausedAt + 2000);
        activity.finish();
    }
}
