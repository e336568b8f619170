/*
 * onCreateView inflates the binding, and onViewCreated wires refresh and retry to this fragment,
 * shows the loading state and attaches the subclass's adapter with item clicks. A subclass calls
 * loadAdInternal once content is loaded, and loadAd runs only when ads are allowed and the
 * fragment is still added. When the banner loads, an EchoAdAnimator scroll listener receives the
 * banner and the same adapter. A failed banner hides its container.
 */
package com.cylara.news.newnav.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cylara.news.R
import com.cylara.news.databinding.FragmentSectionBinding
import com.cylara.news.newnav.EchoAdAnimator
import com.cylara.news.view.NBCAdView
import com.cylara.news.view.ProgressiveFrameLayout

/**
 * Base of the section pages built on SectionAdapter (top stories, investigations, feature pages):
 * inflates fragment_section, wires pull-to-refresh, retry and item clicks to the subclass, and
 * shows the banner the subclass loads in loadAd, which moves into the list on the first scroll
 * after it has loaded.
 */
abstract class SectionFragment : RefreshableFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    SectionAdapter.OnItemClickListener,
    ProgressiveFrameLayout.OnRetryListener,
    NBCAdView.NBCAdListener {

    /**
     * Set in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var binding: FragmentSectionBinding

    /**
     * The subclass keeps one adapter and returns it on every call.
     */
    abstract fun getAdapter(): SectionAdapter

    /**
     * Adds and loads the banner for the loaded content; called through loadAdInternal.
     */
    abstract fun loadAd()

    /**
     * Subclasses return false to skip ads. loadAdInternal checks this value.
     */
    open fun allowsAd(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_section, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.navy_blue))
        binding.progressiveLayout.setOnRetryListener(this)
        // The layout stays in the loading state until the subclass changes it. A retry comes back
        // through onRetry.
        binding.progressiveLayout.showLoading()

        // Each new view gets a fresh layout manager but reuses the adapter, which onAdLoaded also
        // fetches again.
        val adapter = getAdapter()
        adapter.setOnItemClickListener(this)
        binding.sectionRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.sectionRecyclerView.adapter = adapter
    }

    /**
     * Loads the banner only for sections that allow ads and while the fragment is added.
     */
    protected fun loadAdInternal() {
        // isAdded stops a load that finishes after the fragment is detached from adding a banner.
        if (allowsAd() && isAdded) {
            loadAd()
        }
    }

    override fun onScrollToTop() {
        binding.sectionRecyclerView.smoothScrollToPosition(0)
    }

    override fun onAdLoaded(adView: NBCAdView) {
        // The animator gets the loaded banner and the list's own adapter, so scrolling can move
        // the banner into the list.
        binding.sectionRecyclerView.addOnScrollListener(EchoAdAnimator(adView, getAdapter()))
    }

    override fun onAdFailed() {
        // GONE also frees the container's space in the layout.
        binding.adContainer.visibility = View.GONE
    }
}
