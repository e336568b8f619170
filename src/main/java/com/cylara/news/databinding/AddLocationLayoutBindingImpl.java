/*
 * Binds a location view model to the home and work rows of the add location list. setViewModel
 * registers the model as observed local field 0 and sets bit 0x1; invalidateAll sets bit 0x2; a
 * change report with field id 0 sets bit 0x1 again, and each of these leads to a rebind request.
 * executeBindings then takes and clears the bits under the lock and, if either bit was set, asks
 * the model for both texts with the root's Context and writes them to the rows.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the root tagged "layout/add_location_layout_0". The home and work rows take their
 * text from the view model, which reads "set" or "update" depending on whether a home or work
 * location is stored; the view model is observed, so a change of isHomeSet or isWorkSet rebinds
 * the rows.
 */
public class AddLocationLayoutBindingImpl extends AddLocationLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 and 2 are the rows tagged binding_1 and binding_2; the dividers and the add row
        // have no expression and are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.news.R.id.divider1, 3);
        sViewsWithIds.put(com.cylara.news.R.id.divider2, 4);
        sViewsWithIds.put(com.cylara.news.R.id.addLocation, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public AddLocationLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the two tagged rows at 1 and 2, and the id-mapped views at 3
        // to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddLocationLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, which setViewModel registers for the view model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Each tagged view keeps its marker tag only until mapping, so clearing it here leaves the
        // rows with no stale tag.
        this.homeLocation.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.workLocation.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the whole-binding flag, and it is enough on its own because
                // executeBindings tests the mask 0x3.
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
            // A value of another type throws ClassCastException on this cast, and any id other
            // than 1 returns false and changes nothing.
            setViewModel((com.cylara.news.viewmodel.LocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cylara.news.viewmodel.LocationViewModel ViewModel) {
        // Unregisters any earlier model from local field 0 before registering the new one, so only
        // the current model can mark this binding dirty. Passing null only unregisters.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that id 1 has changed, which is the same id that
        // setVariable accepts for the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.cylara.news.viewmodel.LocationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.cylara.news.viewmodel.LocationViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the rows dirty and returns true. A report for any other id returns
        // false and leaves the rows as they are.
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
            // The flags are read and cleared in one locked step, so a change marked while the
            // views are being updated sets a fresh bit and asks for another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetHomeLocationTextViewContext = null;
        java.lang.String viewModelGetWorkLocationTextViewContext = null;
        com.cylara.news.viewmodel.LocationViewModel viewModel = mViewModel;

        // Example: after construction the flags are 0x2, and setViewModel makes them 0x3; either
        // value passes this test, so both texts are read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no model, both strings stay null and the rows are given null text.
                if (viewModel != null) {
                    // read viewModel.getHomeLocationText(viewContext)
                    viewModelGetHomeLocationTextViewContext = viewModel.getHomeLocationText(getRoot().getContext());
                    // read viewModel.getWorkLocationText(viewContext)
                    viewModelGetWorkLocationTextViewContext = viewModel.getWorkLocationText(getRoot().getContext());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeLocation, viewModelGetHomeLocationTextViewContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.workLocation, viewModelGetWorkLocationTextViewContext);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
