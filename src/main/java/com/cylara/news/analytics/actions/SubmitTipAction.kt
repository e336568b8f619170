package com.cylara.news.analytics.actions

/**
 * Analytics names for the submit-tip module and its tap actions, sent as literal strings.
 */
object SubmitTipAction {

    /** Submit a Tip Module  */
    const val MODULE_INVESTIGATION_SUBMIT_TIP = "investigations submit tip"

    /** Submit a Tip Module Actions  */
    const val TAP_HEADER = "submit tip tap"
    const val TAP_PHONE = "submit tip phone tap"
    const val TAP_EMAIL = "submit tip email tap"
}
