/*
 * Fills the enable-state layout from a LocationViewModel: location name, text colour, font, GPS
 * arrow drawable, alert checkbox state, and visibilities. setViewModel registers the model in
 * observer slot 0, sets flag 0x1L, notifies property 1 and requests a rebind. executeBindings
 * later takes a snapshot of the flags under the lock, reads each model value once and writes them
 * to the views. Flag 0x2L stands for a full invalidation.
 */
package com.cylara.news.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylara.news.R;
import com.cylara.news.extensions.BindingExtensionKt;
import com.cylara.news.viewmodel.LocationViewModel;

public class CurrentLocationEnableStateLayoutBindingImpl extends CurrentLocationEnableStateLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only view2 is found by id. Slots 0 through 4 are the root and the views carrying bound
        // values, which mapBindings places without this table.
        sViewsWithIds.put(R.id.view2, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView3;

    public CurrentLocationEnableStateLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The six slots are: 0 root, 1 selectorView, 2 currentLocation, 3 the unnamed ImageView, 4
        // the checkbox, and 5 view2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CurrentLocationEnableStateLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (CheckBox) bindings[4]
            , (View) bindings[1]
            , (View) bindings[5]
            );
        // Once each bound view has been mapped into its slot, its tag is cleared.
        this.currentLocation.setTag(null);
        this.currentLocationAlert.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        // This ImageView has no public field. It is kept privately because executeBindings sets
        // its drawable and visibility.
        mboundView3 = (ImageView) bindings[3];
        mboundView3.setTag(null);
        this.selectorView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-invalidation bit is set, but it falls inside the 0x3L mask, so the
                // next pass rereads every model value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((LocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LocationViewModel ViewModel) {
        // Ties observer slot 0 to the new model, so its change notifications arrive in
        // onFieldChange case 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 1, the id setVariable maps to
        // viewModel, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LocationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(LocationViewModel ViewModel, int fieldId) {
        // Only fieldId 0 (a whole-object change) marks the binding dirty. Other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being updated sets fresh flags and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once keeps every value in this pass tied to the same model, even if
        // setViewModel runs concurrently.
        LocationViewModel viewModel = mViewModel;

        boolean viewModelIsCurrentLocationAlertsOn = false;
        String viewModelGetSelectedCurrentLocationFontViewContext = null;
        boolean viewModelIsMarketLocationEnabled = false;
        int viewModelGetCurrentLocationFontColourViewContext = 0;
        String viewModelGetCurrentLocationNameViewContext = null;
        int viewModelGetCurrentLocationVisibility = 0;
        int viewModelSelectorViewVisibility = 0;
        Drawable viewModelGetCurrentLocationGpsArrowViewContext = null;

        // The mask 0x3L covers the viewModel bit (0x1) and the full-invalidation bit (0x2). For
        // example, after invalidateAll the flags are 0x2, and 0x2 & 0x3 is not 0, so every value
        // is read.
        if ((dirtyFlags & 0x3L) != 0) {
                    // With a null model the defaults stand. The text is null, the colour is 0
                    // (fully transparent), and every visibility is 0, which equals View.VISIBLE.
                    // The checkbox ends up unchecked and disabled.
                    if (viewModel != null) {
                        // read viewModel.isCurrentLocationAlertsOn(viewContext)
                        viewModelIsCurrentLocationAlertsOn = viewModel.isCurrentLocationAlertsOn(getRoot().getContext());
                        // read viewModel.getSelectedCurrentLocationFont(viewContext)
                        viewModelGetSelectedCurrentLocationFontViewContext = viewModel.getSelectedCurrentLocationFont(getRoot().getContext());
                        // read viewModel.isMarketLocationEnabled
                        viewModelIsMarketLocationEnabled = viewModel.isMarketLocationEnabled();
                        // read viewModel.getCurrentLocationFontColour(viewContext)
                        viewModelGetCurrentLocationFontColourViewContext = viewModel.getCurrentLocationFontColour(getRoot().getContext());
                        // read viewModel.getCurrentLocationName(viewContext)
                        viewModelGetCurrentLocationNameViewContext = viewModel.getCurrentLocationName(getRoot().getContext());
                        // read viewModel.getCurrentLocationVisibility()
                        viewModelGetCurrentLocationVisibility = viewModel.getCurrentLocationVisibility();
                        // read viewModel.selectorViewVisibility()
                        viewModelSelectorViewVisibility = viewModel.selectorViewVisibility();
                        // read viewModel.getCurrentLocationGpsArrow(viewContext)
                        viewModelGetCurrentLocationGpsArrowViewContext = viewModel.getCurrentLocationGpsArrow(getRoot().getContext());
                    }
        }
        // This test uses the same mask as the read step above, so every view is written whenever
        // its values were read.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.currentLocation, viewModelGetCurrentLocationNameViewContext);
            this.currentLocation.setTextColor(viewModelGetCurrentLocationFontColourViewContext);
            // One visibility value drives the text, the checkbox and the arrow image, so these
            // three show or hide together. selectorView has its own value.
            this.currentLocation.setVisibility(viewModelGetCurrentLocationVisibility);
            CompoundButtonBindingAdapter.setChecked(this.currentLocationAlert, viewModelIsCurrentLocationAlertsOn);
            this.currentLocationAlert.setEnabled(viewModelIsMarketLocationEnabled);
            this.currentLocationAlert.setVisibility(viewModelGetCurrentLocationVisibility);
            // The font string comes from the model and is applied through an app extension
            // function. It is null when no model is set.
            BindingExtensionKt.setFontFamily(this.currentLocation, viewModelGetSelectedCurrentLocationFontViewContext);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelGetCurrentLocationGpsArrowViewContext);
            this.mboundView3.setVisibility(viewModelGetCurrentLocationVisibility);
            this.selectorView.setVisibility(viewModelSelectorViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
