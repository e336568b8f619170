/*
 * Holder for the sw600dp-land variant of weather_layout, whose root RelativeLayout doubles as the
 * overlayLayout field. Its constructor maps the root and four id-only views: the transparent view,
 * map button, RecyclerView wrapper and list. It passes null for the nine fields this variant
 * lacks, including the header, navigation buttons and bottom-sheet container. With nothing bound,
 * the flag methods only manage one pending-bind bit.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;

public class WeatherLayoutBindingSw600dpLandImpl extends WeatherLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers 1 to 4 here are the indices the constructor reads; slot 0 is the root.
        sViewsWithIds.put(R.id.transparent_view, 1);
        sViewsWithIds.put(R.id.map_open_button, 2);
        sViewsWithIds.put(R.id.recyclerView_layout, 3);
        sViewsWithIds.put(R.id.weather_list, 4);
    }

    private long mDirtyFlags = -1L;

    public WeatherLayoutBindingSw600dpLandImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WeatherLayoutBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is passed as overlayLayout, so unlike the default variant no separate
        // private root field is needed.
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
        // Clearing the tag through overlayLayout clears it on the root view.
        this.overlayLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set by invalidateAll and cleared by executeBindings, so hasPendingBindings is
                // true only in between.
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
        // Nothing is observed, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
