/*
 * Fills the search-location binding by having mapBindings collect the root and six id-tagged views
 * into a seven-slot array. The private constructor casts each slot to its widget type and passes
 * them to the superclass in that class's parameter order. It then clears the LinearLayout root's
 * tag and requests the first rebind. The layout has no variables, so the dirty-flag cycle only
 * sets and clears bit 0.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the root tagged "layout/fragment_search_location_0".
 * The layout has no variables or expressions, so this class only caches its views.
 */
public class FragmentSearchLocationBindingImpl extends FragmentSearchLocationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids are numbered 1 to 6, leaving slot 0 for the root. The number given each id is the
        // index read back in the constructor below.
        sViewsWithIds.put(com.cylara.news.R.id.search_icon, 1);
        sViewsWithIds.put(com.cylara.news.R.id.search_text, 2);
        sViewsWithIds.put(com.cylara.news.R.id.search_clear, 3);
        sViewsWithIds.put(com.cylara.news.R.id.saved_location_title, 4);
        sViewsWithIds.put(com.cylara.news.R.id.saved_locations_list, 5);
        sViewsWithIds.put(com.cylara.news.R.id.search_results, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSearchLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 is the root plus the six ids. It must exceed the largest slot number
        // used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSearchLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's alphabetical order: 4, 5, 3, 1, 6, 2. The clear and
        // icon buttons (slots 3 and 1) are both ImageButtons, and slots 5 and 6 are both
        // RecyclerViews, so a swapped index compiles but fills the wrong field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag marks the root as already bound.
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
        // The rebind is deferred. Views are untouched until executeBindings runs.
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
            // With no expressions, clearing the flag is the whole rebind.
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
