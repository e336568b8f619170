/*
 * Concrete binding for the disable-state layout. It keeps the assigned LocationViewModel but never
 * reads it into any view, so executeBindings only resets the dirty flags. The constructor maps two
 * slots: the root ConstraintLayout at 0 and locationOffMessage at 1. Variable id 1 is the only one
 * setVariable accepts.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.LocationViewModel;

public class CurrentLocationDisableStateLayoutBindingImpl extends CurrentLocationDisableStateLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // This is the only id lookup; it places locationOffMessage in slot 1.
        sViewsWithIds.put(R.id.locationOffMessage, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CurrentLocationDisableStateLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 is the root plus the single message view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CurrentLocationDisableStateLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserving one local field gives observer slot 0, which onFieldChange routes to
        // onChangeViewModel.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 0x2L is flag 1 (labelled null), the full-invalidation bit. The
                // viewModel bit 0x1L is set only through onChangeViewModel.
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
        // Id 1 maps to viewModel. Any other id returns false so the caller knows the variable does
        // not belong to this layout. Passing a non-LocationViewModel object with id 1 throws
        // ClassCastException at the cast.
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
        // Only stores the reference. No dirty flag is set and no rebind is requested, so assigning
        // it has no effect on the views.
        this.mViewModel = ViewModel;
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
        // A fieldId of 0 marks the whole model as changed. Any other field id returns false and
        // leaves the flags untouched.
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
        synchronized(this) {
            // Clears every flag at once, since no view depends on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
