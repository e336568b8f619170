/*
 * Hosts one section's fragment, chosen from a navigation menu passed in the intent, under a
 * toolbar and an optional breaking news bar. The section flows through the view model's LiveData:
 * onCreate and onNewIntent set it, and the observer replaces the fragment and the toolbar title. A
 * refreshing fragment attached here reports through onRefresh, which reloads the bar when the bar
 * is enabled.
 */
package com.cylara.news.newnav.section

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModelProvider

import com.cylara.news.R
import com.cylara.news.activity.NbcActivity
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.overlays.OverlayAction
import com.cylara.news.databinding.ActivitySectionBinding
import com.cylara.news.model.NavigationMenu
import com.cylara.news.other.Launcher
import com.cylara.news.view.BreakingNewsView
import com.cylara.news.view.NbcToolBar

class SectionActivity : NbcActivity(), BreakingNewsView.OnBreakingNewsVisibilityChangeListener, Refreshable.Listener {

    private lateinit var binding: ActivitySectionBinding

    private lateinit var viewModel: SectionActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = setContentViewBinding(R.layout.activity_section, 0)
        showHomeButton()

        viewModel = ViewModelProvider(this).get(SectionActivityViewModel::class.java)
        // The observer is bound to this activity's lifecycle, so it is removed when this
        // activity is destroyed.
        viewModel.sectionLiveData.observe(this, ::showSection)
        if (viewModel.shouldShowBreakingNewsBar()) {
            binding.breakingNewsView.setOnBreakingNewsVisibilityChangeListener(this)
            binding.breakingNewsView.getBreakingNewsData()
        }

        // Runs on every creation, including recreation, so the section is read again from the
        // intent and the fragment is replaced again.
        viewModel.sectionLiveData.value = intent?.getParcelableExtra(ARG_SECTION)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent in step, so a later recreation reads the newest section.
        setIntent(intent)
        viewModel.sectionLiveData.value = intent?.getParcelableExtra(ARG_SECTION)
    }

    private fun showSection(section: NavigationMenu?) {
        val fragment = Launcher.getFragment(section)
        // State loss is allowed, so a section that arrives after state is saved still swaps the
        // fragment instead of throwing.
        supportFragmentManager?.beginTransaction()?.replace(R.id.fragment_container, fragment)?.commitAllowingStateLoss()
        val toolbar: NbcToolBar? = this.toolbar
        toolbar?.setTitle(viewModel.title)
    }

    override fun onBreakingNewsVisibilityChanged(visible: Boolean) {
        if (visible) {
            binding.breakingNewsView.show(false)
            // Logs the bar as an analytics overlay action each time it becomes visible.
            AnalyticsManager.getInstance().trackOverlayAsAction(OverlayAction("breaking news bar"))
        } else {
            binding.breakingNewsView.hide(false)
        }
    }

    override fun onBackPressed() {
        // When this is the only activity in its task, the parent stack is rebuilt before closing
        // so that back lands on the parent. The parent intent must not be null here.
        if (isTaskRoot) {
            val builder = TaskStackBuilder.create(this)
            val upIntent = NavUtils.getParentActivityIntent(this)
            builder.addNextIntentWithParentStack(upIntent!!).startActivities()
            finish()
        }
        super.onBackPressed()
    }

    override fun onRefresh() {
        if(viewModel.shouldShowBreakingNewsBar()) {
            binding.breakingNewsView.refresh()
        }
    }

    companion object {
        private const val ARG_SECTION = "section"

        fun getIntent(context: Context, navigationMenu: NavigationMenu) =
            Intent(context, SectionActivity::class.java).apply { putExtra(ARG_SECTION, navigationMenu as Parcelable) }
    }
}
