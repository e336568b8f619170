/*
 * Plain mutable holder with two nullable strings and no behaviour.
 */
package com.cylara.news.other

/**
 * Title and subtitle of one TWC alert row of the alert settings, filled from the
 * twc_alert_settings_titles / _subtitles string arrays.
 */
class TwcAlertsViewModel {
    var title: String? = null
    var subtitle: String? = null
}
