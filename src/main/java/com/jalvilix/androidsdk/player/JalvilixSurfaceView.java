/*
 * Hosts an ExoPlayer view with its built-in controls off and sizes it to fit the video inside this
 * frame. The owner reports the decoded size through setVideoSize, which asks for a new layout.
 * onMeasure then shrinks one side of the child so the picture keeps its ratio, and the child's
 * CENTER gravity keeps it centred, leaving bars on the free sides. A zero in either dimension
 * makes the child fill the frame.
 */
package com.jalvilix.androidsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

/**
 * The surface the video is shown on: hosts the player's view, keeps it at the video's aspect
 * ratio (letter- or pillar-boxed inside this view) and hides the player's built-in controls.
 */
public class JalvilixSurfaceView extends FrameLayout {
    private final SimpleExoPlayerView playerView;
    private int videoWidth;
    private int videoHeight;

    public JalvilixSurfaceView(Context context) {
        this(context, null);
    }

    public JalvilixSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JalvilixSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerView = new SimpleExoPlayerView(context);
        playerView.setUseController(false);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Shows the given player here; null detaches the current one.
     */
    public void setPlayer(SimpleExoPlayer player) {
        playerView.setPlayer(player);
    }

    /**
     * The size of the decoded video in pixels; 0 for unknown, which fills the view.
     */
    public void setVideoSize(int width, int height) {
        // Skips the relayout when the same size is reported again, so repeated reports cost
        // nothing.
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The frame's own size comes only from the parent's specs; the video size shapes just the
        // child.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childWidth = width;
        int childHeight = height;
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            // Fit inside: 1280x720 video in a 1000x1000 view gives 1000x562.
            if ((long) videoWidth * height > (long) width * videoHeight) {
                childHeight = (int) ((long) width * videoHeight / videoWidth);
            } else {
                childWidth = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        // EXACTLY forces the child to the computed box; FrameLayout's layout pass then places it
        // by the CENTER gravity set in the constructor.
        playerView.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.EXACTLY));
    }
}
