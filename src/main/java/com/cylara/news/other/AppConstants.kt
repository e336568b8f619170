/*
 * Holds only compile-time constants that the app shares: string keys and action names, integer
 * request codes and ids, aspect ratios, a date-time pattern and a few numeric thresholds. Nothing
 * here runs or keeps mutable state, and the object only groups the values. Each is a const val, so
 * the compiler copies its value into every place that reads it. A changed value therefore takes
 * effect only in code that is compiled again against it.
 */
package com.cylara.news.other

object AppConstants {
    const val ONGOING_NOTIFICATION_ID = 328
    const val ONGOING_JOB_SERVICE_ID = 12
    const val NOTIFICATION_GROUP_ONGOING = "com.cylara.news.ONGOING_NOTIFICATION"
    const val IS_ONGOING = "isOngoing"
    const val BAY_AREA = "bayarea"
    const val MAP_TYPE = "MAP_TYPE"
    const val TWC_ONE_TIME_UNSUBSCRIBE = "TWC_ONE_TIME_UNSUBSCRIBE"
    const val TWC_NOTIFICATION_ACTION = "TWC_NOTIFICATION_ACTION"
    const val URBAN_NOTIFICATION_ACTION = "URBAN_NOTIFICATION_ACTION"
    const val SELECTED_LAYER = "SELECTED_LAYER"
    const val REQUEST_CHECK_SETTINGS = 1212
    const val LOCATION_ADD = "LOCATION_ADD"
    const val LOCATION_REMOVE = "LOCATION_REMOVE"
    const val LOCATION_UPDATE = "LOCATION_UPDATE"
    const val LOCATION_CHANGE = "LOCATION_CHANGE"
    const val LOCATION_SELECT = "LOCATION_SELECT"
    const val GO_TO_WEATHER = "GO_TO_WEATHER"
    const val IS_LOCATION_CHANGED = "IS_LOCATION_CHANGED"
    const val WEATHER_HOME_IN_APP = "WEATHER_HOME_IN_APP"
    const val WEATHER_HOME_PUSH = "WEATHER_HOME_PUSH"
    const val SELECTED_HOME_PAGE = "selected_home_page"
    const val IS_SMART_RADAR_ENABLE = "IS_SMART_RADAR_ENABLE"
    const val REQUEST_LOCATION_SETTINGS = 8340
    const val LOCATION_PERMISSION_REQUEST_DELAY = "LOCATION_PERMISSION_REQUEST_DELAY"
    /*******************************Analytics********************************/
    const val AAID = "AAID"
    const val NAVIGATION_MENU = "navigation_response"
    const val APP_VISIT_COUNT = "app_visit_count"
    const val ENJOY_APP_DIALOG = "enjoy_app_dialog"
    const val USER_OPINION_STATE = "USER_OPINION_STATE"
    /*******************************AD********************************/
    const val AD_TRACKING_URL = "ad_tracking_url"

    const val HOME_TOP_STORIES = 1
    const val HOME_WEATHER = 24
    const val HOME_INVESTIGATION = 22

    /********************************************Visitor Count************************************/
    const val VISITOR_COUNT = "visitorCount"


    const val NAVIGATION_ID = "navigationID"
    /**
     * 1.78 is 16/9 rounded to two places. MOBILE_ASPECT_RATIO_LCB_TO_TVE below carries 16/9 to
     * full double precision, so the two differ by about 0.0022.
     */
    const val MOBILE_ASPECT_RATIO = 1.78
    const val ARTICLE_LEAD_IMAGE_ASPECT_RATIO = 1.75
    const val WEATHER_VIDEO_ASPECT_RATIO = 1.82
    const val ANIMATION_DURATION = 450
    const val URL = "url"
    const val HTTP = "http"
    const val MOBILE_ASPECT_RATIO_LCB_TO_TVE = 1.7777777777777777

    /*******************************Push Notification********************************/
    const val PUSH_NOTIFICATION_CONTENT = "push_notification_content"
    const val EXTERNAL_WEB_CONTENT = "external_web_content"
    const val ALERT_MESSAGE = "ALERT_MESSAGE"
    /**
     * This is a string, not Kotlin null. A reference that holds null never equals it, so a check
     * against it matches only the literal text *null.
     */
    const val NULL = "*null"
    const val ARTICLE_KEY = "article_key_"
    const val LCB_ARTICLE = "LCB_ARTICLE"
    const val TVE_WATCH_LIVE_TV_NOW = "TVE_WATCH_LIVE_TV_NOW"
    /******************************* NIELSEN********************************/
    const val NIELSEN_TEST_KEY = "NIELSEN_TEST_KEY"
    const val IS_DAI_DATA = "is_dai_data"

    const val SETTINGS_TITLE = "Settings"
    /******************************** Local Notifications********************************/
    const val SCROLL_TO_DAY_FORECAST = "SCROLL_TO_DAY_FORECAST"

    /**
     * In Java date-format pattern letters, h is the hour from 1 to 12 and a is the AM/PM marker. A
     * time of 15:00 therefore renders as 3 PM.
     */
    const val TIME_FORMAT = "h a"
    /******************************** Watch video tutorial********************************/
    const val VIDEO_TUTORIAL_SHOWN = "video_tutorial_shown"

    const val MINIMUM_SWIPE_DISTANCE = 120
    const val TEXT_MEDIUM = 100

}
