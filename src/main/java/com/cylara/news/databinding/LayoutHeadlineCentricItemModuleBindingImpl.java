/*
 * Binds a headline module whose LinearLayout root holds a title header, a lead article and four
 * secondary article rows with separators. Values come from one PhotoCentricViewModel and four
 * ArticleGridViewModel objects. Each setter stores its model, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes a snapshot of the bits, clears them and updates
 * only the views whose mask matches. The five included child bindings are invalidated, given the
 * lifecycle owner, handed their models and executed in the same pass, and their own change events
 * set the low five bits of the shared flag word, which is guarded by synchronizing on this.
 */
package com.cylara.news.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutHeadlineCentricItemModuleBindingImpl extends LayoutHeadlineCentricItemModuleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot table for the inflated tree: under root slot 0, the lead article include fills slot
        // 6 and four copies of the secondary list item fill slots 7 to 10, so 11 slots are needed
        // in total.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_lead_article", "layout_secondary_text_article_list_item", "layout_secondary_text_article_list_item", "layout_secondary_text_article_list_item", "layout_secondary_text_article_list_item"},
            new int[] {6, 7, 8, 9, 10},
            new int[] {com.cylara.news.R.layout.layout_lead_article, com.cylara.news.R.layout.layout_secondary_text_article_list_item, com.cylara.news.R.layout.layout_secondary_text_article_list_item,
                com.cylara.news.R.layout.layout_secondary_text_article_list_item, com.cylara.news.R.layout.layout_secondary_text_article_list_item});
        // Null means no slot in this layout is filled by a plain resource id lookup.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public LayoutHeadlineCentricItemModuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an 11-element array indexed by the
        // slot numbers above; the private constructor then casts each slot to the field type the
        // base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutHeadlineCentricItemModuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, matching the child bindings handled by
        // onFieldChange cases 0 to 4. The null arguments leave the base-class fields for views
        // this layout does not supply as null, so nothing here binds them.
        super(bindingComponent, root, 5
            , null, null, null, (com.cylara.news.databinding.LayoutLeadArticleBinding) bindings[6]
            , (com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) bindings[7]
            , (com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) bindings[8]
            , (com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) bindings[9]
            , (com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBinding) bindings[10]
            , null, (android.view.View) bindings[3], (android.view.View) bindings[4]
            , (android.view.View) bindings[5], (android.widget.TextView) bindings[2], (android.view.View) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared only on views this class writes to directly; the included layouts keep
        // theirs for their own bindings.
        this.rootLayout.setTag(null);
        this.separator1.setTag(null);
        this.separator2.setTag(null);
        this.separator3.setTag(null);
        this.title.setTag(null);
        this.titleContainer.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the all-ones
        // starting value of mDirtyFlags with 0x400 and schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x400 matches every mask in executeBindings
                // (for example 0x400 & 0x420 != 0), so every view is refreshed whatever other bits
                // were pending.
                mDirtyFlags = 0x400L;
        }
        // The children are invalidated as well, so their views are also fully re-bound.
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
            // Any set bit counts, including the child-change bits 0 to 4, which executeBindings
            // never tests directly.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked in order, and the first child with pending work ends the
        // search.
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
        // Only ids 1, 4, 5, 6 and 7 are accepted; any other id leaves every field untouched and
        // returns false. A value of the wrong type throws ClassCastException at the cast, and null
        // passes through to the setter.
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
        // The field is written before the flag, so the bind that sees 0x20 reads the new model.
        // notifyPropertyChanged uses the same id 1 that setVariable maps to this setter.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setSecondaryArticleViewModel3(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel3) {
        // Bit 0x40 drives both secondaryArticle3 and separator2, so replacing this model also
        // re-reads its visibility for that separator.
        this.mSecondaryArticleViewModel3 = SecondaryArticleViewModel3;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setSecondaryArticleViewModel1(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel1) {
        // Bit 0x80 feeds only secondaryArticle1; no separator takes its visibility from this
        // model.
        this.mSecondaryArticleViewModel1 = SecondaryArticleViewModel1;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setSecondaryArticleViewModel2(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel2) {
        // Bit 0x100 drives secondaryArticle2 and separator1.
        this.mSecondaryArticleViewModel2 = SecondaryArticleViewModel2;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setSecondaryArticleViewModel4(@Nullable com.cylara.news.home.viewmodel.ArticleGridViewModel SecondaryArticleViewModel4) {
        // Bit 0x200 drives secondaryArticle4 and separator3.
        this.mSecondaryArticleViewModel4 = SecondaryArticleViewModel4;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner as this one, so lifecycle-aware observation
        // inside the children follows this item.
        super.setLifecycleOwner(lifecycleOwner);
        leadArticle.setLifecycleOwner(lifecycleOwner);
        secondaryArticle1.setLifecycleOwner(lifecycleOwner);
        secondaryArticle2.setLifecycleOwner(lifecycleOwner);
        secondaryArticle3.setLifecycleOwner(lifecycleOwner);
        secondaryArticle4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 4 are the child bindings in the order of flag bits 0 to 4:
        // secondaryArticle4, 2, 1, 3, then leadArticle. Any other id returns false.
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
        // Only fieldId 0 marks this binding dirty; any other field id from the child is reported
        // as not handled.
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
        // The flags are copied and cleared in one locked step. A setter that runs during the bind
        // therefore sets fresh bits for a later pass, and those bits are not wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when a model is null: the title is null, the header color is 0 and
        // the visibility is 0. Because 0 equals View.VISIBLE, a missing model leaves its views
        // shown.
        java.lang.String viewModelTitle = null;
        int viewModelHeaderColor = 0;
        com.cylara.news.home.viewmodel.PhotoCentricViewModel viewModel = mViewModel;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel3 = mSecondaryArticleViewModel3;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel1 = mSecondaryArticleViewModel1;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel2 = mSecondaryArticleViewModel2;
        com.cylara.news.home.viewmodel.ArticleGridViewModel secondaryArticleViewModel4 = mSecondaryArticleViewModel4;
        int viewModelTitleVisibility = 0;
        int viewModelNeedToShowHeaderViewGONEViewVISIBLE = 0;
        int secondaryArticleViewModel3VisibilityViewGONEViewVISIBLE = 0;
        int secondaryArticleViewModel2VisibilityViewGONEViewVISIBLE = 0;
        int secondaryArticleViewModel4VisibilityViewGONEViewVISIBLE = 0;

        // 0x420 is the viewModel bit 0x20 plus the full-refresh bit 0x400. All header values are
        // read together because they come from one model.
        if ((dirtyFlags & 0x420L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.headerColor
                    viewModelHeaderColor = viewModel.getHeaderColor();
                    // read viewModel.titleVisibility
                    viewModelTitleVisibility = viewModel.getTitleVisibility();
                    // read viewModel.needToShowHeader()
                    viewModelNeedToShowHeaderViewGONEViewVISIBLE = viewModel.needToShowHeader();
                }
        }
        // Each secondary mask pairs one model bit with 0x400. For example,
        // setSecondaryArticleViewModel3 sets 0x40, and 0x40 & 0x440 != 0, so only this block and
        // its matching write block run for that model.
        if ((dirtyFlags & 0x440L) != 0) {



                if (secondaryArticleViewModel3 != null) {
                    // read secondaryArticleViewModel3.visibility
                    secondaryArticleViewModel3VisibilityViewGONEViewVISIBLE = secondaryArticleViewModel3.getVisibility();
                }
        }
        if ((dirtyFlags & 0x500L) != 0) {



                if (secondaryArticleViewModel2 != null) {
                    // read secondaryArticleViewModel2.visibility
                    secondaryArticleViewModel2VisibilityViewGONEViewVISIBLE = secondaryArticleViewModel2.getVisibility();
                }
        }
        if ((dirtyFlags & 0x600L) != 0) {



                if (secondaryArticleViewModel4 != null) {
                    // read secondaryArticleViewModel4.visibility
                    secondaryArticleViewModel4VisibilityViewGONEViewVISIBLE = secondaryArticleViewModel4.getVisibility();
                }
        }
        // In the header writes, the lead article receives the same PhotoCentricViewModel and the
        // title gets its text and visibility. The FrameLayout container takes its visibility from
        // needToShowHeader and its background from headerColor.
        if ((dirtyFlags & 0x420L) != 0) {

            this.leadArticle.setViewModel(viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            this.title.setVisibility(viewModelTitleVisibility);
            ((FrameLayout) this.titleContainer).setVisibility(viewModelNeedToShowHeaderViewGONEViewVISIBLE);
            com.cylara.news.extensions.BindingExtensionKt.backgroundColor((FrameLayout) this.titleContainer, viewModelHeaderColor);
        }
        // secondaryArticle1 only receives its model; no separator is updated from it.
        if ((dirtyFlags & 0x480L) != 0) {

            this.secondaryArticle1.setViewModel(secondaryArticleViewModel1);
        }
        if ((dirtyFlags & 0x500L) != 0) {

            this.secondaryArticle2.setViewModel(secondaryArticleViewModel2);
            // separator1 takes secondaryArticle2's visibility value, so that row and its separator
            // always share one value. separator2 and separator3 follow rows 3 and 4 the same way.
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
        // The children run their pending bindings after their models are set above, so they render
        // the new models in this same pass.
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
