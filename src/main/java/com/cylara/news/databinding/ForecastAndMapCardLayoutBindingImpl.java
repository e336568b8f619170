/*
 * Holds typed references to the ten views of the forecast and map card so callers reach them
 * without looking each one up. The public constructor has mapBindings walk the inflated tree once
 * into an eleven-slot array, where slot 0 is the root and slots 1 to 10 are the ids in the table.
 * The private constructor then hands those slots to the fields of the base class. With no
 * variables, the dirty flag only tracks the one empty binding pass owed after construction.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the root tagged "layout-sw600dp/forecast_and_map_card_layout_0".
 * The layout has no variables or expressions, so this class only caches its views.
 */
public class ForecastAndMapCardLayoutBindingImpl extends ForecastAndMapCardLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array; every slot must stay below the size of
        // 11 given to mapBindings.
        sViewsWithIds.put(com.cylara.news.R.id.weather_forecast_video_and_meteorologist_layout, 1);
        sViewsWithIds.put(com.cylara.news.R.id.weather_forecast_video_headline, 2);
        sViewsWithIds.put(com.cylara.news.R.id.weather_forecast_video_layout, 3);
        sViewsWithIds.put(com.cylara.news.R.id.article_image, 4);
        sViewsWithIds.put(com.cylara.news.R.id.videoTitle, 5);
        sViewsWithIds.put(com.cylara.news.R.id.videoSummary, 6);
        sViewsWithIds.put(com.cylara.news.R.id.maps_radar_layout, 7);
        sViewsWithIds.put(com.cylara.news.R.id.maps_radar_Child_layout, 8);
        sViewsWithIds.put(com.cylara.news.R.id.map_recycler_view, 9);
        sViewsWithIds.put(com.cylara.news.R.id.share_photos_text, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ForecastAndMapCardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ForecastAndMapCardLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed; each cast must match the view type found in
        // that slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root, and its tag is cleared once mapBindings has used it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit replaces the all-ones starting value, so exactly one pass is owed after
                // construction.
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
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the pass's only effect; hasPendingBindings then returns false
            // until invalidateAll runs again.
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
