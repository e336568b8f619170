package com.cylara.news.feedback

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cylara.news.R
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.feedback.EnjoyDialogHelper.STATE_ANSWER_NONE
import com.cylara.news.feedback.EnjoyDialogHelper.STATE_FIRST_TIME
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences

/**
 * Enjoy app dialog
 *
 * Maintain a variable for app visits count
 * 1. check for first Time. If app visit count is same as first time count. in manifest then show pop up and reset count
 * 2. If answered none. Repeat the above process.
 * 3. If answered feedback. Repeat the above process.
 */
class EnjoyAppDialog : DialogFragment(), View.OnClickListener {

    private val prefs = SharedPreferences.getInstance()
    private val analyticsManager = AnalyticsManager.getInstance()
    private var pageName: String? = null

    private val manifest = ManifestUtils.getInstance().manifest
    /**
     * Read once when the fragment is constructed, so a count written to prefs later is not seen by
     * this instance's show check.
     */
    private val visitCount: Int = prefs.getInt("app_visit_count", 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageName = arguments?.getString(ARGS_PAGE_NAME)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.enjoying_app_dialog, null)
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Back press and outside taps are blocked, so the dialog can close only through one of its
        // buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.findViewById<View>(R.id.yes_button).setOnClickListener(this)
        dialog.findViewById<View>(R.id.no_button).setOnClickListener(this)
        val dismissButton: View = dialog.findViewById(R.id.dismiss_button)
        if (manifest.isEnjoyPopupShowDismiss) {
            dismissButton.setOnClickListener(this)
        }
        // Visibility and the listener both follow isEnjoyPopupShowDismiss, so the button is never
        // shown without a handler.
        dismissButton.visibility = EnjoyDialogHelper.getDismissButtonVisibility(manifest)

        dialog.show()
        return dialog
    }

    override fun onClick(v: View) {
        // The prefix is taken from the stored opinion state at click time, which show has already
        // set to STATE_ANSWER_NONE, so this path gives "(s) " unless the state was changed back to
        // STATE_FIRST_TIME.
        val sPageName = EnjoyDialogHelper.getFormattedPageName(pageName.orEmpty(), prefs)
        when (v.id) {
            R.id.yes_button -> {
                dialog?.dismiss()
                analyticsManager.trackAction("enjoy: yes", "app feedback")
                // The rate dialog goes on the same fragment manager; if it is null, only the
                // dismiss, tracking and resets take effect.
                fragmentManager?.let { RateAppDialog.newInstance(sPageName, true).show(it, "PositiveRateAppDialog") }
            }
            R.id.no_button -> {
                dialog?.dismiss()
                analyticsManager.trackAction("enjoy: no", "app feedback")
                fragmentManager?.let { RateAppDialog.newInstance(sPageName, false).show(it, "NegativeRateAppDialog") }
            }
            R.id.dismiss_button -> {
                dialog?.dismiss()
                analyticsManager.trackAction("enjoy: dismiss", "app feedback")
            }
        }
        //reset user inaction. User chosen either of the above options at least once so, changing state to STATE_ANSWER_NONE
        EnjoyDialogHelper.updateUserOpinionState(prefs, STATE_ANSWER_NONE)
        //reset app visit count periodically
        EnjoyDialogHelper.resetVisitCount(prefs)
    }

    /**
     * Overridden so every caller goes through the session and visit-count gates; calling
     * super.show directly would skip both.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val userOpinionStatus = prefs.getString("USER_OPINION_STATE", STATE_FIRST_TIME)

        // The session flag and the exact visit count must both pass; an exact match means a count
        // that has already passed the manifest value never shows the popup until it is reset.
        if (!isDialogShownInCurrentSession()
            && EnjoyDialogHelper.canShowEnjoyPopUp(visitCount, userOpinionStatus, manifest)) {
            // Mark the popup as shown for this session
            prefs.put("enjoy_app_dialog", true)
            //reset user tap
            EnjoyDialogHelper.updateUserOpinionState(prefs, STATE_ANSWER_NONE)
            //reset app visit count. Next time onwards count visit count freshly
            EnjoyDialogHelper.resetVisitCount(prefs)
            // State and visit count are reset before the dialog is added, so even a dialog that is
            // never answered starts a fresh cycle from zero visits under STATE_ANSWER_NONE.
            super.show(manager, tag)
        }
    }

    /***
     * Check if the dialog is shown in current app session
     */
    private fun isDialogShownInCurrentSession(): Boolean {
        // Defaults to false when the key has never been written.
        val enjoyAppVisible = prefs.getBoolean("enjoy_app_dialog", false)
        return enjoyAppVisible
    }

    companion object {

        private const val ARGS_PAGE_NAME = "page_name"

        /**
         * The page name goes into arguments so it is restored when the fragment is recreated.
         */
        fun newInstance(pageName: String): EnjoyAppDialog {
            return EnjoyAppDialog().apply {
                val args = Bundle().apply {
                    putString(ARGS_PAGE_NAME, pageName)
                }
                arguments = args
            }
        }
    }
}
