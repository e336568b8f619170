/*
 * Turns timestamps and durations into display text in two ways. TWC local timestamps are parsed
 * and formatted in UTC, so the location's own wall-clock time comes out unchanged. Epoch times are
 * shown in the device zone. formatTime renders player durations given in milliseconds.
 */
package com.cylara.news.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date and time formatting shared by the weather, video and TV schedule screens.
 */
object DateTimeUtils {

    /**
     * TV schedule times, e.g. "2021-02-17T7:05Z"; always UTC.
     */
    val TV_SCHEDULE_DATE_FORMATTER: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'H:mm'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Wall-clock part of a TWC local timestamp such as "2021-02-17T06:42:10-0500".
     */
    private const val LOCAL_TIMESTAMP_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * Formats the wall-clock time of a TWC local timestamp with the given pattern, keeping the
     * location's own time (the offset is ignored, not converted to the device zone). An empty
     * or unparsable value gives "".
     */
    fun getFormattedTime(localTimestamp: String?, format: String): String {
        // Null, empty or unparsable input returns "" before any formatter is built.
        val date = parseLocal(localTimestamp) ?: return ""
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        // UTC matches the zone parseLocal used, so no shift happens: a value ending in
        // T06:42:10-0500, formatted with "h:mm a", gives 6:42 AM.
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(date)
    }

    /**
     * Formats an epoch time in milliseconds in the device time zone.
     */
    fun getTime(timeInMillis: Long, format: String): String {
        // SimpleDateFormat uses the default time zone when none is set, so the same instant shows
        // different clock times on devices in different zones.
        return SimpleDateFormat(format, Locale.getDefault()).format(Date(timeInMillis))
    }

    /**
     * Formats the current time in the device time zone.
     */
    fun getCurrentTime(format: String): String {
        return getTime(System.currentTimeMillis(), format)
    }

    /**
     * Formats a duration as "m:ss", or "h:mm:ss" from one hour on; negative durations count as 0.
     */
    fun formatTime(durationInMillis: Long): String {
        // Example: 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "1:02:05"; 65000 ms
        // gives "1:05"; any negative value gives "0:00".
        val total = TimeUnit.MILLISECONDS.toSeconds(maxOf(durationInMillis, 0L))
        val hours = total / 3600
        val minutes = (total % 3600) / 60
        val seconds = total % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }

    /**
     * The date of a TWC local timestamp as month name and day, e.g. "February 17"; "" when the
     * value cannot be read.
     */
    fun getForecastDateString(localTimestamp: String?): String {
        // Uses the same UTC handling as getFormattedTime, so the day shown is the location's own
        // day even when the device is in another zone.
        return getFormattedTime(localTimestamp, "MMMM d")
    }

    private fun parseLocal(localTimestamp: String?): Date? {
        if (localTimestamp.isNullOrEmpty()) return null
        val parser = SimpleDateFormat(LOCAL_TIMESTAMP_PATTERN, Locale.US)
        parser.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            // take(19) keeps exactly the date and time fields and drops any offset behind them; a
            // shorter value is parsed whole and throws, which gives null, when fields are missing.
            parser.parse(localTimestamp.take(19))
        } catch (e: ParseException) {
            null
        }
    }
}
