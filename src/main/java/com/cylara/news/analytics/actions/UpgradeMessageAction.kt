package com.cylara.news.analytics.actions

/**
 * Module and action names for the upgrade message.
 */
object UpgradeMessageAction {

    /** Upgrade Message Module  */
    const val MODULE_UPGRADE = "upgrade"
    /** Upgrade Message Module Actions  */
    const val UPGRADE_MSG_BUTTON = "upgrade msg button"
}
