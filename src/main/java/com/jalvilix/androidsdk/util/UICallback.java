/*
 * Every view event goes through one method, keyed by enum constant. The extras Bundle is null for
 * events that carry nothing, as the video view's taps and ad button show.
 */
package com.jalvilix.androidsdk.util;

import android.os.Bundle;

/**
 * Events the player's views (video, control bar, captions) send to the SDK. Extras by event:
 * SEEK_REQUEST "seekPosition" (ms); CC_BUTTON_CLICK "fromUser"; DIALOG_BUTTON_CLICK "positive" plus
 * the dialog's own arguments; VIDEO_VIEW_SIZE_CHANGED "width"/"height".
 */
public interface UICallback {

    enum UIEvent {
        PLAY_BUTTON_CLICK,
        GO_LIVE_REQUEST,
        CC_BUTTON_CLICK,
        FULLSCREEN_BUTTON_CLICK,
        SEEK_REQUEST,
        UI_INTERRACT,
        CONTROL_BAR_AUTO_HIDE_CHANGED,
        OVERLAY_BUTTON_CLICK,
        VIDEO_VIEW_TAPPED,
        VIDEO_VIEW_SIZE_CHANGED,
        AD_FULLSCREEN_BUTTON_CLICK,
        DIALOG_BUTTON_CLICK,
        CAPTIONS_LOADED
    }

    void onUIEvent(UIEvent event, Bundle extras);
}
