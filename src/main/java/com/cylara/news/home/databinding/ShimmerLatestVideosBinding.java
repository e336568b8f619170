/*
 * Holds the video placeholder's root and its title placeholder, typed only as View. With just a
 * public constructor, the caller finds titleText itself, for example while building
 * FragmentLatestNewsBinding.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of layout shimmer_latest_videos (placeholder row shown while the videos load). */
public final class ShimmerLatestVideosBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View titleText;

    public ShimmerLatestVideosBinding(@NonNull LinearLayout rootView, @NonNull View titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
