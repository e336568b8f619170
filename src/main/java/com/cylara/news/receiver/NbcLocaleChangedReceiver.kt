/*
 * Applies the app's locale again through LocaleManager when the system locale changes; a null
 * intent or action is ignored.
 */
package com.cylara.news.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.cylara.news.utils.LocaleManager

class NbcLocaleChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action?.equals(Intent.ACTION_LOCALE_CHANGED, true) == true)
            LocaleManager.updateLocale(context)
    }
}
