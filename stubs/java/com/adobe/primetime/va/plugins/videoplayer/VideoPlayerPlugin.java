// Stand-in for the Adobe video heartbeat SDK (not served by any registry here): only what this app calls.
package com.adobe.primetime.va.plugins.videoplayer;

import com.adobe.primetime.core.ICallback;
import com.adobe.primetime.core.plugin.BasePlugin;
import com.adobe.primetime.core.plugin.IPluginConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plugin "player": each track call raises the matching player event for the other plugins, which read the
 * player's state through this plugin's data keys (video.*, ad.*), answered from the delegate at that moment.
 */
public class VideoPlayerPlugin extends BasePlugin {
    private final VideoPlayerPluginDelegate delegate;

    public VideoPlayerPlugin(final VideoPlayerPluginDelegate delegate) {
        super("player");
        this.delegate = delegate;
        _dataResolver = new ICallback() {
            @Override public Object call(Object params) {
                Map<String, Object> data = new HashMap<>();
                for (Object key : (List<?>) params) data.put(String.valueOf(key), resolve(String.valueOf(key)));
                return data;
            }
        };
    }

    @Override
    public void configure(IPluginConfig config) {
        if (config instanceof VideoPlayerPluginConfig && ((VideoPlayerPluginConfig) config).debugLogging) {
            _logger.enable();
        } else {
            _logger.disable();
        }
    }

    public void trackVideoLoad() { track("video_load"); }

    public void trackVideoUnload() { track("video_unload"); }

    public void trackSessionStart() { track("video_start"); }

    public void trackPlay() { track("play"); }

    public void trackPause() { track("pause"); }

    public void trackComplete(ICallback onComplete) {
        track("video_complete");
        if (onComplete != null) onComplete.call(null);
    }

    public void trackChapterStart() { track("chapter_start"); }

    public void trackChapterComplete() { track("chapter_complete"); }

    public void trackSeekStart() { track("seek_start"); }

    public void trackSeekComplete() { track("seek_complete"); }

    public void trackBufferStart() { track("buffer_start"); }

    public void trackBufferComplete() { track("buffer_complete"); }

    public void trackAdStart() { track("ad_start"); }

    public void trackAdComplete() { track("ad_complete"); }

    public void trackBitrateChange() { track("bitrate_change"); }

    public void trackVideoPlayerError(String errorId) {
        _logger.debug(_logTag, "trackVideoPlayerError(" + errorId + ")");
        if (_canProcess()) _trigger("track_error", errorId);
    }

    private void track(String event) {
        _logger.debug(_logTag, event);
        if (_canProcess()) _trigger(event, null);
    }

    /**
     * Only these eight keys are answered and any other key gives null; getChapterInfo and
     * getQoSInfo are never called in this stub, unlike the SDK, which reads chapter and QoS data
     * from the delegate.
     */
    private Object resolve(String key) {
        VideoInfo video = delegate.getVideoInfo();
        AdInfo ad = delegate.getAdInfo();
        switch (key) {
            case "video.playhead": return video == null ? null : video.playhead;
            case "video.length": return video == null ? null : video.length;
            case "video.id": return video == null ? null : video.id;
            case "video.streamType": return video == null ? null : video.streamType;
            case "ad.isInAd": return ad != null;
            case "ad.isInAdBreak": return delegate.getAdBreakInfo() != null;
            case "ad.id": return ad == null ? null : ad.id;
            case "ad.length": return ad == null ? null : ad.length;
            default: return null;
        }
    }
}
