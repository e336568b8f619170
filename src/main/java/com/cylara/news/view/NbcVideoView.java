/*
 * Plays one Video inside a TextureView. The view's SurfaceTexture is wrapped in a Surface and
 * passed to an NbcPlayer built from that video, while a VideoControllerView overlay, a
 * SubtitleLayout for captions, audio focus and a progress handler are coordinated around it.
 * setVideoController must run before setVideo, and setArticle before playback starts, because
 * preparePlayer and the live and caption checks read those fields without null checks. Playback
 * begins only after start() wins audio focus and both a player and a usable surface exist, so
 * maybeStartPlayback is retried from start, preparePlayer and the surface callback, and whichever
 * runs last starts it. stop() releases the player but keeps its position and marks it for
 * preparation, so the next preparePlayer rebuilds it at the same point.
 */
package com.cylara.news.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;

import com.google.android.exoplayer.BehindLiveWindowException;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.metadata.id3.Id3Frame;
import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.cylara.news.activity.NbcActivity;
import com.cylara.news.model.Article;
import com.cylara.news.model.Video;
import com.cylara.news.nbcplayer.NbcPlayer;
import com.cylara.news.nbcplayer.NbcPlayerUtils;
import com.cylara.news.nbcplayer.UnsupportedDrmException;
import com.cylara.news.other.AudioFocusManager;
import com.cylara.news.utils.StringUtils;
import com.cylara.news.utils.Toast;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 *
 * The video view is composed of the VideoControllerView and a TextureView.
 * The VideoControllerView handles the playback controls like play, pause and CC.
 * The TextureView handles the video playback.
 *
 */
public class NbcVideoView extends TextureView implements NbcPlayer.Listener,
        NbcPlayer.CaptionListener, NbcPlayer.Id3MetadataListener, VideoControllerView.VideoPlayerControl {

    // Content id passed to the renderer builder
    private static final String CONTENT_ID = "uid:hls:applemaster";
    /**
     * Passed with CONTENT_ID to NbcPlayerUtils.getRendererBuilder each time a new player is built
     * in preparePlayer.
     */
    private static final int CONTENT_TYPE = 2;

    public static final String LOG_TAG = NbcVideoView.class.getSimpleName();

    // This aspect ratio multiplier allows a 1% deformation before scaling the video
    private static final float MAX_ASPECT_RATIO_DEFORMATION_PERCENT = 0.01f;

    /**
     * The one message code VideoProgressHandler handles. maybeStartPlayback posts it once to begin
     * the polling loop, the handler then reposts it every 2000 ms, and pause and stop remove any
     * pending copy.
     */
    private static final int MSG_SEND_OMNITURE_EVENT = 1;

    /**
     * Called each time onStateChanged receives playback state 4, not only once per video.
     */
    public interface OnPreparedListener {
        void onPrepared(NbcPlayer nbcPlayer);
    }

    /**
     * Called when onStateChanged receives state 5, right after the progress listener gets its end
     * event.
     */
    public interface OnCompletionListener {
        void onCompletion(NbcPlayer nbcPlayer);
    }

    /**
     * Called for every error except one caused by BehindLiveWindowException. It runs before
     * stop(), so the listener still receives the player instance before it is released.
     */
    public interface OnErrorListener {
        void onError(NbcPlayer nbcPlayer);
    }

    /**
     * All of these callbacks are optional, and each use is null-checked.
     */
    private OnPreparedListener mOnPreparedListener;
    private OnErrorListener mOnErrorListener;
    private OnCompletionListener mOnCompletionListener;
    /**
     * Captured by each VideoProgressHandler when preparePlayer creates it, so a listener set later
     * only reaches milestone events after the next preparePlayer. The end event in onStateChanged
     * reads this field directly.
     */
    private VideoProgressHandler.VideoProgressListener mVideoProgressListener;

    // The video to be played. See NbcVideoView#setVideo.
    private Video mVideo;

    /**
     * Read by isLiveVideo without a null check, so setArticle must be called before the controller
     * or the progress handler ask whether the video is live.
     */
    private Article mArticle;

    // The NbcPlayer player to be used for video playback.
    private NbcPlayer mNbcPlayer;

    // The surface created from the TextureView's SurfaceTexture.
    // It is passed to the player to render the decoded video
    private Surface mNbcPlayerSurface;

    // The controller used to control video playback
    private VideoControllerView mVideoController;

    // The layout used to display CC
    private SubtitleLayout mSubtitleView;

    /**
     * Created on attach and set back to null once unregistered, so unregisterReceiver can run from
     * both stop and onDetachedFromWindow.
     */
    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;

    // True if the video should start playing automatically when the video is ready
    private boolean autoPlay = false;

    // True when the surface was destroyed while the player was not playing. In that case,
    // the player is only prepared again once the surface is available
    private boolean isPaused;

    /**
     * Saved by stop() from the player being released and applied through seekTo when the next
     * player is built, so a rebuilt player resumes where the old one stopped; it is 0 before any
     * stop.
     */
    private long playerPosition;
    /**
     * Set when a player is created, after stop and after an error. preparePlayer calls prepare
     * only while it is true, then clears it.
     */
    private boolean playerNeedsPrepare;

    // The ratio of video's width to height. Used to apply a proper scale to the video
    private float videoAspectRatio;

    /**
     * Flipped only by toggleCC, and it mirrors whether track 0 or -1 was last selected for
     * renderer 2.
     */
    private boolean isCCEnabled;

    /**
     * Shared instance; start() requests focus, while stop() and a permanent focus loss abandon it.
     */
    private AudioFocusManager audioFocusManager;

    /**
     * Replaced on every preparePlayer, so the milestone state of the progress handler starts again
     * at 0.
     */
    private VideoProgressHandler handler;

    // Receiver for handling Android Accessibility related Caption Changes.
    private final CaptioningManager.CaptioningChangeListener captioningChangeListener =
            new CaptioningManager.CaptioningChangeListener() {

                // When captions are switched on system-wide, the user's caption style and font
                // scale replace the stream's embedded styles. When they are switched off, embedded
                // styles and the 13sp default come back. Nothing happens until setSubtitleView has
                // supplied a layout.
                @Override
                public void onEnabledChanged(boolean enabled) {
                    super.onEnabledChanged(enabled);

                    CaptioningManager captioningManager = (CaptioningManager) getContext()
                            .getSystemService(Context.CAPTIONING_SERVICE);
                    if (mSubtitleView != null) {
                        if (captioningManager != null && enabled) {
                            mSubtitleView.setApplyEmbeddedStyles(false);
                            mSubtitleView.setStyle(CaptionStyleCompat.createFromCaptionStyle(
                                    captioningManager.getUserStyle()));

                            mSubtitleView.setFixedTextSize(
                                    TypedValue.COMPLEX_UNIT_SP, getSubtitleTextSize(captioningManager.getFontScale()));

                        } else {
                            mSubtitleView.setApplyEmbeddedStyles(true);
                            mSubtitleView.setStyle(CaptionStyleCompat.DEFAULT);
                            mSubtitleView.setFixedTextSize(
                                    TypedValue.COMPLEX_UNIT_SP, SUBTITLE_TEXT_SIZE);
                        }
                    }
                }

                @Override
                public void onUserStyleChanged(CaptioningManager.CaptionStyle userStyle) {
                    // Only the style changes here; the text size keeps the value from the last
                    // font-scale mapping.
                    super.onUserStyleChanged(userStyle);
                    if (mSubtitleView != null) {
                        mSubtitleView.setStyle(CaptionStyleCompat.createFromCaptionStyle(userStyle));
                    }
                }

                @Override
                public void onFontScaleChanged(float fontScale) {
                    super.onFontScaleChanged(fontScale);
                    // The system font scale is turned into a fixed sp size; for example, 1.5
                    // becomes 16sp.
                    if (mSubtitleView != null) {
                        mSubtitleView.setFixedTextSize(
                                TypedValue.COMPLEX_UNIT_SP, getSubtitleTextSize(fontScale));
                    }
                }
            };


    /**
     * Every constructor ends in initVideoView, so a view built in code and one inflated from XML
     * are set up the same way.
     */
    public NbcVideoView(Context context) {
        super(context);
        initVideoView();
    }

    public NbcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public NbcVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView();
    }

    public NbcVideoView(Context context,
                        AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initVideoView();
    }

    /**
     * The surface listener is registered here, before the view is attached, so the first
     * onSurfaceTextureAvailable cannot be missed. The screen is kept on while the view is shown,
     * and focus is taken so that touch and key events reach the view.
     */
    private void initVideoView() {

        audioFocusManager = AudioFocusManager.Companion.getInstance(getContext());
        setSurfaceTextureListener(textureCallback);

        NbcPlayerUtils.setDefaultCookieManager();

        setKeepScreenOn(true);

        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * Register for audio capabilities update.
     */
    private void registerReceiver() {
        // Any change rebuilds the player. stop() saves the position and clears autoPlay, and
        // preparePlayer builds a new player at that position, which then waits for start() before
        // playing.
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(getContext(), new AudioCapabilitiesReceiver.Listener() {
            @Override
            public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
                // Rebuild the player when the audio capabilities change
                stop();
                preparePlayer();
            }
        });

        audioCapabilitiesReceiver.register();
    }

    /**
     * Registration follows window attachment and is balanced by the unregister in
     * onDetachedFromWindow.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver();
    }

    /**
     * Sizes the view in one of two modes: fixed dimensions from setFixedDimensions, or fitting the
     * video's aspect ratio inside the space measured by the parent.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int measuredWidth = width;
        int measuredHeight = height;

        // Aspect mode is used only when both fixed dimensions are 0. A single non-zero fixed
        // dimension still selects fixed mode and uses 0 for the other one.
        if (mVideoWidth == 0 && mVideoHeight == 0) {
            if (videoAspectRatio != 0) {
                // Scale to fill
                float aspectDeformation = videoAspectRatio / ((float)width / height) - 1;
                if (aspectDeformation > MAX_ASPECT_RATIO_DEFORMATION_PERCENT) {
                    // Video is wider than the TextureView.
                    // Keep the width of the TextureView and adjust the height
                    measuredHeight = (int) (measuredWidth / videoAspectRatio);
                } else if (aspectDeformation < -MAX_ASPECT_RATIO_DEFORMATION_PERCENT) {
                    // Video is narrower than the TextureView.
                    // Keep the height of the TextureView and adjust the width
                    measuredWidth = (int) (measuredHeight * videoAspectRatio);
                }
            }
        } else {
            // Use the fixed dimensions
            measuredWidth = mVideoWidth;
            measuredHeight = mVideoHeight;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Set the display options
     *
     * @param widthHeightRatio float
     *        e.g. 16 x 9 video: (float)16 / (float)9 = 1.77
     *             4 x 3 video: (float)4 / (float)3 = 1.33
     */
    public void setVideoWidthHeightRatio(float widthHeightRatio) {
        // Layout is requested only when the ratio really changes, so repeated size reports with
        // the same ratio cost no layout pass.
        if (this.videoAspectRatio != widthHeightRatio) {
            this.videoAspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    /**
     * Passing 0 and 0 returns the view to aspect-ratio mode in onMeasure.
     */
    public void setFixedDimensions(int width, int height) {
        this.mVideoWidth = width;
        this.mVideoHeight = height;
        requestLayout();
    }

    /**
     * Starts preparing at once, so the controller must already be set. A null video or a video
     * without a url is stored but builds no player.
     */
    public void setVideo(Video video) {
        this.mVideo = video;
        preparePlayer();
    }

    /**
     * Sets a subtitle view.
     *
     * @param textView A subtitle view.
     */
    public void setSubtitleView(SubtitleLayout textView) {

        // Define style and text size here
        this.mSubtitleView = textView;

        // Clears any cues left over from earlier playback before the layout is reused.
        textView.setCues(Collections.<Cue>emptyList());

        CaptioningManager captioningManager =
                (CaptioningManager) getContext().getSystemService(Context.CAPTIONING_SERVICE);

        // The user's caption style is applied only while system captions are on. The change
        // listener is registered either way, so turning captions on later is still followed.
        // stop() removes this listener, so after a stop, system caption changes are only followed
        // again once setSubtitleView is called.
        if (captioningManager != null) {
            if (captioningManager.isEnabled()) {
                mSubtitleView.setApplyEmbeddedStyles(false);
                mSubtitleView.setStyle(CaptionStyleCompat.createFromCaptionStyle(
                        captioningManager.getUserStyle()));

                mSubtitleView.setFixedTextSize(
                        TypedValue.COMPLEX_UNIT_SP, getSubtitleTextSize(captioningManager.getFontScale()));
            }

            captioningManager.addCaptioningChangeListener(captioningChangeListener);
        }

        // Allow toggling of video controller overlay from
        // the CC text view
        textView.setOnClickListener(view -> toggleVideoControllerVisibility());
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setVideoProgressListener(final VideoProgressHandler.VideoProgressListener listener) {
        this.mVideoProgressListener = listener;
    }

    /**
     * A new player is built only when none exists; otherwise the existing one is reused, and
     * prepare runs only if a stop or error marked it. The surface is handed over on every call, a
     * fresh progress handler is made, and playback is then attempted.
     */
    private void preparePlayer() {
        if (mVideo == null || mVideo.url == null) return;

        if (mNbcPlayer == null) {
            mNbcPlayer = new NbcPlayer(
                    NbcPlayerUtils.getRendererBuilder(getContext(), CONTENT_TYPE,
                            CONTENT_ID, mVideo));

            mNbcPlayer.addListener(this);

            mNbcPlayer.setCaptionListener(this);
            mNbcPlayer.setMetadataListener(this);
            // The seek happens before prepare, so a player rebuilt after stop continues from the
            // saved position; on the first build it is 0.
            mNbcPlayer.seekTo(playerPosition);
            playerNeedsPrepare = true;
        }

        if (playerNeedsPrepare) {
            mNbcPlayer.prepare();
            playerNeedsPrepare = false;
        }

        // The surface can still be null here when the texture is not ready yet.
        // onSurfaceTextureAvailable passes it to the player later.
        mNbcPlayer.setSurface(mNbcPlayerSurface);

        mVideoController.setVideoPlayerControl(this);
        handler = new VideoProgressHandler(this, mVideoProgressListener);

        maybeStartPlayback();
    }

    /**
     * Starts playback only when start() has asked for it, a player exists, and a surface exists
     * that is valid, or that the player does not need because getSelectedTrack(0) returns -1.
     * Clearing autoPlay makes each start() begin playback at most once, and the one progress
     * message sent here begins the handler's polling loop.
     */
    public void maybeStartPlayback() {
        if (autoPlay && mNbcPlayer != null && mNbcPlayerSurface != null && (mNbcPlayerSurface.isValid() || mNbcPlayer.getSelectedTrack(0) == -1)) {

            mNbcPlayer.setPlayWhenReady(true);
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_SEND_OMNITURE_EVENT));
            }
            autoPlay = false;
        }
    }

    /**
     * Returning false on the down event means the rest of the gesture is not delivered to this
     * view, so each touch toggles the controller only once.
     */
    @Override public boolean onTouchEvent(MotionEvent ev) {
        toggleVideoControllerVisibility();
        return false;
    }

    /**
     * Adds media controller to the video player.
     *
     * @param vc The controller to use to control Playback in the video.
     */
    public void setVideoController(VideoControllerView vc) {
        // Any earlier controller is hidden before it is replaced. The parent is cast to
        // FrameLayout, so this view must be a direct child of a FrameLayout.
        hideVideoController();
        mVideoController = vc;

        // Anchor view corresponds to the parent of the video view, i.e FrameLayout
        mVideoController.setAnchorView((FrameLayout) getParent());
        mVideoController.setEnabled(true);

        mVideoController.setOnClickListener(
                view -> {
                    toggleVideoControllerVisibility();
                });
    }

    private void toggleVideoControllerVisibility () {
        if (mVideoController == null) return;

        if (mVideoController.isShowing()) {
            mVideoController.hide();
        } else {
            mVideoController.show();
        }
    }

    // Provides the surface to be passed to the player.
    private TextureView.SurfaceTextureListener textureCallback =
            new TextureView.SurfaceTextureListener () {
                // A new Surface wraps the texture each time it becomes available. If the surface
                // went away while playback was stopped, the player is only prepared again;
                // otherwise playback is attempted, which covers start() having been called before
                // the surface existed.
                @Override
                public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture,
                                                      final int width, final int height)
                {
                    // The surface texture is ready to be played. It is passed to the player.
                    mNbcPlayerSurface = new Surface(surfaceTexture);
                    if (mNbcPlayer != null) {
                        mNbcPlayer.setSurface(mNbcPlayerSurface);

                        if (isPaused) {
                            // Only prepare the player; playback stays paused as noted
                            // in onSurfaceTextureDestroyed
                            mNbcPlayer.prepare();
                        } else {
                            maybeStartPlayback();
                        }
                    }
                }

                @Override
                public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
                    // The paused flag is recorded before the surface is taken away, while
                    // isPlaying still reflects the player's request to play.
                    if (mNbcPlayer != null) {
                        if (!isPlaying()) { // Don't resume instantly
                            isPaused = true;
                        }
                        // The surface is cleared from the player before the Surface is released
                        // below, so the player is never left rendering into a released surface.
                        mNbcPlayer.blockingClearSurface();
                    }

                    if (mNbcPlayerSurface != null) {
                        mNbcPlayerSurface.release();
                        mNbcPlayerSurface = null;
                    }

                    // Returning true lets the TextureView release the SurfaceTexture.
                    return true;
                }

                @Override
                public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture,
                                                        final int width, final int height) {

                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
    };

    /**
     * Fixed size from setFixedDimensions; 0 and 0 mean onMeasure fits the video's aspect ratio
     * instead.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    /**
     * Only states 5 and 4 are acted on; playWhenReady is ignored. The end event goes straight to
     * the progress listener rather than through VideoProgressHandler.
     */
    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 5: // ended
                if (mVideoProgressListener != null) {
                    mVideoProgressListener.onVideoProgress("videoEnd_shortform");
                }

                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mNbcPlayer);
                }
                break;
            case 4: // ready
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mNbcPlayer);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(final Exception e) {
        e.printStackTrace();

        // When playback falls behind the live window, the same player is prepared again and no
        // error listener or stop is involved.
        if (e.getCause() != null && e.getCause() instanceof BehindLiveWindowException) {
            playerNeedsPrepare = true;
            preparePlayer();
            return;
        }

        String errorString = "This video can't be played";
        // Reason codes other than 0 and 1 fall through to the unknown message.
        if (e instanceof UnsupportedDrmException) {
            UnsupportedDrmException drmError =
                    (UnsupportedDrmException) e;
            errorString =
                    drmError.reason == 0
                            ? "DRM not supported"
                            : drmError.reason == 1
                            ? "DRM unsupported scheme"
                            : "DRM error unknown";
        }

        Toast.makeDebugToast(getContext(), errorString);
        // Marking the player for preparation before stop() means the next preparePlayer prepares
        // the rebuilt player even if stop finds no player.
        playerNeedsPrepare = true;

        if (mOnErrorListener != null) {
            mOnErrorListener.onError(mNbcPlayer);
        }

        stop();
    }

    /**
     * The context is cast to NbcActivity, so the view must be hosted in that activity. Orientation
     * is unlocked to follow the sensor once a video size is known.
     */
    @Override
    public void onVideoSizeChanged(final int width, final int height,
                               int unappliedRotationDegrees,
                               final float pixelWidthHeightRatio) {
        if (getContext() != null) {
            ((NbcActivity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // Example: 1440x1080 with a pixel ratio of 1.333 gives 1920/1080 = 1.777. A height of 0
        // falls back to 1 so the division is never by zero.
        float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
        setVideoWidthHeightRatio(aspectRatio);
    }

    /**
     * Nothing happens unless audio focus is granted. When it is, autoPlay is set so playback
     * begins now or later from preparePlayer or the surface callback, and the caption style is
     * re-applied to match the current system setting.
     */
    @Override
    public void start() {
        int result = audioFocusManager.requestAudioFocus(afChangeListener);

                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        autoPlay = true;

        maybeStartPlayback();

        if (mSubtitleView != null) {
            CaptioningManager captioningManager =
                    (CaptioningManager) getContext().getSystemService(Context.CAPTIONING_SERVICE);

            if (captioningManager != null && captioningManager.isEnabled()) {
                mSubtitleView.setApplyEmbeddedStyles(false);
                mSubtitleView.setStyle(CaptionStyleCompat.createFromCaptionStyle(
                        captioningManager.getUserStyle()));
                mSubtitleView.setFixedTextSize(
                        TypedValue.COMPLEX_UNIT_SP, getSubtitleTextSize(captioningManager.getFontScale()));
            } else {
                mSubtitleView.setApplyEmbeddedStyles(true);
                mSubtitleView.setStyle(CaptionStyleCompat.DEFAULT);
                mSubtitleView.setFixedTextSize(
                        TypedValue.COMPLEX_UNIT_SP, SUBTITLE_TEXT_SIZE);
            }
        }
                }
    }

    /**
     * The player and its position are kept. Removing the pending progress message stops the
     * polling until the next start() posts a new one.
     */
    @Override
    public void pause() {
        // Pause the player
        if (mNbcPlayer != null) {
            mNbcPlayer.setPlayWhenReady(false);
        }
        if (handler != null) {
            handler.removeMessages(MSG_SEND_OMNITURE_EVENT);
        }
    }

    /**
     * Abandons focus, saves the position, releases the player and stops listening for caption,
     * audio and progress changes. Once the player is null, later calls leave the player untouched.
     */
    public void stop() {
        audioFocusManager.abandonAudioFocus(afChangeListener);
        autoPlay = false;
        if (mNbcPlayer != null) {
            // The position is read before release, while the player can still report it.
            playerPosition = mNbcPlayer.getCurrentPosition();
            playerNeedsPrepare = true;
            mNbcPlayer.release();
            mNbcPlayer = null;
        }

        CaptioningManager captioningManager =
                (CaptioningManager) getContext().getSystemService(Context.CAPTIONING_SERVICE);
        if (captioningManager != null) {
            captioningManager.removeCaptioningChangeListener(captioningChangeListener);
        }

        unregisterReceiver();
        if (handler != null) {
            handler.removeMessages(MSG_SEND_OMNITURE_EVENT);
        }
        hideVideoController();
    }

    /**
     * A failure while unregistering is printed and swallowed, and the field then stays set. The
     * null check makes calling this more than once harmless.
     */
    private void unregisterReceiver() {
        if (audioCapabilitiesReceiver != null) {
            try {
                audioCapabilitiesReceiver.unregister();
                audioCapabilitiesReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideVideoController() {
        if (mVideoController != null) {
            mVideoController.hide();
        }
    }

    /**
     * Returns 0 when there is no player, which VideoProgressHandler treats as a duration not known
     * yet.
     */
    @Override
    public int getDuration() {
        return mNbcPlayer == null ? 0 : (int)mNbcPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mNbcPlayer == null ? 0 : (int)mNbcPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        if (mNbcPlayer != null) {
            mNbcPlayer.seekTo(i);
        }
    }

    /**
     * Reports the player's request to play rather than actual rendering, so it stays true while
     * buffering.
     */
    @Override
    public boolean isPlaying() {
        return mNbcPlayer != null && mNbcPlayer.getPlayWhenReady();
    }

    /**
     * Also false when there is no player, so isPlaying and isPaused can both be false.
     */
    public boolean isPaused() {
        return mNbcPlayer != null && !mNbcPlayer.getPlayWhenReady();
    }

    @Override
    public int getBufferPercentage() {
        return mNbcPlayer == null ? 0 : mNbcPlayer.getBufferedPercentage();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        throw new UnsupportedOperationException();
    }

    /**
     * Only the exact scales 0.25, 0.5, 1.5 and 2.0 map to other sizes; any other scale, such as
     * 1.0 or 1.25, gives the 13sp default. All four values are exact in float, so the equality
     * tests match them.
     */
    public float getSubtitleTextSize(float fontScale) {
        float textSize = SUBTITLE_TEXT_SIZE;
        if (fontScale == 0.25) {
            textSize = 7;
        } else if (fontScale == 0.5) {
            textSize = 10;
        } else if (fontScale == 1.5) {
            textSize = 16;
        } else if (fontScale == 2.0f) {
            textSize = 19;
        }
        return textSize;
    }

    @Override
    public boolean isCCEnabled() {
        return isCCEnabled;
    }

    @Override
    public void toggleCC() {
        // Without a player or captions this does nothing, and the flag keeps its value.
        if (mNbcPlayer == null || !hasClosedCaptions()) return;

        isCCEnabled = !isCCEnabled;
        // Select the first text track, or disable text tracks
        mNbcPlayer.setSelectedTrack(2, isCCEnabled
                ? 0
                : -1);
    }

    /**
     * A video counts as live when its lead media is marked as a live stream or the article type is
     * 12.
     */
    @Override
    public boolean isLiveVideo() {
        return (mArticle.leadMedia != null && mArticle.leadMedia.isLiveStream)
                || (mArticle.getType() == 12);
    }

    /**
     * Live videos are treated as always having captions; other videos need a non-empty
     * textStreamUrl on mVideo.
     */
    @Override
    public boolean hasClosedCaptions() {
        return (isLiveVideo() || StringUtils.isNonEmpty(mVideo.textStreamUrl));
    }

    /**
     * Relies on setSubtitleView having been called before the player delivers cues.
     */
    @Override
    public void onCues(List<Cue> cues) {
            mSubtitleView.setCues(cues);
    }

    @Override
    public void onId3Metadata(List<Id3Frame> id3Frames) {
    }

    /**
     * Listens to changes in audio focus. When focus is lost, the playback is paused;
     * on a permanent loss the audio focus is also abandoned.
     */
    private AudioManager.OnAudioFocusChangeListener afChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Other focus changes, including a regain, are ignored, so playback does not
                    // resume by itself after a loss.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                            if (isPlaying()) {
                                pause();
                            }
                            break;
                        }
                        case AudioManager.AUDIOFOCUS_LOSS: {
                            if (isPlaying()) {
                                pause();
                            }
                            audioFocusManager.abandonAudioFocus(afChangeListener);
                            break;
                        }
                    }
                }
            };

    public void setArticle(final Article article) {
        this.mArticle = article;
    }

    /**
     * Holds the view and the listener through weak references, so pending messages do not keep
     * either alive. A listener that nothing else references can be collected, and progress events
     * then stop silently.
     */
    public static class VideoProgressHandler extends Handler {
        private final WeakReference<NbcVideoView> mNbcVideoView;
        private final WeakReference<VideoProgressListener> mListener;
        /**
         * Highest milestone already reported: 0 none, 1 start, 2 for 25%, 3 for 50%, 4 for 75%, 5
         * end of video.
         */
        private int state = 0;

        public static interface VideoProgressListener {
            public void onVideoProgress(String event);
        }

        VideoProgressHandler(NbcVideoView videoView, VideoProgressListener listener) {
            mNbcVideoView = new WeakReference<NbcVideoView>(videoView);
            mListener = new WeakReference<VideoProgressListener>(listener);
        }

        /**
         * For live video, it polls every 2 s until the position is non-zero, reports the start
         * once, and then stops reposting. For other video, it recomputes the milestone every 2 s,
         * reports any it skipped, and keeps polling until pause or stop removes the message.
         */
        @Override public void handleMessage(final Message msg) {
            NbcVideoView videoView = mNbcVideoView.get();
            VideoProgressListener listener = mListener.get();

            if (videoView == null || listener == null) {
                return;
            }

            if (videoView.isLiveVideo()) {
                if (videoView.getCurrentPosition() == 0) {
                    sendMessageDelayed(obtainMessage(MSG_SEND_OMNITURE_EVENT), 2000);
                } else if (state == 0) {
                    listener.onVideoProgress("videoStart_shortform");
                    state = 1;
                }
            } else {
                int duration = videoView.getDuration();

                // A duration of 0 means there is no player or the length is not known yet; the
                // milestone check is skipped but polling continues.
                if (duration != 0) {
                    int currentState = getCurrentState(duration, videoView.getCurrentPosition());

                    if (state < currentState) {
                        // Example: state 1 with the position jumping to 60% gives currentState 3,
                        // so sendEvent(2, 3) reports 25% and then 50%.
                        sendEvent(listener, state + 1, currentState);

                        state = currentState;
                    }
                }

                sendMessageDelayed(obtainMessage(MSG_SEND_OMNITURE_EVENT), 2000);
            }
        }

        // Reports every progress event from lastState up to currentState
        private void sendEvent(VideoProgressListener listener, int lastState, int currentState) {
            // Each case falls through to the next one until it reaches currentState. Case 4 is the
            // last, and a lastState of 5 matches no case, so reaching the end sends nothing here;
            // the end event comes from onStateChanged.
            switch (lastState) {
            case 1: {
                listener.onVideoProgress("videoStart_shortform");

                if (currentState == 1) {
                    break;
                }
            }
            case 2: {
                listener.onVideoProgress("video25Percent_shortform");

                if (currentState == 2) {
                    break;
                }
            }
            case 3: {
                listener.onVideoProgress("video50Percent_shortform");

                if (currentState == 3) {
                    break;
                }
            }
            case 4: {
                listener.onVideoProgress("video75Percent_shortform");
            }
            }
        }

        /**
         * Sets the reported milestone back to none, so every milestone would be reported again.
         */
        public void resetVideoProgressState() {
            this.state = 0;
        }

        /**
         * Counts down from 5 across the 100%, 75%, 50%, 25% and 0% marks and stops at the first
         * one the position has reached. Example: duration 100000 and position 30000 fail at 100%,
         * 75% and 50%, then pass at 25%, which gives 2. Position 0 passes only at 0% and gives 1,
         * and a duration of -1 gives 0.
         */
        private int getCurrentState(int duration, int currentPosition) {
            if (duration == -1) {
                return 0;
            }

            int state = 5;

            for (float percent = 1.0f; percent >= 0f; percent -= 0.25f) {
                if (currentPosition >= duration * percent) {
                    break;
                }

                --state;
            }

            return state;
        }

    }

    /**
     * Default caption size in sp, used when system captions are off and for font scales
     * getSubtitleTextSize does not map.
     */
    private static final float SUBTITLE_TEXT_SIZE = 13;
}
