// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
package com.urbanairship.push;

/** Told about every push the SDK receives. */
public interface PushListener {
    void onPushReceived(PushMessage message, boolean notificationPosted);
}
