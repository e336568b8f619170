/*
 * Maps the fragment_tve tree into fifteen slots and hands the typed views and the included error
 * binding to FragmentTveBinding. It also keeps that included binding in step with its own rebind
 * cycle. Slot 0 is the root, slot 1 the player window that holds the include, slot 2 the include's
 * binding, and slots 3 to 14 the views listed in sViewsWithIds. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on errorLayout as well as on this binding. A
 * change reported by errorLayout sets dirty bit 0x1.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the root tagged "layout/fragment_tve_0".
 * The layout has no expressions; the included errorLayout binding is rebound with it.
 */
public class FragmentTveBindingImpl extends FragmentTveBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // setIncludes(1, ...) places layout_tve_error inside the view at slot 1 and puts its
        // binding in slot 2. The size 15 matches the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"layout_tve_error"},
            new int[] {2},
            new int[] {com.cylara.news.R.layout.layout_tve_error});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.news.R.id.dataContainer, 3);
        sViewsWithIds.put(com.cylara.news.R.id.scrollContainer, 4);
        sViewsWithIds.put(com.cylara.news.R.id.live_tv_container, 5);
        sViewsWithIds.put(com.cylara.news.R.id.live_tv_frame, 6);
        sViewsWithIds.put(com.cylara.news.R.id.live_tv_controller, 7);
        sViewsWithIds.put(com.cylara.news.R.id.chromecast_status_message, 8);
        sViewsWithIds.put(com.cylara.news.R.id.dai_ad_view, 9);
        sViewsWithIds.put(com.cylara.news.R.id.article_player_container, 10);
        sViewsWithIds.put(com.cylara.news.R.id.article_image, 11);
        sViewsWithIds.put(com.cylara.news.R.id.slate_text, 12);
        sViewsWithIds.put(com.cylara.news.R.id.tvSchedule, 13);
        sViewsWithIds.put(com.cylara.news.R.id.featuredClips, 14);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentTveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentTveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked, id 0 for errorLayout, which onFieldChange routes by that id.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.cylara.news.databinding.LayoutTveErrorBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ViewFlipper) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            );
        // Clearing these tags removes the markers mapBindings used to find the root and the
        // include's parent; setRootTag then ties this binding to the root.
        this.playerWindow.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation. The included binding is invalidated too, so
                // both rebind together.
                mDirtyFlags = 0x2L;
        }
        errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included layout counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included binding observes with the same lifecycle owner.
        errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeErrorLayout((com.cylara.news.databinding.LayoutTveErrorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeErrorLayout(com.cylara.news.databinding.LayoutTveErrorBinding ErrorLayout, int fieldId) {
        // Only fieldId 0 marks errorLayout dirty (bit 0x1) and returns true; any other id leaves
        // the flags alone and returns false.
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
            // Both bits are cleared at once without being read, as no expression here depends on
            // them. The only work is running the included binding's pending bindings through
            // executeBindingsOn.
            mDirtyFlags = 0;
        }
        executeBindingsOn(errorLayout);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): errorLayout
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
