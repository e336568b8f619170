/*
 * View binding for activity_sunset that exposes only its root LinearLayout. The private
 * constructor means instances come only from inflate.
 */
package com.cylara.news.shared.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cylara.news.R;

/** View binding of layout activity_sunset (the "app retired" screen). */
public final class ActivitySunsetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivitySunsetBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySunsetBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, layout params on the root of activity_sunset are not resolved
        // against a container. The cast fails if that root is not a LinearLayout.
        return new ActivitySunsetBinding((LinearLayout) inflater.inflate(R.layout.activity_sunset, null, false));
    }
}
