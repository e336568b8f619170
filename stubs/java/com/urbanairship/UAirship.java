// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
// Plain local work: the channel id and tags, push settings and the inbox are kept in SharedPreferences;
// pushes come in through push.fcm.AirshipFirebaseIntegration. There is no Airship server.
package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;
import com.urbanairship.richpush.RichPushInbox;

public class UAirship {

    private static volatile UAirship sharedAirship;

    private final Application application;
    private final AirshipChannel channel;
    private final PushManager pushManager;
    private final RichPushInbox inbox;

    private UAirship(Application application) {
        this.application = application;
        Context context = application.getApplicationContext();
        channel = new AirshipChannel(context);
        pushManager = new PushManager(context);
        inbox = new RichPushInbox(context);
    }

    /** Takes off once per Application (a new Application, as in a fresh test, gets a fresh instance). */
    public static void takeOff(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("Application argument must not be null");
        }
        UAirship airship;
        synchronized (UAirship.class) {
            // A later takeOff with another Application replaces the instance here; Airship logs an
            // error and keeps the first.
            if (sharedAirship != null && sharedAirship.application == application) {
                return;
            }
            airship = new UAirship(application);
            sharedAirship = airship;
        }
        // Only a channel id is made here; Airship also loads its config and registers the channel
        // with its servers.
        airship.channel.createIfNeeded();
    }

    public static boolean isFlying() {
        return sharedAirship != null;
    }

    public static UAirship shared() {
        UAirship airship = sharedAirship;
        if (airship == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return airship;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public RichPushInbox getInbox() {
        return inbox;
    }
}
