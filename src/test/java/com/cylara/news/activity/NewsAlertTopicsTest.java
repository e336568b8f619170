/*
 * Drives the News Alerts screen the way a user reaches it: it opens Settings and taps the News
 * Alerts entry. It then checks each topic switch against two stores, the push channel's tags and
 * the userPreferenceEnable column of the Room Tag table. The first test toggles switches one at a
 * time and waits on Room after each tap, then reopens the screen to see the choices restored. The
 * second turns notifications off through the shadow NotificationManager and expects a locked
 * switch and a permission dialog. Helpers find a switch by its label text by walking the view
 * tree, and read Room directly with SQL.
 */
package com.cylara.news.activity;

import static com.cylara.news.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;
import com.cylara.news.data.room.NbcRoomDatabase;
import com.cylara.news.fragment.NbcNotificationPermissionDialog;
import com.cylara.news.settings.SettingsActivity;
import com.urbanairship.UAirship;
import com.urbanairship.channel.AirshipChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The user picks and drops news-alert topics on the News Alerts screen (Settings > News Alerts):
 * the push channel's tags and the Room tags follow, and the screen opened again shows the choice;
 * with notifications off the topics are locked and a tap asks for notifications.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewsAlertTopicsTest {

    @Test
    public void pickedAndDroppedTopicsReachThePushChannelAndStayChosen() throws Exception {
        // The channel belongs to the Airship singleton shared across the app, so its tags already
        // reflect start-up work; waitFor polls because that work finishes asynchronously.
        AirshipChannel channel = UAirship.shared().getChannel();
        // at start the app puts every topic of this release on the push channel
        waitFor("start-up tags " + channel.getTags(), () ->
                channel.getTags().containsAll(Arrays.asList("news", "weather", "local", "investigations")));

        NewsAlertsActivity screen = openFromSettings();
        // one tap at a time, as a user taps: each choice is written to Room on its own thread
        topic(screen, "Local News").performClick();      // drop
        // Each wait on Room ends before the next tap, which keeps the writes in order; row ids 3
        // and 4 are the ones this test pairs with Local News and Investigations.
        waitFor("local dropped in Room", () -> Boolean.FALSE.equals(userChoice(3)));
        topic(screen, "Investigations").performClick();  // drop
        waitFor("investigations dropped in Room", () -> Boolean.FALSE.equals(userChoice(4)));
        topic(screen, "Local News").performClick();      // pick again
        waitFor("local picked in Room", () -> Boolean.TRUE.equals(userChoice(3)));
        // Channel tags are read only after the last Room write lands: local, dropped and then
        // picked again, is back, and investigations stays off.
        assertTrue(channel.getTags().contains("local"));
        assertFalse(channel.getTags().contains("investigations"));
        screen.finish();

        // A new activity opened from Settings must rebuild the switch states from stored choices;
        // Breaking News, never tapped, must still be checked.
        NewsAlertsActivity again = openFromSettings();
        assertTrue(topic(again, "Local News").isChecked());
        assertFalse(topic(again, "Investigations").isChecked());
        assertTrue(topic(again, "Breaking News").isChecked());
        again.finish();
    }

    @Test
    public void withNotificationsOffTopicsAreLockedAndTheAppAsksToTurnThemOn() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow makes the NotificationManager report notifications as disabled for the app.
        Shadows.shadowOf(manager).setNotificationsEnabled(false);
        NewsAlertsActivity screen = openFromSettings();
        Switch local = topic(screen, "Local News");
        assertFalse(local.isEnabled());

        ((View) local.getParent()).performClick();   // the user taps the topic's row
        // The main looper is paused, so it must run the queued work before the dialog can be found
        // by its tag.
        ShadowLooper.idleMainLooper();
        assertNotNull(screen.getSupportFragmentManager()
                .findFragmentByTag(NbcNotificationPermissionDialog.class.getSimpleName()));
        screen.finish();
    }

    /**
     * Builds Settings, taps News Alerts, and asserts that the fired intent targets
     * NewsAlertsActivity. It then builds that activity from the same intent, so any extras reach
     * the screen as they would in the app. It returns only once the list has an adapter and four
     * rows, and it finishes Settings first.
     */
    private NewsAlertsActivity openFromSettings() throws InterruptedException {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Work queued during setup runs first, so the News Alerts entry is ready to receive the
        // click.
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.news_alerts).performClick();
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewsAlertsActivity.class.getName(), next.getComponent().getClassName());
        NewsAlertsActivity screen = Robolectric.buildActivity(NewsAlertsActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.tags_recycler_view);
        waitFor("topic rows", () -> list.getAdapter() != null && list.getChildCount() == 4);
        settings.finish();
        return screen;
    }

    /**
     * When no switch with that label is shown, it fails with the topic name as the message, so
     * callers never get null.
     */
    private static Switch topic(NewsAlertsActivity screen, String name) {
        Switch found = find(screen.findViewById(R.id.tags_recycler_view), name);
        assertNotNull(name, found);
        return found;
    }

    /**
     * Walks depth-first and checks the view itself before its children; it returns the first
     * Switch whose text equals name, or null when none does.
     */
    private static Switch find(View view, String name) {
        if (view instanceof Switch && name.contentEquals(((Switch) view).getText())) {
            return (Switch) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Switch found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user's choice kept in the Room Tag table, or null when the tag is not stored. */
    private static Boolean userChoice(int id) {
        // Reads through Room's open helper with plain SQL, bypassing any DAO; try-with-resources
        // closes the cursor on every path.
        try (Cursor c = NbcRoomDatabase.getInstance().getOpenHelper().getReadableDatabase()
                .query("SELECT userPreferenceEnable FROM Tag WHERE id = ?", new Object[] {id})) {
            // Any nonzero stored integer counts as picked. A missing row gives null, which both
            // Boolean.TRUE.equals and Boolean.FALSE.equals reject, so the waits keep polling.
            return c.moveToFirst() ? c.getInt(0) != 0 : null;
        }
    }
}
