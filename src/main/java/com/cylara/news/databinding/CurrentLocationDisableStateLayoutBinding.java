/*
 * Abstract binding for current_location_disable_state_layout. It exposes the layout's one TextView
 * with an id and a LocationViewModel variable whose setter a subclass must supply. Each static
 * inflate and bind overload ends in a ViewDataBinding call with this layout's resource id. The
 * overloads without a component argument fill in DataBindingUtil's default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.LocationViewModel;

@SuppressWarnings("unchecked")
public abstract class CurrentLocationDisableStateLayoutBinding extends ViewDataBinding {
    /**
     * This TextView is assigned once in the constructor from the slot array built by the subclass.
     */
    @NonNull
    public final TextView locationOffMessage;

    @Bindable
    protected LocationViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observer slots to reserve for registrations
     * made later through onFieldChange indices.
     */
    protected CurrentLocationDisableStateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView locationOffMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.locationOffMessage = locationOffMessage;
    }

    public abstract void setViewModel(@Nullable LocationViewModel viewModel);

    @Nullable
    public LocationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CurrentLocationDisableStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CurrentLocationDisableStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout under root and attaches it only when attachToRoot is true.
        return ViewDataBinding.<CurrentLocationDisableStateLayoutBinding>inflateInternal(inflater, R.layout.current_location_disable_state_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CurrentLocationDisableStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CurrentLocationDisableStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflating with a null parent and no attachment leaves the caller to add the returned
        // root view to a container.
        return ViewDataBinding.<CurrentLocationDisableStateLayoutBinding>inflateInternal(inflater, R.layout.current_location_disable_state_layout, null, false, component);
    }

    public static CurrentLocationDisableStateLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CurrentLocationDisableStateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated, rather than inflating a new one, and casts the
        // result to this binding type.
        return (CurrentLocationDisableStateLayoutBinding)bind(component, view, R.layout.current_location_disable_state_layout);
    }
}
