/*
 * Opens the developer settings activity and lays out its preference RecyclerView by hand so rows
 * get bound. It then finds the Ad test mode row by its text, clicks it, and reads the stored value
 * from the shared preferences file named by database_name.
 */
package com.cylara.news.settings.dev;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The developer settings screen of debug builds: its preference list, kept in the app's settings file. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DevelopmentSettingsTest {

    @Test
    public void opensWithItsPreferencesAndKeepsAChoice() {
        Context context = RuntimeEnvironment.getApplication();
        DevelopmentSettingsActivity activity = Robolectric.buildActivity(DevelopmentSettingsActivity.class,
                DevelopmentSettingsActivity.Companion.getIntent(context)).setup().get();
        ShadowLooper.idleMainLooper();

        // recycler_view is the id that the androidx preference library gives its list.
        RecyclerView list = activity.findViewById(androidx.preference.R.id.recycler_view);
        assertNotNull(list);
        // The list is measured and laid out explicitly at 1080 by 8000 pixels, tall enough that
        // the row with the wanted text is bound and can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, "Ad test mode", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!found.isEmpty());

        View row = found.get(0);
        // The match is the title text; climbing parents reaches the clickable row that toggles the
        // preference.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
        // The key is read with a default of false, so true shows the click stored the choice.
        assertTrue(context.getSharedPreferences(context.getString(R.string.database_name), Context.MODE_PRIVATE)
                .getBoolean("pref_dev_mps_test_mode", false));
    }
}
