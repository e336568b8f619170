package com.cylara.news.analytics.actions

/**
 * Labels for the feedback prompt; each action names its step before the colon.
 */
object FeedbackPopUpAction {
    // MODULE
    const val MODULE_APP_FEEDBACK: String = "app feedback"

    // ACTIONS
    const val ENJOY_YES: String = "enjoy: yes"
    const val ENJOY_NO: String = "enjoy: no"
    const val ENJOY_DISMISS: String = "enjoy: dismiss"

    const val RATE_YES: String = "rate: yes"
    const val RATE_NO: String = "rate: no"

    const val FEEDBACK_YES: String = "feedback: yes"
    const val FEEDBACK_NO: String = "feedback: no"
}
