/*
 * Feeds a ViewPager with one fragment per gallery item. setGalleryItems stores the gallery and
 * refreshes the pager, getCount and getPageTitle read its item list, and getItem chooses an ad
 * page or an image page from the item's type. Each fragment is made through its newInstance, which
 * puts its input into the arguments Bundle, so the FragmentStatePagerAdapter can destroy pages and
 * later recreate them from saved state. The image page passes taps to the hosting
 * GalleryDetailActivity. The ad page builds its ad unit from the gallery's share URL and destroys
 * its ad view when the page's view goes away.
 */
package com.cylara.news.gallery

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.cylara.news.model.Gallery
import com.cylara.news.model.GalleryItem
import com.cylara.news.view.NBCAdView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.ads.AdSize

/**
 * Pages of the gallery screen: one page per image, and an ad page for each custom display ad item
 * (type 31) the screen put between the images.
 */
class GalleryViewPagerAdapter(
    private val activity: Activity,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Null until setGalleryItems is called; while it is null getCount returns 0, so the pager
     * shows no pages.
     */
    private var gallery: Gallery? = null

    fun setGalleryItems(gallery: Gallery) {
        this.gallery = gallery
        // Makes the pager call getCount and getItem again for the new list; without it the pager
        // would keep the old page count.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = gallery?.items?.size ?: 0

    /**
     * The pager calls this only for positions below getCount, so the gallery is set whenever it
     * runs. Every ad page gets the gallery's share URL, not the item's, so all ad pages of one
     * gallery use the same ad unit.
     */
    override fun getItem(position: Int): Fragment {
        val item = gallery!!.items[position]
        return if (item.getType() == 31) {
            GalleryAdFragment.newInstance(gallery?.shareURL)
        } else {
            GalleryImageFragment.newInstance(item)
        }
    }

    override fun getPageTitle(position: Int): CharSequence? = gallery?.items?.get(position)?.title

    /**
     * One image, fitted to the screen. A tap goes to the gallery screen, which shows or hides the
     * caption and toolbar.
     */
    class GalleryImageFragment : Fragment() {

        /**
         * Builds the view in code rather than from a layout: a full-screen black image view that
         * fits the whole picture inside the page. When the arguments hold no item, the title and
         * URL passed on are null.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val item = arguments?.getParcelable<GalleryItem>(ARGS_ITEM)
            return SimpleDraweeView(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundColor(Color.BLACK)
                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                contentDescription = item?.title
                setImageURI(item?.url)
                // When the host activity is not a GalleryDetailActivity, the cast yields null and
                // the tap is ignored.
                setOnClickListener { (activity as? GalleryDetailActivity)?.onScreenClicked() }
            }
        }

        companion object {
            private const val ARGS_ITEM = "args_gallery_item"

            fun newInstance(item: GalleryItem) = GalleryImageFragment().apply {
                arguments = Bundle().apply { putParcelable(ARGS_ITEM, item) }
            }
        }
    }

    /**
     * A medium rectangle ad in the middle of the page, placed by the gallery's own page address.
     */
    class GalleryAdFragment : Fragment() {

        private var adView: NBCAdView? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val contentUrl = arguments?.getString(ARGS_CONTENT_URL)
            // Uri.parse keeps only the path, dropping host and query. A null URL gives an empty
            // path. A path whose last slash is at index 0 or 1, such as "/photos-123", also gives
            // an empty ad unit.
            val path = contentUrl?.let { Uri.parse(it).path }.orEmpty()
            // The ad unit is the page's folder: "/news/local/photos-123" gives "news/local".
            val adUnit = if (path.lastIndexOf('/') > 1) path.substring(1, path.lastIndexOf('/')) else ""
            val frame = FrameLayout(requireContext()).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setBackgroundColor(Color.BLACK)
            }
            // Kept in a field so onDestroyView can destroy it. The view lifecycle owner is passed
            // rather than the fragment itself, matching the lifetime of the page view that the
            // pager creates and drops as the user swipes.
            adView = NBCAdView(requireContext()).also {
                frame.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                it.setAdSize(AdSize.MEDIUM_RECTANGLE)
                    .setAdUnit(adUnit)
                    .setContentUrl(contentUrl)
                    .setLifeCycleOwner(viewLifecycleOwner)
                    .loadAd()
            }
            return frame
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Destroyed after the parent's teardown, then the field is cleared, so a page the
            // pager recreates builds a new ad view and holds no reference to the old one.
            adView?.destroy()
            adView = null
        }

        companion object {
            private const val ARGS_CONTENT_URL = "args_content_url"

            /**
             * The URL may be null; onCreateView then loads the ad with an empty ad unit and a null
             * content URL.
             */
            fun newInstance(contentUrl: String?) = GalleryAdFragment().apply {
                arguments = Bundle().apply { putString(ARGS_CONTENT_URL, contentUrl) }
            }
        }
    }
}
