package com.cylara.news.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.cylara.news.R

/**
 * A plain notice that TWC alerts are not supported, closed with a single OK button.
 */
class TwcAlertsUnsupportedDialog : DialogFragment(), DialogInterface.OnClickListener {
    /**
     * @param savedInstanceState The last saved instance state of the Fragment,
     * or null if this is a freshly created Fragment.
     *
     * @return Return a new Dialog instance to be displayed by the Fragment.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity when the dialog is built.
        return AlertDialog.Builder(activity!!)
                .setTitle(R.string.app_name)
                .setMessage(R.string.twc_alert_not_supported)
                .setNeutralButton(R.string.ok_text, this)
                .create()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the neutral OK button dismisses the dialog; any other button value is ignored.
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            dialog.dismiss()
        }
    }
}
