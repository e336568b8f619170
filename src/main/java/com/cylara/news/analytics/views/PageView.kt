/*
 * Builds a page view analytics metric by putting string fields into the inherited AnalyticsMetric
 * store, one private key per setter. The setters are independent, can be called in any order, and
 * each writes only its own key. Public companion constants supply the allowed values, and
 * StringDef annotations let Android lint check that callers pass them, though nothing checks the
 * values at run time. Subclasses add fields, and setSubSection is open so that a subclass can
 * narrow its allowed values. pageName is an empty string.
 */
package com.cylara.news.analytics.views

import androidx.annotation.StringDef
import com.cylara.news.analytics.AnalyticsMetric
import com.cylara.news.analytics.Viewable

open class PageView : AnalyticsMetric(), Viewable {
    // region Interior mechanism (mainly annotations)
    // region Build PageView
    fun setServer(server: String?) {
        // Setters with String? parameters hand null to put unchanged, and what a null entry means
        // is left to AnalyticsMetric.
        put(SERVER, server)
    }

    fun setDivision(division: String?) {
        put(DIVISION, division)
    }

    fun setBusinessUnit(businessUnit: String?) {
        put(BUSINESS_UNIT, businessUnit)
    }

    fun setRsid(rsid: String?) {
        put(RSID, rsid)
    }

    fun setCallSign(callSign: String?) {
        put(CALL_SIGN, callSign)
    }

    /**
     * Unlike the other value annotations here, HomeScreen lists no StringDef values, so lint
     * places no limit on the argument to setHomeScreen.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class HomeScreen

    fun setHomeScreen(@HomeScreen homeScreen: String) {
        put(HOME_SCREEN, homeScreen)
    }

    /**
     * The date and time parts are plain strings, so the caller formats them, and no format or
     * range check happens here.
     */
    fun setDate(date: String) {
        put(DATE, date)
    }

    fun setMinute(minute: String) {
        put(MINUTE, minute)
    }

    fun setHour(hour: String) {
        put(HOUR, hour)
    }

    fun setDay(day: String) {
        put(DAY, day)
    }

    /**
     * The stored value is the constant's text, so VISITOR_TYPE_OLD sends "repeat", not "old".
     */
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(VISITOR_TYPE_NEW, VISITOR_TYPE_OLD)
    annotation class VisitorType

    fun setVisitorType(@VisitorType visitorType: String) {
        put(VISITOR_TYPE, visitorType)
    }

    /**
     * Takes a string, so the caller must convert a count, and no range check is done.
     */
    fun setTimesVisited(timesVisited: String) {
        put(TIMES_VISITED, timesVisited)
    }

    /**
     * The setter does not work out which of the five buckets applies, so the caller has to choose
     * it.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(FIRST_VISIT, LESS_THAN_1_DAY, LESS_THAN_7_DAYS, MORE_THAN_7_DAYS, MORE_THAN_30_DAYS)
    annotation class LastVisited

    fun setSinceLastVisit(@LastVisited sinceLastVisit: String) {
        put(SINCE_LAST_VISIT, sinceLastVisit)
    }

    /**
     * The push and location constants hold the same "opted-in" and "opted-out" text, so only the
     * key, PUSH_STATUS or LOCATION_STATUS, tells the two fields apart.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(PUSH_STATUS_OPTED_IN, PUSH_STATUS_OPTED_OUT)
    annotation class PushStatus

    fun setPushStatus(@PushStatus status: String) {
        put(PUSH_STATUS, status)
    }

    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(LOCATION_STATUS_OPTED_IN, LOCATION_STATUS_OPTED_OUT)
    annotation class LocationStatus

    fun setLocationStatus(@LocationStatus status: String) {
        put(LOCATION_STATUS, status)
    }

    fun setAppVersion(appVersion: String) {
        put(APP_VERSION, appVersion)
    }

    /**
     * Writes the same key text as Overlay.setAppId, although each class declares its own constant.
     */
    fun setAppId(appId: String) {
        put(APP_ID, appId)
    }

    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(MOBILE_ID_PHONE, MOBILE_ID_TABLET)
    annotation class MobileId

    fun setMobileId(@MobileId mobileId: String) {
        put(MOBILE_ID, mobileId)
    }

    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(MOBILE_USER_AGENT_ANDROID)
    annotation class MobileUserAgent

    fun setMobileUserAgent(@MobileUserAgent userAgent: String) {
        put(MOBILE_USER_AGENT, userAgent)
    }

    /**
     * The key here is "nbcuots.orientation", while OverlayState.setOrientation uses "orientation",
     * so the two classes report orientation under different keys.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(ORIENTATION_LANDSCAPE, ORIENTATION_PORTRAIT)
    annotation class Orientation

    fun setOrientation(@Orientation orientation: String) {
        put(ORIENTATION, orientation)
    }

    fun setVisitorId(visitorId: String?) {
        put(VISITOR_ID, visitorId)
    }
    // endregion

    // region Build detail pages fixtures
    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(
            TEMPLATE_ALERT_INBOX, TEMPLATE_DETAIL_CONTENT_PAGE,
            TEMPLATE_BLOG_LANDING_PAGE, TEMPLATE_SUB_SECTION_LANDING_PAGE,
            TEMPLATE_SECTION_LANDING_PAGE, TEMPLATE_HOME, TEMPLATE_FEATURE_LANDING_PAGE, TEMPLATE_TVE_LANDING_PAGE, TEMPLATE_TRAFFIC_LANDING_PAGE, TEMPLATE_GALLERY_LANDING_PAGE, TEMPLATE_WEATHER)
    /**
     * Template and content type are separate fields whose values overlap. TEMPLATE_WEATHER and
     * CONTENT_TYPE_WEATHER are both "weather", and TEMPLATE_HOME and CONTENT_TYPE_HOME are both
     * "home", so only the key separates them.
     */
    annotation class Template

    fun setTemplate(@Template template: String) {
        put(TEMPLATE, template)
    }

    fun setSection(section: String) {
        put(SECTION, section)
    }

    /**
     * Open so that WeatherPageView can override it with a narrower annotation, and that override
     * still ends here, writing SUB_SECTION.
     */
    open fun setSubSection(subsection: String) {
        put(SUB_SECTION, subsection)
    }

    fun setUrl(url: String) {
        put(URL, url)
    }

    @Retention(AnnotationRetention.RUNTIME)
    @StringDef(CONTENT_TYPE_ALERT_INBOX, CONTENT_TYPE_VIDEO_HUB, CONTENT_TYPE_ARTICLE, CONTENT_TYPE_BLOG_LANDING, CONTENT_TYPE_FEATURE, CONTENT_TYPE_HOME, CONTENT_TYPE_INVESTIGATIONS, CONTENT_TYPE_TVE, CONTENT_TYPE_TRAFFIC, CONTENT_TYPE_SLIDE_SHOW, CONTENT_TYPE_SLIDE_SHOW_ARTICLE, CONTENT_TYPE_SECTION, CONTENT_TYPE_SUB_SECTION, CONTENT_TYPE_OVERLAY, CONTENT_TYPE_ARTICLE_VIDEO_EMBED, CONTENT_TYPE_WEATHER)
    annotation class ContentType

    fun setContentType(@ContentType contentType: String) {
        put(CONTENT_TYPE, contentType)
    }

    fun setClickabilityAuthor(clickabilityAuthor: String) {
        put(CLICKABILITY_AUTHOR, clickabilityAuthor)
    }

    fun setFeatureFranSeries(featureFranSeries: String) {
        put(FEATURE_FRAN_SERIES, featureFranSeries)
    }

    // endregion

    // region Viewable interface
    override val pageName: String get() {
        // Returns an empty string, and none of the subclasses in this package override it.
        return ""
    }

    // endregion

    companion object {
        // region Build PageView static params

        private const val SERVER = "nbcuots.server"
        /**
         * Private key constants keep the key text inside this class, so callers go through the
         * setters, while the public constants are values to pass to those setters.
         */
        private const val DIVISION = "nbcuots.division"
        private const val BUSINESS_UNIT = "nbcuots.businessunit"
        private const val RSID = "nbcuots.rsid"
        private const val CALL_SIGN = "nbcuots.callsign"
        private const val HOME_SCREEN = "nbcuots.homescreen"
        private const val DATE = "nbcuots.date"
        private const val MINUTE = "nbcuots.minute"
        private const val HOUR = "nbcuots.hour"
        private const val DAY = "nbcuots.day"
        private const val VISITOR_TYPE = "nbcuots.visitortype"
        const val VISITOR_TYPE_NEW = "new"
        const val VISITOR_TYPE_OLD = "repeat"
        private const val TIMES_VISITED = "nbcuots.timesvisited"
        private const val SINCE_LAST_VISIT = "nbcuots.sincelastvisit"
        const val FIRST_VISIT = "First Visit"
        const val LESS_THAN_1_DAY = "Less than 1 day"
        const val LESS_THAN_7_DAYS = "Less than 7 days"
        const val MORE_THAN_7_DAYS = "More than 7 days"
        const val MORE_THAN_30_DAYS = "More than 30 days"
        private const val PUSH_STATUS = "nbcuots.pushstatus"
        private const val LOCATION_STATUS = "nbcuots.locationstatus"
        const val PUSH_STATUS_OPTED_IN = "opted-in"
        const val PUSH_STATUS_OPTED_OUT = "opted-out"
        const val LOCATION_STATUS_OPTED_IN = "opted-in"
        const val LOCATION_STATUS_OPTED_OUT = "opted-out"
        private const val APP_VERSION = "nbcuots.appversion"
        private const val APP_ID = "nbcuots.appId"
        private const val MOBILE_ID = "nbcuots.mobileid"
        const val MOBILE_ID_PHONE = "Android Phone"
        const val MOBILE_ID_TABLET = "Android Tablet"
        private const val MOBILE_USER_AGENT = "nbcuots.mobileuseragent"
        const val MOBILE_USER_AGENT_ANDROID = "Android"
        private const val ORIENTATION = "nbcuots.orientation"
        const val ORIENTATION_LANDSCAPE = "landscape"
        const val ORIENTATION_PORTRAIT = "portrait"
        private const val VISITOR_ID = "nbcuots.scvisitorid"
        // endregion

        // region Landing pages/Home page params
        private const val TEMPLATE = "nbcuots.template"
        const val TEMPLATE_ALERT_INBOX = "alert inbox"
        const val TEMPLATE_DETAIL_CONTENT_PAGE = "detail content page"
        const val TEMPLATE_WEATHER = "weather"
        const val TEMPLATE_BLOG_LANDING_PAGE = "blog landing page"
        private const val SUB_SECTION = "nbcuots.subsection"
        const val TEMPLATE_SUB_SECTION_LANDING_PAGE = "subsection landing page"
        private const val SECTION = "nbcuots.section"
        const val TEMPLATE_SECTION_LANDING_PAGE = "section landing page"
        const val TEMPLATE_HOME = "home"
        const val TEMPLATE_GALLERY_LANDING_PAGE = "gallery landing page"
        const val TEMPLATE_FEATURE_LANDING_PAGE: String = "feature landing page"
        const val TEMPLATE_TVE_LANDING_PAGE: String = "TVE landing page"
        const val TEMPLATE_TRAFFIC_LANDING_PAGE : String = "traffic landing"
        private const val CLICKABILITY_AUTHOR = "nbcuots.clickabilityauthor"
        private const val FEATURE_FRAN_SERIES = "nbcuots.featurefranseries"
        private const val URL = "nbcuots.url"
        private const val CONTENT_TYPE = "nbcuots.contenttype"
        const val CONTENT_TYPE_ALERT_INBOX = "alert inbox"
        const val CONTENT_TYPE_VIDEO_HUB = "video hub"
        /**
         * HOME_WEATHER and HOME_TOP_STORIES appear in no StringDef in this class, so lint ties
         * them to no setter.
         */
        const val HOME_WEATHER = "weather"
        const val HOME_TOP_STORIES = "top stories"
        const val CONTENT_TYPE_ARTICLE = "article"
        const val CONTENT_TYPE_BLOG_LANDING = "blog landing"
        const val CONTENT_TYPE_FEATURE = "feature"
        const val CONTENT_TYPE_HOME = "home"
        const val CONTENT_TYPE_INVESTIGATIONS = "investigations"
        const val CONTENT_TYPE_TVE = "TVE"
        const val CONTENT_TYPE_TRAFFIC = "traffic"
        const val CONTENT_TYPE_SLIDE_SHOW = "slideshow"
        const val CONTENT_TYPE_SLIDE_SHOW_ARTICLE = "slideshow-article"
        const val CONTENT_TYPE_SECTION = "section"
        const val CONTENT_TYPE_SUB_SECTION = "subsection"
        const val CONTENT_TYPE_OVERLAY = "overlay"
        const val CONTENT_TYPE_ARTICLE_VIDEO_EMBED = "article video embed"
        const val CONTENT_TYPE_WEATHER = "weather"
        // endregion
    }
}
