/*
 * Defines the typed view-holder for olympic_count_view, exposing a RelativeLayout (olympicAdView),
 * an NbcWebView and a title TextView found by id, with no bindable variables. Every inflate and
 * bind overload reaches the data-binding runtime with R.layout.olympic_count_view, which builds
 * the concrete subclass and fills these fields in the constructor. The overloads without a
 * component pass the default one, and those taking a component object are deprecated.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.view.NbcWebView;

public abstract class OlympicCountViewBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout olympicAdView;
    @NonNull
    public final NbcWebView olympicWebView;
    @NonNull
    public final TextView title;

    protected OlympicCountViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout olympicAdView, NbcWebView olympicWebView, TextView title) {
        // None of the fields is an included binding, so no setContainedBinding calls are needed.
        super(_bindingComponent, _root, _localFieldCount);
        this.olympicAdView = olympicAdView;
        this.olympicWebView = olympicWebView;
        this.title = title;
    }

    @NonNull
    public static OlympicCountViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OlympicCountViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<OlympicCountViewBinding>inflateInternal(inflater, R.layout.olympic_count_view, root, attachToRoot, component);
    }

    @NonNull
    public static OlympicCountViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: root null and attachToRoot false, so the caller adds the returned
        // view to a hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OlympicCountViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<OlympicCountViewBinding>inflateInternal(inflater, R.layout.olympic_count_view, null, false, component);
    }

    @NonNull
    public static OlympicCountViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OlympicCountViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from olympic_count_view; the runtime chooses the
        // class by the view's layout.
        return (OlympicCountViewBinding)bind(component, view, R.layout.olympic_count_view);
    }
}
