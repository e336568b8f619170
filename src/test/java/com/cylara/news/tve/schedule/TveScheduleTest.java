/*
 * A Robolectric test of the full TV schedule screen against the local ContentServer. It stores a
 * call sign as the live TV screen would, opens the schedule, and finds the schedule request the
 * screen sent in the server log. It fetches that same request again to get the expected airings.
 * It then walks every row, skipping rows without a lock icon, and compares each show row in order
 * with the airings: its title, "on now" on the first, and whether its lock is shown.
 */
package com.cylara.news.tve.schedule;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.api.ApiClient;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.settings.AppSettings;
import com.cylara.news.utils.ManifestUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import localserver.ContentServer;

/**
 * The full TV schedule (the screen the schedule's "view all" row opens) for the station the live TV
 * screen last played: the airings of the next 24 hours from the schedule service, the one on now first,
 * with the lock on the shows a TV-provider sign-in is needed for.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TveScheduleTest {

    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        Manifest manifest = AppTestSupport.storeServedManifest();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void fullScheduleListsTheStationsAiringsWithLocks() throws Exception {
        // the call sign the live TV screen stored for the station it played
        new AppSettings(app).setTveCallSign("KTDO");
        // The log size is noted before the screen opens, so only requests made after this point
        // are searched.
        int before = server.log.size();
        TveScheduleActivity activity = Robolectric.buildActivity(TveScheduleActivity.class,
                TveScheduleActivity.getIntent(app)).setup().get();
        RecyclerView list = activity.findViewById(R.id.schedule_list);
        waitFor("schedule", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        String request = null;
        // The last matching line is kept, so the schedule request sent most recently is the one
        // replayed.
        for (String line : server.log.subList(before, server.log.size())) {
            if (line.contains("/gracenote/")) request = line;
        }
        assertNotNull(server.log.toString(), request);
        // The screen must ask for the airings of this exact station id from the stored call sign,
        // with a start time in the query.
        assertTrue(request, request.startsWith("GET /gracenote/stations/42935/airings?startDateTime="));
        JSONArray airings;
        // substring(4) drops the leading "GET " of the log line, so the logged path and query can
        // be requested again from the same server.
        try (InputStream in = new URL("http://localhost:" + ContentServer.PORT + request.substring(4)).openStream()) {
            airings = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertTrue(airings.length() > 10);

        // rows: the airings, with a day separator before each new day
        int shows = 0;
        // Each position is scrolled to and laid out before its holder is fetched; rows with no
        // holder or no lock view are skipped and do not use up an airing.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null || holder.itemView.findViewById(R.id.authenticatedLock) == null) continue;
            TextView title = holder.itemView.findViewById(R.id.title);
            TextView time = holder.itemView.findViewById(R.id.time);
            String expected = airings.getJSONObject(shows).getJSONObject("program").getString("title");
            assertEquals(expected, title.getText().toString());
            if (shows == 0) assertEquals(activity.getString(R.string.on_now), time.getText().toString());
            // no provider chosen: locked unless the show is one the manifest leaves open (news, weather)
            boolean open = expected.contains("News") || expected.contains("Weather");
            // A lock is invisible, not gone, on an open show, and visible on any other; the title
            // is the assertion message, so a failure names the show.
            assertEquals(expected, open ? View.INVISIBLE : View.VISIBLE,
                    holder.itemView.findViewById(R.id.authenticatedLock).getVisibility());
            shows++;
        }
        // Every airing the service returned must have produced exactly one show row, in the same
        // order.
        assertEquals(airings.length(), shows);
    }
}
