/*
 * A stateless singleton that any dialog can share. It only dismisses the dialog it receives.
 */
package com.cylara.news.newnav.home

import android.content.DialogInterface

/**
 * Back or an outside touch on the weather alert dialog: the dialog goes away and the tab stays.
 */
internal object WeatherAlertCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
