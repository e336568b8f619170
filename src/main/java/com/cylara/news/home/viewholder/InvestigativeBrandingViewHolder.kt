/*
 * Extends the submit-tip button holder with a branding logo and, on tablets, its own button
 * wiring, text tint and a portrait/landscape banner pair. All setup happens once in the
 * constructor. The superclass init runs first and finds the buttons. This init then reads the logo
 * URL from the manifest and the contact details from the current navigation section. Banner
 * visibility is recomputed on every configuration change, while taps are still handled by the
 * inherited onClick.
 */
package com.cylara.news.home.viewholder

import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.navigation.NavigationManager
import com.cylara.news.other.UrlHelper
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.ManifestUtils

class InvestigativeBrandingViewHolder(itemView: View) :
    InvestigativeSubmitTipWideButtonViewHolder(itemView) {
    init {
        val manifestUtils = ManifestUtils.getInstance()
        // The !! calls throw if the manifest or its app URLs are not loaded when the holder is
        // built.
        val urls = manifestUtils.manifest!!.appUrls
        var iteamUrl = urls!!.iteamBranding
        iteamUrl = UrlHelper.makeValidUrl(iteamUrl)
        val brand = manifestUtils.manifest!!.marketSiteKey
        // The URL is normalized first and then gets the market site key added. An empty result
        // leaves both logo views untouched.
        iteamUrl = UrlHelper.addParams(iteamUrl, brand)
        if (iteamUrl.isNotEmpty()) {
            (itemView.findViewById<View>(R.id.investigation_branding_logo_imageview) as SimpleDraweeView).setImageURI(
                iteamUrl
            )
            // The landscape logo view is looked up as nullable and is set only when the layout
            // contains it.
            val land =
                itemView.findViewById<SimpleDraweeView>(R.id.investigation_branding_logo_imageview_land)
            if (land != null) {
                land.setImageURI(iteamUrl)
            }
        }
        if (DeviceInfo.isDeviceATablet(itemView.context)) {
            val emailButton = itemView.findViewById<LinearLayout>(R.id.send_email_button)
            val callButton = itemView.findViewById<LinearLayout>(R.id.call_button)
            val textOne = itemView.findViewById<TextView>(R.id.tip_text_one)
            val textTwo = itemView.findViewById<TextView>(R.id.tip_text_two)
            val textCall = itemView.findViewById<TextView>(R.id.call_button_desc)
            val textEmail = itemView.findViewById<TextView>(R.id.email_button_desc)
            if (emailButton != null) {
                emailButton.setOnClickListener(this)
            }
            if (callButton != null) {
                callButton.setOnClickListener(this)
            }
            // One resolved color is applied to all four tip texts on tablets, and any text missing
            // from the layout is skipped by the safe calls.
            val tabletColor = ContextCompat.getColor(
                itemView.context,
                R.color.search_hint_text_color
            )
            textOne?.setTextColor(tabletColor)
            textTwo?.setTextColor(tabletColor)
            textCall?.setTextColor(tabletColor)
            textEmail?.setTextColor(tabletColor)
            updateBannerVisibility(itemView)
            val section = NavigationManager.getInstance().section
            // Telemundo builds use a string resource as the mail contact instead of the section's
            // email, so there the email button's visibility depends on that resource.
            val mailContact: String = if (NbcNews.isTelemundo) {
                itemView.context.getString(R.string.submit_tip_mail_link)
            } else {
                section!!.emailContact
            }
            // Buttons are only hidden here, never shown again; the inherited updateContent sets
            // visibility both ways whenever it runs.
            if (mailContact.isEmpty() && emailButton != null) {
                emailButton.visibility = View.GONE
            }
            val phoneContact = section!!.phoneContact
            if (phoneContact.isEmpty() && callButton != null) {
                callButton.visibility = View.GONE
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration, position: Int) {
        super.onConfigurationChanged(newConfig, position)
        updateBannerVisibility(itemView)
    }

    /**
     * Exactly one banner is visible: landscape orientation shows the landscape banner and hides
     * the portrait one, and the reverse otherwise.
     */
    private fun updateBannerVisibility(itemView: View) {
        val portraitBanner =
            itemView.findViewById<View>(R.id.investigation_branding_banner_portrait)
        val landscapeBanner =
            itemView.findViewById<View>(R.id.investigation_branding_banner_landscape)
        val isLandscape = DeviceInfo.isDeviceInLandscapeOrientation()
        portraitBanner.visibility = if (isLandscape) View.GONE else View.VISIBLE
        landscapeBanner.visibility = if (isLandscape) View.VISIBLE else View.GONE
    }
}
