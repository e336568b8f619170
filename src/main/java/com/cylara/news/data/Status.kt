/*
 * Marks whether a Resource loaded successfully, failed, or is still loading.
 */
package com.cylara.news.data

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
