/*
 * Defines the shared vocabulary between the SDK and an app: enums naming authorization errors,
 * content types, data events, video events and numeric load-failure codes, plus the two listener
 * interfaces through which events reach the app. A video event arrives as an enum constant with a
 * Bundle of extras, and a data event also carries a string parameter. Nothing here holds state,
 * and every type is nested, so callers reach each one through this class.
 */
package com.jalvilix.androidsdk.integration;

import android.os.Bundle;

public class JalvilixGlobals {
    /**
     * Kinds of authorization failure, kept apart from the numeric codes in VideoLoadFailureType
     * below.
     */
    public enum AuthZError {
    	AUTHZ_ADOBE_AUTHN,
    	AUTHZ_ADOBE_AUTHZ,
    	AUTHZ_BACKEND_FAILURE,
    	AUTHZ_TVE_HOME_ZIP,
    	AUTHZ_TVE_GEO_ZIP,
    	AUTHZ_DEVICE_RESTRICTION,
    	ADOBE_INIT_FAILED,
    	ADOBE,
		ADB_AUTHN_ERROR,
		ADB_AUTHZ_ERROR,
		ADB_PARENT_ERROR,
    	AUTHZ_NETWORK
    }

    /**
     * The app implements this and hands it to JalvilixSDK.getInstance together with the data
     * listener.
     */
    public interface JalvilixVideoEventListener {
        abstract boolean onVideoEvent(VideoEvent videoEvent, Bundle videoEventExtras);
    }

    /**
     * Unlike video events, data events carry an extra String alongside the Bundle, matching the
     * msg argument of JalvilixSDK.publishDataEvent.
     */
    public interface JalvilixDataEventListener {
        abstract boolean onDataEvent(DataEvent dataEvent, String eventParam, Bundle dataEventExtras);
    }

    /**
     * Passed with the id string to every VideoAPI.load overload.
     */
    public enum VideoType {
        VIDEO_TYPE_MCP,
        VIDEO_TYPE_MCP_DIRECT,
        VIDEO_TYPE_URL
    }

    public enum DataEvent {
        SDK_READY,
        NEW_PROGRAM_METADATA,
        VIDEO_LOAD_STARTED,
        VIDEO_LOAD_SUCCESS,
        VIDEO_LOAD_FAILURE,
        VIDEO_FAILOVER_SUCCESS,
        VIDEO_FAILOVER_FAILURE,
        ADOBEPASS_INIT_SUCCESS,
        ADOBEPASS_INIT_FAILED,
        ADOBEPASS_USER_AUTHENTICATED,
        ADOBEPASS_USER_NOT_AUTHENTICATED,
        ADOBEPASS_USER_LOGGED_OUT,
        ADOBEPASS_MVPD_PICKER_NEEDED,
        ADOBEPASS_LOGIN_VIEW_NEEDED,
        ADOBEPASS_AUTHN_MVPDID,
        ADOBEPASS_LOGIN_CANCELLED,
        AUTHZ_ERROR,
        MCP_FEED_READY,
		ADOBEPASS_ERROR
    }

    /**
     * The section comments group constants by source, but ordinals follow declaration order only,
     * so inserting a constant mid-list shifts the ordinal of every later one.
     */
    public enum VideoEvent {
        //Jalvilix Player Base
        VIDEO_PREPARED,
        VIDEO_PLAYHEAD,
        VIDEO_STARTED,
        VIDEO_PAUSED,
        VIDEO_RESUMED,
        VIDEO_ENDED,
        VIDEO_BUFFERING_COMPLETED,
        VIDEO_BUFFERING_STARTED,
        VIDEO_PLAYBACK_ERROR,
        VIDEO_PLAYLIST_COMPLETED,
        VIDEO_BITRATE_CHANGED,
        VIDEO_MUTED,
        VIDEO_UNMUTED,
        VIDEO_VOLUME_CHANGED,
        POSITION_UPDATE, PLAYBACK_READY, VIDEO_PAUSE, VIDEO_RESUME, VIDEO_PLAY_STATUS_ERROR, STREAM_BITRATE_CHANGE, CONTENT_END,
        CONTENT_SEEKING, CONTENT_SEEK_COMPLETED, AD_BREAK_START, AD_BREAK_END, AD_BREAK_AD_START, AD_BREAK_CONTENT_RESUME, AD_BREAK_POINTS,

        //Stream info
        STREAMINFO_CONTENT_STARTED,
        STREAMINFO_ADPOD_LIST,
        STREAMINFO_ADPOD_STARTED,
        STREAMINFO_AD_STARTED,
        STREAMINFO_SLATE_STARTED,

        //Ccast
        CHROMECAST_CONNECTED,
        CHROMECAST_CUSTOM_DATA_RECEIVED,
        CHROMECAST_DEVICE_SESSION_ESTABLISHED,
        CHROMECAST_DISCONNECTED,
        CHROMECAST_ERROR,

        //JalvilixPlayerView
        VIDEOVIEW_TABBED,
        VIDEOVIEW_SIZE_CHANGED,
        VIDEOVIEW_SWIPED,
        VIDEOVIEW_FULLSCREEN_ON_REQUESTED,
        VIDEOVIEW_FULLSCREEN_OFF_REQUESTED

    }

    //Error codes reported to the app for video load failures
    public enum VideoLoadFailureType {
        ADOBEPASS_AUTHN_CHECK_FAILURE(-101),
        ADOBEPASS_AUTHZ_FAILURE(-102),
        /**
         * -2xx values are Jalvilix restrictions: home zip, geo zip, MVPD, channel and device.
         */
        JALVILIX_HOMEZIP_RESTRICTION(-201),
        JALVILIX_GEOZIP_RESTRICTION(-202),
        JALVILIX_MVPD_RESTRICTION(-203),
        JALVILIX_CHANNEL_RESTRICTION(-204),
        JALVILIX_DEVICE_RESTRICTION(-205),
        DEVELOPER(-301),
        NETWORK_FAILURE(-999),
        GENERIC (-1);
        /**
         * Each constant fixes its code here, and nothing checks that codes are unique, so two
         * constants given the same number could not be told apart by getValue.
         */
        VideoLoadFailureType(int value) {
            this.value = value;
        }
        private int value;

        /**
         * Returns the numeric code, e.g. -202 for JALVILIX_GEOZIP_RESTRICTION.
         */
        public int getValue() {
            return value;
        }
    }
}
