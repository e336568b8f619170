/*
 * Shows email and call buttons for submitting a tip, and opens the mail or call flow for the
 * current navigation section's contact. The buttons are looked up once in init. updateContent then
 * wires taps and hides any button whose contact is empty, and onClick dispatches on the view id.
 */
package com.cylara.news.home.viewholder

import android.view.View
import android.widget.LinearLayout
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.other.Launcher
import com.cylara.news.view.NbcRecyclerView

open class InvestigativeSubmitTipWideButtonViewHolder(itemView: View) :
    NbcRecyclerView.ViewHolder(itemView), View.OnClickListener {
    /**
     * findViewById gives null when the layout lacks the view, so every use of these two buttons
     * null-checks first.
     */
    private val sendMailButton: LinearLayout?
    private val callButton: LinearLayout?

    override fun updateContent(position: Int) {
        if (sendMailButton != null) {
            sendMailButton.setOnClickListener(this)
        }
        if (callButton != null) {
            callButton.setOnClickListener(this)
        }
        // The !! calls throw if no section is current when content is updated or a button is
        // tapped.
        val section = NavigationManager.getInstance().section
        val mailSubject: String = if (NbcNews.isTelemundo) {
            itemView.context.getString(R.string.submit_tip_mail_link)
        } else {
            section!!.emailContact
        }
        if (sendMailButton != null) {
            sendMailButton.visibility =
                if (mailSubject.isNotEmpty()) View.VISIBLE else View.GONE
        }
        if (callButton != null) {
            val phoneNumber = section!!.phoneContact
            callButton.visibility =
                if (phoneNumber.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The view's context is cast to NbcActivity, so the buttons must live inside one. The
            // mail subject always comes from a string resource.
            R.id.call_button -> Launcher.launchCallActivity(
                v.context as NbcActivity,
                NavigationManager.getInstance().section!!.phoneContact
            )

            R.id.send_email_button -> Launcher.launchMailActivity(
                v.context as NbcActivity, NavigationManager.getInstance().section!!
                    .emailContact, v.context.getString(R.string.submit_tip_mail_subject_string)
            )
        }
    }

    init {
        sendMailButton = itemView.findViewById(R.id.send_email_button)
        callButton = itemView.findViewById(R.id.call_button)
    }
}
