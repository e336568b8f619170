/*
 * Every public track call builds a fresh payload, fills it and sends it at once; nothing is kept
 * between calls except the shared instance. Page views go through sendPage, which adds the
 * station, app, device and clock fields from fillCommon and then builds the state name. Actions go
 * through send, or straight to Analytics.trackAction, with a copy of their context map. Station
 * fields are read from the current manifest on every call, so a manifest loaded later shows up in
 * the next payload. onActivityResume and onActivityPause start and pause the library's lifecycle
 * collection.
 */
package com.cylara.news.analytics

import android.app.Activity
import android.content.res.Configuration
import com.adobe.mobile.Analytics
import com.adobe.mobile.Config
import com.cylara.news.BuildConfig
import com.cylara.news.NbcNews
import com.cylara.news.analytics.actions.Action
import com.cylara.news.analytics.actions.InteractiveRadarAction
import com.cylara.news.analytics.actions.LocationPermissionAction
import com.cylara.news.analytics.actions.RadarToggleAction
import com.cylara.news.analytics.actions.SearchAction
import com.cylara.news.analytics.actions.VideoCompletionAction
import com.cylara.news.analytics.conversions.TveFunnelAction
import com.cylara.news.analytics.conversions.TveFunnelPageView
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.analytics.overlays.OverlayState
import com.cylara.news.analytics.views.ArticlePageView
import com.cylara.news.analytics.views.GalleryPageView
import com.cylara.news.analytics.views.HomePageView
import com.cylara.news.analytics.views.PageView
import com.cylara.news.analytics.views.WeatherPageView
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's measurement entry point: builds the page-view, action, overlay, TV-funnel and video
 * payloads and hands them to the Adobe Mobile library (states with Analytics.trackState,
 * actions with Analytics.trackAction). Page states are named by joining the station call sign,
 * section, subsection and title with ":".
 */
class AnalyticsManager private constructor() {

    /**
     * Section names of the two static pages; each is used both as the section field and as the
     * part of the state name after the call sign.
     */
    companion object {
        private const val CONTACT_US = "contact us"
        private const val ABOUT_US = "about us"

        /**
         * Kotlin's lazy is synchronized by default, so only one manager is ever created, even when
         * threads race on first use.
         */
        private val shared: AnalyticsManager by lazy { AnalyticsManager() }

        /**
         * Java callers use getInstance() and Kotlin callers can read instance; both return the
         * same object.
         */
        @JvmStatic
        fun getInstance(): AnalyticsManager = shared

        /**
         * The getter is renamed because the property's default JVM getter, getInstance, would
         * clash with the function above.
         */
        @get:JvmName("instanceRef")
        val instance: AnalyticsManager
            get() = shared
    }

    // region Lifecycle

    fun onActivityResume(activity: Activity) {
        // Starts or resumes the library's lifecycle collection for the resumed activity;
        // onActivityPause pauses it again, so the two calls bracket the time the app is in front.
        Config.collectLifecycleData(activity)
    }

    fun onActivityPause() {
        Config.pauseCollectingLifecycleData()
    }

    // endregion

    // region Actions

    fun trackAction(anId: String?, cp2: String?) {
        // Null arguments become empty strings before the Action is built.
        send(Action(anId.orEmpty(), cp2.orEmpty()))
    }

    /**
     * An action with its own context data (e.g. the saved-locations snapshot).
     */
    fun trackAction(action: String?, contextData: Map<String, Any?>?) {
        // The context map is copied into a new HashMap, so later changes to the caller's map do
        // not reach the library; a null map goes out empty and a null name as an empty string.
        Analytics.trackAction(action.orEmpty(), HashMap<String, Any?>(contextData.orEmpty()))
    }

    fun trackSearchAction(name: String, module: String, keyword: String) {
        send(SearchAction(name, module).apply { setSearchKeyword(keyword) })
    }

    fun trackLocationPermissionAction(name: String, module: String) {
        send(LocationPermissionAction(name, module))
    }

    /**
     * A radar layer switched on, reported under the radar layer key.
     */
    fun trackRadarToggleAction(layerName: String?) {
        // The Action is built only for its name and default context data; the layer key is added
        // to a copy, so the Action's own map is left untouched. A null layerName gives an empty
        // action name but a null layer value.
        val action = Action(layerName.orEmpty(), InteractiveRadarAction.MODULE_INTERACTIVE_RADAR)
        val data = HashMap<String, Any?>(action.contextData)
        data[RadarToggleAction.RADAR_LAYER] = layerName
        Analytics.trackAction(action.action, data)
    }

    fun trackVideoEvent(videoCompletionAction: VideoCompletionAction) {
        // The completion's own name and a copy of its data go out as they are; like every plain
        // action, it gets no common fields.
        Analytics.trackAction(videoCompletionAction.action, HashMap<String, Any?>(videoCompletionAction.contextData))
    }

    fun trackOverlayAsAction(overlayAction: OverlayAction) {
        // An overlay with no action name is reported under the overlay name itself, e.g. action ''
        // with overlay 'x' goes out as action 'x'.
        Analytics.trackAction(overlayAction.action.ifEmpty { overlayAction.overlay },
            HashMap<String, Any?>(overlayAction.contextData))
    }

    fun trackOverlayAsState(overlayState: OverlayState) {
        // States use the same fallback: an empty pageName is replaced by the overlay name.
        Analytics.trackState(overlayState.pageName.ifEmpty { overlayState.overlay },
            HashMap<String, Any?>(overlayState.contextData))
    }

    fun trackMvpdAsAction(tveFunnelAction: TveFunnelAction) {
        // TV-funnel steps go out with the name and data their objects already hold; only the map
        // is copied.
        Analytics.trackAction(tveFunnelAction.action, HashMap<String, Any?>(tveFunnelAction.contextData))
    }

    fun trackMvpdAsState(tveFunnelPageView: TveFunnelPageView) {
        Analytics.trackState(tveFunnelPageView.pageName, HashMap<String, Any?>(tveFunnelPageView.contextData))
    }

    // endregion

    // region Page views

    /**
     * The home page; with forwardOverlay the breaking news bar overlay shown on it is reported
     * with it.
     */
    fun trackHomePageView(forwardOverlay: Boolean) {
        val page = HomePageView()
        page.setTemplate(PageView.TEMPLATE_HOME)
        page.setContentType(PageView.CONTENT_TYPE_HOME)
        page.setSection(PageView.CONTENT_TYPE_HOME)
        page.setSubSection(PageView.HOME_TOP_STORIES)
        // setOverlay is called only when the caller asks for it; otherwise the page is sent
        // without it.
        if (forwardOverlay) {
            page.setOverlay(HomePageView.BREAKING_NEWS_BAR)
        }
        // The state name is made of the call sign, the home content type (the same constant
        // setSection received) and the top stories subsection.
        sendPage(page, PageView.CONTENT_TYPE_HOME, PageView.HOME_TOP_STORIES)
    }

    fun trackWeatherPageView(subSection: String) {
        val page = WeatherPageView()
        page.setTemplate(PageView.TEMPLATE_WEATHER)
        page.setContentType(PageView.CONTENT_TYPE_WEATHER)
        page.setSection(WeatherPageView.SECTION_WEATHER)
        page.setSubSection(subSection)
        // The weather subsection is both a field and the last part of the state name.
        sendPage(page, WeatherPageView.SECTION_WEATHER, subSection)
    }

    fun trackArticlePageView(itemModule: ItemModule?, article: Article) {
        val page = ArticlePageView()
        page.setTemplate(PageView.TEMPLATE_DETAIL_CONTENT_PAGE)
        // An article whose type is 10 is reported with the video hub content type; every other
        // type counts as an article.
        page.setContentType(if (article.type == 10) PageView.CONTENT_TYPE_VIDEO_HUB else PageView.CONTENT_TYPE_ARTICLE)
        fillArticle(page, itemModule, article)
        // The title is the last part of the name. sendPage drops a null or blank title, section or
        // subsection instead of leaving an empty segment.
        sendPage(page, sectionOf(itemModule), subSectionOf(itemModule), article.title)
    }

    /**
     * One slide (1-based) of a gallery, standalone or embedded in an article.
     */
    fun trackGalleryPageView(itemModule: ItemModule?, article: Article?, slide: Int, isEmbedded: Boolean) {
        // The state name ends with the article title when there is an article; with no article it
        // stops at the subsection.
        val page = galleryPage(itemModule, article, slide, isEmbedded)
        sendPage(page, sectionOf(itemModule), subSectionOf(itemModule), article?.title)
    }

    /**
     * A later slide of a gallery already reported as a page: an engagement action.
     */
    fun trackGalleryViewAsAction(itemModule: ItemModule?, article: Article?, slide: Int, isEmbedded: Boolean) {
        // The payload is built exactly like the gallery page view but sent as the
        // FULL_PHOTO_PLAYER_USER_ENGAGED action. fillCommon is called here because sendPage is the
        // only other caller.
        val page = galleryPage(itemModule, article, slide, isEmbedded)
        fillCommon(page)
        Analytics.trackAction(GalleryPageView.FULL_PHOTO_PLAYER_USER_ENGAGED, HashMap<String, Any?>(page.contextData))
    }

    fun trackFeatureLandingPageView(itemModule: ItemModule) {
        val page = PageView()
        page.setTemplate(PageView.TEMPLATE_FEATURE_LANDING_PAGE)
        page.setContentType(PageView.CONTENT_TYPE_FEATURE)
        page.setSection(sectionOf(itemModule))
        page.setSubSection(subSectionOf(itemModule))
        sendPage(page, sectionOf(itemModule), subSectionOf(itemModule))
    }

    fun trackSubSectionPageView(itemModule: ItemModule) {
        val page = PageView()
        page.setTemplate(PageView.TEMPLATE_SUB_SECTION_LANDING_PAGE)
        page.setContentType(PageView.CONTENT_TYPE_SUB_SECTION)
        page.setSection(sectionOf(itemModule))
        page.setSubSection(subSectionOf(itemModule))
        sendPage(page, sectionOf(itemModule), subSectionOf(itemModule))
    }

    fun trackInvestigationsLandingPageView() {
        val page = PageView()
        page.setTemplate(PageView.TEMPLATE_SECTION_LANDING_PAGE)
        page.setContentType(PageView.CONTENT_TYPE_INVESTIGATIONS)
        page.setSection(PageView.CONTENT_TYPE_INVESTIGATIONS)
        // With no subsection, the state name is just the call sign and the section.
        sendPage(page, PageView.CONTENT_TYPE_INVESTIGATIONS)
    }

    fun trackInvestigationSeriesPageView(seriesTitle: String?) {
        val page = PageView()
        page.setTemplate(PageView.TEMPLATE_SUB_SECTION_LANDING_PAGE)
        page.setContentType(PageView.CONTENT_TYPE_INVESTIGATIONS)
        page.setSection(PageView.CONTENT_TYPE_INVESTIGATIONS)
        // A null series title becomes an empty string in both fields. In the state name it is
        // dropped, leaving only the call sign and the section.
        page.setSubSection(seriesTitle.orEmpty())
        page.setFeatureFranSeries(seriesTitle.orEmpty())
        sendPage(page, PageView.CONTENT_TYPE_INVESTIGATIONS, seriesTitle)
    }

    fun trackTvePageView() {
        val page = PageView()
        page.setTemplate(PageView.TEMPLATE_TVE_LANDING_PAGE)
        page.setContentType(PageView.CONTENT_TYPE_TVE)
        page.setSection(PageView.CONTENT_TYPE_TVE)
        sendPage(page, PageView.CONTENT_TYPE_TVE)
    }

    fun trackTrafficPageView(url: String) {
        val page = PageView()
        page.setTemplate(PageView.TEMPLATE_TRAFFIC_LANDING_PAGE)
        page.setContentType(PageView.CONTENT_TYPE_TRAFFIC)
        page.setSection(PageView.CONTENT_TYPE_TRAFFIC)
        // The traffic url goes only into the url field; the state name is the call sign and the
        // section.
        page.setUrl(url)
        sendPage(page, PageView.CONTENT_TYPE_TRAFFIC)
    }

    fun trackContactUsPageView() {
        // Contact us and about us share one builder and differ only in the section string.
        trackSectionLandingPage(CONTACT_US)
    }

    fun trackAboutUsPageView() {
        trackSectionLandingPage(ABOUT_US)
    }

    fun trackAlertInboxPageView() {
        val page = PageView()
        page.setTemplate(PageView.TEMPLATE_ALERT_INBOX)
        page.setContentType(PageView.CONTENT_TYPE_ALERT_INBOX)
        page.setSection(PageView.CONTENT_TYPE_ALERT_INBOX)
        sendPage(page, PageView.CONTENT_TYPE_ALERT_INBOX)
    }

    // endregion

    // region Building

    private fun trackSectionLandingPage(section: String) {
        val page = PageView()
        page.setTemplate(PageView.TEMPLATE_SECTION_LANDING_PAGE)
        page.setContentType(PageView.CONTENT_TYPE_SECTION)
        page.setSection(section)
        sendPage(page, section)
    }

    /**
     * Both the gallery page view and the gallery action use this builder, so both carry the same
     * fields for the same slide.
     */
    private fun galleryPage(itemModule: ItemModule?, article: Article?, slide: Int, isEmbedded: Boolean): GalleryPageView {
        val page = GalleryPageView()
        page.setTemplate(PageView.TEMPLATE_GALLERY_LANDING_PAGE)
        // Embedded galleries get the slide-show-article type and standalone ones the slide-show
        // type; the gallery type below repeats the same choice.
        page.setContentType(if (isEmbedded) PageView.CONTENT_TYPE_SLIDE_SHOW_ARTICLE else PageView.CONTENT_TYPE_SLIDE_SHOW)
        // With an article, all article fields are filled (GalleryPageView is accepted by
        // fillArticle) and the gallery is named after the title; without one, only the section and
        // subsection come from the module.
        if (article != null) {
            fillArticle(page, itemModule, article)
            page.setGalleryName(article.title.orEmpty())
        } else {
            page.setSection(sectionOf(itemModule))
            page.setSubSection(subSectionOf(itemModule))
        }
        page.setGalleryType(if (isEmbedded) PageView.CONTENT_TYPE_SLIDE_SHOW_ARTICLE else PageView.CONTENT_TYPE_SLIDE_SHOW)
        // The slide number is sent as text exactly as it was passed in; nothing shifts it to or
        // from 1-based.
        page.setGallerySlide(slide.toString())
        return page
    }

    /**
     * Fills the content fields shared by article and gallery payloads. Nullable strings become
     * empty, while the local id, byline, timestamp and collections are passed on as they are.
     */
    private fun fillArticle(page: ArticlePageView, itemModule: ItemModule?, article: Article) {
        page.setSection(sectionOf(itemModule))
        page.setSubSection(subSectionOf(itemModule))
        // AnalyticsUtils turns a missing contentID into an empty string.
        page.setContentId(AnalyticsUtils.getContentIDForAnalytics(article))
        page.setLocalId(article.networkObjectID)
        page.setLegacyId(article.legacyID.toString())
        page.setContentTitle(article.title.orEmpty())
        page.setAuthor(article.byline)
        page.setPublishDate(article.displayTimestamp)
        page.setSponsorName(article.sponsorName.orEmpty())
        page.setContentSource(article.contentSource.orEmpty())
        page.setOriginatingMarket(article.originatingMarket.orEmpty())
        page.setArticleTag(article.tags.orEmpty())
        page.setCollection(article.collections)
        page.setUrl(article.shareURL.orEmpty())
    }

    /**
     * Both helpers read the module's section path, e.g. '/news/local/' gives 'news' and 'local'; a
     * null module, section or path gives an empty string for each.
     */
    private fun sectionOf(itemModule: ItemModule?): String = AnalyticsUtils.getSectionName(itemModule?.section?.path)

    private fun subSectionOf(itemModule: ItemModule?): String = AnalyticsUtils.getSubSectionName(itemModule?.section?.path)

    /**
     * Station, app, device and time fields every payload of this manager carries.
     */
    private fun fillCommon(page: PageView) {
        // With no manifest loaded, every station field below is set to null, and the payload is
        // still sent.
        val omniture = ManifestUtils.getInstance().manifest?.omniture
        page.setServer(omniture?.appSectionServerName)
        page.setDivision(omniture?.stationDivision)
        page.setBusinessUnit(omniture?.stationBusinessUnit)
        page.setRsid(omniture?.reportSuiteIds)
        page.setCallSign(omniture?.stationCallSign)
        page.setAppVersion(BuildConfig.VERSION_NAME)
        page.setAppId(BuildConfig.APPLICATION_ID)
        val context = NbcNews.nbcNews
        // The phone check picks between the phone and tablet ids. The orientation comes from the
        // application's current configuration, so it reflects the device at send time.
        page.setMobileId(if (DeviceInfo.isDeviceAPhone(context)) PageView.MOBILE_ID_PHONE else PageView.MOBILE_ID_TABLET)
        page.setMobileUserAgent(PageView.MOBILE_USER_AGENT_ANDROID)
        page.setOrientation(
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) PageView.ORIENTATION_LANDSCAPE
            else PageView.ORIENTATION_PORTRAIT
        )
        page.setVisitorId(Analytics.getTrackingIdentifier())
        // One Date is formatted four ways so that date, hour, minute and day agree. E.g. a Tuesday
        // at 14:37 in the device time zone gives '14:00', '14:37' and 'tuesday'. Locale.US keeps
        // the digits and the English day names whatever the device language.
        val now = Date()
        page.setDate(SimpleDateFormat("MM/dd/yyyy", Locale.US).format(now))
        page.setHour(SimpleDateFormat("HH:00", Locale.US).format(now))
        page.setMinute(SimpleDateFormat("HH:mm", Locale.US).format(now))
        page.setDay(SimpleDateFormat("EEEE", Locale.US).format(now).lowercase(Locale.US))
    }

    /**
     * Names and sends a page state. E.g. call sign 'C', section 'news', subsection '' and title
     * 'Storm' give 'C:news:Storm', because null and blank parts are removed before joining.
     */
    private fun sendPage(page: PageView, vararg nameParts: String?) {
        // The common fields are filled first so that the context map copied below already contains
        // them.
        fillCommon(page)
        val callSign = ManifestUtils.getInstance().manifest?.omniture?.stationCallSign
        val name = (listOf(callSign) + nameParts.toList())
            .filterNot { it.isNullOrBlank() }
            .joinToString(":")
        // The map is copied, so the library never holds the page's own map.
        Analytics.trackState(name, HashMap<String, Any?>(page.contextData))
    }

    /**
     * Plain actions get no common fields; only page views and the gallery action go through
     * fillCommon.
     */
    private fun send(action: Action) {
        Analytics.trackAction(action.action, HashMap<String, Any?>(action.contextData))
    }

    // endregion
}
