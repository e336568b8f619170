/*
 * Captures the views of the player controller layout and does nothing more: no variable or
 * observable is bound, so the dirty-flag cycle only sets and clears one bit. A static table maps
 * each view id to a slot of the bindings array that mapBindings fills. The private constructor
 * then hands those slots to the superclass by type. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the object's lock.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

@SuppressWarnings("StyleCheck")
public class TvePlayerControllerBindingImpl extends TvePlayerControllerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each layout id gets a fixed slot from 1 to 13, and slot 0 is left for the root, which is
        // why mapBindings is asked for 14 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.show_title, 2);
        sViewsWithIds.put(R.id.options_layout, 3);
        sViewsWithIds.put(R.id.options, 4);
        sViewsWithIds.put(R.id.divider_options, 5);
        sViewsWithIds.put(R.id.cc, 6);
        sViewsWithIds.put(R.id.media_route_button, 7);
        sViewsWithIds.put(R.id.groupPlayerHeader, 8);
        sViewsWithIds.put(R.id.playPause, 9);
        sViewsWithIds.put(R.id.bottomBar, 10);
        sViewsWithIds.put(R.id.provider_logo, 11);
        sViewsWithIds.put(R.id.fullScreen, 12);
        sViewsWithIds.put(R.id.sound, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TvePlayerControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TvePlayerControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The slot indexes below must
        // match the id table; for example, bindings[10] is the view with id bottomBar and becomes
        // the bottomBar field.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[10]
            , (android.widget.ImageButton) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.ImageButton) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageButton) bindings[9]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[13]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the child views are located through the id table.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only flag; it keeps hasPendingBindings true until executeBindings
                // runs.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change here can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views; clearing the flag ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
