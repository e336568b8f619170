/*
 * A stateless singleton. The which index is ignored, so any button using it just dismisses the
 * dialog.
 */
package com.cylara.news.newnav.home

import android.content.DialogInterface

/**
 * Cancel button of the weather alert dialog on the news tab: only closes the dialog.
 */
internal object WeatherAlertNegativeListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
