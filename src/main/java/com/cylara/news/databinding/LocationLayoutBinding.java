/*
 * Defines the typed view-holder for the location_layout resource: a root ConstraintLayout holding
 * two included layouts, a background and a foreground, plus one bindable LocationViewModel. Every
 * static inflate and bind method funnels into the data-binding runtime with
 * R.layout.location_layout, which builds the concrete subclass and fills the public fields.
 * Callers then hand the binding a view model through setViewModel, which the subclass passes on to
 * both included layouts.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.LocationViewModel;

public abstract class LocationLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LayoutLocationBackgroundBinding backgroundView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final LayoutLocationForegroundBinding foregroundView;
    /**
     * Read back by getViewModel; it is written by the subclass's setViewModel and stays null until
     * then.
     */
    @Bindable
    protected LocationViewModel mViewModel;

    protected LocationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutLocationBackgroundBinding backgroundView, ConstraintLayout container,
            LayoutLocationForegroundBinding foregroundView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundView = backgroundView;
        // Registers the included background binding as a child of this one so the runtime ties its
        // rebinding to this binding; the foreground gets the same call below, while the container
        // is a plain view and needs none.
        setContainedBinding(this.backgroundView);
        this.container = container;
        this.foregroundView = foregroundView;
        setContainedBinding(this.foregroundView);
    }

    public abstract void setViewModel(@Nullable LocationViewModel viewModel);

    @Nullable
    public LocationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the default component keeps behaviour the same as the deprecated four-argument
        // form called without a custom component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LocationLayoutBinding>inflateInternal(inflater, R.layout.location_layout, root, attachToRoot, component);
    }

    @NonNull
    public static LocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: this delegates with root null and attachToRoot false, so the
        // caller must add the returned root view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<LocationLayoutBinding>inflateInternal(inflater, R.layout.location_layout, null, false, component);
    }

    @NonNull
    public static LocationLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LocationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from location_layout; the runtime looks
        // up that layout id to pick the matching binding class.
        return (LocationLayoutBinding)bind(component, view, R.layout.location_layout);
    }
}
