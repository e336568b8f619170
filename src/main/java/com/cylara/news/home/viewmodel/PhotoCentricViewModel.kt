package com.cylara.news.home.viewmodel

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.cylara.news.R
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.other.AppConstants
import com.cylara.news.utils.ArticleUtils
import com.cylara.news.utils.DeviceInfo
import com.cylara.news.utils.SharedPreferences
import java.lang.ref.WeakReference

/**
 * Only a weak reference to the context is kept, so this model never holds an Activity alive;
 * getters that need it fall back once it is collected.
 */
class PhotoCentricViewModel(context: Context) {


    /**
     * headline article shown by this view
     */
    lateinit var headlineArticle: Article
        private set

    private lateinit var itemModule: ItemModule

    /**
     * navigation type of the current section
     */
    private var navigationType: Int = 0

    /**
     * Whether the header is shown
     */
    private var needToShowHeader: Boolean = false

    /**
     * WeakReference for the context
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)


    /**
     * Setter for the Headline article
     *
     * @param itemModule       module holding the headline article
     * @param article          headline article
     */
    fun setHeadlineArticle(itemModule: ItemModule, article: Article) {
        // Both fields are lateinit: title, titleVisibility and the headline getters throw until
        // this has run.
        this.itemModule = itemModule
        this.headlineArticle = article
    }

    fun setNavigationType(navigationType: Int) {
        this.navigationType = navigationType
    }

    fun setNeedToShowHeader(needToShowHeader: Boolean) {
        this.needToShowHeader = needToShowHeader
    }

    /**
     * Getter for The item module Title
     */
    val title: String
        get() = itemModule.title

    /**
     * This will manage the visibility of Title based on existence of Module Title
     */
    val titleVisibility: Int
        get() = if (title?.isNotEmpty() == true) View.VISIBLE else View.GONE

    /**
     * Getter for the headLine i.e. Article.title
     *
     * @return it will return empty when the context is no longer available
     */
    val headlineText: String
        get() {
            // When the context is gone the headline is an empty string rather than a crash.
            val context = contextRef.get()
                ?: return ""

            // Only phones prefix sponsored headlines with the indicator; tablets always get the
            // plain title.
            if (DeviceInfo.isDeviceAPhone(context)) {
                // Check if the article is 'sponsored'.
                return if (headlineArticle.sponsored) {
                    // Get the article text.
                    val articleTitle = headlineArticle.title

                    // The headline title is wrapped with white coloring.
                    val spannableTitle = SpannableString(articleTitle)
                    // The span covers the whole title, from 0 to its length, and is exclusive at
                    // both ends so text appended later is not coloured.
                    val visibleColorSpanHeadline = ForegroundColorSpan(Color.WHITE)
                    spannableTitle.setSpan(
                        visibleColorSpanHeadline,
                        0,
                        spannableTitle.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Get the sponsored indicator.
                    val sponsoredIndicator: SpannableString =
                        ArticleUtils.getSponsoredIndicatorText(context)

                    // Two spaces separate the indicator from the title. toString drops every span,
                    // so the white colouring does not reach the returned String.
                    SpannableStringBuilder(sponsoredIndicator).append("  ").append(spannableTitle)
                        .toString()
                } else {
                    headlineArticle.title
                }
            } else {
                return headlineArticle.title
            }
        }

    /**
     * Getter for the HeadLine Summary
     */
    val headlineSummary: String?
        get() = headlineArticle.summary

    /**
     * @return The URL for the headline article's primary image.
     */
    val headLineImage: String?
        get() = headlineArticle.leadImageURL

    /**
     * @return the correct image type based on the current article type.
     */
    val imageType: Int
        get() = ArticleUtils.getTypeIndicatorIcon(headlineArticle, true)

    /**
     * @return Last Update Time of article
     */
    val lastUpdateTime: String
        get() = headlineArticle.displayTimestamp


    /**
     * Encapsulates the logic of updating the header background brand color
     */
    val headerColor: Int
        get() = if (needToUpdateInvestigation()) R.color.investigation_brand_banner_bg else R.color.white


    /**
     * to get if Investigations is selected in the nav menu
     *
     * @return if it is Selected or not
     */
    private val isInvestigationAsHome: Boolean
        get() = SharedPreferences.getInstance()
            .getInt("selected_home_page", AppConstants.HOME_TOP_STORIES) == AppConstants.HOME_INVESTIGATION

    /**
     * method returns value of imageType
     */
    fun shouldShowType(): Int {
        // Zero means ArticleUtils gave no type icon; INVISIBLE keeps the layout space so the
        // overlay position does not shift.
        return if (imageType !== 0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * method returns visibility
     */
    fun shouldShowLastUpdated(): Int {
        // Null and empty timestamps are both treated as missing.
        return if (headlineArticle.displayTimestamp.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * method to show label layout based on certain conditions
     */
    fun shouldShowInvestigationLabel(): Int {
        return if (needToUpdateInvestigation()) View.VISIBLE else View.GONE
    }

    /**
     * method to show the label when the investigation label is not shown and the module has a title
     */
    fun shouldShowNormalLabel(): Int {
        // The normal label and the investigation label are never both visible, since one requires
        // needToUpdateInvestigation false and the other true.
        return if (!needToUpdateInvestigation() && !title.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * method to check  Investigation is selected or not as well as the device is tablet or not and orientation is landscape or Not.
     */
    private fun needToUpdateInvestigation(): Boolean {
        // With the context collected this reports false, so the header colour falls back to white
        // and the investigation label is hidden.
        val context = contextRef.get()
            ?: return false
        // All three must hold: navigation type 22, a tablet, and landscape; rotating the tablet
        // changes the result on the next read.
        return navigationType === 22 && DeviceInfo.isDeviceATablet(
            context
        ) && DeviceInfo.isDeviceInLandscapeOrientation()
    }

    /**
     * returns the bottom gradient visibility; it is hidden when the header needs to be shown
     */
    fun needToShowHeader() : Int {
        // Inverted on purpose: the flag names the header, but the returned visibility is the
        // bottom gradient's, hidden while the header shows.
        return if (needToShowHeader) View.GONE else View.VISIBLE
    }

    /**
     *  hides the list when the header is shown and Investigations is the selected home page.
     */
     fun needToShowList()  : Int {
         // The list is hidden only when the header is shown and the stored home page preference is
         // 22; the preference defaults to 1 when unset.
         return  if (needToShowHeader && isInvestigationAsHome) View.GONE else View.VISIBLE
     }
}
