/*
 * Collects the fields of one video playback analytics event as key/value pairs on an
 * AnalyticsMetric, and exposes the stored video event as its Actionable action. Callers fill the
 * event through the setters, which write under private keys held in the companion object. Four
 * StringDef annotations tie the event, player type, format and play-type setters to the public
 * constants in the companion, so lint can flag other strings. Call setEvent with a non-null value
 * before anything reads action.
 */
package com.cylara.news.analytics.actions

import androidx.annotation.StringDef
import com.cylara.news.analytics.Actionable
import com.cylara.news.analytics.AnalyticsMetric
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class VideoCompletionAction : AnalyticsMetric(), Actionable {
    /**
     * Lint accepts only the five listed event constants for a parameter marked with this
     * annotation, such as the one on setEvent.
     */
    @Retention(value = AnnotationRetention.RUNTIME)
    @StringDef(VIDEO_START, VIDEO_END, VIDEO_FIRST_QUARTILE, VIDEO_MID_POINT, VIDEO_THIRD_QUARTILE)
    annotation class VideoEvent

    /**
     * The seven player-type constants accepted by setPlayerType; FULL_PLAYER and FULL_PLAYER_APP
     * are distinct strings, as are LIVE_PLAYER and UNAUTH_PLAYER.
     */
    @Retention(value = AnnotationRetention.RUNTIME)
    @StringDef(FULL_PLAYER, FULL_PLAYER_APP, ARTICLE_PLAYER, LIVE_PLAYER, UNAUTH_PLAYER, WEATHER_PLAYER, TVE_CLIP_PLAYER)
    annotation class PlayerType

    /**
     * M3U8 is the single value allowed for setFormat.
     */
    @Retention(value = AnnotationRetention.RUNTIME)
    @StringDef(M3U8)
    annotation class VideoFormat

    /**
     * Play types for setContinuousPlay; TYPE_WITHOUT_PLAY is allowed here but is never stored, as
     * that setter shows.
     */
    @Retention(value = AnnotationRetention.RUNTIME)
    @StringDef(CAROUSAL_PLAY, FIRST_PLAY, CONTINUOUS_PLAY, TYPE_WITHOUT_PLAY)
    annotation class ContinuousPlay

    /**
     * Reads back the value stored under the event key; if that value is null or not a String, the
     * cast throws, so setEvent must run first with a non-null value.
     */
    override val action: String
        get() = get(EVENT) as String

    /**
     * App id and server take non-null strings; the plain setters below take nullable strings and
     * pass them straight to put.
     */
    fun setAppId(appId: String) {
        put(APP_ID, appId)
    }

    fun setServer(server: String) {
        put(SERVER, server)
    }

    fun setTemplate(template: String?) {
        put(TEMPLATE, template)
    }

    fun setSection(section: String?) {
        put(SECTION, section)
    }

    fun setSubsection(subsection: String?) {
        put(SUBSECTION, subsection)
    }

    fun setDivision(division: String?) {
        put(DIVISION, division)
    }

    fun setBusinessUnit(businessUnit: String?) {
        put(BUSINESSUNIT, businessUnit)
    }

    fun setCallSign(callSign: String?) {
        put(CALLSIGN, callSign)
    }

    fun setMinute(minute: String?) {
        put(MINUTE, minute)
    }

    fun setHour(hour: String?) {
        put(HOUR, hour)
    }

    fun setDay(day: String?) {
        put(DAY, day)
    }

    fun setDate(date: String?) {
        put(DATE, date)
    }

    fun setRsid(rsid: String?) {
        put(RSID, rsid)
    }

    /**
     * Marked with VideoFormat, so lint expects M3U8 here.
     */
    fun setFormat(@VideoFormat format: String?) {
        put(FORMAT, format)
    }

    fun setProgram(program: String?) {
        put(PROGRAM, program)
    }

    fun setCmsTitle(cmsTitle: String?) {
        put(CMS_TITLE, cmsTitle)
    }

    fun setMpxTitle(mpxTitle: String?) {
        put(MPX_TITLE, mpxTitle)
    }

    /**
     * The value set here is also what the action getter returns.
     */
    fun setEvent(@VideoEvent event: String?) {
        put(EVENT, event)
    }

    fun setPlayerType(@PlayerType playerType: String?) {
        put(PLAYER_TYPE, playerType)
    }

    fun setMpxClipId(mpxClipId: String?) {
        put(MPX_CLIP_ID, mpxClipId)
    }

    /**
     * The comparison ignores case: "first play" is stored, while "No Play Type" or
     * TYPE_WITHOUT_PLAY writes nothing.
     */
    fun setContinuousPlay(@ContinuousPlay continuousPlayKey: String) {
        if (!continuousPlayKey.equals(TYPE_WITHOUT_PLAY, ignoreCase = true)) {
            put(CONTINUOUS_PLAY_KEY, continuousPlayKey)
        }
    }

    fun setContentSource(contentSource: String?) {
        put(CONTENT_SOURCE, contentSource)
    }

    fun setOriginatingMarket(originatingMarket: String?) {
        put(ORIGINATING_MARKET, originatingMarket)
    }

    fun setSponsorName(sponsorName: String?) {
        put(SPONSOR_NAME, sponsorName)
    }

    fun setPublishDate(publishDate: String?) {
        put(PUBLISH_DATE, publishDate)
    }

    fun setVideoTargetContentId(contentId: String?) {
        put(VIDEO_TARGET_CONTENTID, contentId)
    }

    fun setLocalID(localId: String?) {
        put(LOCAL_ID, localId)
    }

    fun setLegacyId(legacyId: String?) {
        put(LEGACY_ID, legacyId)
    }

    fun setVideoTag(videoTag: String?) {
        put(VIDEO_TAG, videoTag)
    }

    fun setVideoMarketOriginality(videoMarketOriginality: String?) {
        put(VIDEO_MARKET_ORIGINALITY, videoMarketOriginality)
    }

    fun setVideoCollection(collection: String?) {
        put(VIDEO_COLLECTION, collection)
    }

    /**
     * Keys the setters write under; they are private, so callers reach them through the setters.
     */
    companion object {
        private const val APP_ID = "nbcuots.appId"
        private const val SERVER = "nbcuots.server"
        private const val TEMPLATE = "nbcuots.template"
        private const val SECTION = "nbcuots.section"
        private const val SUBSECTION = "nbcuots.subsection"
        private const val DIVISION = "nbcuots.division"
        private const val BUSINESSUNIT = "nbcuots.businessunit"
        private const val CALLSIGN = "nbcuots.callsign"
        private const val MINUTE = "nbcuots.minute"
        private const val HOUR = "nbcuots.hour"
        private const val DAY = "nbcuots.day"
        private const val DATE = "nbcuots.date"
        private const val RSID = "nbcuots.rsid"
        private const val FORMAT = "nbcuots.videoformat"
        private const val PROGRAM = "nbcuots.videoprogram"
        private const val CMS_TITLE = "nbcuots.videocmstitle"
        private const val MPX_TITLE = "nbcuots.videompxtitle"
        /**
         * The same key backs both setEvent and the action getter, so changing it affects both.
         */
        private const val EVENT = "nbcuots.videoevents"
        private const val PLAYER_TYPE = "nbcuots.videoplayertype"
        private const val MPX_CLIP_ID = "nbcuots.videompxclipID"
        private const val CONTINUOUS_PLAY_KEY = "nbcuots.continuousplay"
        private const val CONTENT_SOURCE = "nbcuots.contentsource"
        private const val ORIGINATING_MARKET = "nbcuots.marketoriginality"
        private const val SPONSOR_NAME = "nbcuots.sponsorname"
        private const val PUBLISH_DATE = "nbcuots.publishdate"
        private const val VIDEO_TARGET_CONTENTID = "nbcuots.videotargetcontentid"
        private const val LOCAL_ID = "nbcuots.localid"
        private const val LEGACY_ID = "nbcuots.legacyid"
        private const val VIDEO_TAG = "nbcuots.videotag"
        private const val VIDEO_MARKET_ORIGINALITY = "nbcuots.videomarketoriginality"
        private const val VIDEO_COLLECTION = "nbcuots.videocollection"

        /**
         * Full screen players
         */
        const val FULL_PLAYER = "fullplayer"
        const val FULL_PLAYER_APP = "fullplayer_app"

        /**
         * Live player
         */
        const val LIVE_PLAYER = "liveplayer"
        const val UNAUTH_PLAYER = "liveplayer_tve"

        /**
         * Weather Player
         */
        const val WEATHER_PLAYER = "weatherplayer"

        /**
         * Article Player
         */
        const val ARTICLE_PLAYER = "articleplayer"

        /**
         * TVE Clip Player
         */
        const val TVE_CLIP_PLAYER = "TVE-featured-clips"

        /**
         * Video Event Types
         */
        const val VIDEO_START = "videoStart_shortform"
        const val VIDEO_END = "videoEnd_shortform"
        const val VIDEO_FIRST_QUARTILE = "video25Percent_shortform"
        const val VIDEO_MID_POINT = "video50Percent_shortform"
        const val VIDEO_THIRD_QUARTILE = "video75Percent_shortform"
        /**
         * AD_START and AD_END are not in the VideoEvent list, so lint flags them if they are
         * passed to setEvent.
         */
        const val AD_START = "adStart_shortform"
        const val AD_END = "adEnd_shortform"

        /**
         * Video Format
         */
        const val M3U8 = "M3U8"

        /**
         * Video Play Type
         */
        const val CAROUSAL_PLAY = "carousel click"
        /**
         * FIRST_PLAY and CONTINUOUS_PLAY are stored by setContinuousPlay as given, like
         * CAROUSAL_PLAY above.
         */
        const val FIRST_PLAY = "first play"
        const val CONTINUOUS_PLAY = "continuous play"
        const val TYPE_WITHOUT_PLAY = "no play type"
    }
}
