/*
 * Binds the header layout that includes the lead article layout, keeping its own title views and
 * the nested LayoutLeadArticleBinding in step. The dirty mask has three bits: 0x1 for a change
 * reported by the nested binding, 0x2 for a new view model and 0x4 for a full invalidation.
 * executeBindings updates the header only for 0x2 or 0x4, hands the same model to the nested
 * binding, and then always runs that binding's pending work, so one pass refreshes both.
 * invalidateAll, hasPendingBindings and setLifecycleOwner all reach the nested binding as well.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cylara.news.R;
import com.cylara.news.home.viewmodel.PhotoCentricViewModel;

public class LayoutLeadArticleWithHeaderBindingImpl extends LayoutLeadArticleWithHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots are mapped: root at 0, title container at 1, title at 2 and the included
        // layout's binding at 3. setIncludes(0, ...) states that the include sits inside the view
        // at index 0 and that its binding goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"layout_lead_article"}, new int[]{3}, new int[]{R.layout.layout_lead_article});
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public LayoutLeadArticleWithHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutLeadArticleWithHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
                                                   Object[] bindings) {
        // A local field count of 1 reserves observed field id 0, which onFieldChange uses for the
        // nested leadArticle binding.
        super(bindingComponent, root, 1, (com.cylara.news.databinding.LayoutLeadArticleBinding) bindings[3], (android.widget.TextView) bindings[2], (android.widget.FrameLayout) bindings[1]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.titleContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The nested binding is invalidated as well; the 0x4 bit alone would refresh only the
            // header views, and executeBindingsOn would find nothing pending in the child.
            mDirtyFlags = 0x4L;
        }
        leadArticle.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the nested binding counts as pending here, because executeBindings
        // runs it.
        if (leadArticle.hasPendingBindings()) {
            return true;
        }
        return false;

    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
            // Bit 0x2 is inside the 0x6 mask, so the next pass reads the header values again and
            // passes the model down.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested binding shares the same lifecycle owner as this one.
        leadArticle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLeadArticle((com.cylara.news.databinding.LayoutLeadArticleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLeadArticle(LayoutLeadArticleBinding LeadArticle, int fieldId) {
        // Field id 0 is data binding's id for a change to all properties of the nested binding. It
        // sets bit 0x1, and returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        PhotoCentricViewModel ViewModel = mViewModel;
        int viewModelTitleVisibility = 0;
        int viewModelHeaderColor = 0;
        int viewModelNeedToShowHeader = 0;

        // Bit 0x1 is not in this mask. Example: when only the nested binding changed, dirtyFlags
        // is 0x1 and 0x1 & 0x6 is 0, so the header is left alone and only executeBindingsOn below
        // runs.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null model leaves a null title and 0 for the visibility and color ints. 0 is
                // View.VISIBLE, so the title and its container stay shown.
                if (ViewModel != null) {
                    // read ViewModel.titleVisibility
                    viewModelTitleVisibility = ViewModel.getTitleVisibility();
                    // read ViewModel.needToShowHeader
                    viewModelNeedToShowHeader = ViewModel.needToShowHeader();
                    // read ViewModel.headerColor
                    viewModelHeaderColor = ViewModel.getHeaderColor();
                    // read ViewModel.title
                    viewModelTitle = ViewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Setting the model on the nested binding sets its 0x1 bit, so executeBindingsOn below
            // writes its views in this same pass.
            this.leadArticle.setViewModel(ViewModel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            this.title.setVisibility(viewModelTitleVisibility);
           this.titleContainer.setVisibility(viewModelNeedToShowHeader);
            com.cylara.news.extensions.BindingExtensionKt.backgroundColor(this.titleContainer, viewModelHeaderColor);
        }
        // Runs the nested binding's pending bindings on every pass, even when none of this
        // binding's own bits were set.
        executeBindingsOn(leadArticle);
    }
}
