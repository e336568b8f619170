/*
 * A seek bar built from an inflated layout of four parts: progress, secondary progress, thumb and
 * an ad marker holder. Progress is kept as a percentage clamped to 0–100. It is shown by scaling
 * the progress view horizontally from its left edge and moving the thumb to the same fraction of
 * that view's width. Touches on the root set the value and report start, change and stop to an
 * optional listener. Programmatic setProgress calls are dropped while a touch is being tracked, so
 * playback updates can't pull the bar away from the user's finger. After a size change, progress
 * and ad markers are re-applied on the main looper 50 ms later.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvilix.androidsdk.R;
import com.jalvilix.androidsdk.util.AnvtLog;

import java.lang.ref.WeakReference;

/**
 * Customized seekbar with functionality for the ad markers.
 */
public class JalvilixSeekBarUI extends RelativeLayout implements JalvilixSeekBarUI2 {
    private static final String TAG = "JalvilixSeekBarUI";

    /**
     * Ordinals index partViews, and count sizes that array, so adding a constant here grows the
     * array automatically.
     */
    private enum SeekBarPart {
        PROGRESS,
        SECONDARY_PROGRESS,
        THUMB,
        MARKER_HOLDER;

        static int count(){
            return values().length;
        }
    }

    /**
     * Held weakly; setAdMarkers and onSizeChanged log and do nothing once it has been cleared.
     */
    private WeakReference<Context> contextRef;

    /**
     * Percentage, 0 to 100 after clampProgress; onStopTrackTouchEvent reports it and onSizeChanged
     * re-applies it.
     */
    private float progress = 0f;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean tracking = false;
    private View [] partViews = new View[SeekBarPart.count()];
    /**
     * The last non-null markers, kept so onSizeChanged can lay them out again at the new width.
     */
    private double [] adMarkers;
    /**
     * Created on first use and then shared by every marker ImageView.
     */
    private RelativeLayout.LayoutParams markerParams = null;

    //JalvilixSeekBarUIListener provides callbacks for touch actions on the seekbar.
    private JalvilixSeekBarUIListener listener;

    public JalvilixSeekBarUI(Context context) {
        super(context);
        initViews(context);
    }

    public JalvilixSeekBarUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public JalvilixSeekBarUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void setJalvilixSeekBarUIListener(JalvilixSeekBarUIListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        contextRef = new WeakReference<>(context);
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.seekbar, null);
        partViews[SeekBarPart.PROGRESS.ordinal()] = rootView.findViewById(R.id.progress);
        partViews[SeekBarPart.SECONDARY_PROGRESS.ordinal()] = rootView.findViewById(R.id.secondaryProgress);
        partViews[SeekBarPart.THUMB.ordinal()] = rootView.findViewById(R.id.thumb);
        partViews[SeekBarPart.MARKER_HOLDER.ordinal()] = rootView.findViewById(R.id.markerHolder);

        View progressBar = partViews[SeekBarPart.PROGRESS.ordinal()];
        // A left-edge pivot makes setScaleX shrink the bar toward its left. The default centre
        // pivot would make it grow from the middle.
        progressBar.setPivotX(0);
        progressBar.setPivotY(0);

        View secondaryProgressBar = partViews[SeekBarPart.SECONDARY_PROGRESS.ordinal()];
        secondaryProgressBar.setPivotX(0);
        secondaryProgressBar.setPivotY(0);

        // Touches anywhere on the inflated root reach onTouch.
        rootView.setOnTouchListener(this);
        addView(rootView);
    }

    @Override
    public void setProgress(float progress) {
        // Not from the user, so no change event fires, and the call is ignored while tracking.
        updateProgress(progress, false);
    }

    private void updateProgress(float progress, boolean fromUser) {
        // For example, a playback update of 30 during a drag at 70 returns here and leaves the bar
        // at 70.
        if (tracking && !fromUser) {
            return;
        }
        // The bar is redrawn only when the clamped value differs from the stored one.
        if (clampProgress(progress)) {
            applyProgressToPart(SeekBarPart.PROGRESS, this.progress, fromUser);
        }
    }

    /**
     * Clamps, stores and reports whether the value changed. For example, 130 becomes 100 and
     * returns true, but returns false if progress was already 100.
     */
    private boolean clampProgress(float progress){
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }

        if (progress != this.progress) {
            this.progress = progress;
            return true;
        }
        return false;
    }

    /**
     * ratio = percent / 100, so 40 scales the bar to 0.4. getWidth is the unscaled layout width,
     * so it stays valid for thumb placement after scaling.
     */
    private synchronized void applyProgressToPart(SeekBarPart part, float percent, boolean fromUser){
        View partView = partViews[part.ordinal()];
        if (partView != null) {
            float ratio = percent/100;
            partView.setScaleX(ratio);

            if (part == SeekBarPart.PROGRESS) {
                positionThumb(partView.getWidth(), SeekBarPart.THUMB, ratio);
            }

            // Only touch-driven updates fire onProgressChangeEvent, carrying the stored progress.
            if (fromUser) {
                onProgressChangeEvent(progress);
            }
        }
    }

    /**
     * Moves the given part, the thumb here, to width * ratio in the parent's coordinates; for
     * example, width 300 and ratio 0.5 give x = 150.
     */
    private void positionThumb(int width, SeekBarPart part, float ratio){
        View progressView = partViews[part.ordinal()];
        if (progressView != null) {
            progressView.setX(width*ratio);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Set before the first seek so playback calls to setProgress are ignored for the whole
            // drag.
            tracking = true;
            onStartTrackTouchEvent();
            seekToTouch(event);
        } else if (action == MotionEvent.ACTION_MOVE ) {
            seekToTouch(event);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The listener gets the final value before tracking is cleared.
            onStopTrackTouchEvent(progress);
            tracking = false;
        }
        // Returning true on ACTION_DOWN is what makes the later MOVE and UP events arrive.
        return true;
    }

    private void seekToTouch(MotionEvent event) {
        View progressBar = partViews[SeekBarPart.PROGRESS.ordinal()];
        int progressWidth = progressBar.getWidth();

        float touchX = event.getX();

        // For example, touchX 150 on a 300-pixel bar gives 50. With a width of 0, a positive touch
        // gives infinity, which clamps to 100.
        float percent = (float)touchX/(float)progressWidth*100;
        if (clampProgress(percent)) {
            applyProgressToPart(SeekBarPart.PROGRESS, progress, true);
        }
    }

    @Override
    public void onStartTrackTouchEvent() {
        if(null != listener) {
            listener.onStartTrackTouchEvent();
        }
    }

    @Override
    public void onStopTrackTouchEvent(float progress) {
        if(null != listener) {
            listener.onStopTrackTouchEvent(progress);
        }
    }

    @Override
    public void onProgressChangeEvent(float progress) {
        if(null != listener) {
            listener.onProgressChangeEvent(progress);
        }
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        // Platform levels up to JELLY_BEAN use setBackgroundDrawable; newer ones use
        // setBackground. The same split applies to the other two drawable setters.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            partViews[SeekBarPart.PROGRESS.ordinal()].setBackgroundDrawable(drawable);
        } else {
            partViews[SeekBarPart.PROGRESS.ordinal()].setBackground(drawable);
        }
    }

    @Override
    public void setSecondaryProgressDrawable(Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            partViews[SeekBarPart.SECONDARY_PROGRESS.ordinal()].setBackgroundDrawable(drawable);
        } else {
            partViews[SeekBarPart.SECONDARY_PROGRESS.ordinal()].setBackground(drawable);
        }
    }

    @Override
    public void setThumbDrawable(Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            partViews[SeekBarPart.THUMB.ordinal()].setBackgroundDrawable(drawable);
        } else {
            partViews[SeekBarPart.THUMB.ordinal()].setBackground(drawable);
        }    }

    @Override
    public void setAdMarkers(double[] markers) {
        // A cleared context is checked before the markers, so a null array is not stored either
        // way.
        Context context = contextRef.get();
        if (context == null) {
            AnvtLog.e(TAG, "Context is released. setAdMarkers() fails. ");
            return;
        }

        if (null == markers) {
            // A null array returns before removeAllViews, so any markers already drawn stay.
            return;
        }

        adMarkers = markers;

        RelativeLayout markerHolder = (RelativeLayout) partViews[SeekBarPart.MARKER_HOLDER.ordinal()];
        // Clearing first makes repeated calls, including the one from onSizeChanged, replace
        // markers rather than stack them.
        markerHolder.removeAllViews();
        // Pixels per percent of the secondary progress view. For example, 400 pixels gives 4, so a
        // marker at 25 lands at x = 100.
        float totalWidth = (float) (partViews[SeekBarPart.SECONDARY_PROGRESS.ordinal()].getWidth()/100.0);

        if (markerParams == null){
            markerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            markerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }

        for (double marker : markers) {
            ImageView markerView = new ImageView(context);
            markerView.setLayoutParams(markerParams);
            markerView.setImageResource(R.drawable.ad_marker);
            // Sets the marker image's left edge, not its centre, at the computed position.
            markerView.setX((float)(totalWidth*marker));
            markerHolder.addView(markerView);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Context context = contextRef.get();
        if (context == null) {
            AnvtLog.e(TAG, "Context is released. onSizeChanged() fails. ");
            return;
        }

        /* Re-apply progress and ad markers shortly after the size change. */
        Handler handler = new Handler(context.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls applyProgressToPart directly, so it runs even during a drag and fires no
                // change event.
                applyProgressToPart(SeekBarPart.PROGRESS, progress, false);
                // With no markers stored yet, adMarkers is null and setAdMarkers returns early.
                setAdMarkers(adMarkers);
            }
        }, 50);
    }
}
