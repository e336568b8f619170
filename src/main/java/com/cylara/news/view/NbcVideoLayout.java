/*
 * Hosts video playback inside a black FrameLayout. A clip either starts as a FreeWheel ad in the
 * NbcVideoAdLayout child or goes straight to playMainVideo, which swaps in a new NbcVideoView,
 * SubtitleLayout and VideoControllerView and starts the clip. onMeasure sizes this view and
 * whichever player child exists by device type and hosting activity. Fullscreen state lives in
 * isFullscreen and is mirrored into a shared VideoPlayerStateModel, the window's system UI flags
 * and, on phones, the requested orientation. Play, pause and stop feed comScore streaming calls,
 * and progress callbacks become VideoCompletionAction analytics events. setArticle must run before
 * playback, because the metadata and progress paths read mArticle.
 */
package com.cylara.news.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.comscore.streaming.ReducedRequirementsStreamingAnalytics;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.cylara.news.R;
import com.cylara.news.activity.ArticleDetailActivity;
import com.cylara.news.activity.NbcActivity;
import com.cylara.news.activity.VideoDetailActivity;
import com.cylara.news.analytics.AnalyticsManager;
import com.cylara.news.analytics.AnalyticsUtils;
import com.cylara.news.analytics.actions.VideoCompletionAction;
import com.cylara.news.model.Article;
import com.cylara.news.model.ItemModule;
import com.cylara.news.model.LeadMedia;
import com.cylara.news.model.NavigationMenu;
import com.cylara.news.model.Video;
import com.cylara.news.navigation.NavigationManager;
import com.cylara.news.nbcplayer.NbcPlayer;
import com.cylara.news.newnav.home.HomeActivity;
import com.cylara.news.other.AudioFocusManager;
import com.cylara.news.other.Launcher;
import com.cylara.news.utils.DeviceInfo;
import com.cylara.news.utils.ManifestUtils;
import com.cylara.news.utils.NetworkUtils;
import com.cylara.news.utils.StringUtils;
import com.cylara.news.viewmodel.DescriptionTextViewModel;
import com.cylara.news.weather.VideoPlayerStateModel;

import java.util.HashMap;

import tv.freewheel.ad.interfaces.IConstants;

/**
 * This class/views requires "com.cylara.news.view.NbcVideoView" & "com.cylara.news.view.VideoControllerView" as a prerequisite.
 */

public class NbcVideoLayout extends FrameLayout
        implements View.OnClickListener,
        NbcVideoView.OnPreparedListener,
        NbcVideoView.OnCompletionListener,
        NbcVideoView.OnErrorListener,
        AudioManager.OnAudioFocusChangeListener,
        NbcVideoAdLayout.OnVideoAdListener,
        VideoControllerView.OnPauseResumeClickListener,
        NbcVideoView.VideoProgressHandler.VideoProgressListener {
    /**
     * Context passed to the constructor; other methods cast it to FragmentActivity, NbcActivity,
     * ArticleDetailActivity or VideoDetailActivity, so it must be an activity of the matching
     * type.
     */
    private Context mContext;
    /**
     * Created in addVideoView and handed to the video view in playMainVideo; prepareForNextVideo
     * sets it back to null.
     */
    private VideoControllerView mVideoController;
    /**
     * Stays null until playMainVideo builds the main player, so isPlaying, isPaused and most size
     * and teardown branches treat null as "no main video".
     */
    private NbcVideoView mVideoView;
    /**
     * Vertical container, centred in this view, holding mErrorMessage above retryImage;
     * showErrorMessage and hideErrorMessage toggle it as a whole.
     */
    private LinearLayout errorLayout;
    private TextView mErrorMessage;
    private ProgressBar mProgressBar;
    /**
     * Ad child added in init; playMainVideo and prepareForNextVideo set it to null, so a non-null
     * value marks the ad phase for onMeasure, the volume observer and the pause and resume paths.
     */
    private NbcVideoAdLayout mAdVideoFrameLayout;
    /**
     * Last video passed to playVideo; a null video or a null url sends playback to the error
     * message.
     */
    private Video mVideo;
    private Article mArticle;
    private OnVideoModeChangeListener mOnVideoModeChangeListener;
    /**
     * System UI visibility saved while the window is not immersive sticky, so it can be restored
     * when fullscreen ends.
     */
    private int defaultUiOptions;
    /**
     * Activity-scoped view model; each change to isFullscreen in this class is also written here,
     * so other observers of the activity see the same state.
     */
    private VideoPlayerStateModel playerFullScreenObserver;
    public boolean isFullscreen;
    private RelativeLayout.LayoutParams layoutParams;
    private String subSection;
    /**
     * Static, so one value is shared by every instance; onVideoProgress reports it as the
     * continuous-play field.
     */
    public static String playType = "no play type";
    private SubtitleLayout mSubtitleView;
    private OnVideoCompleteListener mOnVideoCompleteListener;
    private VideoControllerView.OnPauseResumeClickListener mOnPauseResumeClickListener;
    /**
     * When true, completion finishes the hosting VideoDetailActivity (unless streaming from TVE)
     * and the back key is no longer intercepted in dispatchKeyEventPreIme.
     */
    public boolean isFromAdvancedTag = false;
    private DescriptionTextViewModel descriptionTextViewModel;
    private boolean isFromWeatherForecast = false;
    private boolean isFeaturedTveClip = false;
    /**
     * Recomputed by setArticle from the lead media's isInLiveContextBar flag; it changes the phone
     * width margin, the analytics player type and the content source reporting.
     */
    public boolean isLiveStreamVideo = false;
    /**
     * Counts clips played in a row; onCompletion compares it with the manifest's continuous-play
     * prompt number to decide when to show the continue-watching overlay.
     */
    private int elapsedVideoCount;
    private int remainingVideosCount;
    /**
     * Reused Point that onMeasure fills with the real display size, system bars included.
     */
    private Point realDisplaySize;
    /**
     * Continue-watching overlay; non-null only while it is shown, and cleared when its resume
     * button is pressed.
     */
    private View mContinueWatchingOverlay = null;
    /**
     * Registered by the first playVideo call that has a url and unregistered in
     * prepareForNextVideo, so at most one observer is active per layout.
     */
    private SettingsContentObserver mSettingsContentObserver = null;
    private ImageView retryImage;
    private RetryListener retryListener;
    /**
     * Blocks sensor-driven landscape in orientationEventListener; set by exitFullScreen and the
     * back key, and cleared once the device is seen near portrait.
     */
    private boolean disableLandScape;
    /**
     * Blocks the sensor-driven return to portrait after the fullscreen button has locked
     * landscape; cleared once the device is seen near either landscape angle.
     */
    private boolean disablePortrait;
    private ItemModule mItemModule = null;
    /**
     * Together with isLiveStreamVideo, chooses between the liveplayer and liveplayer_tve play
     * types.
     */
    private boolean isUnAuthenticatedStream = false;
    /**
     * Set only by the boolean constructor, before init runs, so init can pass it on to the ad
     * layout.
     */
    private boolean isLiveStreamingFromTVE;
    /**
     * Parent article used by analytics for target content ids and for the articleplayer play type.
     */
    private Article mainArticleContent;
    /**
     * Created lazily by getStreamingAnalytics and reused for every comScore call from this layout.
     */
    private ReducedRequirementsStreamingAnalytics streamingAnalytics;

    /**
     * Creates the analytics object on first use, so stop and play calls from this layout all go to
     * the same instance.
     */
    public ReducedRequirementsStreamingAnalytics getStreamingAnalytics(){
        if (streamingAnalytics==null) streamingAnalytics = new ReducedRequirementsStreamingAnalytics();
        return streamingAnalytics;
    }

    /**
     * Maps a FreeWheel video state to comScore: COMPLETED, STOPPED and PAUSED all end the current
     * content part, PLAYING starts a new one, and any other state is ignored.
     */
    public void makeComscoreVideoCall(IConstants.VideoState state){
        switch (state){
            case COMPLETED:
            case STOPPED:
            case PAUSED:
                getStreamingAnalytics().stop();
                break;
            case PLAYING:
                // Starting a content part builds metadata from mVideo and mArticle, so both must
                // be set before a PLAYING state is reported.
                getStreamingAnalytics().playVideoContentPart(getComScoreMetadata(), 111);
                break;
        }
    }

    public NbcVideoLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Caller-supplied params replace the default ones built in init; init still adds
     * CENTER_HORIZONTAL to them.
     */
    public NbcVideoLayout(Context context, RelativeLayout.LayoutParams layoutParams) {
        super(context);
        mContext = context;
        this.layoutParams = layoutParams;
        init();
    }

    public NbcVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public NbcVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public NbcVideoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    /**
     * The flag is stored before init because init passes it to the ad layout as soon as that
     * layout is created.
     */
    public NbcVideoLayout(Context context, boolean isLiveStreamingFromTVE) {
        super(context);
        mContext = context;
        this.isLiveStreamingFromTVE = isLiveStreamingFromTVE;
        init();
    }

    /**
     * Builds the permanent children in a fixed order: progress bar at index 0, error layout at 1
     * and ad layout at 2. playMainVideo relies on this order when it removes the last child. The
     * view starts GONE and stays hidden until showProgress makes it visible.
     */
    private void init() {
        RelativeLayout.LayoutParams params;
        // Takes focus so key events, such as the back key handled in dispatchKeyEventPreIme, can
        // reach this view.
        requestFocus();
        audioFocusManager = AudioFocusManager.Companion.getInstance(getContext());

        // The default height is MATCH_PARENT only for a tablet inside VideoDetailActivity and
        // WRAP_CONTENT elsewhere; both cases are centred horizontally in a RelativeLayout parent.
        if (layoutParams == null) {
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (DeviceInfo.isDeviceATablet(getContext()) && getContext() instanceof VideoDetailActivity) ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
        } else {
            params = layoutParams;
        }
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.setLayoutParams(params);
        // The context must be a FragmentActivity; both view models are scoped to that activity, so
        // any player in the same activity shares them.
        playerFullScreenObserver = new ViewModelProvider((FragmentActivity) getContext()).get(VideoPlayerStateModel.class);

        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER;

        setBackgroundColor(Color.BLACK);
        // The ad layout gets this view as its OnVideoAdListener, which is how onVideoModeChange
        // and onVideoResume are called back.
        mAdVideoFrameLayout = new NbcVideoAdLayout(getContext(), this);
        mAdVideoFrameLayout.setIsFromTve(isLiveStreamingFromTVE);
        descriptionTextViewModel = new ViewModelProvider((FragmentActivity) getContext()).get(DescriptionTextViewModel.class);
        mProgressBar = new ProgressBar(getContext());
        LayoutParams progressBarLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBarLayoutParams.gravity = Gravity.CENTER;
        mProgressBar.setLayoutParams(progressBarLayoutParams);
        // Tints the indeterminate spinner white so it shows against the black background set
        // above.
        mProgressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        errorLayout = new LinearLayout(getContext());
        errorLayout.setGravity(Gravity.CENTER);
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams relativeLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeLayout.gravity = Gravity.CENTER;
        errorLayout.setLayoutParams(relativeLayout);

        mErrorMessage = new TextView(getContext());
        messageParams.gravity = Gravity.CENTER;
        mErrorMessage.setLayoutParams(messageParams);
        mErrorMessage.setText(getResources().getString(R.string.video_error));
        mErrorMessage.setTextColor(Color.WHITE);

        retryImage = new ImageView(getContext());
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        retryImage.setLayoutParams(messageParams);
        retryImage.setImageResource(R.drawable.retry_icon);
        retryImage.setPadding(12, 30, 12, 12);
        // Retry hides the error views and either prepares the existing video view again, when
        // mVideo has a url, or hands off to retryListener. The first branch needs mVideoView to
        // exist; the second needs a listener set through setRetryListener.
        retryImage.setOnClickListener(v -> {
            retryImage.setVisibility(GONE);
            mErrorMessage.setVisibility(GONE);

            if (mVideo != null && (mVideo == null || mVideo.url != null)) {
                prepareVideoView();
            } else {
                retryListener.onRetry();
            }
        });

        errorLayout.addView(mErrorMessage);
        errorLayout.addView(retryImage);

        // Adding order sets both the z-order and the child indexes that playMainVideo depends on.
        addView(mProgressBar);
        addView(errorLayout);
        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        adLayoutParams.gravity = Gravity.CENTER;
        addView(mAdVideoFrameLayout, adLayoutParams);
        // Only the error container is hidden here; its children stay visible, so showErrorMessage
        // has to show both the container and the children.
        hideErrorMessage();
        this.setClickable(true);
        // Hidden until showProgress; playMainVideo returns early while the view is GONE.
        this.setVisibility(GONE);
        realDisplaySize = new Point();

        // Schedules one extra layout pass after the first global layout, so onMeasure runs again
        // with real sizes.
        updateViewSize();

    }

    /**
     * Shared focus manager from init; playMainVideo requests focus through it with
     * afChangeListener, and a permanent loss abandons it.
     */
    private AudioFocusManager audioFocusManager;

    /**
     * FrameLayout measures first, and the measured size is then replaced in one of four branches:
     * tablet in VideoDetailActivity, tablet in ArticleDetailActivity, tablet in HomeActivity, or
     * any phone. A tablet in another activity keeps the FrameLayout size. Each branch also sends
     * fixed dimensions to mVideoView or, if it is absent, to the ad layout, and resizes the
     * subtitle view to match.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int videoWidth = 0;
        int videoHeight = 0;
        // Default ratio, used by the phone branch outside HomeActivity.
        double videoRatio = 1.75d;
        int mainVideoWidth = 0;
        int mainVideoHeight = 0;
        ((Activity) getContext()).getWindowManager()
                .getDefaultDisplay()
                .getRealSize(realDisplaySize);


        // In fullscreen, landscape fills the whole device, while portrait keeps a 1.75 ratio; for
        // example, a width of 1200 gives a height of 685.
        if (DeviceInfo.isDeviceATablet(getContext()) && getContext() instanceof VideoDetailActivity) {
            if (isFullscreen) {
                mainVideoWidth = DeviceInfo.getDeviceWidth();
                mainVideoHeight = DeviceInfo.getDeviceHeight();

                if (mVideoView != null) {
                    if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                        mVideoView.setFixedDimensions(mainVideoWidth, mainVideoHeight);
                    } else {
                        mVideoView.setFixedDimensions(mainVideoWidth, (int) (mainVideoWidth / 1.75d));
                    }
                } else if (mAdVideoFrameLayout != null) {
                    mAdVideoFrameLayout.setFixedDimensions(mainVideoWidth, mainVideoHeight);
                }
            } else {
                mainVideoWidth = getMeasuredWidth();

                if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                    // Inline landscape takes the measured height minus heightDiff and derives the
                    // width from it; for example, 800 minus 100 gives 700 high and 1225 wide.
                    mainVideoHeight = getMeasuredHeight() - heightDiff;
                } else {
                    mainVideoHeight = (int) (mainVideoWidth / 1.75d);
                }

                if (mVideoView != null) {
                    if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                        mVideoView.setFixedDimensions((int) (mainVideoHeight * 1.75d), mainVideoHeight);
                    } else {
                        mVideoView.setFixedDimensions(mainVideoWidth, mainVideoHeight);
                    }
                } else if (mAdVideoFrameLayout != null) {
                    if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                        mAdVideoFrameLayout.setFixedDimensions((int) (mainVideoHeight * 1.75d), mainVideoHeight);
                    } else {
                        mAdVideoFrameLayout.setFixedDimensions(mainVideoWidth, mainVideoHeight);
                    }
                }
            }

            if (mSubtitleView != null) {
                mSubtitleView.getLayoutParams().width = mainVideoWidth;
                mSubtitleView.getLayoutParams().height = mainVideoHeight;
                mSubtitleView.requestLayout();
            }

            // In fullscreen the measured height is the real display height, bars included, so the
            // player covers the whole screen.
            setMeasuredDimension(mainVideoWidth, isFullscreen ? realDisplaySize.y : mainVideoHeight);
        } else if (DeviceInfo.isDeviceATablet(getContext()) && getContext() instanceof ArticleDetailActivity) {
            // Tablet article page: in inline landscape the width leaves room for the playlist
            // column and for padding on both sides; for example, 2000 - 600 - 2*40 = 1320 wide and
            // 754 high.
            if (isFullscreen) {
                mainVideoWidth = DeviceInfo.getDeviceWidth();

                if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                    mainVideoHeight = DeviceInfo.getDeviceHeight();
                } else {
                    mainVideoHeight = (int) (mainVideoWidth / 1.75d);
                }

            } else {

                if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                    int padding = (int) mContext.getResources().getDimension(R.dimen.article_lead_image_padding_left_right);
                    mainVideoWidth = DeviceInfo.getDeviceWidth() - mContext.getResources().getDimensionPixelSize(R.dimen.article_playlist_width) - (2 * padding);
                } else {
                    mainVideoWidth = DeviceInfo.getDeviceWidth();
                }

                mainVideoHeight = (int) (mainVideoWidth / 1.75d);
            }
            if (mVideoView != null) {
                mVideoView.setFixedDimensions(mainVideoWidth, mainVideoHeight);
            } else if (mAdVideoFrameLayout != null) {
                mAdVideoFrameLayout.setFixedDimensions(mainVideoWidth, mainVideoHeight);
            }

            if (mSubtitleView != null) {
                mSubtitleView.getLayoutParams().width = mainVideoWidth;
                // In fullscreen the captions get the full device height, so they sit near the
                // screen bottom rather than under an inline-sized box.
                mSubtitleView.getLayoutParams().height = isFullscreen ? DeviceInfo.getDeviceHeight() : mainVideoHeight;
                mSubtitleView.requestLayout();
            }

            setMeasuredDimension(mainVideoWidth, isFullscreen ? realDisplaySize.y : mainVideoHeight);

        } else if (DeviceInfo.isDeviceATablet(getContext()) && getContext() instanceof HomeActivity) {
            videoWidth = getMeasuredWidth();

            if(mArticle != null && mArticle.leadMedia != null && mArticle.leadMedia.isInLiveContextBar){
                videoRatio = 16.0d/9;
            } else {
                videoRatio = 1.82d;
            }

            if (isFullscreen) {
                videoWidth = DeviceInfo.getDeviceWidth();
                videoHeight = DeviceInfo.getDeviceHeight();
                mainVideoHeight = (int) (videoWidth / videoRatio);
            } else {
                mainVideoHeight = (int) (videoWidth / videoRatio);
                videoHeight = mainVideoHeight;
            }

            if (mVideoView != null) {
                mVideoView.setFixedDimensions(videoWidth, mainVideoHeight);
            } else if (mAdVideoFrameLayout != null) {
                mAdVideoFrameLayout.setFixedDimensions(videoWidth, videoHeight);
            }

            if (mSubtitleView != null) {
                mSubtitleView.getLayoutParams().width = videoWidth;
                mSubtitleView.getLayoutParams().height = videoHeight;
                mSubtitleView.requestLayout();
            }
            setMeasuredDimension(videoWidth, isFullscreen ? realDisplaySize.y : mainVideoHeight);
        } else if (DeviceInfo.isDeviceAPhone(getContext())) {
            ((Activity) getContext()).getWindowManager()
                    .getDefaultDisplay()
                    .getRealSize(realDisplaySize);

            // Phone width comes from the real display size. Inline HomeActivity players that are
            // not live lose getValuesInPixel(14) on each side; for example, 1080 - 2*42 = 996, and
            // 996 / 1.78 gives 559. Landscape then replaces the height with the device height.
            videoWidth = realDisplaySize.x;
            if(getContext() instanceof HomeActivity && !isFullscreen && !isLiveStreamVideo) {
                videoWidth = videoWidth - (DeviceInfo.getValuesInPixel(14) * 2);
            }
            videoHeight = (int) (videoWidth / ((getContext() instanceof HomeActivity ? 1.78d : videoRatio)));
            if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                videoHeight = DeviceInfo.getDeviceHeight();
            }
            // Inline sizes pass through unchanged; in fullscreen the player is letterboxed to
            // 1.78, while this view keeps the full width and height.
            int[] videoDimens = getVideoDimens(videoWidth, videoHeight);
            if (mVideoView != null) {
                mVideoView.setFixedDimensions(videoDimens[0], videoDimens[1]);
            } else if (mAdVideoFrameLayout != null) {
                mAdVideoFrameLayout.setFixedDimensions(videoDimens[0], videoDimens[1]);
            }

            if (mSubtitleView != null) {
                mSubtitleView.getLayoutParams().width = videoWidth;
                mSubtitleView.getLayoutParams().height = videoHeight;
                mSubtitleView.requestLayout();
            }

            setMeasuredDimension(videoWidth, videoHeight);

        }
    }

    /**
     * Fits a 1.78 box inside the given area when in fullscreen. For 2400x1080 the width from the
     * height is 1922, which fits, so it returns 1922x1080. For 1080x2400 that width would be 4272,
     * which is too wide, so it returns 1080x606.
     */
    private int[] getVideoDimens(int viewWidth, int viewHeight) {
        if (!isFullscreen){
            return new int[]{
                    viewWidth,
                    viewHeight
            };
        }

        double scale = 1.78d;

        int possibleW = (int) ((double)viewHeight * scale);
        int possibleH = (int) ((double)viewWidth / scale);

        if (possibleW > viewWidth)
            return new int[] {
                    viewWidth,
                    possibleH
            };
        return new int[] {
                possibleW,
                viewHeight
        };
    }

    /**
     * Also forwards the flag to the ad layout while it exists; once the main video has replaced
     * the ad, only the field changes.
     */
    public void setIsFromWeatherForecast(boolean isFromWeatherForecast) {
        this.isFromWeatherForecast = isFromWeatherForecast;
        if (mAdVideoFrameLayout != null) {
            mAdVideoFrameLayout.setIsFromWeatherForecast(isFromWeatherForecast);
        }
    }

    public void setIsFeaturedTveClip(boolean isFeaturedTveClip) {
        this.isFeaturedTveClip = isFeaturedTveClip;
    }

    /**
     * Tears down the current clip. Errors from stopping the ad are printed and swallowed, and the
     * finally block still reports comScore completion if the clip was playing, stops and removes
     * the video and subtitle views, applies the given fullscreen flag, sets every player child
     * reference to null and unregisters the volume observer, so the next playVideo registers a new
     * one.
     */
    public void prepareForNextVideo(boolean isFullscreen) {
        try {
            if (mAdVideoFrameLayout != null) {
                mAdVideoFrameLayout.stopVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isPlaying()) {
                makeComscoreVideoCall(IConstants.VideoState.COMPLETED);
            }
            if (mVideoView != null) {
                mVideoView.stop();
            }
            orientationEventListener.disable();
            // The overlay is removed only while it is visible; its field is left as it is.
            if (mContinueWatchingOverlay != null && mContinueWatchingOverlay.getVisibility() == View.VISIBLE) {
                removeView(mContinueWatchingOverlay);
            }

            removeView(mVideoView);
            removeView(mSubtitleView);
            this.isFullscreen = isFullscreen;
            playerFullScreenObserver.setPlayerFullScreen(isFullscreen);

            if (mVideoController != null) {
                mVideoController.hide();
                mVideoController.setAnchorView(null);
            }

            mVideoView = null;
            mSubtitleView = null;
            mVideoController = null;
            mAdVideoFrameLayout = null;
            if (mSettingsContentObserver != null) {
                mContext.getContentResolver().unregisterContentObserver(mSettingsContentObserver);
                mSettingsContentObserver = null;
            }
        }
    }

    public void setIsFromAdvancedTag(boolean isFromAdvancedTag) {
        this.isFromAdvancedTag = isFromAdvancedTag;
    }

    /**
     * Returns at once when already visible, so repeated calls do not hide an error message or
     * reset a player that is already on screen.
     */
    public void showProgress() {

        if (getVisibility() == VISIBLE) {
            return;
        }

        this.setVisibility(VISIBLE);
        showProgressBar();
    }

    /**
     * The elapsed count is compared with the manifest prompt number, and the remaining count is
     * shown on the continue-watching overlay.
     */
    public void setRemainingVideosCount(int elapsedVideoCount, int remainingVideosCount) {
        this.elapsedVideoCount = elapsedVideoCount;
        this.remainingVideosCount = remainingVideosCount;
    }

    /**
     * Entry point for a new clip. A null video or url only shows the error. Otherwise it registers
     * the settings observer once and, unless a main video is already playing, starts either the
     * main video or the ad, then schedules a relayout.
     */
    public void playVideo(Video video) {
        mVideo = video;

        if (mVideo == null || (mVideo != null && mVideo.url == null)) {
            showErrorMessage();
        } else {

            // Observes all system settings, descendants included, so volume changes can refresh
            // the mute icon of the ad or the controller.
            if (mSettingsContentObserver == null) {
                mSettingsContentObserver = new SettingsContentObserver(new Handler());
                mContext.getContentResolver().
                        registerContentObserver(Settings.System.CONTENT_URI, true,
                                mSettingsContentObserver);
            }
            if (!isPlaying()) {
                // The current navigation section decides whether the ad is skipped; if no section
                // is set, the ad path is taken.
                NavigationMenu menu = NavigationManager.getInstance().getSection();
                // these section types play the main video directly, without the ad
                if (menu != null && (menu.getType() == 22
                        || menu.getType() == 23)) {
                    playMainVideo();
                } else {
                    if (mAdVideoFrameLayout != null) {
                        mAdVideoFrameLayout.playFWAd(mVideo, mArticle, mItemModule);
                    }
                }
                updateViewSize();
            }
        }
    }

    /**
     * Shows only on mobile data when the elapsed count equals the manifest prompt number. It
     * resets the count and shows the remaining clips minus the current one; for example, a
     * remaining count of 5 shows 4. The resume button removes the overlay and moves on to the next
     * clip, or stops if no completion listener is set.
     */
    public void addResumePlaybackOverlay() {
        if (NetworkUtils.isConnectedToMobileData(getContext()) &&
                elapsedVideoCount == ManifestUtils.getInstance().getManifest().getContinuousPlayNumPrompt()) {

            setElapsedVideoCount(true);
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContinueWatchingOverlay = inflater.inflate(R.layout.continue_watching_overlay, this, false);
            TextView videosCount = mContinueWatchingOverlay.findViewById(R.id.videos_count);
            videosCount.setText(String.format(getContext().getString
                    (R.string.videos_count), String.valueOf(remainingVideosCount - 1)));
            View resumePlaybackButton = mContinueWatchingOverlay.findViewById(R.id.resume_playback);
            resumePlaybackButton.setOnClickListener(view -> {
                removeView(mContinueWatchingOverlay);
                mContinueWatchingOverlay = null;

                if (mOnVideoCompleteListener != null) {
                    mOnVideoCompleteListener.onVideoComplete();
                } else {
                    stopVideo();
                }
            });

            // Setting a click listener, even a null one, makes the overlay clickable, so taps on
            // it are taken by the overlay and do not reach the player underneath.
            mContinueWatchingOverlay.setOnClickListener(null);
            addView(mContinueWatchingOverlay);
            FrameLayout.LayoutParams overlayLayoutParams = (FrameLayout.LayoutParams) mContinueWatchingOverlay.getLayoutParams();
            // The overlay height is set to this view's measured height; onConfigurationChanged
            // sets it again after a rotation.
            overlayLayoutParams.height = getMeasuredHeight();
            mContinueWatchingOverlay.setLayoutParams(overlayLayoutParams);
        }
    }

    /**
     * Replaces the ad with the main video. It needs the view to be visible, which showProgress
     * ensures, and it runs the child swap on the UI thread of the hosting NbcActivity.
     */
    public void playMainVideo() {
        if (getVisibility() == GONE) {
            return;
        }

        descriptionTextViewModel.isVideoPlaying().postValue(true);

        // With more than the progress bar and error layout attached, the last child is removed; in
        // the init order that is the ad layout.
        if (getChildCount() > 2) {
            removeViews(getChildCount() - 1, 1);
        }

        ((NbcActivity) getContext()).runOnUiThread(() -> {
            // Clearing the reference makes isAdPlaying false and sends volume changes to the
            // controller from now on.
            if (mAdVideoFrameLayout != null) {
                mAdVideoFrameLayout.setAdPlaying(false);
                mAdVideoFrameLayout = null;
            }

            addVideoView();
            mVideoView.setSubtitleView(mSubtitleView);
            mVideoView.setVideoController(mVideoController);

            // Focus is requested with afChangeListener, not with this class's own empty
            // onAudioFocusChange.
            audioFocusManager.requestAudioFocus(afChangeListener);

            if (mVideo != null && mVideo.url != null) {
                prepareVideoView();
            } else {
                showErrorMessage();
            }

            // Re-applies fullscreen window and layout settings to the new child views when the
            // switch happens in fullscreen.
            if (isFullscreen) {
                setVideoMode();
            }
        });
    }


    /**
     * Gaining focus resumes playback when it is not playing. A permanent loss pauses and abandons
     * focus, so playMainVideo has to request it again. A transient loss only pauses, and ducking
     * is ignored.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (!isPlaying()) {
                        NbcVideoLayout.this.resumeVideo();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    NbcVideoLayout.this.pauseVideo();
                    audioFocusManager.abandonAudioFocus(afChangeListener);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    NbcVideoLayout.this.pauseVideo();
                    break;
            }
        }
    };

    /**
     * The interface callback does nothing; audio focus changes are handled by afChangeListener,
     * the listener passed to the focus manager.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    /**
     * Wires the error, prepared, completion and progress callbacks before setVideo and start, so
     * events from the new clip reach this layout. comScore PLAYING is reported just before start.
     * mVideoView must exist.
     */
    private void prepareVideoView() {
        mVideoView.setArticle(mArticle);
        mVideoView.setOnErrorListener(NbcVideoLayout.this);
        mVideoView.setOnPreparedListener(NbcVideoLayout.this);
        mVideoView.setOnCompletionListener(NbcVideoLayout.this);
        mVideoView.setVideoProgressListener(this);
        mVideoView.setVideo(mVideo);
        makeComscoreVideoCall(IConstants.VideoState.PLAYING);
        mVideoView.start();
    }

    /**
     * Builds the comScore content metadata; "*null" is the placeholder for unknown fields. mVideo
     * and mArticle must both be non-null.
     */
    protected HashMap<String, String> getComScoreMetadata() {
        // Both airdate fields fall back to the placeholder unless the article has a comScore
        // display date.
        String display_date = "*null";
        if (mArticle != null && !StringUtils.isEmpty(mArticle.comscoreDisplayDate)) {
            display_date = mArticle.comscoreDisplayDate;
        }
        HashMap<String, String> metadata = new HashMap<String, String>();

        // set c3, c4 and c6
        metadata.put("c3", getContext().getString(R.string.comscore_c3));
        // The c3, c4 and c6 values come from string resources, so they are the same for every
        // clip.
        metadata.put("c4", getContext().getString(R.string.comscore_c4));
        metadata.put("c6", getContext().getString(R.string.comscore_c6));

        // Set content ID
        metadata.put(getContext().getString(R.string.key_comscore_content_id), mVideo.getVideoAssetId());

        // Set clip length
        metadata.put(getContext().getString(R.string.key_comscore_clip_length), (mVideo.duration == null) ? "180" : mVideo.duration.replace("ms", ""));

        //Set station title
        metadata.put(getContext().getString(R.string.key_comscore_station_title), getContext().getString(R.string.station_title_value));

        //Set publisher brand name
        metadata.put(getContext().getString(R.string.key_comscore_publisher_brand_name), getContext().getString(R.string.publisher_brand_name));

        //Set program title
        metadata.put(getContext().getString(R.string.key_comscore_program_title), mArticle.title);

        //Set content episode title
        metadata.put(getContext().getString(R.string.key_comscore_episode_title), "*null");

        //Set episode season number
        metadata.put(getContext().getString(R.string.key_comscore_episode_season_number), "*null");

        //Set episode number
        metadata.put(getContext().getString(R.string.key_comscore_episode_number), "*null");

        //Set content genre
        metadata.put(getContext().getString(R.string.key_comscore_content_genre), getContext().getString(R.string.content_genre_value));

        //Set TMS Gracenote Id
        metadata.put(getContext().getString(R.string.key_comscore_tms_grancenote_id), getContext().getString(R.string.tms_grancenote_id) + mVideo.getVideoAssetId());

        //Set Ad_load_flag
        metadata.put(getContext().getString(R.string.key_comscore_ad_load_flag), "0");

        //Set Complete episode flag
        metadata.put(getContext().getString(R.string.key_comscore_complete_episode_flag), "0");

        //Set Digital airdate
        metadata.put(getContext().getString(R.string.key_comscore_digital_airdate), display_date);

        //Set tv airdate
        metadata.put(getContext().getString(R.string.key_comscore_tv_airdate), display_date);

        // A missing duration is reported as "180"; otherwise the "ms" suffix is stripped, so
        // "95000ms" becomes "95000".
        return metadata;
    }

    /**
     * The article must be non-null; the live-stream flag is recalculated on each call.
     */
    public void setArticle(Article article) {
        mArticle = article;
        isLiveStreamVideo = mArticle.leadMedia != null && mArticle.leadMedia.isInLiveContextBar;
    }

    public void setMainArticleContent(Article mainArticleContent) {
        this.mainArticleContent = mainArticleContent;
    }

    public void setSubSection(String subSection) {
        this.subSection = subSection;
    }

    /**
     * Builds a new main player. Any existing video view is first stopped through stopVideo. The
     * new video view goes in at index 0 and the subtitles at index 1, so both are drawn beneath
     * the progress bar and error layout. The progress bar stays up until onPrepared.
     */
    private void addVideoView() {
        hideProgressBar();
        // Sensor tracking is switched on here for phones and switched off again by stopVideo and
        // prepareForNextVideo.
        orientationEventListener.enable();
        if (mVideoView != null) {
            stopVideo();
        }
        mVideoView = new NbcVideoView(getContext());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mVideoView.setLayoutParams(params);

        mSubtitleView = new SubtitleLayout(getContext());

        FrameLayout.LayoutParams captionParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        captionParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // 32 is the inline caption offset; setVideoMode raises it to 58 in fullscreen.
        mSubtitleView.setPadding(0, 0, 0, (int) DeviceInfo.getValuesInPixel(32));
        mSubtitleView.setLayoutParams(captionParams);

        mVideoController = new VideoControllerView(getContext());
        // This layout receives the share, captions and fullscreen clicks through onClick, and
        // pause and resume through onPauseResumeClick.
        mVideoController.setShareListener(NbcVideoLayout.this);
        mVideoController.setClosedCaptionListener(NbcVideoLayout.this);
        mVideoController.setFullScreenListener(NbcVideoLayout.this);
        mVideoController.setOnPauseResumeClickListener(NbcVideoLayout.this);
        addView(mVideoView, 0);
        addView(mSubtitleView, 1);
        mVideoController.requestFocus();

        showProgressBar();
    }

    /**
     * Only the error children are hidden; the error container keeps its visibility.
     */
    public void showProgressBar() {
        //error message and progressbar not visible together at same time.
        mProgressBar.setVisibility(View.VISIBLE);
        mErrorMessage.setVisibility(View.GONE);
        retryImage.setVisibility(View.GONE);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void hideErrorMessage() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Locks the controller in error mode and shows the retry UI. On a phone held in landscape it
     * also requests portrait.
     */
    public void showErrorMessage() {
        if (mVideoController != null) {
            mVideoController.setErrorMode(true);
            mVideoController.setEnabled(false);
            mVideoController.pauseButtonVisibility(false);
        }

        mProgressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mErrorMessage.setVisibility(View.VISIBLE);
        retryImage.setVisibility(VISIBLE);
        if (DeviceInfo.isDeviceAPhone(getContext())) {
            if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Only the main video counts; an ad playing makes this false.
     */
    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    public boolean isPaused() {
        return mVideoView != null && mVideoView.isPaused();
    }

    public boolean isAdPlaying() {
        return mAdVideoFrameLayout != null && mAdVideoFrameLayout.isAdPlaying();
    }

    /**
     * Pauses the ad if one is playing and the main video if it is playing; failures from the ad
     * are printed and swallowed, and the main-video pause still runs.
     */
    public void pauseVideo() {
        try {
            if (isAdPlaying()) {
                mAdVideoFrameLayout.pauseVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isPlaying()) {
                mVideoView.pause();
                // comScore is told PAUSED only when the main video was playing.
                makeComscoreVideoCall(IConstants.VideoState.PAUSED);

                if (mVideoController != null) {
                    mVideoController.hide();
                }
            }
        }
    }

    /**
     * Resumes the ad if its layout is present, then restarts the main video only when the view,
     * the controller and the video all exist and the controller reports its pause button as not
     * enabled.
     */
    public void resumeVideo() {
        try {
            requestFocus();
            if (mAdVideoFrameLayout != null) {
                mAdVideoFrameLayout.resumeVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mVideoView != null && mVideoController != null && mVideo != null) {
                if (!mVideoController.isPauseButtonEnabled()) {
                    mVideoView.start();
                    makeComscoreVideoCall(IConstants.VideoState.PLAYING);
                }
            }
        }
    }

    /**
     * Leaves fullscreen, tears down the clip and hides the whole layout. The finally part restores
     * the tablet article page's playlist and toolbar, and on phones requests portrait.
     */
    public void stopVideo() {
        try {
            orientationEventListener.disable();
            isFullscreen = false;
            playerFullScreenObserver.setPlayerFullScreen(isFullscreen);
            prepareForNextVideo(isFullscreen);
        }
        finally {

            // On a tablet article page the playlist is shown again only in landscape, matching the
            // inline layout that setVideoMode uses.
            if (DeviceInfo.isDeviceATablet(getContext()) && getContext() instanceof ArticleDetailActivity) {
                ((ArticleDetailActivity) mContext).setPlayListVisibility(DeviceInfo.isDeviceInLandscapeOrientation());
                ((ArticleDetailActivity) mContext).setToolBarVisibility(true);
            }

            //set visibility gone on player as whole
            this.setVisibility(View.GONE);

            if (DeviceInfo.isDeviceAPhone(getContext())) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }


    /**
     * On phones fullscreen follows the new orientation: any orientation other than portrait counts
     * as fullscreen. Tablets keep their flag, and both re-apply the mode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceInfo.isDeviceAPhone(getContext())) {
            isFullscreen = newConfig.orientation != Configuration.ORIENTATION_PORTRAIT;
            playerFullScreenObserver.setPlayerFullScreen(isFullscreen);
        }
        setVideoMode();

        if (this.mContinueWatchingOverlay != null) {
            // The overlay height is updated on the next global layout, when the measured height
            // reflects the new configuration; the listener removes itself so it runs once.
            this.mContinueWatchingOverlay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    mContinueWatchingOverlay.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    FrameLayout.LayoutParams overlayLayoutParams = (FrameLayout.LayoutParams) mContinueWatchingOverlay.getLayoutParams();
                    overlayLayoutParams.height = getMeasuredHeight();
                    mContinueWatchingOverlay.setLayoutParams(overlayLayoutParams);
                }
            });
        }

    }

    /**
     * Handles controller buttons. The fullscreen toggle also rotates phones. Close stops the clip
     * and tells the description view model that nothing is playing. Share uses the article title
     * and URL. Captions shows a dialog only when the clip has none.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.full_screen:
                if (isFullscreen) {
                    isFullscreen = false;
                    playerFullScreenObserver.setPlayerFullScreen(isFullscreen);
                    setVideoMode();
                    if (DeviceInfo.isDeviceAPhone(getContext())) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                } else {
                    isFullscreen = true;
                    playerFullScreenObserver.setPlayerFullScreen(isFullscreen);
                    setVideoMode();
                    // Entering fullscreen on a phone locks landscape and blocks the sensor's
                    // return to portrait until the device has been turned to landscape.
                    if (DeviceInfo.isDeviceAPhone(getContext())) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        disablePortrait = true;
                        disableLandScape = false;
                    }
                }
                break;
            case R.id.close:
                stopVideo();
                descriptionTextViewModel.isVideoPlaying().postValue(false);
                break;
            case R.id.video_share:
                Launcher.launchShareActivity(((NbcActivity) getContext()), mArticle.title, mArticle.shareURL);
                break;
            case R.id.enable_cc:
                if (mVideoView != null && !mVideoView.hasClosedCaptions()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.closed_captioning)
                            .setMessage(R.string.cc_not_available)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
                    AlertDialog alert = builder.create();
                    alert.show();
                }

                break;
        }
    }

    /**
     * On phones, returning to portrait also blocks sensor-driven landscape until the device is
     * seen near portrait, so the screen does not flip straight back.
     */
    public void exitFullScreen() {
        isFullscreen = false;
        playerFullScreenObserver.setPlayerFullScreen(isFullscreen);
        setVideoMode();
        if (DeviceInfo.isDeviceAPhone(getContext())) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            disablePortrait = false;
            disableLandScape = true;
        }

    }

    /**
     * Created during field initialisation, after the FrameLayout constructor has set the context.
     * enable and disable do nothing on tablets.
     */
    OrientationEventListener orientationEventListener = new OrientationEventListener(getContext()) {

        @Override
        public void enable() {
            if (DeviceInfo.isDeviceAPhone(NbcVideoLayout.this.getContext())) {
                super.enable();
            }
        }

        @Override
        public void disable() {
            if (DeviceInfo.isDeviceAPhone(NbcVideoLayout.this.getContext())) {
                super.disable();
            }
        }

        // Strict window around b; for example, b 90 and epsilon 10 accept 91 through 99 and the
        // values below 90 down to 81.
        private boolean epsilonCheck(int a, int b, int epsilon) {
            return a > b - epsilon && a < b + epsilon;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Near 90 degrees, and only while an ad or the main video plays and landscape is not
            // blocked, the layout requests reverse landscape and becomes fullscreen; the article
            // toolbar is hidden. Being near landscape always lifts the portrait block.
            if (epsilonCheck(orientation, 90, 10)) { // Landscape Right Orientation
                if (isAdPlaying() || isPlaying()) {
                    if (!disableLandScape && getOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        if (getContext() instanceof ArticleDetailActivity) {
                            ((ArticleDetailActivity) getContext()).setToolBarVisibility(false);
                        }
                        isFullscreen = true;
                        playerFullScreenObserver.setPlayerFullScreen(isFullscreen);
                    }
                }

                disablePortrait = false;
            } else if (epsilonCheck(orientation, 270, 10)) { // Landscape Left Orientation
                if (isAdPlaying() || isPlaying()) {
                    if (!disableLandScape && getOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        if (getContext() instanceof ArticleDetailActivity) {
                            ((ArticleDetailActivity) getContext()).setToolBarVisibility(false);
                        }
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        isFullscreen = true;
                        playerFullScreenObserver.setPlayerFullScreen(isFullscreen);
                    }
                }

                disablePortrait = false;
            } else if (epsilonCheck(orientation, 0, 10)) { // Portrait Orientation
                if (!disablePortrait && getOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }

                if (getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (getContext() instanceof ArticleDetailActivity) {
                        ((ArticleDetailActivity) getContext()).setToolBarVisibility(true);
                    }
                    isFullscreen = false;
                    playerFullScreenObserver.setPlayerFullScreen(isFullscreen);
                }

                disableLandScape = false;
            }
        }
    };


    /**
     * Applies isFullscreen everywhere in turn: relayout, window flags, home page size, article
     * page chrome, caption offset and controller mode, then notifies the mode listener.
     */
    private void setVideoMode() {
        updateViewSize();
        updateWindow();
        setWeatherSize();
        if (getContext() instanceof ArticleDetailActivity) {
            ((ArticleDetailActivity) mContext).setToolBarVisibility(!isFullscreen);

            if (DeviceInfo.isDeviceATablet(getContext())) {
                ((ArticleDetailActivity) mContext).setVideoMode(isFullscreen);

                // On tablet article pages the playlist is hidden in fullscreen and shown again
                // only when back inline in landscape; inline portrait leaves it as it is.
                if (isFullscreen) {
                    ((ArticleDetailActivity) mContext).setPlayListVisibility(false);
                } else if (DeviceInfo.isDeviceInLandscapeOrientation()) {
                    ((ArticleDetailActivity) mContext).setPlayListVisibility(true);
                }
            }
        }
        // Only tablets request a direct relayout here; on phones the relayout comes from
        // updateViewSize.
        if (DeviceInfo.isDeviceATablet(getContext())) {
            requestLayout();
        }
        if (mSubtitleView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSubtitleView.getLayoutParams();
            mSubtitleView.setPadding(0, 0, 0, (int) DeviceInfo.getValuesInPixel(isFullscreen ? 58 : 32));
            mSubtitleView.setLayoutParams(layoutParams);
        }

        if (mVideoController != null) {
            mVideoController.setVideoMode(isFullscreen);
            mVideoController.hide();
        }


        if (mOnVideoModeChangeListener != null) {
            mOnVideoModeChangeListener.onVideoModeChange(isFullscreen);
        }
    }

    /**
     * Switches the window between immersive fullscreen and the saved UI flags. The context must be
     * an NbcActivity.
     */
    private void updateWindow() {
        Window window = ((NbcActivity) getContext()).getWindow();
        int uiOptions = ((Activity) getContext()).getWindow().getDecorView().getSystemUiVisibility();
        // True when the sticky immersive bit is already set; the flags are saved as the default
        // only when it is not, so the immersive flags applied below are never saved.
        boolean defaultSet = (uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions;
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (!defaultSet)
            defaultUiOptions = uiOptions;


        if (isFullscreen) {

            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // From API 28, fullscreen content may also extend into the display cutout along the
            // short edges.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            }
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            );
        } else {
            //close full screen mode
            window.getDecorView().setSystemUiVisibility(
                    defaultUiOptions
            );
        }
    }

    /**
     * Home page players other than TVE live streams are stretched to the device size on entering
     * fullscreen; the cast expects RelativeLayout params, as set in init.
     */
    private void setWeatherSize() {
        if (getContext() instanceof HomeActivity && !isLiveStreamingFromTVE) {
            if (isFullscreen) {
                requestFocus();
                RelativeLayout.LayoutParams lytParams = (RelativeLayout.LayoutParams) getLayoutParams();
                int height = DeviceInfo.getDeviceHeight();
                int width = DeviceInfo.getDeviceWidth();
                lytParams.height = height;
                lytParams.width = width;
                NbcVideoLayout.this.setLayoutParams(lytParams);

            }
        }
    }

    /**
     * Adds a one-shot global layout listener that requests another layout, so onMeasure runs again
     * after the current state changes have been laid out.
     */
    private void updateViewSize() {
        ViewTreeObserver vto = NbcVideoLayout.this.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                (NbcVideoLayout.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                (NbcVideoLayout.this).requestLayout();
            }
        });
    }

    /**
     * Playback errors from the player show the error message and retry button.
     */
    @Override
    public void onError(NbcPlayer mp) {
        showErrorMessage();
    }

    /**
     * Sets the display ratio by context: 1.78 on phones, 1.75 on tablet article and video pages,
     * and 1.82 elsewhere. It then hides the spinner and reports playback to the description view
     * model.
     */
    @Override
    public void onPrepared(NbcPlayer mp) {
        if (mVideoView != null) {
            double videoRatio = 1.75d;
            if (DeviceInfo.isDeviceAPhone(getContext())) {
                videoRatio = 1.78d;
            } else if (getContext() instanceof ArticleDetailActivity || getContext() instanceof VideoDetailActivity) {
                videoRatio = 1.75d;
            } else {
                videoRatio = 1.82d;
            }
            mVideoView.setVideoWidthHeightRatio((float) videoRatio);
        }

        hideProgressBar();
        descriptionTextViewModel.isVideoPlaying().postValue(true);
    }

    @Override
    public void onCompletion(NbcPlayer mp) {
        // Advanced-tag playback outside TVE ends by finishing the hosting activity, which must
        // then be a VideoDetailActivity.
        if (isFromAdvancedTag && !isLiveStreamingFromTVE) {
            stopVideo();
            ((VideoDetailActivity) mContext).finish();
            return;
        }

        // With a listener set, the elapsed count resets on non-mobile connections and otherwise
        // goes up by one; for example, with a prompt of 3, a count of 2 on mobile data becomes 3
        // and brings up the overlay.
        if (mOnVideoCompleteListener != null) {
            mOnVideoCompleteListener.onNetworkChange();
            setElapsedVideoCount(!NetworkUtils.isConnectedToMobileData(getContext()));
        }

        // With a matching count the overlay is offered; addResumePlaybackOverlay still checks for
        // mobile data itself, so on other connections nothing further happens here.
        if (elapsedVideoCount == ManifestUtils.getInstance().getManifest().getContinuousPlayNumPrompt()) {
            addResumePlaybackOverlay();
        } else {
            if (mOnVideoCompleteListener != null) {
                mOnVideoCompleteListener.onVideoComplete();
            } else {
                stopVideo();
            }
            setVideoMode();
        }
    }

    /**
     * Returns the activity's requested orientation, not the actual one, and UNSPECIFIED when there
     * is no context.
     */
    private int getOrientation() {
        if (getContext() == null) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        return ((NbcActivity) getContext()).getRequestedOrientation();
    }

    private void setOrientation(int orientation) {
        if (getContext() != null) {
            ((NbcActivity) getContext()).setRequestedOrientation(orientation);
        }
    }

    public void setVideoModeChangeListener(OnVideoModeChangeListener listener) {
        mOnVideoModeChangeListener = listener;
    }

    /**
     * Subtracted from the inline landscape height, only in the tablet VideoDetailActivity branch
     * of onMeasure.
     */
    private int heightDiff = 0;

    public void setHeightDiff(int heightDiff) {
        this.heightDiff = heightDiff;
    }

    /**
     * Called back from the ad layout. It copies the ad's fullscreen state, and on phones, while
     * the ad layout exists, rotates the activity to match before re-applying the mode.
     */
    @Override
    public void onVideoModeChange(boolean isFullScreen) {
        this.isFullscreen = isFullScreen;
        playerFullScreenObserver.setPlayerFullScreen(isFullScreen);
        updateViewSize();

        if (mAdVideoFrameLayout != null) {
            if (DeviceInfo.isDeviceAPhone(getContext())) {
                if (isFullScreen) {
                    ((NbcActivity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    ((NbcActivity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }

        setVideoMode();
    }

    /**
     * Resume requests from the ad layout go through the same path as other resumes.
     */
    @Override
    public void onVideoResume() {
        resumeVideo();
    }


    /**
     * Regaining window focus re-applies the window flags, since immersive mode may have been
     * dropped; losing focus pauses playback.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            updateWindow();
        } else {
            pauseVideo();
        }

    }

    /**
     * Only the ad layout receives the pause; the main video is not touched here.
     */
    public void onPause() {
        if (mAdVideoFrameLayout != null) {
            mAdVideoFrameLayout.onPause();
        }
    }

    /**
     * The first listener set is kept and later calls are ignored.
     */
    public void setOnVideoCompleteListener(OnVideoCompleteListener onVideoCompleteListener) {
        if (mOnVideoCompleteListener == null) {
            mOnVideoCompleteListener = onVideoCompleteListener;
        }
    }

    /**
     * The first listener set is kept; later calls are ignored.
     */
    public void setOnPauseResumeClickListener(VideoControllerView.OnPauseResumeClickListener listener) {
        if (mOnPauseResumeClickListener == null) {
            mOnPauseResumeClickListener = listener;
        }
    }

    /**
     * In fullscreen, a back key press is used to leave fullscreen instead of going back. It also
     * blocks sensor landscape and notifies the ad layout. On landscape phones only portrait is
     * requested; otherwise setVideoMode is applied directly.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (isFromAdvancedTag) {
            return super.dispatchKeyEventPreIme(event);
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() ==
                KeyEvent.ACTION_DOWN && isFullscreen) {
            isFullscreen = false;
            disableLandScape = true;
            playerFullScreenObserver.setPlayerFullScreen(isFullscreen);

            if(mAdVideoFrameLayout != null) {
                mAdVideoFrameLayout.updateVideoMode(isFullscreen);
            }

            if (DeviceInfo.isDeviceInLandscapeOrientation() && DeviceInfo.isDeviceAPhone(getContext())) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setVideoMode();
            }

            return true;
        }

        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Sends system setting changes to the ad's mute button while the ad layout exists, or else to
     * the controller's mute icon.
     */
    public class SettingsContentObserver extends ContentObserver {
        SettingsContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mAdVideoFrameLayout != null) {
                updateMuteIconFWAd();
            } else if (mVideoController != null) {
                mVideoController.updateMuteIcon();
            }
        }
    }

    /**
     * Reads the music stream volume: 0 or below sets the ad mute button to false and tracks "audio
     * off"; anything higher sets it to true and tracks "audio on". An analytics action is sent on
     * every settings change.
     */
    private void updateMuteIconFWAd() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (currentVolume <= 0) {
            if (mAdVideoFrameLayout != null) {
                mAdVideoFrameLayout.updateMuteButton(false);
            }

            AnalyticsManager.Companion.getInstance().trackAction("audio off", "nbcuots.videoplayercontrols");
        } else {
            if (mAdVideoFrameLayout != null) {
                mAdVideoFrameLayout.updateMuteButton(true);
            }

            AnalyticsManager.Companion.getInstance().trackAction("audio on", "nbcuots.videoplayercontrols");
        }
    }

    /**
     * Reports PLAYING to comScore if the main video is playing at click time and PAUSED otherwise.
     * With a listener set, it also resets the elapsed count and forwards the click.
     */
    @Override
    public void onPauseResumeClick() {
        makeComscoreVideoCall(this.isPlaying() ? IConstants.VideoState.PLAYING : IConstants.VideoState.PAUSED);

        if (mOnPauseResumeClickListener != null) {
            setElapsedVideoCount(true);
            mOnPauseResumeClickListener.onPauseResumeClick();
        }
    }

    /**
     * onNetworkChange is called before the elapsed count is updated on completion, and
     * onVideoComplete moves on to the next clip.
     */
    public interface OnVideoCompleteListener {
        void onVideoComplete();

        void onNetworkChange();
    }

    public interface OnVideoModeChangeListener {
        public void onVideoModeChange(boolean isFullscreen);

    }

    /**
     * Package-private; used by the retry button when there is no video url to prepare again.
     */
    interface RetryListener {
        void onRetry();
    }

    public void setItemModule(ItemModule module) {
        mItemModule = module;
    }

    public ItemModule getItemModule() {
        return mItemModule;
    }

    /**
     * true sets the count to 0, and false adds one.
     */
    public void setElapsedVideoCount(boolean reset) {
        this.elapsedVideoCount = reset ? 0 : this.elapsedVideoCount + 1;
    }

    /**
     * Builds one analytics event per progress callback from the article, video, module and flags.
     * mArticle and mVideo must be set. Section data comes from the module path when available,
     * otherwise only the stored subsection is used.
     */
    @Override
    public void onVideoProgress(String elapsedTrackingTime) {
        VideoCompletionAction videoCompletionAction = new VideoCompletionAction();
        videoCompletionAction.setTemplate("detail content page");

        if (mItemModule != null && mItemModule.section != null) {
            videoCompletionAction.setSection(AnalyticsUtils.INSTANCE.getSectionName(mItemModule.section.path));
            videoCompletionAction
                    .setSubsection(AnalyticsUtils.INSTANCE.getSubSectionName(mItemModule.section.path));
        } else if (StringUtils.isNonEmpty(subSection)){
            videoCompletionAction.setSubsection(subSection);
        }

        Log.d("PlayerPercentage ", elapsedTrackingTime);
        videoCompletionAction.setProgram("no program");
        videoCompletionAction.setCmsTitle(mArticle.title != null ? mArticle.title : "");
        videoCompletionAction.setMpxTitle(mVideo.title != null ? mVideo.title : "");
        videoCompletionAction.setEvent(elapsedTrackingTime);
        videoCompletionAction.setPlayerType(getPlayType());
        videoCompletionAction.setMpxClipId(mArticle.leadMedia != null ? mArticle.leadMedia.videoMediaId : "");
        videoCompletionAction.setContinuousPlay(playType);

        LeadMedia media = mArticle.leadMedia;
        boolean isLeadMedia = media != null;
        // Content source is left out only for live streams that also come from TVE.
        if (!(isLiveStreamVideo && isLiveStreamingFromTVE)) {
            videoCompletionAction.setContentSource(isLeadMedia ? media.contentSource : mArticle.contentSource);
        }
        videoCompletionAction.setOriginatingMarket(isLeadMedia ? media.originatingMarket : mArticle.originatingMarket);
        videoCompletionAction.setPublishDate(isLeadMedia ? mArticle.leadMedia.videoPublishDate : "");
        String videoTag = isLeadMedia ? media.tags : mArticle.tags;
        videoCompletionAction.setVideoTag(videoTag);
        videoCompletionAction.setVideoMarketOriginality(isLeadMedia ? media.originatingMarket : mArticle.originatingMarket);
        videoCompletionAction.setVideoCollection(isLeadMedia ? media.collections : mArticle.collections);
        if (mArticle.sponsored) {
            videoCompletionAction.setSponsorName(mArticle.sponsorName);
        }

        // Target content ids are reported only for ordinary article playback that has a main
        // article.
        if (!isLiveStreamingFromTVE && !isFromWeatherForecast && !isFeaturedTveClip && mainArticleContent != null) {
            videoCompletionAction
                    .setVideoTargetContentId(AnalyticsUtils.INSTANCE.getContentIDForAnalytics(mainArticleContent));
            videoCompletionAction.setLocalID(mainArticleContent.networkObjectID);
            videoCompletionAction.setLegacyId(String.valueOf(mainArticleContent.legacyID));
        }

        AnalyticsManager.Companion.getInstance().trackVideoEvent(videoCompletionAction);
    }

    // Player type reported to analytics
    public String getPlayType() {
        // Later checks override earlier ones, in this order: featured TVE clip, authenticated
        // live, advanced tag, weather, unauthenticated live. Without any flag the result is
        // "articleplayer" when the main article has lead media, otherwise "fullplayer_app".
        String result = "fullplayer_app";

        if (mainArticleContent != null && mainArticleContent.leadMedia != null) {
            result = "articleplayer";
        }
        if (isFeaturedTveClip) {
            result = "TVE-featured-clips";
        } else if (isLiveStreamVideo && !isUnAuthenticatedStream) {
            result = "liveplayer";
        } else if (isFromAdvancedTag) {
            result = "fullplayer";
        } else if (isFromWeatherForecast) {
            result = "weatherplayer";
        } else if (isLiveStreamVideo && isUnAuthenticatedStream) {
            result = "liveplayer_tve";
        }
        return result;
    }

    /**
     * Stops a parent, such as a scrolling list, from taking gestures that start on the player;
     * while an ad plays, move events let the parent intercept again. Up and cancel release the
     * hold.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(!isAdPlaying());
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Chooses between the liveplayer and liveplayer_tve play types for live streams.
     */
    public void setIsUnAuthenticatedStream(boolean isUnAuthenticatedStream) {
        this.isUnAuthenticatedStream = isUnAuthenticatedStream;
    }

    /**
     * Called by the retry button when mVideo has no url to prepare again.
     */
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
