package com.cylara.news.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.cylara.news.activity.SplashActivity;
import com.cylara.news.activity.TwcNotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A tapped notification's broadcast opens SplashActivity with what the routing after start-up
 * reads: the Airship push bundle, or the TWC alert fields flagged as an alert.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotifyReceiverTest {

    @Test
    public void newsPushOpensSplashWithPushBundle() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle push = new Bundle();
        push.putString("com.urbanairship.push.ALERT", "Breaking");
        Intent intent = new Intent(app, PushNotifyReceiver.class)
                .setAction("URBAN_NOTIFICATION_ACTION")
                .putExtra("push_notification_content", push);

        new PushNotifyReceiver().onReceive(app, intent);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Breaking", started.getBundleExtra("push_notification_content")
                .getString("com.urbanairship.push.ALERT"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void weatherAlertOpensSplashFlaggedAsAlert() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PushNotifyReceiver.class)
                .setAction("TWC_NOTIFICATION_ACTION")
                .putExtra("typ", "2")
                .putExtra("ALERT_MESSAGE", "Flood warning");

        new PushNotifyReceiver().onReceive(app, intent);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(TwcNotificationActivity.ALERT, false));
        assertEquals("2", started.getStringExtra("typ"));
        assertEquals("Flood warning", started.getStringExtra("ALERT_MESSAGE"));
    }

    @Test
    public void otherActionsOpenNothing() {
        Application app = RuntimeEnvironment.getApplication();
        new PushNotifyReceiver().onReceive(app, new Intent("SOMETHING_ELSE"));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
