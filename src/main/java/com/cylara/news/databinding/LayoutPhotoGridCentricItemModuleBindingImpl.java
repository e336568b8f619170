/*
 * Binds a photo-centric module layout to one PhotoCentricViewModel and four ArticleGridViewModel
 * values. It writes the header title, visibility and color into its own views, and hands view
 * models to one included lead-article binding and four included grid-item bindings. Setters store
 * a value, set a bit in mDirtyFlags and request a rebind. executeBindings later copies and clears
 * those bits under the object lock and updates only the views whose masks match. The constructor
 * maps the inflated views first and calls invalidateAll last, so the first pass binds everything.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class LayoutPhotoGridCentricItemModuleBindingImpl extends LayoutPhotoGridCentricItemModuleBinding {

    /**
     * Describes 10 binding slots: the root in slot 0 holds the lead-article include in slot 4, and
     * the container in slot 3 holds four grid-item includes in slots 5 to 8, in the same order
     * their bindings are passed to super.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the guideline view id to slot 9, so mapBindings stores that view even though no binding
     * expression touches it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"layout_lead_article"},
            new int[] {4},
            new int[] {com.cylara.news.R.layout.layout_lead_article});
        sIncludes.setIncludes(3, 
            new String[] {"layout_secondary_photo_article_grid_item", "layout_secondary_photo_article_grid_item", "layout_secondary_photo_article_grid_item", "layout_secondary_photo_article_grid_item"},
            new int[] {5, 6, 7, 8},
            new int[] {com.cylara.news.R.layout.layout_secondary_photo_article_grid_item,
                com.cylara.news.R.layout.layout_secondary_photo_article_grid_item,
                com.cylara.news.R.layout.layout_secondary_photo_article_grid_item,
                com.cylara.news.R.layout.layout_secondary_photo_article_grid_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cylara.news.R.id.guideline, 9);
    }
    /**
     * Root LinearLayout taken from slot 0; kept only so its tag can be cleared after mapping.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and returns a 10-slot array laid out as sIncludes and sViewsWithIds
     * describe; the private constructor then casts each slot to its view or binding type.
     */
    public LayoutPhotoGridCentricItemModuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutPhotoGridCentricItemModuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local field ids, which matches the five included bindings handled
        // in onFieldChange (ids 0 to 4); the nulls fill parameters for which this layout supplies
        // no view.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , null
            , null
            , (com.cylara.news.databinding.LayoutLeadArticleBinding) bindings[4]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) bindings[5]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) bindings[6]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) bindings[7]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , null
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags left on bound views by mapBindings; setRootTag then links this binding
        // to root, and invalidateAll comes last so the first rebind sees every field assigned.
        this.mboundView0.setTag(null);
        this.secondaryArticles.setTag(null);
        this.title.setTag(null);
        this.titleContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x400, the bit that every mask in executeBindings includes,
     * so the next pass reapplies all views and view models; each included binding is invalidated
     * too before one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        leadArticle.invalidateAll();
        secondaryArticle1.invalidateAll();
        secondaryArticle2.invalidateAll();
        secondaryArticle3.invalidateAll();
        secondaryArticle4.invalidateAll();
        requestRebind();
    }

    /**
     * Reports work when this binding has any dirty bit or any included binding still has pending
     * bindings; the checks stop at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (leadArticle.hasPendingBindings()) {
            return true;
        }
        if (secondaryArticle1.hasPendingBindings()) {
            return true;
        }
        if (secondaryArticle2.hasPendingBindings()) {
            return true;
        }
        if (secondaryArticle3.hasPendingBindings()) {
            return true;
        }
        if (secondaryArticle4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id: 1 goes to the header view model, and 4, 5, 6 and 7 go to grid
     * view models 1, 2, 3 and 4. An unknown id returns false and changes nothing, while a value of
     * the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.cylara.news.home.viewmodel.PhotoCentricViewModel) variable);
        }
        else if (6 == variableId) {
            setSecondaryArticleViewModel3((com.cylara.news.home.viewmodel.ArticleGridViewModel) variable);
        }
        else if (5 == variableId) {
            setSecondaryArticleViewModel2((com.cylara.news.home.viewmodel.ArticleGridViewModel) variable);
        }
        else if (7 == variableId) {
            setSecondaryArticleViewModel4((com.cylara.news.home.viewmodel.ArticleGridViewModel) variable);
        }
        else if (4 == variableId) {
            setSecondaryArticleViewModel1((com.cylara.news.home.viewmodel.ArticleGridViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its value, sets its own bit under the lock (0x20 here), notifies
     * listeners of its variable id and schedules a rebind; passing the same value again still
     * marks it dirty.
     */
    @Override
    public void setViewModel(@Nullable com.cylara.news.home.viewmodel.PhotoCentricViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is tested only by the 0x440 mask, so the next pass hands the new value to
     * secondaryArticle3 alone.
     */
    @Override
    public void setSecondaryArticleViewModel3(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel3) {
        this.mSecondaryArticleViewModel3 = SecondaryArticleViewModel3;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x80 selects the 0x480 mask, so only secondaryArticle2 is rebound with it.
     */
    @Override
    public void setSecondaryArticleViewModel2(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel2) {
        this.mSecondaryArticleViewModel2 = SecondaryArticleViewModel2;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Bit 0x100 selects the 0x500 mask, so only secondaryArticle4 is rebound with it.
     */
    @Override
    public void setSecondaryArticleViewModel4(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel4) {
        this.mSecondaryArticleViewModel4 = SecondaryArticleViewModel4;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x200 selects the 0x600 mask, so only secondaryArticle1 is rebound with it.
     */
    @Override
    public void setSecondaryArticleViewModel1(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel1) {
        this.mSecondaryArticleViewModel1 = SecondaryArticleViewModel1;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Passes the owner to all five included bindings, so their observers follow the same lifecycle
     * as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        leadArticle.setLifecycleOwner(lifecycleOwner);
        secondaryArticle1.setLifecycleOwner(lifecycleOwner);
        secondaryArticle2.setLifecycleOwner(lifecycleOwner);
        secondaryArticle3.setLifecycleOwner(lifecycleOwner);
        secondaryArticle4.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change reported by an observed included binding: local ids 0 to 4 map to grid items
     * 1, 4, 2 and 3, then the lead article, and any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSecondaryArticle1((com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) object, fieldId);
            case 1 :
                return onChangeSecondaryArticle4((com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) object, fieldId);
            case 2 :
                return onChangeSecondaryArticle2((com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) object, fieldId);
            case 3 :
                return onChangeSecondaryArticle3((com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) object, fieldId);
            case 4 :
                return onChangeLeadArticle((com.cylara.news.databinding.LayoutLeadArticleBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-object change, sets a bit (0x1 here) and returns true; any other
     * field id returns false. No mask in executeBindings tests bits 0x1 to 0x10, so such a bit
     * makes hasPendingBindings true and is then cleared by the next pass.
     */
    private boolean onChangeSecondaryArticle1(com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding SecondaryArticle1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for grid item 4, using bit 0x2.
     */
    private boolean onChangeSecondaryArticle4(com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding SecondaryArticle4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for grid item 2, using bit 0x4.
     */
    private boolean onChangeSecondaryArticle2(com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding SecondaryArticle2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for grid item 3, using bit 0x8.
     */
    private boolean onChangeSecondaryArticle3(com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding SecondaryArticle3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the lead article, using bit 0x10.
     */
    private boolean onChangeLeadArticle(com.cylara.news.databinding.LayoutLeadArticleBinding LeadArticle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the dirty bits inside the lock, so a setter that runs during this pass
     * leaves fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when viewModel is null: no title text, visibility 0 (View.VISIBLE)
        // for both title and container, and header color 0.
        java.lang.String viewModelTitle = null;
        int viewModelHeaderColor = 0;
        int viewModelTitleVisibility = 0;
        int viewModelNeedToShowHeader = 0;
        com.cylara.news.home.viewmodel.PhotoCentricViewModel viewModel = mViewModel;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel3 = mSecondaryArticleViewModel3;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel2 = mSecondaryArticleViewModel2;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel4 = mSecondaryArticleViewModel4;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel1 = mSecondaryArticleViewModel1;

        // 0x420 matches a new header view model (0x20) or full invalidation (0x400). For example,
        // after setViewModel alone dirtyFlags is 0x20, and 0x20 & 0x420 = 0x20, so the getters are
        // read.
        if ((dirtyFlags & 0x420L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitleVisibility()
                    viewModelTitleVisibility = viewModel.getTitleVisibility();
                    // read viewModel.needToShowHeader()
                    viewModelNeedToShowHeader = viewModel.needToShowHeader();
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.getHeaderColor()
                    viewModelHeaderColor = viewModel.getHeaderColor();
                }
        }
        if ((dirtyFlags & 0x420L) != 0) {

            // The lead article binding receives the same PhotoCentricViewModel; titleContainer is
            // cast to FrameLayout, so this layout must inflate a FrameLayout there or the cast
            // throws.
            this.leadArticle.setViewModel(viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            this.title.setVisibility(viewModelTitleVisibility);
            ((android.widget.FrameLayout) this.titleContainer).setVisibility(viewModelNeedToShowHeader);
            com.cylara.news.extensions.BindingExtensionKt.backgroundColor((android.widget.FrameLayout) this.titleContainer, viewModelHeaderColor);
        }
        // Each grid item has its own mask made of its setter bit plus 0x400; for example, 0x600 is
        // 0x200 for view model 1 joined with the full-invalidation bit.
        if ((dirtyFlags & 0x600L) != 0) {

            this.secondaryArticle1.setViewModel(secondaryArticleViewModel1);
        }
        if ((dirtyFlags & 0x480L) != 0) {

            this.secondaryArticle2.setViewModel(secondaryArticleViewModel2);
        }
        if ((dirtyFlags & 0x440L) != 0) {

            this.secondaryArticle3.setViewModel(secondaryArticleViewModel3);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            this.secondaryArticle4.setViewModel(secondaryArticleViewModel4);
        }
        // Runs each included binding's pending work inside this pass, so the view models handed
        // over above reach their views now rather than at a separate rebind.
        executeBindingsOn(leadArticle);
        executeBindingsOn(secondaryArticle1);
        executeBindingsOn(secondaryArticle2);
        executeBindingsOn(secondaryArticle3);
        executeBindingsOn(secondaryArticle4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondaryArticle1
        flag 1 (0x2L): secondaryArticle4
        flag 2 (0x4L): secondaryArticle2
        flag 3 (0x8L): secondaryArticle3
        flag 4 (0x10L): leadArticle
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): secondaryArticleViewModel3
        flag 7 (0x80L): secondaryArticleViewModel2
        flag 8 (0x100L): secondaryArticleViewModel4
        flag 9 (0x200L): secondaryArticleViewModel1
        flag 10 (0x400L): null
    flag mapping end*/
}
