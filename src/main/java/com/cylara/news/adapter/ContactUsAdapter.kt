/*
 * Builds the rows of the contact-us list from a NavigationMenuModule and binds each row to one of
 * five view holder kinds. setSourceItems stores the module and type, and createDataIndexes
 * flattens them into dataIndexes, one DataIndex per row. getItemViewType, onCreateHolder and
 * onBindHolder all read that list by position, so it must be rebuilt before the list is notified.
 * Each holder reads either the stored module or the shared manifest from ManifestUtils, and opens
 * links through Launcher. Holders also re-apply padding on configuration change.
 */
package com.cylara.news.adapter

import android.content.res.Configuration
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.facebook.drawee.view.SimpleDraweeView
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.extensions.toNonNull
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.other.Launcher
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.Log
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.view.NbcRecyclerView

/**
 * RecyclerView adapter for Contact us page
 */
class ContactUsAdapter : NbcRecyclerView.Adapter<NbcRecyclerView.ViewHolder>() {

    /**
     * Row table: entry n gives the module index, article index and view type for adapter position
     * n; rebuilt from scratch by createDataIndexes.
     */
    private val dataIndexes = ArrayList<DataIndex>()
    /**
     * Null until the first successful setSourceItems call; header binding dereferences it with !!,
     * so header rows must not bind before then.
     */
    private var navigationMenuModule: NavigationMenuModule? = null
    /**
     * Compared with 7 in createDataIndexes to decide whether the fixed contact rows and the member
     * cap apply.
     */
    private var navigationItemType: Int = 0
    /**
     * Receives the header row's ItemModule on click; left null if setOnItemClickListener is never
     * called, in which case clicks do nothing.
     */
    private var onClickListener: NbcRecyclerView.Adapter.OnItemClickListener? = null

    /**
     * Position of a row in the navigation modules together with its view type
     */
    private class DataIndex internal constructor(internal var moduleIndex: Int, internal var articleIndex: Int, internal var itemViewType: Int)

    /**
     * Picks the layout for the view type; any value not matched by the four named branches,
     * including TEAM_MEMBER, falls through to the team member row.
     */
    override fun onCreateHolder(viewGroup: ViewGroup, viewType: Int): NbcRecyclerView.ViewHolder {

        var viewHolder: NbcRecyclerView.ViewHolder? = null

        val inflater = LayoutInflater.from(context)

        /**
         * Each branch creates a holder of a different type, so the local stays nullable until one
         * is assigned.
         */
        when (viewType) {
            ContactUsAdapter.HEADER -> {
                val headElementItem = inflater.inflate(R.layout.group_header, viewGroup, false)
                viewHolder = GroupHeaderViewHolder(headElementItem)
            }
            ContactUsAdapter.EMAIL -> {
                val emailItem = inflater.inflate(R.layout.text_view, viewGroup, false) as TextView
                // Inflating with the parent gives the view layout params from the list's layout
                // manager; this cast requires a StaggeredGridLayoutManager, or it throws
                // ClassCastException.
                val layoutParams = emailItem.layoutParams as StaggeredGridLayoutManager.LayoutParams
                val padding = context.resources.getDimension(R.dimen.contact_us_margin).toInt()
                layoutParams.setMargins(padding, 0, padding, 0)
                // The relative margins are set as well as left and right, so the inset follows
                // layout direction.
                layoutParams.marginStart = padding
                layoutParams.marginEnd = padding

                // Tablets get extra bottom padding under the email row; phones keep the layout's
                // padding.
                if (DeviceInfo.isDeviceATablet(context)) {
                    val paddingBottom = context.resources.getDimension(R.dimen.contact_us_padding_top_bottom).toInt()
                    emailItem.setPaddingRelative(0, 0, 0, paddingBottom)
                }
                // Draws the arrow at the end edge using its intrinsic size.
                emailItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.black_right_arrow, 0)
                emailItem.setText(R.string.email_us)
                emailItem.setTextAppearance(R.style.TextAppearance_SubmitMedia_ChooseFile)
                emailItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.contact_us_email_us_text_size))
                emailItem.setTextColor(ContextCompat.getColor(context, R.color.contact_us_name_color))
                // The row reuses the headline id so it is treated like other headline views.
                emailItem.id = R.id.headline
                viewHolder = EmailViewHolder(emailItem)
            }
            ContactUsAdapter.CONTACT_US -> {
                val contactUsItem = inflater.inflate(R.layout.contact_us_item, viewGroup, false)
                viewHolder = ContactUsViewHolder(contactUsItem)
            }
            ContactUsAdapter.SOCIAL -> {
                val socialMediaItem = inflater.inflate(R.layout.social_media_item, viewGroup, false)
                viewHolder = SocialViewHolder(socialMediaItem)
            }
            else -> {
                val teamMemberItem = inflater.inflate(R.layout.team_member_item, viewGroup, false)
                viewHolder = TeamMemberViewHolder(teamMemberItem)
            }
        }

        /**
         * Runs once per created holder, after inflation has attached layout params, so each holder
         * can set its span in the staggered grid.
         */
        viewHolder!!.updateLayoutType()
        return viewHolder
    }

    /**
     * Section title row; shows the module title in upper case and reports the module to
     * onClickListener when tapped.
     */
    private inner class GroupHeaderViewHolder
    /**
     * Class constructor
     *
     * @param itemView layout reference
     */
    internal constructor(itemView: View) : NbcRecyclerView.ViewHolder(itemView), View.OnClickListener {

        // Set on each bind so a click reports the module of the row currently shown.
        private var itemModule: ItemModule? = null
        private val headlineTextView: TextView

        init {
            headlineTextView = itemView.findViewById<TextView>(R.id.title)
            headlineTextView.setOnClickListener(this)
            // Builds the typeface from a family name stored in a string resource, in normal
            // weight.
            headlineTextView.typeface = Typeface.create(context.getString(R.string.roboto), Typeface.NORMAL)
            // Start padding comes from a dimension resource; top and bottom are converted by
            // DeviceInfo.getValuesInPixel.
            headlineTextView.setPaddingRelative(
                context.resources.getDimension(R.dimen.contact_us_margin).toInt(),
                DeviceInfo.getValuesInPixel(21), 0, DeviceInfo.getValuesInPixel(14)
            )
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.divider_white))
            // Both the title and the whole row forward clicks to onClick.
            itemView.setOnClickListener(this)
        }

        // Header rows span every column of the staggered grid.
        override fun updateLayoutType() {
            val layoutParams = itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        }

        // Uses only moduleIndex; for the header built in createDataIndexes that is 0, the first
        // module.
        override fun updateContent(position: Int) {
            val moduleIndex = dataIndexes[position].moduleIndex
            itemModule = navigationMenuModule!!.modules!![moduleIndex]
            val headline = itemModule!!.title
            // True when the title is null or empty; in that case the title is hidden and the row
            // disabled. A title "Team" shows as "TEAM".
            val isEnabled = headline.isNullOrEmpty()
            // toNonNull keeps toUpperCase from running on null.
            headlineTextView.text = headline.toNonNull().toUpperCase()
            headlineTextView.visibility = if (!isEnabled) TextView.VISIBLE else TextView.GONE
            itemView.isEnabled = !isEnabled

        }

        // Does nothing until a bind has set itemModule.
        override fun onClick(view: View) {
            if (itemModule != null) {
                onClickListener?.onItemClick(itemModule)
            }
        }


        // Dimension resources can differ per configuration, so the same padding as in init is
        // computed again.
        override fun onConfigurationChanged(newConfig: Configuration, position: Int) {
            super.onConfigurationChanged(newConfig, position)
            headlineTextView.setPaddingRelative(
                context.resources.getDimension(R.dimen.contact_us_margin).toInt(),
                DeviceInfo.getValuesInPixel(21), 0, DeviceInfo.getValuesInPixel(14)
            )
        }
    }

    /**
     * Full-width row with the address block; all of its data comes from the manifest, not from the
     * navigation module.
     */
    private inner class ContactUsViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView) {

        private val headerTextView: TextView
        private val nameTextView: TextView
        private val addressLine1TextView: TextView
        private val addressLine2TextView: TextView
        private val phoneNumberTextView: TextView
        /**
         * Looked up as nullable, so layouts without this view still work on tablets.
         */
        private val addressLayout: LinearLayout?

        init {
            headerTextView = itemView.findViewById<TextView>(R.id.header)
            nameTextView = itemView.findViewById<TextView>(R.id.name)
            addressLine1TextView = itemView.findViewById<TextView>(R.id.address_line_1)
            addressLine2TextView = itemView.findViewById<TextView>(R.id.address_line_2)
            phoneNumberTextView = itemView.findViewById<TextView>(R.id.phone_number)
            addressLayout = itemView.findViewById<LinearLayout>(R.id.address_layout)
        }

        override fun updateLayoutType() {
            val layoutParams = itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        }

        /**
         * Position is ignored; every bind reads the current manifest, so the row reflects the
         * latest manifest data.
         */
        override fun updateContent(position: Int) {
            val headerContactUs: String
            // On this branch the app name is left out of the headline format argument.
            if (NbcNews.isTelemundo) {
                headerContactUs = ""
            } else {
                headerContactUs = context.getString(R.string.app_name)
            }
            headerTextView.text = context.getString(R.string.contact_headline, headerContactUs)
            // Each of the four text lines follows the same rule: hidden with GONE when null or
            // empty, visible otherwise.
            var text = ManifestUtils.getInstance().manifest.contact.name
            nameTextView.visibility = if (!text.isNullOrEmpty()) TextView.VISIBLE else TextView.GONE
            nameTextView.text = text

            text = ManifestUtils.getInstance().manifest.contact.addressLine1
            addressLine1TextView.visibility = if (!text.isNullOrEmpty()) TextView.VISIBLE else TextView.GONE
            addressLine1TextView.text = text

            text = ManifestUtils.getInstance().manifest.contact.addressLine2
            addressLine2TextView.visibility = if (!text.isNullOrEmpty()) TextView.VISIBLE else TextView.GONE
            addressLine2TextView.text = text

            // The phone number comes from a ManifestUtils accessor rather than straight from the
            // contact object.
            text = ManifestUtils.getInstance().contactPhoneNumber
            phoneNumberTextView.visibility = if (!text.isNullOrEmpty()) TextView.VISIBLE else TextView.GONE
            phoneNumberTextView.text = text
        }

        /**
         * Padding is re-applied only on tablets; on phones the layout padding stays.
         */
        override fun onConfigurationChanged(newConfig: Configuration, position: Int) {
            super.onConfigurationChanged(newConfig, position)
            if (DeviceInfo.isDeviceATablet(context)) {
                headerTextView.setPaddingRelative(
                    context.resources.getDimension(R.dimen.contact_us_margin).toInt(),
                    DeviceInfo.getValuesInPixel(21), 0, DeviceInfo.getValuesInPixel(14)
                )
                addressLayout?.setPaddingRelative(
                    context.resources.getDimension(R.dimen.contact_us_margin).toInt(),
                    DeviceInfo.getValuesInPixel(14), 0, DeviceInfo.getValuesInPixel(14)
                )
            }
        }
    }

    /**
     * Fixed full-width row built in code; tapping it opens the send-feedback URL from the
     * manifest's web links.
     */
    internal inner class EmailViewHolder
    /**
     * Class Constructor
     *
     * @param itemView Corresponding Row view
     */
    (itemView: View) : NbcRecyclerView.ViewHolder(itemView) {

        init {

            // The cast requires the adapter's context to be an NbcActivity.
            itemView.setOnClickListener {
                Launcher.launchBrowserActivity(
                    context as NbcActivity,
                    ManifestUtils.getInstance().manifest.webLinks.getWebLinkUrl(context.getString(R.string.key_send_feedback))
                )
            }
        }

        // The text is set once in onCreateHolder, so binding has nothing to update.
        override fun updateContent(position: Int) {
            // not applicable
        }

        override fun updateLayoutType() {
            val layoutParams = itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        }
    }


    /**
     * Row of social icons; each icon is shown only when the manifest has a URL for its key.
     */
    private inner class SocialViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val facebook: View
        private val twitter: View
        private val googlePlus: View
        private val instagram: View
        private val snapchat: View
        private val socialIconsLayout: LinearLayout?

        init {

            facebook = itemView.findViewById<View>(R.id.facebook)
            twitter = itemView.findViewById<View>(R.id.twitter)
            googlePlus = itemView.findViewById<View>(R.id.google_plus)
            instagram = itemView.findViewById<View>(R.id.instagram)
            snapchat = itemView.findViewById<View>(R.id.snap_chat)
            socialIconsLayout = itemView.findViewById<LinearLayout>(R.id.social_icons_layout)
            facebook.setOnClickListener(this)
            twitter.setOnClickListener(this)
            googlePlus.setOnClickListener(this)
            instagram.setOnClickListener(this)
            snapchat.setOnClickListener(this)
        }

        /**
         * The URLs are looked up again on each bind, so a manifest change shows up on the next
         * bind.
         */
        override fun updateContent(position: Int) {
            val webLinks = ManifestUtils.getInstance().manifest.webLinks

            // Each flag is true only for a non-null, non-empty URL stored under that network's
            // key.
            val isFacebook = !webLinks.getSocialWebLinkUrl(getString(R.string.key_facebook)).isNullOrEmpty()
            val isGooglePlus = !webLinks.getSocialWebLinkUrl(getString(R.string.key_google_plus)).isNullOrEmpty()
            val isInstagram = !webLinks.getSocialWebLinkUrl(getString(R.string.key_instagram)).isNullOrEmpty()
            val isSnapchat = !webLinks.getSocialWebLinkUrl(getString(R.string.key_snap_chat)).isNullOrEmpty()
            val isTwitter = !webLinks.getSocialWebLinkUrl(getString(R.string.key_twitter)).isNullOrEmpty()

            facebook.visibility = if (isFacebook) View.VISIBLE else View.GONE
            snapchat.visibility = if (isSnapchat) View.VISIBLE else View.GONE
            twitter.visibility = if (isTwitter) View.VISIBLE else View.GONE
            if (isGooglePlus) {
                googlePlus.visibility = View.VISIBLE
                instagram.visibility = View.GONE
            } else {
                googlePlus.visibility = View.GONE
                instagram.visibility = View.GONE
            }
        }

        /**
         * All five icons share this listener; the clicked view id selects which manifest key to
         * read.
         */
        override fun onClick(view: View) {

            val webLinks = ManifestUtils.getInstance().manifest.webLinks

            var url: String? = null
            // An id outside the five branches leaves url null.
            when (view.id) {

                R.id.facebook -> url = webLinks.getSocialWebLinkUrl(getString(R.string.key_facebook))
                R.id.twitter -> url = webLinks.getSocialWebLinkUrl(getString(R.string.key_twitter))
                R.id.google_plus -> url = webLinks.getSocialWebLinkUrl(getString(R.string.key_google_plus))
                R.id.instagram -> url = webLinks.getSocialWebLinkUrl(getString(R.string.key_instagram))
                R.id.snap_chat -> url = webLinks.getSocialWebLinkUrl(getString(R.string.key_snap_chat))
            }

            // The cast requires the adapter's context to be an NbcActivity.
            Launcher.launchBrowserActivity(context as NbcActivity, url)

        }

        override fun updateLayoutType() {
            val layoutParams = itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        }

        /**
         * socialIconsLayout is optional, so padding is applied only when the layout contains it.
         */
        override fun onConfigurationChanged(newConfig: Configuration, position: Int) {
            super.onConfigurationChanged(newConfig, position)
            if (socialIconsLayout != null) {
                val paddingTopBottom = context.resources.getDimension(R.dimen.contact_us_padding_top_bottom).toInt()
                val margin = context.resources.getDimension(R.dimen.contact_us_margin).toInt()
                // Start and vertical padding come from resources; end padding keeps its current
                // value.
                socialIconsLayout.setPaddingRelative(margin, paddingTopBottom, socialIconsLayout.paddingEnd, paddingTopBottom)
            }
        }
    }

    /**
     * One team member: name, thumbnail and optional bio links taken from the first module's
     * article at this row's articleIndex.
     */
    private inner class TeamMemberViewHolder(itemView: View) : NbcRecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val nameTextView: TextView
        private val imageView: SimpleDraweeView
        /**
         * Optional view; null-safe calls below let layouts without a divider bind normally.
         */
        private val divider: View?
        private val rightArrow: View
        private val facebook: ImageView
        private val twitter: ImageView
        /**
         * Stored on bind so later clicks use the bio of the article currently shown.
         */
        private var article: Article? = null


        init {
            nameTextView = itemView.findViewById<TextView>(R.id.member_name)
            imageView = itemView.findViewById<SimpleDraweeView>(R.id.member_image)
            divider = itemView.findViewById<View>(R.id.divider)
            rightArrow = itemView.findViewById<View>(R.id.right_arrow)
            facebook = itemView.findViewById<ImageView>(R.id.facebook)
            twitter = itemView.findViewById<ImageView>(R.id.twitter)
            facebook.setOnClickListener(this)
            twitter.setOnClickListener(this)
        }

        override fun updateContent(position: Int) {

            val dataIndex = dataIndexes[position]
            val itemModule = navigationMenuModule?.modules
            // Resolves the row's moduleIndex and articleIndex into an article; the !! below
            // requires that article to exist.
            val item = itemModule?.get(dataIndex.moduleIndex)?.getArticle(dataIndex.articleIndex)
            article = item

            nameTextView.text = article!!.title
            // The first member (articleIndex 0) hides its divider but keeps its space; later
            // members show it.
            divider?.visibility = if (dataIndex.articleIndex == 0) View.INVISIBLE else View.VISIBLE
            val bio = article!!.bio
            // The row is clickable only when the bio has an author URL; a null bio counts as
            // empty. The arrow follows the same test.
            if (bio?.authorURL.isNullOrEmpty()) {
                rightArrowVisibility(false)
                itemView.setOnClickListener(null)
            } else {
                rightArrowVisibility(true)
                itemView.setOnClickListener(this)
            }
            // A missing Facebook link collapses the icon with GONE, while a missing Twitter link
            // uses INVISIBLE and keeps its space.
            facebook.visibility = if (!bio?.facebookURL.isNullOrEmpty()) View.VISIBLE else View.GONE
            twitter.visibility = if (!bio?.twitterURL.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
            updateImageResource()

        }

        /**
         * Member rows span the whole grid only on phones; elsewhere they share columns.
         */
        override fun updateLayoutType() {

            val layoutParams = itemView.layoutParams
            if (DeviceInfo.isDeviceAPhone(itemView.context)) {
                if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                    layoutParams.isFullSpan = true
                }
            }
        }

        /**
         * Only phones change the arrow; on other devices it stays as the layout sets it.
         */
        private fun rightArrowVisibility(isVisible: Boolean) {
            if (DeviceInfo.isDeviceAPhone(itemView.context)) {
                rightArrow.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }

        /**
         * Keeps the current top and bottom padding and re-reads the side margin from resources.
         */
        override fun onConfigurationChanged(newConfig: Configuration, position: Int) {
            super.onConfigurationChanged(newConfig, position)
            val margin = context.resources.getDimension(R.dimen.contact_us_margin).toInt()
            itemView.setPaddingRelative(margin, itemView.paddingTop, margin, itemView.paddingBottom)
        }

        /**
         * A null thumbnail URL is passed straight to the drawee view.
         */
        private fun updateImageResource() {
            imageView.setImageURI(this.article?.thumbnailImageURL)
        }


        /**
         * A null bio ignores every click; otherwise the clicked view's id chooses which bio URL to
         * open.
         */
        override fun onClick(view: View) {
            article?.bio?.let {
                when (view.id) {
                    // Each branch casts the context, so the adapter's context must be an
                    // NbcActivity.
                    R.id.container -> Launcher.launchBrowserActivity(context as NbcActivity, it.authorURL)
                    R.id.facebook -> Launcher.launchBrowserActivity(context as NbcActivity, it.facebookURL)
                    R.id.twitter -> Launcher.launchBrowserActivity(context as NbcActivity, it.twitterURL)
                }
            }
        }
    }

    /**
     * Every holder binds itself from the position, using dataIndexes through the adapter.
     */
    override fun onBindHolder(holder: NbcRecyclerView.ViewHolder, position: Int) {
        holder.updateContent(position)
    }

    /**
     * Sets the adapter source items.
     *
     * @param module ContactUs module
     * @param type   navigation item type
     */
    fun setSourceItems(module: NavigationMenuModule?, type: Int): Int {

        // Rejects a null module, null submodules or an empty list; it returns 0 without clearing,
        // so earlier rows stay shown.
        if (module == null || module.modules == null || module.modules!!.isEmpty()) {
            Log.w(LOG_TAG, "Invalid data - NavigationMenuModule is empty")
            return 0
        }
        // The module and type must both be stored before createDataIndexes reads them.
        this.navigationMenuModule = module
        this.navigationItemType = type
        // The table is rebuilt before notifyDataSetChanged, so the list re-queries counts and
        // types from the new rows.
        createDataIndexes()
        notifyDataSetChanged()
        return dataIndexes.size
    }

    /**
     * The first module's items must be non-null; their count drives the member rows. Example: 10
     * items with type 7 give CONTACT_US, EMAIL, SOCIAL, HEADER, then members 0 to 3, 8 rows in
     * all; any other type gives 10 member rows.
     */
    private fun createDataIndexes() {
        dataIndexes.clear()

        val modules = navigationMenuModule!!.modules!!
        val articleCount = modules[0].items!!.size
        var teamMemberMaxCount = articleCount

        if (navigationItemType == 7) {

            // Fixed rows use -1 for both indexes because they do not read the navigation module.
            dataIndexes.add(DataIndex(-1, -1, CONTACT_US))
            dataIndexes.add(DataIndex(-1, -1, EMAIL))
            dataIndexes.add(DataIndex(-1, -1, SOCIAL))
            dataIndexes.add(DataIndex(0, 0, HEADER))

            // The cap applies only on this branch; other types list every item.
            teamMemberMaxCount = Math.min(articleCount, MAX_TEAM_MEMBERS)
        }

        // Member rows always point at module 0 and count articleIndex up from 0.
        for (i in 0 until teamMemberMaxCount) {
            dataIndexes.add(DataIndex(0, i, TEAM_MEMBER))
        }

    }


    /**
     * The count is the size of the row table, so it is 0 before the first successful
     * setSourceItems.
     */
    override fun getItemCount(): Int {
        return dataIndexes.size
    }

    /**
     * Reads the type stored for the position; values are the constants declared in the companion.
     */
    override fun getItemViewType(position: Int): Int {
        return dataIndexes[position].itemViewType
    }

    /**
     * Sets the onItemClick Callback listener
     *
     * @param listener item click listener
     */
    fun setOnItemClickListener(listener: NbcRecyclerView.Adapter.OnItemClickListener) {
        // Replaces any earlier listener; only header clicks use it.
        this.onClickListener = listener
    }

    /**
     * View type constants must stay distinct because onCreateHolder dispatches on them.
     */
    companion object {
        private val LOG_TAG = ContactUsAdapter::class.java.simpleName
        private const val HEADER = 300
        private const val CONTACT_US = 301
        private const val EMAIL = 302
        private const val SOCIAL = 303
        private const val TEAM_MEMBER = 304
        /**
         * Upper bound on member rows when the type is 7.
         */
        private const val MAX_TEAM_MEMBERS = 4
    }
}
