/*
 * Implements the foreground binding. It maps seven views, watches the LocationViewModel in
 * observable slot 0, and on each rebind copies the model's texts, colours, visibilities and flags
 * onto those views. setViewModel and whole-object change callbacks set bit 0x1 of a dirty mask,
 * and invalidateAll sets bit 0x2. requestRebind schedules executeBindings, which snapshots and
 * clears the mask under a lock before touching any view. Any set bit within 0x3 refreshes every
 * view, because no bit is tied to a single view.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LayoutLocationForegroundBindingImpl extends LayoutLocationForegroundBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutLocationForegroundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 7 matches the seven views; the private constructor casts each index to its
        // field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutLocationForegroundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index mapping: 0 is the root foreground, 1 selectorView, 2 locationName, 3 locationType,
        // 4 the alert check box, 5 delete, 6 view2. The leading 1 is the count of observable
        // slots, used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[6]
            );
        // Clears each view's tag once it has been mapped.
        this.currentLocationAlert.setTag(null);
        this.delete.setTag(null);
        this.foreground.setTag(null);
        this.locationName.setTag(null);
        this.locationType.setTag(null);
        this.selectorView.setTag(null);
        this.view2.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the views get values even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so it also wipes the initial all-ones value.
                mDirtyFlags = 0x2L;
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
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.cylara.news.viewmodel.LocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cylara.news.viewmodel.LocationViewModel ViewModel) {
        // Moves the change listener from any previous model to this one; a null model just drops
        // the registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view model as changed, under the same lock executeBindings uses to read
            // and clear the mask.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable with id 1, the same id setVariable
        // accepts, has changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings; several setter calls made before it runs are merged into one
        // pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the view model registered in setViewModel.
                return onChangeViewModel((com.cylara.news.viewmodel.LocationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.cylara.news.viewmodel.LocationViewModel ViewModel, int fieldId) {
        // 0 means every property of the view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A notification for one named property returns false and does not mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under one lock: a change arriving while views are written sets a
            // fresh bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when viewModel is null: false, 0 and null strings. Visibility 0 is
        // View.VISIBLE, so a null model shows every view, blanks both texts and sets text colour
        // 0.
        boolean viewModelAlertsOn = false;
        int viewModelSelectorSavedLocationViewVisibility = 0;
        java.lang.String viewModelLocationType = null;
        // Read once into a local so the whole pass works on one model reference.
        com.cylara.news.viewmodel.LocationViewModel viewModel = mViewModel;
        int viewModelShowDeleteIconViewVISIBLEViewGONE = 0;
        int viewModelDividerVisibility = 0;
        boolean viewModelMarketLocationEnabled = false;
        int viewModelLocationTypeFontColour = 0;
        java.lang.String viewModelLocationName = null;
        int viewModelLocationNameFontColour = 0;
        java.lang.String viewModelSelectedLocationFont = null;
        int viewModelShowAlertIconViewVISIBLEViewGONE = 0;
        int viewModelShouldShowLocationTypeViewVISIBLEViewGONE = 0;

        // Example: after invalidateAll the mask is 0x2, and 0x2 & 0x3 = 2, so this branch runs;
        // after setViewModel bit 0x1 makes it run as well.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each context-dependent getter receives the root view's context.
                if (viewModel != null) {
                    // read viewModel.alertsOn
                    viewModelAlertsOn = viewModel.isAlertsOn(getRoot().getContext());
                    // read viewModel.selectorSavedLocationViewVisibility()
                    viewModelSelectorSavedLocationViewVisibility = viewModel.selectorSavedLocationViewVisibility();
                    // read viewModel.locationType
                    viewModelLocationType = viewModel.getLocationType(getRoot().getContext());
                    // read viewModel.isMarketLocationEnabled()
                    viewModelMarketLocationEnabled = viewModel.isMarketLocationEnabled();
                    // read viewModel.showDeleteIcon()
                    viewModelShowDeleteIconViewVISIBLEViewGONE = viewModel.showDeleteIcon();
                    // read viewModel.dividerVisibility()
                    viewModelDividerVisibility = viewModel.dividerVisibility();
                    // read viewModel.getLocationTypeFontColour(getRoot().getContext())
                    viewModelLocationTypeFontColour = viewModel.getLocationTypeFontColour(getRoot().getContext());
                    // read viewModel.showAlertIcon
                    viewModelShowAlertIconViewVISIBLEViewGONE = viewModel.showAlertIcon();
                    // read viewModel.locationName
                    viewModelLocationName = viewModel.getLocationName(getRoot().getContext());
                    // read viewModel.shouldShowLocationType()
                    viewModelShouldShowLocationTypeViewVISIBLEViewGONE = viewModel.shouldShowLocationType(getRoot().getContext());
                    // read viewModel.getLocationNameFontColour(getRoot().getContext())
                    viewModelLocationNameFontColour = viewModel.getLocationNameFontColour(getRoot().getContext());
                    // read viewModel.selectedLocationFont
                    viewModelSelectedLocationFont = viewModel.getSelectedLocationFont(getRoot().getContext());
                }
        }
        // Same mask test as above, so the views are written even when viewModel is null, using the
        // defaults.
        if ((dirtyFlags & 0x3L) != 0) {

            this.currentLocationAlert.setEnabled(viewModelMarketLocationEnabled);
            this.currentLocationAlert.setVisibility(viewModelShowAlertIconViewVISIBLEViewGONE);
            // The adapter calls setChecked only when the state differs, so an unchanged value does
            // not fire the check box's change listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.currentLocationAlert, viewModelAlertsOn);
            this.delete.setVisibility(viewModelShowDeleteIconViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationName, viewModelLocationName);
            this.locationName.setTextColor(viewModelLocationNameFontColour);
            // Passes the model's font name to the app's extension; with a null model it receives
            // null.
            com.cylara.news.extensions.BindingExtensionKt.setFontFamily(this.locationName, viewModelSelectedLocationFont);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationType, viewModelLocationType);
            this.locationType.setTextColor(viewModelLocationTypeFontColour);
            this.locationType.setVisibility(viewModelShouldShowLocationTypeViewVISIBLEViewGONE);
            this.selectorView.setVisibility(viewModelSelectorSavedLocationViewVisibility);
            this.view2.setVisibility(viewModelDividerVisibility);
        }
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
