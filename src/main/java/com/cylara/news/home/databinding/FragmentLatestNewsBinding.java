/*
 * Typed references to the latest news screen: a refreshable feed list, a retry view, a shimmer
 * container, and two nested shimmer bindings for the news and video placeholders. It is built only
 * through the public constructor, so the caller finds every view and binds the included layouts,
 * for example with ShimmerLatestNewsBinding.bind on the included root.
 */
package com.cylara.news.home.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cylara.news.core.ui.view.RetryView;
import com.cylara.news.ui.view.NbcShimmerView;

/** View binding of layout fragment_latest_news; built by FragmentLatestNewsBindingInflater. */
public final class FragmentLatestNewsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final RetryView retry;
    @NonNull
    public final NbcShimmerView shimmerFeed;
    /**
     * These are nested bindings rather than views, and their own fields reach the views inside the
     * included placeholder layouts.
     */
    @NonNull
    public final ShimmerLatestNewsBinding shimmerLatestNews;
    @NonNull
    public final ShimmerLatestVideosBinding shimmerLatestVideos;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentLatestNewsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
                                     @NonNull RetryView retry, @NonNull NbcShimmerView shimmerFeed,
                                     @NonNull ShimmerLatestNewsBinding shimmerLatestNews,
                                     @NonNull ShimmerLatestVideosBinding shimmerLatestVideos,
                                     @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.list = list;
        this.retry = retry;
        this.shimmerFeed = shimmerFeed;
        this.shimmerLatestNews = shimmerLatestNews;
        this.shimmerLatestVideos = shimmerLatestVideos;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
