/*
 * Implements the location_layout binding by mapping the inflated views into an array and keeping a
 * bit set of what has changed. Change reports for the two included bindings and the view model
 * arrive through onFieldChange and set dirty bits. The runtime later calls executeBindings, which
 * reads and clears the bits under the object lock, pushes the current LocationViewModel into both
 * includes when needed, then runs their pending bindings. Bits: 0x1 foreground changed, 0x2
 * background changed, 0x4 view model replaced or changed, 0x8 full invalidation.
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

public class LocationLayoutBindingImpl extends LocationLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three binding slots; view slot 0 (the root container) holds the two includes, which land
        // at slots 1 and 2 in the same order as the two layout names.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_location_background", "layout_location_foreground"},
            new int[] {1, 2},
            new int[] {R.layout.layout_location_background,
                R.layout.layout_location_foreground});
        // No views need lookup by id, so the mapped array holds only the root and the two
        // includes.
        sViewsWithIds = null;
    }

    public LocationLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns 3 objects, [0] root, [1] background
        // binding, [2] foreground binding, which the private constructor then casts into place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LocationLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count: slots 0, 1 and 2 used by onFieldChange for foreground,
        // background and view model.
        super(bindingComponent, root, 3
            , (LayoutLocationBackgroundBinding) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (LayoutLocationForegroundBinding) bindings[2]
            );
        // Clears the tag the layout placed on the root so it is not read again as binding
        // metadata; setRootTag then links the root view back to this binding.
        this.container.setTag(null);
        setRootTag(root);
        // Ends construction with a full invalidation, replacing the all-ones field initialiser
        // with 0x8 and scheduling the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops earlier bits; 0x8 alone suffices because
                // executeBindings treats it like a view model change.
                mDirtyFlags = 0x8L;
        }
        // The children are invalidated too, since their state depends on the view model this
        // binding passes down.
        backgroundView.invalidateAll();
        foregroundView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts as pending for the parent, even when the
        // parent's own flags are clear.
        if (backgroundView.hasPendingBindings()) {
            return true;
        }
        if (foregroundView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the binding id of the viewModel variable
        if (1 == variableId) {
            setViewModel((LocationViewModel) variable);
        }
        else {
            // Unknown ids return false and leave mViewModel unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LocationViewModel ViewModel) {
        // Slot 2 starts listening to the new view model and stops listening to the previous one,
        // so later changes in it reach onChangeViewModel.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding that the viewModel property (id 1) changed, then
        // schedules a rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layouts observe with the same owner as this one.
        backgroundView.setLifecycleOwner(lifecycleOwner);
        foregroundView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeForegroundView((LayoutLocationForegroundBinding) object, fieldId);
            case 1 :
                return onChangeBackgroundView((LayoutLocationBackgroundBinding) object, fieldId);
            case 2 :
                return onChangeViewModel((LocationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeForegroundView(LayoutLocationForegroundBinding foregroundView, int fieldId) {
        // Only fieldId 0, a change of the whole object, marks the binding dirty; changes reported
        // for single properties are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBackgroundView(LayoutLocationBackgroundBinding backgroundView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(LocationViewModel viewModel, int fieldId) {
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
            // Copying and clearing under the lock means a change that arrives during binding is
            // kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocationViewModel viewModel = mViewModel;

        // 0xc is 0x4 | 0x8: a setViewModel (0x4) or invalidateAll (0x8) hands the view model to
        // both includes, while a lone child change (0x1 or 0x2) skips this and only re-runs the
        // children below.
        if ((dirtyFlags & 0xcL) != 0) {
            this.backgroundView.setViewModel(viewModel);
            this.foregroundView.setViewModel(viewModel);
        }
        // Runs each include's pending bindings now rather than on its own schedule, so both match
        // the parent when this call returns.
        executeBindingsOn(backgroundView);
        executeBindingsOn(foregroundView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
