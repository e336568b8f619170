/*
 * Holds typed references to the alert inbox layout's views: a swipe-to-refresh root around a list,
 * and a group of views for the empty state. There is only a public constructor, so the code that
 * inflates the layout must find each view and pass it in. getRoot returns whatever refresh layout
 * was given as root.
 */
package com.cylara.news.home.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout fragment_alert_inbox; built by AlertInboxBindingInflater. */
public final class FragmentAlertInboxBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;
    @NonNull
    public final Group emptyView;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public FragmentAlertInboxBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Group emptyView,
                                     @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.list = list;
        // Passed separately even though the root has the same type; the caller decides whether
        // both fields refer to one view.
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }
}
