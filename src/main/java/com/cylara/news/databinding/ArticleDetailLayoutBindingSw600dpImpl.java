/*
 * Builds the wide-screen article detail binding. It differs from the default one only by also
 * mapping the play list frame, so the base field articlePlayList is non-null here. Apart from
 * that, it caches the views and runs the one-bit dirty cycle with no data.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the root tagged "layout-sw600dp/article_detail_layout_0".
 * The layout has no variables or expressions, so this class only caches its views.
 */
public class ArticleDetailLayoutBindingSw600dpImpl extends ArticleDetailLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.news.R.id.app_bar_layout, 1);
        sViewsWithIds.put(com.cylara.news.R.id.toolbar, 2);
        sViewsWithIds.put(com.cylara.news.R.id.nbcLayout, 3);
        sViewsWithIds.put(com.cylara.news.R.id.view_pager, 4);
        // This is the extra id entry: the play list frame takes slot 5, which the default layout
        // does not map.
        sViewsWithIds.put(com.cylara.news.R.id.articlePlayList, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ArticleDetailLayoutBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one more than the default layout, to hold slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ArticleDetailLayoutBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 fills the articlePlayList argument, the one argument that the default Impl passes
        // as null.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (com.cylara.news.view.NbcLayout) bindings[3]
            , (com.cylara.news.view.NbcToolBar) bindings[2]
            , (com.cylara.news.view.NbcViewPager) bindings[4]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the root's marker tag after mapping; setRootTag then links the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag replaces the all-ones start value, so hasPendingBindings stays true
                // until the first pass.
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
        // Returns false once executeBindings has cleared the flag.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observables, since the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view takes a value.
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
