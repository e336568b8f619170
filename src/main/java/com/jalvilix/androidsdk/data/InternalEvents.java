/*
 * Holds only types, no state: the event names, and the listener interface that takes one of them
 * with a Bundle of extras, keyed as each constant's comment says, and answers with a boolean.
 */
package com.jalvilix.androidsdk.data;

import android.os.Bundle;

/**
 * Events the SDK's parts send each other through JalvilixSDK.publishInternalEvent; the app never
 * sees them.
 */
public class InternalEvents {

    public enum InternalEvent {
        /** An Adobe Pass command for the AdobePass manager: "command" and optional "commandExtra" bundle. */
        HANDLE_ADOBE_COMMAND,
        /** The VPAID player reported an ad-free pod: the pod ends and content resumes. */
        EVENT_AD_FREE_POD,
        /** A playable finished loading; "url" holds the play URL. */
        EVENT_PLAYABLE_LOADED,
        /** A new program started on a live stream; "program" holds its JSON. */
        EVENT_PROGRAM_CHANGED
    }

    public interface InternalEventListener {
        boolean onInternalEvent(InternalEvent event, Bundle extras);
    }
}
