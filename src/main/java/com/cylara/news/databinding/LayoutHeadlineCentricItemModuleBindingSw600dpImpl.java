/*
 * Binds a headline module whose ConstraintLayout root holds a header, a lead article and a
 * LinearLayout of four secondary article rows with separators. The header can show a plain title,
 * or an investigation title together with a branding logo. Values come from one
 * PhotoCentricViewModel and four ArticleGridViewModel objects through setters that set bits in
 * mDirtyFlags and request a rebind. executeBindings takes a snapshot of those bits and updates
 * only the views whose mask matches. The five included child bindings are invalidated, given the
 * lifecycle owner, handed their models and executed in the same pass, and their own changes set
 * the low five bits.
 */
package com.cylara.news.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutHeadlineCentricItemModuleBindingSw600dpImpl extends LayoutHeadlineCentricItemModuleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots are used. The lead article include hangs off root slot 0 at slot 9, while
        // the four secondary list items hang off slot 5, the secondaryArticles container, at slots
        // 10 to 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_lead_article"},
            new int[] {9},
            new int[] {com.cylara.news.R.layout.layout_lead_article});
        sIncludes.setIncludes(5, 
            new String[] {"layout_secondary_text_article_list_item", "layout_secondary_text_article_list_item", "layout_secondary_text_article_list_item", "layout_secondary_text_article_list_item"},
            new int[] {10, 11, 12, 13},
            new int[] {com.cylara.news.R.layout.layout_secondary_text_article_list_item, com.cylara.news.R.layout.layout_secondary_text_article_list_item, com.cylara.news.R.layout.layout_secondary_text_article_list_item,
                com.cylara.news.R.layout.layout_secondary_text_article_list_item});
        // The guideline is located by its resource id into slot 14. It is handed to the base class
        // but never written to here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.cylara.news.R.id.guideline, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutHeadlineCentricItemModuleBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 15-element array indexed by the slot numbers above, which the
        // private constructor casts field by field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutHeadlineCentricItemModuleBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed child bindings. The cast order must match the base
        // constructor's parameters: slot 14 guideline, 4 logo view, 3 investigation title, 9 to 13
        // includes, 5 container, 6 to 8 separators, 2 title, 1 title container.
        super(bindingComponent, root, 5
            ,  (androidx.constraintlayout.widget.Guideline) bindings[14], (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.cylara.news.databinding.LayoutLeadArticleBinding) bindings[9]
            , (com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) bindings[10]
            , (com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) bindings[11]
            , (com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) bindings[12]
            , (com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) bindings[13]
            , (android.widget.LinearLayout) bindings[5], (android.view.View) bindings[6]
            , (android.view.View) bindings[7], (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[2], (android.view.View) bindings[1]
            );
        // The tags are cleared on each directly bound view, including the secondaryArticles
        // container, once mapping is done.
        this.investigationBrandingLogoImageview.setTag(null);
        this.investigationTitle.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryArticles.setTag(null);
        this.separator1.setTag(null);
        this.separator2.setTag(null);
        this.separator3.setTag(null);
        this.title.setTag(null);
        this.titleContainer.setTag(null);
        // The root view is linked to this binding. invalidateAll then sets mDirtyFlags to 0x400 so
        // the first bind refreshes everything.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting rather than OR-ing is enough because 0x400 is part of every mask
                // tested in executeBindings.
                mDirtyFlags = 0x400L;
        }
        // Each child is reset too, so its own views are re-bound in full.
        leadArticle.invalidateAll();
        secondaryArticle1.invalidateAll();
        secondaryArticle2.invalidateAll();
        secondaryArticle3.invalidateAll();
        secondaryArticle4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the child-change bits that no write
            // block tests.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepted ids are 1, 4, 5, 6 and 7; any other id returns false and changes nothing. A
        // value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.cylara.news.home.viewmodel.PhotoCentricViewModel) variable);
        }
        else if (6 == variableId) {
            setSecondaryArticleViewModel3((com.cylara.news.home.viewmodel.ArticleGridViewModel) variable);
        }
        else if (4 == variableId) {
            setSecondaryArticleViewModel1((com.cylara.news.home.viewmodel.ArticleGridViewModel) variable);
        }
        else if (5 == variableId) {
            setSecondaryArticleViewModel2((com.cylara.news.home.viewmodel.ArticleGridViewModel) variable);
        }
        else if (7 == variableId) {
            setSecondaryArticleViewModel4((com.cylara.news.home.viewmodel.ArticleGridViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cylara.news.home.viewmodel.PhotoCentricViewModel ViewModel) {
        // Bit 0x20 alone refreshes the whole header block: both title views, the logo, the
        // container and the lead article.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setSecondaryArticleViewModel3(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel3) {
        // Bit 0x40 refreshes secondaryArticle3 and separator2 together.
        this.mSecondaryArticleViewModel3 = SecondaryArticleViewModel3;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setSecondaryArticleViewModel1(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel1) {
        // Bit 0x80 refreshes only secondaryArticle1.
        this.mSecondaryArticleViewModel1 = SecondaryArticleViewModel1;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setSecondaryArticleViewModel2(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel2) {
        // Bit 0x100 refreshes secondaryArticle2 and separator1 together.
        this.mSecondaryArticleViewModel2 = SecondaryArticleViewModel2;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setSecondaryArticleViewModel4(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel4) {
        // Bit 0x200 refreshes secondaryArticle4 and separator3 together.
        this.mSecondaryArticleViewModel4 = SecondaryArticleViewModel4;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to all five children so that their lifecycle-aware observation
        // matches this binding.
        super.setLifecycleOwner(lifecycleOwner);
        leadArticle.setLifecycleOwner(lifecycleOwner);
        secondaryArticle1.setLifecycleOwner(lifecycleOwner);
        secondaryArticle2.setLifecycleOwner(lifecycleOwner);
        secondaryArticle3.setLifecycleOwner(lifecycleOwner);
        secondaryArticle4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases map onto flag bits 0 to 4 in the same order: secondaryArticle4, 2, 1, 3,
        // leadArticle. Unmatched ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeSecondaryArticle4((com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) object, fieldId);
            case 1 :
                return onChangeSecondaryArticle2((com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) object, fieldId);
            case 2 :
                return onChangeSecondaryArticle1((com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) object, fieldId);
            case 3 :
                return onChangeSecondaryArticle3((com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) object, fieldId);
            case 4 :
                return onChangeLeadArticle((com.cylara.news.databinding.LayoutLeadArticleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondaryArticle4(com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding SecondaryArticle4, int fieldId) {
        // Only a change with fieldId 0 from the child sets bit 0x1; anything else is not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryArticle2(com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding SecondaryArticle2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryArticle1(com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding SecondaryArticle1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryArticle3(com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding SecondaryArticle3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLeadArticle(com.cylara.news.databinding.LayoutLeadArticleBinding LeadArticle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pending bits are snapshotted and zeroed under the lock, so bits set by a setter
        // during this bind survive for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When viewModel is null these stay at their defaults: null text, color 0, and visibility
        // 0, which is View.VISIBLE. In that case the logo, both titles and the container stay
        // visible.
        int viewModelShowInvestigationLabelViewGONEViewVISIBLE = 0;
        java.lang.String viewModelTitle = null;
        int viewModelNeedToShowHeaderViewGONEViewVISIBLE = 0;
        int viewModelNormalLabelViewGONEViewVISIBLE = 0;
        com.cylara.news.home.viewmodel.PhotoCentricViewModel viewModel = mViewModel;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel3 = mSecondaryArticleViewModel3;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel1 = mSecondaryArticleViewModel1;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel2 = mSecondaryArticleViewModel2;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel4 = mSecondaryArticleViewModel4;
        int viewModelHeaderColor = 0;
        int secondaryArticleViewModel3VisibilityViewGONEViewVISIBLE = 0;
        int secondaryArticleViewModel2VisibilityViewGONEViewVISIBLE = 0;
        int secondaryArticleViewModel4VisibilityViewGONEViewVISIBLE = 0;

        // 0x420 combines the viewModel bit with the full-refresh bit; every header value is read
        // from the one model in a single block.
        if ((dirtyFlags & 0x420L) != 0) {



                // The investigation label and the normal label come from separate model calls, so
                // this code does not force exactly one of them to be visible; the model decides
                // both values.
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.headerColor
                    viewModelHeaderColor = viewModel.getHeaderColor();
                    // read viewModel.shouldShowInvestigationLabel()
                    viewModelShowInvestigationLabelViewGONEViewVISIBLE = viewModel.shouldShowInvestigationLabel();
                    // read viewModel.needToShowHeader()
                    viewModelNeedToShowHeaderViewGONEViewVISIBLE = viewModel.needToShowHeader();
                    // read viewModel.shouldShowNormalLabel()
                    viewModelNormalLabelViewGONEViewVISIBLE = viewModel.shouldShowNormalLabel();
                }
        }
        // 0x440 pairs the model-3 bit with 0x400. For example, after only
        // setSecondaryArticleViewModel3, dirtyFlags is 0x40 and this block runs while the other
        // secondary blocks are skipped.
        if ((dirtyFlags & 0x440L) != 0) {



                if (secondaryArticleViewModel3 != null) {
                    // read secondaryArticleViewModel3.visibility
                    secondaryArticleViewModel3VisibilityViewGONEViewVISIBLE = secondaryArticleViewModel3.getVisibility();
                }
        }
        // 0x500 pairs the model-2 bit 0x100 with the full-refresh bit.
        if ((dirtyFlags & 0x500L) != 0) {



                if (secondaryArticleViewModel2 != null) {
                    // read secondaryArticleViewModel2.visibility
                    secondaryArticleViewModel2VisibilityViewGONEViewVISIBLE = secondaryArticleViewModel2.getVisibility();
                }
        }
        // 0x600 pairs the model-4 bit 0x200 with the full-refresh bit.
        if ((dirtyFlags & 0x600L) != 0) {



                if (secondaryArticleViewModel4 != null) {
                    // read secondaryArticleViewModel4.visibility
                    secondaryArticleViewModel4VisibilityViewGONEViewVISIBLE = secondaryArticleViewModel4.getVisibility();
                }
        }
        // The same title text goes to both investigationTitle and title, and their separate
        // visibility values decide which one shows. The logo and investigationTitle share one
        // value, so they appear and disappear together.
        if ((dirtyFlags & 0x420L) != 0) {

            this.investigationBrandingLogoImageview.setVisibility(viewModelShowInvestigationLabelViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.investigationTitle, viewModelTitle);
            this.investigationTitle.setVisibility(viewModelShowInvestigationLabelViewGONEViewVISIBLE);
            this.leadArticle.setViewModel(viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            this.title.setVisibility(viewModelNormalLabelViewGONEViewVISIBLE);
            ((RelativeLayout) this.titleContainer).setVisibility(viewModelNeedToShowHeaderViewGONEViewVISIBLE);
            // Here titleContainer is treated as a RelativeLayout. It takes its visibility from
            // needToShowHeader and its background from headerColor.
            com.cylara.news.extensions.BindingExtensionKt.backgroundColor((RelativeLayout) this.titleContainer, viewModelHeaderColor);
        }
        // secondaryArticle1 only receives its model; no separator depends on it.
        if ((dirtyFlags & 0x480L) != 0) {

            this.secondaryArticle1.setViewModel(secondaryArticleViewModel1);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            this.secondaryArticle2.setViewModel(secondaryArticleViewModel2);
            // Each separator copies the visibility of the row paired with it: separator1 with row
            // 2, separator2 with row 3, separator3 with row 4.
            this.separator1.setVisibility(secondaryArticleViewModel2VisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x440L) != 0) {

            this.secondaryArticle3.setViewModel(secondaryArticleViewModel3);
            this.separator2.setVisibility(secondaryArticleViewModel3VisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            this.secondaryArticle4.setViewModel(secondaryArticleViewModel4);
            this.separator3.setVisibility(secondaryArticleViewModel4VisibilityViewGONEViewVISIBLE);
        }
        // The children run their own bindings after the models above are assigned, so they show
        // the new data in this pass.
        executeBindingsOn(leadArticle);
        executeBindingsOn(secondaryArticle1);
        executeBindingsOn(secondaryArticle2);
        executeBindingsOn(secondaryArticle3);
        executeBindingsOn(secondaryArticle4);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondaryArticle4
        flag 1 (0x2L): secondaryArticle2
        flag 2 (0x4L): secondaryArticle1
        flag 3 (0x8L): secondaryArticle3
        flag 4 (0x10L): leadArticle
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): secondaryArticleViewModel3
        flag 7 (0x80L): secondaryArticleViewModel1
        flag 8 (0x100L): secondaryArticleViewModel2
        flag 9 (0x200L): secondaryArticleViewModel4
        flag 10 (0x400L): null
    flag mapping end*/
}
