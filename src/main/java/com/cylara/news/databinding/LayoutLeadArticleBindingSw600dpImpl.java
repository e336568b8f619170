/*
 * Binds the variant of the lead article layout that has a summary, a sponsored view and a line
 * separator, using the same PhotoCentricViewModel flow as the default binding. setViewModel sets
 * bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings copies and clears the
 * mask under the lock, then reads the model and writes the image, type icon, headline, summary and
 * time. The sponsored and separator views are only found by id and never written here, so all
 * their state comes from the layout itself.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;
import com.cylara.news.home.viewmodel.PhotoCentricViewModel;

public class LayoutLeadArticleBindingSw600dpImpl extends LayoutLeadArticleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found by id go after the six expression-tagged slots: sponsored lands at 6 and the
        // separator at 7. That gives the array size of 8 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sponsored, 6);
        sViewsWithIds.put(R.id.line_separator, 7);
    }

    private long mDirtyFlags = -1L;

    public LayoutLeadArticleBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutLeadArticleBindingSw600dpImpl(DataBindingComponent bindingComponent, View root,
                                                Object[] bindings) {
        // Arguments follow the parent's parameter order; for example, summary comes from slot 5
        // and time from slot 3. Unlike the default variant, every inherited view field is filled
        // here.
        super(bindingComponent, root, 0, (com.facebook.drawee.view.SimpleDraweeView) bindings[1], (android.widget.ImageView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[4], (android.view.View) bindings[7], (android.view.View) bindings[6], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3]);
        this.articleImage.setTag(null);
        // The type icon keeps the literal tag "HeadlineType" instead of having its binding tag
        // cleared like the other views.
        this.articleTypeImage.setTag("HeadlineType");
        this.container.setTag(null);
        this.headline.setTag(null);
        this.summary.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Same bit layout as the default binding: 0x2 forces a full rebind and 0x1 records a
            // new model, so executeBindings checks the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 maps to the view model. Any other id is reported as not set, and an object of
        // another type fails the cast.
        if (1 == variableId) {
            setViewModel((PhotoCentricViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PhotoCentricViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear about the new model through property id 1 before the views change,
        // because requestRebind only schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock means a setViewModel that lands during the view
            // writes leaves a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShouldShowLastUpdated = 0;
        String viewModelHeadLineImage = null;
        PhotoCentricViewModel ViewModel = mViewModel;
        String viewModelHeadlineSummary = null;
        String viewModelHeadlineText = null;
        String viewModelLastUpdateTime = null;
        int viewModelShouldShowType = 0;
        int viewModelImageType = 0;

        // There is no bit per property, so any bit in 0x3 leads to reading all seven model values.
        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 = 2, so the pass runs even when the
        // model is null.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves null strings and 0 ints. 0 is View.VISIBLE, so the type icon
                // and time stay visible with null text.
                if (ViewModel != null) {
                    // read ViewModel.headLineImage
                    viewModelHeadLineImage = ViewModel.getHeadLineImage();
                    // read ViewModel.headlineSummary
                    viewModelHeadlineSummary = ViewModel.getHeadlineSummary();
                    // read ViewModel.headlineText
                    viewModelHeadlineText = ViewModel.getHeadlineText();
                    // read ViewModel.lastUpdateTime
                    viewModelLastUpdateTime = ViewModel.getLastUpdateTime();
                    // read ViewModel.shouldShowLastUpdated
                    viewModelShouldShowLastUpdated = ViewModel.shouldShowLastUpdated();
                    // read ViewModel.shouldShowType
                    viewModelShouldShowType = ViewModel.shouldShowType();
                    // read ViewModel.imageType
                    viewModelImageType = ViewModel.getImageType();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.cylara.news.extensions.BindingExtensionKt.loadImage(this.articleImage, viewModelHeadLineImage);
             com.cylara.news.extensions.BindingExtensionKt.loadImage(this.articleTypeImage, viewModelImageType);
            this.articleTypeImage.setVisibility(viewModelShouldShowType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, viewModelHeadlineText);
            // The summary text is the one value this variant binds that the default layout does
            // not.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summary, viewModelHeadlineSummary);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelLastUpdateTime);
            this.time.setVisibility(viewModelShouldShowLastUpdated);
        }
    }
}
