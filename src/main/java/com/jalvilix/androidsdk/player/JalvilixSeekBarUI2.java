/*
 * Defines what the control bar needs from any seek bar. The bar pushes progress and part drawables
 * in. The seek bar, being its own touch listener, turns touches into start, move and stop calls
 * and forwards them to the one listener set on it. Progress and ad marker positions are
 * percentages of the bar, not times.
 */
package com.jalvilix.androidsdk.player;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The seek bar contract the control bar works with: progress in percent (0..100), part drawables,
 * ad markers in percent of the bar, and touch tracking reported to a listener.
 */
public interface JalvilixSeekBarUI2 extends View.OnTouchListener {

    /**
     * Touch tracking on the seek bar; progress is in percent.
     */
    interface JalvilixSeekBarUIListener {
        void onStartTrackTouchEvent();

        /**
         * The progress where the finger left the bar, in percent, so the receiver converts it to a
         * time itself.
         */
        void onStopTrackTouchEvent(float progress);

        void onProgressChangeEvent(float progress);
    }

    void setJalvilixSeekBarUIListener(JalvilixSeekBarUIListener listener);

    /** Forwarded to the listener: a drag started. */
    void onStartTrackTouchEvent();

    /** Forwarded to the listener: the drag ended at this progress. */
    void onStopTrackTouchEvent(float progress);

    /** Forwarded to the listener: the user moved the thumb. */
    void onProgressChangeEvent(float progress);

    /**
     * Same 0..100 scale as the listener's values.
     */
    void setProgress(float progress);

    void setProgressDrawable(Drawable drawable);

    void setSecondaryProgressDrawable(Drawable drawable);

    void setThumbDrawable(Drawable drawable);

    void setAdMarkers(double[] markers);
}
