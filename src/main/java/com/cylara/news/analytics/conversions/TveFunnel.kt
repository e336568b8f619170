/*
 * Builds the shared set of fields that every TVE funnel metric carries, writing them through the
 * inherited put while the object is constructed. The init block picks a brand and a pass network
 * from the app checks. It then records the title, the fixed platform, hub and app labels, and the
 * current date and time. Subclass constructors and init blocks run after this one, so their own
 * keys are added on top of these base fields.
 */
package com.cylara.news.analytics.conversions

import com.cylara.news.NbcNews
import com.cylara.news.analytics.AnalyticsMetric
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Base for TVE funnel tracking metrics.
 *
 * - Parameter contentTitle: only recorded when it is neither null nor empty.
 */

@Suppress("LeakingThis")
abstract class TveFunnel(contentTitle: String?) : AnalyticsMetric() {
    companion object {
        private const val TITLE = "tve.title"
        private const val PLATFORM = "tve.platform"
        private const val NETWORK = "tve.network"
        private const val CONTENT_HUB = "tve.contenthub"
        private const val APP = "tve.app"
        private const val PASS_NETWORK = "tve.passnetwork"
        private const val DATE = "tve.date"
        private const val HOUR = "tve.hour"
        private const val MINUTE = "tve.minute"
        private const val DAY = "tve.day"
    }

    init {
        val brand: String
        val network: String
        // The first matching check wins and the rest fall to the default branch. Only the first
        // branch gives the two values different text: the network key gets the longer local label,
        // and the pass network key gets the short name.
        when {
            NbcNews.isTelemundo() -> {
                network = "Telemundo"
                brand = "Telemundo – Local O&O"
            }
            NbcNews.isNecn() -> {
                brand = "NECN"
                network = brand
            }
            else -> {
                brand = "NBC"
                network = brand
            }
        }

        // A null or empty title leaves the title key unset; the action subclass always passes null
        // here.
        setTitle(contentTitle)
        setPlatform("Mobile App")
        setNetwork(brand)
        setContentHub("Adobe Pass")
        setApp("Local O & O")
        setPassNetwork(network)
        // The time is read once and reused, so date, hour, minute and day all describe the same
        // instant, even when a minute boundary passes during formatting.
        setUpDateTime(System.currentTimeMillis())
    }

    /**
     * Only null and empty are skipped, so a title made of spaces is still recorded.
     */
    fun setTitle(contentTitle: String?) {
        if (!contentTitle.isNullOrEmpty()) {
            put(TITLE, contentTitle)
        }
    }

    @Suppress("unused")
    fun setPlatform(platform: String) {
        put(PLATFORM, platform)
    }

    @Suppress("unused")
    fun setNetwork(network: String) {
        put(NETWORK, network)
    }

    @Suppress("unused")
    fun setContentHub(contentHub: String) {
        put(CONTENT_HUB, contentHub)
    }

    @Suppress("unused")
    fun setApp(app: String) {
        put(APP, app)
    }

    @Suppress("unused")
    fun setPassNetwork(passNetwork: String) {
        put(PASS_NETWORK, passNetwork)
    }

    @Suppress("unused")
    fun setDate(date: String) {
        put(DATE, date)
    }

    @Suppress("unused")
    fun setHour(hour: String) {
        put(HOUR, hour)
    }

    @Suppress("unused")
    fun setMinute(minute: String) {
        put(MINUTE, minute)
    }

    @Suppress("unused")
    fun setDay(day: String) {
        put(DAY, day)
    }

    /**
     * The formatters use the device's default time zone because none is set on them. For 14:37 on
     * a Tuesday, hour is 14:00, minute is 14:37 and day is tuesday.
     */
    private fun setUpDateTime(timeInMillis: Long) {
        var dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        setDate(dateFormat.format(timeInMillis))

        // The 00 is literal text, so the hour is truncated on a 24-hour clock: 09:05 gives 09:00.
        dateFormat = SimpleDateFormat("HH:00", Locale.US)
        setHour(dateFormat.format(timeInMillis))

        dateFormat = SimpleDateFormat("HH:mm", Locale.US)
        setMinute(dateFormat.format(timeInMillis))

        dateFormat = SimpleDateFormat("EEEE", Locale.US)
        // The day name comes out in US English, then is lowercased with the default locale.
        setDay(dateFormat.format(timeInMillis).lowercase(Locale.getDefault()))
    }
}
