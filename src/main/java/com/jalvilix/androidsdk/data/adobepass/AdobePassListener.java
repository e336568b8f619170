/*
 * The type of AdobePassBase.listener; data holds the extras that AdobePassEvents lists for the
 * event.
 */
package com.jalvilix.androidsdk.data.adobepass;

import android.os.Bundle;

/**
 * Receives the AdobePass manager's events on the main thread; returns whether it handled them.
 */
public interface AdobePassListener {
    boolean onAdobePassEvent(AdobePassEvents.AdobePassEvent event, Bundle data);
}
