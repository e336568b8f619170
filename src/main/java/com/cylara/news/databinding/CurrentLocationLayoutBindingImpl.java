/*
 * Shows the current location section by choosing which of two included layouts is visible and
 * passing the same LocationViewModel to both. Observer slots are 0 for the disable child, 1 for
 * the enable child and 2 for the model; flags 0x1, 0x2 and 0x4 follow the same order, and 0x8 is a
 * full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * also act on both children, so one pass here also updates the children.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cylara.news.R;
import com.cylara.news.viewmodel.LocationViewModel;

public class CurrentLocationLayoutBindingImpl extends CurrentLocationLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The IncludedLayouts table has three slots. Both includes sit inside the root (index 0):
        // the disable-state layout goes to slot 1 and the enable-state layout to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"current_location_disable_state_layout", "current_location_enable_state_layout"},
            new int[] {1, 2},
            new int[] {R.layout.current_location_disable_state_layout,
                R.layout.current_location_enable_state_layout});
        // No views are looked up by id. Every slot comes from the root or an include.
        sViewsWithIds = null;
    }

    public CurrentLocationLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CurrentLocationLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields give the three observer slots that onFieldChange switches on.
        super(bindingComponent, root, 3
            , (ConstraintLayout) bindings[0]
            , (CurrentLocationEnableStateLayoutBinding) bindings[2]
            , (CurrentLocationDisableStateLayoutBinding) bindings[1]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-invalidation bit, then invalidates both children so they also
                // reread their own model on the next pass.
                mDirtyFlags = 0x8L;
        }
        currentLocationDisableStateContainer.invalidateAll();
        currentLocationContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending if either child has work, even when its own flags are 0.
        if (currentLocationDisableStateContainer.hasPendingBindings()) {
            return true;
        }
        if (currentLocationContainer.hasPendingBindings()) {
            return true;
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
        // Ties observer slot 2 to the new model, matching onFieldChange case 2.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Property id 1 is the same id setVariable accepts for viewModel.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children receive the same owner as this binding.
        currentLocationDisableStateContainer.setLifecycleOwner(lifecycleOwner);
        currentLocationContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentLocationDisableStateContainer((CurrentLocationDisableStateLayoutBinding) object, fieldId);
            case 1 :
                return onChangeCurrentLocationContainer((CurrentLocationEnableStateLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((LocationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrentLocationDisableStateContainer(CurrentLocationDisableStateLayoutBinding binding, int fieldId) {
        // Bits 0x1 and 0x2 fall outside the 0xc mask in executeBindings. A child change therefore
        // causes no update in this binding's own view step, only the child passes at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentLocationContainer(CurrentLocationEnableStateLayoutBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(LocationViewModel ViewModel, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps changes that arrive mid-pass for a later
            // pass.
            mDirtyFlags = 0;
        }
        LocationViewModel viewModel = mViewModel;

        int viewModelGetCurrentLocationLayoutVisibility = 0;
        int viewModelGetDisableLocationLayoutVisibility = 0;

        // The mask 0xc covers the viewModel bit (0x4) and the full-invalidation bit (0x8). For
        // example, after setViewModel the flags are 0x4, and 0x4 & 0xc = 0x4, so both visibilities
        // are read.
        if ((dirtyFlags & 0xcL) != 0) {
                    // With a null model both visibilities stay 0, which is View.VISIBLE, so both
                    // included layouts show at once.
                    if (viewModel != null) {
                        // read viewModel.getCurrentLocationLayoutVisibility()
                        viewModelGetCurrentLocationLayoutVisibility = viewModel.getCurrentLocationLayoutVisibility();
                        // read viewModel.getDisableLocationLayoutVisibility()
                        viewModelGetDisableLocationLayoutVisibility = viewModel.getDisableLocationLayoutVisibility();
                    }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.currentLocationContainer.getRoot().setVisibility(viewModelGetCurrentLocationLayoutVisibility);
            // Hands the same model (possibly null) to each child, whose own setter then registers
            // it and marks that child dirty.
            this.currentLocationContainer.setViewModel(viewModel);
            this.currentLocationDisableStateContainer.getRoot().setVisibility(viewModelGetDisableLocationLayoutVisibility);
            this.currentLocationDisableStateContainer.setViewModel(viewModel);
        }
        // The child passes run after the setViewModel calls above, so each child binds using the
        // model it was just given. The disable-state child runs first.
        executeBindingsOn(currentLocationDisableStateContainer);
        executeBindingsOn(currentLocationContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currentLocationDisableStateContainer
        flag 1 (0x2L): currentLocationContainer
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
