/*
 * Binds a SavedLocationViewModel to the saved-location item, with the name text as the only bound
 * value. The view model is observed as local field 0, so both replacing it and a whole-object
 * change notification from it set dirty bit 0; invalidateAll sets bit 1. executeBindings takes the
 * mask under the lock and, when either bit is set, writes getLocationName into
 * locationSearchResult, or null if there is no view model.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class LayoutSavedLocationItemBindingImpl extends LayoutSavedLocationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // R.id.view goes to slot 2 because that view is found by its id. Slots 0 and 1 are found
        // through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 2);
    }

    public LayoutSavedLocationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 matches the highest slot index, 2, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutSavedLocationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1, which is the slot the view model is registered in by
        // setViewModel.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        // Only the tag-located views are cleared; the id-located view in slot 2 is not touched.
        this.itemLayout.setTag(null);
        this.locationSearchResult.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the "all" flag. The 0x3 mask in executeBindings includes it, so the
                // name is always refreshed after an invalidation.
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
        // Only variable id 1 is accepted. Any other id returns false, and a value of the wrong
        // type fails at the cast.
        if (1 == variableId) {
            setViewModel((com.cylara.news.viewmodel.SavedLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.news.viewmodel.SavedLocationViewModel ViewModel) {
        // Moves the change listener from the previous view model to the new one. A null argument
        // leaves field 0 with no observed object. Both replacing the view model and later
        // notifications from it end in bit 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.cylara.news.viewmodel.SavedLocationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.cylara.news.viewmodel.SavedLocationViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the binding dirty. Returning true makes the base class request a
        // rebind; notifications with any other property id are ignored.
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
        // Taking and clearing the mask under the lock keeps changes made during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylara.news.viewmodel.SavedLocationViewModel viewModel = mViewModel;
        java.lang.String viewModelLocationName = null;

        // 0x3 covers both bits. Right after construction the mask is 0x2, so 0x2 & 0x3 is nonzero
        // and the text is set once, either from the view model or to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.locationName
                    viewModelLocationName = viewModel.getLocationName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With no view model the text is set to null. The adapter skips the TextView update
            // when the new text equals the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationSearchResult, viewModelLocationName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
