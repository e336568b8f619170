/*
 * Asks the user to confirm before opening an ad. It reuses the rate-app dialog layout with
 * different text. newInstance stores a DaiData in the fragment arguments, onCreate reads it back,
 * and onCreateDialog builds the dialog. Confirming dismisses the dialog and passes both URLs to
 * Launcher, while cancelling only dismisses it.
 */
package com.cylara.news.tve.dai

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cylara.news.R
import com.cylara.news.other.Launcher

class ViewAdvertisementDialog : DialogFragment(), View.OnClickListener {
    private lateinit var daiData: DaiData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without newInstance has no arguments, so the !! throws here.
        daiData = arguments?.getParcelable(ARGS_DAI_DATA)!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.rate_app_dialog, null)
        (view.findViewById(R.id.description) as TextView).setText(R.string.view_advertisement)

        // activity is null when the fragment is not attached, and the !! then throws.
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // The back button cancels the dialog, but taps outside it do not.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)

        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        val surButton = dialog.findViewById<TextView>(R.id.sure_button)
        surButton.text = getString(R.string.ok_text)
        surButton.setOnClickListener(this)

        val noThanksButton = dialog.findViewById<TextView>(R.id.no_thanks_button)
        noThanksButton.setText(R.string.cancel_string)
        noThanksButton.setOnClickListener(this)

        return dialog
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.sure_button -> {
                dialog?.dismiss()
                val advertisementUrl: String? = daiData.adUrl
                Launcher.launchBrowserActivityForDAI(this, advertisementUrl, daiData.adTrackingUrl)
            }
            R.id.no_thanks_button -> dialog?.dismiss()
        }
    }

    companion object {
        private const val ARGS_DAI_DATA = "dai_data"

        @JvmStatic
        fun newInstance(daiData: DaiData): ViewAdvertisementDialog {
            val fragment = ViewAdvertisementDialog()
            val bundle = Bundle()
            // Arguments are restored when the fragment is re-created, so the data survives the
            // re-creation.
            bundle.putParcelable(ARGS_DAI_DATA, daiData)
            fragment.arguments = bundle
            return fragment
        }
    }
}
