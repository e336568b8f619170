/*
 * Runs whenever the job scheduler fires. It takes the first selected location that LocationUtils
 * delivers and asks WeatherLookUpHelper for that location's weather. It then posts the ongoing
 * notification with the resulting city. The job stays open until one of the weather callbacks
 * calls jobFinished.
 */
package com.cylara.news.ongoingnotification

import android.app.job.JobParameters
import android.app.job.JobService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.cylara.news.data.room.model.weather.City
import com.cylara.news.data.room.model.weather.TwcLocation
import com.cylara.news.other.WeatherLookUpHelper
import com.cylara.news.utils.LocationUtils

/**
 * Periodic job 12 (scheduled by startOngoingNotification): looks up the weather of the selected
 * location and refreshes the ongoing weather notification with it.
 */
class OngoingNotificationJobService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        val selectedLocation: LiveData<TwcLocation> = LocationUtils.getInstance().selectedLocationLiveData
        // observeForever needs no lifecycle owner, which a service does not have. Because of that,
        // the observer has to remove itself, or LiveData keeps holding it.
        selectedLocation.observeForever(object : Observer<TwcLocation?> {
            override fun onChanged(location: TwcLocation?) {
                // One value is enough for one run
                selectedLocation.removeObserver(this)
                WeatherLookUpHelper().getWeatherReportForLocation(
                    applicationContext,
                    location,
                    object : WeatherLookUpHelper.OnWeatherUpdate {
                        override fun onWeatherUpdateSuccess(city: City?) {
                            // A null city posts nothing, but the run still ends without asking for
                            // a reschedule.
                            if (city != null) {
                                OngoingNotificationUtil.postOngoingNotification(applicationContext, city)
                            }
                            jobFinished(params, false)
                        }

                        override fun onWeatherUpdateFailure(url: String?, error: Throwable?) {
                            // Retried with the job's back-off
                            jobFinished(params, true)
                        }
                    })
            }
        })
        // The work finishes asynchronously through jobFinished
        return true
    }

    /**
     * Called when the system stops the job before jobFinished; returning true asks the scheduler
     * to reschedule it.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        // Run again at the next period or back-off
        return true
    }
}
