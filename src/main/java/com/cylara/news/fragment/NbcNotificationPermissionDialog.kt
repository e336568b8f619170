/*
 * Shows a two-button alert whose title and message come from the TITLE and MESSAGE arguments, each
 * passed through toNonNull with a string resource. The positive button closes the dialog and opens
 * the settings screen through Launcher. The negative button only closes it, and neither button
 * reports anything back to the caller.
 */
package com.cylara.news.fragment

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.cylara.news.R
import com.cylara.news.extensions.toNonNull
import com.cylara.news.other.Launcher

class NbcNotificationPermissionDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // With no arguments set, both values are null before toNonNull is applied.
        val title = arguments?.getString(TITLE)
        val message = arguments?.getString(MESSAGE)
       val dialog =  AlertDialog.Builder(activity!!).setTitle(title.toNonNull(getString(R.string.manage_location_notification_title)))
               .setMessage(message.toNonNull(getString(R.string.manage_location_notification_message)))
                .setPositiveButton(getString(R.string.settings)) { dialog, _ ->
                        dialog.dismiss()
                    Launcher.launchSettingsScreen(activity)
                }.setNegativeButton(getString(R.string.manage_location_notification_negative)){ dialog, _ ->
                    dialog.dismiss()
                }.create()
        return dialog
    }
    companion object {
        const val TITLE = "title"
        const val MESSAGE = "Message"
    }
}
