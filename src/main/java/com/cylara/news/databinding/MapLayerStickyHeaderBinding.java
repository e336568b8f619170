/*
 * Defines the typed view-holder for map_layer_sticky_header, exposing a divider view and a header
 * TextView, with no bindable variables. Each inflate and bind overload ends in the data-binding
 * runtime with R.layout.map_layer_sticky_header; the map layer settings binding includes this
 * layout as its headerContainer field.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public abstract class MapLayerStickyHeaderBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView header;

    protected MapLayerStickyHeaderBinding(Object _bindingComponent, View _root,
            int _localFieldCount, View divider, TextView header) {
        // The header layout has no observable data, so the subclass passes 0 here.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.header = header;
    }

    @NonNull
    public static MapLayerStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MapLayerStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MapLayerStickyHeaderBinding>inflateInternal(inflater, R.layout.map_layer_sticky_header, root, attachToRoot, component);
    }

    @NonNull
    public static MapLayerStickyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent and no attach, so the caller places the returned root.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MapLayerStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<MapLayerStickyHeaderBinding>inflateInternal(inflater, R.layout.map_layer_sticky_header, null, false, component);
    }

    @NonNull
    public static MapLayerStickyHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MapLayerStickyHeaderBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when the view came from this layout, as the runtime builds the class
        // matching the view's layout id.
        return (MapLayerStickyHeaderBinding)bind(component, view, R.layout.map_layer_sticky_header);
    }
}
