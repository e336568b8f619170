/*
 * Binds the same base binding type to a layout whose only include is the play controls. The header
 * binding, time stamp and spacer arguments are passed as null, while the layer legend and local
 * radar name views are filled instead. Dirty-bit handling follows the same pattern as the phone
 * layout: one synchronized long, set by invalidateAll and onFieldChange and cleared by
 * executeBindings. The only child it forwards to is timeControlsLayout.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InteractiveFragmentBindingSw600dpImpl extends InteractiveFragmentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 13 slots, indexes 0 to 12. The play controls are included under the root
        // in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"play_controls"},
            new int[] {1},
            new int[] {com.cylara.news.R.layout.play_controls});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 2 to 12. The order differs from the phone layout, so the constructor's
        // indexes are specific to this class.
        sViewsWithIds.put(com.cylara.news.R.id.radar_map_view, 2);
        sViewsWithIds.put(com.cylara.news.R.id.radar_name, 3);
        sViewsWithIds.put(com.cylara.news.R.id.current_layer_legend, 4);
        sViewsWithIds.put(com.cylara.news.R.id.current_local_radar_name, 5);
        sViewsWithIds.put(com.cylara.news.R.id.zoom_level, 6);
        sViewsWithIds.put(com.cylara.news.R.id.maximize_minimize_image_button, 7);
        sViewsWithIds.put(com.cylara.news.R.id.current_location_button, 8);
        sViewsWithIds.put(com.cylara.news.R.id.current_location_progressbar, 9);
        sViewsWithIds.put(com.cylara.news.R.id.current_location_image, 10);
        sViewsWithIds.put(com.nbcuni.telemundostation.telemundo51.R.id.ad_view, 11);
        sViewsWithIds.put(com.cylara.news.R.id.geo_call_out, 12);
    }

    public InteractiveFragmentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private InteractiveFragmentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Still declares 2 local fields and keeps the header case in onFieldChange. However,
        // radarHeader is null here, which is why the methods below never call into it; doing so
        // would throw NullPointerException.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[7]
            , (com.cylara.news.databinding.RadarHeaderLayoutBinding) null
            , (com.wsi.mapsdk.map.WSIMapView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.cylara.news.databinding.PlayControlsBinding) bindings[1]
            , (com.cylara.news.weather.TimeStampView) null
            , (android.widget.Space) null
            , (android.widget.TextView) bindings[6]
            );
        // Removes the mapping tag from the container, then ties the root to this binding.
        this.mapContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 forces a full pass without naming a variable. Only the play controls child
                // is invalidated alongside it.
                mDirtyFlags = 0x4L;
        }
        timeControlsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work means either this binding's bits are set or the play controls binding
        // reports pending bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (timeControlsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Only the play controls binding gets the owner, because there is no header child in this
        // layout.
        timeControlsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 correspond to flags 0x1 and 0x2. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTimeControlsLayout((com.cylara.news.databinding.PlayControlsBinding) object, fieldId);
            case 1 :
                return onChangeRadarHeader((com.cylara.news.databinding.RadarHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimeControlsLayout(com.cylara.news.databinding.PlayControlsBinding TimeControlsLayout, int fieldId) {
        // Only field id 0 marks a change. The true result asks the base class for a rebind.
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
        // Bits are cleared before the child runs, so a change made during execution schedules a
        // new pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(timeControlsLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timeControlsLayout
        flag 1 (0x2L): radarHeader
        flag 2 (0x4L): null
    flag mapping end*/
}
