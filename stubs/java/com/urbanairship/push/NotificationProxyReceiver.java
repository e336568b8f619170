// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
// Receives the open/dismiss intents of the notifications PushManager posts (must be declared in the manifest:
// <receiver android:name="com.urbanairship.push.NotificationProxyReceiver" android:exported="false"/>).
package com.urbanairship.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.urbanairship.UAirship;

public class NotificationProxyReceiver extends BroadcastReceiver {
    static final String ACTION_OPENED = "com.urbanairship.push.ACTION_NOTIFICATION_OPENED";
    static final String ACTION_DISMISSED = "com.urbanairship.push.ACTION_NOTIFICATION_DISMISSED";
    static final String EXTRA_PUSH_BUNDLE = "com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE";
    static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !UAirship.isFlying()) {
            return;
        }
        Bundle pushBundle = intent.getBundleExtra(EXTRA_PUSH_BUNDLE);
        NotificationInfo info = new NotificationInfo(new PushMessage(pushBundle),
                intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1));
        PushManager pushManager = UAirship.shared().getPushManager();
        // Only open and dismiss arrive here; Airship's receiver also handles action button taps
        // and runs the push's actions.
        if (ACTION_OPENED.equals(intent.getAction())) {
            pushManager.onNotificationOpened(info);
        } else if (ACTION_DISMISSED.equals(intent.getAction())) {
            pushManager.onNotificationDismissed(info);
        }
    }
}
