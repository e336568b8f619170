/*
 * Second step of the feedback flow: it asks the user either to rate the app or to send feedback,
 * depending on a flag from the previous prompt. The flag and page name arrive as arguments set by
 * newInstance and are read in onCreate, before onCreateDialog uses the flag to pick its text.
 * Tapping the confirm button stores STATE_RATE or STATE_FEEDBACK as the shared opinion state,
 * resets the visit count and opens the store or an email. Tapping the decline button stores
 * STATE_ANSWER_NONE and also resets the count. That stored state later decides, through
 * EnjoyDialogHelper.canShowEnjoyPopUp, which manifest visit count brings the enjoy prompt back.
 */
package com.cylara.news.feedback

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
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.feedback.EnjoyDialogHelper.STATE_ANSWER_NONE
import com.cylara.news.feedback.EnjoyDialogHelper.STATE_FEEDBACK
import com.cylara.news.feedback.EnjoyDialogHelper.STATE_RATE
import com.cylara.news.model.manifest.Manifest
import com.cylara.news.other.Launcher
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.ReportingUtils
import com.cylara.news.utils.SharedPreferences

/**
 * Rate app dialog
 *
 */
class RateAppDialog : DialogFragment(), View.OnClickListener {

    private val prefs = SharedPreferences.getInstance()
    private val analyticsManager = AnalyticsManager.getInstance()
    private var pageName: String? = null

    private var isUserEnjoyedApp = false
    /**
     * Assigned in onCreate, which runs before onCreateDialog and any click, so the feedback branch
     * can read the email address from it.
     */
    private lateinit var manifest: Manifest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manifest = ManifestUtils.getInstance().manifest
        // Comparing with true maps missing arguments to false, so a dialog built without
        // newInstance falls into the negative, feedback-by-email path.
        isUserEnjoyedApp = arguments?.getBoolean(ARGS_IS_FEEDBACK_POSITIVE) == true
        pageName = arguments?.getString(ARGS_PAGE_NAME)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rateTheAppDescription = if (isUserEnjoyedApp) R.string.rate_the_app_description else R.string.rate_the_app_negative_description
        val view = LayoutInflater.from(activity).inflate(R.layout.rate_app_dialog, null)
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val description: TextView = view.findViewById(R.id.description)
        description.setText(rateTheAppDescription)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // With cancel, back and outside taps disabled, the two buttons are the only way out, and
        // both of them write the opinion state and reset the count.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.findViewById<View>(R.id.sure_button).setOnClickListener(this)
        dialog.findViewById<View>(R.id.no_thanks_button).setOnClickListener(this)

        dialog.show()
        return dialog
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sure_button -> {
                dialog?.dismiss()
                // The same confirm button leads to the store for a positive answer and to email
                // for a negative one.
                if (isUserEnjoyedApp) {
                    analyticsManager.trackAction("rate: yes", "app feedback")
                    //update user tap
                    EnjoyDialogHelper.updateUserOpinionState(prefs, STATE_RATE)
                    //reset app visit count. Next time onwards count visit count freshly
                    EnjoyDialogHelper.resetVisitCount(prefs)
                    //Take user to play store
                    Launcher.launchPlayStoreLink(context as NbcActivity?)
                } else {
                    analyticsManager.trackAction("feedback: yes", "app feedback")
                    //update user tap
                    EnjoyDialogHelper.updateUserOpinionState(prefs, STATE_FEEDBACK)
                    //reset app visit count. Next time onwards count visit count freshly
                    EnjoyDialogHelper.resetVisitCount(prefs)
                    //Take user to email instead of play store
                    val subject = resources.getString(R.string.app_name) + " App Feedback"
                    // pageName carries the "(f) " or "(s) " prefix added by EnjoyAppDialog, so the
                    // email body shows whether this was the first prompt.
                    val body = ReportingUtils.getLikeUsFeedbackEmailText(context, pageName)
                    Launcher.launchMailActivityWithBody(context as NbcActivity?, manifest.enjoyPopupFeedbackEmailId, subject, body)
                }
            }
            // Declining either offer is stored as no answer, so the next prompt waits for the
            // manifest's answer-none visit count.
            R.id.no_thanks_button -> {
                dialog?.dismiss()
                if (isUserEnjoyedApp) {
                    analyticsManager.trackAction("rate: no", "app feedback")
                } else {
                    analyticsManager.trackAction("feedback: no", "app feedback")
                }
                //reset user inaction. User chosen either of the above options at least once so, changing state to STATE_ANSWER_NONE
                EnjoyDialogHelper.updateUserOpinionState(prefs, STATE_ANSWER_NONE)
                //reset app visit count. Next time onwards count visit count freshly
                EnjoyDialogHelper.resetVisitCount(prefs)
            }
        }
    }

    companion object {

        private const val ARGS_IS_FEEDBACK_POSITIVE = "is_feedback_positive"
        private const val ARGS_PAGE_NAME = "page_name"

        /**
         * EnjoyAppDialog passes true from its yes button and false from its no button; for
         * example, a first prompt on page "home" gives pageName "(f) home".
         */
        fun newInstance(pageName: String, isFeedbackPositive: Boolean): RateAppDialog {
            return RateAppDialog().apply {
                val args = Bundle().apply {
                    putString(ARGS_PAGE_NAME, pageName)
                    putBoolean(ARGS_IS_FEEDBACK_POSITIVE, isFeedbackPositive)
                }
                arguments = args
            }
        }
    }
}
