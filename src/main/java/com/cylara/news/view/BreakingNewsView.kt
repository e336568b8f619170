/*
 * Shows a breaking-news bar that slides down over the toolbar, fed by a view model's LiveData that
 * is observed from init. Each update takes the first module's items, either from the feed or from
 * a bundled sample when a dev setting is on. It renders them as one clickable spanned headline and
 * tells the listener whether the bar should be visible. There are two renderings: a blue
 * single-line bar for an in-progress game article when special events are enabled, otherwise a red
 * bar joining all headlines. The host then calls show or hide, which animate binding.content's
 * translationY between minus the toolbar height and zero and recolour the status bar when the
 * animation ends.
 */
package com.cylara.news.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.cylara.news.NbcNews
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.databinding.BreakingNewsLayoutBinding
import com.cylara.news.model.Article
import com.cylara.news.model.NavigationMenuModule
import com.cylara.news.other.Global
import com.cylara.news.other.Launcher
import com.cylara.news.settings.dev.DevSettings
import com.cylara.news.utils.ManifestUtils
import com.cylara.news.utils.SharedPreferences
import com.cylara.news.viewmodel.BreakingNewsViewModel
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Locale
import android.widget.LinearLayout

class BreakingNewsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener, NbcRecyclerView.Adapter.OnItemClickListener {

    private lateinit var binding: BreakingNewsLayoutBinding
    /**
     * Items of the first module from the latest update; HeadlineSpan.index points into this list,
     * and show() does nothing while it is null or empty.
     */
    private var articles: ArrayList<Article>? = null
    /**
     * Colour applied to the status bar when the show animation ends; the observer picks blue or
     * the breaking-news colour to match the rendering.
     */
    private var statusBarColor: Int = 0
    /**
     * First item of the first module, reset on every non-empty update; it takes over span clicks
     * while special events are enabled and its gameInProgress is true.
     */
    private var blueBarArticle: Article? = null
    private var listener: OnBreakingNewsVisibilityChangeListener? = null
    interface OnBreakingNewsVisibilityChangeListener {
        fun onBreakingNewsVisibilityChanged(visible: Boolean)
    }

    private lateinit var viewModel: BreakingNewsViewModel

    /**
     * Set true when an update is rendered or show() has articles; set false when show() has none
     * or a hide animation ends.
     */
    var isBreakingAnimationFinished: Boolean = false

    /**
     * While this is true and refresh() has not run, an update still renders the bar but never
     * reports it visible to the listener.
     */
    var tveDeepLinkLaunchedApp: Boolean = false

    /**
     * Set only inside refresh()'s posted block, after which the deep-link suppression above no
     * longer applies.
     */
    private var refreshStarted = false
    init {
        // Attaches the layout to this view; binding must exist before initObserver() and the
        // translation below touch it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.breaking_news_layout, this, true)
        val manifest = ManifestUtils.getInstance().getManifest();
        val specialEvents = manifest.specialEvents;
        viewModel = BreakingNewsViewModel(specialEvents)
        orientation = VERTICAL
        binding.breakingNewsLauncher.setOnClickListener(this)
        // Starts the content one toolbar height above its resting place, so isShowing is false
        // until show() animates it to zero.
        binding.content.translationY = -resources.getDimension(R.dimen.toolbar_height)
        initObserver()
    }

    fun getBreakingNewsData() {
        viewModel.getBreakingNewsArticles(false)
    }

    private fun initObserver() {
        // The context must be a LifecycleOwner or this cast throws; observation stops with that
        // owner's lifecycle.
        viewModel.breakingNewsLiveData.observe((context as LifecycleOwner), Observer { breakingNews ->
            if (breakingNews == null) {
                // A null update is the only case that reports the bar hidden from here; empty
                // modules or items return without calling the listener.
                listener?.onBreakingNewsVisibilityChanged(false)
                return@Observer
            }
            val navigationModel: NavigationMenuModule?
            if (!DevSettings.isBreakingNewsEnabled()) {
                navigationModel = breakingNews.navigationMenuModule
            } else {
                // Dev setting: use the bundled sample breaking news instead of the feed
                val newsInputStream = NbcNews.nbcNews.getResources().openRawResource(R.raw.breaking_news_sample)
                val newsOutputStream = ByteArrayOutputStream()
                var i: Int

                try {
                    i = newsInputStream.read()
                    while (i != -1) {
                        newsOutputStream.write(i)
                        i = newsInputStream.read()
                    }
                    newsInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // Decodes with the platform default charset.
                val newsJson = newsOutputStream.toString()
                // Gson returns null for empty input, which the null check below then treats like a
                // missing module.
                navigationModel = Gson().fromJson(newsJson, NavigationMenuModule::class.java)

            }

            if (null != navigationModel) {
                val modules = navigationModel.modules
                if (modules != null) {
                    // The whole module is stored under the breaking-news type before the items are
                    // checked, so it is stored even when the first module is empty.
                    Global.getInstance().putArticles(resources.getString(R.string.type_breaking_news), navigationModel)
                    val firstModule = modules.getOrNull(0)
                    if (firstModule != null) {
                        val items = firstModule.items
                        if (items != null && !items.isEmpty()) {
                            // Only the first item can become the blue-bar article; e.g. items
                            // [game, story] makes game the candidate.
                            blueBarArticle = firstModule.items[0]

                            //if blue bar is enabled show blue bar
                            if (viewModel.isSpecialEventEnabled()) {
                                // The blue bar is used only when special events are enabled, this
                                // article's game is in progress and the app-variant check passes;
                                // any other case falls through to the red bar.
                                if (null != blueBarArticle && blueBarArticle!!.gameInProgress) {
                                    if (NbcNews.isTelemundo()) {
                                        isBreakingAnimationFinished = true
                                        binding.headline.setTypeface(Typeface.DEFAULT)
                                        articles = firstModule.items
                                        deployBreakingNewsView(blueBarArticle)
                                        statusBarColor = ContextCompat.getColor(context, R.color.blue_breaking_bar_bg)
                                        binding.breakingLayout.setBackgroundColor(statusBarColor)
                                        binding.headline.layoutParams
                                        binding.LivePlayIndication.visibility = View.VISIBLE
                                        // A deep-link launch with no refresh yet renders the blue
                                        // bar but leaves the listener uninformed.
                                        if (!refreshStarted && tveDeepLinkLaunchedApp) {
                                            return@Observer
                                        }

                                        listener?.onBreakingNewsVisibilityChanged(true)
                                        return@Observer
                                    }
                                }
                            }

                            // Red-bar path: with refreshStarted false and tveDeepLinkLaunchedApp
                            // true the listener is skipped; every other combination reports the
                            // bar visible.
                            binding.LivePlayIndication.visibility = View.GONE
                            articles = firstModule.items
                            deployBreakingNewsView()
                            isBreakingAnimationFinished = true
                            statusBarColor = ContextCompat.getColor(context, R.color.breaking_news_status_bar_color)
                            val color = ContextCompat.getColor(context, R.color.red)
                            binding.breakingLayout.setBackgroundColor(color)
                            if (refreshStarted || !tveDeepLinkLaunchedApp) {
                                listener?.onBreakingNewsVisibilityChanged(true)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Joins all headlines into one spanned string. Each headline gets a span whose index is its
     * position in articles, so a tap maps back to the right article. Example: [A tag "live"
     * headline "X", B no headline, C headline "Y"] yields "LIVE: X", then five spaces for B, five
     * more, then "Y". The spans hold keys 0 and 2. The separator is added for every article after
     * the first even if it adds no text, and a tag is dropped when its headline is empty.
     */
    private fun deployBreakingNewsView() {
        val spannableStringBuilder = SpannableStringBuilder()
        if (articles != null) {
            var key = 0
            for (article in articles!!) {
                if (key > 0) {
                    spannableStringBuilder.append("     ")
                }

                val spannableString = SpannableStringBuilder()

                if ((article.headlineTag != null) && (article.headlineTag.isNotEmpty())) {
                    val text = "${article.headlineTag.toString().uppercase(Locale.getDefault())}: "
                    spannableString.append(text)
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                val headline = if (article.headline.isNullOrEmpty()) 1 else 0
                if (headline == 0){
                    spannableString.append(article.headline)
                    // The span covers the bold tag as well as the headline, so tapping either
                    // opens the same article.
                    spannableString.setSpan(HeadlineSpan(key), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.append(spannableString)
                }
                key++
            }
        }
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        binding.headline.movementMethod = LinkMovementMethod()
        binding.headline.setBackgroundColor(ContextCompat.getColor(context, R.color.breaking_news_color))
        binding.headline.text = spannableStringBuilder
    }

    /**
     * The analytics label depends on gameInProgress and isCopaAmerica. The context must be the
     * hosting activity for the launch cast to succeed. The detail screen gets the article's
     * contentID, the breaking-news type string and article.type.
     */
    fun navigateToArticle(article: Article?) {
        if (article == null) return

        if (article.gameInProgress) {
            val category = if (article.isCopaAmerica) "copa america" else "women wc"
            AnalyticsManager.getInstance().trackAction(category, "breaking news bar blue ")
        } else {
            AnalyticsManager.getInstance().trackAction(article.headline, "breaking news bar")
        }
        val activity = context as NbcActivity
        val type = activity.getString(R.string.type_breaking_news)
        Launcher.launchDetailActivity(activity, article.contentID, type, article.type, false)
    }

    /**
     * A tap uses the same blue-bar conditions as the observer and opens blueBarArticle; otherwise
     * it opens articles[index], or does nothing when articles is null.
     */
    private inner class HeadlineSpan(val index: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (NbcNews.isTelemundo()){
                if (viewModel.isSpecialEventEnabled()) {
                    if (null != blueBarArticle && blueBarArticle!!.gameInProgress) {
                        navigateToArticle(blueBarArticle)
                        return
                    }
                }
            }


            if (articles == null) {
                return
            }
            navigateToArticle(articles!![index])
        }

        override fun updateDrawState(ds: TextPaint) {
            // No styling change.
        }
    }

    /**
     * Blue-bar rendering uses the article's title rather than its headline, limits the text to one
     * line and hides the background view. This overload is chosen by passing an article; the
     * no-argument one renders the red bar.
     */
    private fun deployBreakingNewsView(blueBarArticle: Article?) {
        if (null == blueBarArticle) return

        val spannableStringBuilder = SpannableStringBuilder()
        val spannableString = SpannableStringBuilder()

        if ((blueBarArticle.headlineTag != null) && (blueBarArticle.headlineTag.isNotEmpty())) {
            val text = "${blueBarArticle.headlineTag.toString().uppercase(Locale.getDefault())}: "
            spannableString.append(text)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        spannableString.append(if (blueBarArticle.title == null) "" else blueBarArticle.title)
        // The index is only used if the blue-bar branch in onClick is skipped. In that case it
        // selects articles[0], the blue-bar article's own position.
        spannableString.setSpan(HeadlineSpan(0), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(spannableString)

        binding.headline.movementMethod = LinkMovementMethod()
        binding.headline.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_breaking_bar_bg))
        binding.headline.maxLines = 1
        binding.headline.text = spannableStringBuilder
        binding.breakingNewsViewBackground.alpha = 0f
        binding.breakingNewsViewBackground.visibility = View.GONE
    }

    /**
     * The close icon also stores IS_TIME_ELAPSED as true, which makes later show() calls skip the
     * animation until refresh() clears it.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.breaking_news_launcher) {
            AnalyticsManager.getInstance().trackAction("close_icon", "breaking news bar")
            SharedPreferences.getInstance().put("IS_TIME_ELAPSED", true)
            listener?.onBreakingNewsVisibilityChanged(false)
        }
    }

    override fun onItemClick(value: Any?) {
        // The check also admits null, which navigateToArticle ignores.
        if (value is Article?) navigateToArticle(value)
    }

    fun setOnBreakingNewsVisibilityChangeListener(listener: OnBreakingNewsVisibilityChangeListener) {
        this.listener = listener
    }

    /**
     * Derived only from the content's translation, so it turns true when a show animation reaches
     * zero, not when it starts.
     */
    val isShowing: Boolean
        get() = binding.content.translationY == 0f

    fun show(isTransparentThemeNeed:Boolean) {

        if (articles == null || articles!!.size == 0) {
            isBreakingAnimationFinished = false
            return
        } else {
            isBreakingAnimationFinished = true
        }

        // Defaults to true, so show() animates nothing until the flag has been stored as false, as
        // refresh() does.
        val isTimeElapsed = SharedPreferences.getInstance().getBoolean("IS_TIME_ELAPSED", true)

        // The bar animates only when it is hidden, the view is enabled and the close icon has not
        // set the flag since the last refresh.
        if (!isShowing && isEnabled.and(!isTimeElapsed)) {
            alpha = 1f
            binding.content.animate()
                .translationY(0f)
                .setDuration(450)
                .setStartDelay(500)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        updateStatusBarColor(statusBarColor,isTransparentThemeNeed)
                    }

                    // A cancelled show snaps the content back to hidden but leaves the view
                    // visible.
                    override fun onAnimationCancel(animation: Animator?) {
                        binding.content.translationY = -resources.getDimension(R.dimen.toolbar_height)
                        visibility = View.VISIBLE
                    }

                    override fun onAnimationStart(animation: Animator?) {
                        visibility = View.VISIBLE
                    }
                })
                .start()
        }
    }


    fun hide(isTransparentThemeNeed:Boolean) {
        // Cancelling a show still running fires its cancel callback, which moves the content back
        // up, so isShowing is then false and no hide animation starts.
        binding.content.animate().cancel()
        if (isShowing) {
            binding.content.animate()
                .translationY(-resources.getDimension(R.dimen.toolbar_height))
                .setDuration(450)
                .setStartDelay(500)
                .setListener(object : AnimatorListenerAdapter() {
                    // Restores the default status-bar colour and marks the animation state false
                    // only when the slide-up completes; a cancel just hides the view.
                    override fun onAnimationEnd(animation: Animator?) {
                        visibility = View.INVISIBLE
                        updateStatusBarColor(ContextCompat.getColor(context, R.color.status_bar_color),isTransparentThemeNeed)
                        isBreakingAnimationFinished = false
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        binding.content.translationY = -resources.getDimension(R.dimen.toolbar_height)
                        visibility = View.INVISIBLE
                    }
                })
                .start()
        }
    }

    fun refresh() {
        // Posted to the view's message queue. The flag is cleared before the request so a
        // following show() can animate. The new update is then fetched with true, and
        // refreshStarted lifts the deep-link suppression.
        post {
            SharedPreferences.getInstance().put("IS_TIME_ELAPSED", false)
            viewModel.getBreakingNewsArticles(true)
            refreshStarted = true
        }
    }


    /**
     * When called from show's end, isShowing is true, so the bar colour is always set solid. After
     * hide ends, the status bar turns translucent when the theme asks for it, otherwise it gets
     * the default colour.
     */
    private fun updateStatusBarColor(statusBarColor: Int,isTransparentThemeNeed:Boolean) {
        val window = (context as NbcActivity).window
        if ((!isShowing)&&isTransparentThemeNeed){
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = statusBarColor
        }
    }
}
