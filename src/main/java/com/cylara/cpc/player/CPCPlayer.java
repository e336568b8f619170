/*
 * Declares the operations a player implementation exposes: muting and volume, rating, restriction
 * and zip settings, the media item and channel, closed captions, playback control with state
 * queries, full-screen switching, ad friendly-obstruction views, and a lifecycle that runs from
 * createPlayer and init through to releaseCPC, with isPlayerInitialized and isReleased to query
 * it.
 */
package com.cylara.cpc.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cylara.cpc.core.config.GlobalConfig;
import com.cylara.cpc.core.model.CPMediaItem;
import com.cylara.cpc.core.model.Channel;
import com.cylara.cpc.core.model.ClosedCaptionsFormat;
import com.cylara.cpc.player.jalvilix.VideoPlayer;

import java.util.List;

public interface CPCPlayer {
    void mute();

    void unMute();

    boolean isMuted();

    /**
     * Sets the mute state directly from a flag, alongside the separate mute and unMute calls.
     */
    void setMuted(boolean isMuted);

    void setRating(String rating);

    void setRestricted(boolean isRestricted);

    void setGeoZip(Object geoZip);

    void setServiceZip(String zip);

    void setMediaItem(CPMediaItem mediaItem);

    void setChannelID(String channelID);

    void setClosedCaptioningEnabled(boolean isEnabled);

    void setClosedCaptionFormat(ClosedCaptionsFormat closedCaptionFormat);

    int getVODDuration();

    long getCurrentTime();

    ClosedCaptionsFormat getClosedCaptionFormat();

    boolean isClosedCaptioningEnabled();

    int getVolume();

    void setVolume(int volume);

    /**
     * Declares the checked IllegalAccessException, so every caller of play must catch or rethrow
     * it.
     */
    void play() throws IllegalAccessException;

    void resume();

    void pause();

    /**
     * Overload of pause that also carries whether the pause came from a user action.
     */
    void pause(boolean isUserEvent);

    void seek(float position);

    boolean isPlaying();

    boolean isSeeking();

    boolean isPaused();

    boolean isAdPlaying();

    void seekToLive();

    /**
     * Takes the device token, session ID, partner ID and a VideoPlayer initialisation callback,
     * and returns a CPCPlayer so that calls can be chained.
     */
    CPCPlayer init(Context context, String deviceToken, String sessionID, int partnerId, VideoPlayer.OnVideoPlayerInitialisedCallback callback);

    boolean isPlayerInitialized();

    void globalConfig(GlobalConfig globalConfig);

    void enterFullScreen(boolean showOverlay);

    /**
     * Takes the ViewGroup used as the ad container along with the Context.
     */
    CPCPlayer createPlayer(Context context, ViewGroup adContainer);

    void setMVPD(String mvpd);

    String getVersion();

    void stop();

    void adFriendlyObstructions(List<View> views);

    String getChannelId();

    Channel getChannelById(String channelId);

    void exitFullScreen();

    boolean isFullScreen();

    void releaseCPC();

    boolean isReleased();

    String getAnvatosVerion();

    void initChromecastReciever();

    void updateBrightlineFrame(int width, int height);
}
