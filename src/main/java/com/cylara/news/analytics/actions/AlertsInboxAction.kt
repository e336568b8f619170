package com.cylara.news.analytics.actions

/**
 * Module and action labels for the alerts inbox.
 */
object AlertsInboxAction {
    // MODULE
    const val MODULE_ALERTS_INBOX: String = "alerts Inbox"

    // ACTIONS
    const val DELETE_SINGLE: String = "delete single"
    const val DELETE_ALL: String = "delete all"
}
