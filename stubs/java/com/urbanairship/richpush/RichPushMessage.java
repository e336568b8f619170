// Stand-in for the Urban Airship (Airship) 13 SDK (not served by any registry here): only what this app calls.
package com.urbanairship.richpush;

import android.os.Bundle;

/** One inbox message. */
public class RichPushMessage {
    private final RichPushInbox inbox;
    private final String messageId;
    private final String title;
    private final long sentDateMS;
    private final Bundle extras;
    volatile boolean read;

    RichPushMessage(RichPushInbox inbox, String messageId, String title, long sentDateMS, Bundle extras, boolean read) {
        this.inbox = inbox;
        this.messageId = messageId;
        this.title = title;
        this.sentDateMS = sentDateMS;
        this.extras = extras;
        this.read = read;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public long getSentDateMS() {
        return sentDateMS;
    }

    /** The message's extra key/value strings. */
    public Bundle getExtras() {
        return new Bundle(extras);
    }

    public boolean isRead() {
        return read;
    }

    public void markRead() {
        if (!read) {
            // Only the local store changes here; the SDK's inbox also reports read state to the
            // Airship server.
            inbox.markRead(this);
        }
    }
}
