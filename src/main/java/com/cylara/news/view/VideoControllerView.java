/*
 * Inflates the control layout once and wires its buttons to the VideoPlayerControl set later,
 * passing share, full-screen and close clicks to outside listeners. show() moves this view into
 * the anchor, refreshes every icon, starts a main-thread progress loop and schedules the fade-out.
 * hide() removes it and cancels both messages. A seek-bar drag pauses the loop and keeps the
 * overlay open until the touch ends. Without a player, the icons fall back to their idle state.
 */
package com.cylara.news.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylara.news.R;
import com.cylara.news.utils.DateTimeUtils;

import java.lang.ref.WeakReference;

/**
 * Playback controls for the article video: play/pause, seek bar with times, closed captions,
 * mute, full screen, share and close. It is laid over its anchor view while shown and hides
 * itself after a few seconds without interaction.
 */
public class VideoControllerView extends FrameLayout {

    /**
     * What the controller needs from the video it controls.
     */
    public interface VideoPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        int getAudioSessionId();

        boolean isCCEnabled();

        void toggleCC();

        boolean isLiveVideo();

        boolean hasClosedCaptions();
    }

    public interface OnPauseResumeClickListener {
        void onPauseResumeClick();
    }

    /**
     * Delay in ms after a show() call or a button press before the FADE_OUT message hides the
     * controller.
     */
    private static final int DEFAULT_TIME_OUT = 3000;
    /**
     * Message codes for MessageHandler: FADE_OUT hides the view, and SHOW_PROGRESS refreshes the
     * bar and reposts itself while playing.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    private VideoPlayerControl player;
    private ViewGroup anchor;
    /**
     * Only show() and hide() change this flag. It records whether this view was added to the
     * anchor and gates the progress loop.
     */
    private boolean isShowing;
    /**
     * True from the start to the end of a seek-bar touch, so setProgress leaves the thumb under
     * the finger.
     */
    private boolean isDragging;
    private boolean isFullscreen;
    /**
     * Stored so that setProgress keeps the progress views hidden, because otherwise it would make
     * them visible again.
     */
    private boolean isErrorMode;

    /**
     * True while the user has paused the video with the pause button.
     */
    private boolean isPauseButtonEnabled;

    /**
     * The inflated layout is attached with explicit match-parent params, so the controls fill this
     * frame.
     */
    private final View root;
    private final ImageButton pauseButton;
    private final ImageButton ccButton;
    private final ImageButton muteButton;
    private final ImageButton fullScreenButton;
    private final ImageButton shareButton;
    private final ImageButton closeButton;
    private final SeekBar seekBar;
    private final TextView currentTime;
    private final TextView endTime;
    private final View bottomBar;

    private OnClickListener closedCaptionListener;
    private OnClickListener fullScreenListener;
    private OnClickListener shareListener;
    private OnPauseResumeClickListener onPauseResumeClickListener;

    private final MessageHandler handler = new MessageHandler(this);

    public VideoControllerView(Context context) {
        super(context);
        root = LayoutInflater.from(context).inflate(R.layout.video_controller_view, this, false);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pauseButton = root.findViewById(R.id.pause);
        ccButton = root.findViewById(R.id.enable_cc);
        muteButton = root.findViewById(R.id.mute);
        fullScreenButton = root.findViewById(R.id.full_screen);
        shareButton = root.findViewById(R.id.video_share);
        closeButton = root.findViewById(R.id.close);
        seekBar = root.findViewById(R.id.seekBar);
        currentTime = root.findViewById(R.id.time_current);
        endTime = root.findViewById(R.id.time);
        bottomBar = root.findViewById(R.id.controller_bottom_bar);

        // The pause, caption and mute clicks restart the auto-hide timer through show(). The
        // full-screen, close and share clicks below do not restart it.
        pauseButton.setOnClickListener(v -> {
            doPauseResume();
            show(DEFAULT_TIME_OUT);
        });
        ccButton.setOnClickListener(v -> {
            // Captions toggle only when the player has a caption track. The icon is then reread
            // from isCCEnabled rather than assumed to have flipped.
            if (player != null && player.hasClosedCaptions()) {
                player.toggleCC();
                updateClosedCaption();
            }
            // The listener tells the user when the video has no captions.
            if (closedCaptionListener != null) {
                closedCaptionListener.onClick(v);
            }
            show(DEFAULT_TIME_OUT);
        });
        muteButton.setOnClickListener(v -> {
            doMuteUnmute();
            show(DEFAULT_TIME_OUT);
        });
        fullScreenButton.setOnClickListener(v -> {
            if (fullScreenListener != null) {
                fullScreenListener.onClick(v);
            }
        });
        // Close goes to the full-screen listener as well. That listener receives the clicked view,
        // so it can tell the two buttons apart.
        closeButton.setOnClickListener(v -> {
            if (fullScreenListener != null) {
                fullScreenListener.onClick(v);
            }
        });
        shareButton.setOnClickListener(v -> {
            if (shareListener != null) {
                shareListener.onClick(v);
            }
        });
        seekBar.setOnSeekBarChangeListener(seekListener);
    }

    /**
     * Refreshes the play and caption icons at once so they match a player that is already playing
     * or already has captions on.
     */
    public void setVideoPlayerControl(VideoPlayerControl player) {
        this.player = player;
        updatePausePlay();
        updateClosedCaption();
    }

    /**
     * The controller is laid over this view while shown; null detaches it.
     */
    public void setAnchorView(ViewGroup view) {
        // When detaching, the view is hidden first so that it leaves the old anchor before the
        // reference to that anchor is dropped.
        if (view == null && anchor != null) {
            hide();
        }
        anchor = view;
    }

    public void setClosedCaptionListener(OnClickListener listener) {
        closedCaptionListener = listener;
    }

    public void setFullScreenListener(OnClickListener listener) {
        fullScreenListener = listener;
    }

    public void setShareListener(OnClickListener listener) {
        shareListener = listener;
    }

    public void setOnPauseResumeClickListener(OnPauseResumeClickListener listener) {
        onPauseResumeClickListener = listener;
    }

    public void show() {
        show(DEFAULT_TIME_OUT);
    }

    /**
     * Shows the controller; it goes away after timeout ms (0 keeps it until hide()).
     */
    public void show(int timeout) {
        if (!isShowing && anchor != null) {
            // A View can have only one parent, so any other parent gives it up first. With no
            // anchor nothing is attached, but the refreshes and timer below still run.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            anchor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            isShowing = true;
        }
        setProgress();
        updatePausePlay();
        updateClosedCaption();
        updateMuteIcon();
        updateFullScreen();
        // FADE_OUT is removed before it is posted again, so repeated calls restart the timer
        // instead of stacking hides. Calling show(3000) twice, one second apart, hides the
        // controller 3 s after the second call.
        handler.sendEmptyMessage(SHOW_PROGRESS);
        handler.removeMessages(FADE_OUT);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(FADE_OUT), timeout);
        }
    }

    public void hide() {
        // The view is removed only while it is still a child of the anchor. The flag and the
        // pending messages are reset either way.
        if (anchor != null && getParent() == anchor) {
            anchor.removeView(this);
        }
        handler.removeMessages(SHOW_PROGRESS);
        handler.removeMessages(FADE_OUT);
        isShowing = false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isPauseButtonEnabled() {
        return isPauseButtonEnabled;
    }

    public void pauseButtonVisibility(boolean visible) {
        pauseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Full screen swaps the full-screen icon and hides the close button.
     */
    public void setVideoMode(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        updateFullScreen();
    }

    /**
     * In error mode only the close and full-screen buttons are offered.
     */
    public void setErrorMode(boolean isErrorMode) {
        // Leaving error mode makes the progress views visible here, but for live video the next
        // setProgress hides them again.
        this.isErrorMode = isErrorMode;
        int visibility = isErrorMode ? View.GONE : View.VISIBLE;
        pauseButton.setVisibility(visibility);
        seekBar.setVisibility(visibility);
        currentTime.setVisibility(visibility);
        endTime.setVisibility(visibility);
        ccButton.setVisibility(visibility);
        muteButton.setVisibility(visibility);
        shareButton.setVisibility(visibility);
    }

    /**
     * The mute icon follows the music stream's volume.
     */
    public void updateMuteIcon() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // A music-stream volume of 0 counts as muted. Without an AudioManager, the unmuted icon is
        // shown.
        boolean muted = audio != null && audio.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0;
        muteButton.setImageResource(muted ? R.drawable.ic_video_player_mute_on : R.drawable.ic_video_player_mute_off);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The close button is not in this list, so it stays clickable when the controller is
        // disabled.
        pauseButton.setEnabled(enabled);
        seekBar.setEnabled(enabled);
        ccButton.setEnabled(enabled);
        muteButton.setEnabled(enabled);
        fullScreenButton.setEnabled(enabled);
        shareButton.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Acts on the player's current state. A playing player is paused and the flag is set, anything
     * else is started and the flag is cleared, and the listener hears of it after the icon update.
     */
    private void doPauseResume() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            isPauseButtonEnabled = true;
        } else {
            player.start();
            isPauseButtonEnabled = false;
        }
        updatePausePlay();
        if (onPauseResumeClickListener != null) {
            onPauseResumeClickListener.onPauseResumeClick();
        }
    }

    private void doMuteUnmute() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return;
        }
        // The toggle is judged by volume, so a stream turned down to 0 with the volume keys counts
        // as muted and the next press unmutes it. Flag 0 asks for no system volume UI.
        boolean muted = audio.getStreamVolume(AudioManager.STREAM_MUSIC) <= 0;
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                muted ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
        updateMuteIcon();
    }

    private void updatePausePlay() {
        boolean playing = player != null && player.isPlaying();
        pauseButton.setImageResource(playing ? R.drawable.ic_video_player_pause : R.drawable.ic_video_player_play);
    }

    private void updateClosedCaption() {
        boolean ccOn = player != null && player.isCCEnabled();
        ccButton.setImageResource(ccOn ? R.drawable.ic_video_player_cc_blue : R.drawable.ic_video_player_cc_white);
    }

    private void updateFullScreen() {
        fullScreenButton.setImageResource(isFullscreen ? R.drawable.ic_video_player_min : R.drawable.ic_video_player_max);
        closeButton.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
    }

    /**
     * Moves the seek bar and times to the player's position; live video shows neither.
     *
     * @return the position in ms
     */
    private int setProgress() {
        // With no player, or during a drag, this returns 0 and leaves every view as it is.
        if (player == null || isDragging) {
            return 0;
        }
        boolean live = player.isLiveVideo();
        int progressVisibility = live || isErrorMode ? View.GONE : View.VISIBLE;
        seekBar.setVisibility(progressVisibility);
        currentTime.setVisibility(progressVisibility);
        endTime.setVisibility(progressVisibility);
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (!live) {
            if (duration > 0) {
                // Scales the position to thousandths of the duration using long arithmetic so the
                // product cannot overflow an int. 90000 ms of 180000 ms gives 500, and a duration
                // of 0 or less leaves the bar where it was.
                seekBar.setProgress((int) (1000L * position / duration));
            }
            // Puts the buffer percentage on the same per-thousand scale, so 40 % becomes 400.
            seekBar.setSecondaryProgress(player.getBufferPercentage() * 10);
            currentTime.setText(DateTimeUtils.INSTANCE.formatTime(position));
            endTime.setText(DateTimeUtils.INSTANCE.formatTime(duration));
        }
        return position;
    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // show(0) cancels the auto-hide, so the overlay stays up for the whole drag. Removing
            // SHOW_PROGRESS stops the loop from moving the thumb.
            show(0);
            isDragging = true;
            handler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser || player == null) {
                return;
            }
            // Reverses setProgress's scaling, so progress 250 of a 200000 ms video seeks to 50000
            // ms. Seeking happens on every move, not only on release.
            long newPosition = (long) player.getDuration() * progress / 1000L;
            player.seekTo((int) newPosition);
            currentTime.setText(DateTimeUtils.INSTANCE.formatTime(newPosition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            isDragging = false;
            setProgress();
            updatePausePlay();
            // Restarts the hide timer and the progress loop now that isDragging is false again.
            show(DEFAULT_TIME_OUT);
            handler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    /**
     * Hides the controller after the timeout and moves the progress once a second while shown.
     * It holds the view weakly, so pending messages do not keep a detached view alive.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<VideoControllerView> viewRef;

        MessageHandler(VideoControllerView view) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControllerView view = viewRef.get();
            // Messages are dropped once the view is collected or has no player. With no player,
            // even FADE_OUT is ignored, so the overlay stays until hide() is called.
            if (view == null || view.player == null) {
                return;
            }
            switch (msg.what) {
                case FADE_OUT:
                    view.hide();
                    break;
                case SHOW_PROGRESS:
                    int position = view.setProgress();
                    if (!view.isDragging && view.isShowing && view.player.isPlaying()) {
                        // Aligns the next refresh to the next whole second of playback, so at 2300
                        // ms it comes 700 ms later. The loop stops when paused, dragging or
                        // hidden, and show() restarts it.
                        sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 1000 - (position % 1000));
                    }
                    break;
            }
        }
    }
}
