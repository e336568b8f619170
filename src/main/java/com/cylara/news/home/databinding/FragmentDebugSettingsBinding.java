/*
 * Inflates the debug settings layout and keeps typed references to its version text and its
 * toolbar, with the root cast to LinearLayout. The constructor is private, so inflate is the only
 * way to get an instance.
 */
package com.cylara.news.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.cylara.news.R;

/** View binding of layout fragment_debug_settings (debug settings screen). */
public final class FragmentDebugSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView appVersion;
    @NonNull
    public final Toolbar toolbar;

    private FragmentDebugSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
                                         @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appVersion = appVersion;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDebugSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflated with attachToParent false, so the parent only supplies layout params; the view
        // is added to the parent by hand only when asked. The cast and the lookups assume the
        // layout's root is a LinearLayout holding both ids; otherwise the cast throws, or a field
        // marked NonNull ends up null.
        View root = inflater.inflate(R.layout.fragment_debug_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentDebugSettingsBinding((LinearLayout) root,
                root.findViewById(R.id.appVersion), root.findViewById(R.id.toolbar));
    }
}
