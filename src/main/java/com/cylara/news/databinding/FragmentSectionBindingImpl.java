/*
 * Fills the section-page binding by collecting the RelativeLayout root and six id-tagged views
 * into a seven-slot array. Each slot is cast to the superclass field's type and passed in that
 * constructor's parameter order. The root's tag is then cleared and the first rebind is requested.
 * The layout declares no variables, so invalidateAll and executeBindings only set and clear bit 0,
 * and hasPendingBindings reports that bit.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the root tagged "layout/fragment_section_0".
 * The layout has no variables or expressions, so this class only caches its views.
 */
public class FragmentSectionBindingImpl extends FragmentSectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 6, and slot 0 stays for the root. The constructor below reads each
        // view back by these numbers.
        sViewsWithIds.put(com.cylara.news.R.id.progressiveLayout, 1);
        sViewsWithIds.put(com.cylara.news.R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(com.cylara.news.R.id.section_recycler_view, 3);
        sViewsWithIds.put(com.cylara.news.R.id.ad_container, 4);
        sViewsWithIds.put(com.cylara.news.R.id.live_context_view, 5);
        sViewsWithIds.put(com.cylara.news.R.id.lcb_shadow, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 is the root plus six ids. It must exceed the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in superclass order: 4 ad, 6 shadow, 5 live view, 1 progressive, 3 list, 2
        // refresh. Slot 1 is cast to ProgressiveFrameLayout, so a different view class at that id
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.cylara.news.view.ProgressiveFrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag marks the root as bound.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is scheduled, not run, so views stay as inflated until executeBindings runs.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
