/*
 * Holds a request type plus five alert flags, all false until a caller sets them.
 */
package com.cylara.news.twcalerts

class AlertSetting(val requestType: RequestType) {
    var hasPrecipitation = false
    var hasPrecipTime = false
    var hasPrecipDistance = false
    var hasLightning = false
    var hasNws = false
}
