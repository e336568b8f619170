/*
 * Fills the secondary text article list item from one ArticleGridViewModel. The constructor hands
 * the seven mapped views to the base class. Each rebind copies the model's title, last-updated
 * time, visibilities and article-type icon and text resource ids onto those views. Two bits in
 * mDirtyFlags tie the calls together: setViewModel sets 0x1 and invalidateAll sets 0x2, then
 * requestRebind schedules executeBindings, which clears the bits under the lock and refreshes
 * every view if either bit was set. Changes made inside the model are not observed, so new data
 * appears only after setViewModel or invalidateAll is called again.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylara.news.R;

public class LayoutSecondaryTextArticleListItemBindingImpl extends LayoutSecondaryTextArticleListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the sponsored view is found by its id, and it goes into slot 6. mapBindings fills
        // the other six slots from the inflated layout itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sponsored, 6);
    }

    public LayoutSecondaryTextArticleListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the length of the array mapBindings returns. The private constructor reads
        // indices 0 through 6 from it, so this count must cover every index used there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutSecondaryTextArticleListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since this binding registers no observed object. Each
        // cast assumes its slot holds the matching view type, and a layout that differs fails here
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        // Clears the tags that located these six views during mapping, so no binding tag stays on
        // them. sponsored is left out because it was found by id, not by tag.
        this.container.setTag(null);
        this.headline.setTag(null);
        this.time.setTag(null);
        this.videoPlayIcon.setTag(null);
        this.videoText.setTag(null);
        this.videoTextDivider.setTag(null);
        setRootTag(root);
        // Queues the first pass. If no view model has been set when it runs, it binds with a null
        // model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags instead of ORing them, so the all-ones starting value
                // shrinks to 0x2. In executeBindings, bit 0x2 triggers the same full refresh as
                // 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that executeBindings uses to clear them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the view model, and any other id returns false. A value that is not an
        // ArticleGridViewModel fails the cast.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports variable 1 as changed to this binding's observers before the rebind for bit 0x1
        // is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because with a local field count of 0 nothing is registered that
        // could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a setViewModel that races with
            // this pass sets its bit again and so gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetTitle = null;
        int viewModelArticleTypeIndicatorVisibility = 0;
        int viewModelIntArticleTypeDrawableResId = 0;
        java.lang.String viewModelLastUpdatedTime = null;
        int viewModelSponsoredLabelVisibility = 0;
    // The model is read into a local once, so one pass never mixes values from two different
    // models.
    com.cylara.news.home.viewmodel.ArticleGridViewModel viewModel = mViewModel;

        int viewModelLastUpdatedTimeVisibility = 0;
        int viewModelVisibility = 0;
        int viewModelArticleTypeTextResId = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value keeps its default: null for the two strings and 0
                // for each int, and 0 as a visibility is View.VISIBLE.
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
        // Every view is rewritten in the same pass. The one article-type indicator visibility
        // controls the play icon, the type text and its divider together.
        if ((dirtyFlags & 0x3L) != 0) {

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
