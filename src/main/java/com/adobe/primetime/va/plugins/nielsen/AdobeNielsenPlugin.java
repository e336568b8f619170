/*
 * Connects player, analytics and heartbeat plugin events to the Nielsen App SDK for audience
 * measurement. Handlers registered in bootstrap read mapped playhead, ad and stream-type values.
 * They update a set of boolean playback and tracking flags and turn each real transition into
 * Nielsen actions: play, stop, end, metadata, playhead, ID3 and disable. Each such action is
 * wrapped as a Command on a per-video queue created on video load, and that queue is resumed only
 * from onConfigLoaded when the remote settings report Nielsen support. A clock-service timer
 * drives periodic playhead updates, and the SDK instance lives in a static field shared by all
 * instances.
 */
package com.adobe.primetime.va.plugins.nielsen;

import com.adobe.primetime.core.ICallback;
import com.adobe.primetime.core.Trigger;
import com.adobe.primetime.core.plugin.BasePlugin;
import com.adobe.primetime.core.plugin.IPluginConfig;
import com.adobe.primetime.core.plugin.ParamMapping;
import com.adobe.primetime.core.plugin.PluginManager;
import com.adobe.primetime.core.radio.Command;
import com.adobe.primetime.core.radio.CommandQueue;
import com.adobe.primetime.va.ErrorInfo;
import com.adobe.primetime.va.plugins.nielsen.dtm.AdobeNielsenDTMSettings;
import com.nielsen.app.sdk.AppSdk;
import com.nielsen.app.sdk.IAppNotifier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdobeNielsenPlugin extends BasePlugin implements IAppNotifier, AdobeNielsenDTMSettings.NielsenDTMSettingsDelegate {

    // Nielsen commands
    private enum NielsenCommand {
        /**
         * Each constant selects one queued SDK callback in callNielsenCommand, which maps them one
         * to one.
         */
        PLAY,
        STOP,
        END,
        DISABLE_API,
        SET_PLAYHEAD,
        SEND_ID3,
        LOAD_METADATA,
        LOAD_OCR_METADATA
    }

    /**
     * Tolerance in seconds for treating VOD playback as near the end of content. With a 600 s
     * video, a playhead from 597 to 603 counts as close. setPlayhead applies it only when the
     * video length exceeds this value.
     */
    private static final double CONTENT_END_PLAYHEAD_OFFSET = 3.0;

    // Nielsen context keys
    private static final String NIELSEN_CONTEXT = "meta";
    /**
     * Context-data keys filled by setUpContextData and returned to other plugins through the
     * "meta" query of the data resolver.
     */
    private static final String CLIENT_ID = "a.nielsen.clientid";
    private static final String VCID = "a.nielsen.vcid";
    private static final String PROGRAM = "a.nielsen.program";
    private static final String APP_ID = "a.nielsen.appid";
    private static final String CONTENT_TYPE = "a.nielsen.ctype";
    private static final String ACC_METHOD = "a.nielsen.accmethod";
    private static final String SEGMENT_A = "a.nielsen.sega";
    private static final String SEGMENT_B = "a.nielsen.segb";
    private static final String SEGMENT_C = "a.nielsen.segc";
    private static final String AD_MODEL= "a.nielsen.admodel";

    // Nielsen variables
    private static final String ADOBE_NIELSEN_PLUGIN = "adobe-nielsen";
    /**
     * Trigger name raised by the clock service for this plugin's timer. It is the timer name
     * passed in resetTimer with ".tick" appended, and _registerBehaviours routes it to _onTick.
     */
    private static final String NIELSEN_CLOCK_TICK = ADOBE_NIELSEN_PLUGIN + ".tick";
    private static final String PLAYER_PLUGIN = "player";
    private static final String ADOBE_ANALYTICS_PLUGIN = "adobe-analytics";
    private static final String ADOBE_HEARTBEAT_PLUGIN = "adobe-heartbeat";
    private static final String CLOCK_SERVICE = "service.clock";

    // Nielsen SDK device information
    private static String sdkVersion = "0.0";
    /**
     * Device values read from the SDK in setupNielsen and used there only in a debug log line.
     * Being static, they keep the values of the last SDK created.
     */
    private static String nuid = "unknown";
    private static String idfa = "unknown";


    // Clock service commands
    private static final String CMD_CREATE = "create";
    private static final String CMD_RESUME = "resume";

    // Event data key values
    private static final String KEY_NAME = "name";
    private static final String KEY_RESET = "reset";
    private static final String KEY_EVENT_DATA = "_eventData";
    private static final String KEY_INTERVAL = "interval";

    /**
     * Seconds between timer ticks. configure copies it into _interval, which resetTimer sends when
     * it creates the clock timer.
     */
    private static final double DEFAULT_INTERVAL = 1.0;

    // Media Heartbeat asset types
    private static final String ASSET_TYPE_VOD = "vod";
    /**
     * Stream types for which setPlayhead reports wall-clock seconds instead of the media position;
     * the comparison ignores case.
     */
    private static final String ASSET_TYPE_LIVE = "live";
    private static final String ASSET_TYPE_LINEAR = "linear";

    // Adobe player plugin events
    private static final String ERROR = "error";
    private static final String TIMED_METADATA = "timed_metadata";
    private static final String TRACK_ERROR = "track_error";
    private static final String PLAY = "play";
    private static final String PAUSE = "pause";
    private static final String BUFFER_START = "buffer_start";
    private static final String BUFFER_COMPLETE = "buffer_complete";
    private static final String AD_START = "ad_start";
    private static final String AD_COMPLETE = "ad_complete";
    private static final String SEEK_START = "seek_start";
    private static final String SEEK_COMPLETE = "seek_complete";
    private static final String VIDEO_LOAD = "video_load";

    private static final String VIDEO_START = "video_start";

    private static final String VIDEO_IDLE_START = "video_idle_start";
    private static final String VIDEO_UNLOAD = "video_unload";
    private static final String VIDEO_COMPLETE = "video_complete";

    // Plugin variables
    private AdobeNielsenDTMSettings _settings;
    /**
     * Static, so every plugin instance shares one SDK reference. The constructor sets it to null,
     * which makes setupNielsen fetch a new one on the next video load.
     */
    private static AppSdk _nielsenAppSDK = null;
    private AdobeNielsenPluginConfig _config;
    /**
     * Interval in seconds for the clock timer. It stays 0.0 until configure runs, so a timer
     * created before configure gets that value.
     */
    private double _interval;
    /**
     * Last computed playhead in whole seconds. It is relative to ad start during ads, epoch
     * seconds for live or linear streams, and the truncated media position otherwise.
     */
    private long _playhead = 0;
    /**
     * Values collected on video start and ad start (rsid, mid, vsid, videoId, videoLength, adId,
     * adLength), stored as strings. loadNielsenMetadata and setPlayhead read them, and
     * restartNielsenPlugin sets the map back to null.
     */
    Map<String, String> _aaData = null;
    /**
     * Built on video load by setUpContextData; stays null when there is no SDK instance.
     */
    Map<String, Object> _contextData = null;
    /**
     * Set by setPlayhead when the VOD playhead is within CONTENT_END_PLAYHEAD_OFFSET of the video
     * length. The next ad metadata load then ends content tracking first.
     */
    private Boolean _playbackCloseToContentEnd = false;

    // State
    private Boolean _nielsenStarted = false;
    /**
     * The Nielsen flags (started, paused, timer paused, completed, content completed) record what
     * has been sent to the SDK. The playback flags record what the player reports. pauseIfNeeded
     * and resumeIfNeeded compare the two sets so that a stop or begin is queued only on a real
     * transition.
     */
    private Boolean _nielsenPaused = false;
    private Boolean _nielsenTimerPaused = false;
    /**
     * Guards endTracking so that a second complete, unload or error after the first does nothing.
     * beginTracking sets it back to false.
     */
    private Boolean _nielsenCompleted = false;
    /**
     * Once true, beginTracking refuses content tracking and setNielsenPlayheadPosition stops
     * sending content positions. END is therefore queued at most once until restartNielsenPlugin
     * clears it.
     */
    private Boolean _nielsenContentCompleted = false;
    private Boolean _playbackPaused = false;
    private Boolean _playbackSeeking = false;
    private Boolean _playbackBuffering = false;
    /**
     * True from an ad start until ad complete or a tick finds the player back in content.
     */
    private Boolean _playbackPlayingAdBreak = false;
    /**
     * True only after onConfigLoaded and cleared whenever the settings request is cancelled.
     * Unload uses it to choose between ending tracking and just dropping queued commands.
     */
    private Boolean _configLoaded = false;
    /**
     * Per-video queue of SDK commands, created on video load. It is set to null on disable and on
     * an unload before config; while it is null, addNielsenCommand discards every command.
     */
    private CommandQueue _queuedNielsenCommands;
    /**
     * The ad start time, the total time the current ad spent paused, and the start of the current
     * pause, all in milliseconds. setPlayhead combines them into the ad playhead.
     */
    private long _adStartTS = 0;
    private long _adPausedStartTS = 0;
    private long _adPausedTime = 0;
    /**
     * Set after the first metadata load of a tracking session, so an ad that begins first still
     * loads content metadata ahead of its own.
     */
    private Boolean _contentMetadataLoaded = false;
    /**
     * Set by the first play event. Until then resumeIfNeeded begins tracking regardless of the
     * other flags, and ad start does not begin tracking.
     */
    private Boolean _firstPlay = false;

    /**
     * Plugin Error information.
     */
    private ErrorInfo _errorInfo;
    /**
     * Supplies channel, content and ad metadata. beginTracking, setUpContextData and
     * loadNielsenMetadata call it directly, so it must be non-null by the time a video loads.
     */
    private AdobeNielsenPluginDelegate _delegate;

    /**
     * Clears the shared SDK reference so the first video load fetches one, and installs the data
     * resolver before bootstrap.
     */
    public AdobeNielsenPlugin(AdobeNielsenPluginDelegate delegate) {
        super(ADOBE_NIELSEN_PLUGIN);
        _delegate = delegate;
        _errorInfo = null;
        _nielsenAppSDK = null;
        _setupDataResolver();
    }

    // Configuration interface
    @Override
    public void configure(IPluginConfig configData) {
        // Configuration is checked eagerly. A null or wrong-typed config, or an empty configKey,
        // throws Error, which nothing here catches.
        if(configData == null) {
            throw new Error("Reference to the configuration data cannot be NULL.");
        }

        if(!AdobeNielsenPluginConfig.class.isInstance(configData)) {
            throw new Error("Expected config data to be instance of AdobeNielsenPluginConfig");
        }

        _config = (AdobeNielsenPluginConfig) configData;

        // Toggle Logging
        if(_config.debugLogging) {
            _logger.enable();
        } else {
            _logger.disable();
        }

        // Configure additional properties.
        _interval = DEFAULT_INTERVAL;

        // The key is checked only after logging and the interval have been applied, so those
        // changes stay in place even when this throws.
        if(_config.configKey == null || _config.configKey.isEmpty()) {
            throw new Error("configKey setting cannot be null or empty.");
        }
    }


    // Loads OCR metadata for the current session
    public void loadMetadata(Map<String, Object> metadata) {
        // Queued as OCR metadata. When the command runs, it is skipped unless the remote settings
        // report OCR support and the value is a String.
        if (_nielsenAppSDK!=null && _nielsenAppSDK.isValid()) {
            callNielsenCommand(NielsenCommand.LOAD_OCR_METADATA, AdobeNielsenAPI.buildJSONString(metadata));
        }
    }

    @Override
    public void bootstrap(PluginManager pluginManager) {
        super.bootstrap(pluginManager);
        // The handler names registered by _registerCommands are the ones _registerBehaviours binds
        // triggers to. resetTimer then creates the clock timer with the current _interval.
        _registerCommands();
        _registerBehaviours();

        resetTimer();
    }

    @Override
    protected boolean _canProcess() {
        // An error recorded by the heartbeat error handler blocks every player handler. In this
        // class, only the unload handler's first branch clears it.
        if(_errorInfo != null) {
            _logger.error(_logTag, "_canProcess() > Plugin in ERROR state.");
            return false;
        }

        return super._canProcess();
    }

    @Override
    public void disable() {
        // Pending commands are cancelled and the queue dropped first, so none of them runs
        // afterwards. Later commands are discarded until a video load creates a new queue.
        if (_queuedNielsenCommands != null) {
            _queuedNielsenCommands.cancelAllCommands();
            _queuedNielsenCommands = null;
        }
        disableNielsenAPI(true);

        super.disable();
    }

    /**
     * Starts a fresh tracking session. It clears per-video state, creates a command queue, makes
     * sure the SDK exists, requests the remote settings and builds context data. The queue has to
     * exist before setupNielsen, because that method may queue a disable command.
     */
    private ICallback _cmdVideoLoad = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdVideoLoad()");

            if (!_canProcess()) {
                return null;
            }

            restartNielsenPlugin();

            _contentMetadataLoaded = false;
            // Replaces any earlier queue reference. Commands for this video accumulate here until
            // onConfigLoaded resumes the queue.
            _queuedNielsenCommands = new CommandQueue(true);

            setupNielsen();
            requestDTMConfig();
            setUpContextData();
            return null;
        }
    };

    /**
     * Has three outcomes. In error state it clears the error and abandons the settings request. If
     * the settings never loaded, it cancels queued commands without contacting the SDK. Otherwise
     * it computes the final playhead and ends tracking.
     */
    private ICallback _cmdVideoUnload = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdVideoUnload()");
            if(!_canProcess()) {
                _errorInfo = null;
                cancelDTMConfigRequest();
                return null;
            }

            if(!_configLoaded) {
                if (_queuedNielsenCommands != null) {
                    _queuedNielsenCommands.cancelAllCommands();
                    _queuedNielsenCommands = null;
                }
                cancelDTMConfigRequest();
                _nielsenStarted = false;
                return null;
            }

            // This only updates _playhead and the near-end flag; no playhead command is queued
            // before endTracking.
            setPlayhead(getVideoHead(playerData), getIsInAd(playerData), getStreamType(playerData), null);
            endTracking();

            return null;
        }
    };

    /**
     * Resumes the clock timer and copies rsid, mid, the heartbeat session id (stored as vsid),
     * video id and length into _aaData through toString. A missing value leaves any earlier entry
     * in place. loadNielsenMetadata later reads these entries.
     */
    private final ICallback _cmdVideoStart = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdVideoStart()");
            if(!_canProcess()) {
                return null;
            }

            resumeTimer();

            if (playerData != null) {
                // Mapped trigger parameters arrive as a HashMap keyed by the names given in
                // _registerBehaviours.
                HashMap playerDataMap = (HashMap) playerData;
                Object rsid = playerDataMap.get("rsid");
                Object mid = playerDataMap.get("mid");
                Object sessionId = playerDataMap.get("sessionId");
                Object videoId = playerDataMap.get("videoId");
                Object videoLength = playerDataMap.get("videoLength");

                if (_aaData == null) {
                    _aaData = new HashMap<String, String>();
                }

                if (rsid != null) {
                    _aaData.put("rsid", rsid.toString());
                }

                if (mid != null) {
                    _aaData.put("mid", mid.toString());
                }

                if(sessionId != null) {
                    _aaData.put("vsid", sessionId.toString());
                }

                if (videoId != null) {
                    _aaData.put("videoId", videoId.toString());
                }

                if (videoLength != null) {
                    _aaData.put("videoLength", videoLength.toString());
                }
            }
            return null;
        }
    };

    /**
     * Follows the same sequence as the loaded-config branch of unload. Because endTracking sets
     * _nielsenCompleted, a later unload for the same video queues nothing more.
     */
    private ICallback _cmdVideoComplete = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdVideoComplete()");
            if(!_canProcess()) {
                return null;
            }

            setPlayhead(getVideoHead(playerData), getIsInAd(playerData), getStreamType(playerData), null);
            endTracking();
            return null;
        }
    };

    /**
     * Ends tracking and clears per-video state, including context data, but keeps the queue and
     * the loaded settings. Since _firstPlay is cleared, the next play begins tracking again.
     */
    private ICallback _cmdVideoIdleStart = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdVideoIdleStart()");
            if(!_canProcess()) {
                return null;
            }

            endTracking();

            restartNielsenPlugin();

            return null;
        }
    };

    /**
     * resumeIfNeeded runs before _firstPlay is set. The first play of a video therefore always
     * begins tracking through the !_firstPlay branch, and later plays begin it only after a pause
     * has stopped tracking.
     */
    private ICallback _cmdPlay = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdPlay()");
            if(!_canProcess()) {
                return null;
            }

            // Cleared first so that resumeIfNeeded sees playback as running.
            _playbackPaused = false;
            resumeIfNeeded(getIsInAd(playerData), getVideoHead(playerData), getStreamType(playerData), true);

            _firstPlay = true;

            return null;
        }
    };

    /**
     * _playbackPaused is set only after pauseIfNeeded, because each step of that method acts only
     * while playback is still marked unpaused.
     */
    private ICallback _cmdPause = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdPause()");

            if(!_canProcess()) {
                return null;
            }

            pauseIfNeeded(getVideoHead(playerData), getIsInAd(playerData), getStreamType(playerData), true);
            _playbackPaused = true;

            return null;
        }
    };

    /**
     * Resets ad timing to now, records ad id and length, and begins ad tracking once a play has
     * happened. The playhead computed afterwards uses the ad-break flag from before this ad.
     */
    private ICallback _cmdAdStart = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdAdStart()");

            if(!_canProcess()) {
                return null;
            }

            // Milliseconds since the epoch; setPlayhead measures the ad playhead from this moment.
            _adStartTS = Calendar.getInstance().getTimeInMillis();
            _adPausedTime = 0;
            _adPausedStartTS = 0;

            if (playerData != null) {
                HashMap playerDataMap = (HashMap) playerData;
                Object adId = playerDataMap.get("adId");
                Object adLength = playerDataMap.get("adLength");

                if (_aaData == null) {
                    _aaData = new HashMap<String, String>();
                }

                if (adId != null) {
                    _aaData.put("adId", adId.toString());
                }
                if (adLength != null) {
                    _aaData.put("adLength", adLength.toString());
                }
            }

            // For the first play session, begin Nielsen tracking with ad metadata
            if(_firstPlay) {
                // Passing _adStartTS as the timestamp makes the start report exactly (start -
                // start - 0)/1000 = 0 seconds.
                beginTracking(true, getVideoHead(playerData), getStreamType(playerData), _adStartTS);
            }

            // With the pre-ad flag, an ad that follows content reports the content position, if
            // content has not ended. An ad that follows another ad in the same break reports its
            // ad-relative position, about 0 right after the reset.
            setPlayhead(getVideoHead(playerData), _playbackPlayingAdBreak, getStreamType(playerData), null);
            setNielsenPlayheadPosition(_playbackPlayingAdBreak);
            // Set last so that the two calls above still see the state before this ad.
            _playbackPlayingAdBreak = true;

            return null;
        }
    };

    /**
     * Sends the final ad playhead. It switches back to content tracking only when the player
     * reports that the whole break is over; between ads of one break the flag stays true.
     */
    private ICallback _cmdAdComplete = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdAdComplete()");

            if(!_canProcess()) {
                return null;
            }


            setPlayhead(getVideoHead(playerData), true, getStreamType(playerData), null);
            setNielsenPlayheadPosition(true);

            if (_playbackPlayingAdBreak && !getIsInAdBreak(playerData)) {
                beginTracking(false, getVideoHead(playerData), getStreamType(playerData), null);
                _playbackPlayingAdBreak = false;
            }
            // Pause bookkeeping belongs to one ad, and the next ad start resets it too.
            _adPausedTime = 0;
            _adPausedStartTS = 0;

            return null;
        }
    };

    /**
     * Passes false for pauseTracking, so a seek can pause the timer and mark an ad pause start but
     * never queues STOP. The guard ignores repeated seek starts.
     */
    private ICallback _cmdSeekStart = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdSeekStart()");

            if(!_canProcess()) {
                return null;
            }

            if (!_playbackSeeking) {
                pauseIfNeeded(getVideoHead(playerData), getIsInAd(playerData), getStreamType(playerData), false);
                _playbackSeeking = true;
            }
            return null;
        }
    };

    /**
     * Clearing the seek flag first lets resumeIfNeeded add the ad pause time, begin tracking if a
     * pause had stopped it, and resume the timer.
     */
    private ICallback _cmdSeekComplete = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdSeekComplete()");

            if(!_canProcess()) {
                return null;
            }

            _playbackSeeking = false;
            resumeIfNeeded(getIsInAd(playerData), getVideoHead(playerData), getStreamType(playerData), true);

            return null;
        }
    };

    /**
     * Acts only once tracking has started. pauseIfNeeded runs before the buffering flag is set, so
     * it can still stop tracking, pause the timer and mark an ad pause for this buffer.
     */
    private ICallback _cmdBufferStart = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdBufferStart()");

            if(!_canProcess()) {
                return null;
            }

            if (_nielsenStarted) {
                pauseIfNeeded(getVideoHead(playerData), getIsInAd(playerData), getStreamType(playerData), true);
                _playbackBuffering = true;
            }

            return null;
        }
    };

    /**
     * Resumes only when this plugin saw the matching buffer start while tracking; a complete
     * without one is ignored.
     */
    private ICallback _cmdBufferComplete = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdBufferComplete()");

            if(!_canProcess()) {
                return null;
            }

            _logger.debug(_logTag, "#_cmdBufferComplete(), recover from buffer stop.");

            if (_nielsenStarted && _playbackBuffering) {
                _playbackBuffering = false;
                resumeIfNeeded(getIsInAd(playerData), getVideoHead(playerData), getStreamType(playerData), true);
            }

            return null;
        }
    };

    /**
     * Forwards a non-empty String from the trigger's _eventData entry as an ID3 command and
     * ignores other types. When the command runs, it is sent only if the remote settings report
     * MTVR support.
     */
    private ICallback _cmdTimedMetadata = new ICallback() {
        @Override
        public Object call(Object playerData) {
            _logger.debug(_logTag, "#_cmdTimedMetadata()");

            if(!_canProcess()) {
                return null;
            }

            if (playerData != null) {
                HashMap playerDataMap = (HashMap) playerData;

                if (playerDataMap != null) {
                    Object eventData = playerDataMap.get(KEY_EVENT_DATA);
                    if(eventData instanceof String) {
                        String id3Data;
                        id3Data = (String)eventData;
                        if (id3Data == null || id3Data.isEmpty()) {
                            // ID3 with Nielsen tracking data NOT found
                            _logger.debug(_logTag, "#onTimedMetadata: ID3 with Nielsen tracking data NOT found: " + id3Data + ")");
                        } else {
                            // ID3 with Nielsen tracking data found
                            _logger.debug(_logTag, "#onTimedMetadata: ID3 with Nielsen tracking data found: " + id3Data +")");

                            // Send ID3 data to Nielsen
                            callNielsenCommand(NielsenCommand.SEND_ID3, id3Data);
                        }
                    }
                }
            }
            return null;
        }
    };

    /**
     * Runs on each timer interval with the current player state. If the ad-break flag is set but
     * the player is no longer in an ad, it switches to content tracking. Otherwise it recomputes
     * and sends the playhead for the current mode; for example, a VOD position of 12.9 s is sent
     * as 12.
     */
    private ICallback _onTick = new ICallback() {
        @Override
        public Object call(Object playerData) {
            if(!_canProcess()) {
                return null;
            }

            if(playerData != null && _nielsenAppSDK != null) {
                Double videoHead = getVideoHead(playerData);
                Boolean isInAd = getIsInAd(playerData);
                String streamType = getStreamType(playerData);
                if (_playbackPlayingAdBreak && !isInAd) {
                    _logger.debug(_logTag, "#Switch to content from ad. Playhead: " + _playhead);
                    beginTracking(false, videoHead, streamType, null);
                    _playbackPlayingAdBreak = false;
                } else {
                    setPlayhead(videoHead, _playbackPlayingAdBreak, streamType, null);
                    setNielsenPlayheadPosition(_playbackPlayingAdBreak);
                }
            }

            return null;
        }
    };

    /**
     * Handles the player's track_error trigger like video complete and does not put the plugin
     * into error state.
     */
    private ICallback _onError = new ICallback() {
        @Override
        public Object call(Object playerData) {

            _logger.debug(_logTag, "#_onError()");
            if(!_canProcess()) {
                return null;
            }

            setPlayhead(getVideoHead(playerData), getIsInAd(playerData), getStreamType(playerData), null);
            endTracking();

            return null;
        }
    };

    /**
     * Ends tracking if it was active, then records the error, raises ERROR with it and notifies
     * the delegate. From then on _canProcess rejects events until a video unload clears the error.
     */
    private ICallback _cmdHeartbeatPluginError = new ICallback() {
        @Override
        public Object call(Object playerData) {
            if(!_canProcess()) {
                return null;
            }

            if (_nielsenAppSDK != null && _configLoaded && _nielsenStarted) {
                endTracking();
            }

            _errorInfo = new ErrorInfo("Internal error", "HeartbeatPlugin is in ERROR state.");
            _trigger(ERROR, _errorInfo);

            if (_delegate!=null)
                _delegate.onError(_errorInfo);

            return null;
        }
    };

    /**
     * The queued SDK actions follow. Each checks the shared SDK reference when the command runs,
     * not when it was queued, and casts its parameter to the type the callers of
     * callNielsenCommand pass.
     */
    private ICallback _cmdNielsenPlay = new ICallback() {
        @Override
        public Object call(Object params) {
            if (_nielsenAppSDK != null) {
                _nielsenAppSDK.play((String)params);
            }
            return null;
        }
    };

    private ICallback _cmdNielsenStop = new ICallback() {
        @Override
        public Object call(Object params) {
            if (_nielsenAppSDK != null) {
                _nielsenAppSDK.stop();
            }
            return null;
        }
    };

    private ICallback _cmdNielsenEnd = new ICallback() {
        @Override
        public Object call(Object params) {
            if (_nielsenAppSDK != null) {
                _nielsenAppSDK.end();
            }
            return null;
        }
    };

    private ICallback _cmdNielsenLoadMetadata = new ICallback() {
        @Override
        public Object call(Object params) {
            if (_nielsenAppSDK != null) {
                _nielsenAppSDK.loadMetadata((String)params);
            }
            return null;
        }
    };

    private ICallback _cmdNielsenLoadOCRMetadata = new ICallback() {
        @Override
        public Object call(Object params) {
            // _settings is read when the command runs, so it is the settings object current at
            // that moment.
            if (_nielsenAppSDK != null && _settings.isOCRSupported
                    && params!=null && params instanceof String) {
                _nielsenAppSDK.loadMetadata((String)params);
            }
            return null;
        }
    };


    private ICallback _cmdNielsenSetPlayhead = new ICallback() {
        @Override
        public Object call(Object params) {
            if (_nielsenAppSDK != null) {
                // callNielsenCommand receives _playhead, a long, boxed as Long, which matches this
                // cast.
                _nielsenAppSDK.setPlayheadPosition((Long)params);
            }
            return null;
        }
    };

    private ICallback _cmdNielsenSendID3 = new ICallback() {
        @Override
        public Object call(Object params) {
            if (_nielsenAppSDK != null && _settings.isMTVRSupported
                    && params!=null && params instanceof String) {
                _nielsenAppSDK.sendID3((String)params);
            }
            return null;
        }
    };

    private ICallback _cmdNielsenDisableApi = new ICallback() {
        @Override
        public Object call(Object params) {
            if (_nielsenAppSDK != null) {
                // The Boolean comes from disableNielsenAPI or setupNielsen.
                _nielsenAppSDK.appDisableApi((Boolean) params);
            }
            return null;
        }
    };

    /**
     * Setup data resolver.
     *
     * Allows access to the following....
     *
     * Contextual Data:
     * meta -> Returns the context data or null if none set. Set by setUpContextData()
     */
    private void _setupDataResolver() {
        // Maps each supported query name to a callback. Only "meta" is defined, and it returns
        // _contextData as it stands at query time.
        final Map fnMap = new HashMap();
        fnMap.put(NIELSEN_CONTEXT, new ICallback() {
            @Override
            public Object call(Object params) {
                return _contextData;
            }
        });

        // Answers a list of query names with a map holding one entry per name, and unknown names
        // map to null. A null or empty list returns null rather than an empty map. For example,
        // ["meta", "x"] gives {meta: context data, x: null}.
        this._dataResolver = new ICallback() {
            @Override
            public Object call(Object params) {
                ArrayList<String> queries = (ArrayList<String>) params;

                if (queries != null && queries.size() != 0) {
                    Map data = new HashMap();

                    for (String key : queries) {
                        Object value = null;
                        if (fnMap.containsKey(key)) {
                            // The resolver passes itself as the argument, which the meta callback
                            // ignores.
                            value = ((ICallback) fnMap.get(key)).call(this);
                        }

                        data.put(key, value);
                    }

                    return data;
                }

                return null;
            }
        };
    }

    /**
     * Setup Behavior callbacks.
     */
    private void _registerCommands() {
        // Each name binds a handler that _registerBehaviours connects to a trigger.
        _pluginManager.comply(this, "handleVideoLoad", _cmdVideoLoad);
        _pluginManager.comply(this, "handleVideoUnload", _cmdVideoUnload);
        _pluginManager.comply(this, "handleVideoStart", _cmdVideoStart);
        _pluginManager.comply(this, "handleVideoComplete", _cmdVideoComplete);
        _pluginManager.comply(this, "handleVideoIdleStart", _cmdVideoIdleStart);
        _pluginManager.comply(this, "handlePlay", _cmdPlay);
        _pluginManager.comply(this, "handlePause", _cmdPause);
        _pluginManager.comply(this, "handleAdStart", _cmdAdStart);
        _pluginManager.comply(this, "handleAdComplete", _cmdAdComplete);
        _pluginManager.comply(this, "handleSeekStart", _cmdSeekStart);
        _pluginManager.comply(this, "handleSeekComplete", _cmdSeekComplete);
        _pluginManager.comply(this, "handleBufferStart", _cmdBufferStart);
        _pluginManager.comply(this, "handleBufferComplete", _cmdBufferComplete);
        _pluginManager.comply(this, "handleTimedMetadata", _cmdTimedMetadata);
        _pluginManager.comply(this, "handleTrackError", _onError);
        _pluginManager.comply(this, "handleNielsenTimerTick", _onTick);
        _pluginManager.comply(this, "handleHeartbeatPluginError", _cmdHeartbeatPluginError);
    }

    /**
     * Setup behaviors by connecting to triggers.
     */
    private void _registerBehaviours() {
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, VIDEO_LOAD), this, "handleVideoLoad", null);

        // Each ParamMapping gives a source plugin, a source key and a target name. The target
        // names here match what getIsInAd, getVideoHead and getStreamType read.
        ArrayList<ParamMapping> params_unload = new ArrayList<>();
        params_unload.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
        params_unload.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_unload.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, VIDEO_UNLOAD), this, "handleVideoUnload", params_unload);

        ArrayList<ParamMapping> params_start = new ArrayList<>();
        // Video start also maps analytics and heartbeat identifiers, which _cmdVideoStart stores
        // in _aaData.
        params_start.add(new ParamMapping(ADOBE_ANALYTICS_PLUGIN, "rsid", "rsid"));
        params_start.add(new ParamMapping(ADOBE_ANALYTICS_PLUGIN, "mid", "mid"));
        params_start.add(new ParamMapping(ADOBE_HEARTBEAT_PLUGIN, "session_id", "sessionId"));
        params_start.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_start.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        params_start.add(new ParamMapping(PLAYER_PLUGIN, "video.length", "videoLength"));
        params_start.add(new ParamMapping(PLAYER_PLUGIN, "video.id", "videoId"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, VIDEO_START), this, "handleVideoStart", params_start);

        ArrayList<ParamMapping> params_complete = new ArrayList<>();
        params_complete.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
        params_complete.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_complete.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, VIDEO_COMPLETE), this, "handleVideoComplete", params_complete);

        // Idle start comes from the heartbeat plugin and carries no mapped values.
        _pluginManager.registerBehaviour(new Trigger(ADOBE_HEARTBEAT_PLUGIN, VIDEO_IDLE_START), this, "handleVideoIdleStart", null);

        ArrayList<ParamMapping> params_play = new ArrayList<>();
        params_play.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
        params_play.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_play.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, PLAY), this, "handlePlay", params_play);

        ArrayList<ParamMapping> params_pause = new ArrayList<>();
        params_pause.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_pause.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        params_pause.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, PAUSE), this, "handlePause", params_pause);

        ArrayList<ParamMapping> params_adStart = new ArrayList<>();
        params_adStart.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_adStart.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        params_adStart.add(new ParamMapping(PLAYER_PLUGIN, "ad.id", "adId"));
        params_adStart.add(new ParamMapping(PLAYER_PLUGIN, "ad.length", "adLength"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, AD_START), this, "handleAdStart", params_adStart);

        ArrayList<ParamMapping> params_adComplete = new ArrayList<>();
        // Ad complete maps isInAdBreak instead of isInAd, so the handler can tell the end of a
        // break from the next ad in the same break.
        params_adComplete.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAdBreak", "isInAdBreak"));
        params_adComplete.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_adComplete.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, AD_COMPLETE), this, "handleAdComplete", params_adComplete);

        ArrayList<ParamMapping> params_seekStart = new ArrayList<>();
        params_seekStart.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
        params_seekStart.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_seekStart.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, SEEK_START), this, "handleSeekStart", params_seekStart);

        ArrayList<ParamMapping> params_seekComplete = new ArrayList<>();
        params_seekComplete.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
        params_seekComplete.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_seekComplete.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, SEEK_COMPLETE), this, "handleSeekComplete", params_seekComplete);

        ArrayList<ParamMapping> params_bufferStart = new ArrayList<>();
        params_bufferStart.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
        params_bufferStart.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_bufferStart.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, BUFFER_START), this, "handleBufferStart", params_bufferStart);

        ArrayList<ParamMapping> params_bufferComplete = new ArrayList<>();
        params_bufferComplete.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
        params_bufferComplete.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_bufferComplete.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, BUFFER_COMPLETE), this, "handleBufferComplete", params_bufferComplete);

        // No mappings: the handler reads the trigger's own _eventData entry.
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, TIMED_METADATA), this, "handleTimedMetadata", null);

        ArrayList<ParamMapping> params_error = new ArrayList<>();
        params_error.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
        params_error.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_error.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        _pluginManager.registerBehaviour(new Trigger(PLAYER_PLUGIN, TRACK_ERROR), this, "handleTrackError", params_error);

        ArrayList<ParamMapping> params_tick = new ArrayList<>();
        params_tick.add(new ParamMapping(PLAYER_PLUGIN, "video.playhead", "videoHead"));
        params_tick.add(new ParamMapping(PLAYER_PLUGIN, "video.streamType", "streamType"));
        params_tick.add(new ParamMapping(PLAYER_PLUGIN, "ad.isInAd", "isInAd"));
        // Ticks come from the clock service under this plugin's timer name.
        _pluginManager.registerBehaviour(new Trigger(CLOCK_SERVICE, NIELSEN_CLOCK_TICK), this, "handleNielsenTimerTick", params_tick);

        // An ERROR raised by the heartbeat plugin puts this plugin into error state.
        _pluginManager.registerBehaviour(new Trigger(ADOBE_HEARTBEAT_PLUGIN, ERROR), this, "handleHeartbeatPluginError", null);
    }

    /**
     * Reset timer tracker.
     *
     * Creates a timer which has the following important properties.
     * name: 'adobe-nielsen',
     * interval: 1.0
     */
    private void resetTimer() {
        // Sends the clock service a create command with this plugin's timer name and the current
        // interval. pauseIfNeeded marks the timer paused after calling it, and a later resumeTimer
        // call restarts ticks.
        _logger.debug(_logTag, "resetTimer().");

        HashMap hashMap = new HashMap();
        hashMap.put(KEY_NAME, ADOBE_NIELSEN_PLUGIN);
        hashMap.put(KEY_INTERVAL, _interval);

        _pluginManager.command(CLOCK_SERVICE, CMD_CREATE, hashMap);
    }

    /**
     * Resume the timer.
     */
    private void resumeTimer() {
        // Sends resume with reset true for the same timer name. Video start calls it, and so does
        // resumeIfNeeded when it finds the timer paused.
        _logger.debug(_logTag, "resumeTimer().");

        HashMap hashMap = new HashMap();
        hashMap.put(KEY_NAME, ADOBE_NIELSEN_PLUGIN);
        hashMap.put(KEY_RESET, true);

        _pluginManager.command(CLOCK_SERVICE, CMD_RESUME, hashMap);
    }

    /**
     * Teardowns when plugin removed from PluginManager.
     *
     * Removes all callbacks from all bound triggers to this plugin.
     */
    @Override
    protected void _teardown() {
        _pluginManager.off("*", null, null, this);
    }

    private void disableNielsenAPI(Boolean disable) {
        // _isEnabled is updated even when there is no SDK. setupNielsen reads it on the next video
        // load and queues the disable then.
        _isEnabled = !disable;
        if(_nielsenAppSDK != null) {
            callNielsenCommand(NielsenCommand.DISABLE_API, disable);
        }
    }

    @Override
    public synchronized void onConfigLoaded() {
        _logger.debug(_logTag, "#onConfigLoaded() > {" + "Nielsen:" + _settings.isNielsenSupported +
                ", MTVR:" + _settings.isMTVRSupported +
                ", OCR:" + _settings.isOCRSupported + "}");
        _configLoaded = true;

        if (_settings.isNielsenSupported) {
            flushQueuedCommands();
        }
    }

    @Override
    public void onConfigError(String error) {
        // A settings failure disables the plugin through disable(), which cancels pending
        // commands.
        _logger.error(_logTag, "#onConfigError() > "+ error);
        // Disable plugin for Error Case.
        disable();
    }

    //  Private Methods
    private void requestDTMConfig() {
        // Cancelling first clears _configLoaded and detaches the old settings object's delegate. A
        // new settings object is then created with this plugin as delegate, and it answers through
        // onConfigLoaded or onConfigError.
        cancelDTMConfigRequest();
        _settings = new AdobeNielsenDTMSettings();
        _settings.delegate = this;
        _settings.loadConfig(_config.configKey, _logger);
    }

    private void cancelDTMConfigRequest() {
        if(_settings != null) {
            _settings.delegate = null;
            _settings = null;
        }

        _configLoaded = false;
    }

    /**
     * Wraps the callback and its parameter in a Command. With no queue (before the first load,
     * after disable, or after an unload before config) the command is dropped.
     */
    private void addNielsenCommand(ICallback commandFunction, Object param){
        if (_queuedNielsenCommands != null) {
            Command command = new Command(commandFunction, param);
            _queuedNielsenCommands.addCommand(command);
        }
    }

    private void flushQueuedCommands() {
        // Does nothing when no queue exists.
        if (_queuedNielsenCommands != null) {
            _queuedNielsenCommands.resume();
        }
    }

    /**
     * Fetches the SDK only when the static reference is null, registering this plugin as notifier
     * first; later loads reuse the same instance. If the SDK is missing or invalid, it logs and
     * returns early.
     */
    private void setupNielsen() {
        if (_nielsenAppSDK == null) {
            _isEnabled = true;
            AdobeNielsenAPI.setNielsenAppNotifier(this);

            // obtain the Nielsen App SDK instance
            _nielsenAppSDK = AdobeNielsenAPI.getNielsenAppSDK();

            // validate that the Nielsen App SDK framework was created successfully
            if(_nielsenAppSDK == null || !_nielsenAppSDK.isValid()) {
                _logger.error(_logTag, "Failed to create a valid Nielsen App SDK framework");
                return;
            }
            nuid = _nielsenAppSDK.getNielsenId();
            idfa = _nielsenAppSDK.getDeviceId();
            sdkVersion = AppSdk.getMeterVersion();
            String deviceInfo = String.format("Device information: Nuid(%s) IDFA(%s) Version(%s) UserOptOut(%s)",
                    nuid, idfa, sdkVersion, _nielsenAppSDK.userOptOutURLString());
            _logger.debug(_logTag, "Created Nielsen App SDK framework: " + deviceInfo);
        }

        // Disable the Nielsen App SDK API when the plugin is disabled
        if(!_isEnabled && _nielsenAppSDK != null) {
            callNielsenCommand(NielsenCommand.DISABLE_API, !_isEnabled);
        }
    }

    /**
     * Resets playback, ad-timing, error and completion state for a new video. It leaves
     * _nielsenStarted, _playbackPlayingAdBreak, _contentMetadataLoaded and the queue as they are;
     * video load clears _contentMetadataLoaded itself, and endTracking clears the first and third.
     */
    private void restartNielsenPlugin() {
        _playhead = 0;
        _aaData = null;
        _contextData = null;
        _errorInfo = null;
        _nielsenPaused = false;
        _nielsenTimerPaused = false;
        _firstPlay = false;
        _nielsenCompleted = false;
        _nielsenContentCompleted = false;
        _playbackCloseToContentEnd = false;
        _playbackPaused = false;
        _playbackSeeking = false;
        _playbackBuffering = false;
        _adStartTS = 0;
        _adPausedStartTS = 0;
        _adPausedTime = 0;
    }

    /**
     * Builds context data from the SDK's app info and the delegate's content metadata. Known keys
     * are matched ignoring case, and null values become empty strings. Metadata is applied second,
     * so its clientid or vcid replaces the SDK value. For example, app info {ClientID: "x"} and
     * metadata {clientid: "y"} give a.nielsen.clientid = "y".
     */
    private void setUpContextData() {
        Map<String, Object> contextData = new HashMap<String, Object>();
        if (_nielsenAppSDK != null) {
            Map<String, Object> sfcStateData = AdobeNielsenAPI.getNielsenAppInfo();
            Map<String, Object> metadata = _delegate.getMetadataInfo();

            if(sfcStateData != null) {
                Iterator it = sfcStateData.entrySet().iterator();
                while (it.hasNext()) {
                    String value = "";
                    Map.Entry pair = (Map.Entry)it.next();
                    String key = (String)pair.getKey();
                    if (pair.getValue() == null) {
                        value = "";
                    } else {
                        value = pair.getValue().toString();
                    }
                    // vcid and subbrand write the same context key, so whichever comes later in
                    // iteration order wins.
                    if (key.equalsIgnoreCase("clientid")) {
                        contextData.put(CLIENT_ID, value);
                    } else if (key.equalsIgnoreCase("vcid")) {
                        contextData.put(VCID, value);
                    } else if (key.equalsIgnoreCase("subbrand")) {
                        contextData.put(VCID, value);
                    } else if (key.equalsIgnoreCase("appid")) {
                        contextData.put(APP_ID, value);
                    }
                }
            }

            if(metadata != null) {
                Iterator it = metadata.entrySet().iterator();
                while (it.hasNext()) {
                    String value = "";
                    Map.Entry pair = (Map.Entry)it.next();
                    String key = (String)pair.getKey();

                    if (pair.getValue() == null) {
                        value = "";
                    } else {
                        value = pair.getValue().toString();
                    }

                    // title and sega both write segment A, with the later entry in iteration order
                    // winning.
                    if (key.equalsIgnoreCase("program")) {
                        contextData.put(PROGRAM, value);
                    } else if (key.equalsIgnoreCase("title")) {
                        contextData.put(SEGMENT_A, value);
                    } else if (key.equalsIgnoreCase("sega")) {
                        contextData.put(SEGMENT_A, value);
                    } else if (key.equalsIgnoreCase("segb")) {
                        contextData.put(SEGMENT_B, value);
                    } else if (key.equalsIgnoreCase("segc")) {
                        contextData.put(SEGMENT_C, value);
                    } else if (key.equalsIgnoreCase("clientid")) {
                        contextData.put(CLIENT_ID, value);
                    } else if (key.equalsIgnoreCase("vcid")) {
                        contextData.put(VCID, value);
                    } else if (key.equalsIgnoreCase("subbrand")) {
                        contextData.put(VCID, value);
                    } else if (key.equalsIgnoreCase("adloadtype")) {
                        contextData.put(AD_MODEL, value);
                    }
                }
            }

            // Content type and access method are fixed values.
            contextData.put(CONTENT_TYPE, "VIDEO");
            contextData.put(ACC_METHOD, "1");
            _contextData = contextData;
        }
    }

    // Nielsen commands
    private void beginTracking(Boolean isInAd, Double videoHead, String streamType, Long timestamp) {
        _logger.debug(_logTag, "Begin Nielsen Tracking withAd: " + isInAd);

        if(!isInAd && _nielsenContentCompleted) {
            return;
        }

        if(_nielsenAppSDK!=null && _nielsenAppSDK.isValid()) {
            if(!_nielsenStarted) {
                // Create Nielsen Channel Data
                Map<String, Object> channelInfo = _delegate.getChannelInfo();
                callNielsenCommand(NielsenCommand.PLAY, AdobeNielsenAPI.buildJSONString(channelInfo));
            }

            _nielsenStarted = true;
            _nielsenCompleted = false;

            // Make sure content metadata is loaded before the ad metadata
            if (isInAd && !_contentMetadataLoaded) {
                _logger.debug(_logTag, "Load content metadata first");
                loadNielsenMetadata(false);
            }

            loadNielsenMetadata(isInAd);
            // Set even for ad calls, because content metadata was loaded just above in that case.
            _contentMetadataLoaded = true;

            // timestamp is non-null only from ad start, where it fixes the ad playhead at 0.
            setPlayhead(videoHead, isInAd, streamType, timestamp);
            setNielsenPlayheadPosition(isInAd);
        }
    }

    private void pauseIfNeeded(Double videoHead, Boolean isInAd, String streamType, Boolean pauseTracking) {
       // Runs three independent steps, each skipped while playback is already paused or seeking.
       // It stops tracking when pauseTracking is true and tracking is not already stopped. It
       // pauses the timer and, in ads, marks the ad pause start, both only when not buffering.
       if (!_nielsenPaused && !_playbackPaused && !_playbackSeeking && pauseTracking) {
           // Report the current playhead before stopping
           setPlayhead(videoHead, isInAd, streamType, null);
           // The final position is queued before STOP so that the SDK sees where playback halted.
           setNielsenPlayheadPosition(isInAd);

           stopTracking();
           _nielsenPaused = true;
       }

       if (!_nielsenTimerPaused && !_playbackPaused && !_playbackSeeking && !_playbackBuffering) {
           resetTimer();
           _nielsenTimerPaused = true;
       }

       if (isInAd && !_playbackBuffering && !_playbackPaused && !_playbackSeeking) {
           // Remember when the ad was paused so the paused time can be excluded
           _adPausedStartTS = Calendar.getInstance().getTimeInMillis();
       }
    }

    private void resumeIfNeeded(Boolean isInAd, Double videoHead, String streamType, Boolean allowTracking) {
        // Resume after pause
        if (isInAd && _adPausedStartTS > 0 && !_playbackBuffering && !_playbackPaused && ! _playbackSeeking) {
            // Example: a pause marked at 50,000 ms and resumed at 53,500 ms adds 3,500 ms, which
            // setPlayhead subtracts from the ad playhead.
            _adPausedTime += (Calendar.getInstance().getTimeInMillis() - _adPausedStartTS);
            _adPausedStartTS = 0;
        }

        // Before the first play (_firstPlay false), tracking begins whatever the other flags say.
        if ((_nielsenPaused && !_playbackPaused && !_playbackSeeking && allowTracking) || !_firstPlay) {
            beginTracking(isInAd, videoHead, streamType, null);
            _nielsenPaused = false;
        }

        if (_nielsenTimerPaused && !_playbackPaused && !_playbackSeeking && !_playbackBuffering) {
            resumeTimer();
            _nielsenTimerPaused = false;
        }
    }

    /**
     * Builds metadata for an ad or content segment. It starts with a default type when the
     * delegate's map lacks one and the analytics ids from _aaData, then adds the delegate's
     * entries. A missing asset id or length is filled in the delegate's map itself from values
     * recorded at ad start or video start.
     */
    private void loadNielsenMetadata(Boolean isInAd) {
        Map<String, Object> mediaInfo;

        if (isInAd) {
            mediaInfo = _delegate.getAdMetadataInfo();
        } else {
            mediaInfo = _delegate.getMetadataInfo();
        }
        final Map <String, Object> metaData = new HashMap<String, Object>();

        // Default the metadata type when it is missing
        if (mediaInfo !=null) {
            String type = (String)mediaInfo.get("type");
            if( type == null || type.length() == 0) {
                metaData.put("type", isInAd ? "ad" : "content");
            }
        }

        // The analytics ids are renamed: rsid becomes reportSuite, mid becomes adobeId and vsid
        // becomes adobeVsid.
        if (_aaData!=null && _aaData.get("rsid") !=null) {
            metaData.put("reportSuite", _aaData.get("rsid"));
        }
        if (_aaData!=null && _aaData.get("mid") !=null) {
            metaData.put("adobeId", _aaData.get("mid"));
        }
        if (_aaData!=null && _aaData.get("vsid") !=null) {
            metaData.put("adobeVsid", _aaData.get("vsid"));
        }

        // Merge with application metadata
        if(mediaInfo != null && mediaInfo.size() > 0) {
            if (isInAd) {
                // Ad metadata
                if (!mediaInfo.containsKey("assetid") && _aaData!=null && _aaData.get("adId")!=null) {
                    mediaInfo.put("assetid", _aaData.get("adId"));
                }
                if (!mediaInfo.containsKey("length") && _aaData!=null && _aaData.get("adLength")!=null) {
                    mediaInfo.put("length", _aaData.get("adLength"));
                }

                if (mediaInfo.containsKey("type")) {
                    String type = (String)mediaInfo.get("type");
                }

                // When ad metadata loads while playback was near the end of content, content
                // tracking ends first, so END is queued before this ad's metadata.
                if (_playbackCloseToContentEnd) {
                    contentCompleteNielsenTracking();
                }
            } else {
                // Media metadata
                if (!mediaInfo.containsKey("assetid") && _aaData!=null && _aaData.get("videoId")!=null) {
                    mediaInfo.put("assetid", _aaData.get("videoId"));
                }
                if (!mediaInfo.containsKey("length") && _aaData!=null && _aaData.get("videoLength")!=null) {
                    mediaInfo.put("length", _aaData.get("videoLength"));
                }
            }
            // Merged last, so application values replace any same-named defaults above.
            metaData.putAll(mediaInfo);
        }

        callNielsenCommand(NielsenCommand.LOAD_METADATA, AdobeNielsenAPI.buildJSONString(metaData));
    }


    private void contentCompleteNielsenTracking() {
        _logger.debug(_logTag, "#contentCompleteNielsenTracking");
        // Queues the content playhead and then END. _nielsenContentCompleted, which endTracking
        // also checks, keeps this to once per video.
        if (!_nielsenContentCompleted && _nielsenAppSDK != null) {
            setNielsenPlayheadPosition(false);
            callNielsenCommand(NielsenCommand.END, null);
            _nielsenContentCompleted = true;
        }
    }

    private void stopTracking() {
        _logger.debug(_logTag, "Stopping Nielsen Tracking");
        // Queues STOP only when an SDK reference exists.
        if(_nielsenAppSDK != null) {
            callNielsenCommand(NielsenCommand.STOP, null);
        }
    }

    private void endTracking() {
        _logger.debug(_logTag, "End Nielsen Tracking, Nielsen completed: " + _nielsenCompleted);

        // Ends a session only once. It queues STOP, resets the timer and queues END unless content
        // already ended. It then clears the session flags so the next beginTracking queues PLAY
        // again.
        if (!_nielsenCompleted) {
            stopTracking();
            resetTimer();

            if (_nielsenAppSDK != null && !_nielsenContentCompleted) {
                callNielsenCommand(NielsenCommand.END, null);
                _nielsenContentCompleted = true;
            }
            _nielsenStarted = false;
            _nielsenPaused = false;
            _nielsenTimerPaused = false;
            _nielsenCompleted = true;
            _contentMetadataLoaded = false;
            _firstPlay = false;
        }
    }

    private void setPlayhead(Double playheadSeconds, Boolean inAd, String streamType, Long timestamp) {
        // Computes _playhead in seconds by mode, using integer division. In an ad it is (now - ad
        // start - paused ms)/1000; for example, (112,500 - 100,000 - 2,000)/1000 = 10. Otherwise
        // it is the media position, truncated, plus the near-end check.
        Long ts = timestamp != null? timestamp : Calendar.getInstance().getTimeInMillis();

        if (inAd) {
            // An ad start of 0 is taken as now, so the first ad playhead is 0.
            if (_adStartTS <= 0) {
                _adStartTS = ts;
            }
            _playhead = (ts - _adStartTS - _adPausedTime) / 1000;
        } else if(streamType != null && (streamType.equalsIgnoreCase(ASSET_TYPE_LINEAR) || streamType.equalsIgnoreCase(ASSET_TYPE_LIVE))) {
            // Live and linear streams report wall-clock epoch seconds and ignore the player
            // position.
            _playhead = ts / 1000;
        } else {
            // Should have been set during onVideoStart
            _playhead = playheadSeconds.longValue();
            double videoLength = 0.0;
            if (_aaData!=null && _aaData.get("videoLength")!=null) {
                // The length comes from video start as a string, and a non-numeric value makes
                // parseDouble throw.
                videoLength = Double.parseDouble(_aaData.get("videoLength"));
            }
            // Example: a length of 600 and a playhead of 598 give |598 - 600| = 2 <= 3, so the
            // flag becomes true. A length of 3 s or less leaves the flag unchanged.
            if (videoLength > CONTENT_END_PLAYHEAD_OFFSET) {
                _playbackCloseToContentEnd = (Math.abs(_playhead - videoLength) <= CONTENT_END_PLAYHEAD_OFFSET);
            }
        }
    }

    private void setNielsenPlayheadPosition(boolean withAD) {
        if (_nielsenAppSDK != null) {
            _logger.debug(_logTag, "#setNielsenPlayheadPosition: " + _playhead);
            // Queues the playhead only after tracking has started. Ad positions always go out, and
            // content positions only until content has ended.
            if(_nielsenStarted && (withAD || (!withAD && !_nielsenContentCompleted))) {
                callNielsenCommand(NielsenCommand.SET_PLAYHEAD, _playhead);
            }
        }
    }

    // Notification Listener
    @Override
    public void onAppSdkEvent (long timestamp, int type, String message) {
    }

    /**
     * Reads the mapped stream type, or returns an empty string, which setPlayhead treats as VOD. A
     * non-String value makes the cast throw.
     */
    private String getStreamType(Object playerData) {
        if (playerData != null) {
            HashMap playerDataMap = (HashMap) playerData;
            if (playerDataMap.get("streamType") != null) {
                return  (String) playerDataMap.get("streamType");
            }
        }
        return "";
    }

    /**
     * Returns false when the map or key is missing; a non-Boolean value makes the cast throw.
     */
    private Boolean getIsInAd(Object playerData) {
        Boolean val = false;
        if (playerData != null) {
            HashMap playerDataMap = (HashMap) playerData;
            if (playerDataMap.get("isInAd") != null) {
                val = (Boolean) playerDataMap.get("isInAd");
            }
        }
        return val;
    }

    /**
     * Returns a primitive, defaulting to 0.0, so the Double parameters it feeds are never null.
     */
    private double getVideoHead(Object playerData) {
        if (playerData != null) {
            HashMap playerDataMap = (HashMap) playerData;
            if (playerDataMap.get("videoHead") != null) {
                return (Double) playerDataMap.get("videoHead");
            }
        }
        return 0d;
    }

    /**
     * Reads the break flag mapped for ad complete, defaulting to false, which _cmdAdComplete takes
     * to mean the break is over.
     */
    private Boolean getIsInAdBreak(Object playerData) {
        Boolean val = false;
        if (playerData != null) {
            HashMap playerDataMap = (HashMap) playerData;
            if (playerDataMap.get("isInAdBreak") != null) {
                val = (Boolean) playerDataMap.get("isInAdBreak");
            }
        }
        return val;
    }


    /**
     * Every play, stop, end, metadata, playhead, ID3 and disable action passes through here into
     * addNielsenCommand, so the order of these calls is the order of queuing.
     */
    private void callNielsenCommand(NielsenCommand command, Object params) {
        _logger.debug(_logTag, "callNielsenCommand() > ["+ command +", " + params + "]");
        switch (command) {
            case PLAY:
                addNielsenCommand(_cmdNielsenPlay, params);
                break;
            case STOP:
                addNielsenCommand(_cmdNielsenStop, params);
                break;
            case END:
                addNielsenCommand(_cmdNielsenEnd, params);
                break;
            case DISABLE_API:
                addNielsenCommand(_cmdNielsenDisableApi, params);
                break;
            case SET_PLAYHEAD:
                addNielsenCommand(_cmdNielsenSetPlayhead, params);
                break;
            case SEND_ID3:
                addNielsenCommand(_cmdNielsenSendID3, params);
                break;
            case LOAD_METADATA:
                addNielsenCommand(_cmdNielsenLoadMetadata, params);
                break;
            case LOAD_OCR_METADATA:
                addNielsenCommand(_cmdNielsenLoadOCRMetadata, params);
                break;
        }
    }
}
