/*
 * Sets up the served manifest, the default saved places, and a ManageLocationActivity opened
 * without auto-close. The screen is then driven by clicks, typed text and a synthetic swipe.
 * Outcomes are checked in two places: in the Room location table, read through io(), and in the
 * list rows visible on screen, found by place name. Only rows currently laid out as children of
 * the list can be found, and every UI step is awaited with waitFor because the list and the
 * searches update asynchronously.
 */
package com.cylara.news.activity;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.data.room.NbcRoomDatabase;
import com.cylara.news.data.room.model.weather.TwcLocation;
import com.cylara.news.enums.TwcLocationType;
import com.cylara.news.fragment.ManageLocationFragment;
import com.cylara.news.fragment.TwcLocationSearchFragment;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.utils.LocationUtils;
import com.cylara.news.viewholder.LocationViewHolder;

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
import java.util.concurrent.TimeUnit;

import localserver.ContentServer;

/**
 * Manage Locations against the local content server: a city found by name and added, a saved place made
 * the selected one, and a saved place swiped away, all kept in Room.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ManageLocationJobsTest {

    /**
     * The query that io() runs; it declares no checked exceptions.
     */
    interface Io<T> {
        T get();
    }

    private ContentServer server;
    /**
     * Built fresh in setUp, so each test starts on the list screen with the default places already
     * stored.
     */
    private ManageLocationActivity activity;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        Manifest manifest = AppTestSupport.storeServedManifest();
        // the default places onboarding keeps: the current location and the market's, selected
        LocationUtils.getInstance().createDefaultTwcLocations();
        Application app = RuntimeEnvironment.getApplication();
        // as the radar and the alert settings open it (the weather header opens it with auto-close)
        Intent intent = new Intent(app, ManageLocationActivity.class).putExtra("ARGS_IS_AUTO_CLOSE", false);
        // setup() runs after the default places are stored, so the list's first load includes
        // them.
        activity = Robolectric.buildActivity(ManageLocationActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void searchFindsACityByNameAndAddsItAsTheSelectedPlace() throws Exception {
        // The add row appears only once the list fragment has its view.
        waitFor("add row", () -> activity.findViewById(R.id.addLocation) != null);
        activity.findViewById(R.id.addLocation).performClick();
        TwcLocationSearchFragment[] search = new TwcLocationSearchFragment[1];
        // The search fragment is found anywhere in the fragment tree. It must have a view before
        // its fields can be read.
        waitFor("search screen", () -> {
            search[0] = AppTestSupport.findFragment(activity.getSupportFragmentManager().getFragments(),
                    TwcLocationSearchFragment.class);
            return search[0] != null && search[0].getView() != null;
        });
        EditText field = search[0].getView().findViewById(R.id.search_text);
        RecyclerView results = search[0].getView().findViewById(R.id.search_results);

        // a name no city has finds nothing
        field.setText("xyz");
        // Seeing "xyz" in the server's request log proves the search was sent. The extra second of
        // looper time then lets the answer be applied. Without both steps, the zero count could
        // pass before any search ran.
        waitFor("search for xyz", () -> server.log.toString().contains("xyz"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // This counts the adapter's items, not the laid-out children, so an empty result means no
        // items at all.
        assertEquals(0, results.getAdapter().getItemCount());

        field.setText("orl");
        // Exactly one visible result starting with "Orlando" is required, so "orl" must match only
        // that city in the served data.
        waitFor("Orlando found", () -> results.getChildCount() == 1
                && ((TextView) results.getChildAt(0).findViewById(R.id.location_search_result)).getText().toString()
                .startsWith("Orlando"));
        results.getChildAt(0).performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        // The confirmation sheet is a DialogFragment held by the search fragment's child fragment
        // manager, not by the activity's.
        waitFor("add sheet", () -> {
            sheet[0] = AppTestSupport.findFragment(search[0].getChildFragmentManager().getFragments(),
                    DialogFragment.class);
            return sheet[0] != null && sheet[0].getView() != null;
        });
        sheet[0].getView().findViewById(R.id.add_location).performClick();

        TwcLocation[] selected = new TwcLocation[1];
        // The database is polled until the added city is the selected place.
        waitFor("Orlando selected", () -> {
            selected[0] = io(() -> NbcRoomDatabase.getInstance().locationDao().findSelectedLocation());
            return selected[0] != null && "Orlando".equals(selected[0].getLocationName());
        });
        // A place added through search is stored with the TWC_LOCATION type.
        assertEquals(TwcLocationType.TWC_LOCATION, selected[0].getLocationTypeEnum());
        // back on the list, which shows the new place
        waitFor("list with Orlando", () -> {
            ManageLocationFragment list = AppTestSupport.findFragment(
                    activity.getSupportFragmentManager().getFragments(), ManageLocationFragment.class);
            // isResumed confirms that the search screen has closed and the list is in front again.
            return list != null && list.isResumed() && rowOf(activity, "Orlando") != null;
        });
    }

    @Test
    public void tappingASavedPlaceSelectsItAndSwipingRemovesIt() throws Exception {
        // Tampa is stored directly, with the city id that findById uses later to confirm its
        // removal.
        TwcLocation tampa = new TwcLocation(TwcLocationType.TWC_LOCATION);
        com.cylara.news.data.room.model.weather.City city = new com.cylara.news.data.room.model.weather.City();
        city.id = "tampa-fl-us";
        city.name = "Tampa";
        city.stateAbbr = "FL";
        city.latitude = "27.95";
        city.longitude = "-82.46";
        city.preferredZipCode = "33602";
        tampa.setCity(city);
        tampa.setAddedWhen(System.currentTimeMillis());
        // This is stored after the list is already open, so its row appears only once the screen
        // picks up the change; the wait below covers that.
        LocationUtils.getInstance().storeLocation(tampa);

        LocationViewHolder[] row = new LocationViewHolder[1];
        waitFor("Tampa row", () -> (row[0] = rowOf(activity, "Tampa")) != null);
        // The click goes to the foregroundView inside the row.
        row[0].itemView.findViewById(R.id.foregroundView).performClick();
        waitFor("Tampa selected", () -> {
            TwcLocation selected = io(() -> NbcRoomDatabase.getInstance().locationDao().findSelectedLocation());
            return selected != null && "Tampa".equals(selected.getLocationName());
        });

        // the list marks it selected; then the user swipes the row to the left
        waitFor("Tampa row marked", () -> (row[0] = rowOf(activity, "Tampa")) != null
                && row[0].getLocation().isSelectedLocation());
        swipeLeft(row[0].itemView);
        // Removal is confirmed by looking up the city id in Room until it returns null.
        waitFor("Tampa removed", () -> io(() -> NbcRoomDatabase.getInstance().locationDao().findById("tampa-fl-us")) == null);
        // the selection went back to the market's place
        TwcLocation selected = io(() -> NbcRoomDatabase.getInstance().locationDao().findSelectedLocation());
        // With the selected place removed, the selection falls to the MARKET-type place created in
        // setUp.
        assertEquals(TwcLocationType.MARKET, selected.getLocationTypeEnum());
        waitFor("row gone", () -> rowOf(activity, "Tampa") == null);
    }

    private static void swipeLeft(View row) {
        // Events go to the RecyclerView, so its touch handling sees the whole gesture. Coordinates
        // are in the list's space.
        RecyclerView list = (RecyclerView) row.getParent();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The vertical middle of the row, measured from the row's top inside the list.
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts at 90% of the row's width. For a width of 1000, the finger goes down at 900 and
        // moves in steps of 80 to 100, and the up event is also at 100.
        float x = row.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // In paused mode, idling advances SystemClock. Each move is therefore stamped 10 ms
            // after the previous one, and the gesture lasts about 100 ms.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x - i * row.getWidth() * 0.08f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x - row.getWidth() * 0.8f, y, 0));
    }

    private static LocationViewHolder rowOf(ManageLocationActivity activity, String name) {
        // Returns null until the list fragment has its view. It searches only attached children,
        // so rows scrolled off screen are not found.
        ManageLocationFragment fragment = AppTestSupport.findFragment(
                activity.getSupportFragmentManager().getFragments(), ManageLocationFragment.class);
        if (fragment == null || fragment.getView() == null) return null;
        RecyclerView list = fragment.getView().findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            // Holders whose location is not yet bound are skipped.
            if (holder instanceof LocationViewHolder && ((LocationViewHolder) holder).getLocation() != null
                    && name.equals(((LocationViewHolder) holder).getLocation().getLocationName())) {
                return (LocationViewHolder) holder;
            }
        }
        return null;
    }

    /** A database read, off the main thread as the app does it. */
    static <T> T io(Io<T> read) {
        Object[] out = new Object[1];
        // The test runs on the main looper's thread, where Room refuses queries unless the
        // database allows them. The read therefore runs on a fresh thread.
        Thread t = new Thread(() -> out[0] = read.get());
        t.start();
        try {
            // join waits for the query to finish, and it also makes the thread's write to out
            // visible to this thread.
            t.join();
        } catch (InterruptedException e) {
            // An interrupt while waiting turns into a test failure.
            throw new AssertionError(e);
        }
        // The cast is unchecked. It is correct as long as read returns a T, which Io's signature
        // ensures.
        @SuppressWarnings("unchecked") T value = (T) out[0];
        return value;
    }
}
