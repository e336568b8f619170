/*
 * Shows an article's lead image with its title and plays the article's video over it when tapped,
 * and shrinks and grows that image as a list scrolls. A tap builds a fresh video layout and adds
 * it to the parent RelativeLayout. On phones the layout is added directly, and on tablets it is
 * wrapped in a white RelativeLayout. The video is then fetched by the article's external id and
 * handed to that layout. When a recommended list is set, each completion moves to the next
 * position, loads that article by id, updates this view, notifies the listener and plays again.
 * ScrollListener and onConfigurationChanged share scrollY, secondItemHeight, the max expand size
 * and the layout manager. setArticle must run before any play, and the parent must be a
 * RelativeLayout while a video layout exists.
 */
package com.cylara.news.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.activity.ArticleDetailActivity;
import com.cylara.news.adapter.ArticleDetailAdapter;
import com.cylara.news.analytics.AnalyticsManager;
import com.cylara.news.api.ApiClient;
import com.cylara.news.model.Article;
import com.cylara.news.model.ItemModule;
import com.cylara.news.model.RecommendedVideo;
import com.cylara.news.model.Video;
import com.cylara.news.other.NbcErrorResponseCaller;
import com.cylara.news.utils.DeviceInfo;
import com.cylara.news.utils.ManifestUtils;
import com.cylara.news.utils.NetworkUtils;
import com.cylara.news.utils.SharedPreferences;
import com.cylara.news.utils.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoStickyView extends FrameLayout implements View.OnClickListener, NbcVideoLayout.OnVideoCompleteListener, VideoControllerView.OnPauseResumeClickListener, NbcVideoLayout.OnVideoModeChangeListener, NbcVideoLayout.RetryListener {
    /**
     * Size of the lead image when fully expanded. ScrollListener recomputes it on qualifying
     * scrolls, and onConfigurationChanged recomputes it after a tablet rotation.
     */
    private int maxExpandWidth = DeviceInfo.getDeviceWidth();
    private int maxExpandHeight = DeviceInfo.getAspectHeight(getContext(), maxExpandWidth);

    /**
     * MIN_MARGIN is the margin when fully expanded and MAX_MARGIN the margin at minimum height.
     * Sizes in between scale linearly with scrollY up to MAX_MARGIN.
     */
    private static final int MIN_MARGIN = DeviceInfo.getValuesInPixel(0);
    private static final int MAX_MARGIN = DeviceInfo.getValuesInPixel(6);

    private SimpleDraweeView mImageView;
    private ImageView mVideoIndicator;
    private ImageView mShadowView;
    private LinearLayout mTitleContainer;
    private TextView mWatchNow;
    private TextView mTitle;

    /**
     * mArticle supplies the external id that downloadVideo fetches. articleContent is only passed
     * on to the video layout as the main article content.
     */
    private Article mArticle, articleContent;
    /**
     * Discarded and rebuilt on every play. On phones this layout itself sits in this view's
     * parent, and on tablets mVideoContainerParent holds it.
     */
    private NbcVideoLayout mVideoContainer;
    private RelativeLayout mVideoContainerParent;

    private View.OnClickListener onPlayClickListener;

    private OnRecommendedVideoListener mOnRecommendedVideoListener;
    private NbcVideoLayout.OnVideoModeChangeListener onVideoModeChangeListener;

    private ArrayList<RecommendedVideo> mVideosList;

    /**
     * Set before each video request and cleared by the first successful response. With two
     * requests in flight, only the first success starts playback.
     */
    private boolean isVideoDownloaded;
    private boolean isFullScreen;
    /**
     * Set when a downward scroll collapses the image to minimum height, and cleared by the next
     * tap.
     */
    boolean isWatchAndReadTopBoxShowing;

    private boolean isHintShowing;

    private FrameLayout leadImageContainer;

    private PopupWindow popupWindow;

    private int scrollY = 0;
    /**
     * -1 means no recommended position has been chosen. onVideoComplete treats -1 as 0 and then
     * increments it, so the first completion moves to index 1.
     */
    private int currentVideoPosition = -1;

    private int secondItemHeight = 0;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * isVideoContainerAttached is true from downloadVideo until stopVideo, and pending video
     * callbacks check it before playing. isSendWatchAndRead is never reset in this class, so the
     * watch-and-read action is sent at most once per instance.
     */
    private boolean isVideoContainerAttached, isSendWatchAndRead;

    /**
     * Reset to 0 or incremented only through setElapsedVideoCount, except onPauseResumeClick,
     * which zeroes it directly.
     */
    private int elapsedVideoCount;

    private ItemModule mItemModule;

    public VideoStickyView(Context context) {
        super(context);
        init(context);
    }

    public VideoStickyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoStickyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.toolbar_background));
        // The minimum height is the collapsed size that the scroll and rotation code clamp the
        // lead image to.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.video_sticky_view_height));
        // RelativeLayout params, so this view expects a RelativeLayout parent. playVideo and
        // stopVideo cast getParent() to RelativeLayout as well.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Tablets get side margins around the view
        if(DeviceInfo.isDeviceATablet(context)) {
            int margin = (int) getContext().getResources().getDimension(R.dimen.article_lead_image_padding_left_right);
            params.setMargins(margin, 0, margin, 0);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
        }

        setLayoutParams(params);

        LayoutInflater.from(context).inflate(R.layout.video_sticky_view, this, true);
        mImageView = findViewById(R.id.lead_image_view);
        mVideoIndicator = findViewById(R.id.video_indicator_view);
        mTitleContainer = findViewById(R.id.video_title_container);
        mTitle = findViewById(R.id.video_title);
        mWatchNow = findViewById(R.id.watch_now);
        mShadowView = findViewById(R.id.shadow);
        mShadowView.setVisibility(GONE);
        leadImageContainer = findViewById(R.id.lead_image_container);

        // setting image view aspect ratio

        float aspectRatio = (float) (DeviceInfo.isDeviceAPhone(getContext()) ? 1.78 : 1.75);

        if(mImageView.getAspectRatio() != aspectRatio)
            mImageView.setAspectRatio(aspectRatio);

        // initializing video container

        initVideoLayout();

        // setting on click listener

        setOnClickListener(this);

        // pin the container's height to its first measured height

        leadImageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                leadImageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) leadImageContainer.getLayoutParams();
                layoutParams.height = leadImageContainer.getHeight();
                leadImageContainer.setLayoutParams(layoutParams);
            }
        });

        // pin the lead image view's height to its first measured height

        mImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
                layoutParams.height = mImageView.getHeight();
                mImageView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Builds a new video layout with the current full-screen flag. Completion and pause listeners
     * are wired only if a non-empty recommended list is already set, and setVideos wires them if
     * the list arrives later. The wrapper RelativeLayout is created on every device but filled
     * only on tablets.
     */
    private void initVideoLayout() {
        mVideoContainer = new NbcVideoLayout(getContext());
        mVideoContainer.setRetryListener(this);
        mVideoContainer.setClickable(true);
        mVideoContainer.setVideoModeChangeListener(this);

        mVideoContainer.isFullscreen = isFullScreen;

        if( mVideosList != null && mVideosList.size() > 0) {
            mVideoContainer.setOnVideoCompleteListener(this);
            mVideoContainer.setOnPauseResumeClickListener(this);
        }

        mVideoContainerParent = new RelativeLayout(getContext());

        if(DeviceInfo.isDeviceATablet(getContext())) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mVideoContainerParent.setLayoutParams(params);
            mVideoContainerParent.addView(mVideoContainer);
            mVideoContainerParent.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Forwards the listener to every tappable child so any tap reaches the same handler. Passing
     * null, as the hint popup does, disables all of them at once.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        mImageView.setOnClickListener(l);
        mVideoIndicator.setOnClickListener(l);
        mTitle.setOnClickListener(l);
        mWatchNow.setOnClickListener(l);
    }

    /**
     * playType is set before playVideo so the new layout can read it. Because playVideo reaches
     * downloadVideo, which sets isVideoContainerAttached, the attached check here only fails when
     * there was no network, in which case downloadVideo returns before setting that flag.
     */
    @Override
    public void onClick(View v) {
        NbcVideoLayout.playType = "first play";
        playVideo();
        if(isWatchAndReadTopBoxShowing && !isSendWatchAndRead && isVideoContainerAttached) {
            AnalyticsManager.Companion.getInstance().trackAction("watch and read video start tap", "article");
            isWatchAndReadTopBoxShowing = false;
            isSendWatchAndRead = true;
        }
    }

    public void setOnRecommendedVideoListener(OnRecommendedVideoListener onRecommendedVideoListener) {
        mOnRecommendedVideoListener = onRecommendedVideoListener;
    }

    /**
     * Expects mVideosList to be set. A position at or past the list end stops the current layout
     * and ends. Otherwise the article for that recommended id is fetched asynchronously, and only
     * a body with a contentID is applied, announced and played. Other outcomes are only logged,
     * leaving the prepared layout as it is.
     */
    private void playNextVideo() {
        if(currentVideoPosition >= mVideosList.size()) {
            if(mVideoContainer != null)
                mVideoContainer.stopVideo();
            return;
        }

        if(mVideoContainer != null)
            mVideoContainer.prepareForNextVideo(isFullScreen);

        final String contentServiceURL = ManifestUtils.getInstance().getManifest().getAppBaseUrls().getContentUrl(mVideosList.get(currentVideoPosition).id);

        ApiClient.INSTANCE.getNbcApiService().getArticle(contentServiceURL).enqueue(new Callback<Article>() {
            @Override
            public void onResponse(@NonNull Call<Article> call, @NonNull Response<Article> response) {
                if (response.isSuccessful()) {
                    Article article = response.body();
                    if(article == null || article.contentID == null)
                        return;
                    setArticle(article);
                    if (mOnRecommendedVideoListener != null) {
                        mOnRecommendedVideoListener.changeVideo(article, currentVideoPosition);
                    }
                    playVideo();
                } else {
                    NbcErrorResponseCaller.logError(contentServiceURL, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Article> call, @NonNull Throwable t) {
                NbcErrorResponseCaller.logError(contentServiceURL, t);
            }
        });
    }

    /**
     * true resets the counter and false adds one. For example, a count of 2 becomes 3 with false
     * and 0 with true.
     */
    private void setElapsedVideoCount(boolean flag) {
        elapsedVideoCount = (flag) ? 0 : elapsedVideoCount + 1;
    }

    /**
     * Any existing layout is prepared and removed, choosing the same phone or tablet child that
     * was added, so each play starts with a new layout. getParent() must be a RelativeLayout at
     * this point.
     */
    public void playVideo() {
        if(mVideoContainer != null) {
            mVideoContainer.prepareForNextVideo(isFullScreen);
            ((RelativeLayout)getParent()).removeView(DeviceInfo.isDeviceAPhone(getContext()) ? mVideoContainer : mVideoContainerParent);
            mVideoContainer = null;
        }

        initVideoLayout();

        if(DeviceInfo.isDeviceAPhone(getContext())) {
            if(mVideoContainer.getParent() == null) {
                ((RelativeLayout) getParent()).addView(mVideoContainer);
            }
        }

        else {
            if(mVideoContainerParent.getParent() == null) {
                // In ArticleDetailActivity on a tablet outside full screen, the video gets the
                // same side margins as this view. Its params are RelativeLayout params because
                // initVideoLayout added it to the RelativeLayout wrapper.
                if (DeviceInfo.isDeviceATablet(getContext()) && getContext() instanceof ArticleDetailActivity && ! isFullScreen) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoContainer.getLayoutParams();
                    int margin = (int) getContext().getResources().getDimension(R.dimen.article_lead_image_padding_left_right);
                    params.setMargins(margin, 0, margin, 0);
                    params.setMarginStart(margin);
                    params.setMarginEnd(margin);
                    mVideoContainer.setLayoutParams(params);
                }
                ((RelativeLayout) getParent()).addView(mVideoContainerParent);
            }

            if (getContext() instanceof ArticleDetailActivity)
                mVideoContainerParent.setVisibility(VISIBLE);
        }

        downloadVideo();
    }

    /**
     * Requires mArticle. It marks the layout as attached and shows progress before any network
     * check. When offline, the layout gets a null video and a toast is shown, and no request is
     * made.
     */
    private void downloadVideo() {

        isVideoContainerAttached = true;

        mVideoContainer.setIsFromWeatherForecast(false);

        mVideoContainer.showProgress();

        if (!NetworkUtils.isNetworkConnected(getContext())) {
            mVideoContainer.playVideo(null);
            Toast.makeToast(getContext(), getResources().getString(R.string.no_internet_connection));
            return;
        }

        isVideoDownloaded = true;

        // Fetch the video for the current article by its external id

        ApiClient.INSTANCE.getVideoApiService().getVideo(mArticle.getExtId()).enqueue(new Callback<Video>() {
            @Override
            public void onResponse(@NonNull Call<Video> call, @NonNull Response<Video> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only the first successful response after a request passes this check,
                    // because it clears the flag right away.
                    if (isVideoDownloaded) {
                        isVideoDownloaded = false;
                        if (onPlayClickListener != null)
                            onPlayClickListener.onClick(VideoStickyView.this);

                        // isVideoContainerAttached is checked first, so after stopVideo has set
                        // mVideoContainer to null the method call is never reached. A layout that
                        // is already playing is left alone.
                        if(isVideoContainerAttached && !mVideoContainer.isPlaying()) {

                            mVideoContainer.setArticle(mArticle);
                            mVideoContainer.setItemModule(mItemModule);
                            mVideoContainer.setMainArticleContent(articleContent);

                            if (mVideosList != null && mVideosList.size() > 0) {
                                // At the last index the elapsed count is reset. With 5 videos at
                                // position 4, the remaining count passed is 5 - 4 = 1. While the
                                // position is still -1, it is the list size plus one.
                                if (mVideosList.size() - 1 == currentVideoPosition)
                                    setElapsedVideoCount(true);
                                mVideoContainer.setRemainingVideosCount(elapsedVideoCount, (mVideosList.size() - currentVideoPosition));
                            }

                            mVideoContainer.playVideo(response.body());
                        }
                    }
                } else {
                    // Failed or empty responses are logged with the request URL, and an attached
                    // layout receives a null video.
                    NbcErrorResponseCaller.logError(call.request().url().toString(), response);
                    if(isVideoContainerAttached)
                        mVideoContainer.playVideo(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Video> call, @NonNull Throwable t) {
                NbcErrorResponseCaller.logError(call.request().url().toString(), t);
                if(isVideoContainerAttached)
                    mVideoContainer.playVideo(null);
            }
        });
    }

    /**
     * Updates only the title and image. The stored article is used by the next downloadVideo, and
     * a null article throws here.
     */
    public void setArticle(Article article) {
        this.mArticle = article;
        mTitle.setText(article.getVideoTitle());
        mImageView.setImageURI(article.getLeadImageURL());
    }

    /**
     * The list may be replaced at any time. Listeners are added to the current layout only when
     * the new list is non-empty.
     */
    public void setVideos(ArrayList<RecommendedVideo> videos) {
        this.mVideosList = videos;

        if(mVideoContainer != null && videos != null && videos.size() > 0) {
            mVideoContainer.setOnVideoCompleteListener(this);
            mVideoContainer.setOnPauseResumeClickListener(this);
        }
    }

    public void setArticleContent(Article articleContent) {
        this.articleContent = articleContent;
    }

    /**
     * Repeating the current position does nothing, so repeated taps on the same carousel item do
     * not restart it. Otherwise the count is reset and the chosen item is loaded. This path does
     * not check mVideosList for null.
     */
    public void updateVideoPosition(int position) {
        if(currentVideoPosition == position)
            return;

        setElapsedVideoCount(true);
        currentVideoPosition = position;
        NbcVideoLayout.playType = "carousel click";
        playNextVideo();
    }

    public void setOnVideoModeChangeListener(NbcVideoLayout.OnVideoModeChangeListener listener) {
        onVideoModeChangeListener = listener;
    }

    /**
     * Restores this view as click listener, which the hint popup may have cleared. It then stops
     * and detaches any layout and clears the attached flag so late video responses do not start
     * playback.
     */
    public void stopVideo() {
        setOnClickListener(this);
        if(mVideoContainer != null) {
            mVideoContainer.stopVideo();
            ((RelativeLayout)getParent()).removeView(DeviceInfo.isDeviceAPhone(getContext()) ? mVideoContainer : mVideoContainerParent);
            mVideoContainer = null;
        }

        isVideoContainerAttached = false;
    }

    /**
     * Returns whether a layout existed to pause, and resets the elapsed count only in that case.
     */
    public boolean pauseVideo() {
        if(mVideoContainer != null) {
            setElapsedVideoCount(true);
            mVideoContainer.pauseVideo();
            return true;
        }
        return false;
    }

    public boolean isVideoPlaying() {
        return mVideoContainer != null && mVideoContainer.isPlaying();
    }

    public boolean isVideoPaused() {
        return mVideoContainer != null && mVideoContainer.isPaused();
    }

    public boolean isVideoFullScreen() {
        return mVideoContainer != null && mVideoContainer.isFullscreen;
    }

    public boolean isPreRollAdPlaying() {
        return mVideoContainer != null && mVideoContainer.isAdPlaying();
    }

    @Override
    public void onRetry() {
        downloadVideo();
    }

    /**
     * Resets the elapsed count even when no layout exists to resume.
     */
    public void resumeVideo() {
        setElapsedVideoCount(true);
        if(mVideoContainer != null) {
            mVideoContainer.resumeVideo();
        }
    }

    /**
     * Only tablets and portrait non-tablets are handled, so a landscape phone changes nothing
     * here. Tablets reapply side margins, then on the next layout recompute the expanded size and
     * rebuild the image params for the current scrollY. In landscape in ArticleDetailActivity with
     * the playlist hidden, the playlist item width is taken off the expanded width.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if(DeviceInfo.isDeviceATablet(getContext())) {
            // re-apply the tablet side margins after rotation
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            int margin = (int) getContext().getResources().getDimension(R.dimen.article_lead_image_padding_left_right);
            layoutParams.setMargins(margin, 0, margin, 0);
            layoutParams.setMarginStart(margin);
            layoutParams.setMarginEnd(margin);
            setLayoutParams(layoutParams);

            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int oldHeight = maxExpandHeight;
                    maxExpandWidth = getWidth() - getPaddingStart() - getPaddingEnd();

                    if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && getContext() instanceof ArticleDetailActivity && ! ((ArticleDetailActivity)getContext()).isPlayListVisible())
                        maxExpandWidth -= getContext().getResources().getDimensionPixelSize(R.dimen.article_playlist_item_width);
                    maxExpandHeight = (int) (maxExpandWidth / 1.75);
                    // Moves scrollY by the change in max height so the collapse progress keeps its
                    // place. For example, a height that drops from 700 to 560 lowers scrollY by
                    // 140.
                    scrollY = scrollY - (oldHeight - maxExpandHeight);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
                    // The multiplication happens before the integer division. For example, with
                    // MAX_MARGIN 12, scrollY 300 and max height 600, the result is 12 * 300 / 600
                    // = 6.
                    int tmpMARGIN = Math.min(MAX_MARGIN, (scrollY * MAX_MARGIN/maxExpandHeight));

                    if(scrollY <= 0) {
                        layoutParams.width = maxExpandWidth;
                        layoutParams.height = maxExpandHeight;
                        layoutParams.setMargins(MIN_MARGIN, MIN_MARGIN, MIN_MARGIN, MIN_MARGIN);
                        layoutParams.setMarginStart(MIN_MARGIN);
                        layoutParams.setMarginEnd(MIN_MARGIN);
                    }
                    else {
                        // Height lost is the scroll beyond the recommended row. For example, max
                        // 600, scrollY 350 and secondItemHeight 200 give 600 - 150 = 450, which is
                        // then clamped between the minimum and max height.
                        int newHeight = maxExpandHeight - (scrollY - secondItemHeight);
                        if(newHeight > getMinimumHeight()) {
                            newHeight = Math.min(maxExpandHeight, Math.max(getMinimumHeight(), newHeight));
                            layoutParams.width = (int) (newHeight * 1.75);
                            layoutParams.height = newHeight;
                            layoutParams.setMargins(tmpMARGIN, tmpMARGIN, tmpMARGIN, tmpMARGIN);
                            layoutParams.setMarginStart(tmpMARGIN);
                            layoutParams.setMarginEnd(tmpMARGIN);

                            // Scrolls the list so the item after the lead image, or after the
                            // measured recommended row, starts just below the shrunk image.
                            if(layoutManager != null && newHeight < maxExpandHeight) {
                                int posn = (secondItemHeight == 0) ? 1 : 2;
                                layoutManager.scrollToPositionWithOffset(posn, newHeight);
                            }
                        }
                        else {
                            layoutParams.width = (int) (getMinimumHeight() * 1.75);
                            layoutParams.height = getMinimumHeight();
                            layoutParams.setMargins(MAX_MARGIN, MAX_MARGIN, MAX_MARGIN, MAX_MARGIN);
                            layoutParams.setMarginStart(MAX_MARGIN);
                            layoutParams.setMarginEnd(MAX_MARGIN);
                        }

                        // If the hint is showing, resize the popup window
                        if(DeviceInfo.isDeviceATablet(getContext()) && isHintShowing && popupWindow != null)
                            popupWindow.update(DeviceInfo.getDeviceWidth(), -1 - getMinimumHeight());
                    }

                    // The same params instance is set on both views, so later edits through either
                    // view's params change both.
                    leadImageContainer.setLayoutParams(layoutParams);
                    mImageView.setLayoutParams(layoutParams);
                }
            });
        }

        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            leadImageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    leadImageContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) leadImageContainer.getLayoutParams();
                    layoutParams.height = (int) (DeviceInfo.getDeviceWidth() / mImageView.getAspectRatio());
                    leadImageContainer.setLayoutParams(layoutParams);
                }
            });

            mImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
                    layoutParams.height = (int) (DeviceInfo.getDeviceWidth() / mImageView.getAspectRatio());
                    mImageView.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * The listener runs when a video response is accepted, not on tap.
     */
    public void setCustomClickListener(OnClickListener onClickListener) {
        this.onPlayClickListener = onClickListener;
    }

    /**
     * Moves to the next recommended position, with -1 becoming 1. The elapsed count is reset once
     * it equals the manifest's continuous-play prompt number. Without a recommended list, nothing
     * more happens.
     */
    @Override
    public void onVideoComplete() {
        if(currentVideoPosition == -1)
            currentVideoPosition = 0;

        currentVideoPosition++;

        if(elapsedVideoCount == ManifestUtils.getInstance().getManifest().getContinuousPlayNumPrompt()) {
            setElapsedVideoCount(true);
        }

        if(mVideosList != null) {
            NbcVideoLayout.playType = "continuous play";
            playNextVideo();
        }
    }

    /**
     * On mobile data the elapsed count goes up by one, and on any other connection it is reset.
     */
    @Override
    public void onNetworkChange() {
       setElapsedVideoCount(!NetworkUtils.isConnectedToMobileData(getContext()));
    }

    @Override
    public void onPauseResumeClick() {
        elapsedVideoCount = 0;
    }

    public void setItemModule(ItemModule itemModule) {
        this.mItemModule = itemModule;
    }

    /**
     * Stores the mode so the next initVideoLayout copies it into the new layout, then forwards it
     * to the outer listener if one is set.
     */
    @Override
    public void onVideoModeChange(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        if(onVideoModeChangeListener != null)
            onVideoModeChangeListener.onVideoModeChange(isFullScreen);
    }

    /**
     * Must be added to a RecyclerView whose layout manager is a StaggeredGridLayoutManager. It
     * stores that manager for the rotation code in onConfigurationChanged.
     */
    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

            VideoStickyView.this.layoutManager = layoutManager;

            // The row at position 1 is measured only while item 0 is bound and that row holds
            // recommended videos. Otherwise secondItemHeight keeps its last value.
            if(recyclerView.findViewHolderForAdapterPosition(0) != null) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(1);
                if(layoutManager != null && holder instanceof ArticleDetailAdapter.RecommendedVideosViewHolder) {
                    View view = layoutManager.findViewByPosition(1);
                    secondItemHeight = (view != null) ? view.getMeasuredHeight() : 0;
                }
            }

            // scrollY is a running total of dy. It resets to 0 when it goes negative or the list
            // reports no offset, which clears drift at the top.
            scrollY = scrollY + dy;

            if(scrollY < 0 || recyclerView.computeVerticalScrollOffset() <= 0)
                scrollY = 0;

            // Resizes when scrolling down past the recommended row, or when scrolling up within
            // the shrink range. For example, with a row of 200, max 600 and min 150, up scrolls
            // resize while scrollY is 650 or less.
            if ((dy > 0 && scrollY >= secondItemHeight) || (dy < 0 && scrollY <= secondItemHeight + (maxExpandHeight - getMinimumHeight()))) {

                maxExpandWidth = DeviceInfo.isDeviceInLandscapeOrientation() ? getWidth() - getPaddingStart() - getPaddingEnd() : DeviceInfo.getDeviceWidth();
                maxExpandHeight = (int) (maxExpandWidth / (DeviceInfo.isDeviceAPhone(getContext()) ? 1.78: 1.75));

                // Skips resizing before the view has a width, which would otherwise divide by zero
                // in the margin calculation.
                if(maxExpandWidth <= 0 || maxExpandHeight <= 0)
                    return;

                // Sends the same action as onClick, at most once, when a video is attached and the
                // image starts resizing.
                if(isVideoContainerAttached && !isSendWatchAndRead) {
                    isSendWatchAndRead = true;
                    AnalyticsManager.Companion.getInstance().trackAction("watch and read video start tap", "article");
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
                int tmpMARGIN = Math.min(MAX_MARGIN, (scrollY * MAX_MARGIN/maxExpandHeight));
                // Based on the current params height, so a downward scroll shrinks the image and
                // an upward scroll grows it by the same dy.
                int newHeight = layoutParams.height - dy;
                mShadowView.setVisibility(GONE);
                // The title is hidden while the image spans the full width and shown once the
                // image is narrower.
                mTitleContainer.setVisibility(mImageView.getWidth() == getWidth() ? INVISIBLE : VISIBLE);

                // Down scrolls clamp at minimum height. Reaching it adds margins, the shadow and
                // the top-box flag, and may show the hint.
                if(dy > 0) {
                    if (newHeight > getMinimumHeight()) {
                        layoutParams.width = (int) (Math.max(getMinimumHeight(), newHeight) * (DeviceInfo.isDeviceAPhone(getContext()) ? 1.78: 1.75));
                        layoutParams.height = Math.max(getMinimumHeight(), newHeight);
                        layoutParams.setMargins(tmpMARGIN, tmpMARGIN, tmpMARGIN, tmpMARGIN);
                        layoutParams.setMarginStart(tmpMARGIN);
                        layoutParams.setMarginEnd(tmpMARGIN);
                    }
                    else {
                        layoutParams.width = (int) (getMinimumHeight() * (DeviceInfo.isDeviceAPhone(getContext()) ? 1.78: 1.75));
                        layoutParams.height = getMinimumHeight();
                        layoutParams.setMargins(MAX_MARGIN, MAX_MARGIN, MAX_MARGIN, MAX_MARGIN);
                        layoutParams.setMarginStart(MAX_MARGIN);
                        layoutParams.setMarginEnd(MAX_MARGIN);
                        showHintIfNeeded(recyclerView);
                        isWatchAndReadTopBoxShowing = true;
                        mShadowView.setVisibility(VISIBLE);
                    }
                    leadImageContainer.setLayoutParams(layoutParams);
                    mImageView.setLayoutParams(layoutParams);
                }
                else {
                    // Up scrolls grow the image until max height, then restore the full width and
                    // zero margins.
                    if (newHeight < maxExpandHeight) {
                        layoutParams.width = (int) (Math.min(maxExpandHeight, newHeight) * (DeviceInfo.isDeviceAPhone(getContext()) ? 1.78: 1.75));
                        layoutParams.height = Math.min(maxExpandHeight, newHeight);
                        layoutParams.setMargins(tmpMARGIN, tmpMARGIN, tmpMARGIN, tmpMARGIN);
                        layoutParams.setMarginStart(tmpMARGIN);
                        layoutParams.setMarginEnd(tmpMARGIN);
                    }
                    else {
                        layoutParams.width = maxExpandWidth;
                        layoutParams.height = maxExpandHeight;
                        layoutParams.setMargins(MIN_MARGIN, MIN_MARGIN, MIN_MARGIN, MIN_MARGIN);
                        layoutParams.setMarginStart(MIN_MARGIN);
                        layoutParams.setMarginEnd(MIN_MARGIN);
                    }
                    leadImageContainer.setLayoutParams(layoutParams);
                    mImageView.setLayoutParams(layoutParams);
                }
            }

            // keep the title shifted next to the lead image

            mTitleContainer.setTranslationX(mImageView.getWidth());
        }

        /**
         * Shows the hint only if it has never been dismissed, is not already showing and no video
         * is attached. While it shows, taps on this view are disabled and the list's layout is
         * suppressed. Dismissing it saves the preference and undoes both.
         */
        private void showHintIfNeeded(RecyclerView recyclerView) {
            if(! SharedPreferences.getInstance().getBoolean("video_tutorial_shown") && ! isHintShowing && ! isVideoContainerAttached) {
                setOnClickListener(null);
                isHintShowing = true;
                popupWindow = new PopupWindow(getContext());

                View layout = LayoutInflater.from(getContext()).inflate(R.layout.video_sticky_view_hint, null, false);
                layout.findViewById(R.id.ok).setOnClickListener(v -> popupWindow.dismiss());

                popupWindow.setFocusable(true);
                // Returning true consumes down events to the left of or above the popup, and all
                // outside events.
                popupWindow.setTouchInterceptor((v, event) -> {
                    final int x =(int)event.getX();
                    final int y =(int)event.getY();

                    return (event.getAction()==MotionEvent.ACTION_DOWN &&((x<0)||(y<0)))
                            ||(event.getAction()==MotionEvent.ACTION_OUTSIDE);
                });

                popupWindow.setContentView(layout);
                popupWindow.setWidth(DeviceInfo.getDeviceWidth());
                popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT - getMinimumHeight());
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1A000000")));
                popupWindow.setOutsideTouchable(false);
                popupWindow.showAsDropDown(VideoStickyView.this);

                popupWindow.setOnDismissListener(() -> {
                    SharedPreferences.getInstance().put("video_tutorial_shown", true);
                    setOnClickListener(VideoStickyView.this);
                    isHintShowing = false;
                    recyclerView.suppressLayout(false);
                });

                recyclerView.suppressLayout(true);
            }
        }
    }

    /**
     * Called after the next recommended article loads, with its index in the recommended list.
     */
    public interface OnRecommendedVideoListener {
        void changeVideo(Article article, int position);
    }
}
