// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
// Hands FCM tokens and messages to the SDK. (com.urbanairship.push.fcm.R comes from the app's aapt run.)
package com.urbanairship.push.fcm;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import java.util.Map;

public class AirshipFirebaseIntegration {

    private AirshipFirebaseIntegration() {
    }

    /** A new FCM token: the channel registration is updated. Nothing happens before take-off. */
    public static void processNewToken(Context context) {
        if (UAirship.isFlying()) {
            UAirship.shared().getChannel().updateRegistration();
        }
    }

    /** Delivers an FCM message on the calling thread. Nothing happens before take-off. */
    public static void processMessageSync(Context context, RemoteMessage message) {
        if (message == null || !UAirship.isFlying()) {
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        UAirship.shared().getPushManager().processPush(new PushMessage(bundle));
    }
}
