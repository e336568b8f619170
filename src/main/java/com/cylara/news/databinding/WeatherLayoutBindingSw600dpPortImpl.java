/*
 * Binds a layout variant whose only work is wiring up views. mapBindings fills a five-slot array
 * from the root and the id table. The private constructor hands the four views present here to the
 * shared base constructor and passes null for every view this variant lacks. No variables or
 * observable fields are read, so the rebind cycle comes down to one dirty bit that invalidateAll
 * sets and executeBindings clears.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;

public class WeatherLayoutBindingSw600dpPortImpl extends WeatherLayoutBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each view id to its slot in the bindings array; slot 0 is the root view, which the
        // constructor reads as overlayLayout.
        sViewsWithIds.put(R.id.transparent_view, 1);
        sViewsWithIds.put(R.id.map_open_button, 2);
        sViewsWithIds.put(R.id.recyclerView_layout, 3);
        sViewsWithIds.put(R.id.weather_list, 4);
    }

    public WeatherLayoutBindingSw600dpPortImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WeatherLayoutBindingSw600dpPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // views absent from this layout variant are passed as null
        super(bindingComponent, root, 0
            , null
            , null
            , null
            , (ImageView) bindings[2]
            , null
            , (RelativeLayout) bindings[0]
            , null
            , (RelativeLayout) bindings[3]
            , null
            , null
            , null
            , (View) bindings[1]
            , null
            , (RecyclerView) bindings[4]
            );
        this.overlayLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and stands for a full invalidation, since there is
                // nothing else to track.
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
    public boolean setVariable(int variableId, Object variable)  {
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
            // Nothing is bound, so clearing the flags is the whole pass; hasPendingBindings then
            // reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
