/*
 * Declares a one-method callback contract whose implementers return a Boolean result.
 */
package com.cylara.news.interfaces

interface AlertCheckedCallback {
    fun onAlertItemClicked():Boolean
}
