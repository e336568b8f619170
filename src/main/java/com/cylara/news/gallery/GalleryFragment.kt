/*
 * Shows a gallery as swipeable pages with a page counter, an indicator and a share button, and
 * reports page views and swipes to analytics. The gallery comes either from fragment arguments or,
 * when a network object id is given, from JSON delivered by the article view model, which is
 * parsed and passed to setupContent. Page selections go through the inner callback, which drives
 * both swipe tracking and the counter. An activity-scoped view model runs the share download, and
 * its loading, success and error states are collected while the fragment is started.
 */
package com.cylara.news.gallery

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylara.news.analytics.AnalyticsDispatcher
import com.cylara.news.analytics.AnalyticsManager
import com.cylara.news.analytics.adobe.ActionModule
import com.cylara.news.analytics.adobe.SwipeDirection
import com.cylara.news.analytics.adobe.Template
import com.cylara.news.core.extensions.dpToPx
import com.cylara.news.home.databinding.FragmentGalleryBinding
import com.cylara.news.network.model.Gallery
import com.cylara.news.news.detail.ArticleDetailViewModel
import com.nbcuni.telemundostation.telemundo51.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GalleryFragment : BaseFragment<FragmentGalleryBinding>(FragmentGalleryBinding::inflate) {
    /**
     * This stays null until the first page is selected, so that first selection sends no swipe
     * event.
     */
    private var lastPosition: Int? = null
    private var selectedPosition: Int = 0
    private var gallery: Gallery? = null
    private var title = ""
    private var section: String? = null
    private val articleViewModel: ArticleDetailViewModel by viewModels()
    private val galleryViewModel by activityViewModels<GalleryViewModel>()

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var analyticDispatcher: AnalyticsDispatcher
    private var networkObjectId: String = ""
    /**
     * onResume clears this flag every time it runs, so the flag suppresses exactly one resume.
     */
    private var skipNextResume: Boolean = false
    /**
     * Only non-empty strings are parsed as Gallery JSON. A loaded gallery replaces any earlier one
     * and blanks the title, so the toolbar shows no title in network mode.
     */
    private val pageChangeObserver = Observer<String?> {
        if (!it.isNullOrEmpty()) {
            val gallery = Gson().fromJson<Gallery>(it, object : TypeToken<Gallery>() {}.type)
            title = ""
            this.gallery = gallery
            setupContent()
        }
    }

    inner class GalleryPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            lastPosition?.let {
                // The new page is compared with the previous one. Moving from 3 to 2 gives
                // SWIPE_RIGHT, while a move to a higher index, such as 2 to 3, gives SWIPE_LEFT.
                val swipeDirection = when {
                    it > position -> SwipeDirection.SWIPE_RIGHT
                    else -> SwipeDirection.SWIPE_LEFT
                }
                // Whenever a section argument is present, the page is reported as weather instead
                // of under the gallery's own page name.
                val pageName = if (section != null) {
                    "weather"
                } else {
                    gallery?.pageName.orEmpty()
                }

                analyticsManager.trackAction(
                    actionModule = ActionModule.PAGE_SWIPE,
                    swipeDirection = swipeDirection,
                    template = Template.GALLERY,
                    pageName = pageName
                )
            }

            // The position is stored after tracking so that the next selection is compared against
            // this page.
            lastPosition = position
            updatePaginationInfo(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            networkObjectId = it.getString(ARGS_NETWORK_OBJECT_ID).orEmpty()
            // Argument values are read only when there is no network id, and in that case a
            // gallery argument must exist because the non-null assertion throws otherwise.
            if (networkObjectId.isEmpty()) {
                title = it.getString(ARGS_TITLE).orEmpty()
                gallery = it.getParcelable<Parcelable>(ARGS_GALLERY)!! as Gallery
                selectedPosition = it.getInt(ARGS_SELECTED_POSITION)
                section = it.getString(ARGS_SECTION)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        analyticDispatcher.reset()
    }

    override fun onResume() {
        super.onResume()
        // Page analytics run only once a gallery is known, so in network mode a resume that
        // happens before loading finishes sends nothing.
        gallery?.takeIf { !skipNextResume }?.apply {
            analyticsManager.trackPageView(this@GalleryFragment.title, this, this@GalleryFragment.section)
            analyticDispatcher.setCurrentPost(this)
            analyticDispatcher.dispatch {
                it.trackGallery(this)
            }
        }
        skipNextResume = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the visible page so that onViewCreated can restore it in place of the position
        // from the arguments.
        outState.putInt(SAVED_STATE_CURRENT_POSITION, binding.galleryViewPager.currentItem)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            selectedPosition = it.getInt(SAVED_STATE_CURRENT_POSITION)
        }
        // The observer is registered before loading so that the result reaches setupContent. The
        // retry listener below reloads with the same id.
        if(networkObjectId.isNotEmpty()) {
            articleViewModel.articleData.observe(viewLifecycleOwner, pageChangeObserver)
            articleViewModel.loadArticle(networkObjectId = networkObjectId)
        } else {
            setupContent()
        }
        binding.retry.setListener {
            articleViewModel.loadArticle(networkObjectId = networkObjectId)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            galleryViewModel
                .galleryState
                .flowWithLifecycle(lifecycle)
                .collect {
                    when (it) {
                        is GalleryViewModel.GalleryRedownloadState.Idle -> {
                            stopLoaderAndUnblockScreen()
                        }

                        is GalleryViewModel.GalleryRedownloadState.Downloading -> {
                            startLoaderAndBlockScreen()
                        }

                        is GalleryViewModel.GalleryRedownloadState.Success -> {
                            val shareableItem = it.shareableItem
                            // Shares the downloaded image by its uri, together with the share
                            // text, through a chooser with no title.
                            Intent(Intent.ACTION_SEND).apply {
                                putExtra(Intent.EXTRA_STREAM, shareableItem.uri)
                                putExtra(Intent.EXTRA_TEXT, shareableItem.shareText)
                                type = "image/jpeg"
                                startActivity(Intent.createChooser(this, null))
                            }
                            // the next onResume comes back from the share sheet and sends no page analytics
                            skipNextResume = true
                            galleryViewModel.resetDownloadState()
                            stopLoaderAndUnblockScreen()
                        }

                        is GalleryViewModel.GalleryRedownloadState.Error -> {
                            stopLoaderAndUnblockScreen()
                            // An error shows a short toast and requests a reset of the download
                            // state.
                            Toast.makeText(context, getString(R.string.share_went_wrong), Toast.LENGTH_SHORT).show()
                            galleryViewModel.resetDownloadState()
                        }
                    }
                }
        }
    }

    private fun setupContent() {
        binding.toolbar.title = title
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_white)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        with(binding) {
            // Nothing beyond the toolbar is set up when the gallery or its items are null, which
            // leaves the pager empty.
            gallery?.items?.let { items ->
                val adapter = GalleryViewPagerAdapter(this@GalleryFragment, items)
                galleryViewPager.apply {
                    this.adapter = adapter
                    registerOnPageChangeCallback(GalleryPageChangeCallback())
                    setPageTransformer(MarginPageTransformer(dpToPx(25)))

                    // The indicator and the jump to the selected page happen only with two or more
                    // items, so a single item stays on page 0.
                    if (items.size > 1) {
                        pageIndicator.visibility = View.VISIBLE
                        pageIndicator.attachTo(this)
                        pageIndicator.selectedPaint.setColor(
                            pageIndicator.context.getColor(R.color.primaryDark)
                        )
                        setCurrentItem(selectedPosition, false)
                    }
                }
                imgShare.apply {
                    // The share button is hidden whenever the gallery has no share url.
                    visibility = when (gallery?.shareUrl == null) {
                        true -> View.GONE
                        false -> View.VISIBLE
                    }
                    setOnClickListener {
                        gallery?.let {
                            galleryViewModel.share(it)
                        }
                    }
                }
                // The counter is set directly from selectedPosition here, so it appears even for a
                // single item, where no page selection drives it.
                updatePaginationInfo(selectedPosition)
            }
        }
    }

    private fun updatePaginationInfo(position: Int) {
        // Position is zero-based, so position 2 with 5 items gives pageNumber 3 and a total of 5.
        // Without items the total is 0.
        val totalProfiles = gallery?.items?.size ?: 0
        val pageNumber = position + 1
        val paginationText = getString(R.string.gallery_pagination_info, pageNumber, totalProfiles)
        binding.textPageCount.text = paginationText
    }

    companion object {
        const val ARGS_NETWORK_OBJECT_ID = "args_network_object_id"
        const val ARGS_TITLE = "args_title"
        const val ARGS_GALLERY = "args_gallery"
        const val ARGS_SELECTED_POSITION = "args_selected_position"
        const val ARGS_SECTION = "args_section"
        /**
         * Key under which the visible page is saved across recreation.
         */
        const val SAVED_STATE_CURRENT_POSITION = "saved_state_current_position"
    }
}
