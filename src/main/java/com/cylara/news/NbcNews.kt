/*
 * Sets up, once per process, everything the screens rely on. onCreate first publishes the instance
 * and records the visit. It then applies the saved language and starts image loading, the
 * database, analytics, Firebase with remote config, the notification channel and push, in that
 * order. Last, it asks for the advertising id in the background. The companion's flavour checks
 * read the application id fixed at build time, so their answers never change while the app runs.
 */
package com.cylara.news

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.adobe.mobile.Config
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.other.AppConstants
import com.cylara.news.other.NBCRemoteConfig
import com.cylara.news.other.UATagsManager
import com.cylara.news.receiver.NbcMessageReceiver
import com.cylara.news.utils.LocaleManager
import com.cylara.news.utils.SharedPreferences
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.firebase.FirebaseApp
import com.urbanairship.UAirship

/**
 * The application: sets up, once per process, everything the screens later use without setting
 * it up themselves (preferences, app language, image loading, database, analytics context,
 * remote config, the notification channel, push and its alert tags).
 */
open class NbcNews : Application() {

    companion object {
        /**
         * The running application, set first thing in onCreate.
         */
        lateinit var nbcNews: NbcNews
            /**
             * Only onCreate assigns it, so reading it before the application is created throws
             * UninitializedPropertyAccessException.
             */
            private set

        /**
         * True for the Telemundo flavours (application id containing "telemundo").
         */
        @get:JvmName("isTelemundoFlag")
        val isTelemundo: Boolean
            get() = isTelemundo()

        /**
         * This is a plain substring test on the whole id, so any id with that text in it counts.
         */
        fun isTelemundo(): Boolean = BuildConfig.APPLICATION_ID.contains("telemundo")

        /**
         * True for the NECN flavour (application id containing "necn").
         */
        fun isNecn(): Boolean = BuildConfig.APPLICATION_ID.contains("necn")
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, so code started further down can already reach the application
        // through the companion.
        nbcNews = this

        SharedPreferences.init(this)
        // A new session: it counts as a visit toward the enjoy popup, which may show again once in it.
        SharedPreferences.getInstance().apply {
            // The counter goes up once per process start: a first launch reads the default 0 and
            // stores 1, and the next launch stores 2.
            put(AppConstants.APP_VISIT_COUNT, getInt(AppConstants.APP_VISIT_COUNT, 0) + 1)
            put(AppConstants.ENJOY_APP_DIALOG, false)
        }
        LocaleManager.updateLocale(this)

        // Java image decoding and a Java-memory pool only, so images also load where Fresco's native libraries are absent.
        val imagePipelineConfig = ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
        imagePipelineConfig.experiment().setNativeCodeDisabled(true)
        Fresco.initialize(this, imagePipelineConfig.build(), null, false)

        // Called only for its side effect of creating the database early. The returned instance is
        // not kept.
        NbcRoomDatabase.getInstance()

        // Gives the analytics library the application context before any screen reports to it.
        Config.setContext(this)
        // Firebase's own start-up provider does this first where it runs; a second call returns the same app.
        FirebaseApp.initializeApp(this)
        // Runs after initializeApp because remote config needs a Firebase app to exist.
        NBCRemoteConfig.setFirebaseRemoteConfig()

        createNotificationChannel()

        // takeOff must come before any UAirship.shared() call below, which needs a started
        // instance.
        UAirship.takeOff(this)
        // A single receiver object fills three roles: push listener, notification listener and
        // channel listener.
        val messageReceiver = NbcMessageReceiver(this)
        UAirship.shared().pushManager.addPushListener(messageReceiver)
        UAirship.shared().pushManager.setNotificationListener(messageReceiver)
        UAirship.shared().channel.addChannelListener(messageReceiver)
        // Runs after the listeners are added and takeOff has run, so the tag manager sees a
        // started push client.
        UATagsManager.getInstance().initializeCustomTags()

        GoogleAdIdTask(this) { advertId ->
            if (!advertId.isNullOrEmpty()) {
                SharedPreferences.getInstance().put(AppConstants.AAID, advertId)
            }
        }.execute()
    }

    /**
     * The one channel, with the package name as id, that the ongoing weather, TWC alert and
     * location notifications are posted to.
     */
    private fun createNotificationChannel() {
        // Notification channels exist only from API 26. Below that level nothing is created, and
        // notifications are posted without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(packageName, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id already exists keeps the existing channel, so calling
            // this on every start creates nothing new.
            notificationManager.createNotificationChannel(channel)
        }
    }
}
