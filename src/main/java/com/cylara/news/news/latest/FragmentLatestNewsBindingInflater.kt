/*
 * Inflates the latest-news fragment layout, attaches it to the parent only on request, then checks
 * each required child by ID in a fixed order. It builds nested bindings for the two included
 * shimmer layouts and returns a FragmentLatestNewsBinding holding the found views. The first
 * missing view stops the walk with a NullPointerException naming that view's resource. As a
 * Function3 object, it can be passed wherever an inflate function taking inflater, parent and
 * attach flag is expected.
 */
package com.cylara.news.news.latest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.cylara.news.core.ui.view.RetryView
import com.cylara.news.home.databinding.FragmentLatestNewsBinding
import com.cylara.news.home.databinding.ShimmerLatestNewsBinding
import com.cylara.news.home.databinding.ShimmerLatestVideosBinding
import com.cylara.news.ui.view.NbcShimmerView
import com.nbcuni.telemundostation.telemundo51.R
import kotlin.jvm.functions.Function3

object FragmentLatestNewsBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentLatestNewsBinding>
{
    /**
     * The layout is inflated with attachToParent false and added by hand only when p3 is true.
     * When p3 is true, p2 must not be null, or the !! throws.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentLatestNewsBinding {
        val root = p1.inflate(R.layout.fragment_latest_news, p2, false)
        if (p3) {
            p2!!.addView(root)
        }
        // id holds the ID reported when a lookup fails. It starts as R.id.list because a null list
        // skips every branch and falls straight to the final throw.
        var id = R.id.list
        val list = ViewBindings.findChildViewById<RecyclerView>(root, R.id.list)
        if (list != null) {
            val id2 = R.id.message
            // The message TextView is only checked for presence. It is not passed into the
            // binding.
            if (ViewBindings.findChildViewById<TextView>(root, R.id.message) != null) {
                val id3 = R.id.retry
                val retry = ViewBindings.findChildViewById<RetryView>(root, R.id.retry)
                if (retry != null) {
                    val id4 = R.id.shimmerFeed
                    val shimmerFeed =
                        ViewBindings.findChildViewById<NbcShimmerView>(root, R.id.shimmerFeed)
                    if (shimmerFeed != null) {
                        val id5 = R.id.shimmer_latest_news
                        val shimmerLatestNewsView =
                            ViewBindings.findChildViewById<View>(root, R.id.shimmer_latest_news)
                        if (shimmerLatestNewsView != null) {
                            // The shimmer_latest_news include is wrapped with its own generated
                            // bind.
                            val shimmerLatestNewsBinding = ShimmerLatestNewsBinding.bind(shimmerLatestNewsView)
                            val id6 = R.id.shimmer_latest_videos
                            val shimmerLatestVideosView = ViewBindings.findChildViewById<View>(root, R.id.shimmer_latest_videos)
                            if (shimmerLatestVideosView != null) {
                                val id7 = R.id.titleText
                                val titleText = ViewBindings.findChildViewById<View>(shimmerLatestVideosView, R.id.titleText)
                                if (titleText != null) {
                                    // This binding is built directly, and the cast fails with
                                    // ClassCastException if the included root is not a
                                    // LinearLayout.
                                    val shimmerLatestVideosBinding = ShimmerLatestVideosBinding(shimmerLatestVideosView as LinearLayout, titleText)
                                    val id8 = R.id.swipeRefreshLayout
                                    val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(root, R.id.swipeRefreshLayout)
                                    if (swipeRefreshLayout != null) {
                                        return FragmentLatestNewsBinding(root as ConstraintLayout, list, retry, shimmerFeed, shimmerLatestNewsBinding, shimmerLatestVideosBinding, swipeRefreshLayout)
                                    }
                                    // Reached only when swipeRefreshLayout is missing, so the
                                    // final throw names that ID.
                                    id = id8
                                } else {
                                    // The missing view belongs to the included shimmer layout
                                    throw NullPointerException("Missing required view with ID: ".plus(shimmerLatestVideosView.getResources().getResourceName(id7)))
                                }
                            } else {
                                id = id6
                            }
                        } else {
                            id = id5
                        }
                    } else {
                        id = id4
                    }
                } else {
                    id = id3
                }
            } else {
                id = id2
            }
        }
        // For example, if retry is absent, id was set to id3 (R.id.retry), so the message ends
        // with the retry resource name.
        throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(id)))
    }
}
