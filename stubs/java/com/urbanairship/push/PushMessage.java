// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
package com.urbanairship.push;

import android.os.Bundle;

/** A received push: the data bundle as delivered, with accessors for the keys the SDK reads. */
public class PushMessage {
    private static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    private static final String EXTRA_TITLE = "com.urbanairship.title";
    private static final String EXTRA_STYLE = "com.urbanairship.style";
    private static final String EXTRA_RICH_PUSH_ID = "_uamid";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle == null ? new Bundle() : new Bundle(pushBundle);
    }

    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    public String getTitle() {
        return pushBundle.getString(EXTRA_TITLE);
    }

    /** The style JSON of the notification (e.g. a big picture style), or null. */
    public String getStylePayload() {
        return pushBundle.getString(EXTRA_STYLE);
    }

    /** The id of the inbox message this push announces, or null. */
    public String getRichPushMessageId() {
        return pushBundle.getString(EXTRA_RICH_PUSH_ID);
    }

    /** A copy of the whole push data bundle. */
    public Bundle getPushBundle() {
        return new Bundle(pushBundle);
    }
}
