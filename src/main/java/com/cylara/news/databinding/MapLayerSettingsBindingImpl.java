/*
 * Implements map_layer_settings with no variables: construction maps seven slots, and each rebind
 * clears the dirty flag and runs the included header's pending bindings. The header is the single
 * observed field, slot 0, whose whole-object change sets bit 0x1; invalidateAll sets 0x2 and
 * invalidates the header too. executeBindings never tests the bits, since it has nothing of its
 * own to evaluate.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;

public class MapLayerSettingsBindingImpl extends MapLayerSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots; the include sits inside view slot 1 (the RelativeLayout) and its binding
        // lands at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"map_layer_sticky_header"},
            new int[] {2},
            new int[] {R.layout.map_layer_sticky_header});
        // Ids for the remaining slots 3 to 6; slots 0 and 1 have no id and are found by position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.map_layer_settings_recycler_view, 4);
        sViewsWithIds.put(com.urbanairship.push.fcm.R.id.container, 5);
        sViewsWithIds.put(R.id.close_button, 6);
    }
    @NonNull
    private final RelativeLayout mboundView1;

    public MapLayerSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns [0] root ConstraintLayout, [1] RelativeLayout, [2] header binding,
        // [3] guideline, [4] recycler view, [5] container, [6] close button; the private
        // constructor casts them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MapLayerSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, for the header binding at slot 0 of onFieldChange.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[6]
            , (LinearLayout) bindings[5]
            , (Guideline) bindings[3]
            , (MapLayerStickyHeaderBinding) bindings[2]
            , (RecyclerView) bindings[4]
            , (ConstraintLayout) bindings[0]
            );
        // Tags on the two views without ids are cleared once mapping is done; setRootTag then
        // links the root back to this binding.
        this.mapLayers.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the header as well makes a full invalidation reach the included layout.
        headerContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables; every id returns true and nothing is stored.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header observes with the same lifecycle owner.
        headerContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderContainer((MapLayerStickyHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderContainer(MapLayerStickyHeaderBinding HeaderContainer, int fieldId) {
        // Only fieldId 0, a whole-object change, is recorded; other ids return false.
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
            mDirtyFlags = 0;
        }
        // Flushes the header's pending work within this pass so it is current when the parent's
        // bind ends.
        executeBindingsOn(headerContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
