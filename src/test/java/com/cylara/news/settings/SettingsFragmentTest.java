/*
 * Builds SettingsActivity with Robolectric and idles the main looper so the fragment is attached
 * and bound, then drives the rows with clicks and switch changes. Each assertion reads back
 * through a fresh AppSettings on the same context, so it checks what was stored rather than what
 * the view shows. Started screens are read from the ShadowActivity's queues, and receiveResult
 * stands in for the sign-in screen finishing with a result.
 */
package com.cylara.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cylara.news.R;
import com.cylara.news.activity.NewsAlertsActivity;
import com.cylara.news.activity.TwcAlertsActivity;
import com.cylara.news.tve.login.TveLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings screen as SettingsActivity hosts it: rows of fragment_settings bound to AppSettings,
 * the alert screens, the TV-provider sign-in and the version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Shared start-up for both tests; the idle lets posted fragment work finish before any view is
     * looked up.
     */
    private SettingsActivity start() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void rowsReflectAndStoreTheSettings() {
        SettingsActivity activity = start();
        AppSettings settings = new AppSettings(activity);
        // The fragment is found by its simple class name used as tag, so null here means the host
        // never added it.
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SettingsFragment.class.getSimpleName());
        assertNotNull(fragment);

        TextView version = activity.findViewById(R.id.app_version);
        // The version row formats the app's version name into feedback_app_version; 6.17 is the
        // version name this build carries.
        assertEquals(activity.getString(R.string.feedback_app_version, "6.17"), version.getText().toString());
        TextView tveLogin = activity.findViewById(R.id.tve_login);
        assertEquals(activity.getString(R.string.login), tveLogin.getText().toString());

        SwitchCompat autoPlay = activity.findViewById(R.id.video_auto_play);
        // Whatever value is stored, the switch must mirror it, and one click must invert it.
        boolean before = settings.isVideoAutoPlayEnabled();
        assertEquals(before, autoPlay.isChecked());
        autoPlay.performClick();
        assertEquals(!before, settings.isVideoAutoPlayEnabled());

        // Celsius then Fahrenheit, so each click is shown to store its own unit whatever the
        // starting value was.
        activity.findViewById(R.id.celsius_button).performClick();
        assertFalse(settings.isFahrenheitEnabled());
        activity.findViewById(R.id.fahrenheit_button).performClick();
        assertTrue(settings.isFahrenheitEnabled());

        SwitchCompat ongoing = activity.findViewById(R.id.ongoing_notification_switch);
        // setChecked fires the switch's change listener just as a tap would, and that listener is
        // what stores the setting.
        ongoing.setChecked(true);
        assertTrue(settings.isOnGoingNotificationEnabled());
        TextView interval = activity.findViewById(R.id.alert_weather_notification_interval_current);
        int minutes = settings.getOnGoingNotificationRefreshInterval();
        int[] choices = activity.getResources().getIntArray(R.array.interval_times);
        String[] labels = activity.getResources().getStringArray(R.array.ongoing_notification_choices);
        // interval_times and ongoing_notification_choices are parallel arrays: the loop finds the
        // stored minutes' position, and the label at that position is what the row must show. If
        // the stored value is absent, the loop runs past the end and throws
        // ArrayIndexOutOfBoundsException, failing the test.
        int index = 0;
        while (choices[index] != minutes) index++;
        assertEquals(labels[index], interval.getText().toString());
        ongoing.setChecked(false);
        assertFalse(settings.isOnGoingNotificationEnabled());
        // With the notification off, the interval row shows the off text instead of an interval
        // label.
        assertEquals(activity.getString(R.string.off_text), interval.getText().toString());
    }

    @Test
    public void entriesOpenTheirScreens() {
        SettingsActivity activity = start();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        activity.findViewById(R.id.news_alerts).performClick();
        assertEquals(NewsAlertsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.weather_location_alerts).performClick();
        assertEquals(TwcAlertsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tve_login).performClick();
        // The sign-in screen is started for a result, so it appears in the for-result queue and
        // not the plain one.
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(TveLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // A good sign-in turns the row into sign-out.
        shadow.receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
        assertTrue(new AppSettings(activity).isTveAuthenticated());
        TextView tveLogin = activity.findViewById(R.id.tve_login);
        assertEquals(activity.getString(R.string.logout), tveLogin.getText().toString());
    }
}
