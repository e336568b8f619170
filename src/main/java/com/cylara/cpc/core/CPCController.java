/*
 * Coordinates the whole playback flow. loadConfiguration must finish first: it fetches the config,
 * builds the ModuleManager and initializes the auth module, and every later call reads that state.
 * playVideo then runs a chain of asynchronous steps: sign-in check or request (parked in
 * pendingPlay until setSelectedAuthenticationProvider or completeAuthentication settles it),
 * resource authorization, media token validation, service zip, and the geo/entitlement check.
 * Finally it creates, shows and starts the player module and opens a concurrency session. Each
 * step either calls the next one or ends the request through failInit. Player settings made before
 * a player exists are stored in fields and applied when it initializes.
 */
package com.cylara.cpc.core;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.cylara.cpc.adobeConcurrency.ConcurrencyHeartBeatPings;
import com.cylara.cpc.adobeConcurrency.ConcurrencyInit;
import com.cylara.cpc.adobeConcurrency.ConcurrencyTerminate;
import com.cylara.cpc.auth.CPAuthManager;
import com.cylara.cpc.auth.clientless.RegCodeObject;
import com.cylara.cpc.chromecast.CloudpathGoogleCast;
import com.cylara.cpc.cloudpathshared.CloudpathShared;
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPContentLoadStatus;
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPContentSecurityLevel;
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPErrorObserver;
import com.cylara.cpc.cloudpathshared.CloudpathShared.CPEventType;
import com.cylara.cpc.cloudpathshared.GoogleAdvertisingId;
import com.cylara.cpc.core.config.CPCConfig;
import com.cylara.cpc.core.config.Concurrency;
import com.cylara.cpc.core.config.Environment;
import com.cylara.cpc.core.config.GlobalConfig;
import com.cylara.cpc.core.config.Module;
import com.cylara.cpc.core.config.Settings;
import com.cylara.cpc.core.entitledmetadata.CloudPathNotAuthorizedReason;
import com.cylara.cpc.core.entitledmetadata.CloudPathProgramMetadata;
import com.cylara.cpc.core.entitledmetadata.CloudPathUserEntitlement;
import com.cylara.cpc.core.exceptions.ModuleManagerException;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.core.model.MVPD;
import com.cylara.cpc.core.module.ModuleManager;
import com.cylara.cpc.core.network.NetworkManager;
import com.cylara.cpc.core.network.PerformGeoEndPointCheck;
import com.cylara.cpc.core.network.response.ConfigError;
import com.cylara.cpc.mediatokenverifier.AccessMediaTokenValidator;
import com.cylara.cpc.mediatokenverifier.MediaTokenValidator;
import com.cylara.cpc.player.CPCPlayer;
import com.cylara.cpc.player.jalvilix.VideoPlayer;
import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.integration.JalvilixSDKImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;


/**
 * The hub of the CPC live-TV core. It loads the CPC config, creates the modules the config names
 * (by reflection, through ModuleManager), runs the TV-provider sign-in through the configured auth
 * module, authorizes the channel's resource and validates the media token, checks the location
 * and entitlement on the geo endpoint, and plays through the configured player module. Progress and
 * errors go out as LocalBroadcastManager broadcasts (see CloudpathShared.CPEventType); callers get
 * the results of their own requests through the callbacks below, on the main thread.
 *
 * <p>Module names looked up in the config: the auth module is the channel's authorizationModule,
 * else "BaseAuthModule"; the player module is the channel's per-event-type playerModule, else the
 * global playerModule; the geo endpoint is the specificConfig.baseURL of the module named by the
 * channel's live contentRulesModule, else the player module's specificConfig.reTransURL. For the
 * Jalvilix player, the player module's specificConfig.baseURL is handed to the player SDK as its
 * video service URL.</p>
 */
public class CPCController {
    private static final String TAG = "CPCController";

    /**
     * Results of playVideo.
     */
    public interface PlayVideoCallback {
        /** The player module is created and asked to play. */
        void onPlayerInitializationSuccess();

        /** Playback could not be set up (config, channel, module, authorization or entitlement). */
        void onPlayerInitializationFailed(Exception exception);

        /** The user is not signed in and the sign-in ended without success. */
        void onNotAuthenticated(String error);

        /** Clientless sign-in: show the registration code; playback starts once the user has signed in elsewhere. */
        void onClientlessAuthenticationRequest(RegCodeObject regCodeObject);

        /** The user must pick a provider (setSelectedAuthenticationProvider) before playback can start. */
        void onAuthenticationRequested(ArrayList<MVPD> mvpds);
    }

    /**
     * Result of a station check. Either value may be null when the geo endpoint is not configured
     * or did not answer.
     */
    public interface checkStation {
        void oncheckStationSuccess(CloudPathUserEntitlement entitlement, CloudPathProgramMetadata metadata);
    }

    /**
     * Result of checkEntitledVOD.
     */
    public interface checkEntitledVODCallBack {
        void oncheckEntitledVODResult(boolean isEntitled, CloudPathUserEntitlement entitlement);
    }

    /**
     * Sent with the config request and with every geo check.
     */
    private final String appKey;
    private final String secretKey;
    private final Environment environment;
    /**
     * Every callback this class posts itself, and the concurrency heartbeat, runs through this
     * main-thread handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Application application;
    private CPCConfig config;
    private ModuleManager moduleManager;
    /**
     * Null when the config names no auth module or creating it failed; every sign-in entry point
     * checks for that.
     */
    private CPAuthManager authManager;
    private String authModuleName;
    /**
     * True only while the config request is running; lets checkAuthenticationStatus tell "Config
     * not loaded" apart from "No auth module".
     */
    private boolean configLoading;

    /**
     * The single live player; releasePlayer drops it before a new one is created, and init
     * callbacks compare against it so a replaced player is ignored.
     */
    private CPCPlayer player;
    /**
     * Set when the player's init callback arrives; view creation and volume reads wait for it.
     */
    private boolean playerReady;
    /**
     * Whether the current player has already put its view into a container; prevents a second
     * createPlayer for the same player.
     */
    private boolean playerViewCreated;
    /**
     * Views the player added, found by comparing the container's children before and after
     * createPlayer; removed again when the player is released.
     */
    private final ArrayList<View> addedPlayerViews = new ArrayList<>();
    private ViewGroup playerView;
    private Context playerContext;
    private String currentChannelId;
    private String currentEventId;
    private CPMediaItem currentMediaItem;
    /**
     * The request the current player was made from; replayOnCastChange rebuilds playback from it.
     */
    private PlayRequest currentPlay;

    /**
     * A Location or a zip String set by the app; null or "" means the device location is used.
     */
    private Object geoLocation;
    private String serviceZip;
    /**
     * True when the app set a non-empty zip; the auth module's zip is then not requested and
     * cannot overwrite it.
     */
    private boolean serviceZipSetByApp;
    private String mvpdId;
    private MVPD selectedMvpd;
    /**
     * When non-empty, authorized instead of the channel's resourceID.
     */
    private String resourceIdOverride;

    /**
     * Null until the app sets it, so the config's setting applies until then; the same holds for
     * muteOnStart.
     */
    private Boolean autoPlay;
    private Boolean muteOnStart;
    /**
     * -1 means the app has not set a volume; any value of 0 or more is applied to each new player.
     */
    private int volume = -1;
    private boolean closedCaptionEnabled;
    private ClosedCaptionsFormat closedCaptionFormat;

    /**
     * Callsign from the last entitlement that carried one; a later answer without a callsign keeps
     * the old value.
     */
    private String entitledStationId = "";
    private CloudPathUserEntitlement lastEntitlement;
    private CloudPathProgramMetadata lastProgramMetadata;

    /**
     * At most one playVideo waits for sign-in; a new playVideo or cancelLogin drops the waiting
     * one without telling its callback.
     */
    private PlayRequest pendingPlay;
    private BroadcastReceiver newProgramReceiver;
    /**
     * Registered once; later Cast button set-ups reuse it.
     */
    private SessionManagerListener<CastSession> castSessionListener;

    private Concurrency activeConcurrency;
    /**
     * Increased on every stop, so a ConcurrencyInit that answers after a stop can tell its
     * playback is gone.
     */
    private int concurrencyGeneration;
    /**
     * Posted on mainHandler; each successful heartbeat schedules the next, so at most one is
     * pending.
     */
    private final Runnable concurrencyHeartbeat = new Runnable() {
        @Override
        public void run() {
            sendConcurrencyHeartbeat();
        }
    };

    /**
     * One playVideo request waiting for sign-in or running its set-up steps.
     */
    private static final class PlayRequest {
        final String channelId;
        final String eventId;
        final HashMap options;
        final PlayVideoCallback callback;
        /**
         * Resolved once in playVideo, so later steps do not look the channel up again.
         */
        final Channel channel;

        PlayRequest(String channelId, String eventId, HashMap options, PlayVideoCallback callback, Channel channel) {
            this.channelId = channelId;
            this.eventId = eventId;
            this.options = options;
            this.callback = callback;
            this.channel = channel;
        }
    }

    public CPCController(String appKey, String secretKey, Environment environment) {
        this.appKey = appKey;
        this.secretKey = secretKey;
        // A null environment defaults to Prod.
        this.environment = environment != null ? environment : Environment.Prod;
    }

    //
    // Configuration
    //

    /**
     * Downloads the CPC config ({@code <CPC URL of the environment>config?key=<app key>&version=android}),
     * creates its modules and initializes the auth module (which loads the provider list). The
     * listener hears onSuccess once the auth module is ready (or right away when the config names
     * none) and onError when the config or the auth module could not be loaded.
     */
    public void loadConfiguration(Application application, final ConfigLoaderListener listener) {
        this.application = application;
        // Session id and user agent are made once per process and kept in CloudpathShared; a
        // second load keeps the first values.
        if (TextUtils.isEmpty(CloudpathShared.appSessionId)) {
            CloudpathShared.appSessionId = UUID.randomUUID().toString();
        }
        if (TextUtils.isEmpty(CloudpathShared.userAgent)) {
            CloudpathShared.userAgent = buildUserAgent(application);
        }
        // The advertising id is looked up in the background and not waited for.
        new GoogleAdvertisingId(application).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Registers the new-program and not-authenticated receivers once; it relies on application
        // being set above.
        registerNewProgramReceiver();

        // Cleared in both outcomes before the listener runs.
        configLoading = true;
        NetworkManager networkManager = new NetworkManager(application, appKey, environment, new NetworkManager.CompletionListener() {
            @Override
            public void onSuccess(CPCConfig cpcConfig) {
                configLoading = false;
                onConfigLoaded(cpcConfig, listener);
            }

            @Override
            public void onFailure(ConfigError error) {
                configLoading = false;
                Log.e(TAG, "Config load failed: " + error);
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
        networkManager.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds "package/version (Linux; Android release; model) CPC/cpc-version", using "0" when the
     * app version is unknown.
     */
    private static String buildUserAgent(Context context) {
        String version = CloudpathShared.getAppVersion(context);
        return context.getPackageName() + "/" + (version != null ? version : "0") + " (Linux; Android "
                + Build.VERSION.RELEASE + "; " + Build.MODEL + ") CPC/" + CloudpathShared.cloudpathVersion;
    }

    private void onConfigLoaded(CPCConfig cpcConfig, final ConfigLoaderListener listener) {
        // A config without a modules list is rejected, because no module could be created from it.
        if (cpcConfig == null || cpcConfig.getModules() == null) {
            if (listener != null) {
                listener.onError(new ConfigError(0, String.valueOf(environment), "Config without modules"));
            }
            return;
        }
        cpcConfig.setContext(application);
        // From here on the new config and module manager replace any earlier ones.
        config = cpcConfig;
        moduleManager = new ModuleManager(cpcConfig.getModules());
        // An mvpd id already set with setMVPD wins over the config's.
        if (!TextUtils.isEmpty(cpcConfig.getMvpdId()) && TextUtils.isEmpty(mvpdId)) {
            mvpdId = cpcConfig.getMvpdId();
        }

        Settings settings = settings();
        if (settings != null && settings.getChromecast() != null && !TextUtils.isEmpty(settings.getChromecast().getAppId())) {
            CloudpathGoogleCast.getInstance().setApplicationRecieverId(settings.getChromecast().getAppId());
        }

        // The first channel alone decides the auth module for the whole app; with no channels, or
        // none naming one, the base auth module name is used.
        authModuleName = authModuleNameOf(firstChannel());
        Module authConfig = moduleManager.getModuleConfigById(authModuleName);
        // When the config has no such module, loading still succeeds with authManager null, and
        // channels that need authorization then fail in playVideo.
        if (authConfig == null) {
            // No sign-in configured: free content only.
            authManager = null;
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        try {
            com.cylara.cpc.core.module.Module module = moduleManager.getModuleById(authModuleName);
            // A module of any other type is treated like a failed instantiation.
            if (!(module instanceof CPAuthManager)) {
                throw new ModuleManagerException(ModuleManagerException.ModuleManagerExceptionTypes.InstantiationFailed, authConfig);
            }
            authManager = (CPAuthManager) module;
        } catch (ModuleManagerException e) {
            Log.e(TAG, "Auth module not created: " + e.getMessage());
            CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPErrorObserver,
                    CPErrorObserver.CPErrorObserverModuleNotAvailable, errorInfo(e.getMessage()));
            if (listener != null) {
                listener.onError(new ConfigError(0, authConfig.getClazz(), e.getMessage()));
            }
            return;
        }
        // onSuccess waits for the auth module's own init; the Adobe Pass module, for example,
        // reports only after its provider list is loaded.
        authManager.init(application, new CPAuthManager.InitAuthManagerCallback() {
            @Override
            public void onInitializationSuccess() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onInitializationFailure(ConfigError configError) {
                CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPErrorObserver,
                        CPErrorObserver.CPErrorObserverAuthInitializationError, errorInfo(String.valueOf(configError)));
                if (listener != null) {
                    listener.onError(configError);
                }
            }

            @Override
            public void onAmazonSSOFailure() {
                if (listener != null) {
                    listener.onError(new ConfigError(0, authModuleName, "Amazon SSO failure"));
                }
            }
        });
    }

    private Settings settings() {
        GlobalConfig global = config != null ? config.getGlobalConfig() : null;
        return global != null ? global.getSettings() : null;
    }

    /**
     * Null when the config is not loaded or has no channels.
     */
    private Channel firstChannel() {
        Channel[] channels = getChannel();
        return channels.length > 0 ? channels[0] : null;
    }

    private static String authModuleNameOf(Channel channel) {
        return channel != null && !TextUtils.isEmpty(channel.authorizationModule) ? channel.authorizationModule : CloudpathShared.baseAuth;
    }

    /**
     * Broadcast payload holding only the message, under CloudpathShared.errorMessage.
     */
    private static HashMap errorInfo(String message) {
        HashMap info = new HashMap();
        info.put(CloudpathShared.errorMessage, message);
        return info;
    }

    //
    // Channels and state
    //

    public Channel[] getChannel() {
        Channel[] channels = config != null ? config.getChannelsConfig() : null;
        // Never returns null: before the config is loaded the result is an empty array.
        return channels != null ? channels : new Channel[0];
    }

    /**
     * Linear search by id; null entries in the array are skipped.
     */
    private Channel channelById(String channelId) {
        if (channelId == null) {
            return null;
        }
        for (Channel channel : getChannel()) {
            if (channel != null && channelId.equals(channel.id)) {
                return channel;
            }
        }
        return null;
    }

    /**
     * "full" (authorization with a validated media token), "mediaToken"/"token" (authorization with
     * a token), "none", anything else Unknown.
     */
    public CPContentSecurityLevel contentSecurityLevelOfChannel(String channelId) {
        Channel channel = channelById(channelId);
        String level = channel != null ? channel.contentSecurityLevel : null;
        // Matching ignores case: "FULL" gives Full, "Token" gives MediaToken, and a missing level
        // gives Unknown.
        if (level == null) {
            return CPContentSecurityLevel.CPContentSecurityLevelUnknown;
        }
        if (level.equalsIgnoreCase(CloudpathShared.full)) {
            return CPContentSecurityLevel.CPContentSecurityLevelFull;
        }
        if (level.equalsIgnoreCase(CloudpathShared.mediaToken) || level.equalsIgnoreCase("token")) {
            return CPContentSecurityLevel.CPContentSecurityLevelMediaToken;
        }
        if (level.equalsIgnoreCase("none")) {
            return CPContentSecurityLevel.CPContentSecurityLevelNone;
        }
        return CPContentSecurityLevel.CPContentSecurityLevelUnknown;
    }

    /**
     * The location the geo checks use: a Location or a zip String; "" when none is set.
     */
    public Object getGeoLocation() {
        // Returns "" instead of null, so callers can pass the value on without a null check.
        return geoLocation != null ? geoLocation : "";
    }

    public void setGeoLocation(Object geoLocation) {
        this.geoLocation = geoLocation;
        // Applied to a running player at once and kept for the next player through
        // currentLocation.
        if (player != null) {
            player.setGeoZip(geoLocation);
        }
    }

    public String getServiceZip() {
        return serviceZip;
    }

    public void setServiceZip(String serviceZip) {
        this.serviceZip = serviceZip;
        // Clearing the zip with null or "" lets the auth module's zip be fetched again on the next
        // playback.
        this.serviceZipSetByApp = !TextUtils.isEmpty(serviceZip);
        if (player != null) {
            player.setServiceZip(serviceZip);
        }
    }

    public boolean isFullScreen() {
        return player != null && player.isFullScreen();
    }

    public boolean isPaused() {
        return player != null && player.isPaused();
    }

    /**
     * 0..10; before a player exists, the value set last or the config's default volume.
     */
    public int getVolume() {
        // The player is asked only once it has initialized; before that the app's value, then the
        // config default, then 10 when there are no settings.
        if (player != null && playerReady) {
            return player.getVolume();
        }
        if (volume >= 0) {
            return volume;
        }
        Settings settings = settings();
        return settings != null ? settings.defaultVolume : 10;
    }

    public void setVolume(int volume) {
        // Stored even while a player exists, so a replacement player gets the same volume in
        // onPlayerInitialised.
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * The call sign of the station the last check found; "" before any.
     */
    public String getEntitledStationId() {
        return entitledStationId != null ? entitledStationId : "";
    }

    public int getVodDuration() {
        return player != null ? player.getVODDuration() : 0;
    }

    public long getCurrentTime() {
        return player != null ? player.getCurrentTime() : 0;
    }

    public boolean isAutoPlay() {
        if (autoPlay != null) {
            return autoPlay;
        }
        Settings settings = settings();
        return settings != null && settings.isAutoPlay();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String cpcVersion() {
        return CloudpathShared.cloudpathVersion;
    }

    public String jalvilixVerison() {
        // Prefers the version the player reports, else the SDK's own version.
        return player != null && player.getAnvatosVerion() != null ? player.getAnvatosVerion() : JalvilixSDK.getSDKVersionLong();
    }

    /**
     * Authorizes this resource instead of the channel's own resourceID; null goes back to the
     * channel's.
     */
    public void setResourceID(String resourceID) {
        this.resourceIdOverride = resourceID;
    }

    public boolean isMuteOnStart() {
        if (muteOnStart != null) {
            return muteOnStart;
        }
        Settings settings = settings();
        return settings != null && settings.isMuteOnStart();
    }

    public void setMuteOnStart(boolean enabled) {
        this.muteOnStart = enabled;
    }

    public boolean isMuted() {
        // Without a player, reports whether the next player will start muted.
        return player != null ? player.isMuted() : isMuteOnStart();
    }

    public void mute() {
        if (player != null) {
            player.mute();
        }
    }

    public void unMute() {
        if (player != null) {
            player.unMute();
        }
    }

    public void setClosedCaptionFormat(ClosedCaptionsFormat closedCaptionsFormat) {
        this.closedCaptionFormat = closedCaptionsFormat;
        if (player != null) {
            player.setClosedCaptionFormat(closedCaptionsFormat);
        }
    }

    public void setClosedCaptionEnabled(boolean enabled) {
        this.closedCaptionEnabled = enabled;
        if (player != null) {
            player.setClosedCaptioningEnabled(enabled);
            // Turning captions on also re-applies the stored format.
            if (enabled && closedCaptionFormat != null) {
                player.setClosedCaptionFormat(closedCaptionFormat);
            }
        }
    }

    public boolean isClosedCaptioningEnabled() {
        return player != null ? player.isClosedCaptioningEnabled() : closedCaptionEnabled;
    }

    /**
     * Seconds from the start of the content.
     */
    public void seekToTime(float seconds) {
        if (player != null) {
            player.seek(seconds);
        }
    }

    public void seekToLive() {
        if (player != null) {
            player.seekToLive();
        }
    }

    /**
     * The container the player view goes into; if a player is already set up it is shown there now.
     */
    public void setPlayerView(ViewGroup targetContainer) {
        this.playerView = targetContainer;
        this.playerContext = targetContainer != null ? targetContainer.getContext() : null;
        // Shows the view now only when the player has finished initializing and has no view yet;
        // otherwise onPlayerInitialised shows it in this container.
        if (player != null && targetContainer != null && !playerViewCreated && playerReady) {
            showPlayerIn(playerContext, targetContainer);
        }
    }

    public void setMVPD(String mvpd) {
        // Used by the next geo checks and handed to a running player.
        this.mvpdId = mvpd;
        if (player != null) {
            player.setMVPD(mvpd);
        }
    }

    public void playerEnterFullScreen(boolean landscape) {
        if (player != null) {
            player.enterFullScreen(landscape);
        }
    }

    public void playerExitFullScreen() {
        if (player != null) {
            player.exitFullScreen();
        }
    }

    //
    // Sign-in
    //

    public void checkAuthenticationStatus(final CPAuthManager.CheckAuthenticationStatusCallback callback) {
        if (authManager == null) {
            // Without an auth module the answer is posted to the main thread, so the callback
            // never runs inside this call.
            postNotAuthenticated(callback, configLoading ? "Config not loaded" : "No auth module");
            return;
        }
        authManager.checkAuthenticationStatus(new CPAuthManager.CheckAuthenticationStatusCallback() {
            @Override
            public void onAuthenticated(MVPD mvpd) {
                // Successful checks also update the remembered provider, which geo checks and the
                // media item use.
                rememberMvpd(mvpd);
                if (callback != null) {
                    callback.onAuthenticated(mvpd);
                }
            }

            @Override
            public void onNotAuthenticated(String error) {
                if (callback != null) {
                    callback.onNotAuthenticated(error);
                }
            }
        });
    }

    public void getAuthentication(final CPAuthManager.GetAuthenticationCallback callback) {
        // With no auth module this returns without calling the callback.
        if (authManager == null) {
            return;
        }
        authManager.getAuthentication(new CPAuthManager.GetAuthenticationCallback() {
            @Override
            public void onAuthenticationRequested(ArrayList<MVPD> mvpdList) {
                if (callback != null) {
                    callback.onAuthenticationRequested(mvpdList);
                }
            }

            @Override
            public void onClientlessAuthenticationRequested(RegCodeObject regCodeObject) {
                if (callback != null) {
                    callback.onClientlessAuthenticationRequested(regCodeObject);
                }
            }

            @Override
            public void onAuthenticated(MVPD mvpd) {
                rememberMvpd(mvpd);
                if (callback != null) {
                    callback.onAuthenticated(mvpd);
                }
            }
        });
    }

    /**
     * Signs in with the provider of this id (null cancels a sign-in in progress). The check
     * callback hears how the sign-in ends; a playVideo waiting for the sign-in goes on when it
     * succeeds and reports onNotAuthenticated when it does not.
     */
    public void setSelectedAuthenticationProvider(String providerKey,
                                                  final CPAuthManager.CheckAuthenticationStatusCallback checkCallback,
                                                  CPAuthManager.SetSelectedProviderCallback callback) {
        if (authManager == null) {
            postNotAuthenticated(checkCallback, "No auth module");
            return;
        }
        // A null provider cancels: the module's loginCanceled fails a waiting playVideo, the null
        // selection is passed on, and the check callback hears the same error directly.
        if (providerKey == null) {
            authManager.loginCanceled(new CPAuthManager.CancelLogin() {
                @Override
                public void onLoginCanceledSuccess() {
                    failPendingPlay("Provider not Selected Error");
                }
            });
            authManager.setSelectedProvider(null, null, callback);
            if (checkCallback != null) {
                checkCallback.onNotAuthenticated("Provider not Selected Error");
            }
            return;
        }
        // The watcher passes the outcome to the app and then resumes or fails the waiting
        // playVideo.
        authManager.setSelectedProvider(providerKey, signInWatcher(checkCallback), callback);
    }

    /**
     * Asks the auth module whether the sign-in started with setSelectedAuthenticationProvider has
     * completed; a waiting playVideo goes on when it has.
     */
    public void completeAuthentication(CPAuthManager.CheckAuthenticationStatusCallback checkCallback) {
        if (authManager == null) {
            postNotAuthenticated(checkCallback, "No auth module");
            return;
        }
        authManager.completeAuthentication(signInWatcher(checkCallback));
    }

    /**
     * Wraps the app's callback so a sign-in outcome also settles pendingPlay: success resumes it
     * at the authorization step, failure ends it with onNotAuthenticated. The app's callback
     * always runs first.
     */
    private CPAuthManager.CheckAuthenticationStatusCallback signInWatcher(final CPAuthManager.CheckAuthenticationStatusCallback appCallback) {
        return new CPAuthManager.CheckAuthenticationStatusCallback() {
            @Override
            public void onAuthenticated(MVPD mvpd) {
                rememberMvpd(mvpd);
                if (appCallback != null) {
                    appCallback.onAuthenticated(mvpd);
                }
                resumePendingPlay();
            }

            @Override
            public void onNotAuthenticated(String error) {
                if (appCallback != null) {
                    appCallback.onNotAuthenticated(error);
                }
                failPendingPlay(error);
            }
        };
    }

    public void logout(final CPAuthManager.LogoutCallback callback) {
        // Local provider state and the concurrency session are dropped at once, not after the auth
        // module's logout finishes.
        selectedMvpd = null;
        CloudpathShared.mvpdId = null;
        stopConcurrency();
        if (authManager == null) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLogoutSuccess();
                    }
                });
            }
            return;
        }
        authManager.logout(new CPAuthManager.LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                if (callback != null) {
                    callback.onLogoutSuccess();
                }
            }
        });
    }

    public void cancelLogin(final CPAuthManager.CancelLogin callback) {
        // The waiting playVideo is dropped, and its callback hears nothing.
        pendingPlay = null;
        if (authManager == null) {
            if (callback != null) {
                callback.onLoginCanceledSuccess();
            }
            return;
        }
        authManager.loginCanceled(callback);
    }

    /**
     * The DPIM error mapping (Adobe Pass error -> texts); empty when none was loaded.
     */
    public HashMap adobeErrorMapping() {
        // Never null: no auth module or no mapping gives an empty map.
        HashMap mapping = authManager != null ? authManager.getDPIMErrorMapping() : null;
        return mapping != null ? mapping : new HashMap();
    }

    private void rememberMvpd(MVPD mvpd) {
        // Null results are ignored, so an answer without a provider keeps the last one; the id is
        // also published in CloudpathShared.
        if (mvpd != null) {
            selectedMvpd = mvpd;
            mvpdId = mvpd.getId();
            CloudpathShared.mvpdId = mvpd.getId();
        }
    }

    private void postNotAuthenticated(final CPAuthManager.CheckAuthenticationStatusCallback callback, final String message) {
        // Posts to the main thread; a null callback does nothing.
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onNotAuthenticated(message);
                }
            });
        }
    }

    //
    // Playback
    //

    public void playVideo(String channelId, String eventId) {
        playVideo(channelId, eventId, null, null);
    }

    public void playVideo(String channelId, String eventId, HashMap options) {
        playVideo(channelId, eventId, options, null);
    }

    /**
     * Plays an event ("Live", a VOD id, "ExternalVOD") of a channel: sign-in check (asking for a
     * sign-in when needed), authorization of the channel's resource and media token validation
     * (by security level), service zip, geo/entitlement check, then the player module is created,
     * shown in the player view and started.
     */
    public void playVideo(String channelId, String eventId, HashMap options, PlayVideoCallback callback) {
        // Without a loaded config the request fails at once through the posted failure callback.
        if (config == null) {
            failInit(callback, new IllegalStateException("CPC config is not loaded"));
            return;
        }
        Channel channel = channelById(channelId);
        if (channel == null) {
            CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPErrorObserver,
                    CPErrorObserver.CPErrorObserverUnabletoRetriveDataForChannelId, errorInfo("Unknown channel " + channelId));
            failInit(callback, new IllegalArgumentException("Unknown channel " + channelId));
            return;
        }
        // A null eventId means the live stream.
        PlayRequest request = new PlayRequest(channelId, eventId != null ? eventId : CloudpathShared.CPLive,
                options, callback, channel);
        // Any playVideo still waiting for sign-in is dropped; only the newest request can be
        // resumed.
        pendingPlay = null;
        // Channels that need no authorization skip sign-in, authorization and token checks and go
        // straight to the geo check with no provider.
        if (!needsAuthorization(channel)) {
            startPlayback(request, null);
            return;
        }
        checkSignInThenPlay(request);
    }

    /**
     * Authorization is needed when contentAuthorizationRequired is true and the level is not
     * "none"; "full", "token" and unknown levels all need it.
     */
    private boolean needsAuthorization(Channel channel) {
        return channel.contentAuthorizationRequired
                && contentSecurityLevelOfChannel(channel.id) != CPContentSecurityLevel.CPContentSecurityLevelNone;
    }

    private void checkSignInThenPlay(final PlayRequest request) {
        // A channel needing authorization with no auth module fails as not authenticated, not as
        // an init failure.
        if (authManager == null) {
            CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPErrorObserver,
                    CPErrorObserver.CPErrorObserverModuleNotAvailable, errorInfo("No auth module for " + request.channelId));
            if (request.callback != null) {
                request.callback.onNotAuthenticated("No auth module");
            }
            return;
        }
        authManager.checkAuthenticationStatus(new CPAuthManager.CheckAuthenticationStatusCallback() {
            @Override
            public void onAuthenticated(MVPD mvpd) {
                rememberMvpd(mvpd);
                authorizeThenPlay(request);
            }

            @Override
            public void onNotAuthenticated(String error) {
                // The check's error text is dropped; the request is parked and the auth module is
                // asked how to sign in.
                requestSignIn(request);
            }
        });
    }

    private void requestSignIn(final PlayRequest request) {
        // Parked before asking, so an outcome arriving during getAuthentication already finds it;
        // when the module reports already signed in, the request resumes at once.
        pendingPlay = request;
        authManager.getAuthentication(new CPAuthManager.GetAuthenticationCallback() {
            @Override
            public void onAuthenticationRequested(ArrayList<MVPD> mvpdList) {
                if (request.callback != null) {
                    // A null list becomes an empty one, so the app can always iterate it.
                    request.callback.onAuthenticationRequested(mvpdList != null ? mvpdList : new ArrayList<MVPD>());
                }
            }

            @Override
            public void onClientlessAuthenticationRequested(RegCodeObject regCodeObject) {
                if (request.callback != null) {
                    request.callback.onClientlessAuthenticationRequest(regCodeObject);
                }
            }

            @Override
            public void onAuthenticated(MVPD mvpd) {
                rememberMvpd(mvpd);
                resumePendingPlay();
            }
        });
    }

    private void resumePendingPlay() {
        // Take-and-clear: the same request cannot be resumed or failed twice.
        PlayRequest request = pendingPlay;
        pendingPlay = null;
        if (request != null) {
            authorizeThenPlay(request);
        }
    }

    private void failPendingPlay(String error) {
        PlayRequest request = pendingPlay;
        pendingPlay = null;
        if (request != null && request.callback != null) {
            // A null error gets the generic text.
            request.callback.onNotAuthenticated(error != null ? error : "User Not Authenticated Error");
        }
    }

    private void authorizeThenPlay(final PlayRequest request) {
        // Resource order is the app's override, then the channel's resourceID, then the requestor
        // id; with no override and a channel without resourceID, the requestor id itself is
        // authorized.
        final String resourceId = !TextUtils.isEmpty(resourceIdOverride) ? resourceIdOverride
                : (!TextUtils.isEmpty(request.channel.resourceID) ? request.channel.resourceID : authManager.getRequestorId());
        authManager.authorizeResource(resourceId, new CPAuthManager.AuthorizeResourceCallback() {
            @Override
            public void onResourceAuthorizationSuccess(String token, String authorizedResource) {
                // When the module reports no resource, the one requested is used for validation
                // and for the broadcast.
                validateToken(request, token, authorizedResource != null ? authorizedResource : resourceId);
            }

            @Override
            public void onResourceAuthorizationFailure(String errorCode, String description) {
                // Broadcast as a content-load failure before the request fails with a
                // SecurityException carrying code and description.
                CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPContentLoadStatus,
                        CPContentLoadStatus.CPContentLoadStatusFailure, errorInfo(errorCode + " " + description));
                failInit(request.callback, new SecurityException("Not authorized: " + errorCode + " " + description));
            }
        });
    }

    private void validateToken(final PlayRequest request, final String token, final String resourceId) {
        // Only an auth module that is also a Module has a config to read; any other falls back to
        // MediaTokenValidator below.
        Module authConfig = authManager instanceof com.cylara.cpc.core.module.Module
                ? ((com.cylara.cpc.core.module.Module) authManager).getConfig() : null;
        String validatorUrl = authConfig != null ? authConfig.getAccessMediaTokenValidator() : null;
        // An accessMediaTokenValidator URL in the auth config selects AccessMediaTokenValidator;
        // otherwise MediaTokenValidator checks token and resource. Both run on the thread pool and
        // either continue the chain or end it.
        if (!TextUtils.isEmpty(validatorUrl)) {
            new AccessMediaTokenValidator(token, validatorUrl, new AccessMediaTokenValidator.CompletionListener() {
                @Override
                public void onSuccess() {
                    tokenVerified(request, token, resourceId);
                }

                @Override
                public void onFailure(String response) {
                    tokenRejected(request, response);
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new MediaTokenValidator(token, resourceId, new MediaTokenValidator.CompletionListener() {
                @Override
                public void onFinished(String data) {
                    // null means the validation service accepted the token
                    if (data == null) {
                        tokenVerified(request, token, resourceId);
                    } else {
                        tokenRejected(request, data);
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void tokenVerified(PlayRequest request, String token, String resourceId) {
        // The verified token, resource and provider id are broadcast, then the chain moves on to
        // the zip step.
        HashMap info = new HashMap();
        info.put(CloudpathShared.CPAuthZToken, token);
        info.put(CloudpathShared.CPAuthResourceId, resourceId);
        if (selectedMvpd != null) {
            info.put(CloudpathShared.CPAuthMVPDId, selectedMvpd.getId());
        }
        CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPContentLoadStatus,
                CPContentLoadStatus.CPContentLoadStatusAuthZTokenVerified, info);
        fetchServiceZipThenPlay(request);
    }

    private void tokenRejected(PlayRequest request, String response) {
        CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPContentLoadStatus,
                CPContentLoadStatus.CPContentLoadStatusAuthZTokenFailure, errorInfo(response));
        failInit(request.callback, new SecurityException("Media token rejected: " + response));
    }

    private void fetchServiceZipThenPlay(final PlayRequest request) {
        // An app-set zip is used as it is, and without an auth module there is no one to ask.
        if (serviceZipSetByApp || authManager == null) {
            startPlayback(request, selectedMvpd);
            return;
        }
        authManager.serviceZip(new CPAuthManager.ServiceZipCallback() {
            @Override
            public void onServiceZipSuccess(String zip) {
                // An empty answer keeps the earlier zip instead of clearing it.
                if (!TextUtils.isEmpty(zip)) {
                    serviceZip = zip;
                }
                startPlayback(request, selectedMvpd);
            }
        });
    }

    /**
     * Geo check (when an endpoint is configured), then the player.
     */
    private void startPlayback(final PlayRequest request, final MVPD mvpd) {
        final String geoUrl = geoEndpointOf(request.channel, request.eventId);
        // No geo endpoint means no location or entitlement check at all.
        if (TextUtils.isEmpty(geoUrl)) {
            createAndStartPlayer(request, mvpd);
            return;
        }
        final Object location = currentLocation();
        // Requests with a geo endpoint need a location; without one the request fails and a
        // location error is broadcast.
        if (location == null) {
            CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPErrorObserver,
                    CPErrorObserver.CPErrorObserverLocationNotAvailable, errorInfo("No location"));
            failInit(request.callback, new IllegalStateException("Location not available"));
            return;
        }
        geoCheck(geoUrl, location, true, new GeoResult() {
            @Override
            public void onResult(String data) {
                // An empty answer is treated as a server error, not as a denied entitlement.
                if (TextUtils.isEmpty(data)) {
                    CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPErrorObserver,
                            CPErrorObserver.CloudPathTKXServerError,
                            CloudpathShared.getErrorDetails(CPErrorObserver.CloudPathTKXServerError, "", geoUrl, mvpdId, null));
                    failInit(request.callback, new IllegalStateException("Geo check failed"));
                    return;
                }
                CloudPathUserEntitlement entitlement = new CloudPathUserEntitlement().parseGeoEndpointEntitleData(data);
                // Remembered even when it denies playback, so getEntitledStationId and the station
                // checks see it.
                rememberEntitlement(entitlement, new CloudPathProgramMetadata().parseGeoEndPointMetaData(data));
                if (!entitlement.isTveAuthorized()) {
                    ArrayList<CloudPathNotAuthorizedReason> reasons = entitlement.getNotAuthorizedReasons();
                    // Only the first reason is reported; with no reasons the code is "" and the
                    // text "Not entitled".
                    CloudPathNotAuthorizedReason reason = reasons != null && !reasons.isEmpty() ? reasons.get(0) : null;
                    String code = reason != null && reason.getCode() != null ? reason.getCode() : "";
                    String description = reason != null ? reason.getDescription() : "Not entitled";
                    CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPErrorObserver,
                            CPErrorObserver.CloudPathTVEEntitlementError,
                            CloudpathShared.getErrorDetails(CPErrorObserver.CloudPathTVEEntitlementError, code, description, mvpdId, null));
                    failInit(request.callback, new SecurityException("Not entitled: " + code + " " + description));
                    return;
                }
                createAndStartPlayer(request, mvpd);
            }
        });
    }

    private void createAndStartPlayer(final PlayRequest request, MVPD mvpd) {
        // The event-type-specific module comes first, then the global playerModule.
        String playerModuleName = request.channel.getPlayerModuleForEventType(request.eventId);
        if (TextUtils.isEmpty(playerModuleName) && config.getGlobalConfig() != null) {
            playerModuleName = config.getGlobalConfig().getPlayerModule();
        }
        // The old player and its views are released before the new one is made, so only one player
        // exists at a time.
        releasePlayer();
        final CPCPlayer newPlayer;
        try {
            // while a Cast session is connected, the channel plays on the module's cast player
            com.cylara.cpc.core.module.Module module = CloudpathGoogleCast.getInstance().isChromecastConnected()
                    ? moduleManager.getModuleByIdforChromeCast(playerModuleName) : moduleManager.getModuleById(playerModuleName);
            // A module that is not a player counts as a failed instantiation, reported with that
            // module's config.
            if (!(module instanceof CPCPlayer)) {
                throw new ModuleManagerException(ModuleManagerException.ModuleManagerExceptionTypes.InstantiationFailed,
                        moduleManager.getModuleConfigById(playerModuleName));
            }
            newPlayer = (CPCPlayer) module;
        } catch (ModuleManagerException e) {
            CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPErrorObserver,
                    CPErrorObserver.CPErrorObserverPlayerNotCreated, errorInfo(e.getMessage()));
            failInit(request.callback, e);
            return;
        }
        // State switches to the new player before init, so its callback passes the identity check
        // below.
        player = newPlayer;
        playerReady = false;
        playerViewCreated = false;
        currentChannelId = request.channelId;
        currentEventId = request.eventId;
        currentPlay = request;

        // Options give the resume position and the ad id; a Number or a numeric String is
        // accepted, anything else gives 0.
        int resumeFrom = intOption(request.options, CloudpathShared.resumeFromKey, 0);
        String externalAdvertiseId = stringOption(request.options, CloudpathShared.externalAdvertiseIdKey, null);
        currentMediaItem = mediaItemFor(request, mvpd, resumeFrom, externalAdvertiseId);

        newPlayer.globalConfig(config.getGlobalConfig());
        newPlayer.setChannelID(request.channelId);
        newPlayer.setMediaItem(currentMediaItem);
        newPlayer.setRestricted(request.channel.contentAuthorizationRequired);
        newPlayer.setMVPD(mvpdId);
        newPlayer.setServiceZip(serviceZip);
        // The geo zip is the resolved location, so the device location is used when the app set
        // none.
        newPlayer.setGeoZip(currentLocation());
        newPlayer.setRating(currentMediaItem != null ? currentMediaItem.getRating() : null);

        try {
            // init may complete later; its callback is ignored if this player was replaced in the
            // meantime, for example by a Cast change or another playVideo.
            newPlayer.init(application, request.eventId, externalAdvertiseId, resumeFrom, new VideoPlayer.OnVideoPlayerInitialisedCallback() {
                @Override
                public void initialised() {
                    if (player != newPlayer) {
                        return;
                    }
                    onPlayerInitialised(request, newPlayer);
                }
            });
        } catch (RuntimeException e) {
            // A runtime failure during init is broadcast as a content-load failure and ends the
            // request.
            Log.e(TAG, "Player init failed", e);
            CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPContentLoadStatus,
                    CPContentLoadStatus.CPContentLoadStatusFailure, errorInfo(String.valueOf(e.getMessage())));
            failInit(request.callback, e);
        }
    }

    /**
     * Plays the current channel/event again on the player the Cast state now calls for (a VOD from
     * where it is); a Cast session that starts or ends moves the playing channel this way.
     */
    private void replayOnCastChange() {
        // Does nothing unless a player was set up from a request.
        if (currentPlay == null || player == null) {
            return;
        }
        // The options are copied, so the resume position does not change the original request's
        // map.
        HashMap options = currentPlay.options != null ? new HashMap(currentPlay.options) : new HashMap();
        if (!CloudpathShared.CPLive.equals(currentPlay.eventId)) {
            // VOD resumes where the player is, dividing getCurrentTime by 1000 (95,400 gives 95);
            // live starts again at the live edge.
            options.put(CloudpathShared.resumeFromKey, (int) (player.getCurrentTime() / 1000));
        }
        // The previous provider comes from the media item; createAndStartPlayer then picks the
        // cast or local module by the new Cast state.
        createAndStartPlayer(new PlayRequest(currentPlay.channelId, currentPlay.eventId, options, currentPlay.callback,
                currentPlay.channel), currentMediaItem != null ? currentMediaItem.getMvpd() : null);
    }

    private void onPlayerInitialised(PlayRequest request, CPCPlayer initialisedPlayer) {
        // Order: SDK settings, the view, the stored audio and caption settings, then play;
        // concurrency opens only after play succeeds, and the caller hears success last.
        playerReady = true;
        configurePlayerSdk(initialisedPlayer);
        if (playerView != null && !playerViewCreated) {
            showPlayerIn(playerContext != null ? playerContext : playerView.getContext(), playerView);
        }
        // Mute-on-start uses the app's setting, else the config's.
        if (isMuteOnStart()) {
            initialisedPlayer.mute();
        }
        if (volume >= 0) {
            initialisedPlayer.setVolume(volume);
        }
        if (closedCaptionEnabled) {
            initialisedPlayer.setClosedCaptioningEnabled(true);
        }
        if (closedCaptionFormat != null) {
            initialisedPlayer.setClosedCaptionFormat(closedCaptionFormat);
        }
        try {
            // play can throw IllegalAccessException; that and runtime errors both end the request
            // as failed.
            initialisedPlayer.play();
        } catch (IllegalAccessException | RuntimeException e) {
            Log.e(TAG, "Play failed", e);
            CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPContentLoadStatus,
                    CPContentLoadStatus.CPContentLoadStatusFailure, errorInfo(String.valueOf(e.getMessage())));
            failInit(request.callback, e);
            return;
        }
        startConcurrency();
        if (request.callback != null) {
            request.callback.onPlayerInitializationSuccess();
        }
    }

    /**
     * Settings the Jalvilix player SDK takes from the CPC config: its video service URL (the player
     * module's specificConfig.baseURL) and the Nielsen app id used for the opt-out page.
     */
    private void configurePlayerSdk(CPCPlayer initialisedPlayer) {
        JalvilixConfig jalvilixConfig = JalvilixConfig.getInstance();
        // Only the SDK's VideoPlayer takes these settings, and only when the SDK config exists.
        if (!(initialisedPlayer instanceof VideoPlayer) || jalvilixConfig == null) {
            return;
        }
        Module playerConfig = ((VideoPlayer) initialisedPlayer).getConfig();
        if (playerConfig != null && playerConfig.getSpecificConfig() != null
                && !TextUtils.isEmpty(playerConfig.getSpecificConfig().getBaseURL())) {
            jalvilixConfig.video.mcpUrl = playerConfig.getSpecificConfig().getBaseURL();
        }
        Settings settings = settings();
        if (settings != null && settings.getNielsen() != null && !TextUtils.isEmpty(settings.getNielsen().getConfigKey())) {
            jalvilixConfig.nielsenTVR.setParam("appid", settings.getNielsen().getConfigKey());
        }
    }

    private CPMediaItem mediaItemFor(PlayRequest request, MVPD mvpd, int resumeFrom, String externalAdvertiseId) {
        // An app-supplied CPMediaItem under VODObject is used and updated in place; otherwise a
        // new item for the event is built, marked auth or free by the channel.
        Object vod = request.options != null ? request.options.get(CloudpathShared.VODObject) : null;
        CPMediaItem item;
        if (vod instanceof CPMediaItem) {
            item = (CPMediaItem) vod;
        } else {
            item = new CPMediaItem(request.eventId, request.channel.title, null, null, externalAdvertiseId,
                    request.channel.contentAuthorizationRequired ? CloudpathShared.auth : CloudpathShared.free, false, null);
        }
        // The station falls back to the channel title when there is no stationId.
        item.setStation(!TextUtils.isEmpty(request.channel.stationId) ? request.channel.stationId : request.channel.title);
        item.setMvpd(mvpd);
        item.setResumeFrom(resumeFrom);
        // Initiation defaults to "Auto-Play" or manual according to isAutoPlay, unless the options
        // name one.
        item.setVideoInitiate(stringOption(request.options, CloudpathShared.videoInitiate,
                isAutoPlay() ? "Auto-Play" : CloudpathShared.manual));
        item.setVideoScreen(stringOption(request.options, CloudpathShared.videoScreen, CloudpathShared.normal));
        item.setVideoInitialized(CloudpathShared.videoInitStart);
        item.setMutedAutoPlay(booleanOption(request.options, CloudpathShared.mutedAutoPlay, false));
        item.setOverrideSettings(booleanOption(request.options, CloudpathShared.overrideSettings, false));
        // Authenticated means a provider was passed in, so channels played without sign-in get a
        // null provider and are not marked authenticated.
        item.setAuthenticated(mvpd != null);
        // The IP from the last geo answer, if any, goes onto the item.
        if (lastEntitlement != null) {
            item.setIp(lastEntitlement.getIp());
        }
        return item;
    }

    private static int intOption(HashMap options, String key, int fallback) {
        // 30, 30.9 (truncated) and "30" all give 30; "abc" or a Boolean give the fallback.
        Object value = options != null ? options.get(key) : null;
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
                return fallback;
            }
        }
        return fallback;
    }

    private static String stringOption(HashMap options, String key, String fallback) {
        // Any non-null value is turned into its String form.
        Object value = options != null ? options.get(key) : null;
        return value != null ? String.valueOf(value) : fallback;
    }

    private static boolean booleanOption(HashMap options, String key, boolean fallback) {
        // A Boolean is taken directly; other values are true only for "true" in any case; null
        // gives the fallback.
        Object value = options != null ? options.get(key) : null;
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null ? Boolean.parseBoolean(String.valueOf(value)) : fallback;
    }

    private void failInit(final PlayVideoCallback callback, final Exception exception) {
        // Logs, then posts the failure to the main thread; with a null callback it only logs.
        Log.e(TAG, "Playback not started: " + exception.getMessage());
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPlayerInitializationFailed(exception);
                }
            });
        }
    }

    /**
     * Creates the player view in the container now, if a player is set up.
     */
    public void createVideoPlayer(Context context, ViewGroup viewGroup) {
        // The container is remembered even when no player is ready, so onPlayerInitialised can
        // show the view there.
        this.playerView = viewGroup;
        this.playerContext = context;
        // While the player is still initialising, the view is made when it is ready.
        if (player != null && playerReady && viewGroup != null && !playerViewCreated) {
            showPlayerIn(context, viewGroup);
        }
    }

    public void play() {
        if (player == null) {
            return;
        }
        try {
            player.play();
        } catch (IllegalAccessException e) {
            // An IllegalAccessException from the player is only logged here.
            Log.e(TAG, "Play failed", e);
        }
    }

    public void playerPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void playerResume() {
        if (player != null) {
            player.resume();
        }
    }

    public void playerStop() {
        // The concurrency session ends with the stop, and play() does not start a new one.
        stopConcurrency();
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Stops and drops the player; the next playVideo makes a new one.
     */
    public void releaseCPC() {
        releasePlayer();
    }

    /**
     * Lets the player add its view to the container and remembers what it added, so the views can
     * be taken out again when the player goes.
     */
    private void showPlayerIn(Context context, ViewGroup container) {
        // Snapshot of the existing children: anything new after createPlayer belongs to the
        // player. A container holding a title view that gains a player surface records only the
        // surface.
        ArrayList<View> before = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            before.add(container.getChildAt(i));
        }
        player.createPlayer(context, container);
        playerViewCreated = true;
        addedPlayerViews.clear();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (!before.contains(child)) {
                addedPlayerViews.add(child);
            }
        }
    }

    private void removePlayerViews() {
        // Each view is removed from whatever parent it has now, which may no longer be the
        // original container.
        for (View view : addedPlayerViews) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        addedPlayerViews.clear();
    }

    private void releasePlayer() {
        if (player != null) {
            stopConcurrency();
            // Only a playing or paused player is stopped; releaseCPC follows in every case.
            if (player.isPlaying() || player.isPaused()) {
                player.stop();
            }
            player.releaseCPC();
            player = null;
        }
        // Views and readiness are reset even when there was no player.
        removePlayerViews();
        playerReady = false;
        playerViewCreated = false;
    }

    //
    // Station and entitlement checks
    //

    /**
     * The station the signed-in user is entitled to here (geo endpoint with provider, service zip
     * and location).
     */
    public void checkEntitledStation(String channelId, checkStation callback) {
        stationCheck(channelId, true, true, "geo-station", callback);
    }

    /**
     * The user's home station (by provider and service zip).
     */
    public void checkHomeStation(String channelId, checkStation callback) {
        stationCheck(channelId, true, false, "home-station", callback);
    }

    /**
     * The station estimated from the location alone.
     */
    public void checkEstimatedStation(String channelId, checkStation callback) {
        stationCheck(channelId, false, true, "geo-station", callback);
    }

    private void stationCheck(String channelId, boolean withProvider, boolean withLocation, final String station,
                              final checkStation callback) {
        // Channel order: the given id, then the current channel, then the first one; the live
        // endpoint is used. withProvider adds provider and zip to the request, withLocation the
        // location, and station chooses which part of the answer is parsed.
        Channel channel = channelById(channelId != null ? channelId : currentChannelId);
        if (channel == null) {
            channel = firstChannel();
        }
        String url = channel != null ? geoEndpointOf(channel, CloudpathShared.CPLive) : null;
        // Without an endpoint the last remembered answer is returned, which may be null.
        if (TextUtils.isEmpty(url)) {
            answerStation(callback, lastEntitlement, lastProgramMetadata);
            return;
        }
        Object location = withLocation ? currentLocation() : null;
        // A missing location is broadcast as an error, but the check still runs without it.
        if (withLocation && location == null) {
            CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPErrorObserver,
                    CPErrorObserver.CPErrorObserverLocationNotAvailable, errorInfo("No location"));
        }
        geoCheck(url, location, withProvider, new GeoResult() {
            @Override
            public void onResult(String data) {
                if (TextUtils.isEmpty(data)) {
                    // An empty answer gives nulls and leaves the remembered entitlement unchanged.
                    answerStation(callback, null, null);
                    return;
                }
                CloudPathUserEntitlement entitlement = new CloudPathUserEntitlement().parseGeoEndpointEntitleData(data, station);
                CloudPathProgramMetadata metadata = new CloudPathProgramMetadata().parseGeoEndPointMetaData(data);
                rememberEntitlement(entitlement, metadata);
                answerStation(callback, entitlement, metadata);
            }
        });
    }

    private void answerStation(checkStation callback, CloudPathUserEntitlement entitlement, CloudPathProgramMetadata metadata) {
        if (callback != null) {
            callback.oncheckStationSuccess(entitlement, metadata);
        }
    }

    /**
     * Whether a VOD asset may be played here: the geo endpoint is asked for the service's channel
     * (serviceID, else the current channel) and the answer's authorization decides.
     */
    public void checkEntitledVOD(String serviceID, String assetId, final checkEntitledVODCallBack callback) {
        Channel channel = channelById(serviceID != null ? serviceID : currentChannelId);
        if (channel == null) {
            channel = firstChannel();
        }
        String url = channel != null ? geoEndpointOf(channel, assetId) : null;
        // Without an endpoint the answer is decided locally: entitled only when the channel needs
        // no authorization, and no entitlement is given.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.oncheckEntitledVODResult(channel != null && !channel.contentAuthorizationRequired, null);
            }
            return;
        }
        geoCheck(url, currentLocation(), true, new GeoResult() {
            @Override
            public void onResult(String data) {
                if (callback == null) {
                    return;
                }
                // An empty answer means not entitled; unlike the station checks, this result is
                // not remembered.
                if (TextUtils.isEmpty(data)) {
                    callback.oncheckEntitledVODResult(false, null);
                    return;
                }
                CloudPathUserEntitlement entitlement = new CloudPathUserEntitlement().parseGeoEndpointEntitleData(data);
                callback.oncheckEntitledVODResult(entitlement.isTveAuthorized(), entitlement);
            }
        });
    }

    private void rememberEntitlement(CloudPathUserEntitlement entitlement, CloudPathProgramMetadata metadata) {
        // Both values are replaced on every call; only the callsign keeps its last non-empty
        // value.
        lastEntitlement = entitlement;
        lastProgramMetadata = metadata;
        if (entitlement != null && entitlement.getCloudPathStationEntitlement() != null
                && !TextUtils.isEmpty(entitlement.getCloudPathStationEntitlement().getCallsign())) {
            entitledStationId = entitlement.getCloudPathStationEntitlement().getCallsign();
        }
    }

    private interface GeoResult {
        void onResult(String data);
    }

    private void geoCheck(String url, Object location, boolean withProvider, final GeoResult result) {
        Module playerConfig = playerModuleConfig();
        // plainServiceZip comes from the player module's config and is passed on to the endpoint
        // check.
        boolean plainServiceZip = playerConfig != null && playerConfig.getSpecificConfig() != null
                && playerConfig.getSpecificConfig().getConfig() != null
                && playerConfig.getSpecificConfig().getConfig().isPlainServiceZip();
        // Provider and zip are sent only with withProvider, and become "" when unset; callers
        // treat an empty answer as a failed check.
        String provider = withProvider && mvpdId != null ? mvpdId : "";
        String zip = withProvider && serviceZip != null ? serviceZip : "";
        new PerformGeoEndPointCheck(application, url, appKey, location, provider, zip, plainServiceZip,
                new PerformGeoEndPointCheck.CompletionListener() {
                    @Override
                    public void onFinished(String data) {
                        result.onResult(data);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private Module playerModuleConfig() {
        // Same module lookup as createAndStartPlayer, but for the current channel and event,
        // falling back to the first channel and live.
        if (moduleManager == null) {
            return null;
        }
        Channel channel = channelById(currentChannelId);
        if (channel == null) {
            channel = firstChannel();
        }
        String name = channel != null ? channel.getPlayerModuleForEventType(currentEventId != null ? currentEventId : CloudpathShared.CPLive) : null;
        if (TextUtils.isEmpty(name) && config.getGlobalConfig() != null) {
            name = config.getGlobalConfig().getPlayerModule();
        }
        return name != null ? moduleManager.getModuleConfigById(name) : null;
    }

    /**
     * The geo/entitlement endpoint for a channel: its contentRulesModule's baseURL, else the player
     * module's reTransURL.
     */
    private String geoEndpointOf(Channel channel, String eventId) {
        if (moduleManager == null || channel == null) {
            return null;
        }
        String rulesModule = null;
        // CPLive uses the live rules module; any other event id uses the VOD one.
        if (CloudpathShared.CPLive.equals(eventId) && channel.getLive() != null) {
            rulesModule = channel.getLive().getContentRulesModule();
        } else if (channel.getVod() != null) {
            rulesModule = channel.getVod().getContentRulesModule();
        }
        if (!TextUtils.isEmpty(rulesModule)) {
            Module rules = moduleManager.getModuleConfigById(rulesModule);
            if (rules != null && rules.getSpecificConfig() != null && !TextUtils.isEmpty(rules.getSpecificConfig().getBaseURL())) {
                return rules.getSpecificConfig().getBaseURL();
            }
        }
        // Without a rules baseURL the player module's reTransURL is used, which may itself be
        // null.
        String playerModule = channel.getPlayerModuleForEventType(eventId != null ? eventId : CloudpathShared.CPLive);
        if (TextUtils.isEmpty(playerModule) && config.getGlobalConfig() != null) {
            playerModule = config.getGlobalConfig().getPlayerModule();
        }
        Module playerConfig = playerModule != null ? moduleManager.getModuleConfigById(playerModule) : null;
        if (playerConfig != null && playerConfig.getSpecificConfig() != null) {
            return playerConfig.getSpecificConfig().getReTransURL();
        }
        return null;
    }

    /**
     * The location set by the app, else the device's newest last known location (needs the
     * location permission); null when there is none.
     */
    private Object currentLocation() {
        // A location set by the app wins, whether it is a Location or a zip String.
        if (geoLocation != null && !"".equals(geoLocation)) {
            return geoLocation;
        }
        if (application == null) {
            return null;
        }
        // Either fine or coarse permission is enough; with neither, there is no device location.
        if (application.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && application.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            // Among enabled providers the fix with the latest timestamp wins: a GPS fix from ten
            // minutes ago loses to a network fix from one minute ago.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A permission revoked between the check and the call ends up here.
            return null;
        }
        return best;
    }

    //
    // New programs on the live stream
    //

    /**
     * The player announces a new program ("JalvilixNewProgram"); the geo endpoint then gives its
     * metadata and the current entitlement, broadcast as CPPlaybackProgressObserverNewProgram with
     * "data" {cloudpathProgramMetadata, cloudpathUserEntitlement}.
     */
    private void registerNewProgramReceiver() {
        // Registered once per controller, and only after application is set.
        if (newProgramReceiver != null || application == null) {
            return;
        }
        newProgramReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onNewProgram();
            }
        };
        LocalBroadcastManager.getInstance(application).registerReceiver(newProgramReceiver,
                new IntentFilter(CloudpathShared.newProgram));
        // A clientless sign-in whose polls ran out ends a waiting playVideo.
        LocalBroadcastManager.getInstance(application).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the not-authenticated error ends the waiting request; other errors on this
                // action are ignored.
                Object error = intent.getExtras() != null ? intent.getExtras().get(CPEventType.CPErrorObserver.toString()) : null;
                if (error == CPErrorObserver.CPErrorObserverUserIsNotAuthenticated) {
                    failPendingPlay("User Not Authenticated Error");
                }
            }
        }, new IntentFilter(CPEventType.CPErrorObserver.toString()));
    }

    private void onNewProgram() {
        // Uses the current channel's live endpoint; nothing happens without one or on an empty
        // answer, and a running player gets the new rating.
        Channel channel = channelById(currentChannelId);
        final String url = channel != null ? geoEndpointOf(channel, CloudpathShared.CPLive) : null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        geoCheck(url, currentLocation(), true, new GeoResult() {
            @Override
            public void onResult(String data) {
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                CloudPathUserEntitlement entitlement = new CloudPathUserEntitlement().parseGeoEndpointEntitleData(data);
                CloudPathProgramMetadata metadata = new CloudPathProgramMetadata().parseGeoEndPointMetaData(data);
                rememberEntitlement(entitlement, metadata);
                HashMap<String, Object> info = new HashMap<>();
                info.put(CloudpathShared.cloudpathProgramMetadata, metadata);
                info.put(CloudpathShared.cloudpathUserEntitlement, entitlement);
                CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPPlaybackProgressObserver,
                        CloudpathShared.CPPlaybackProgressObserver.CPPlaybackProgressObserverNewProgram, info);
                if (player != null) {
                    player.setRating(metadata.getTvRating());
                }
            }
        });
    }

    //
    // Concurrency monitoring (when the config enables it and a provider is signed in)
    //

    private void startConcurrency() {
        Settings settings = settings();
        final Concurrency concurrency = settings != null ? settings.getConcurrency() : null;
        // Starts only when concurrency is enabled with a base URL and the current item has a
        // provider, so playback without sign-in opens no session.
        if (concurrency == null || !concurrency.isEnableConcurrency() || currentMediaItem == null
                || currentMediaItem.getMvpd() == null || TextUtils.isEmpty(concurrency.getBaseUrl())) {
            return;
        }
        // Captures generation and item: if stopConcurrency runs before init answers, the
        // generations differ and the new session is ended at once instead of being kept.
        final int generation = concurrencyGeneration;
        final CPMediaItem item = currentMediaItem;
        new ConcurrencyInit(application, concurrency, currentMediaItem, new ConcurrencyInit.CompletionListener() {
            @Override
            public void onSuccess(String location) {
                // The session id is stored before the generation check, so the terminate call
                // below can name the session.
                concurrency.setLocationHeader(sessionIdOf(location));
                if (generation != concurrencyGeneration) {
                    // Playback stopped meanwhile: end the session that was just opened.
                    new ConcurrencyTerminate(application, concurrency, item, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    return;
                }
                activeConcurrency = concurrency;
                scheduleConcurrencyHeartbeat();
            }

            @Override
            public void onFailure(String result) {
                if (generation == concurrencyGeneration) {
                    activeConcurrency = null;
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The Location header comes as its list's text ("[/sessions/abc]"); the session is its last part.
     */
    private static String sessionIdOf(String location) {
        // "[/sessions/abc]" gives "abc"; a value without a slash comes back trimmed, and null
        // gives "".
        String value = location != null ? location.replace("[", "").replace("]", "").trim() : "";
        int slash = value.lastIndexOf('/');
        return slash >= 0 ? value.substring(slash + 1) : value;
    }

    private void scheduleConcurrencyHeartbeat() {
        // Removing first keeps a single pending heartbeat.
        mainHandler.removeCallbacks(concurrencyHeartbeat);
        if (activeConcurrency != null) {
            // The config's heartbeat seconds with a floor of 10: 30 gives 30,000 ms, 5 gives
            // 10,000 ms.
            long interval = Math.max(10, activeConcurrency.getHeartbeatInterval()) * 1000L;
            mainHandler.postDelayed(concurrencyHeartbeat, interval);
        }
    }

    private void sendConcurrencyHeartbeat() {
        if (activeConcurrency == null || currentMediaItem == null) {
            return;
        }
        new ConcurrencyHeartBeatPings(application, activeConcurrency, currentMediaItem, new ConcurrencyHeartBeatPings.CompletionListener() {
            @Override
            public void onSuccess(String result) {
                // The next heartbeat is scheduled only after this one succeeds, so pings never
                // overlap.
                scheduleConcurrencyHeartbeat();
            }

            @Override
            public void onFailure(String result) {
                // The session is no longer accepted: stop playing.
                activeConcurrency = null;
                // activeConcurrency is already cleared, so playerStop sends no terminate for the
                // rejected session.
                playerStop();
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void stopConcurrency() {
        // The higher generation tells any ConcurrencyInit still running that its playback is gone.
        concurrencyGeneration++;
        mainHandler.removeCallbacks(concurrencyHeartbeat);
        Concurrency concurrency = activeConcurrency;
        activeConcurrency = null;
        // A terminate is sent only for a session that was actually opened.
        if (concurrency != null && currentMediaItem != null && application != null) {
            new ConcurrencyTerminate(application, concurrency, currentMediaItem, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    //
    // Nielsen opt-out
    //

    /**
     * The Nielsen opt-out page, or null (with a CloudpathNoModuleAvalableForNielsenOptOut error
     * broadcast) when no player SDK with Nielsen is running.
     */
    public String getNielsenOptOutUrl() {
        JalvilixSDKImpl sdk = JalvilixSDKImpl.current();
        // Null when no SDK instance is running or it has no opt-out URL; the broadcast then tells
        // the app.
        String url = sdk != null ? sdk.analytics.getNielsenUserOptOutUrl() : null;
        if (url == null && application != null) {
            CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPErrorObserver,
                    CPErrorObserver.CloudpathNoModuleAvalableForNielsenOptOut, null);
        }
        return url;
    }

    /**
     * The address the opt-out page ended on ("nielsenappsdk://..."): hands the user's choice to the
     * player SDK's Nielsen measurement.
     */
    public void setNielsenUrl(String url) {
        JalvilixSDKImpl sdk = JalvilixSDKImpl.current();
        // Without a running SDK instance the URL is only reported back in an error broadcast.
        if (sdk != null) {
            sdk.analytics.setNielsenUserOptOutUrl(url);
        } else if (application != null) {
            CloudpathShared.sendBroadcastWithEvent(application, CPEventType.CPErrorObserver,
                    CPErrorObserver.CloudpathNoModuleAvalableForNielsenOptOut, errorInfo(url));
        }
    }

    //
    // Chromecast
    //

    /**
     * Adds a Cast button to the container and reports Cast sessions as CPChromecastSession
     * broadcasts; a session that starts or ends moves the playing channel to the cast player or back.
     */
    public void setupChromecastButton(Context context, ViewGroup container) {
        // Any runtime failure, such as Cast being unavailable, is reported as no device available
        // instead of being thrown.
        try {
            MediaRouteButton button = new MediaRouteButton(context);
            CastButtonFactory.setUpMediaRouteButton(context.getApplicationContext(), button);
            container.addView(button);
            listenToCastSessions(context);
        } catch (RuntimeException e) {
            Log.e(TAG, "Cast button not set up: " + e.getMessage());
            CloudpathShared.sendBroadcastWithEvent(context, CPEventType.CPChromecastState,
                    CloudpathShared.CPChromecastState.CPChromecastStateNoDeviceAvailable, null);
        }
    }

    public MenuItem setUpChromecastMenuButton(Menu menu, int menuResId) {
        // Uses the application context; before loadConfiguration it returns the menu item without
        // Cast set-up.
        Context context = application;
        if (context != null) {
            try {
                listenToCastSessions(context);
                return CastButtonFactory.setUpMediaRouteButton(context, menu, menuResId);
            } catch (RuntimeException e) {
                Log.e(TAG, "Cast menu button not set up: " + e.getMessage());
            }
        }
        // Also reached when set-up throws; the result is null if the menu has no such item.
        return menu.findItem(menuResId);
    }

    private void listenToCastSessions(Context context) {
        // One listener per controller, added to the session manager only once.
        if (castSessionListener != null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        CastContext castContext = CloudpathGoogleCast.getInstance().castContext(appContext);
        castSessionListener = new SessionManagerListener<CastSession>() {
            // Updates the shared Cast singleton with the new connected state and session, then
            // broadcasts the session state and connected or disconnected.
            private void report(CloudpathShared.CPChromecastSession state, CastSession session, boolean connected) {
                CloudpathGoogleCast cast = CloudpathGoogleCast.getInstance();
                // wasChromecastConnected keeps the state from before this change.
                cast.setWasChromecastConnected(cast.isChromecastConnected());
                cast.setChromecastConnected(connected);
                cast.setCastSession(connected ? session : null);
                CloudpathShared.sendBroadcastWithEvent(appContext, CPEventType.CPChromecastSession, state, null);
                CloudpathShared.sendBroadcastWithEvent(appContext, CPEventType.CPChromecastState,
                        connected ? CloudpathShared.CPChromecastState.CPChromecastStateConnected
                                : CloudpathShared.CPChromecastState.CPChromecastStateDisconnected, null);
            }

            @Override
            public void onSessionStarting(CastSession session) {
                CloudpathShared.sendBroadcastWithEvent(appContext, CPEventType.CPChromecastSession,
                        CloudpathShared.CPChromecastSession.CPChromecastStateSessionStarting, null);
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                report(CloudpathShared.CPChromecastSession.CPChromecastStateSessionStarted, session, true);
                // Only started and ended sessions move playback; resumed or suspended sessions are
                // just reported.
                replayOnCastChange();
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                report(CloudpathShared.CPChromecastSession.CPChromecastStateSessionStartFailed, session, false);
            }

            @Override
            public void onSessionEnding(CastSession session) {
                CloudpathShared.sendBroadcastWithEvent(appContext, CPEventType.CPChromecastSession,
                        CloudpathShared.CPChromecastSession.CPChromecastStateSessionEnding, null);
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                report(CloudpathShared.CPChromecastSession.CPChromecastStateSessionEnded, session, false);
                replayOnCastChange();
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
                CloudpathShared.sendBroadcastWithEvent(appContext, CPEventType.CPChromecastSession,
                        CloudpathShared.CPChromecastSession.CPChromecastStateSessionResuming, null);
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                report(wasSuspended ? CloudpathShared.CPChromecastSession.CPChromecastStateSessionResumed
                        : CloudpathShared.CPChromecastSession.CPChromecastStateSessionResumedNotSuspended, session, true);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                report(CloudpathShared.CPChromecastSession.CPChromecastStateSessionResumeFailed, session, false);
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
                report(CloudpathShared.CPChromecastSession.CPChromecastStateSessionSuspended, session, false);
            }
        };
        castContext.getSessionManager().addSessionManagerListener(castSessionListener, CastSession.class);
    }
}
