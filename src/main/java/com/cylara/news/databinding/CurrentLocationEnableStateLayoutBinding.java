/*
 * Abstract binding for current_location_enable_state_layout. It exposes a location TextView, an
 * alert CheckBox, and two plain views, selectorView and view2, along with a LocationViewModel
 * variable whose setter a subclass supplies. The static inflate and bind overloads all pass this
 * layout's resource id to ViewDataBinding. The overloads without a component argument substitute
 * DataBindingUtil's default component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.LocationViewModel;

@SuppressWarnings("unchecked")
public abstract class CurrentLocationEnableStateLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView currentLocation;
    /**
     * This CheckBox is the one whose checked and enabled states the subclass drives from the
     * model.
     */
    @NonNull
    public final CheckBox currentLocationAlert;
    @NonNull
    public final View selectorView;
    @NonNull
    public final View view2;

    /**
     * Stored by a subclass's setViewModel and returned unchanged by getViewModel. It is null until
     * set.
     */
    @Bindable
    protected LocationViewModel mViewModel;

    /**
     * The view parameters are assigned in the order given here. The subclass casts its slots to
     * match: currentLocation is slot 2, the checkbox slot 4, selectorView slot 1 and view2 slot 5.
     */
    protected CurrentLocationEnableStateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView currentLocation, CheckBox currentLocationAlert, View selectorView, View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentLocation = currentLocation;
        this.currentLocationAlert = currentLocationAlert;
        this.selectorView = selectorView;
        this.view2 = view2;
    }

    public abstract void setViewModel(@Nullable LocationViewModel viewModel);

    @Nullable
    public LocationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CurrentLocationEnableStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CurrentLocationEnableStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates under root and attaches only when attachToRoot is true.
        return ViewDataBinding.<CurrentLocationEnableStateLayoutBinding>inflateInternal(inflater, R.layout.current_location_enable_state_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CurrentLocationEnableStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CurrentLocationEnableStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and no attachment, the caller must place the returned root view
        // itself.
        return ViewDataBinding.<CurrentLocationEnableStateLayoutBinding>inflateInternal(inflater, R.layout.current_location_enable_state_layout, null, false, component);
    }

    public static CurrentLocationEnableStateLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CurrentLocationEnableStateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view of this layout instead of inflating a new one, then
        // casts the result.
        return (CurrentLocationEnableStateLayoutBinding)bind(component, view, R.layout.current_location_enable_state_layout);
    }
}
