/*
 * Concrete binding for the weather overview layout that treats two included layouts as child
 * bindings. mapBindings fills a ten-slot array from the root, the include table and the id table.
 * The constructor passes those slots to the base class in its parameter order. Invalidation,
 * pending checks, lifecycle owner and execution are each forwarded to both children, so parent and
 * children act as one unit. The view model is held for getViewModel only; no view here reads from
 * it when bindings run.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cylara.news.R;
import com.cylara.news.viewmodel.WeatherOverviewViewModel;

public class WeatherOverviewLayoutBindingImpl extends WeatherOverviewLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The two includes sit inside the view in slot 1 and put their bindings in slots 2 and 3,
        // matched by layout.
        sIncludes.setIncludes(1, 
            new String[] {"weather_current_conditions_layout", "forecast_and_map_card_layout"},
            new int[] {2, 3},
            new int[] {R.layout.weather_current_conditions_layout, R.layout.forecast_and_map_card_layout});
        // Slot 0 is the root and slots 1 to 3 come from the includes, so id-mapped views start at
        // slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.transparent_view, 4);
        sViewsWithIds.put(R.id.maximize_minimize_image_button, 5);
        sViewsWithIds.put(R.id.current_location_button, 6);
        sViewsWithIds.put(R.id.map_open_button_weather, 7);
        sViewsWithIds.put(R.id.weather_info_layout, 8);
        sViewsWithIds.put(R.id.weather_info_background, 9);
    }

    public WeatherOverviewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, the include container, two include bindings and six id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private WeatherOverviewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (WeatherCurrentConditionsLayoutBinding) bindings[2]
            , (View) bindings[6]
            , (ForecastAndMapCardLayoutBinding) bindings[3]
            , (ImageView) bindings[7]
            , (View) bindings[5]
            , (RelativeLayout) bindings[4]
            , (ImageView) bindings[9]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[1]
            );
        this.weatherParentLayout.setTag(null);
        this.weatherViewContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-invalidation flag; the children keep their own flags, so
                // they are invalidated separately below.
                mDirtyFlags = 0x8L;
        }
        currentConditionsLayout.invalidateAll();
        foreCastCardLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either child has any, checked in that order.
        if (currentConditionsLayout.hasPendingBindings()) {
            return true;
        }
        if (foreCastCardLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the generated id of the viewModel variable
        if (11 == variableId) {
            setViewModel((WeatherOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WeatherOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        currentConditionsLayout.setLifecycleOwner(lifecycleOwner);
        // The children receive the same lifecycle owner as this binding.
        foreCastCardLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 and 1 are the child bindings and 2 is the view
        // model; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentConditionsLayout((WeatherCurrentConditionsLayoutBinding) object, fieldId);
            case 1 :
                return onChangeForeCastCardLayout((ForecastAndMapCardLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((WeatherOverviewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrentConditionsLayout(WeatherCurrentConditionsLayoutBinding CurrentConditionsLayout, int fieldId) {
        // Only fieldId 0 sets this child's bit and reports a change; any other field id returns
        // false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeForeCastCardLayout(ForecastAndMapCardLayoutBinding ForeCastCardLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(WeatherOverviewViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing in this layout reads the cleared bits; the pass runs each child's pending
            // bindings right away, so they are current when this pass returns.
            mDirtyFlags = 0;
        }
        executeBindingsOn(currentConditionsLayout);
        executeBindingsOn(foreCastCardLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currentConditionsLayout
        flag 1 (0x2L): foreCastCardLayout
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
