/*
 * Fills a schedule item row from its view model: the title and time texts and the lock icon's
 * visibility. setViewModel and invalidateAll set bits in mDirtyFlags under the lock and request a
 * rebind. A change reported by the registered view model sets the same bit through onFieldChange.
 * executeBindings then clears the flags and, if either of the two bits is set, reads the three
 * getters once and writes all three views together.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TvScheduleItemBindingImpl extends TvScheduleItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TvScheduleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is the root layout, followed by the lock image, the time view and the
        // title view, in the order they are passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TvScheduleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.authenticatedLock.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Queues an initial pass with bit 0x2, so the views are written even if no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than merges any pending bits; both 0x1 and 0x2 pass the 0x3 test
                // in executeBindings.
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
        // Only variable id 11 maps to the view model; any other id returns false.
        if (11 == variableId) {
            setViewModel((com.cylara.news.tve.schedule.TveScheduleItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.news.tve.schedule.TveScheduleItemViewModel ViewModel) {
        // Moves the observer registration for local field 0 to the new view model before the field
        // is replaced.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces this binding's own view model property to listeners, then schedules the
        // rebind.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.cylara.news.tve.schedule.TveScheduleItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.cylara.news.tve.schedule.TveScheduleItemViewModel ViewModel, int fieldId) {
        // Field id 0 marks the whole view model dirty; any other field id returns false and leaves
        // the views as they are.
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags together means changes made while the views update set
            // new bits for a later pass.
            mDirtyFlags = 0;
        }
        // The default 0 equals View.VISIBLE, so with a null view model the lock icon is shown
        // while both texts receive null.
        int viewModelShowLockIcon = 0;
        java.lang.String viewModelFormattedTime = null;
        java.lang.String viewModelTitle = null;
        com.cylara.news.tve.schedule.TveScheduleItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getFormattedTime()
                    viewModelFormattedTime = viewModel.getFormattedTime();
                    // read viewModel.getShowLockIcon()
                    viewModelShowLockIcon = viewModel.getShowLockIcon();
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The view model's int goes straight to setVisibility, so getShowLockIcon must return
            // a View visibility constant such as VISIBLE or GONE.
            this.authenticatedLock.setVisibility(viewModelShowLockIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelFormattedTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
