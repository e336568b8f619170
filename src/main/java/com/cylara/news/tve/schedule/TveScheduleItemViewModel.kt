/*
 * Formats one schedule entry for display: the start time, a short day label, the title and whether
 * to show a lock icon. setData must be called before any getter, because tvSchedule is lateinit.
 * Start times are parsed as UTC strings and then formatted in the default locale. The lock icon is
 * hidden for a selected provider and for titles that match strings from the manifest.
 */
package com.cylara.news.tve.schedule

import android.app.Application
import android.view.View

import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.model.tve.TvSchedule
import com.cylara.news.other.CPCHelper
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.viewmodel.NbcAndroidViewModel

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class TveScheduleItemViewModel(application: Application) : NbcAndroidViewModel(application) {

    private var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'H:mm'Z'", Locale.getDefault())
    private val scheduleTimeFormatter: SimpleDateFormat by lazy { SimpleDateFormat("h:mma", Locale.getDefault()) }
    private val scheduleDayFormatter: SimpleDateFormat by lazy { SimpleDateFormat("E MM/dd", Locale.getDefault()) }
    private var position: Int = 0

    private lateinit var tvSchedule: TvSchedule

    init {
        // Start times carry a literal Z, so they are parsed as UTC before being shown in local
        // time.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    fun setData(tvSchedule: TvSchedule, position: Int) {
        this.tvSchedule = tvSchedule
        this.position = position
    }

    fun getFormattedTime(): String {
        // Position 0 counts as the current program and shows the "on now" text in place of a clock
        // time.
        return if (position != 0) {
            val scheduleTime = dateFormat.parse(tvSchedule.startTime)
            scheduleTimeFormatter.format(scheduleTime)
        } else {
            getApplication<NbcNews>().getString(R.string.on_now)
        }
    }

    fun getTitle(): String? {
        return tvSchedule.program.title
    }

    fun getFormattedDate(): String {
        val scheduleDate = dateFormat.parse(tvSchedule.startTime)
        // Dots are stripped from the formatted day, as some locales abbreviate weekday names with
        // one.
        return scheduleDayFormatter.format(scheduleDate).replace(".", "")
    }

    /**
     * Returns GONE when a provider is selected, INVISIBLE when the title is empty, the list is
     * empty or the title contains a listed string (ignoring case), and VISIBLE otherwise.
     */
    fun getShowLockIcon(): Int {
        CPCHelper.getInstance().selectedMvpd?.let {
            return View.GONE
        }
        val title = getTitle() ?: ""

        val manifest = ManifestUtils.getInstance().manifest

        val strings = manifest.tve.tvScheduleNoLockStrings

        if (title.isEmpty() || strings.isEmpty()) { //Guard condition to avoid unexpected/undesired results
            return View.INVISIBLE
        }
        strings?.forEach {
            if (it.isNotEmpty() && title.contains(it, true)) {
                return View.INVISIBLE
            }
        }
        return View.VISIBLE
    }
}
