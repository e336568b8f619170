/*
 * Mutable holder for what a URL resolved to: a Type tag plus an optional section, sub-section and
 * section URL, exposed as plain fields through @JvmField.
 */
package com.cylara.news.deeplink

import com.cylara.news.model.NavigationMenu

class UrlFilterResult {
    enum class Type {
        SECTION,
        SUB_SECTION,
        REMOTE_SECTION,
        TVE_LIVE,
        WEATHER_HOME,
        INAPP_GALLERY,
        INAPP_VIDEO,
        INAPP_SETTINGS,
        INAPP_UGC,
        INAPP_PROMOTION,
        INAPP_FEATURE,
        INAPP_WEATHER,
        UNKNOWN
    }

    @JvmField
    var section: NavigationMenu? = null
    @JvmField
    var subSection: NavigationMenu? = null
    @JvmField
    var sectionUrl: String? = null
    @JvmField
    var resultType:Type = Type.UNKNOWN
}
