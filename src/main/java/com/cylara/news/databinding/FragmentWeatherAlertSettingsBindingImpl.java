/*
 * Binds the weather alert settings layout to a WeatherAlertSettingsViewModel and keeps three
 * switches checked to match it. The constructor maps the inflated views into slots, clears their
 * tags and schedules a first pass. Setting a view model, or a change reported by it, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits and, if a
 * relevant bit was set, copies the view model's three alert flags onto the switches. Every flag
 * read and write happens under synchronized(this), so a bit set during a pass is kept for the next
 * one.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.viewmodel.WeatherAlertSettingsViewModel;

public class FragmentWeatherAlertSettingsBindingImpl extends FragmentWeatherAlertSettingsBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array. Slot 0 is the root, and slots 1 to 3
     * are absent because those switches are found by their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.twc_severe_alert_description, 4);
        sViewsWithIds.put(R.id.twc_alert_divider, 5);
        sViewsWithIds.put(R.id.twc_all_location_alert_title, 6);
        sViewsWithIds.put(R.id.twc_lightning_view, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentWeatherAlertSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, three tagged switches at 1 to 3, and the four id-only views
        // at 4 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentWeatherAlertSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used by the view model listener. The casts must follow the parent
        // constructor's parameter order exactly, since several arguments share a type.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Switch) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.Switch) bindings[1]
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find the root and the switches, so they no
        // longer carry binding markers.
        this.mboundView0.setTag(null);
        this.twcLightningAlertSwitch.setTag(null);
        this.twcNwsAlertSwitch.setTag(null);
        this.twcPrecipitationAlert.setTag(null);
        // Attaches this binding to the root so it can be looked up from that view later.
        setRootTag(root);
        // Marks the whole layout dirty so the switches get their first values on the next rebind,
        // even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x2 rather than adding to them. Because
                // executeBindings tests mask 0x3, this alone forces all three switches to be
                // rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after each
            // invalidation or view model change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model variable id is accepted. Any other id leaves the binding unchanged
        // and returns false so the caller can tell.
        if (2 == variableId) {
            setAlertSettingsViewModel((com.cylara.news.viewmodel.WeatherAlertSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlertSettingsViewModel(@Nullable WeatherAlertSettingsViewModel AlertSettingsViewModel) {
        // Moves the slot 0 listener from the previous view model to the new one before the field
        // is replaced. Passing null just drops the old listener.
        updateRegistration(0, AlertSettingsViewModel);
        this.mAlertSettingsViewModel = AlertSettingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its view model variable changed, before the rebind
        // is queued.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so any other slot falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeAlertSettingsViewModel((com.cylara.news.viewmodel.WeatherAlertSettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAlertSettingsViewModel(WeatherAlertSettingsViewModel AlertSettingsViewModel, int fieldId) {
        // Only a change reported with field id 0 marks the view model dirty. Any other field id
        // returns false and schedules nothing.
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
        long dirtyFlags = 0;
        // Copies and zeros the flags in one locked step, so a change flagged after this point is
        // kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay false when the view model is null, so clearing the view model
        // unchecks all three switches.
        boolean alertSettingsViewModelIsLightningAlert = false;
        boolean alertSettingsViewModelIsPrecipitationAlert = false;
        boolean alertSettingsViewModelIsNwsAlert = false;
        com.cylara.news.viewmodel.WeatherAlertSettingsViewModel alertSettingsViewModel = mAlertSettingsViewModel;

        // Mask 0x3 covers both the view model bit and the invalidate-all bit. For example, flags
        // of 0x2 after construction give 0x2 & 0x3 = 0x2, so the values are read and pushed.
        if ((dirtyFlags & 0x3L) != 0) {

                if (alertSettingsViewModel != null) {
                    // read alertSettingsViewModel.lightningAlert
                    alertSettingsViewModelIsLightningAlert = alertSettingsViewModel.isLightningAlert();
                    // read alertSettingsViewModel.precipitationAlert
                    alertSettingsViewModelIsPrecipitationAlert = alertSettingsViewModel.isPrecipitationAlert();
                    // read alertSettingsViewModel.nwsAlert
                    alertSettingsViewModelIsNwsAlert = alertSettingsViewModel.isNwsAlert();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The adapter calls setChecked only when the switch's current state differs, so
            // unchanged values fire no change callbacks.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.twcLightningAlertSwitch, alertSettingsViewModelIsLightningAlert);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.twcNwsAlertSwitch, alertSettingsViewModelIsNwsAlert);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.twcPrecipitationAlert, alertSettingsViewModelIsPrecipitationAlert);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): alertSettingsViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
