/*
 * Parent binding for current_location_layout. It holds the root ConstraintLayout and two child
 * bindings for the included enable-state and disable-state layouts, with one LocationViewModel
 * variable for both. Its static inflate and bind overloads all pass this layout's resource id to
 * ViewDataBinding. The overloads without a component argument use DataBindingUtil's default
 * component.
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

@SuppressWarnings("unchecked")
public abstract class CurrentLocationLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    /**
     * Child binding for the included enable-state layout. The subclass passes it the same model
     * this binding holds.
     */
    @NonNull
    public final CurrentLocationEnableStateLayoutBinding currentLocationContainer;
    /**
     * Child binding for the included disable-state layout. It receives the same model as the
     * enable-state child.
     */
    @NonNull
    public final CurrentLocationDisableStateLayoutBinding currentLocationDisableStateContainer;

    @Bindable
    protected LocationViewModel mViewModel;

    /**
     * The constructor parameter order is container, enable child, disable child. It does not
     * follow the subclass's slot numbers, where the disable child is slot 1 and the enable child
     * is slot 2.
     */
    protected CurrentLocationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout container, CurrentLocationEnableStateLayoutBinding currentLocationContainer,
        CurrentLocationDisableStateLayoutBinding currentLocationDisableStateContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.currentLocationContainer = currentLocationContainer;
        // Registers each child as contained in this binding, which links the child to this one as
        // its container.
        setContainedBinding(this.currentLocationContainer);
        this.currentLocationDisableStateContainer = currentLocationDisableStateContainer;
        setContainedBinding(this.currentLocationDisableStateContainer);
    }

    public abstract void setViewModel(@Nullable LocationViewModel viewModel);

    @Nullable
    public LocationViewModel getViewModel() {
        // Returns the model last stored by setViewModel, or null before that.
        return mViewModel;
    }

    @NonNull
    public static CurrentLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CurrentLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflating this layout also inflates both included layouts, whose bindings the subclass
        // receives as slots.
        return ViewDataBinding.<CurrentLocationLayoutBinding>inflateInternal(inflater, R.layout.current_location_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CurrentLocationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CurrentLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The returned root is not attached anywhere; the caller must add it to a container.
        return ViewDataBinding.<CurrentLocationLayoutBinding>inflateInternal(inflater, R.layout.current_location_layout, null, false, component);
    }

    public static CurrentLocationLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CurrentLocationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view of this layout and casts the result to this binding type.
        return (CurrentLocationLayoutBinding)bind(component, view, R.layout.current_location_layout);
    }
}
