/*
 * Builds the whole video area in code and stacks the children in the order they are added. The
 * surface is at the bottom, then the logo, the spinner, one centred overlay image per overlay
 * type, the ad full-screen button at top right and the debug text on top. A 360 view made on first
 * use slips in just above the surface. The player drives what shows through resetVideo, showVideo,
 * play, pause, setBuffering and setAdPlaying, while the app's settings (icons, logo, limits) limit
 * what those calls can show. Taps, size changes and button presses all leave through fire, which
 * drops them while no UICallback is set or after release.
 */
package com.jalvilix.androidsdk.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.vr.sdk.widgets.video.VrVideoView;
import com.jalvilix.androidsdk.util.AnvtLog;
import com.jalvilix.androidsdk.util.UICallback;

import java.util.EnumMap;
import java.util.LinkedList;

/**
 * The video area of the player: the video surface, a buffering spinner, centred overlay buttons
 * (play, pause, error), the channel logo, a full-screen button shown during ads, a debug message
 * overlay and simple message dialogs. All children are built in code. Taps and button presses go to
 * the UICallback the player sets.
 */
public class JalvilixVideoUI extends RelativeLayout {
    private static final String TAG = "JalvilixVideoUI";

    private final JalvilixSurfaceView surfaceView;
    private final ProgressBar progressBar;
    private final ImageView logoView;
    private final ImageButton adFullScreenButton;
    private final TextView debugView;
    /**
     * Holds one image per enum constant, all filled in the constructor, so get never misses for a
     * listed type.
     */
    private final EnumMap<JalvilixPlayerUI.OverlayButtonTypes, ImageView> overlayButtons =
            new EnumMap<>(JalvilixPlayerUI.OverlayButtonTypes.class);
    /**
     * Locked on itself wherever it is read or changed; the text view itself is only updated
     * through refreshDebugView.
     */
    private final LinkedList<String> debugMessages = new LinkedList<>();
    private VrVideoView vrView;
    private UICallback listener;
    /**
     * The one dialog kept on screen; each show call dismisses the previous one first.
     */
    private AlertDialog dialog;

    /**
     * Once the list grows past this, the oldest messages are dropped.
     */
    private int maxDebugMessages = 30;
    /**
     * False once a null spinner drawable is set; every path that would show the spinner checks it.
     */
    private boolean progressIconEnabled = true;
    /**
     * The ad button shows through updateAdButton only while both this and adPlaying are true.
     */
    private boolean adFullScreenButtonEnabled = true;
    private boolean adPlaying;

    public JalvilixVideoUI(Context context) {
        this(context, null);
    }

    public JalvilixVideoUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JalvilixVideoUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        surfaceView = new JalvilixSurfaceView(context);
        // Added first, so it draws beneath every other child.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        logoView = new ImageView(context);
        logoView.setVisibility(View.GONE);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        LayoutParams centred = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centred.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, centred);

        // Every overlay type gets its hidden image here, so later visibility calls never meet a
        // missing entry.
        for (final JalvilixPlayerUI.OverlayButtonTypes type : JalvilixPlayerUI.OverlayButtonTypes.values()) {
            ImageView button = new ImageView(context);
            button.setVisibility(View.GONE);
            button.setImageDrawable(defaultOverlayIcon(context, type));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras = new Bundle();
                    // The enum name is the only extra, so the receiver tells overlays apart by
                    // that string.
                    extras.putString("type", type.toString());
                    fire(UICallback.UIEvent.OVERLAY_BUTTON_CLICK, extras);
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(button, params);
            overlayButtons.put(type, button);
        }

        adFullScreenButton = new ImageButton(context);
        adFullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        adFullScreenButton.setBackgroundColor(Color.TRANSPARENT);
        adFullScreenButton.setVisibility(View.GONE);
        adFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fire(UICallback.UIEvent.AD_FULLSCREEN_BUTTON_CLICK, null);
            }
        });
        LayoutParams topRight = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        topRight.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(adFullScreenButton, topRight);

        debugView = new TextView(context);
        debugView.setTextColor(Color.GREEN);
        debugView.setBackgroundColor(Color.argb(160, 0, 0, 0));
        debugView.setTextSize(10);
        debugView.setVisibility(View.GONE);
        addView(debugView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * PLAY and PAUSE get the platform media icons; every other type, ERROR included, gets the
     * alert icon.
     */
    private static Drawable defaultOverlayIcon(Context context, JalvilixPlayerUI.OverlayButtonTypes type) {
        int id;
        switch (type) {
            case PLAY:
                id = android.R.drawable.ic_media_play;
                break;
            case PAUSE:
                id = android.R.drawable.ic_media_pause;
                break;
            default:
                id = android.R.drawable.ic_dialog_alert;
                break;
        }
        // The two-argument getDrawable with a theme needs API 21 or later.
        return context.getResources().getDrawable(id, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires once per gesture, when the finger lifts, whether or not it moved first.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fire(UICallback.UIEvent.VIDEO_VIEW_TAPPED, null);
            performClick();
        }
        // Returning true claims the gesture from ACTION_DOWN on; returning false there would mean
        // no later ACTION_UP arrives.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Also fires on the first layout, when the old width and height are 0.
        Bundle extras = new Bundle();
        extras.putInt("width", w);
        extras.putInt("height", h);
        fire(UICallback.UIEvent.VIDEO_VIEW_SIZE_CHANGED, extras);
    }

    //
    // Public player API
    //

    public void setAdFullScreenButtonEnabled(boolean isAllowed) {
        // Re-evaluated at once, so turning this off during an ad hides the button right away.
        adFullScreenButtonEnabled = isAllowed;
        updateAdButton();
    }

    public void setAdFullScreenButtonVisibility(int visibility) {
        // Unlike updateAdButton, this ignores adPlaying, so it can show the button outside an ad.
        // The next setAdPlaying or setAdFullScreenButtonEnabled call overrides the result.
        adFullScreenButton.setVisibility(adFullScreenButtonEnabled ? visibility : View.GONE);
    }

    public void setChannelLogo(Bitmap logo, JalvilixPlayerUI.LogoPosition position, float alpha) {
        logoView.setImageBitmap(logo);
        logoView.setAlpha(alpha);
        // Builds fresh params each time, so alignment rules from an earlier position never pile
        // up.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 8dp in pixels: on a screen of density 2.0 that is 16px.
        int margin = Math.round(8 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        // A null position falls back to bottom right, the same result as the default branch.
        switch (position == null ? JalvilixPlayerUI.LogoPosition.BOTTOM_RIGHT : position) {
            case TOP_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case TOP_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case BOTTOM_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        logoView.setLayoutParams(params);
        // A null bitmap hides the logo, so this call also clears it.
        logoView.setVisibility(logo != null ? View.VISIBLE : View.GONE);
    }

    public void setChannelLogoVisibility(int visibility) {
        logoView.setVisibility(visibility);
    }

    public void setMaxNumDebugMessages(int max) {
        // Clamped to at least 1, then trimmed at once: lowering the limit from 30 to 5 drops the
        // 25 oldest messages.
        maxDebugMessages = Math.max(1, max);
        trimDebugMessages();
    }

    /**
     * A null icon means the overlay of that type is never shown.
     */
    public void setOverlayButtonIcon(JalvilixPlayerUI.OverlayButtonTypes type, Drawable icon) {
        ImageView button = overlayButtons.get(type);
        button.setImageDrawable(icon);
        // Only a null icon changes visibility; a new non-null icon leaves an overlay that is
        // already up showing the new picture.
        if (icon == null) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * A null drawable turns the buffering spinner off.
     */
    public void setProgressBarIcon(Drawable drawable) {
        progressIconEnabled = drawable != null;
        if (drawable != null) {
            // Leaves the spinner's visibility as it is; a new drawable does not show it by itself.
            progressBar.setIndeterminateDrawable(drawable);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setVideoViewSize(int width, int height) {
        // Reuses the params the constructor attached, so the RelativeLayout type stays. Values are
        // pixels or the MATCH_PARENT and WRAP_CONTENT constants.
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = width;
        params.height = height;
        surfaceView.setLayoutParams(params);
    }

    public void addDebugMessage(String debugMessage) {
        // Goes to the log only while AnvtLog debug output is on, but is always kept for the
        // overlay.
        AnvtLog.d(TAG, debugMessage);
        synchronized (debugMessages) {
            debugMessages.add(debugMessage);
            trimDebugMessages();
        }
        // The text view is only touched in the posted task on the UI thread, while the list itself
        // is guarded by its lock.
        post(new Runnable() {
            @Override
            public void run() {
                refreshDebugView();
            }
        });
    }

    /**
     * Shows a message with one button; the first text is the message, the second the button's
     * label. Pressing it sends DIALOG_BUTTON_CLICK with the arguments and "positive" true.
     */
    public void showMessageDialog(String title, String message, final Bundle args) {
        // Drops any dialog already up, so only one is tracked and dismissed later.
        dismissDialog();
        try {
            dialog = new AlertDialog.Builder(getContext())
                    .setMessage(title)
                    .setCancelable(true)
                    .setPositiveButton(message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            fireDialogResult(args, true);
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            AnvtLog.e(TAG, "Unable to show message: " + title);
        }
    }

    /**
     * Shows a question with Yes and No; the answer goes out as DIALOG_BUTTON_CLICK with
     * "positive".
     */
    public void showYesNoDialog(String message, final Bundle args) {
        dismissDialog();
        try {
            // Cancelling this dialog sends no event; only its two buttons report.
            dialog = new AlertDialog.Builder(getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            fireDialogResult(args, true);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            fireDialogResult(args, false);
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException | IllegalStateException e) {
            AnvtLog.e(TAG, "Unable to show question: " + message);
        }
    }

    public void toggleDebugMenu() {
        debugView.setVisibility(debugView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // Redraws after the flip because messages that arrived while the view was hidden were
        // never drawn.
        refreshDebugView();
    }

    public JalvilixSurfaceView getSurfaceView() {
        return surfaceView;
    }

    //
    // Player package
    //

    /**
     * The 360 view, made on first use and kept hidden until a 360 video needs it.
     */
    protected VrVideoView getVrView() {
        // Created only on the first call; later calls return the same view.
        if (vrView == null) {
            vrView = new VrVideoView(getContext());
            vrView.setVisibility(View.GONE);
            // Index 1 puts it right above the surface at index 0 and below the logo, spinner and
            // overlays, so those stay on top of 360 video.
            addView(vrView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return vrView;
    }

    /**
     * Back to the loading look: no picture, spinner on, overlays off.
     */
    protected void resetVideo() {
        // INVISIBLE rather than GONE, so the surface keeps its place in the layout while hidden.
        surfaceView.setVisibility(View.INVISIBLE);
        // A zero size makes the next measure fill the whole area until the new video reports its
        // size.
        surfaceView.setVideoSize(0, 0);
        hideOverlays();
        progressBar.setVisibility(progressIconEnabled ? View.VISIBLE : View.GONE);
    }

    protected void showVideo() {
        surfaceView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Clears only an error overlay; play and pause overlays stay as they were.
        setOverlayButtonVisibility(JalvilixPlayerUI.OverlayButtonTypes.ERROR, View.GONE);
    }

    protected boolean isOverlayButtonShown(JalvilixPlayerUI.OverlayButtonTypes type) {
        return overlayButtons.get(type).getVisibility() == View.VISIBLE;
    }

    protected void setOverlayButtonVisibility(JalvilixPlayerUI.OverlayButtonTypes type, int visibility) {
        ImageView button = overlayButtons.get(type);
        // Returns before touching anything else, so asking to show an overlay without an icon also
        // leaves the other overlays and the spinner alone.
        if (visibility == View.VISIBLE && button.getDrawable() == null) {
            return;
        }
        // All overlays and the spinner sit at the centre, so showing one hides the rest first.
        if (visibility == View.VISIBLE) {
            hideOverlays();
            progressBar.setVisibility(View.GONE);
        }
        button.setVisibility(visibility);
    }

    protected void play() {
        setOverlayButtonVisibility(JalvilixPlayerUI.OverlayButtonTypes.PLAY, View.GONE);
        setOverlayButtonVisibility(JalvilixPlayerUI.OverlayButtonTypes.PAUSE, View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    protected void pause() {
        // Through setOverlayButtonVisibility this also hides the spinner and every other overlay;
        // nothing changes if PLAY has no icon.
        setOverlayButtonVisibility(JalvilixPlayerUI.OverlayButtonTypes.PLAY, View.VISIBLE);
    }

    protected void setBuffering(boolean buffering) {
        // A buffering state leaves the spinner hidden when it has been turned off by a null
        // drawable.
        progressBar.setVisibility(buffering && progressIconEnabled ? View.VISIBLE : View.GONE);
    }

    protected void setAdPlaying(boolean adPlaying) {
        this.adPlaying = adPlaying;
        updateAdButton();
    }

    protected void onResume() {
        // Asks the surface to measure again against its current video size.
        surfaceView.requestLayout();
    }

    protected void setListener(UICallback listener) {
        this.listener = listener;
    }

    protected void release() {
        // After this, with the player detached and the listener cleared, no later tap, resize or
        // button press reaches the SDK.
        dismissDialog();
        surfaceView.setPlayer(null);
        listener = null;
    }

    private void updateAdButton() {
        adFullScreenButton.setVisibility(adPlaying && adFullScreenButtonEnabled ? View.VISIBLE : View.GONE);
    }

    private void hideOverlays() {
        for (ImageView button : overlayButtons.values()) {
            button.setVisibility(View.GONE);
        }
    }

    private void trimDebugMessages() {
        synchronized (debugMessages) {
            // Removes from the front, oldest first, until the size fits the limit.
            while (debugMessages.size() > maxDebugMessages) {
                debugMessages.removeFirst();
            }
        }
    }

    private void refreshDebugView() {
        // Skips building the text while hidden; toggleDebugMenu redraws when the view is shown.
        if (debugView.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Builds the text under the lock, so a message added meanwhile cannot break the iteration.
        synchronized (debugMessages) {
            for (String message : debugMessages) {
                text.append(message).append('\n');
            }
        }
        debugView.setText(text.toString());
    }

    private void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // window already gone
            }
            // Cleared even when dismiss threw, so the same dialog is never dismissed twice.
            dialog = null;
        }
    }

    private void fireDialogResult(Bundle args, boolean positive) {
        // Copies the caller's bundle, so adding "positive" never changes args, which the same
        // dialog reuses for both buttons.
        Bundle extras = args != null ? new Bundle(args) : new Bundle();
        extras.putBoolean("positive", positive);
        fire(UICallback.UIEvent.DIALOG_BUTTON_CLICK, extras);
    }

    private void fire(UICallback.UIEvent event, Bundle extras) {
        if (listener != null) {
            listener.onUIEvent(event, extras);
        }
    }
}
