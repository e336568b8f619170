/*
 * Lists the error states of the live TV screen, each carrying string resources for its message and
 * button label plus a drawable icon. TveErrorViewModel reads these to render the error view and to
 * pick the button's action.
 */
package com.cylara.news.tve

import com.cylara.news.R

enum class TveErrorMessage(val message: Int, val buttonText: Int, val icon: Int) {
    LOCATION_PERMISSION(R.string.tve_location_permission_error_msg, R.string.allow_location_access, R.drawable.ic_tve_location),
    LOCATION_DISABLED(R.string.tve_location_access_error_msg, R.string.enable_text, R.drawable.ic_tve_location),
    LOG_IN(R.string.tve_login_error_msg, R.string.login, R.drawable.ic_tve_login),
    /**
     * CONFIG_ERROR and ERROR share every resource and differ only in the value onRetry receives.
     */
    CONFIG_ERROR(R.string.tve_generic_error_msg, R.string.retry, R.drawable.ic_tve_error),
    ERROR(R.string.tve_generic_error_msg, R.string.retry, R.drawable.ic_tve_error),

    // Shown once the unauthenticated live stream is over
    LOCATION_PERMISSION_AFTER_LIVE_STREAM(R.string.tve_to_lcb_location_permission_error_msg, R.string.allow_location_access, R.drawable.ic_tve_location),
    LOG_IN_AFTER_LIVE_STREAM(R.string.tve_login_message_after_unauthenticated_stream_over, R.string.login, R.drawable.ic_tve_login)
}
