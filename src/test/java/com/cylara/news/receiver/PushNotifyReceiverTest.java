/*
 * Calls PushNotifyReceiver.onReceive directly with hand-built intents and reads the result from
 * the shadow application's queue of started activities, so no broadcast delivery or looper is
 * involved. The plain Application config keeps the app's own application class out of these tests.
 */
package com.cylara.news.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cylara.news.activity.SplashActivity;
import com.cylara.news.activity.TwcNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A tapped weather-alert notification's broadcast opens SplashActivity with the TWC alert fields flagged as an
 * alert; other actions open nothing (a tapped news push goes end to end in NewsPushTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotifyReceiverTest {

    @Test
    public void weatherAlertOpensSplashFlaggedAsAlert() {
        Application app = RuntimeEnvironment.getApplication();
        // The action is the one the receiver matches, and the extras are what it must copy onward;
        // typ 2 is only passed through and checked unchanged.
        Intent intent = new Intent(app, PushNotifyReceiver.class)
                .setAction("TWC_NOTIFICATION_ACTION")
                .putExtra("typ", "2")
                .putExtra("ALERT_MESSAGE", "Flood warning");

        new PushNotifyReceiver().onReceive(app, intent);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The ALERT extra is read with a default of false, so true proves the receiver set it.
        assertTrue(started.getBooleanExtra(TwcNotificationActivity.ALERT, false));
        assertEquals("2", started.getStringExtra("typ"));
        assertEquals("Flood warning", started.getStringExtra("ALERT_MESSAGE"));
    }

    @Test
    public void otherActionsOpenNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // An intent with an unmatched action and no extras must start nothing, so the queue stays
        // empty and returns null.
        new PushNotifyReceiver().onReceive(app, new Intent("SOMETHING_ELSE"));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
