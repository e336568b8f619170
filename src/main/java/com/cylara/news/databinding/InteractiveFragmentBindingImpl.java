/*
 * Binds the interactive radar layout to its base binding type. A static table assigns each view
 * id, plus the two included layouts, to a slot in the array that mapBindings fills from the
 * inflated root. The private constructor hands those slots to the superclass. The header and
 * play-controls includes are child bindings, so invalidation, pending checks, lifecycle owner and
 * execution are each passed on to them. Dirty bits sit in one long guarded by synchronized(this):
 * invalidateAll and onFieldChange set them, and executeBindings clears them before running the
 * children.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InteractiveFragmentBindingImpl extends InteractiveFragmentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 14 slots, indexes 0 to 13, matching the count given to mapBindings. The
        // includes are registered on slot 0, the root ConstraintLayout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The header goes to slot 1 and the play controls to slot 2. The three arrays are
        // parallel, so an entry added to one needs the same index in all three.
        sIncludes.setIncludes(0, 
            new String[] {"radar_header_layout", "play_controls"},
            new int[] {1, 2},
            new int[] {com.cylara.news.R.layout.radar_header_layout, com.cylara.news.R.layout.play_controls});
        // Ids map to fixed slots 3 to 13. The constructor below reads these same indexes, so
        // moving an id here means changing its matching cast there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cylara.news.R.id.radar_map_view, 3);
        sViewsWithIds.put(com.cylara.news.R.id.zoom_level, 4);
        sViewsWithIds.put(com.cylara.news.R.id.maximize_minimize_image_button, 5);
        sViewsWithIds.put(com.cylara.news.R.id.current_location_button, 6);
        sViewsWithIds.put(com.cylara.news.R.id.current_location_progressbar, 7);
        sViewsWithIds.put(com.cylara.news.R.id.current_location_image, 8);
        sViewsWithIds.put(com.nbcuni.telemundostation.telemundo51.R.id.ad_view, 9);
        sViewsWithIds.put(com.cylara.news.R.id.radar_name, 10);
        sViewsWithIds.put(com.cylara.news.R.id.time_stamp, 11);
        sViewsWithIds.put(com.cylara.news.R.id.time_stamp_space, 12);
        sViewsWithIds.put(com.cylara.news.R.id.geo_call_out, 13);
    }

    public InteractiveFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 14-element array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private InteractiveFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: the two included bindings, ids 0 and 1 in
        // onFieldChange. Two arguments are null because this layout has no view for them;
        // InteractiveFragmentBindingSw600dpImpl passes slots 4 and 5 there.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) null
            , (android.widget.TextView) null
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (com.cylara.news.databinding.RadarHeaderLayoutBinding) bindings[1]
            , (com.wsi.mapsdk.map.WSIMapView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.cylara.news.databinding.PlayControlsBinding) bindings[2]
            , (com.cylara.news.weather.TimeStampView) bindings[11]
            , (android.widget.Space) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the mapping tag from the container now that its view has been placed in a slot.
        // setRootTag then ties the root view to this binding.
        this.mapContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 has no variable behind it and only forces a full
                // pass; the child bindings are invalidated separately below.
                mDirtyFlags = 0x4L;
        }
        radarHeader.invalidateAll();
        timeControlsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding's own bits are set or if either child still has work,
        // checked in that order.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (radarHeader.hasPendingBindings()) {
            return true;
        }
        if (timeControlsLayout.hasPendingBindings()) {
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
        // Passes the same owner on, so the included bindings follow the same lifecycle as this
        // one.
        radarHeader.setLifecycleOwner(lifecycleOwner);
        timeControlsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the play controls and 1 is the header, matching flags 0x1 and 0x2. Any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeControlsLayout((com.cylara.news.databinding.PlayControlsBinding) object, fieldId);
            case 1 :
                return onChangeRadarHeader((com.cylara.news.databinding.RadarHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeControlsLayout(com.cylara.news.databinding.PlayControlsBinding TimeControlsLayout, int fieldId) {
        // Only field id 0 counts as a change. Returning true tells the base class that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRadarHeader(com.cylara.news.databinding.RadarHeaderLayoutBinding RadarHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are cleared under the lock before the children run. A change that arrives during
        // execution sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(radarHeader);
        executeBindingsOn(timeControlsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timeControlsLayout
        flag 1 (0x2L): radarHeader
        flag 2 (0x4L): null
    flag mapping end*/
}
