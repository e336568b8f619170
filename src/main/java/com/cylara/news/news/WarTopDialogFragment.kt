/*
 * Shows one article, read from the fragment arguments under "article", as a full-screen dialog
 * with its thumbnail, tag, headline, summary, time stamp and a station logo picked by theme. Views
 * come from WarTopDialogFragmentBinder through a view binding delegate and are filled in
 * onViewCreated; if there is no article, the dialog dismisses itself at once. onStart hides the
 * system bars after the dialog window exists. The dialog closes from the close button, from the
 * see-full-story button (which then opens the article), or when its motion transition reaches the
 * end state.
 */
package com.cylara.news.news

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.BundleCompat
import coil3.load
import com.cylara.news.browser.customtab.CustomTabServiceController
import com.cylara.news.config.ConfigUtils
import com.cylara.news.core.extensions.FragmentViewBindingPropertyDelegate
import com.cylara.news.deeplink.AppDeepLinkHelper
import com.cylara.news.extension.isDarkTheme
import com.cylara.news.extension.isTablet
import com.cylara.news.model.Article
import com.cylara.news.model.bindHeadline
import com.cylara.news.model.bindPrimaryTag
import com.cylara.news.model.bindTimeStamp
import com.cylara.news.utils.LifecycleAnalytics
import com.cylara.news.utils.MarketUtils
import com.nbcuni.telemundostation.telemundo51.R
import dagger.hilt.android.AndroidEntryPoint
import edgetoedge.EdgeToEdgeHelper
import javax.inject.Inject

@AndroidEntryPoint
class WarTopDialogFragment : Hilt_WarTopDialogFragment(), View.OnClickListener {

    @Inject
    lateinit var customTabServiceController: CustomTabServiceController

    @Inject
    lateinit var configUtils: ConfigUtils

    override fun getTheme(): Int {
        return R.style.WarTopDialog
    }

    private val binding by FragmentViewBindingPropertyDelegate(this, WarTopDialogFragmentBinder)
    /**
     * Read only once, on first access; requireArguments throws if the fragment has no arguments,
     * and the value is null when the key is missing.
     */
    private val article: Article? by lazy {
        BundleCompat.getParcelable(requireArguments(), "article", Article::class.java)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets rebuild the constraints from the fragment_war_top_dialog layout and apply
        // them to warTop; on phones a configuration change keeps the current layout.
        if (requireContext().isTablet()) {
            val constraintSet1 = ConstraintSet()
            constraintSet1.n(requireContext(),R.layout.fragment_war_top_dialog)
            constraintSet1.c(binding.warTop)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes a LifecycleAnalytics built on this fragment's lifecycle to lifecycle.a.
        lifecycle.a(LifecycleAnalytics(lifecycle))
    }

    override fun onStart() {
        super.onStart()
        // Hide the system bars so the dialog covers the whole screen
        dialog?.let {
            it.window?.let {
                // API 30 and later hide the bars through the insets controller; older releases
                // fall back to the fullscreen window flag and the legacy system UI flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    EdgeToEdgeHelper.applyEdgeToEdge(it)
                    it.insetsController?.hide(
                        WindowInsets.Type.systemBars()
                    )
                } else {
                    it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close?.setOnClickListener(this)
        binding.seeFullStory.setOnClickListener(this)
        val isRsnDeviceMode = MarketUtils.isRsnMarket()
        // The RSN market forces the dark logo even under a light theme; for example, light theme
        // outside RSN gives "light", and light theme in RSN gives "dark".
        val theme =
            if (requireContext().isDarkTheme() || isRsnDeviceMode) {
                "dark"
            } else {
                "light"
            }
        binding.ivStationlogo?.load(configUtils.getLogoUrl(theme))
        // The transition listener is attached only when the bound view really is a MotionLayout;
        // otherwise nothing auto-dismisses the dialog.
        if (binding.motionLayout is MotionLayout) (binding.motionLayout as MotionLayout).setTransitionListener(
            animListener
        )
        article?.let {
            with(binding) {
                thumbnail.setImageUrl(it.imageUrl)
                primaryTag.bindPrimaryTag(it)
                primaryTag.setBackgroundResource(it.primaryTagBackground)
                headline.bindHeadline(it)
                summary.text = it.summary
                // An empty summary is removed from layout with GONE so it takes no space.
                summary.visibility = if (it.summary.isNotEmpty()) View.VISIBLE else View.GONE
                timeStamp.bindTimeStamp(it)
            }
        } ?: run {
            // Without an article there is nothing to show, so the dialog closes right away.
            dismiss()
        }
    }

    /**
     * Created when the fragment is constructed, so it already exists when onViewCreated attaches
     * it.
     */
    private val animListener = object : TransitionAdapter() {
        // Dismiss once the transition has reached its end state
        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            if (motionLayout.currentState == motionLayout.endState) {
                dismiss()
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.close -> {
                dismiss()
            }

            R.id.seeFullStory -> {
                // Dismisses first, then opens the article; because the lazy value never changes,
                // the null check keeps the `!!` from throwing.
                dismiss()
                if (article != null) {
                    AppDeepLinkHelper.openArticle(
                        requireActivity(),
                        customTabServiceController,
                        article!!
                    )
                }
            }
        }
    }

    companion object
}
