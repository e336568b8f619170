/*
 * Builds the request for a one-day TV schedule of the selected station and finds the program
 * airing now. The call sign is held both in AppSettings and in callSignLiveData. setCallSign keeps
 * the two in step, and the init block seeds both from the stored value. refreshTvSchedules reads
 * the current call sign and maps it to a station id through the companion table. It then adds a
 * UTC window from now to one day ahead and passes the URL to LiveTvRepository.
 */
package com.cylara.news.tve.schedule

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cylara.news.data.Resource
import com.cylara.news.data.repository.LiveTvRepository
import com.cylara.news.extensions.toNonNull
import com.cylara.news.model.tve.TvSchedule
import com.cylara.news.other.UrlHelper
import com.cylara.news.settings.AppSettings
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.viewmodel.NbcAndroidViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class TveScheduleViewModel(application: Application) : NbcAndroidViewModel(application) {

    /**
     * H gives the hour without zero padding, so 9:05 UTC formats as T9:05Z, and the literal Z is
     * only correct because init sets this formatter to UTC.
     */
    private var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'H:mm'Z'", Locale.getDefault())
    private val appSettings: AppSettings = AppSettings(application)
    private val manifest = ManifestUtils.getInstance().manifest

    val callSignLiveData: MutableLiveData<String?> = MutableLiveData()
    var showFullSchedule : Boolean = false

    init {
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        setCallSign(appSettings.tveCallSign)
    }

    private fun getFromTime(): String {
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        return dateFormat.format(c.time)
    }

    private fun getToTime(): String {
        val c = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Schedule window ends one day from now.
        c.add(Calendar.DATE, 1)
        return dateFormat.format(c.time)
    }

    /**
     * The call sign is read at call time, so the URL follows the latest setCallSign, and a missing
     * manifest throws here.
     */
    private fun getGraceNoteApiUrl(): String {
        val graceNoteStationId = getGraceNoteStationId(callSignLiveData.value)
        return UrlHelper.addParams(manifest!!.tve.getGraceNoteApi(), graceNoteStationId, getFromTime(), getToTime())
    }

    fun refreshTvSchedules(): LiveData<Resource<Array<TvSchedule>>> {
        return LiveTvRepository.getTvSchedules(getGraceNoteApiUrl())
    }

    /**
     * The value is always persisted, but the LiveData is only assigned when it differs, so
     * observers are not notified again for a repeated call sign; assigning value must happen on
     * the main thread.
     */
    fun setCallSign(callSign: String?) {
        appSettings.tveCallSign = callSign
        if (callSignLiveData.value != callSign) {
            callSignLiveData.value = callSign
        }
    }

    /**
     * Returns the first entry, in array order, whose start and end strictly enclose the current
     * time: with start 1000 and end 2000, a current time of exactly 1000 or 2000 matches nothing.
     * An empty array or no match gives null. A null start date throws, and so does a null end date
     * once the start check passes.
     */
    fun getCurrentProgram(tvSchedules: Array<TvSchedule>): TvSchedule? {
        val currentTimeMillis = System.currentTimeMillis()
        for (tvSchedule in tvSchedules) {
            if(currentTimeMillis > tvSchedule.startDate!!.time &&
                    currentTimeMillis < tvSchedule.endDate!!.time) {
                return tvSchedule
            }
        }
        return null
    }

    fun isLiveTvEnabled() : Boolean{
        return manifest.tve.isTVLiveEnable;
    }

    companion object {
        /**
         * Keys are upper-case call signs, and several call signs share one station id.
         */
        private val GRACE_NOTE_STATION_IDS: HashMap<String, String> = HashMap()

        init {
            GRACE_NOTE_STATION_IDS["LML"] = "20459"
            GRACE_NOTE_STATION_IDS["COZI"] = "78851"
            GRACE_NOTE_STATION_IDS["KNTV"] = "21785"
            GRACE_NOTE_STATION_IDS["WBTS"] = "91446"
            GRACE_NOTE_STATION_IDS["WMAQ"] = "20452"
            GRACE_NOTE_STATION_IDS["WVIT"] = "21217"
            GRACE_NOTE_STATION_IDS["KXAS"] = "19627"
            GRACE_NOTE_STATION_IDS["KNBC"] = "19568"
            GRACE_NOTE_STATION_IDS["WTVJ"] = "21219"
            GRACE_NOTE_STATION_IDS["WNBC"] = "20459"
            GRACE_NOTE_STATION_IDS["WCAU"] = "19613"
            GRACE_NOTE_STATION_IDS["KNSD"] = "21213"
            GRACE_NOTE_STATION_IDS["WRC"] = "19578"
            GRACE_NOTE_STATION_IDS["NECN"] = "66278"
            GRACE_NOTE_STATION_IDS["KUAN"] = "107246"
            GRACE_NOTE_STATION_IDS["ONSD"] = "107246"
            GRACE_NOTE_STATION_IDS["WTMO"] = "78613"
            GRACE_NOTE_STATION_IDS["KXTX"] = "20773"
            GRACE_NOTE_STATION_IDS["KTLM"] = "35771"
            GRACE_NOTE_STATION_IDS["WZDC"] = "76363"
            GRACE_NOTE_STATION_IDS["WNJU"] = "54437"
            GRACE_NOTE_STATION_IDS["KSTS"] = "30460"
            GRACE_NOTE_STATION_IDS["KTDO"] = "42935"
            GRACE_NOTE_STATION_IDS["WRMD"] = "11247"
            GRACE_NOTE_STATION_IDS["WSCV"] = "79548"
            GRACE_NOTE_STATION_IDS["KVEA"] = "42678"
            GRACE_NOTE_STATION_IDS["KVDA"] = "35150"
            GRACE_NOTE_STATION_IDS["WWSI"] = "32578"
            GRACE_NOTE_STATION_IDS["KTAZ"] = "63057"
            GRACE_NOTE_STATION_IDS["WNEU"] = "34012"
            GRACE_NOTE_STATION_IDS["WSNS"] = "24521"
            GRACE_NOTE_STATION_IDS["KDEN"] = "54424"
            GRACE_NOTE_STATION_IDS["KTMD"] = "35517"
            GRACE_NOTE_STATION_IDS["KBLR"] = "42854"
            GRACE_NOTE_STATION_IDS["WKAQ"] = "43328"
            GRACE_NOTE_STATION_IDS["KCSO"] = "73759"
            GRACE_NOTE_STATION_IDS["KULX"] = "26805"
            GRACE_NOTE_STATION_IDS["KNSO"] = "61403"
        }

        /**
         * Upper-cases with the default locale before lookup, so mixed-case call signs match; a
         * null or unlisted key gives a null lookup that toNonNull converts.
         */
        fun getGraceNoteStationId(callSignsKey: String?): String {
            return GRACE_NOTE_STATION_IDS.get(callSignsKey?.toUpperCase(Locale.getDefault())).toNonNull()
        }
    }
}
