/*
 * Wraps the root of the news placeholder layout, which exposes no inner views. bind is the only
 * factory and casts the view it gets, so that view must be the layout's LinearLayout root or the
 * cast throws.
 */
package com.cylara.news.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of layout shimmer_latest_news (placeholder cards shown while the feed loads). */
public final class ShimmerLatestNewsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ShimmerLatestNewsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerLatestNewsBinding bind(@NonNull View rootView) {
        return new ShimmerLatestNewsBinding((LinearLayout) rootView);
    }
}
