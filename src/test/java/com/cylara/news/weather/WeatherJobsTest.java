/*
 * Exercises the weather tab of HomeActivity under Robolectric with a paused main looper, against a
 * local ContentServer that each test starts and stops. setUp stores the served manifest, loads the
 * navigation from it and creates the default places, all before any activity is built. Every test
 * goes through openWeatherTab, which clicks the tab and polls until a WeatherFragment shows the
 * expected place name and some temperature. The tests then read the screen as text through
 * text()/collect(), or find a row by its label with withText(). Activities the app starts are only
 * recorded, so each test builds the started activity itself from the recorded intent.
 */
package com.cylara.news.weather;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.data.room.model.weather.City;
import com.cylara.news.data.room.model.weather.TwcLocation;
import com.cylara.news.enums.TwcLocationType;
import com.cylara.news.model.manifest.Manifest;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.utils.LocationUtils;
import com.cylara.news.weather.forecast.WeatherFragment;
import com.cylara.news.weather.forecast.WeatherListFragment;
import com.cylara.news.weather.forecast.daily.DayForecastDetailActivity;
import com.cylara.news.weather.interactiveradar.settings.MapLayerSettingsFragment;
import com.wsi.mapsdk.map.WSIMapView;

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
 * The weather tab of the home screen against the local content server: the forecast of the selected
 * location, stepping to the next saved location, a day's detail, and the radar with its layers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WeatherJobsTest {

    /**
     * Started for each test; tearDown stops it unless start() threw.
     */
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        Manifest manifest = AppTestSupport.storeServedManifest();
        AppTestSupport.loadServedNavigation(manifest);
        // the default places onboarding keeps: the current location and the market's, selected
        LocationUtils.getInstance().createDefaultTwcLocations();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** Home with the weather tab tapped; returns its WeatherFragment once the forecast shows. */
    private WeatherFragment openWeatherTab(HomeActivity activity, String title) throws InterruptedException {
        // The tab button may not be in the view tree right after setup(), so the test waits for it
        // before clicking.
        waitFor("weather tab", () -> activity.findViewById(R.id.home_type_weather) != null);
        activity.findViewById(R.id.home_type_weather).performClick();
        // A one-slot holder lets the polled lambda pass the fragment it found back out.
        WeatherFragment[] weather = new WeatherFragment[1];
        waitFor("forecast of " + title, () -> {
            // The fragment list is searched again on every check, because the WeatherFragment may
            // be added or replaced between checks.
            weather[0] = AppTestSupport.findFragment(activity.getSupportFragmentManager().getFragments(),
                    WeatherFragment.class);
            // A fragment whose view is not created yet counts as not ready, rather than causing a
            // failure.
            if (weather[0] == null || weather[0].getView() == null) return false;
            TextView name = weather[0].getView().findViewById(R.id.location_name);
            // Ready means the title matches exactly and the visible text holds a degree sign, that
            // is, a temperature has been bound. For example, title Miami with the fields still
            // empty keeps waiting.
            return name != null && name.getText().toString().equals(title) && text(weather[0].getView()).contains("°");
        });
        // Returns the fragment from the last check, the one that passed.
        return weather[0];
    }

    @Test
    public void weatherTabShowsTheForecastOfTheSelectedPlace() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WeatherFragment weather = openWeatherTab(activity, "Miami");
        // text() collects only visible TextViews, so hidden values cannot satisfy the checks
        // below.
        String shown = text(weather.getView());
        // Miami of the content server: 84 degrees, partly cloudy
        assertTrue(shown, shown.contains("84°") && shown.contains("Partly Cloudy"));
        // the forecast came from the four weather requests for the market's place
        assertTrue(String.valueOf(server.log), server.log.toString().contains("/twc/v3/wx/forecast/daily/"));
    }

    @Test
    public void headerStepsToTheOtherSavedPlaceAndADayOpensItsDetail() throws Exception {
        // a saved place besides the market one
        TwcLocation orlando = new TwcLocation(TwcLocationType.TWC_LOCATION);
        City city = new City();
        city.id = "orlando-fl-us";
        city.name = "Orlando";
        city.stateAbbr = "FL";
        city.latitude = "28.54";
        city.longitude = "-81.38";
        orlando.setCity(city);
        orlando.setAddedWhen(System.currentTimeMillis());
        // The place is stored before HomeActivity is built, so the header already holds two places
        // when the tab opens.
        LocationUtils.getInstance().storeLocation(orlando);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WeatherFragment weather = openWeatherTab(activity, "Miami");
        // saved places come before the market's in the header's order
        View previous = weather.getView().findViewById(R.id.previous_button);
        // Polls hasOnClickListeners rather than clicking at once, because the button does nothing
        // until a listener is attached.
        waitFor("previous enabled", previous::hasOnClickListeners);
        previous.performClick();
        // Both the new title and Orlando's 86° must show, so a header that switched before its
        // forecast arrived keeps the test waiting.
        waitFor("Orlando forecast", () -> {
            TextView name = weather.getView().findViewById(R.id.location_name);
            return name.getText().toString().equals("Orlando, FL") && text(weather.getView()).contains("86°");
        });

        // a tap on the second day of the daily list opens its detail with the days of Orlando
        WeatherListFragment list = (WeatherListFragment) weather.getChildFragmentManager()
                .findFragmentByTag(WeatherListFragment.class.getSimpleName());
        // The list fragment is looked up by a tag equal to its simple class name; its RecyclerView
        // holds the forecast rows.
        RecyclerView rows = list.getView().findViewById(R.id.weather_list);
        // The adapter reports which row holds the day forecasts. Scrolling there makes the
        // RecyclerView lay that row out, since findViewHolderForAdapterPosition gives null for
        // rows that are not laid out.
        int position = list.getAdapter().getDayForecastPosition();
        rows.scrollToPosition(position);
        RecyclerView[] days = new RecyclerView[1];
        waitFor("daily list", () -> {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
            // The row's itemView is itself a RecyclerView of days, hence the cast.
            days[0] = holder == null ? null : (RecyclerView) holder.itemView;
            // At least three laid-out children are needed before getChildAt(2) can be taken.
            return days[0] != null && days[0].getChildCount() > 2;
        });
        days[0].getChildAt(2).performClick();
        // HomeActivity's shadow holds the intent the day tap recorded; the detail activity is
        // built from that intent, so its extras choose the day.
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DayForecastDetailActivity.class.getName(), detail.getComponent().getClassName());
        DayForecastDetailActivity dayActivity = Robolectric.buildActivity(DayForecastDetailActivity.class, detail)
                .setup().get();
        // Runs the main looper over 500 ms of simulated time, so work the detail screen posted
        // with delays runs before its text is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        String shown = text(dayActivity.getWindow().getDecorView());
        // Orlando's second day: high 93
        assertTrue(shown, shown.contains("93°"));
    }

    @Test
    public void radarLayerPanelTurnsALayerOn() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WeatherFragment weather = openWeatherTab(activity, "Miami");
        WSIMapView map = activity.findViewById(R.id.radar_map_view);
        // Polls the map's own isReady. The latitude assertion that follows allows 0.5 degrees
        // around 25.77, so any point near the default place passes.
        waitFor("radar ready", map::isReady);
        // the radar is centred on the selected place
        assertEquals(25.77, map.getWsiMap().getCameraPosition().getTarget().getLatitude(), 0.5);

        // the layer icon of the radar header opens the layer panel
        View layerIcon = activity.findViewById(R.id.imgLayer);
        layerIcon.performClick();
        MapLayerSettingsFragment[] panel = new MapLayerSettingsFragment[1];
        // The panel is looked for among the WeatherFragment's child fragments, and it also needs a
        // created view.
        waitFor("layer panel", () -> {
            panel[0] = AppTestSupport.findFragment(weather.getChildFragmentManager().getFragments(),
                    MapLayerSettingsFragment.class);
            return panel[0] != null && panel[0].getView() != null;
        });
        RecyclerView layers = panel[0].getView().findViewById(R.id.map_layer_settings_recycler_view);
        View[] row = new View[1];
        int[] position = {0};
        waitFor("Satellite row", () -> {
            if (layers.getAdapter() == null || layers.getAdapter().getItemCount() == 0) return false;
            // Each check scrolls to the next adapter position, wrapping with %, so rows are bound
            // in turn until one showing Satellite is laid out. With 5 items, for example, the
            // positions go 0, 1, 2, 3, 4, 0. withText sees only rows that are currently laid out.
            layers.scrollToPosition(position[0]++ % layers.getAdapter().getItemCount());
            row[0] = withText(layers, "Satellite");
            return row[0] != null;
        });
        // The matched view is a label; the click goes to the enclosing view with id layerView,
        // found by walking up the parents.
        View tapped = row[0];
        while (tapped.getId() != R.id.layerView) tapped = (View) tapped.getParent();
        tapped.performClick();
        // Runs the work the click posted to the main looper before the active layer is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Satellite", map.getWsiMap().getActiveRasterLayer().getName());
    }

    public interface Io<T> {
        T get();
    }

    /** A database read, off the main thread as the app does it. */
    public static <T> T io(Io<T> read) {
        // The same off-thread read as in the alerts test: a one-slot array carries the result,
        // join makes it visible, and an exception inside read leaves it null.
        Object[] out = new Object[1];
        Thread t = new Thread(() -> out[0] = read.get());
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        @SuppressWarnings("unchecked") T value = (T) out[0];
        return value;
    }

    /**
     * Searches depth first, parent before children, and returns the first TextView whose trimmed
     * text equals the given text, ignoring case. Unlike text(), it does not check visibility.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so a visible child of a GONE parent
        // adds nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        // Every TextView adds a line, empty ones included; buttons are TextViews, so their labels
        // appear too.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
