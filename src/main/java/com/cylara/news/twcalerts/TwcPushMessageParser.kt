/*
 * Turns a push payload Bundle into user-facing alert text. getPushAlertMessage reads the location
 * alias and swaps in the "your current location" text when the alias matches the current-location
 * string. It then picks a formatter by the numeric "typ" field. Most formatters look up a string
 * resource named by "locKey" and format it through a context forced to this build's locale. Any
 * missing field, unknown type or unknown resource yields null instead of a message.
 */
package com.cylara.news.twcalerts

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.cylara.news.BuildConfig
import com.cylara.news.R
import com.cylara.news.twcalerts.models.PushSetting
import java.util.Locale

object TwcPushMessageParser {
    /**
     * Reused on every call; getContextByLocale overwrites it from the current resources each time,
     * so nothing carries over between calls.
     */
    private val configuration = Configuration()

    // Spanish for Telemundo builds, English otherwise
    private val locale by lazy {
        val languageCode = if (BuildConfig.APPLICATION_ID.contains("telemundo")) "es" else "en"
        Locale(languageCode, "US")
    }

    /**
     * Returns null for a null Bundle, a missing locAlias, an empty or non-numeric typ, or a type
     * not matched below. For example, typ "abc" throws NumberFormatException, which is caught, so
     * the result is null.
     */
    fun getPushAlertMessage(context: Context, data: Bundle?): String? {
        var pushAlertMessage: String? = null
        val locationAlias = data?.getString("locAlias")
        if (data != null && locationAlias != null) {
            val currentLocation = context.getString(R.string.current_location)
            // The comparison ignores case, so an alias of "CURRENT LOCATION" matches a resource
            // text of "Current Location".
            val displayAlias = if (currentLocation.equals(locationAlias, ignoreCase = true)) {
                context.getString(R.string.your_current_location)
            } else {
                locationAlias
            }

            try {
                val type = data.getString("typ", null)
                if (!type.isNullOrEmpty()) {
                    when (type.toInt()) {
                        PushSetting.PRECIPITATION_TIME -> {
                            pushAlertMessage = parsePrecipitationTimeMessage(context, data)
                        }
                        PushSetting.PRECIPITATION_DISTANCE -> {
                            pushAlertMessage = parsePrecipitationDistanceMessage(context, data, displayAlias)
                        }
                        PushSetting.LIGHTNING -> {
                            // Lightning text comes from the app's default-locale resources, not
                            // the forced locale used by the other formatters.
                            pushAlertMessage = parseLighteningMessage(context, data, displayAlias)
                        }
                        PushSetting.NWS -> {
                            pushAlertMessage = parseNwsMessage(context, data, displayAlias)
                        }
                    }
                }
            } catch (e: NumberFormatException) {
            }
        }
        return pushAlertMessage
    }

    private fun parseLighteningMessage(context: Context, data: Bundle?, locationAlias: String): String? {
        val distance = data?.getString("dist", null)
        return if (distance.isNullOrEmpty()) {
            null
        } else context.getString(R.string.LG_D, distance, locationAlias)
    }

    private fun parsePrecipitationDistanceMessage(context: Context, data: Bundle?, locationAlias: String): String? {
        val localizedKey = data?.getString("locKey", null)
        val distance = data?.getString("radius", null)
        if (localizedKey.isNullOrEmpty() || distance.isNullOrEmpty()) {
            return null
        }

        val resources = context.resources
        val packageName = context.packageName
        // getIdentifier returns 0 when no string resource has that name, so an unknown key gives
        // null.
        val resId = resources.getIdentifier(localizedKey, "string", packageName)
        if (resId == 0) {
            return null
        }
        // Only the id lookup uses the original context; the text itself is read in the build's
        // locale, whatever the device language is.
        val localeContext = getContextByLocale(context)

        return localeContext.getString(resId, distance, locationAlias)
    }

    private fun parsePrecipitationTimeMessage(context: Context, data: Bundle?): String? {
        // This formatter reads the raw locAlias rather than the display alias, so the
        // current-location substitution does not apply here.
        val localizedKey = data?.get("locKey") as String?
        val locationAlias = data?.get("locAlias") as String?
        // "startMin" may arrive either as a String or as an Int
        val startMinValue = data?.get("startMin")
        // A string "15" becomes 15, while a non-numeric string throws NumberFormatException, which
        // getPushAlertMessage catches. A value that is neither String nor Int returns null.
        val startMin = if (startMinValue is String) {
            startMinValue.toString().toInt()
        } else {
            startMinValue as? Int ?: return null
        }
        if (localizedKey.isNullOrEmpty() || locationAlias.isNullOrEmpty()) {
            return null
        }

        val resources = context.resources
        val packageName = context.packageName
        val resId = resources.getIdentifier(localizedKey, "string", packageName)
        if (resId == 0) {
            return null
        }
        val localeContext = getContextByLocale(context)

        // Format arguments are the alias first and then the minutes, so the resource's
        // placeholders must follow that order.
        return localeContext.getString(resId, locationAlias, startMin)
    }

    private fun parseNwsMessage(context: Context, data: Bundle, locationAlias: String): String? {
        val localizedKey = data.getString("locKey", null)
        val endDate = data.getString("endDate", null)
        val endTime = data.getString("endTime", null)
        if (localizedKey.isNullOrEmpty() || endDate.isNullOrEmpty() || endTime.isNullOrEmpty()) {
            return null
        }

        val resources = context.resources
        val packageName = context.packageName
        val resId = resources.getIdentifier(localizedKey, "string", packageName)
        if (resId == 0) {
            return null
        }
        val localeContext = getContextByLocale(context)

        // The end date and time are passed through as received, without any parsing or
        // reformatting.
        return localeContext.getString(resId, locationAlias, endDate, endTime)
    }

    private fun getContextByLocale(context: Context): Context {
        val resources = context.resources
        // Copying the current configuration first means only the locale differs in the returned
        // context.
        configuration.setTo(resources.configuration)
        configuration.setLocale(locale)

        return context.createConfigurationContext(configuration)
    }
}
