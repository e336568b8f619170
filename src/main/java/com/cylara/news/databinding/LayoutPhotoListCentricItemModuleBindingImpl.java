/*
 * Implements the photo-list module binding. mapBindings fills an array of 11 slots: slot 0 is the
 * root LinearLayout, slots 1–5 are the title container, the title and the three separators, and
 * slots 6–10 are the included lead and secondary layouts. A long mask, mDirtyFlags, records what
 * changed: setters OR in bits 5–9, child-change callbacks OR in bits 0–4, and invalidateAll sets
 * bit 10. executeBindings takes and clears the mask under the lock, reads view-model values only
 * for dirty groups, pushes them into views and included bindings, then runs the included bindings'
 * pending work. Every read and write of the mask is synchronized on this instance.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class LayoutPhotoListCentricItemModuleBindingImpl extends LayoutPhotoListCentricItemModuleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The capacity matches the 11-slot binding array. setIncludes(0, ...) states that all five
        // included layouts sit under the root at index 0 and land in slots 6–10, in the order
        // lead, then secondary 1–4.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_lead_article", "layout_secondary_photo_article_list_item", "layout_secondary_photo_article_list_item", "layout_secondary_photo_article_list_item", "layout_secondary_photo_article_list_item"},
            new int[] {6, 7, 8, 9, 10},
            new int[] {R.layout.layout_lead_article,
                R.layout.layout_secondary_photo_article_list_item,
                R.layout.layout_secondary_photo_article_list_item,
                R.layout.layout_secondary_photo_article_list_item,
                R.layout.layout_secondary_photo_article_list_item});
        // No view here is looked up by id; every bound view is located through its binding tag.
        sViewsWithIds = null;
    }
    /**
     * Held only so its binding tag can be cleared in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutPhotoListCentricItemModuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 must equal the slot count used by sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutPhotoListCentricItemModuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count. The casts map slot 6 to leadArticle, 7–10 to
        // secondaryArticle1–4, 3–5 to separator1–3, 2 to title and 1 to titleContainer.
        super(bindingComponent, root, 5
            , (com.cylara.news.databinding.LayoutLeadArticleBinding) bindings[6]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding) bindings[7]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding) bindings[8]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding) bindings[9]
            , (com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding) bindings[10]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tags were needed only while mapBindings located the views, so they are
        // cleared once each view is held in a field.
        this.mboundView0.setTag(null);
        this.separator1.setTag(null);
        this.separator2.setTag(null);
        this.separator3.setTag(null);
        this.title.setTag(null);
        this.titleContainer.setTag(null);
        // Ties this binding to the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Sets the initial dirty state so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 10 is part of every group mask in
                // executeBindings (0x420, 0x440, 0x480, 0x500, 0x600), so it alone forces every
                // group to run.
                mDirtyFlags = 0x400L;
        }
        // The included bindings keep their own dirty state outside this mask, so each must be
        // invalidated separately.
        leadArticle.invalidateAll();
        secondaryArticle1.invalidateAll();
        secondaryArticle2.invalidateAll();
        secondaryArticle3.invalidateAll();
        secondaryArticle4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's mask. The children's checks below take their own
        // locks.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.cylara.news.home.viewmodel.PhotoCentricViewModel) variable);
        }
        else if (6 == variableId) {
            setSecondaryArticleViewModel3((com.cylara.news.viewmodel.ListArticleViewModel) variable);
        }
        else if (5 == variableId) {
            setSecondaryArticleViewModel2((com.cylara.news.viewmodel.ListArticleViewModel) variable);
        }
        else if (7 == variableId) {
            setSecondaryArticleViewModel4((com.cylara.news.viewmodel.ListArticleViewModel) variable);
        }
        else if (4 == variableId) {
            setSecondaryArticleViewModel1((com.cylara.news.viewmodel.ListArticleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.news.home.viewmodel.PhotoCentricViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setSecondaryArticleViewModel3(@Nullable com.cylara.news.viewmodel.ListArticleViewModel SecondaryArticleViewModel3) {
        this.mSecondaryArticleViewModel3 = SecondaryArticleViewModel3;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSecondaryArticleViewModel2(@Nullable com.cylara.news.viewmodel.ListArticleViewModel SecondaryArticleViewModel2) {
        this.mSecondaryArticleViewModel2 = SecondaryArticleViewModel2;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSecondaryArticleViewModel4(@Nullable com.cylara.news.viewmodel.ListArticleViewModel SecondaryArticleViewModel4) {
        this.mSecondaryArticleViewModel4 = SecondaryArticleViewModel4;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSecondaryArticleViewModel1(@Nullable com.cylara.news.viewmodel.ListArticleViewModel SecondaryArticleViewModel1) {
        this.mSecondaryArticleViewModel1 = SecondaryArticleViewModel1;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        leadArticle.setLifecycleOwner(lifecycleOwner);
        secondaryArticle1.setLifecycleOwner(lifecycleOwner);
        secondaryArticle2.setLifecycleOwner(lifecycleOwner);
        secondaryArticle3.setLifecycleOwner(lifecycleOwner);
        secondaryArticle4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSecondaryArticle1((com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding) object, fieldId);
            case 1 :
                return onChangeSecondaryArticle4((com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding) object, fieldId);
            case 2 :
                return onChangeSecondaryArticle2((com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding) object, fieldId);
            case 3 :
                return onChangeSecondaryArticle3((com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding) object, fieldId);
            case 4 :
                return onChangeLeadArticle((com.cylara.news.databinding.LayoutLeadArticleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSecondaryArticle1(com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding SecondaryArticle1, int fieldId) {
        // Only field id 0 sets a bit; any other property id returns false and causes no rebind.
        // Bits 0–4 appear in no group mask in executeBindings, so they only make
        // hasPendingBindings true and trigger a pass in which the included bindings run.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryArticle4(com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding SecondaryArticle4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryArticle2(com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding SecondaryArticle2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondaryArticle3(com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBinding SecondaryArticle3, int fieldId) {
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
        // Taking the mask and clearing it under one lock means a setter called during this pass
        // sets fresh bits for the next pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylara.news.home.viewmodel.PhotoCentricViewModel viewModel = mViewModel;
        com.cylara.news.viewmodel.ListArticleViewModel secondaryArticleViewModel3 = mSecondaryArticleViewModel3;
        com.cylara.news.viewmodel.ListArticleViewModel secondaryArticleViewModel2 = mSecondaryArticleViewModel2;
        com.cylara.news.viewmodel.ListArticleViewModel secondaryArticleViewModel4 = mSecondaryArticleViewModel4;
        com.cylara.news.viewmodel.ListArticleViewModel secondaryArticleViewModel1 = mSecondaryArticleViewModel1;
        // If the view model is null these defaults are applied: title text null, every visibility
        // 0 (View.VISIBLE), and a header colour of 0.
        java.lang.String viewModelTitle = null;
        int viewModelTitleVisibility = 0;
        int viewModelHeaderColor = 0;
        int secondaryArticleViewModel3Visibility = 0;
        int secondaryArticleViewModel2Visibility = 0;
        int secondaryArticleViewModel4Visibility = 0;
        int viewModelNeedToShowHeader = 0;

        // 0x420 is bit 5 (view model) OR bit 10 (all). For example, after only setViewModel the
        // mask is 0x20: 0x20 & 0x420 is nonzero so this group runs, while 0x20 & 0x440 is 0 so the
        // view-model-3 group is skipped.
        if ((dirtyFlags & 0x420L) != 0) {
                if (viewModel != null) {
                    // read viewModel.titleVisibility
                    viewModelTitleVisibility = viewModel.getTitleVisibility();
                    // read viewModel.needToShowHeader()
                    viewModelNeedToShowHeader = viewModel.needToShowHeader();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.headerColor
                    viewModelHeaderColor = viewModel.getHeaderColor();
                }
        }
        if ((dirtyFlags & 0x440L) != 0) {
                if (secondaryArticleViewModel3 != null) {
                    // read secondaryArticleViewModel3.visibility
                    secondaryArticleViewModel3Visibility = secondaryArticleViewModel3.getVisibility();
                }
        }
        if ((dirtyFlags & 0x480L) != 0) {
                if (secondaryArticleViewModel2 != null) {
                    // read secondaryArticleViewModel2.visibility
                    secondaryArticleViewModel2Visibility = secondaryArticleViewModel2.getVisibility();
                }
        }
        if ((dirtyFlags & 0x500L) != 0) {
                if (secondaryArticleViewModel4 != null) {
                    // read secondaryArticleViewModel4.visibility
                    secondaryArticleViewModel4Visibility = secondaryArticleViewModel4.getVisibility();
                }
        }
        if ((dirtyFlags & 0x420L) != 0) {
            // The lead article is handed the same PhotoCentricViewModel. needToShowHeader returns
            // an int that is used directly as the container's visibility.
            this.leadArticle.setViewModel(viewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            this.title.setVisibility(viewModelTitleVisibility);
            this.titleContainer.setVisibility(viewModelNeedToShowHeader);
            com.cylara.news.extensions.BindingExtensionKt.backgroundColor(this.titleContainer, viewModelHeaderColor);
        }
        // 0x600 is bit 9 (view model 1) OR bit 10. Secondary view model 1 has no separator and no
        // visibility read, so it is only passed to its included binding.
        if ((dirtyFlags & 0x600L) != 0) {
            this.secondaryArticle1.setViewModel(secondaryArticleViewModel1);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            this.secondaryArticle2.setViewModel(secondaryArticleViewModel2);
            // separator1 follows the visibility of secondary view model 2. With the view model
            // null, 0 is used.
            this.separator1.setVisibility(secondaryArticleViewModel2Visibility);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            this.secondaryArticle3.setViewModel(secondaryArticleViewModel3);
            this.separator2.setVisibility(secondaryArticleViewModel3Visibility);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            this.secondaryArticle4.setViewModel(secondaryArticleViewModel4);
            this.separator3.setVisibility(secondaryArticleViewModel4Visibility);
        }
        // Each included binding is executed within this same pass, and only if it has pending
        // work. Because they are contained bindings, they do not schedule themselves.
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
