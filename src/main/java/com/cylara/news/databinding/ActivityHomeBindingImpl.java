/*
 * Fills the home binding. mapBindings walks the inflated tree into a six-slot array, with slot 0
 * the DrawerLayout root and slots 1 to 5 the ids in sViewsWithIds, and the constructor casts each
 * slot into the parent's fields. There are no variables or observed fields, so mDirtyFlags only
 * records that a rebind was asked for, and executeBindings clears it.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the root tagged "layout/activity_home_0".
 * The layout has no variables or expressions, so this class only caches its views.
 */
public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id's number is its slot in the bindings array and must match the cast that reads
        // that slot in the constructor.
        sViewsWithIds.put(com.cylara.news.R.id.fragmentContainer, 1);
        sViewsWithIds.put(com.cylara.news.R.id.space, 2);
        sViewsWithIds.put(com.cylara.news.R.id.toolbar, 3);
        sViewsWithIds.put(com.cylara.news.R.id.breaking_news_view, 4);
        sViewsWithIds.put(com.cylara.news.R.id.navigation_layout, 5);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order; for example, breakingNewsView comes from slot
        // 4 and drawerLayout from slot 0, the root.
        super(bindingComponent, root, 0
            , (com.cylara.news.view.BreakingNewsView) bindings[4]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (com.cylara.news.navigation.NavigationLayout) bindings[5]
            , (android.view.View) bindings[2]
            , (com.cylara.news.view.NbcToolBar) bindings[3]
            );
        // The root is the public drawerLayout field, so its layout tag is cleared through that
        // field instead of through a private copy.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    /**
     * Returns false: with zero local fields nothing is observed, so no change is reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
