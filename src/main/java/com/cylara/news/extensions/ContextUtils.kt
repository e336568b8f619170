package com.cylara.news.extensions

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.cylara.news.locationservice.LocationUpdateUtils
import com.cylara.news.locationservice.LocationUpdatesBroadcastReceiver
import com.cylara.news.ongoingnotification.OngoingNotificationJobService
import com.cylara.news.other.AppConstants
import com.cylara.news.settings.AppSettings

fun Context.startLocationService(){
    // Cleared first so the first update after a restart is not treated as a duplicate.
    LocationUpdatesBroadcastReceiver.setPreventDuplicate(false)
    // A null activity with false means no permission prompt can be shown from here.
    LocationUpdateUtils(this).requestLocationUpdates(null, false)
}

fun Context.stopLocationService(){
    LocationUpdateUtils(this).removeLocationUpdates()
}

/**
 * Extension function for [Context] to start ongoing notification job service if it
 * is enabled.
 * */
fun Context.startOngoingNotification(){
    // Nothing is scheduled while the ongoing notification is disabled in settings.
    val settings = AppSettings(this)
    if (settings.isOnGoingNotificationEnabled()) {
        val componentName = ComponentName(this, OngoingNotificationJobService::class.java)
        // job id 12, refresh interval is in minutes, back off 3 minutes
        val jobInfo = JobInfo.Builder(AppConstants.ONGOING_JOB_SERVICE_ID, componentName)
            .setPeriodic(settings.getOnGoingNotificationRefreshInterval() * 60 * 1000L)
            .setBackoffCriteria(180000L, JobInfo.BACKOFF_POLICY_LINEAR)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPersisted(true)
            .build()

        // Scheduling under the same id 12 replaces any job already pending with that id.
        val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.schedule(jobInfo)
    }
}

/**
 * Extension function for [Context] to stop ongoing notification job service if it's running already
 * */
fun Context.stopOngoingNotification(){
    val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    // Must match the job id 12 used when scheduling, or the periodic job keeps running.
    jobScheduler.cancel(AppConstants.ONGOING_JOB_SERVICE_ID)
    // Also clears the shown notification, id 328, so it does not linger after the job stops.
    NotificationManagerCompat.from(this).cancel(AppConstants.ONGOING_NOTIFICATION_ID)
}
