/*
 * Fills the tag header TextView with TagHeaderViewModel.getHeader(). Both static tables are null,
 * so mapBindings finds the root and the text view by their binding tags rather than by ids. The
 * model is not observed. The text refreshes only when setTagHeaderViewModel, or a full
 * invalidation, sets a dirty bit, after which executeBindings reads the header and sets the text.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TagHeaderItemBindingImpl extends TagHeaderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag bits: 0x1 tagHeaderViewModel, 0x2 full rebind
    private long mDirtyFlags = -1L;
    public TagHeaderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root and 1 is the header TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TagHeaderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means changes inside the model are not watched; only replacing
        // it through the setter refreshes the text.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The text view carried a binding marker tag as well; it is cleared once mapping is done.
        this.tagHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 8 is the tagHeaderViewModel variable. Any other id returns false, and a value of the
        // wrong type throws ClassCastException.
        if (8 == variableId) {
            setTagHeaderViewModel((com.cylara.news.viewmodel.TagHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagHeaderViewModel(@Nullable com.cylara.news.viewmodel.TagHeaderViewModel TagHeaderViewModel) {
        this.mTagHeaderViewModel = TagHeaderViewModel;
        synchronized(this) {
            // Bit 0x1 marks the model as changed.
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(8) informs anyone observing this binding's bindable property.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tagHeaderViewModelHeader = null;
        com.cylara.news.viewmodel.TagHeaderViewModel tagHeaderViewModel = mTagHeaderViewModel;

        // 0x3 is model (0x1) combined with full rebind (0x2). Either bit triggers a read: after
        // construction the flags are 0x2, and 0x2 & 0x3 = 2, so the header is read.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null model leaves the header null, so the text view is given null text.
            if (tagHeaderViewModel != null) {
                // read tagHeaderViewModel.header
                tagHeaderViewModelHeader = tagHeaderViewModel.getHeader();
            }
        }
        // This uses the same mask as above, so the text is written exactly when the header was
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagHeader, tagHeaderViewModelHeader);
        }
    }
}
