/*
 * Maps the handheld play_controls layout into the nine views that PlayControlsBinding exposes,
 * including indicator and nowGroup, which only this variant has. The root ConstraintLayout sits in
 * slot 0 and becomes timeControls, so no separate root field is kept. The public constructor
 * builds a nine-slot array from sViewsWithIds. The private constructor casts each slot to the
 * base-class parameter in parameter order, not slot order. With no variables, the dirty flag only
 * records a pending invalidate.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the root tagged "layout/play_controls_0".
 * The layout has no variables or expressions, so this class only caches its views.
 */
public class PlayControlsBindingImpl extends PlayControlsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.news.R.id.play_map, 1);
        sViewsWithIds.put(com.cylara.news.R.id.past, 2);
        sViewsWithIds.put(com.cylara.news.R.id.future, 3);
        sViewsWithIds.put(com.cylara.news.R.id.seekBar, 4);
        sViewsWithIds.put(com.cylara.news.R.id.indicator, 5);
        sViewsWithIds.put(com.cylara.news.R.id.start_time, 6);
        sViewsWithIds.put(com.cylara.news.R.id.end_time, 7);
        // Eight ids plus the root make the nine slots passed to mapBindings; a new view needs a
        // new slot here, a larger count and a matching argument below.
        sViewsWithIds.put(com.cylara.news.R.id.now_group, 8);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public PlayControlsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PlayControlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor: endTime is slot 7, future 3, indicator 5,
        // nowGroup 8, past 2, playMap 1, seekBar 4, startTime 6 and timeControls 0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // timeControls already refers to the root, so the root's tag is cleared through that
        // field.
        this.timeControls.setTag(null);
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
        // Returns true for any id without storing the value.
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
