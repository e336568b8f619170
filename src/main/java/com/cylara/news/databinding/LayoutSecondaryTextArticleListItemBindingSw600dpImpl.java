/*
 * Binds ArticleGridViewModel to the same seven view slots in the same way as
 * LayoutSecondaryTextArticleListItemBindingImpl, and it also extends
 * LayoutSecondaryTextArticleListItemBinding. setViewModel stores the model and sets dirty bit 0x1,
 * while invalidateAll resets the flags to 0x2. Both schedule executeBindings, which takes the
 * flags under the lock and, on either bit, reads every getter once and pushes the values to the
 * views. Nothing inside the model is watched, so fresh values need another setViewModel or
 * invalidateAll call.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylara.news.R;

public class LayoutSecondaryTextArticleListItemBindingSw600dpImpl extends LayoutSecondaryTextArticleListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The sponsored view has no binding tag and is looked up by id into slot 6. Slots 0 to 5
        // come from the layout during mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sponsored, 6);
    }

    public LayoutSecondaryTextArticleListItemBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for seven slots, indices 0 to 6, and the private constructor below
        // reads exactly those.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutSecondaryTextArticleListItemBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, hence the 0. The slot order is positional, so a layout
        // change that moves a view also needs these casts and indices changed.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        // Removes the mapping tags from the six tagged views. sponsored is skipped because it was
        // found by id.
        this.container.setTag(null);
        this.headline.setTag(null);
        this.time.setTag(null);
        this.videoPlayIcon.setTag(null);
        this.videoText.setTag(null);
        this.videoTextDivider.setTag(null);
        setRootTag(root);
        // The first rebind is queued here, before any view model is known, so it binds null
        // defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones value with bit 0x2 only. executeBindings treats
                // 0x2 and 0x1 alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due. The flags become 0 only inside
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted. It is routed to setViewModel, and the cast fails for a value of
        // the wrong type.
        if (1 == variableId) {
            setViewModel((com.cylara.news.home.viewmodel.ArticleGridViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel ViewModel) {
        // The model is stored without an observer registration, so the binding learns of new data
        // only through this setter.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable 1 as changed, then schedules the pass that bit 0x1 asks for.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered, so no change notification can arrive and the result is always
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock before reading the model keeps any bit set during
            // the pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetTitle = null;
        int viewModelArticleTypeIndicatorVisibility = 0;
        int viewModelIntArticleTypeDrawableResId = 0;
        java.lang.String viewModelLastUpdatedTime = null;
        int viewModelSponsoredLabelVisibility = 0;
    // A single read of mViewModel keeps every value in this pass from the same model, even if
    // setViewModel runs meanwhile.
    com.cylara.news.home.viewmodel.ArticleGridViewModel viewModel = mViewModel;

        int viewModelLastUpdatedTimeVisibility = 0;
        int viewModelVisibility = 0;
        int viewModelArticleTypeTextResId = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // When the model is null the locals stay at their defaults: null strings, and 0,
                // which means View.VISIBLE, for the visibilities.
                if (viewModel != null) {
                    // read viewModel.articleTypeTextResId
                    viewModelArticleTypeTextResId = viewModel.getArticleTypeTextResId();
                    // read viewModel.lastUpdatedTime
                    viewModelLastUpdatedTime = viewModel.getLastUpdatedTime();
                    // read viewModel.sponsoredLabelVisibility
                    viewModelSponsoredLabelVisibility = viewModel.getSponsoredLabelVisibility();
                    // read viewModel.articleTypeIndicatorVisibility
                    viewModelArticleTypeIndicatorVisibility = viewModel.getArticleTypeIndicatorVisibility();
                    // read viewModel.title
                    viewModelGetTitle = viewModel.getTitle();
                    // read viewModel.lastUpdatedTimeVisibility
                    viewModelLastUpdatedTimeVisibility = viewModel.getLastUpdatedTimeVisibility();
                    // read viewModel.articleTypeDrawableResId
                    viewModelIntArticleTypeDrawableResId = viewModel.getArticleTypeDrawableResId();
                    // read viewModel.visibility
                    viewModelVisibility = viewModel.getVisibility();
                 }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All ten view updates run together whenever either bit was set.
            // articleTypeIndicatorVisibility drives videoPlayIcon, videoText and videoTextDivider.
            this.container.setVisibility(viewModelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, viewModelGetTitle);
            this.sponsored.setVisibility(viewModelSponsoredLabelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelLastUpdatedTime);
            this.time.setVisibility(viewModelLastUpdatedTimeVisibility);
            com.cylara.news.extensions.BindingExtensionKt.loadImage(this.videoPlayIcon, viewModelIntArticleTypeDrawableResId);
            this.videoPlayIcon.setVisibility(viewModelArticleTypeIndicatorVisibility);
            this.videoText.setText(viewModelArticleTypeTextResId);
            this.videoText.setVisibility(viewModelArticleTypeIndicatorVisibility);
            this.videoTextDivider.setVisibility(viewModelArticleTypeIndicatorVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
