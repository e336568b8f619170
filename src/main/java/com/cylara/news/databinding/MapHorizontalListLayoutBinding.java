/*
 * Defines the typed view-holder for map_horizontal_list_layout, exposing a RecyclerView, a
 * LinearLayout and a TextView found by id in that layout. It declares no bindable variables, so it
 * only gives callers direct view access. Every inflate and bind overload ends in the data-binding
 * runtime with R.layout.map_horizontal_list_layout, which builds the concrete subclass and fills
 * the final fields in its constructor; the overloads without a component pass the default one, and
 * those taking a component object are deprecated.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;

public abstract class MapHorizontalListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView mapRecyclerView;
    @NonNull
    public final LinearLayout mapsRadarChildLayout;
    @NonNull
    public final TextView sharePhotosText;

    protected MapHorizontalListLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, RecyclerView mapRecyclerView, LinearLayout mapsRadarChildLayout,
            TextView sharePhotosText) {
        // _localFieldCount is the number of observable slots the subclass tracks; the fields are
        // plain views, so no child binding is registered here.
        super(_bindingComponent, _root, _localFieldCount);
        this.mapRecyclerView = mapRecyclerView;
        this.mapsRadarChildLayout = mapsRadarChildLayout;
        this.sharePhotosText = sharePhotosText;
    }

    @NonNull
    public static MapHorizontalListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MapHorizontalListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MapHorizontalListLayoutBinding>inflateInternal(inflater, R.layout.map_horizontal_list_layout, root, attachToRoot, component);
    }

    @NonNull
    public static MapHorizontalListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root is returned detached, and the caller attaches it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MapHorizontalListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<MapHorizontalListLayoutBinding>inflateInternal(inflater, R.layout.map_horizontal_list_layout, null, false, component);
    }

    @NonNull
    public static MapHorizontalListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MapHorizontalListLayoutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The runtime looks up the view's layout id to build the binding; the cast assumes the
        // view came from this layout.
        return (MapHorizontalListLayoutBinding)bind(component, view, R.layout.map_horizontal_list_layout);
    }
}
