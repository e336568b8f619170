/*
 * Two toggles: show or hide a back button, and disable a drawer.
 */
package com.cylara.news.home

interface HomeActivityCallback {
    fun showBackButton(show: Boolean)
    fun disableDrawer(disable: Boolean)
}
