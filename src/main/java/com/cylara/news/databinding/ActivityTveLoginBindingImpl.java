/*
 * Implements ActivityTveLoginBinding for a layout that declares no variables. Views with ids are
 * collected into a ten-slot array, handed to the parent, and the binding is marked dirty. Here the
 * root in slot 0 becomes the public rootView field instead of a private field. invalidateAll,
 * hasPendingBindings and executeBindings share only mDirtyFlags, which they read and write under
 * the instance lock.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class ActivityTveLoginBindingImpl extends ActivityTveLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 9, and slot 0 holds the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.pager_strip_layout, 2);
        sViewsWithIds.put(R.id.pager_strip, 3);
        sViewsWithIds.put(R.id.select_provider, 4);
        sViewsWithIds.put(R.id.verify_account, 5);
        sViewsWithIds.put(R.id.watch_nbc, 6);
        sViewsWithIds.put(R.id.sign_in_help, 7);
        sViewsWithIds.put(R.id.show_me_how, 8);
        sViewsWithIds.put(R.id.frame_layout, 9);
    }

    /**
     * All bits are set at construction, so the binding reads as pending until executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityTveLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 10 = the root plus the nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTveLoginBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.cylara.news.view.NbcToolBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The parent constructor has just assigned rootView, so its tag can only be cleared after
        // super returns.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track separately.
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
        // Any id is accepted without being stored, since there is nothing to bind.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag is all the work done; no view is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
