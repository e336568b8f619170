/*
 * Inflates one recent-search row and keeps typed references to its root and its searched-text
 * view. The private constructor leaves inflate as the only way to build one.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cylara.news.R;

/** View binding of layout recent_search_items (one row of the recent-search list). */
public final class RecentSearchItemsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView searchedText;

    private RecentSearchItemsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
                                     @NonNull TextView searchedText) {
        this.rootView = rootView;
        this.layout = layout;
        this.searchedText = searchedText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecentSearchItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflated unattached, so the parent only supplies layout params, then added by hand when
        // attachToParent is true. The same row is returned either way, so a list adapter can pass
        // false and let the list attach the row itself.
        View root = inflater.inflate(R.layout.recent_search_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        LinearLayout layout = (LinearLayout) root;
        // The root itself is passed as the layout field, so rootView and layout are the same
        // LinearLayout. The layout's root must be a LinearLayout containing searchedText.
        return new RecentSearchItemsBinding(layout, layout, root.findViewById(R.id.searchedText));
    }
}
