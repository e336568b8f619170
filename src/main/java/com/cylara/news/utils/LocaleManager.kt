/*
 * Pins the app language to Spanish or English, region US, based on the flavour check in NbcNews
 * and regardless of the device setting. It does this by changing both the JVM default locale and
 * the resource configuration. The returned context is the one attachBaseContext should pass on.
 */
package com.cylara.news.utils

import android.content.Context
import android.content.res.Configuration
import com.cylara.news.NbcNews
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Forces the app language (Spanish for the Telemundo flavours, English otherwise, both with
 * region US) whatever the device language is.
 */
object LocaleManager {

    /**
     * Makes the app locale the default, updates the given context's resources to it and returns
     * a context configured with it (for attachBaseContext).
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun updateLocale(context: Context): Context {
        val locale = Locale(if (NbcNews.isTelemundo()) "es" else "en", "US")
        // This process-wide default also drives Locale.getDefault() formatting, such as
        // DateTimeUtils and the sponsored label.
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        // Changes the passed context's resources in place, while createConfigurationContext
        // returns a new context, so the old and the new context agree.
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context.createConfigurationContext(configuration)
    }
}
