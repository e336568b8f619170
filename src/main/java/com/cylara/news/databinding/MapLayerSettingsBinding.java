/*
 * Defines the typed view-holder for map_layer_settings: a root ConstraintLayout with a close
 * button, a container, a guideline, a RecyclerView and an included sticky-header binding. No
 * variables are declared, so callers use it for view access and reach the header through
 * headerContainer. Every inflate and bind overload reaches the data-binding runtime with
 * R.layout.map_layer_settings, which builds the concrete subclass and fills the fields; the
 * deprecated overloads accept a custom component, the others pass the default.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;

public abstract class MapLayerSettingsBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final MapLayerStickyHeaderBinding headerContainer;
    @NonNull
    public final RecyclerView mapLayerSettingsRecyclerView;
    @NonNull
    public final ConstraintLayout mapLayers;

    protected MapLayerSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton closeButton, LinearLayout container, Guideline guideline,
            MapLayerStickyHeaderBinding headerContainer, RecyclerView mapLayerSettingsRecyclerView,
            ConstraintLayout mapLayers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.container = container;
        this.guideline = guideline;
        this.headerContainer = headerContainer;
        // Only the header is an included binding, so it alone is registered as a child; the
        // runtime then ties its rebinding to this binding's.
        setContainedBinding(this.headerContainer);
        this.mapLayerSettingsRecyclerView = mapLayerSettingsRecyclerView;
        this.mapLayers = mapLayers;
    }

    @NonNull
    public static MapLayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; behaviour matches the deprecated form called with
        // that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MapLayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MapLayerSettingsBinding>inflateInternal(inflater, R.layout.map_layer_settings, root, attachToRoot, component);
    }

    @NonNull
    public static MapLayerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Root null and attachToRoot false: the returned view is not yet in any hierarchy.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MapLayerSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<MapLayerSettingsBinding>inflateInternal(inflater, R.layout.map_layer_settings, null, false, component);
    }

    @NonNull
    public static MapLayerSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MapLayerSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // Assumes the view was inflated from map_layer_settings; the runtime picks the binding
        // class from the view's layout.
        return (MapLayerSettingsBinding)bind(component, view, R.layout.map_layer_settings);
    }
}
