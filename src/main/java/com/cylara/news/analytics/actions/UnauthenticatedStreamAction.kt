/*
 * Names the unauthenticated stream module and its actions for the stream ending and for continuing
 * past that end.
 */
package com.cylara.news.analytics.actions

object UnauthenticatedStreamAction {

    const val MODULE_UNAUTHENTICATED_STREAM = "tve_unauthenticated_stream"
    const val UNAUTHENTICATED_STREAM_END = "tve_unauthenticated_stream_end"
    const val UNAUTHENTICATED_STREAM_CONTINUE = "tve_unauthenticated_stream_end_continue"
}
