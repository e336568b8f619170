/*
 * Binds a wider photo-centric module layout to one PhotoCentricViewModel and four
 * ArticleGridViewModel values. Besides the regular header title, it drives an investigation label,
 * an image view plus a second title text, whose visibility comes from the view model. Setters
 * record a dirty bit and request a rebind, and executeBindings applies only the blocks whose masks
 * match, then lets the included lead-article and four grid-item bindings run their own pending
 * work. The constructor calls invalidateAll after mapping the views, so the first pass binds
 * everything.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class LayoutPhotoGridCentricItemModuleBindingSw600dpImpl extends LayoutPhotoGridCentricItemModuleBinding {

    /**
     * Describes 13 binding slots: the root in slot 0 holds the lead-article include in slot 6, and
     * the container in slot 5 holds four grid-item includes in slots 7 to 10, in the order they
     * are passed to super.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Puts the two guideline views in slots 11 and 12 so mapBindings stores them without any
     * binding expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_lead_article"},
            new int[] {6},
            new int[] {com.cylara.news.R.layout.layout_lead_article});
        sIncludes.setIncludes(5, 
            new String[] {"layout_secondary_photo_article_grid_item", "layout_secondary_photo_article_grid_item", "layout_secondary_photo_article_grid_item", "layout_secondary_photo_article_grid_item"},
            new int[] {7, 8, 9, 10},
            new int[] {com.cylara.news.R.layout.layout_secondary_photo_article_grid_item,
                com.cylara.news.R.layout.layout_secondary_photo_article_grid_item,
                com.cylara.news.R.layout.layout_secondary_photo_article_grid_item,
                com.cylara.news.R.layout.layout_secondary_photo_article_grid_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cylara.news.R.id.guideline, 11);
        sViewsWithIds.put(com.cylara.news.R.id.secondaryArticlesGuideline, 12);
    }
    /**
     * Root ConstraintLayout from slot 0; kept so its tag can be cleared once mapping is done.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings fills a 13-slot array from root according to the two static tables, and the
     * private constructor casts every slot to its type.
     */
    public LayoutPhotoGridCentricItemModuleBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutPhotoGridCentricItemModuleBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 counts the local field ids used by onFieldChange for the five included bindings;
        // slots 4 and 3 supply the investigation image view and text view, and slot 12 the second
        // guideline.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.cylara.news.databinding.LayoutLeadArticleBinding) bindings[6]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) bindings[7]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) bindings[8]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) bindings[9]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBinding) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        // Tags left by mapBindings are cleared on every bound view; setRootTag links this binding
        // to root, and invalidateAll follows so the first rebind finds every field set.
        this.investigationBrandingLogoImageview.setTag(null);
        this.investigationTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondaryArticles.setTag(null);
        this.title.setTag(null);
        this.titleContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the dirty bits to exactly 0x400, which every mask in executeBindings contains,
     * invalidates all five included bindings and schedules a single rebind.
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
     * True if this binding has any bit set or any included binding has pending work, checking in
     * the order lead article, then grid items 1 to 4.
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
     * Variable id 1 selects the header view model, and ids 4, 5, 6 and 7 select grid view models
     * 1, 2, 3 and 4. For any other id it returns false; a value of the wrong type throws
     * ClassCastException at the cast.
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
     * Stores the header view model, marks bit 0x20 under the lock, notifies listeners of id 1 and
     * requests a rebind; the 0x420 blocks then refresh both titles, the label and the lead
     * article.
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
     * Marks 0x40, which only the 0x440 mask tests, so only secondaryArticle3 is handed the new
     * value.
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
     * Marks 0x80; the 0x480 mask sends the value to secondaryArticle2 alone.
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
     * Marks 0x100; the 0x500 mask sends the value to secondaryArticle4 alone.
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
     * Marks 0x200; the 0x600 mask sends the value to secondaryArticle1 alone.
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
     * The same lifecycle owner is given to all five included bindings so their observers start and
     * stop together with this one.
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
     * Local ids 0 to 4 stand for grid items 1, 4, 2 and 3, then the lead article; an unmatched id
     * returns false, meaning nothing here needs rebinding.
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
     * Only fieldId 0 marks a bit (0x1 for grid item 1) and returns true. No executeBindings mask
     * tests bits 0x1 to 0x10, so the bit only keeps hasPendingBindings true until the next pass
     * clears it.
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
     * Grid item 4 follows the same rule with bit 0x2.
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
     * Grid item 2 follows the same rule with bit 0x4.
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
     * Grid item 3 follows the same rule with bit 0x8.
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
     * The lead article follows the same rule with bit 0x10.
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
     * Takes the dirty bits and resets them to zero in one locked step, so bits set concurrently by
     * a setter survive for the next pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null viewModel these stay at their defaults: null text, visibility 0
        // (View.VISIBLE) for the label, title and container, and header color 0.
        int viewModelInvestigationLabelVisibility = 0;
        int viewModelNeedToShowHeader = 0;
        int viewModelShouldShowNormalLabel = 0;
        java.lang.String viewModelTitle = null;
        int viewModelHeaderColor = 0;
        com.cylara.news.home.viewmodel.PhotoCentricViewModel viewModel = mViewModel;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel3 = mSecondaryArticleViewModel3;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel2 = mSecondaryArticleViewModel2;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel4 = mSecondaryArticleViewModel4;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel1 = mSecondaryArticleViewModel1;

        // The header getters are read only when bit 0x20 or 0x400 is set; for example, a full
        // invalidation gives 0x400 & 0x420 = 0x400, which is non-zero.
        if ((dirtyFlags & 0x420L) != 0) {
                if (viewModel != null) {
                    // read viewModel.needToShowHeader()
                    viewModelNeedToShowHeader = viewModel.needToShowHeader();
                    // read viewModel.shouldShowInvestigationLabel()
                    viewModelInvestigationLabelVisibility = viewModel.shouldShowInvestigationLabel();
                    // read viewModel.shouldShowNormalLabel()
                    viewModelShouldShowNormalLabel = viewModel.shouldShowNormalLabel();
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.getHeaderColor()
                    viewModelHeaderColor = viewModel.getHeaderColor();
                }
        }
        if ((dirtyFlags & 0x420L) != 0) {

            // One visibility value drives both the investigation image view and the investigation
            // title, and the same title text goes to investigationTitle and title, so the two
            // labels share content and differ only in which visibility getter controls them.
            this.investigationBrandingLogoImageview.setVisibility(viewModelInvestigationLabelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.investigationTitle, viewModelTitle);
            this.investigationTitle.setVisibility(viewModelInvestigationLabelVisibility);
            // The lead article binding receives the whole PhotoCentricViewModel rather than a grid
            // view model.
            this.leadArticle.setViewModel(viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            // The normal title uses shouldShowNormalLabel, not the investigation value;
            // titleContainer is cast to RelativeLayout, so this layout must inflate a
            // RelativeLayout there or the cast throws.
            this.title.setVisibility(viewModelShouldShowNormalLabel);
            ((android.widget.RelativeLayout) this.titleContainer).setVisibility(viewModelNeedToShowHeader);
            com.cylara.news.extensions.BindingExtensionKt.backgroundColor((android.widget.RelativeLayout) this.titleContainer, viewModelHeaderColor);
        }
        // Each grid mask is its setter bit plus 0x400; for example, 0x600 = 0x200 | 0x400, so a
        // fresh view model 1 or a full invalidation reaches secondaryArticle1.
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
        // Each included binding executes its pending bindings in this same pass, so the view
        // models handed down above reach their views now.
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
