/*
 * Fills the sw600dp landscape app update screen from an AppUpdateViewModel and caches its views.
 * Construction maps six slots (the root, four tagged views and the update button), passes both
 * buttons to the base class and calls invalidateAll so the first pass is scheduled. setViewModel
 * stores the model and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes
 * and clears the bits under the lock and, if either is set, writes the model's image URL, title,
 * description and skip visibility to the views. Flag access always holds synchronized(this), so a
 * bit set between the read and the reset is kept.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.viewmodel.AppUpdateViewModel;

/**
 * Binding for the root tagged "layout-sw600dp-land/fragment_app_update_0". It shows the view model's image, title and
 * description, and gives the skip button the view model's visibility. AppUpdateViewModel is not
 * observable, so the views are refreshed only when a view model is set.
 */
public class FragmentAppUpdateBindingSw600dpLandImpl extends FragmentAppUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 are the views tagged binding_1 to binding_4; the update button has no
        // expression and is found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cylara.news.R.id.updateNowButton, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentAppUpdateBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAppUpdateBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        // Slot 0 is the root; the bound views have their tags cleared once mapBindings is done
        // with them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // The skip button is bound through its tag in slot 4, so that tag is cleared as well; the
        // update button, in slot 5, keeps whatever it has.
        this.remainMeLaterButton.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is a full refresh with no variable change; because it lies within the
                // 0x3 mask used by executeBindings, all bound views are rewritten.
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
        // Only id 11 is handled, by passing the value to setViewModel. A value of the wrong type
        // throws ClassCastException at the cast, and any other id gives false with no change.
        if (11 == variableId) {
            setViewModel((com.cylara.news.viewmodel.AppUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cylara.news.viewmodel.AppUpdateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets property-change listeners on this binding know the view model changed, ahead of the
        // scheduled rebind.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered: the view model is a plain ViewModel.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits in one locked step means a setViewModel that lands
            // during the pass sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelImageUrl = null;
        java.lang.String viewModelTitleText = null;
        java.lang.String viewModelDescriptionText = null;
        // When there is no view model the defaults stay: both texts become null and visibility 0
        // is View.VISIBLE, so the skip button appears.
        int viewModelSkipButtonVisibility = 0;
        com.cylara.news.viewmodel.AppUpdateViewModel viewModel = mViewModel;

        // Example: setViewModel leaves flags at 0x1, and 0x1 & 0x3 = 0x1, so the model is read;
        // invalidateAll leaves 0x2, and 0x2 & 0x3 = 0x2, so it is read as well.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                    // read viewModel.titleText
                    viewModelTitleText = viewModel.getTitleText();
                    // read viewModel.descriptionText
                    viewModelDescriptionText = viewModel.getDescriptionText();
                    // read viewModel.skipButtonVisibility
                    viewModelSkipButtonVisibility = viewModel.getSkipButtonVisibility();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.cylara.news.extensions.BindingExtensionKt.loadImage(this.mboundView1, viewModelImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDescriptionText);
            this.remainMeLaterButton.setVisibility(viewModelSkipButtonVisibility);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
