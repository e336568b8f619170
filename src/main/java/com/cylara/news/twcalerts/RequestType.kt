/*
 * Names the request kinds; unregistering acts only on the last two after success.
 */
package com.cylara.news.twcalerts

enum class RequestType {
    DEFAULT,
    ONE_TIME_UNSUBSCRIBE,
    PRECIP_TYPE_CHANGE
}
