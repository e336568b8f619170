/*
 * Each test starts SettingsActivity through its companion intent after the served manifest is
 * stored, so the links it opens point at the local content server's pages. Clicks are followed by
 * reading the shadow application's started-activity queue in order, and assertBrowser consumes one
 * entry per link. setUp also registers a mail handler so the feedback row has an app to send to,
 * and tearDown stops the server.
 */
package com.cylara.news.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.cylara.news.AppTestSupport;
import com.cylara.news.R;
import com.cylara.news.activity.BrowserActivity;
import com.cylara.news.model.manifest.Manifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import localserver.ContentServer;

/**
 * The settings screen's legal links, feedback e-mail and ongoing-notification interval, with the
 * manifest the app loaded at start.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsLinksTest {

    /**
     * Every served URL starts with this base; the legal page paths below are appended to it.
     */
    private static final String BASE = "http://localhost:" + ContentServer.PORT;

    private ContentServer server;
    private ShadowApplication app;

    @Before
    public void setUp() throws IOException {
        server = ContentServer.start();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // The manifest is saved before any activity starts, so the settings rows read their links
        // from it.
        Manifest manifest = AppTestSupport.storeServedManifest();
        // the device's mail app
        AppTestSupport.addMailApp();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Built with the intent from SettingsActivity.Companion.getIntent, then idled so posted setup
     * work finishes before views are used.
     */
    private SettingsActivity start() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.Companion.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void legalLinksOpenInTheAppAndFeedbackGoesByMail() {
        SettingsActivity activity = start();

        // Each click queues one BrowserActivity intent, which is checked before the next click so
        // the queue order matches the clicks.
        activity.findViewById(R.id.terms_of_service).performClick();
        assertBrowser(BASE + "/pages/terms-of-service.html", activity.getString(R.string.terms_of_service));
        activity.findViewById(R.id.privacy_policy).performClick();
        assertBrowser(BASE + "/pages/privacy-policy.html", activity.getString(R.string.privacy_policy));
        activity.findViewById(R.id.do_not_sell_my_personal_info).performClick();
        assertBrowser(BASE + "/pages/do-not-sell.html", activity.getString(R.string.your_privacy_choices));
        activity.findViewById(R.id.closed_captioning_faq).performClick();
        assertBrowser(BASE + "/pages/closed-captioning-faq.html", activity.getString(R.string.closed_captioning));

        activity.findViewById(R.id.general_feedback).performClick();
        Intent mail = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the prefix is checked, so anything after the address, such as query parameters,
        // does not matter.
        assertTrue(mail.getDataString(), mail.getDataString().startsWith("mailto:feedback@example.org"));
        // The mail body must carry the app version name, 6.17 here.
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("6.17"));
    }

    @Test
    public void chosenIntervalIsKeptAndShown() {
        SettingsActivity activity = start();
        ((SwitchCompat) activity.findViewById(R.id.ongoing_notification_switch)).setChecked(true);

        // With the notification switched on, the interval row opens a choice dialog; the idle lets
        // it show before it is read.
        activity.findViewById(R.id.alert_weather_notification_interval).performClick();
        ShadowLooper.idleMainLooper();
        String[] labels = activity.getResources().getStringArray(R.array.ongoing_notification_choices);
        int[] minutes = activity.getResources().getIntArray(R.array.interval_times);
        // last is labels.length - 1, and since the arrays are parallel, minutes[last] is the value
        // that choice must store.
        int last = labels.length - 1;       // not the default
        // clickOnItem on the latest dialog picks that entry as a user tap would.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(last);
        ShadowLooper.idleMainLooper();

        assertEquals(minutes[last], new AppSettings(activity).getOnGoingNotificationRefreshInterval());
        TextView current = activity.findViewById(R.id.alert_weather_notification_interval_current);
        assertEquals(labels[last], current.getText().toString());
    }

    /**
     * Takes the next queued activity, so calls must follow the click order; the url extra holds
     * the page and the Settings extra holds its title.
     */
    private void assertBrowser(String url, String title) {
        Intent intent = app.getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("Settings"));
    }
}
