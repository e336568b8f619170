/*
 * Calls DevSettings.init and Taboola.verifyIntegration(false) before the base application's
 * onCreate runs.
 */
package com.cylara.news

import com.cylara.news.settings.dev.DevSettings
import com.cyratra.android.Taboola

class NbcNewsDebug : NbcNews() {

    override fun onCreate() {
        DevSettings.init(this)
        Taboola.verifyIntegration(false)
        super.onCreate()
    }
}
