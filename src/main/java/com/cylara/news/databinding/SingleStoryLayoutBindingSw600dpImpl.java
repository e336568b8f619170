/*
 * Binds the large-screen story layout, whose root ConstraintLayout holds a guideline, an ad
 * container and an included lead-article layout, and passes a PhotoCentricViewModel down to that
 * included binding. The constructor maps the views into a four-slot array, hands them to the
 * superclass, and then invalidates everything so the first executeBindings pass gives the model to
 * the child. Setting the model, or a change reported by the child, sets bits in mDirtyFlags under
 * the object lock. executeBindings takes a snapshot of those bits, clears them, forwards the model
 * only when it or a full rebind is pending, and always runs the child's own pending bindings.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class SingleStoryLayoutBindingSw600dpImpl extends SingleStoryLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four slots: 0 is the root, 1 is the included lead-article binding, 2 is the
        // guideline and 3 is the ad container. The include sits inside slot 0, and its binding
        // lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_lead_article"},
            new int[] {1},
            new int[] {R.layout.layout_lead_article});
        // These views carry ids but no expressions; they are still collected so that the
        // superclass fields can be filled from slots 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 2);
        sViewsWithIds.put(R.id.ad_container, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // dirty flag bits: 0x1 leadArticle, 0x2 viewModel, 0x4 full rebind
    private long mDirtyFlags = -1L;
    public SingleStoryLayoutBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SingleStoryLayoutBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the lead-article binding at local id
        // 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (com.cylara.news.databinding.LayoutLeadArticleBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's marker tag is only needed while mapping; setRootTag then ties this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This must come after every field is assigned, because invalidateAll calls
        // leadArticle.invalidateAll().
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any partial bits with the full-rebind bit
                // 0x4, since everything will be redone.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes its own views rebind, not just the model hand-off.
        leadArticle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this binding too.
        if (leadArticle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable; any other id returns false, so the caller can tell
        // nothing was set. A value of the wrong type throws ClassCastException from the cast.
        if (1 == variableId) {
            setViewModel((com.cylara.news.home.viewmodel.PhotoCentricViewModel) variable);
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
            // Bit 0x2 marks the model as changed, so the next executeBindings pass forwards it to
            // the child.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so that its observations follow the same lifecycle.
        leadArticle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLeadArticle((com.cylara.news.databinding.LayoutLeadArticleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLeadArticle(com.cylara.news.databinding.LayoutLeadArticleBinding LeadArticle, int fieldId) {
        // fieldId 0 is the catch-all property id. Setting bit 0x1 makes hasPendingBindings report
        // the change, and returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a change that arrives during
            // binding sets fresh bits for another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylara.news.home.viewmodel.PhotoCentricViewModel viewModel = mViewModel;

        // 0x6 is viewModel (0x2) combined with full rebind (0x4). After setViewModel the flags are
        // 0x2, and 0x2 & 0x6 = 2, so the model is pushed. After a child-only change the flags are
        // 0x1, and 0x1 & 0x6 = 0, so the push is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            leadArticle.setViewModel(viewModel);
        }
        // This runs on every pass, so a child-only change (0x1) still refreshes the included
        // views.
        executeBindingsOn(leadArticle);
    }
}
