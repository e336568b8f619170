/*
 * Shows a tappable bar with the title of an item module's first article and a pulsing live dot.
 * setItemModule must run before any click, because it fills the lateinit module and article that
 * onClick, animateDot and tracking read. A click logs an analytics action. It then either stores
 * the article in the activity-scoped LiveStreamingVideoViewModel and opens live TV, or opens the
 * article's detail screen.
 */
package com.cylara.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.model.Article
import com.cylara.news.model.ItemModule
import com.cylara.news.newnav.section.topstories.LiveStreamingVideoViewModel
import com.cylara.news.other.Launcher
import com.cylara.news.settings.AppSettings
import com.cylara.news.utils.ManifestUtils

class LiveContextBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val liveDot: ImageView
    private val title: TextView
    private lateinit var liveContextModule: ItemModule
    private lateinit var article: Article
    private val appSettings: AppSettings

    init {
        appSettings = AppSettings(context)
        LayoutInflater.from(context).inflate(R.layout.live_context_bar, this, true)
        liveDot = findViewById(R.id.live_dot)
        title = findViewById(R.id.live_title)

        setOnClickListener(this)
    }

    fun setItemModule(itemModule: ItemModule) {
        liveContextModule = itemModule
        // Takes only the first item, and the cast throws if that item is not an Article.
        article = itemModule.items?.get(0) as Article
        title.text = article.title
        animateDot()
    }

    override fun onClick(v: View) {
        trackLiveContextBar()

        // Scoped to the hosting FragmentActivity, so the liveStreamArticle set below stays in that
        // activity's ViewModel.
        val model =
            ViewModelProvider(v.context as FragmentActivity).get(LiveStreamingVideoViewModel::class.java)

        val leadMedia = article.leadMedia

        val activity = context as NbcActivity

        // Live TV is chosen only when the manifest enables it, the article has lead media, and the
        // ViewModel accepts that media for the custom player given the TVE authentication state.
        // Every other case opens the detail screen with the LiveContext tag.
        if (ManifestUtils.getInstance().isWatchLiveTvEnabled &&
            leadMedia != null &&
            model.isCustomPlayer(appSettings.isTveAuthenticated, leadMedia)
        ) {
            model.liveStreamArticle = article
            Launcher.launchLiveTv(activity)
        } else {
            Launcher.launchDetailActivityForArticle(
                activity, "LiveContext",
                article
            )
        }
    }

    private fun animateDot() {
        // The dot pulses only when the user is not TVE-authenticated and the lead media is a
        // market newscast.
        val isMarketNewsCast = !appSettings.isTveAuthenticated && article.leadMedia != null &&
                article.leadMedia.isMarketNewsCast

        if (isMarketNewsCast) {
            liveDot.visibility = VISIBLE
            val anim = AlphaAnimation(1.0f, 0.1f)
            anim.interpolator = LinearInterpolator()
            // Fades from full to 10% opacity in 1000 ms and back again, forever, so one full pulse
            // takes 2 seconds.
            anim.duration = 1000
            anim.repeatCount = Animation.INFINITE
            anim.repeatMode = Animation.REVERSE
            liveDot.startAnimation(anim)
        } else {
            liveDot.clearAnimation()
            // INVISIBLE keeps the dot's layout space, unlike GONE.
            liveDot.visibility = INVISIBLE
        }
    }

    private fun trackLiveContextBar() {
        // Any template other than LIVE_CONTEXT_BAR is reported as weather.
        val moduleType: String = if (isNewsLiveContext) "news" else "weather"
        AnalyticsManager.instance.trackAction(moduleType, "live context bar")
    }

    private val isNewsLiveContext: Boolean
        get() = liveContextModule.template == ItemModule.Template.LIVE_CONTEXT_BAR
}
