/*
 * Plays HLS video through an ExoPlayer instance, splices server-side ad breaks into the timeline
 * and reports playback and ad events to the host app and to several analytics controllers.
 * initWithConfig and globalConfig must run before init, because init reads the module and global
 * settings to build the player and the analytics hooks. createPlayer then binds the player to a
 * view, and setMediaItem must run before play. play either fetches a manifest through AccessVOD or
 * plays the media item's URL directly. manifestRetrivedPlayVOD parses that manifest, builds an
 * AdBreakCollection that calls back into onAdStarted and related methods, and prepares playback.
 * Positions move between the ad-inclusive player timeline and content-only time through that
 * collection, and ExoPlayer and ad callbacks fan out to broadcasts, ConvivaSingleton, the
 * heartbeat, Comscore, Moat and OM controllers.
 */
package com.cylara.cpc.player.cloudpath;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.CaptioningManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.adobe.mobile.Config;
import com.conviva.api.player.PlayerStateManager;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.cylara.cpc.brightline.BrightlineController;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.conviva.ConvivaSingleton;
import com.cylara.cpc.core.R;
import com.cylara.cpc.core.analytics.CPComscoreController;
import com.cylara.cpc.core.analytics.CPHeartbeatController;
import com.cylara.cpc.core.analytics.CPMoatController;
import com.cylara.cpc.core.analytics.CloudpathAudienceManager;
import com.cylara.cpc.core.config.AudienceManager;
import com.cylara.cpc.core.config.CloudpathConviva;
import com.cylara.cpc.core.config.Comscore;
import com.cylara.cpc.core.config.GlobalConfig;
import com.cylara.cpc.core.config.HeartbeatDefault;
import com.cylara.cpc.core.config.Moat;
import com.cylara.cpc.core.config.NielsenTVR;
import com.cylara.cpc.core.config.Rating;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.core.network.AccessVOD;
import com.cylara.cpc.core.network.FireBeacons;
import com.cylara.cpc.core.network.RatingImages;
import com.cylara.cpc.metadata.AdMetaData;
import com.cylara.cpc.player.CPCPlayer;
import com.cylara.cpc.player.adsModel.AdBreak;
import com.cylara.cpc.player.adsModel.AdBreakCollection;
import com.cylara.cpc.player.adsModel.AdBreakInstance;
import com.cylara.cpc.player.adsModel.Companion;
import com.cylara.cpc.player.adsModel.OMController;
import com.cylara.cpc.player.jalvilix.VideoPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The class acts as the module-facing player and also as the listener for the ad collection,
 * adaptive HLS loads and ExoPlayer state, so every playback, load and ad callback lands on this
 * one object and shares its fields.
 */
public class CloudpathPlayer implements CPCPlayer, com.cylara.cpc.core.module.Module, AdBreakCollection.AdBreakCollectionCallback, AdaptiveMediaSourceEventListener, ExoPlayer.EventListener {
    private Context context;
    private com.cylara.cpc.core.config.Module module;
    private ViewGroup rootView, parentView, mFullScreenView;
    private SimpleExoPlayerView simpleExoPlayerView;
    private SimpleExoPlayer exoPlayer;
    public String eventId;
    public CPMediaItem mediaItem;
    private Context activityContext;
    private CPComscoreController comscore;
    private CloudpathConviva cloudpathConviva;
    private NielsenTVR nielsenDCR;
    private String channelId;
    public String serviceZip;
    /**
     * Starts empty and is replaced only when the manifest carries a non-empty site section ID;
     * notifyAdStarted skips the ad-metadata lookup while it is still empty.
     */
    private String siteSectionId = "";
    /**
     * Duration read from the parsed manifest; convivaContentLength and the heartbeat start event
     * multiply it by 1000, and getPodIndex and getAdPodIndex pass it to getStartTimeInSeconds.
     */
    private long vodDuration;
    /**
     * Set by notifyAdStarted when the break is a preroll, so the next rating display uses the
     * large bitmap; showRating clears it after one use.
     */
    private boolean large_image;
    private boolean audienceFired;
    /**
     * The player's own pause flag, behind isPaused(); pause sets it, resume clears it, and
     * onPlayerStateChanged reads it to decide whether a READY state should keep playing.
     */
    private boolean isPause;
    /**
     * Set by seek and by every BUFFERING state, and cleared when READY arrives while not paused;
     * the play-head tick skips cue points and getRatingImage skips re-showing while it is true.
     */
    private boolean isSeeking;
    private boolean isClosedCaptioningEnabled;
    private boolean isFullScreen = false;
    private boolean isOrientationChanged;
    /**
     * Zero means the inline size has not been captured yet; setFullScreen records the first layout
     * width and height it sees and restores them on exit.
     */
    private int defaultPlayerWidth = 0;
    private int defaultPlayerHeight = 0;
    /**
     * A Handler built with no Looper argument binds to the creating thread's looper;
     * HlsMediaSource delivers its adaptive-load events through it.
     */
    Handler mainHandler = new Handler();
    /**
     * Renderer index of the CEA-608 caption track, left at -1 until onTracksChanged finds one;
     * setClosedCaptioningEnabled(true) does nothing while it is negative.
     */
    private int subtitleTrack = -1;
    private MappingTrackSelector trackSelector;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private TrackGroupArray lastSeenTrackGroupArray;
    private MappingTrackSelector.SelectionOverride override;
    private boolean getAdMetadata;
    /**
     * Counts once-per-second play-head ticks during content playback and serves as the key into
     * fwVideoViewTimes; stop resets it to zero.
     */
    private int totalPlayBackTime;
    /**
     * Last seen load bitrate in kbps (format bitrate divided by 1000); passed to Conviva, the
     * heartbeat and the load tracking.
     */
    int currentBitrate;
    TrackSelection.Factory videoTrackSelectionFactory;
    /**
     * Map from play-head second to the ct value sent on the videoView beacon; entries are removed
     * as they fire, and values past 420 seconds schedule a follow-up key.
     */
    private HashMap fwVideoViewTimes = CloudpathShared.fwVideoViewTimes();
    /**
     * Last ad-instance event map, kept so resume can replay the ad-instance start to a new Conviva
     * session after the app returns from the background mid-ad.
     */
    private HashMap<String, Object> adInstanceForConviva;
    /**
     * Set by heartbeatTracking on bufferStart and seekStart and cleared by the matching completion
     * events; the READY branch of onPlayerStateChanged uses them to choose which completion to
     * report.
     */
    private boolean heartbeatBufferStart = false, heartbeatSeeking = false;
    /**
     * Runs the videoPlayHead loop; stop sets it to null, and notifyAdCompleted and the READY
     * branch create a new one when it is missing.
     */
    private Handler videoPlayHeadHandler = new Handler();
    private int currentvolume;
    /**
     * Content-only position in ms cached by each getCurrentTime() call; chapterInfo, getAdPodIndex
     * and createConvivaSession read this cached value instead of querying the player.
     */
    private long currentTime;
    private String fwVideoViewUrl;
    private AdBreakInstance adBreakInstance;
    private boolean bufferStarted, isAdPlaying, isFirstFrameFired = false;
    /**
     * Chapter indices already reported through chapterInfo; shouldChapterEventFire checks it so a
     * seek does not re-announce a chapter. stop sets it to null, and chapterInfo tolerates that.
     */
    private ArrayList<Integer> currentChapter = new ArrayList<>();
    /**
     * True while a seek has been redirected to an unplayed ad; notifyAdCompleted then performs the
     * deferred jump to seekToTimeAfterAd.
     */
    private boolean playingAdBeforeSeek;
    /**
     * seekToTimeAfterAd holds the deferred ad-inclusive target in ms, or -1 when none;
     * startCreditSqueezeTiming comes from the manifest end card and is compared with
     * getCurrentTime() after multiplying by 1000.
     */
    private long seekToTimeAfterAd, startCreditSqueezeTiming = 0;
    private AdMetaData adMetaData;
    private String TAG = "CloudpathPlayer";
    private GlobalConfig globalConfig;
    private CPMoatController moatController = null;
    private AdBreakCollection adBreakCollection;
    /**
     * One meter is shared by the adaptive track selection factory and the HLS data source factory,
     * so download measurements from segment loads feed bitrate selection.
     */
    private DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private OMController omController;
    /**
     * Kept so an OMController created later in manifestRetrivedPlayVOD receives the views supplied
     * before it existed.
     */
    private List<View> friendlyView;
    /**
     * Set by pause(true); while true, playVideo prepares without starting, and resume rebuilds the
     * Conviva session before clearing it.
     */
    private boolean isAppBackground;
    private CuePoints cuePoints;
    /**
     * Resume point in content seconds given to init; playVideo maps it onto the ad-inclusive
     * timeline when it is not zero.
     */
    private int resumeFromSec;
    /**
     * Being static, this view is shared by every instance and points at the rating image from the
     * most recent createPlayer call.
     */
    private static ImageView rating;
    /**
     * Downloaded rating bitmaps cached for the session; getRatingImage fetches only while both are
     * null and otherwise re-shows the cached ones.
     */
    private Bitmap ratingImageLarge = null;
    private Bitmap ratingImageMid = null;
    private CPHeartbeatController heartbeat;
    private AdBreakCollection getAdBreakCollection() {
        return adBreakCollection;
    }
    private void setAdBreakCollection(AdBreakCollection adBreakCollection) {
        this.adBreakCollection = adBreakCollection;
    }
    /**
     * True while the current ad instance has a companion shown by the Brightline controller;
     * pause(false) is ignored during such an ad unless its microsite is open.
     */
    private boolean isBrightlineAd;
    private BrightlineController brightlineController;
    /**
     * Tracks the Brightline microsite; resume returns early while it is open.
     */
    private boolean isBrightlineMicrositeOpen;


    @Override
    public com.cylara.cpc.core.config.Module getConfig() {
        return module;
    }

    @Override
    public String getVersion() {
        return "2.4.1";
    }

    @Override
    public void initWithConfig(com.cylara.cpc.core.config.Module config) {
        this.module = config;
    }

    /**
     * Builds the ExoPlayer and analytics hooks for one playback session and returns this; the
     * Ready broadcast and the initialised callback fire synchronously before returning. resumeFrom
     * is stored before createConvivaSession because that call reads it.
     */
    @Override
    public CPCPlayer init(Context context, String eventId, String playerParameter, int resumeFrom, VideoPlayer.OnVideoPlayerInitialisedCallback videoPlayerInitialisedCallback) {
        this.context = context;
        this.eventId = eventId;
        // Fetched again here because stop() sets the field to null at the end of a session.
        fwVideoViewTimes = CloudpathShared.fwVideoViewTimes();

        this.resumeFromSec = resumeFrom;
        setCloudpathConviva();
        setNielsenDCR();
        enableComscore();
        enablemoat();

        // Track selection adapts from the shared bandwidth meter; the same selector is used later
        // for caption overrides.
        videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Load-control values arrive as Doubles (parsed JSON numbers) and are truncated to int
        // milliseconds; a missing key uses its default, for example a map holding only maxBuffer
        // 50000.0 yields max 50000, min 15000, start 1000, rebuffer 10000. A null map falls back
        // to ExoPlayer's default load control.
        HashMap playerLoadControl = getPlayerLoadControl();
        if (playerLoadControl != null) {
            int videoMaxBuffer = playerLoadControl.containsKey("maxBuffer") ? (int) ((Double) playerLoadControl.get("maxBuffer")).doubleValue() : 30000;
            int videoMinBuffer = playerLoadControl.containsKey("minBuffer") ? (int) ((Double) playerLoadControl.get("minBuffer")).doubleValue() : 15000;
            int videoMinStartBuffer = playerLoadControl.containsKey("bufferForPlayback") ? (int) ((Double) playerLoadControl.get("bufferForPlayback")).doubleValue() : 1000;
            int videoMinRestartBuffer = playerLoadControl.containsKey("bufferForPlaybackAfterRebuffer") ? (int) ((Double) playerLoadControl.get("bufferForPlaybackAfterRebuffer")).doubleValue() : 10000;
            // DefaultAllocator(true, 65536) trims memory on reset and hands out 64 KiB buffers;
            // the four values are passed in DefaultLoadControl's min, max, start, rebuffer order.
            LoadControl loadControl = new DefaultLoadControl(
                    new DefaultAllocator(true, 65536),
                    videoMinBuffer, videoMaxBuffer,
                    videoMinStartBuffer, videoMinRestartBuffer);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(context), trackSelector, loadControl);
        } else {
            exoPlayer = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        }
        // Registered before any prepare call so the first state changes already reach
        // onPlayerStateChanged.
        exoPlayer.addListener(this);
        createConvivaSession(context);
        initAdobeAnalytics();
        // When false, no AdMetaData is created and setMetadataIfAcquiredFromNBC returns null for
        // every ad instance.
        getAdMetadata = module.getSpecificConfig().getConfig().getAdMetadata();
        // The flag is flipped before calling pause or resume: pause only goes through during a
        // Brightline ad once the microsite is marked open, and resume returns early until it is
        // marked closed.
        if (module.getSpecificConfig().getConfig().isEnableBrightline()) {
            brightlineController = new BrightlineController(context, module.getSpecificConfig().getBrightline(), new BrightlineController.BrightlineListner() {
                @Override
                public void onBLMicrositeDidOpen() {
                    isBrightlineMicrositeOpen = true;
                    pause();
                }

                @Override
                public void onBLMicrositeClosed() {
                    isBrightlineMicrositeOpen = false;
                    resume();
                }
            });
        }
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusReady, null);
        videoPlayerInitialisedCallback.initialised();
        return this;
    }

    /**
     * Adobe Config gets the application context when either the audience manager or the heartbeat
     * is enabled; the heartbeat controller is created only when enabled, and heartbeatTracking
     * does nothing while it is null.
     */
    private void initAdobeAnalytics() {
        boolean isVirtualTrackEnabled = module.getSpecificConfig().getConfig().isEnableAudienceManager();
        boolean isHeartbeatEnabled = module.getSpecificConfig().getConfig().isEnableHeartbeat();
        module.getSpecificConfig().getConfig().isEnableNielson();
        if (isVirtualTrackEnabled || isHeartbeatEnabled)
            Config.setContext(context);
        if (isHeartbeatEnabled) {
            HeartbeatDefault heartbeatDefault = module.getSpecificConfig().getHeartbeat().getzDefault();
            heartbeat = new CPHeartbeatController();
            // The Nielsen settings are passed in here, so setNielsenDCR must already have run,
            // which init guarantees.
            heartbeat.initHeartbeat(heartbeatDefault, this, nielsenDCR);
        }
    }

    /**
     * Uses the activity context and root view, so it only reaches the controller after
     * createPlayer has run.
     */
    private void startBrightlineAd(Companion companion) {
        if (brightlineController != null) {
            brightlineController.startBrightlineAd(activityContext, rootView, companion);
        }
    }

    /**
     * Attaches the player UI to a host container; init must have created exoPlayer first, because
     * the view is bound to it here.
     */
    @Override
    public CPCPlayer createPlayer(Context playerContext, ViewGroup rootView) {
        this.activityContext = playerContext;
        this.parentView = rootView;
        // With attachToRoot true, inflate returns the root that was passed in, so this.rootView is
        // the caller's container with the layout added inside it; fullscreen later moves that
        // container.
        this.rootView = (ViewGroup) LayoutInflater.from(playerContext).inflate(R.layout.native_player, rootView, true);
        if (this.rootView != null) {
            this.simpleExoPlayerView = new SimpleExoPlayerView(playerContext);
            simpleExoPlayerView = this.rootView.findViewById(R.id.player_view);
            // The built-in controls are hidden; the host drives playback through this class.
            simpleExoPlayerView.setUseController(false);
            simpleExoPlayerView.requestFocus();
            simpleExoPlayerView.bringToFront();
            simpleExoPlayerView.setVisibility(View.VISIBLE);
            simpleExoPlayerView.setPlayer(exoPlayer);
            // Stored in the static rating field, so a later createPlayer on another instance
            // replaces it.
            rating = this.rootView.findViewById(R.id.rating_image);
            CloudpathShared.sendBroadcastWithEvent(playerContext, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusPlayerReady, null);
        }
        return this;
    }

    /**
     * Moat is enabled only when the global settings and the module both allow it; playermoat gets
     * the module flag copied onto it and is checked again in manifestRetrivedPlayVOD. globalConfig
     * must be set before init calls this.
     */
    private void enablemoat() {
        globalmoat = globalConfig.getSettings().getMoat();
        if (globalmoat != null && globalmoat.getEnableMOAT() && null != module.getSpecificConfig().getConfig() && null != module.getSpecificConfig().getMoat() && module.getSpecificConfig().getConfig().isenableMOAT()) {
            playermoat = module.getSpecificConfig().getMoat();
            playermoat.setEnableMOAT(module.getSpecificConfig().getConfig().isenableMOAT());
        }
    }

    @Override
    public void updateBrightlineFrame(int newWidth, int newHeight) {
        if (isBrightlineAd && brightlineController != null) {
            brightlineController.updateAdFrame(newWidth, newHeight);
        }
    }

    @Override
    public void globalConfig(GlobalConfig config) {
        this.globalConfig = config;
    }

    private Moat globalmoat, playermoat;

    /**
     * Views are stored for a future OMController and forwarded at once if one already exists.
     */
    @Override
    public void adFriendlyObstructions(List<View> views) {
        this.friendlyView = views;
        if (omController != null) {
            omController.setFriendlyViews(views);
        }
    }

    /**
     * Saves the current 0–10 volume before zeroing it so unMute can restore it; the mute beacon is
     * sent only during an ad, because freeWheelEventBeacon checks isAdPlaying.
     */
    @Override
    public void mute() {
        if (exoPlayer != null) {
            currentvolume = getVolume();
            freeWheelEventBeacon(CloudpathShared.EventTracking.mute);
            exoPlayer.setVolume(0f);
            if (moatController != null) {
                moatController.fireVolumeMuted();
            }
            if (omController != null) {
                omController.volumeChanged(0f);
            }
        }
    }

    /**
     * Restores the volume saved by mute, for example 7 becomes 0.7f; when the saved value is 0
     * nothing changes and no beacon or volume event fires.
     */
    @Override
    public void unMute() {
        if (exoPlayer != null) {
            if (currentvolume != 0) {
                freeWheelEventBeacon(CloudpathShared.EventTracking.unmute);
                float volume = ((float) currentvolume) / 10;
                exoPlayer.setVolume(volume);
                if (moatController != null) {
                    moatController.fireVolumeUnMuted();
                }
                if (omController != null) {
                    omController.volumeChanged(volume);
                }
            }
        }
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    /**
     * Scales ExoPlayer's 0–1 float to an int from 0 to 10, truncating, so 0.75 gives 7.
     */
    @Override
    public int getVolume() {
        return (int) (exoPlayer.getVolume() * 10);
    }

    /**
     * Takes the 0–10 scale, so 5 sets 0.5f; Moat receives the int and OM receives the float.
     */
    @Override
    public void setVolume(int volume) {
        if (exoPlayer != null) {
            float exoVolume = ((float) volume) / 10;
            exoPlayer.setVolume(exoVolume);
            if (moatController != null) {
                moatController.fireVolumeChanged(volume);
            }
            if (omController != null) {
                omController.volumeChanged(exoVolume);
            }
        }
    }

    /**
     * Starts playback along one of three paths chosen by eventId: ExternalVOD sends the whole
     * media item to AccessVOD, CPEventPlayer plays the item's external URL directly with no ad
     * collection, and any other ID sends the item's external advertise ID, which needs a non-null
     * mediaItem. The AccessVOD calls run on the thread pool and finish in manifestRetrivedPlayVOD.
     */
    @Override
    public void play() throws IllegalAccessException {
        final Hashtable params = new Hashtable();
        // The version and optional service ZIP travel as request parameters to AccessVOD.
        params.put("playerVersion", getVersion());
        if (serviceZip != null) {
            params.put("serviceZip", serviceZip);
        }
        switch (eventId) {
            case "ExternalVOD":
                new AccessVOD(context, module, eventId, mediaItem, params, new AccessVOD.CompletionListener() {
                    @Override
                    public void onFinished(String manifestURL) {
                        manifestRetrivedPlayVOD(manifestURL);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case "CPEventPlayer":
                if (mediaItem != null) {
                    playVideo(mediaItem.getExternalURL());
                }
                // The direct path has no manifest step, so the heartbeat session starts here,
                // right after playback is prepared.
                heartbeatTracking(CloudpathShared.EventTracking.start, null);
                break;
            default:
                new AccessVOD(context, module, eventId, mediaItem.getExternalAdvertiseId(), params, new AccessVOD.CompletionListener() {
                    @Override
                    public void onFinished(String manifestURL) {
                        manifestRetrivedPlayVOD(manifestURL);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    /**
     * Turns a retrieved manifest URL into a running session; a null URL means retrieval failed and
     * only reports a fatal load error to broadcast, Conviva and heartbeat.
     */
    private void manifestRetrivedPlayVOD(String url) {
        if (url != null) {
            // Ad metadata is fetched only when the feature flag is on and the module configures a
            // non-empty metadata URL; otherwise adMetaData stays null.
            adMetaData = getAdMetadata && !TextUtils.isEmpty(module.getSpecificConfig().getAdMetaData().getUrl()) ? new AdMetaData(context, module.getSpecificConfig().getAdMetaData().getUrl()) : null;
            final ParsingVODManifest parsingVODManifest = new ParsingVODManifest();
            ManifestObject manifestObject = parsingVODManifest.parseManifestObject(url, adMetaData);
            vodDuration = manifestObject.getVodDuration();
            if (manifestObject.getEndCard() != null) {
                startCreditSqueezeTiming = manifestObject.getEndCard().getStartCreditSqueezeTiming();
            }
            // Experiment, audience and variant IDs from the manifest go to the app in the
            // AdsModuleData broadcast.
            HashMap event = new HashMap();
            event.put("Experiment Template ID", manifestObject.getExperimentTemplateId());
            event.put("Audience ID", manifestObject.getAudienceId());
            event.put("Variant ID", manifestObject.getVariantId());

            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusAdsModuleData, event);
            // Recap, tease and title skips follow the same rule: a sequence is broadcast with its
            // start and end strings only when its valid check passes and getVODDuration()/1000 is
            // not above its end value; otherwise an invalid-cue-point error goes out. Example: a
            // duration of 1800000 ms gives 1800, which passes when the end is 1800 or more.
            if (manifestObject.getCuePoints() != null) {
                cuePoints = manifestObject.getCuePoints();
                if (cuePoints.hasRecapSkip()) {
                    if (cuePoints.validRecapSkip() && ((getVODDuration() / 1000) <= cuePoints.getEndPreviouslyOnSequence())) {
                        HashMap previouslyOnSequence = new HashMap();
                        previouslyOnSequence.put("startPreviouslyOnSequence", cuePoints.getStartPreviouslyOnSequence().toString());
                        previouslyOnSequence.put("endPreviouslyOnSequence", cuePoints.getEndPreviouslyOnSequence().toString());
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadPreviouslyOnSequence, previouslyOnSequence);

                    } else {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverInvalidCuePoint, null);

                    }
                }
                if (cuePoints.hasTeaseSkip()) {
                    if (cuePoints.validTeaseSkip() && ((getVODDuration() / 1000) <= cuePoints.getEndTeaseSequence())) {
                        HashMap teaseSequence = new HashMap();
                        teaseSequence.put("startTeaseSequence", cuePoints.getStartTeaseSequence().toString());
                        teaseSequence.put("endTeaseSequence", cuePoints.getEndTeaseSequence().toString());
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadTeaseSequence, teaseSequence);

                    } else {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverInvalidCuePoint, null);
                    }
                }
                if (cuePoints.hasTitleSkip()) {
                    if (cuePoints.validTitleSkip() && ((getVODDuration() / 1000) <= cuePoints.getEndTitleSequence())) {
                        HashMap titleSequence = new HashMap();
                        titleSequence.put("startTitleSequence", cuePoints.getStartTitleSequence().toString());
                        titleSequence.put("endTitleSequence", cuePoints.getEndTitleSequence().toString());
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadTitleSequence, titleSequence);

                    } else {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverInvalidCuePoint, null);

                    }
                }
            }
            // A missing site section ID is reported as an error but does not stop playback;
            // siteSectionId keeps its previous value.
            if (!TextUtils.isEmpty(manifestObject.getSiteSectionID())) {
                siteSectionId = manifestObject.getSiteSectionID();
            } else {
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverSiteSectionIdNotFound, null);
            }
            // The ad collection is built before playVideo, because playVideo's resume seek maps
            // the resume point through it.
            getAdsCollection(manifestObject.getAdsBeacons(), vodDuration, siteSectionId, adMetaData);
            playVideo(manifestObject.getVideoURL());
            convivaContentLength();
            // Heartbeat start, Moat and OM setup need both the player and the ad collection.
            if (exoPlayer != null && adBreakCollection != null) {
                exoPlayer.getCurrentTrackGroups();
                exoPlayer.getCurrentTrackSelections();
                heartbeatTracking(CloudpathShared.EventTracking.start, null);
                if (globalmoat != null && globalmoat.getEnableMOAT() && playermoat != null && playermoat.getEnableMOAT()) {
                    adBreakCollection.enableMoat(rootView, playermoat);
                }

                // The OMController starts at the player's current volume, gets any friendly views
                // stored earlier, and is handed to the ad collection after it is initialised.
                if (adBreakCollection != null && module.getSpecificConfig().getConfig().isEnableOpenMeasurement()) {
                    omController = new OMController(module.getSpecificConfig().getOpenMeasurement(), exoPlayer.getVolume(), rootView);
                    omController.setFriendlyViews(friendlyView);
                    omController.initializeOMSDK(context);
                    adBreakCollection.enableOpenMeasurement(omController);
                }
                // playVideo sets playWhenReady from isAppBackground only, so a pause issued while
                // the manifest loaded is re-applied here.
                if (isPaused()) {
                    exoPlayer.setPlayWhenReady(false);
                }
            }
        } else {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathVideoLoadError, null);
            HashMap loadError = CloudpathShared.getErrorDetails(CloudpathShared.CPErrorObserver.CloudPathVideoLoadError, "", "", null, null);
            convivaErrorReporting(CloudpathShared.CPErrorObserver.CloudPathVideoLoadError, loadError, true);
            heartbeatTracking(CloudpathShared.EventTracking.error, null);
        }
    }

    /**
     * Parses the ad beacons into a collection, stores it, broadcasts the ad positions, registers
     * this object for ad callbacks and starts monitoring. The grace period is set up only when the
     * configured value is above zero. The collection must be stored before
     * sendRevisedAdPointsToApp, which reads the field.
     */
    private void getAdsCollection(JSONArray adsBeacons, long vodDuration, String siteSectionId, AdMetaData adMetaData) {
        AdBreakCollection adBreakCollection = AdBreakCollection.parseJson(adsBeacons, vodDuration, siteSectionId);
        setAdBreakCollection(adBreakCollection);
        sendRevisedAdPointsToApp();
        getAdBreakCollection().setCallback(this);
        getAdBreakCollection().startMonitoring();
        if (null != module.getSpecificConfig().getConfig() && module.getSpecificConfig().getConfig().getAdSkipGracePeriod() > 0) {
            if (null != getAdBreakCollection()) {
                getAdBreakCollection().initializeGracePeriod(module.getSpecificConfig().getConfig().getAdSkipGracePeriod(), module.getSpecificConfig().getConfig().isGracePeriodtoNaturalPlayback(), module.getSpecificConfig().getConfig().isResetMidrollGracePeriod());
            }
        }
    }

    /**
     * Despite the variable name, the URI is always played as HLS; passing mainHandler and this
     * makes load events arrive in onLoadCompleted and onLoadError.
     */
    private void playVideo(String videoManifestUrl) {
        Uri mp4VideoUri = Uri.parse(videoManifestUrl);
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "CloudpathPlayer"), BANDWIDTH_METER);
        MediaSource manifestMediaSource = new HlsMediaSource(mp4VideoUri, dataSourceFactory, mainHandler, this);
        if (exoPlayer != null) {
            exoPlayer.prepare(manifestMediaSource);
            // The resume seek comes right after prepare and before playback starts, so playback
            // begins at the resume point.
            if (resumeFromSec != 0) {
                resumeFromVideo();
            }
            exoPlayer.setPlayWhenReady(isAppBackground ? false : true);
        }
    }

    /**
     * Converts the content-second resume point to an ad-inclusive position in ms. Example: if
     * getProgressWithAds(600) returns 690, the player seeks to 690000. Without an ad collection no
     * seek happens.
     */
    private void resumeFromVideo() {
        if (exoPlayer != null && adBreakCollection != null) {
            long progressWithoutAds = resumeFromSec;
            long progressWithAds = adBreakCollection.getProgressWithAds(progressWithoutAds);
            long seekPositionWithAds = progressWithAds * 1000;
            exoPlayer.seekTo(seekPositionWithAds);
        }
    }

    @Override
    public void pause() {
        pause(false);
    }

    /**
     * Pause is ignored during a Brightline ad whose microsite is closed, unless the app is going
     * to the background. isAppBackground is stored before the isPaused guard, so pause(true) on an
     * already paused player still marks the session as backgrounded.
     */
    @Override
    public void pause(boolean isAppBackground) {
        if (isAppBackground || (!isBrightlineAd || isBrightlineMicrositeOpen || !isAdPlaying)) {
            this.isAppBackground = isAppBackground;
            // The isPaused guard keeps repeated calls from sending duplicate pause beacons and
            // analytics.
            if (exoPlayer != null && !isPaused()) {
                isPause = true;
                freeWheelEventBeacon(CloudpathShared.EventTracking.pause);
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPaused, null);
                convivaState(PlayerStateManager.PlayerState.PAUSED);
                // Going to the background ends the Conviva session; resume creates a new one.
                if (isAppBackground) {
                    ConvivaSingleton.getInstance().endConvivaSession(module.getSpecificConfig().getConfig().isEnableConviva());
                }
                exoPlayer.setPlayWhenReady(false);

                if (adBreakCollection != null)
                    getAdBreakCollection().stopMonitoring();
                if (comscore_enable)
                    if (comscore != null) {
                        comscore.stopComscore();
                    }
                heartbeatTracking(CloudpathShared.EventTracking.pause, null);
                if (moatController != null) {
                    // The Moat timestamp is the ms offset into the current ad: position 125400 ms
                    // with an ad start of 120 gives 125400 − 120000 = 5400.
                    Integer adTimestamp = (int) (Math.round(getCurrentVideoProgress() - adBreakInstance.getStartTime() * 1000));
                    moatController.fireAdPaused(adTimestamp);
                }
                if (omController != null) {
                    omController.fireOMEvents(OMController.omSDKEvent.PAUSE, null);
                }
            }
        }
    }

    @Override
    public boolean isPaused() {
        return isPause;
    }

    @Override
    public void initChromecastReciever() {

    }

    @Override
    public void seekToLive() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isReleased() {
        return false;
    }

    @Override
    public boolean isPlayerInitialized() {
        return false;
    }

    @Override
    public void setGeoZip(Object geoZip) {

    }

    @Override
    public String getAnvatosVerion() {
        return null;
    }

    /**
     * Restarts playback and ad monitoring unless the Brightline microsite is open. After a
     * background pause with a media item, it rebuilds Conviva state: a new session, PLAYING state,
     * the saved ad instance if an ad is playing, the bitrate and the content length. Only then
     * does it clear isAppBackground.
     */
    @Override
    public void resume() {
        if (isBrightlineMicrositeOpen) {
            return;
        }
        if (exoPlayer != null) {
            isPause = false;
            exoPlayer.setPlayWhenReady(true);
            if (adBreakCollection != null)
                getAdBreakCollection().startMonitoring();
            freeWheelEventBeacon(CloudpathShared.EventTracking.resume);
            if (isAppBackground) {
                if (mediaItem != null) {
                    mediaItem.setVideoInitialized("background");
                    createConvivaSession(context);
                    convivaState(PlayerStateManager.PlayerState.PLAYING);
                    if (isAdPlaying)
                        convivaAdInstanceManager(true, true, adInstanceForConviva);
                    ConvivaSingleton.getInstance().setBitrate(module.getSpecificConfig().getConfig().isEnableConviva(), currentBitrate);
                    convivaContentLength();
                    isAppBackground = false;
                }
            }
            if (moatController != null) {
                int adTimestamp = (int) (Math.round(getCurrentVideoProgress() - adBreakInstance.getStartTime() * 1000));
                moatController.fireAdResumed(adTimestamp);
            }
            if (omController != null) {
                omController.fireOMEvents(OMController.omSDKEvent.RESUME, null);
            }
            // Content play is reported here; during an ad the ad events already sent their own
            // play.
            if (!isAdPlaying)
                heartbeatTracking(CloudpathShared.EventTracking.play, null);
        }
    }

    /**
     * Ends the session: stops ExoPlayer, ends Conviva, clears the videoView beacon state and
     * broadcasts Stopped then Unknown. The view teardown and player release are posted to the main
     * looper, so exoPlayer stays non-null until that runnable runs.
     */
    @Override
    public void stop() {
        if (exoPlayer != null) {
            Handler uiThread = new Handler(context.getMainLooper());
            exoPlayer.stop();
            convivaState(PlayerStateManager.PlayerState.STOPPED);
            freeWheelEventBeacon(CloudpathShared.EventTracking.close);
            if (videoPlayHeadHandler != null)
                videoPlayHeadHandler.removeCallbacksAndMessages(null);
            // These fields are set to null or zero so the next session starts clean; init fetches
            // the beacon map again and notifyAdCompleted or a READY state creates a new play-head
            // handler.
            fwVideoViewTimes = null;
            fwVideoViewUrl = null;
            videoPlayHeadHandler = null;
            totalPlayBackTime = 0;
            currentChapter = null;
            adInstanceForConviva = null;
            ConvivaSingleton.getInstance().endConvivaSession(module.getSpecificConfig().getConfig().isEnableConviva());

            if (rating != null)
                hideRatingNow();
            if (module.getSpecificConfig().getConfig().isEnableBrightline() && brightlineController != null) {
                brightlineController.hideAd();
            }
            if (rootView != null) {
                // Inside the posted runnable the player reference is checked again, because it
                // becomes null there after release; absoluteIndex is reset there as well.
                uiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (exoPlayer != null) {
                            if (moatController != null) {
                                int adTimestamp = (int) (Math.round(getCurrentVideoProgress() - adBreakInstance.getStartTime() * 1000));
                                moatController.fireAdStopped(adTimestamp);
                            }
                            if (omController != null) {
                                omController.fireOMEvents(OMController.omSDKEvent.STOP, null);
                            }
                            rootView.removeAllViews();
                            exoPlayer.release();
                            exoPlayer = null;
                            absoluteIndex = 0;
                            if (null != getAdBreakCollection())
                                getAdBreakCollection().stopMonitoring();
                        }
                    }
                });
            }
            if (comscore_enable)
                if (comscore != null) {
                    comscore.stopComscore();
                    comscore.clearComscoreAssetData();
                }
            heartbeatTracking(CloudpathShared.EventTracking.trackVideoUnload, null);
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusStopped, null);
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusUnknown, null);
        }
    }

    @Override
    public void releaseCPC() {

    }

    @Override
    public boolean isSeeking() {
        return isSeeking;
    }

    @Override
    public boolean isClosedCaptioningEnabled() {
        return isClosedCaptioningEnabled;
    }

    /**
     * Enabling takes effect only after onTracksChanged has found a CEA-608 renderer; before that
     * the flag stays false and the selector is untouched.
     */
    @Override
    public void setClosedCaptioningEnabled(boolean enabled) {
        if (enabled) {
            if (subtitleTrack >= 0) {
                isClosedCaptioningEnabled = enabled;
                trackSelector.setRendererDisabled(subtitleTrack, false);
            }
        } else {
            isClosedCaptioningEnabled = enabled;
            trackSelector.setRendererDisabled(subtitleTrack, true);
        }
    }

    /**
     * The context must be an Activity or the cast throws. canLandscape true locks to sensor
     * landscape, false allows every sensor orientation, and both cases set isOrientationChanged,
     * so exiting fullscreen always ends in portrait.
     */
    private void switchToLandscapeSensor(Context context, boolean canLandscape) {
        if (canLandscape) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        isOrientationChanged = true;
    }

    /**
     * Locks the activity to portrait and clears the flag that exitFullScreen checks.
     */
    private void switchToOriginalOrientation(Context context) {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isOrientationChanged = false;
    }

    /**
     * Does nothing when already fullscreen, so repeated calls do not stack overlay views.
     */
    @Override
    public void enterFullScreen(boolean canLandscape) {
        if (!isFullScreen()) {
            setFullScreen(true, canLandscape);
        }
    }

    @Override
    public void exitFullScreen() {
        if (isFullScreen()) {
            setFullScreen(false, false);
        }
    }

    /**
     * Moves rootView between its inline parent and a black full-window FrameLayout added to the
     * activity content view. Exit also calls switchToLandscapeSensor(false) first, which sets
     * FULL_SENSOR and the flag, and then switchToOriginalOrientation sets PORTRAIT. Nothing
     * happens before createPlayer has set the player view.
     */
    private void setFullScreen(boolean enable, boolean canLandscape) {
        if (simpleExoPlayerView != null) {
            final ViewGroup.LayoutParams params = rootView.getLayoutParams();
            final ViewGroup parent = getActivityContentView(rootView.getContext());
            if (parent != null) {
                switchToLandscapeSensor(rootView.getContext(), canLandscape);
                if (enable) {
                    mFullScreenView = createFullScreenView(rootView.getContext());
                    parent.addView(mFullScreenView);
                    // The current parent is recorded at entry time, so exit re-adds rootView to
                    // the container it actually came from.
                    parentView = (ViewGroup) rootView.getParent();
                    parentView.removeView(rootView);
                    mFullScreenView.addView(rootView);
                    // The inline size is captured only the first time; later entries keep the
                    // original values because the sentinel is no longer zero.
                    if (defaultPlayerWidth == 0) {
                        defaultPlayerWidth = params.width;
                    }
                    if (defaultPlayerHeight == 0) {
                        defaultPlayerHeight = params.height;
                    }
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    rootView.setLayoutParams(params);
                    isFullScreen = true;
                } else {
                    mFullScreenView.removeView(rootView);
                    parent.removeView(mFullScreenView);
                    mFullScreenView = null;
                    parentView.addView(rootView);
                    params.height = defaultPlayerHeight;
                    params.width = defaultPlayerWidth;
                    rootView.setLayoutParams(params);
                    if (isOrientationChanged)
                        switchToOriginalOrientation(rootView.getContext());

                    isFullScreen = false;
                }
                rootView.invalidate();
                rootView.requestLayout();
            }
        }
    }

    /**
     * android.R.id.content is the activity's content frame, so the overlay covers the whole
     * layout.
     */
    private ViewGroup getActivityContentView(Context context) {
        return (ViewGroup) ((Activity) context).getWindow().findViewById(android.R.id.content);
    }

    /**
     * Black backdrop, match-parent both ways and centred, which letterboxes the video in
     * fullscreen.
     */
    private ViewGroup createFullScreenView(Context context) {
        FrameLayout fullScreenView = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        fullScreenView.setLayoutParams(layoutParams);
        fullScreenView.setBackgroundColor(Color.parseColor("#000000"));
        return fullScreenView;
    }

    @Override
    public boolean isFullScreen() {
        return isFullScreen;
    }

    @Override
    public boolean isAdPlaying() {
        return isAdPlaying;
    }

    @Override
    public void setMVPD(String mvpd) {

    }

    @Override
    public void setServiceZip(String serviceZip) {
        this.serviceZip = serviceZip;
    }

    @Override
    public void setChannelID(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public void setRestricted(boolean restricted) {

    }

    @Override
    public void setRating(String rating) {

    }

    /**
     * seekTime is in content seconds and is ignored while an ad plays. It is mapped to
     * ad-inclusive ms and clamped to [0, duration with ads]. If the ad situation around the target
     * differs from the current one, an unplayed ad exists before the target, no deferred seek is
     * pending and no grace period is active, playback jumps to that ad instead and the target is
     * saved for notifyAdCompleted.
     */
    @Override
    public void seek(float seekTime) {
        if (exoPlayer != null && !isAdPlaying) {
            if (rating != null)
                hideRatingNow();
            isSeeking = true;
            if (adBreakCollection != null) {
                long seekProgress = Math.min(Math.max(0, getAdBreakCollection().getProgressWithAds((long) seekTime) * 1000), getVODDurationWithAds());
                long lastAdPodEndTime = adBreakCollection.getTimeOfLastUnplayedAdBeforeProgress(seekProgress);
                long nextAdPodEndTime = adBreakCollection.getTimeOfNextUnplayedAdAfterProgress(seekProgress);
                long lastAdPodEndTime1 = adBreakCollection.getTimeOfLastUnplayedAdBeforeProgress(getCurrentVideoProgress());
                long nextAdPodEndTime1 = adBreakCollection.getTimeOfNextUnplayedAdAfterProgress(getCurrentVideoProgress());
                long convivaSeekPosition = getCurrentVideoProgress();
                if (lastAdPodEndTime != -1 &&
                        seekingPastAdPod(lastAdPodEndTime, nextAdPodEndTime, lastAdPodEndTime1, nextAdPodEndTime1) &&
                        !playingAdBeforeSeek && !adBreakCollection.isInGracePeriod()) {
                    playingAdBeforeSeek = true;
                    seekToTimeAfterAd = seekProgress;
                    // Example: at 100 s seeking to 1000 s, if
                    // getTimeOfLastUnplayedAdBeforeProgress returns 600 for the target and
                    // something else for the current position, the player seeks to 600000 ms and
                    // seekToTimeAfterAd keeps the original target in ms.
                    seekProgress = lastAdPodEndTime * 1000;
                } else {
                    playingAdBeforeSeek = false;
                    seekToTimeAfterAd = -1;
                }
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusSeeking, null);
                exoPlayer.seekTo(seekProgress);
                heartbeatTracking(CloudpathShared.EventTracking.seekStart, null);
                ConvivaSingleton.getInstance().convivaSeek(module.getSpecificConfig().getConfig().isEnableConviva(), (int) seekTime);
                // During a grace period no ad interrupts the seek, so a chapter start may be
                // reported immediately.
                if (adBreakCollection.isInGracePeriod()) {
                    shouldChapterEventFire(convivaSeekPosition, seekProgress);
                }
            }
        }
    }

    // Starts a new chapter when a forward seek lands past the last unplayed ad in a chapter not yet seen
    private void shouldChapterEventFire(float currentProgress, long seekProgress) {
        if (adBreakCollection != null) {
            float seekPosition = seekProgress;
            // All three conditions are needed: the seek is forward, the last unplayed ad value is
            // below the target, and the chapter index from getPodIndex has not been reported yet.
            if (seekPosition > currentProgress && adBreakCollection.getTimeOfLastUnplayedAdBeforeProgress(seekProgress) < seekPosition
                    && !currentChapter.contains(getPodIndex())) {
                heartbeatTracking(CloudpathShared.EventTracking.chapterStart, chapterInfo());
            }
        }
    }

    /**
     * The inequality is symmetric, so swapping current and potential arguments gives the same
     * answer.
     */
    private boolean seekingPastAdPod(long currentLastAdPodEndTime, long currentNextAdPodEndTime, long potentialLastAdPodEndTime, long potentialNextAdPodEndTime) {
        return (currentLastAdPodEndTime != potentialLastAdPodEndTime || currentNextAdPodEndTime != potentialNextAdPodEndTime);
    }

    /**
     * Content-only duration in ms, with ad time removed by the collection; 0 when there is no
     * player or ad collection, which includes the direct CPEventPlayer path.
     */
    @Override
    public int getVODDuration() {
        if (exoPlayer != null && adBreakCollection != null) {
            long assetDuration = (getAdBreakCollection().getProgressWithoutAds(exoPlayer.getDuration()));
            return (int) assetDuration;
        }
        return 0;
    }

    /**
     * Raw ExoPlayer duration in ms, ads included; used as the upper clamp for seeks.
     */
    public int getVODDurationWithAds() {
        if (exoPlayer != null) {
            return (int) (exoPlayer.getDuration());
        }
        return 0;
    }

    /**
     * Besides returning content-only ms, it refreshes the cached currentTime that chapterInfo,
     * getAdPodIndex and createConvivaSession read, so those see the value from the last call.
     */
    @Override
    public long getCurrentTime() {
        if (exoPlayer != null && (getAdBreakCollection() != null)) {
            currentTime = getAdBreakCollection().getProgressWithoutAds(exoPlayer.getCurrentPosition());
            return getAdBreakCollection().getProgressWithoutAds(exoPlayer.getCurrentPosition());
        }
        return 0;
    }

    /**
     * The Conviva enable flag is passed on every call, so ConvivaSingleton decides whether to act.
     */
    private void convivaAdInstanceManager(boolean isAdInstanceEvent, boolean isAdInstanceStarted, HashMap adInfo) {
        ConvivaSingleton.getInstance().adInstanceEvents(module.getSpecificConfig().getConfig().isEnableConviva(), isAdInstanceEvent, isAdInstanceStarted, adInfo);
    }

    private boolean comscore_enable;

    /**
     * The Comscore controller exists only when the module enables it; publisher ID, secret, c4 and
     * ns_st_pu are set only when C2, C4 and C12 are all present.
     */
    private void enableComscore() {
        Comscore comscore_params = globalConfig.getSettings().getComscore();
        comscore_enable = module.getSpecificConfig().getConfig().isEnableComscore();
        if (comscore_enable) {
            comscore = new CPComscoreController(comscore_params);
            if (comscore_params.getzDefault().getC4() != null && comscore_params.getzDefault().getC2() != null && comscore_params.getzDefault().getC12() != null) {
                comscore.setPublisherId(comscore_params.getzDefault().getC2());
                comscore.setPublisherSecret(comscore_params.getzDefault().getC12());
                comscore.set_c4(comscore_params.getzDefault().getC4());
                comscore.set_ns_st_pu(comscore_params.getzDefault().getNs_st_pu());
            }
        }
    }

    @Override
    public void setMediaItem(CPMediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /**
     * Reads the global Conviva settings; createConvivaSession does nothing while they are null.
     */
    private void setCloudpathConviva() {
        cloudpathConviva = globalConfig.getSettings().getConviva();
    }

    private void setNielsenDCR() {
        nielsenDCR = globalConfig.getSettings().getNielsen();
    }

    /**
     * Reports an ad break starting: it hides the rating, marks the ad as playing, classifies the
     * break as preroll when it starts at 0 (otherwise midroll), then sends pod data to Conviva,
     * the app broadcast, breakStart beacons, the audience manager and the heartbeat.
     */
    private void notifyAdStarted(AdBreak adBreak) {
        if (adMetaData != null && getAdMetadata && !TextUtils.isEmpty(siteSectionId))
            adMetaData.startCallForInstancesInPod(adBreak, siteSectionId);
        convivaState(PlayerStateManager.PlayerState.PLAYING);
        hideRatingNow();
        isAdPlaying = true;
        boolean preroll = adBreak.getStartTime() == 0;
        String breakPosition = preroll ? breakType("preroll") : breakType("midroll");
        // Preroll breaks make the next rating appear with the large image after the ad.
        large_image = breakPosition.equals(breakType("preroll"));
        HashMap adStartinfo = new HashMap();
        adStartinfo.put("podDuration", "" + adBreak.getDuration());
        adStartinfo.put("podPosition", "" + CloudpathShared.convivaPodPosition(breakPosition));
        // absoluteIndex is pre-incremented, so the first break of a session reports podIndex 1;
        // the counter is reset when stop's posted teardown runs.
        adStartinfo.put("podIndex", "" + ++absoluteIndex);
        int adPodIndex = getAdPodIndex();
        adStartinfo.put("absoluteIndex", "" + adPodIndex);
        convivaAdManager(true, adStartinfo);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CloudpathShared.CPContentType.CPContentTypeAds, null);
        HashMap info = new HashMap();
        // Math.rint rounds half to even, so a 30.5-second pod reports 30 and 31.5 reports 32.
        info.put("CPAdPodDurationKey", (int) Math.rint(adBreak.getDuration()));
        info.put("CPAdBreakTypeKey", breakPosition);
        info.put("CPNumAdsKey", adBreak.getAds().size());
        info.put("CPAdIndexKey", adPodIndex);
        info.put("CPAdStartTime", adBreak.getStartTime());
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreak, info);
        // Only tracking URLs whose event is breakStart are fired, each as its own async
        // FireBeacons task.
        for (int i = 0; i < adBreak.getTrackingUrls().size(); i++) {
            if (adBreak.getTrackingUrls().get(i).getEvent().equals("breakStart")) {
                new FireBeacons(adBreak.getTrackingUrls().get(i).getUrl()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        boolean isVirtualTrackEnabled = module.getSpecificConfig().getConfig().isEnableAudienceManager();
        AudienceManager audienceManager = module.getSpecificConfig().getAudienceManager();
        CloudpathAudienceManager audienceManagerManager = new CloudpathAudienceManager();
        audienceManagerManager.fireAudienceManager(true, isVirtualTrackEnabled, mediaItem, audienceManager, eventId);
        // A preroll counts as the first frame for the app, so the READY branch does not send it
        // again for content.
        if (breakPosition.equals(breakType("preroll")) && !isFirstFrameFired) {
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverFirstFrame, null);
            isFirstFrameFired = true;
        }
        heartbeatTracking(CloudpathShared.EventTracking.adbreak, info);
        heartbeatTracking(CloudpathShared.EventTracking.adPodStart, null);
    }

    /**
     * Reports an ad break ending and returns to content. A seek that was redirected to this ad is
     * completed first, clamped to the ad-inclusive duration, for example a saved target of 900000
     * ms with a 1500000 ms duration seeks to 900000. Then it refreshes rating and ad points,
     * broadcasts the content state and restarts the play-head loop.
     */
    private void notifyAdCompleted(AdBreak adBreak) {
        isAdPlaying = false;
        heartbeatTracking(CloudpathShared.EventTracking.adPodComplete, chapterInfo());
        if (adBreakCollection != null && adBreak != null && module != null) {
            // When configured, each finished midroll restarts the grace period, so a seek made
            // right after the ad does not trigger another one.
            if (null != module.getSpecificConfig() && module.getSpecificConfig().getConfig().isResetMidrollGracePeriod())
                adBreakCollection.triggerGracePeriod();
        }
        if (playingAdBeforeSeek) {
            long progress = Math.min(Math.max(0, seekToTimeAfterAd), getVODDurationWithAds());
            exoPlayer.seekTo(progress);
            playingAdBeforeSeek = false;
            seekToTimeAfterAd = -1;
        }
        getRatingImage();
        sendRevisedAdPointsToApp();
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakEnded, null);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CloudpathShared.CPContentType.CPContentTypeMaster, null);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying, null);
        // stop sets the handler to null, so one is created here; removing pending callbacks first
        // keeps only one once-per-second loop running.
        if (videoPlayHeadHandler == null) {
            videoPlayHeadHandler = new Handler();
        }
        videoPlayHeadHandler.removeCallbacksAndMessages(null);
        videoViewBeacons();
        convivaAdManager(false, new HashMap());
        convivaState(PlayerStateManager.PlayerState.PLAYING);
        // The audience manager content call fires at most once per instance, whether it comes from
        // here or from the first READY state.
        if (!audienceFired) {
            boolean isVirtualTrackEnabled = module.getSpecificConfig().getConfig().isEnableAudienceManager();
            AudienceManager audienceManager = module.getSpecificConfig().getAudienceManager();
            CloudpathAudienceManager audienceManagerManager = new CloudpathAudienceManager();
            audienceManagerManager.fireAudienceManager(false, isVirtualTrackEnabled, mediaItem, audienceManager, eventId);
            audienceFired = true;
        }
        comscoreContentType(isAdPlaying, "");
        heartbeatTracking(CloudpathShared.EventTracking.chapterStart, chapterInfo());
    }

    /**
     * The first tick runs after 100 ms; videoPlayHead then reschedules itself every 1000 ms.
     */
    private void videoViewBeacons() {
        videoPlayHeadHandler.postDelayed(videoPlayHead, 100);
    }

    /**
     * Starting at -1 lets the first cue-point check cover the range from before zero up to the
     * current second.
     */
    long lastCuePoint = -1;
    /**
     * Each tick reschedules itself on the handler and does its work on a new background thread, so
     * the loop runs until its callbacks are removed. Beacon counting and end-card checks happen
     * only for content with beacons enabled; cue points fire whenever content is playing.
     */
    private Runnable videoPlayHead = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (module.getSpecificConfig().getConfig().isEnableFreewheel() && !isAdPlaying() && !isPaused() && adBreakCollection != null && !adBreakCollection.isEmpty()) {
                        // The videoView URL is taken from the first break's tracking URLs once and
                        // then reused; if several match, the last one wins.
                        if (TextUtils.isEmpty(fwVideoViewUrl))
                            for (int i = 0; i < getAdBreakCollection().get(0).getTrackingUrls().size(); i++) {
                                if (getAdBreakCollection().get(0).getTrackingUrls().get(i).getEvent().equals("videoView")) {
                                    fwVideoViewUrl = getAdBreakCollection().get(0).getTrackingUrls().get(i).getUrl();
                                }
                            }
                        int totalTime = totalPlayBackTime;
                        String videoViewUrl = fwVideoViewUrl;
                        // Beacons fire only on seconds that are keys in the map. At second 0 the
                        // URL gets init=1&ct=0; from 1 to 420 it gets the stored ct. Past 420 it
                        // also adds key second+300 with value 300, so a key at 480 sends its
                        // stored ct and schedules 780. Each key is removed once used.
                        if (fwVideoViewTimes != null && !fwVideoViewTimes.isEmpty()) {
                            if (fwVideoViewTimes.containsKey(totalTime) && !TextUtils.isEmpty(fwVideoViewUrl) && !fwVideoViewUrl.equals("null")) {
                                if (totalTime == 0) {
                                    videoViewUrl = fwVideoViewUrl + "&init=1" + "&ct=0";
                                    fwVideoViewTimes.remove(totalTime);
                                } else if (totalTime > 0 && totalTime <= 420) {
                                    videoViewUrl = fwVideoViewUrl + "&init=0" + "&ct=" + String.valueOf(fwVideoViewTimes.get(totalTime));
                                    fwVideoViewTimes.remove(totalTime);
                                } else if (totalTime > 420) {
                                    fwVideoViewTimes.put(totalTime + 300, 300);
                                    videoViewUrl = fwVideoViewUrl + "&init=0" + "&ct=" + String.valueOf(fwVideoViewTimes.get(totalTime));
                                    fwVideoViewTimes.remove(totalTime);
                                }
                                new FireBeacons(videoViewUrl).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                        // The counter advances on every content tick even when no beacon fires, so
                        // keys line up with seconds of content watched rather than player
                        // position.
                        totalPlayBackTime++;
                        if (!endCardFired && startCreditSqueezeTiming > 0) {
                            checkForEndcardTimingEvent();
                        }
                    }
                    // The previous and current content seconds are passed together so
                    // fireCuePointEvent can detect cue points crossed between ticks.
                    if (!isAdPlaying() && !isSeeking() && !isPaused() && cuePoints != null) {
                        cuePoints.fireCuePointEvent(context, lastCuePoint, (getCurrentTime()) / 1000);
                        lastCuePoint = (getCurrentTime()) / 1000;
                    }
                }
            }).start();
            videoPlayHeadHandler.postDelayed(videoPlayHead, 1000);
        }
    };

    /**
     * Builds heartbeat chapter data and also records the chapter index in currentChapter, so
     * calling it counts as reporting that chapter. The start time comes from the cached
     * currentTime converted to seconds.
     */
    private HashMap chapterInfo() {
        HashMap info = new HashMap();
        info.put("chapterLenght", getChapterLength());
        int chapterName = getPodIndex();
        if (null != currentChapter) {
            currentChapter.add(chapterName);
        }
        info.put("chapterName", chapterName);
        info.put("chapterPosition", chapterName);
        info.put("chapterStartTime", (currentTime) / 1000.0);
        return info;
    }

    private boolean endCardFired = false;

    /**
     * Example: a credit-squeeze timing of 1500 fires the end card once getCurrentTime() reaches
     * 1500000; endCardFired then stops further checks.
     */
    private void checkForEndcardTimingEvent() {
        if ((getCurrentTime()) >= (startCreditSqueezeTiming * 1000)) {
            endCardFired = true;
            CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverEndCard, null);
        }
    }

    /**
     * The collection must be non-null; the start times are broadcast after the collection is built
     * and again after every completed break.
     */
    private void sendRevisedAdPointsToApp() {
        double[] adPoints = adBreakCollection.getStartTimes();
        HashMap info = new HashMap();
        info.put("CPAdPositionsKey", adPoints);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdPoints, info);
    }

    /**
     * Reports one ad creative starting. It records the instance, shows a Brightline companion when
     * enabled and present (only the first companion), and assembles the ad event map with
     * advertiser name ("unknown" when the parameter is missing) and the first click-through and
     * click-tracking URLs. That map goes to Conviva, the app and the heartbeat, and is kept for
     * background resume. mediaItem must be non-null.
     */
    private void notifyAdInstanceStarted(AdBreakInstance adBreakInstance, int adIndex, int adPodIndex) {
        this.adBreakInstance = adBreakInstance;
        HashMap adinstanceEvent = new HashMap();
        adinstanceEvent.put("episodeName", mediaItem.getTitle());
        adinstanceEvent.put("show", mediaItem.getShowName());
        if (module.getSpecificConfig().getConfig().isEnableBrightline() && !adBreakInstance.getCompanions().isEmpty()) {
            startBrightlineAd(adBreakInstance.getCompanions().get(0));
            isBrightlineAd = true;
            adinstanceEvent.put("brightlineAd", true);
        }
        adinstanceEvent.put("CPAdDurationKey", (int) Math.round(adBreakInstance.getDuration()));
        adinstanceEvent.put("CPAdIdKey", adBreakInstance.getId());
        adinstanceEvent.put("CPSiteSectionID", siteSectionId);
        adinstanceEvent.put("CPCreativeRenditionId", adBreakInstance.getCreativeRenditionId());
        adinstanceEvent.put("CPAdTitle", adBreakInstance.getAdTitle());
        // The preroll test uses the instance's own start time, so any creative starting at 0 is
        // labelled preroll.
        boolean isPrerollAd = adBreakInstance.getStartTime() == 0;
        String breakType = breakType(isPrerollAd ? "preroll" : "midroll");
        adinstanceEvent.put("CPAdBreakTypeKey", breakType);
        adinstanceEvent.put("CPAdIndexKey", adIndex);
        Map<String, String> adMetaInfo = setMetadataIfAcquiredFromNBC(adBreakInstance, adMetaData);
        adinstanceEvent.put("CPAdMetadata", adMetaInfo);
        String name = adBreakInstance.getPars().containsKey("_fw_advertiser_name") ? adBreakInstance.getPars().get("_fw_advertiser_name") : "unknown";
        adinstanceEvent.put("CPAdName", name);
        if (adBreakInstance.getEventTrackingUrl().containsKey("ClickThrough")) {
            adinstanceEvent.put("CPAdURL", adBreakInstance.getEventTrackingUrl().get("ClickThrough").get(0));
        }
        if (adBreakInstance.getEventTrackingUrl().containsKey("ClickTracking")) {
            adinstanceEvent.put("CPADTrackingURL", adBreakInstance.getEventTrackingUrl().get("ClickTracking").get(0));
        }
        adinstanceEvent.put("CPIsBeginKey", true);
        convivaAdInstanceManager(true, false, adinstanceEvent);
        convivaState(PlayerStateManager.PlayerState.PLAYING);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakInstance, adinstanceEvent);
        heartbeatTracking(CloudpathShared.EventTracking.ad, adinstanceEvent);
        comscoreContentType(isAdPlaying, breakType);
        adInstanceForConviva = adinstanceEvent;
    }

    /**
     * The Moat controller and ad instance are dropped so pause, resume and stop skip Moat
     * timestamps and ad beacons until onAdInstanceStarted supplies new ones.
     */
    private void notifyAdInstanceCompleted() {
        if (moatController != null)
            moatController = null;
        adBreakInstance = null;
        if (module.getSpecificConfig().getConfig().isEnableBrightline()) {
            if (brightlineController != null) {
                brightlineController.hideAd();
            }
        }
        isBrightlineAd = false;
        convivaAdInstanceManager(false, false, null);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPAdObserver, CloudpathShared.CPAdObserver.CPAdObserverAdBreakInstanceEnded, null);
        heartbeatTracking(CloudpathShared.EventTracking.adComplete, null);
    }

    @Override
    public Channel getChannelById(String channelId) {
        return null;
    }

    @Override
    public long getCurrentVideoProgress() {
        // Returns the current progress of the player timeline
        long currentVideoPlayerProgress = -1;
        if (exoPlayer != null) {
            currentVideoPlayerProgress = exoPlayer.getCurrentPosition();
        }
        return currentVideoPlayerProgress;
    }

    /**
     * A midroll that starts during normal play ends the current heartbeat chapter; prerolls and
     * ads reached through a seek do not.
     */
    @Override
    public void onAdStarted(AdBreak adBreak) {
        notifyAdStarted(adBreak);
        if (adBreak.getStartTime() != 0 && !isSeeking) {
            heartbeatTracking(CloudpathShared.EventTracking.chapterEnd, null);
        }
    }

    @Override
    public void onAdCompleted(AdBreak adBreak) {
        notifyAdCompleted(adBreak);
    }

    /**
     * A null Moat controller keeps the current field, which notifyAdInstanceCompleted has already
     * set to null after the previous instance.
     */
    @Override
    public void onAdInstanceStarted(AdBreakInstance adBreakInstance, int adIndex, int adPodIndex, CPMoatController moatController) {
        if (moatController != null) {
            this.moatController = moatController;
        }
        notifyAdInstanceStarted(adBreakInstance, adIndex, adPodIndex);
    }

    @Override
    public void onAdInstanceCompleted(AdBreakInstance adBreakInstance) {
        notifyAdInstanceCompleted();
    }

    @Override
    public void setMuted(boolean muted) {
        if (muted) {
            mute();
            if (moatController != null) {
                moatController.fireVolumeMuted();
            }
        } else {
            unMute();
            if (moatController != null) {
                moatController.fireVolumeUnMuted();
            }
        }
    }

    @Override
    public void setClosedCaptionFormat(ClosedCaptionsFormat closedCaptionSettings) {

    }

    @Override
    public ClosedCaptionsFormat getClosedCaptionFormat() {
        return null;
    }

    private void convivaErrorReporting(CloudpathShared.CPErrorObserver error, HashMap errorDetails, boolean is_fatal) {
        ConvivaSingleton.getInstance().convivaErrorReporting(module.getSpecificConfig().getConfig().isEnableConviva(), error, errorDetails, is_fatal);
    }

    /**
     * While an ad plays the state goes to both the ad and the content Conviva reports; otherwise
     * only to content.
     */
    private void convivaState(PlayerStateManager.PlayerState playerState) {
        if (isAdPlaying)
            ConvivaSingleton.getInstance().ConvivaAdPlayerState(module.getSpecificConfig().getConfig().isEnableConviva(), playerState);
        ConvivaSingleton.getInstance().convivaPlayerState(module.getSpecificConfig().getConfig().isEnableConviva(), playerState);
    }

    private void convivaAdManager(boolean start, HashMap adPod) {
        ConvivaSingleton.getInstance().adPodEvents(module.getSpecificConfig().getConfig().isEnableConviva(), start, adPod);
    }

    /**
     * The cast applies to vodDuration before the multiply, so a duration of 1800 becomes 1800000.
     */
    private void convivaContentLength() {
        ConvivaSingleton.getInstance().setContentDuration(module.getSpecificConfig().getConfig().isEnableConviva(), (int) vodDuration * 1000);
    }

    /**
     * Maps the internal preroll, midroll and postroll words to the CPAdBreakType names used in
     * broadcasts; anything else maps to the unknown type.
     */
    private String breakType(String breakType) {
        String type;
        switch (breakType) {
            case "midroll":
                type = "CPAdBreakTypeMidroll";
                break;
            case "preroll":
                type = "CPAdBreakTypePreroll";
                break;
            case "postroll":
                type = "CPAdBreakTypePostroll";
                break;
            default:
                type = "CPAdBreakTypeUnknown";
        }
        return type;
    }

    private String getAdaptiveSupportString(int trackCount, int adaptiveSupport) {
        if (trackCount < 2) {
            return "N/A";
        }
        switch (adaptiveSupport) {
            case 8:
                return "YES";
            case 4:
                return "YES_NOT_SEAMLESS";
            case 0:
                return "NO";
            default:
                return "?";
        }
    }

    private String getFormatSupportString(int formatSupport) {
        switch (formatSupport) {
            case 3:
                return "YES";
            case 2:
                return "NO_EXCEEDS_CAPABILITIES";
            case 1:
                return "NO_UNSUPPORTED_TYPE";
            case 0:
                return "NO";
            default:
                return "?";
        }
    }

    private String getTrackStatusString(TrackSelection selection, TrackGroup group, int trackIndex) {
        return getTrackStatusString(selection != null && selection.getTrackGroup() == group
                && selection.indexOf(trackIndex) != C.INDEX_UNSET);
    }

    private String getTrackStatusString(boolean enabled) {
        return enabled ? "[X]" : "[ ]";
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Log.v(TAG, "Listener-onLoadingChanged...");
    }

    /**
     * BUFFERING marks seeking and reports buffering unless paused; ENDED reports completion and
     * stops Comscore; READY resumes the content reporting loop or, when paused, keeps the player
     * from starting. IDLE is ignored.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.d(TAG, "Player State" + playbackState);
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                // Any buffering, not only a seek, sets isSeeking, which also pauses cue-point
                // firing in the play-head tick.
                isSeeking = true;
                if (!isPause) {
                    convivaState(PlayerStateManager.PlayerState.BUFFERING);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverBuffering, null);
                    heartbeatTracking(CloudpathShared.EventTracking.bufferStart, null);
                    if (omController != null && isAdPlaying) {
                        omController.fireOMEvents(OMController.omSDKEvent.BUFFERSTART, null);
                        bufferStarted = true;
                    }
                }
                break;
            case ExoPlayer.STATE_ENDED:
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusStopped, null);
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentLoadStatus, CloudpathShared.CPContentLoadStatus.CPContentLoadStatusUnknown, null);
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverReachedTheEnd, null);
                if (comscore_enable)
                    if (comscore != null) {
                        comscore.stopComscore();
                        comscore.clearComscoreAssetData();
                    }
                heartbeatTracking(CloudpathShared.EventTracking.chapterEnd, null);
                heartbeatTracking(CloudpathShared.EventTracking.complete, null);
                break;
            case ExoPlayer.STATE_IDLE:
                break;
            case ExoPlayer.STATE_READY:
                // A READY state reached while paused forces playWhenReady off, so a buffered
                // player does not start on its own.
                if (!isPaused()) {
                    convivaState(PlayerStateManager.PlayerState.PLAYING);
                    CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverStarted, null);
                    if (!isAdPlaying) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPContentType, CloudpathShared.CPContentType.CPContentTypeMaster, null);
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackStatus, CloudpathShared.CPPlaybackStatus.CPPlaybackStatusPlaying, null);
                        if (videoPlayHeadHandler == null) {
                            videoPlayHeadHandler = new Handler();
                        }
                        videoPlayHeadHandler.removeCallbacksAndMessages(null);
                        videoViewBeacons();
                        if (!audienceFired) {
                            boolean isVirtualTrackEnabled = module.getSpecificConfig().getConfig().isEnableAudienceManager();
                            AudienceManager audienceManager = module.getSpecificConfig().getAudienceManager();
                            CloudpathAudienceManager audienceManagerManager = new CloudpathAudienceManager();
                            audienceManagerManager.fireAudienceManager(false, isVirtualTrackEnabled, mediaItem, audienceManager, eventId);
                            audienceFired = true;
                        }
                        comscoreContentType(isAdPlaying, "");
                    }
                    // The first content frame is reported once; this also starts the first
                    // heartbeat chapter and fetches the rating image.
                    if (!isFirstFrameFired) {
                        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverFirstFrame, null);
                        heartbeatTracking(CloudpathShared.EventTracking.chapterStart, chapterInfo());
                        getRatingImage();
                        isFirstFrameFired = true;
                    }
                    isSeeking = false;
                    // Example: a seek that caused buffering leaves both flags set and reports
                    // bufferSeekComplete; plain buffering reports bufferComplete; neither reports
                    // play.
                    if (heartbeatBufferStart && heartbeatSeeking) {
                        heartbeatTracking(CloudpathShared.EventTracking.bufferSeekComplete, null);
                    } else if (heartbeatBufferStart) {
                        heartbeatTracking(CloudpathShared.EventTracking.bufferComplete, null);
                    } else if (heartbeatSeeking) {
                        heartbeatTracking(CloudpathShared.EventTracking.seekComplete, null);
                    } else {
                        heartbeatTracking(CloudpathShared.EventTracking.play, null);
                    }
                    if (bufferStarted && omController != null && isAdPlaying) {
                        omController.fireOMEvents(OMController.omSDKEvent.BUFFERFINISH, null);
                        bufferStarted = false;
                    }
                } else {
                    // Reached only when paused, so exoPlayer has not yet been released by stop.
                    exoPlayer.setPlayWhenReady(false);
                }
                break;
        }
    }

    /**
     * Sends Comscore metadata and starts an ad or content segment. Live and CPEventPlayer use code
     * 113, ExternalVOD or non-full episodes use 111, everything else uses 112. Ad duration is the
     * instance duration times 1000 as a string, so 30.0 gives "30000.0".
     */
    private void comscoreContentType(boolean isAdPlaying, String adsType) {

        if (comscore_enable) {
            if (comscore != null) {
                int spanISContentType;
                if (eventId.equals("Live") || eventId.equals("CPEventPlayer")) {
                    spanISContentType = 113;
                } else if (eventId.equals("ExternalVOD") || !mediaItem.isFullEpisode()) {
                    spanISContentType = 111;
                } else {
                    spanISContentType = 112;
                }
                String contentType = eventId.equals("Live") ? "Live" : adsType;
                String duration;
                if (isAdPlaying && adBreakInstance != null) {
                    duration = String.valueOf((adBreakInstance.getDuration() * 1000.0));
                } else {
                    // String.valueOf of an int is never empty, so this branch gives "0" only while
                    // an ad plays with no instance; otherwise it gives the content-only duration.
                    duration = (isAdPlaying || TextUtils.isEmpty(String.valueOf(getVODDuration()))) ? "0" : String.valueOf(getVODDuration());
                }
                comscore.comscoreMetadata(eventId, mediaItem, duration);
                if (isAdPlaying) {
                    comscore.playVideoAdvertisement(contentType);
                } else {
                    comscore.playVideoContentPart(spanISContentType);
                }
            }
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        Log.v(TAG, "Listener-onTimelineChanged...");
    }

    /**
     * Work is done only when a new TrackGroupArray object arrives (a reference comparison). Each
     * renderer's groups are scanned for a CEA-608 format with a language; the matching renderer
     * index is stored, an override is set on that renderer, and captions are enabled when the
     * device setting asks for them.
     */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelections) {
        if (trackGroupArray != lastSeenTrackGroupArray) {
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo == null) {
                return;
            }
            for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.length; rendererIndex++) {
                TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
                if (trackGroups.length > 0) {
                    for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
                        TrackGroup trackGroup = trackGroups.get(groupIndex);
                        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                            if (trackGroup != null && trackGroup.getFormat(trackIndex) != null && trackGroup.getFormat(trackIndex).language != null
                                    && trackGroup.getFormat(trackIndex).sampleMimeType != null && trackGroup.getFormat(trackIndex).sampleMimeType.equals(MimeTypes.APPLICATION_CEA608)) {
                                subtitleTrack = rendererIndex;
                                override = new MappingTrackSelector.SelectionOverride(videoTrackSelectionFactory, 0, new int[]{0});
                                trackSelector.setSelectionOverride(subtitleTrack, mappedTrackInfo.getTrackGroups(subtitleTrack), override);
                                enableDeviceLevelCaptions();
                            }
                        }
                    }
                }
            }
            lastSeenTrackGroupArray = trackGroupArray;
        }
    }

    // Turns captions on when they are enabled in the device's accessibility settings
    private void enableDeviceLevelCaptions() {
        // CaptioningManager exists from API 19, so older devices never turn captions on here.
        if (Build.VERSION.SDK_INT >= 19) {
            CaptioningManager captioningManager =
                    (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
            if (captioningManager.isEnabled()) {
                setClosedCaptioningEnabled(true);
            }
        }
    }

    /**
     * Every player error is treated as fatal: it is broadcast and reported to Conviva, then stop()
     * tears the session down before Comscore and the heartbeat are notified.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.v(TAG, "Listener-onPlayerError...");
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CloudPathVideoLoadError, null);
        final HashMap details = new HashMap();
        details.put("ErrorDetails", error.toString());
        convivaErrorReporting(CloudpathShared.CPErrorObserver.CloudPathVideoLoadError, details, true);
        stop();
        if (comscore_enable)
            if (comscore != null) {
                comscore.stopComscore();
                comscore.clearComscoreAssetData();
            }
        heartbeatTracking(CloudpathShared.EventTracking.error, null);
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.v(TAG, "Listener-onPositionDiscontinuity...");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Log.v(TAG, "Listener-onPlaybackParametersChanged..." + playbackParameters.toString());
    }

    @Override
    public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs) {
        Log.v(TAG, "Listener-onLoadStarted...");
    }

    /**
     * Bitrate is reported in kbps and only when it changes, so 2500000 bps becomes 2500 and
     * repeated loads at that rate stay silent.
     */
    @Override
    public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        if (trackFormat != null) {
            if (currentBitrate != (trackFormat.bitrate / 1000)) {
                currentBitrate = (trackFormat.bitrate / 1000);
                HashMap bitrate = new HashMap();
                bitrate.put("CPBitrate", currentBitrate);
                ConvivaSingleton.getInstance().setBitrate(module.getSpecificConfig().getConfig().isEnableConviva(), currentBitrate);
                if (isAdPlaying)
                    ConvivaSingleton.getInstance().setAdsBitrate(module.getSpecificConfig().getConfig().isEnableConviva(), currentBitrate);
                CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPPlaybackProgressObserver, CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverBitrateChanged, bitrate);
                heartbeatTracking(CloudpathShared.EventTracking.bitrate, null);
            }
        }
    }

    @Override
    public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        Log.v(TAG, "Listener-onLoadCanceled...");
    }

    /**
     * Segment load errors are reported as non-fatal media errors; playback is left to ExoPlayer's
     * own retry handling.
     */
    @Override
    public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded, IOException error, boolean wasCanceled) {
        convivaErrorReporting(CloudpathShared.CPErrorObserver.CPErrorObserverMediaError, new HashMap(), false);
        CloudpathShared.sendBroadcastWithEvent(context, CloudpathShared.CPEventType.CPErrorObserver, CloudpathShared.CPErrorObserver.CPErrorObserverMediaError, null);
    }

    @Override
    public void onDownstreamFormatChanged(int dataType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {

    }

    @Override
    public void onUpstreamDiscarded(int dataType, long mediaStartTimeMs, long mediaEndTimeMs) {
        Log.v(TAG, "Listener-onUpstreamDiscarded...");
    }

    /**
     * The resume point is the larger of the initial resume second and the cached position.
     * Example: resumeFromSec 600 and currentTime 754300 ms give 754, because the int cast applies
     * before dividing. Nothing happens without Conviva settings or a media item.
     */
    private void createConvivaSession(Context context) {
        if (null != cloudpathConviva && mediaItem != null) {
            if (resumeFromSec < (currentTime / 1000)) {
                mediaItem.setResumeFrom((int) currentTime / 1000);
            } else {
                mediaItem.setResumeFrom(resumeFromSec);
            }
            ConvivaSingleton.getInstance().createConvivaSession(module.getSpecificConfig().getConfig().isEnableConviva(), context, channelId, eventId, mediaItem, cloudpathConviva);
        }
    }

    /**
     * Example: global {maxBuffer 30000, minBuffer 15000} with module {minBuffer 20000} gives
     * {maxBuffer 30000, minBuffer 20000}; returns null when neither level defines a map.
     */
    private HashMap getPlayerLoadControl() {
        if (null != module.getSpecificConfig().getPlayerLoadControl()) {
            if (null != globalConfig.getSettings().getPlayerLoadControl()) {
                // module values override the global ones
                HashMap newConfig = globalConfig.getSettings().getPlayerLoadControl();
                newConfig.putAll(module.getSpecificConfig().getPlayerLoadControl());
                return newConfig;
            } else {
                return module.getSpecificConfig().getPlayerLoadControl();
            }
        } else {
            return globalConfig.getSettings().getPlayerLoadControl();
        }
    }

    /**
     * One-based chapter index of the current player position among the cumulative start seconds.
     * Example: with [0, 600, 1300], position 700 s falls between 600 and 1300 and returns 2, and
     * position 1400 s is past the end and returns 3.
     */
    private int getPodIndex() {
        if (adBreakCollection != null) {
            double[] adpoints = adBreakCollection.getAllStartTimes();
            if (adpoints != null) {
                AdBreakCollection collection = new AdBreakCollection();
                int[] cumulativeAdPoint = collection.getStartTimeInSeconds(adpoints, vodDuration);
                int position = (int) (exoPlayer.getCurrentPosition() / 1000);
                int index;
                for (index = 0; index < cumulativeAdPoint.length - 1; index++) {
                    if (position >= cumulativeAdPoint[index] && position < cumulativeAdPoint[index + 1]) {
                        return index + 1;
                    }
                }
                if (cumulativeAdPoint.length != 0 && position > cumulativeAdPoint[cumulativeAdPoint.length - 1]) {
                    return cumulativeAdPoint.length;
                }
            }
        }
        return 1; // return 1 for a manifest without ads
    }

    private int absoluteIndex;

    /**
     * Like getPodIndex but uses the cached currentTime and is offset by one. Example: with [0,
     * 600, 1300] and currentTime 700000 ms, the loop stops at index 1 and returns 3; 100 s returns
     * 2; anything past the last bound returns 4. A currentTime of 0 returns 1.
     */
    private int getAdPodIndex() {

        if (adBreakCollection != null) {
            double[] adpoints = adBreakCollection.getAllStartTimes();
            if (adpoints != null) {
                if (currentTime != 0) {
                    AdBreakCollection collection = new AdBreakCollection();
                    int[] cumulativeAdPoint = collection.getStartTimeInSeconds(adpoints, vodDuration);
                    int position = (int) (currentTime / 1000);
                    int index = 0;
                    while (index < cumulativeAdPoint.length) {
                        if ((index + 1) >= cumulativeAdPoint.length) {
                            return index + 2;
                        }
                        if (position >= cumulativeAdPoint[index] && position < cumulativeAdPoint[index + 1]) {
                            return index + 2;
                        }
                        index++;
                    }
                }
            }
        } else {
            return 1; // return 1 for a manifest without ads
        }
        return 1;
    }

    /**
     * -1.0 tells the heartbeat that no chapter duration is available because there is no player or
     * ad collection.
     */
    private Double getChapterLength() {
        if (adBreakCollection != null && exoPlayer != null) {
            return adBreakCollection.getChapterDuration(exoPlayer.getCurrentPosition());
        }
        return -1.0;
    }

    /**
     * Runs only while an ad plays; the enum name selects the instance's tracking URL list, and
     * each URL is sent as its own FireBeacons task from a new thread.
     */
    private void freeWheelEventBeacon(final CloudpathShared.EventTracking eventTracking) {
        if (isAdPlaying()) {
            Thread trackingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (adBreakInstance != null && adBreakInstance.getEventTrackingUrl() != null && adBreakInstance.getEventTrackingUrl().containsKey(eventTracking.toString())) {
                        for (String url : adBreakInstance.getEventTrackingUrl().get(eventTracking.toString())) {
                            new FireBeacons(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            });
            trackingThread.start();
        }
    }

    /**
     * Ratings that are empty, "nr" or "null" (any case) are skipped. Example: "TV-14" with
     * subrating "dl" builds TV14DL, giving hd_large/LTV14DLH.png and hd_mid/MTV14DLH.png under the
     * configured base URL. Images are downloaded once; later calls only re-show them when not
     * seeking.
     */
    private void getRatingImage() {
        if (!TextUtils.isEmpty(mediaItem.getRating()) && !mediaItem.getRating().equalsIgnoreCase("nr") && !mediaItem.getRating().equalsIgnoreCase("null")) {
            if (ratingImageLarge == null && ratingImageMid == null) {
                Rating ratingSettings = module.getSpecificConfig().getRatings();
                String rating = mediaItem.getRating().replaceAll("-", "").toUpperCase() + mediaItem.getSubrating().toUpperCase();
                String baseUrl = ratingSettings.getRating_url();
                String urlLarge = baseUrl + "hd_large/" + "L" + rating + "H" + ".png";
                String urlMid = baseUrl + "hd_mid/" + "M" + rating + "H" + ".png";
                new RatingImages(context, urlLarge, urlMid, new RatingImages.CompletionListener() {
                    @Override
                    public void onSuccess(Bitmap[] ratingImages) {
                        ratingImageLarge = ratingImages[0];
                        ratingImageMid = ratingImages[1];
                        showRating();
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (!isSeeking) {
                showRating();
            }
        }
    }


    /**
     * Positions and shows the rating on the main looper, converting dp settings to pixels with
     * densityDpi/160. Example at 320 dpi: margin 10 becomes 20 px, and a mid height of 20 becomes
     * 40 px tall and 60 px wide, since width is 1.5 times height. The large image is used once
     * after a preroll; the hide timer is then scheduled.
     */
    private void showRating() {
        final Rating ratingSettings = module.getSpecificConfig().getRatings();
        if (ratingSettings != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mediaItem.getRating() != null) {
                        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                        float margin_left = ratingSettings.getMargin_left() * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
                        float margin_top = ratingSettings.getMargin_top() * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins((int) margin_left, (int) margin_top, 0, 0);
                        switch (ratingSettings.getAlign()) {
                            case "right":
                                layoutParams.gravity = Gravity.RIGHT;
                                break;
                            case "left":
                                layoutParams.gravity = Gravity.LEFT;
                                break;
                            default:
                                layoutParams.gravity = Gravity.LEFT;
                        }
                        Bitmap ratingImage;
                        int height, width;
                        if (large_image) {
                            ratingImage = ratingImageLarge;
                            large_image = false;
                            height = (int) (ratingSettings.getImage_height_large() * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
                            width = (int) (ratingSettings.getImage_height_large() * (3.00 / 2.00) * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
                        } else {
                            ratingImage = ratingImageMid;
                            height = (int) (ratingSettings.getImage_height_mid() * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
                            width = (int) (ratingSettings.getImage_height_mid() * (3.00 / 2.00) * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
                        }
                        layoutParams.height = height;
                        layoutParams.width = width;
                        rating.setLayoutParams(layoutParams);
                        rating.setImageBitmap(ratingImage);
                        rating.setAlpha(ratingSettings.getOpacity());
                        rating.setVisibility(View.VISIBLE);
                        rating.bringToFront();
                        hideRating();
                    }
                }
            }, 0);
        }
    }

    /**
     * The configured TTL is in seconds and falls back to 15 when zero or negative. After it, the
     * rating fades out over one second with acceleration and then becomes GONE, or is hidden at
     * once when fade-out is off or it is already hidden.
     */
    private void hideRating() {
        final Handler handler = new Handler(Looper.getMainLooper());

        int startDelay = module.getSpecificConfig().getRatings().getTtl();
        final boolean isfadeOut = module.getSpecificConfig().getRatings().isFade_out();
        if (startDelay <= 0)
            startDelay = 15;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isfadeOut && rating.getVisibility() == View.VISIBLE) {
                    AlphaAnimation animation1 = new AlphaAnimation(1f, 0.f);
                    animation1.setInterpolator(new AccelerateInterpolator());
                    animation1.setDuration(1000);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rating.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    rating.startAnimation(animation1);
                } else {
                    rating.setVisibility(View.GONE);
                }
            }
        }, startDelay * 1000L);
    }

    /**
     * Posted to the main looper, so the view change runs on the UI thread whichever thread calls
     * it.
     */
    private void hideRatingNow() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                rating.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Maps each tracking event to heartbeat controller calls and does nothing while the heartbeat
     * is disabled. The buffer and seek flags change only here, so without a heartbeat they stay
     * false and READY always falls through to play.
     */
    private void heartbeatTracking(CloudpathShared.EventTracking eventTracking, HashMap infoDict) {
        if (heartbeat != null) {
            switch (eventTracking) {
                case play:
                    heartbeat.trackPlay();
                    break;
                case ad:
                    heartbeat.updateAdInfo(infoDict);
                    heartbeat.updateMetadata();
                    heartbeat.trackAdStart();
                    heartbeat.trackPlay();
                    break;
                case bitrate:
                    heartbeat.updateMetadata();
                    heartbeat.trackBitrateChange(currentBitrate);
                    break;
                case complete:
                    heartbeat.trackComplete();
                    heartbeat.trackVideoUnload();
                    break;
                case pause:
                    heartbeat.updateMetadata();
                    heartbeat.trackPause();
                    break;
                case seekStart:
                    heartbeatSeeking = true;
                    heartbeat.updateMetadata();
                    heartbeat.trackSeekStart();
                    break;
                case adbreak:
                    heartbeat.updateAdBreakInfo(infoDict);
                    break;
                case bufferStart:
                    heartbeat.updateMetadata();
                    heartbeat.trackBufferStart();
                    heartbeatBufferStart = true;
                    break;
                case seekComplete:
                    heartbeat.trackSeekComplete();
                    heartbeatSeeking = false;
                    break;
                case bufferSeekComplete:
                    heartbeat.trackBufferComplete();
                    heartbeat.trackSeekComplete();
                    heartbeatBufferStart = false;
                    heartbeatSeeking = false;
                    break;
                case adComplete:
                    heartbeat.trackAdComplete();
                    break;
                case bufferComplete:
                    heartbeat.trackBufferComplete();
                    heartbeatBufferStart = false;
                    break;
                case chapterStart:
                    heartbeat.updateChapterInfo(infoDict);
                    break;
                case chapterEnd:
                    heartbeat.trackChapterComplete();
                    break;
                case start:
                    // The session length is the content-only duration in ms when an ad collection
                    // exists, and vodDuration times 1000 otherwise.
                    heartbeat.updateVideoInfo(adBreakCollection != null ? adBreakCollection.getProgressWithoutAds((vodDuration * 1000)) : (vodDuration * 1000));
                    heartbeat.trackLoad(currentBitrate);
                    heartbeat.trackSessionStart();
                    break;
                case error:
                    heartbeat.trackVideoPlayerError("");
                    break;
                case adPodStart:
                    heartbeat.adPodStart();
                    break;
                case adPodComplete:
                    heartbeat.adPodComplete();
                    break;
                case trackVideoUnload:
                    heartbeat.trackVideoUnload();

            }
        }
    }


    /**
     * Returns the instance's metadata when the feature is on and both objects exist; if none is
     * attached yet it first calls getMetaDataforAdId and then returns whatever getMetadata() holds
     * after that call.
     */
    private Map<String, String> setMetadataIfAcquiredFromNBC(AdBreakInstance breakInstance, AdMetaData adMetadata) {
        if (breakInstance != null && adMetadata != null && getAdMetadata) {
            if (breakInstance.getMetadata() == null) {
                adMetadata.getMetaDataforAdId(breakInstance.getId());
            }
            return breakInstance.getMetadata();
        } else {
            return null;
        }
    }
}
