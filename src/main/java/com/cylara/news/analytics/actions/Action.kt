package com.cylara.news.analytics.actions

import com.cylara.news.analytics.Actionable
import com.cylara.news.analytics.AnalyticsMetric

/**
 * Tracking action whose name and module are stored under fixed keys at construction.
 */
open class Action(name: String, module: String) : AnalyticsMetric(), Actionable {

    private fun setName(name: String) {
        this@Action.put(NAME, name)
    }

    private fun setModule(module: String) {
        this@Action.put(MODULE, module)
    }

    fun setAppId(appId: String) {
        this@Action.put(APP_ID, appId)
    }

    companion object {
        private const val NAME = "nbcuots.actionname"
        private const val MODULE = "nbcuots.actionmodule"
        private const val APP_ID = "nbcuots.appId"
    }

    /**
     * Name is set here, so the cast in action below always finds a String.
     */
    init {
        setName(name)
        setModule(module)
    }

    override val action: String
        get() = this@Action[NAME] as String
}
