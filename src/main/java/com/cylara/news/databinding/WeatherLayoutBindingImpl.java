/*
 * Holder for the default weather_layout variant, built around a ConstraintLayout root. Its
 * constructor collects the root and ten id-only views with mapBindings and passes them to
 * WeatherLayoutBinding in the parent's field order. It sets null for the four views this variant
 * lacks: the map button, overlay layout, RecyclerView wrapper and transparent view. No variables
 * or expressions are bound, so the dirty-flag methods only track whether the initial pass has run.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cylara.news.R;

public class WeatherLayoutBindingImpl extends WeatherLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each child is matched by resource id to a fixed slot from 1 to 10; these are the indices
        // the constructor reads below.
        sViewsWithIds.put(R.id.space, 1);
        sViewsWithIds.put(R.id.shadow, 2);
        sViewsWithIds.put(R.id.weatherBottomSheetContainer, 3);
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.previous_button, 5);
        sViewsWithIds.put(R.id.next_button, 6);
        sViewsWithIds.put(R.id.location_name, 7);
        sViewsWithIds.put(R.id.touchIndicator, 8);
        sViewsWithIds.put(R.id.header_separator, 9);
        sViewsWithIds.put(R.id.weather_list, 10);
    }

    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public WeatherLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 and the ten views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WeatherLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Null arguments fill mapOpenButton, overlayLayout, recyclerViewLayout and
        // transparentView, so those fields read null on this variant.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[4]
            , (View) bindings[9]
            , (TextView) bindings[7]
            , null
            , (ImageButton) bindings[6]
            , null
            , (ImageButton) bindings[5]
            , null
            , (View) bindings[2]
            , (View) bindings[1]
            , (View) bindings[8]
            , null
            , (LinearLayout) bindings[3]
            , (RecyclerView) bindings[10]
            );
        // The ConstraintLayout root is not one of the parent's fields, so it is kept privately and
        // its tag cleared.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Single bit, set here and cleared by executeBindings.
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
        // There are no view values to write; only the flag is reset.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
