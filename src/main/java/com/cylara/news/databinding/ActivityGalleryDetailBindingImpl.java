/*
 * Fills the gallery-detail binding. mapBindings walks the inflated tree into an eight-slot array,
 * with slot 0 the root and slots 1 to 7 the views listed in sViewsWithIds, and the constructor
 * hands these to the parent's fields. There are no variables or observed fields, so the dirty flag
 * only records that a rebind was requested, and executeBindings just clears it.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the root tagged "layout/activity_gallery_detail_0".
 * The layout has no variables or expressions, so this class only caches its views.
 */
public class ActivityGalleryDetailBindingImpl extends ActivityGalleryDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers decide where each view lands in the bindings array; changing one
        // without changing the matching cast in the constructor puts the wrong view in a field.
        sViewsWithIds.put(com.cylara.news.R.id.gallery_pager, 1);
        sViewsWithIds.put(com.cylara.news.R.id.background_shade, 2);
        sViewsWithIds.put(com.cylara.news.R.id.image_metadata_layout, 3);
        sViewsWithIds.put(com.cylara.news.R.id.image_title_text, 4);
        sViewsWithIds.put(com.cylara.news.R.id.image_caption_text, 5);
        sViewsWithIds.put(com.cylara.news.R.id.image_caption_read_more, 6);
        sViewsWithIds.put(com.cylara.news.R.id.image_credit_text, 7);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityGalleryDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityGalleryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order, not slot order; for example, backgroundShade
        // comes from slot 2 and galleryPager from slot 1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (com.cylara.news.view.ReadMoreTextView) bindings[6]
            , (com.cylara.news.view.ReadMoreTextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The root already has the public rootView field, so no private copy is kept; only its
        // layout tag is cleared.
        this.rootView.setTag(null);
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
