/*
 * Binds the default lead article layout to a PhotoCentricViewModel. setViewModel stores the model
 * and schedules a rebind, and executeBindings reads every shown value from the model and writes it
 * into the image, type icon, headline and time views. Dirty state is a two-bit mask guarded by the
 * binding's own monitor: setters only flip bits, and all view writes happen in executeBindings.
 * This layout supplies no summary, sponsored or separator view, so those inherited fields stay
 * null.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.home.viewmodel.PhotoCentricViewModel;

public class LayoutLeadArticleBindingImpl extends LayoutLeadArticleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is found by id here. mapBindings fills the five slots only from views tagged for
        // expressions, with the container at index 0.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public LayoutLeadArticleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutLeadArticleBindingImpl(DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not the array order: headline
        // is slot 4 and time is slot 3. The three nulls stand for lineSeparator, sponsored and
        // summary, which this layout lacks.
        super(bindingComponent, root, 0, (com.facebook.drawee.view.SimpleDraweeView) bindings[1], (android.widget.ImageView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[4], null, null, null, (android.widget.TextView) bindings[3]);
        this.articleImage.setTag(null);
        // The type icon gets the literal tag "HeadlineType", while the other bound views have
        // their binding tags cleared.
        this.articleTypeImage.setTag("HeadlineType");
        this.container.setTag(null);
        this.headline.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything and bit 0x1 means the view model changed.
            // executeBindings tests both at once with the mask 0x3.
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
        // Id 1 is the only variable this layout takes. Any other id returns false so the caller
        // knows nothing was applied. An object of the wrong type fails the cast.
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
            // The bit is set before the rebind is requested, so the scheduled executeBindings sees
            // it. notifyPropertyChanged(1) tells observers of this binding that the model was
            // replaced.
            mDirtyFlags |= 0x1L;
        }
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
            // The flags are copied and cleared together under the lock. A change that arrives
            // while views are being written sets new bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelLastUpdateTime = null;
        PhotoCentricViewModel ViewModel = mViewModel;
        int viewModelShouldShowType = 0;
        int viewModelShouldShowLastUpdated = 0;
        String viewModelHeadLineImage = null;
        int viewModelImageType = 0;
        String viewModelHeadlineText = null;

        // Example: after setViewModel alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so all
        // six values are read. Both blocks use the same mask, so any model change rewrites every
        // bound view.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model the defaults stay: null image and text, and 0 for the
                // visibility ints. 0 is View.VISIBLE, so the type icon and time remain shown.
                if (ViewModel != null) {
                    // read ViewModel.lastUpdateTime
                    viewModelLastUpdateTime = ViewModel.getLastUpdateTime();
                    // read ViewModel.shouldShowType
                    viewModelShouldShowType = ViewModel.shouldShowType();
                    // read ViewModel.shouldShowLastUpdated
                    viewModelShouldShowLastUpdated = ViewModel.shouldShowLastUpdated();
                    // read ViewModel.headLineImage
                    viewModelHeadLineImage = ViewModel.getHeadLineImage();
                    // read ViewModel.headlineText
                    viewModelHeadlineText = ViewModel.getHeadlineText();
                    // read ViewModel.imageType
                    viewModelImageType = ViewModel.getImageType();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.cylara.news.extensions.BindingExtensionKt.loadImage(this.articleImage, viewModelHeadLineImage);
             com.cylara.news.extensions.BindingExtensionKt.loadImage(this.articleTypeImage, viewModelImageType);
            // shouldShowType and shouldShowLastUpdated supply the visibility value directly, and
            // it is passed to setVisibility unchanged.
            this.articleTypeImage.setVisibility(viewModelShouldShowType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headline, viewModelHeadlineText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, viewModelLastUpdateTime);
           this.time.setVisibility(viewModelShouldShowLastUpdated);
        }
    }
}
