/*
 * Fetches a SMIL video description from the local content server through Retrofit with the app's
 * converter, then plays its HLS stream with NbcPlayer under Robolectric. A listener records every
 * playback state and fails the test on any reported error. A caption listener joins each list of
 * cues into one string. The test first loops on the real clock until state 4 appears, since
 * loading happens off the main thread, then advances the paused looper clock to reach a caption
 * and the end of the 45-second stream.
 */
package com.cylara.news.nbcplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.cylara.news.api.VideoApiService;
import com.cylara.news.api.factory.VideoSmilXmlConverterFactory;
import com.cylara.news.model.Video;
import com.google.android.exoplayer.text.Cue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.ContentServer;
import retrofit2.Retrofit;

/**
 * An article video from the local content server: its SMIL feed through the app's converter, then the
 * app's player over the HLS stream, with captions from the text stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticleVideoPlaybackTest {
    private ContentServer server;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void smilVideoPlaysToTheEndWithCaptions() throws Exception {
        // The base URL ends in a slash so Retrofit resolves the service's relative paths under
        // /video/; the SMIL converter turns the XML reply into a Video.
        VideoApiService service = new Retrofit.Builder()
                .baseUrl("http://localhost:" + ContentServer.PORT + "/video/")
                .addConverterFactory(VideoSmilXmlConverterFactory.create())
                .build().create(VideoApiService.class);
        // execute() runs the call synchronously on the test thread; body() is null for an
        // unsuccessful reply, which the next assert catches.
        Video video = service.getVideo("v1010").execute().body();
        assertNotNull(video);
        assertTrue(video.url, video.url.endsWith("/video/stream/sample.m3u8"));
        // The duration stays the raw string from the feed; the player's own 45000 ms duration is
        // checked separately once it is ready.
        assertEquals("45000ms", video.duration);

        List<Integer> states = new ArrayList<>();
        List<String> captions = new ArrayList<>();
        NbcPlayer player = new NbcPlayer(NbcPlayerUtils.getRendererBuilder(
                RuntimeEnvironment.getApplication(), 2, "uid:hls:applemaster", video));
        player.addListener(new NbcPlayer.Listener() {
            @Override public void onStateChanged(boolean playWhenReady, int playbackState) {
                states.add(playbackState);
            }

            // Rethrowing turns any error the player reports into a failed test.
            @Override public void onError(Exception e) {
                throw new AssertionError(e);
            }

            @Override public void onVideoSizeChanged(int width, int height, int rotation, float ratio) {
            }
        });
        player.setCaptionListener(cues -> {
            StringBuilder text = new StringBuilder();
            // Cues shown together are joined with no separator, so one caption becomes one list
            // entry compared whole against the expected line.
            for (Cue cue : cues) text.append(cue.text);
            captions.add(text.toString());
        });
        player.setSelectedTrack(2, 0);
        player.prepare();
        player.setPlayWhenReady(true);

        // the stream is loaded on a worker thread, then the player becomes ready on the main looper
        long deadline = System.currentTimeMillis() + 10_000;
        // The loop is bounded by 10 seconds of wall time; each pass runs due main-looper tasks and
        // sleeps 20 ms so the loading thread can post its results.
        while (!states.contains(4) && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(states.toString(), states.contains(4));
        assertEquals(45_000, player.getDuration());
        // Advancing the looper clock by one second delivers the caption expected at the start of
        // the stream.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(captions.toString(), captions.contains("Bayside Local News"));

        // Advancing by 45 seconds, the full duration, plays to the end, so the last recorded state
        // must be 5 and the position must equal the 45000 ms duration.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(5, (int) states.get(states.size() - 1));
        assertEquals(45_000, player.getCurrentPosition());
        player.release();
    }
}
