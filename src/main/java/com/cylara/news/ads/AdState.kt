/*
 * Enumerates four ad states: none, loading, success or failed.
 */
package com.cylara.news.ads

enum class AdState {
    NONE, LOADING, SUCCESS, FAILED
}
