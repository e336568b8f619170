/*
 * Binds the handheld single story layout, whose only content is an included lead article, and
 * forwards the view model into that child binding. setViewModel and the child-change callback set
 * bits in mDirtyFlags. invalidateAll sets the full-rebind bit and also invalidates the child.
 * executeBindings copies and clears the flags under the lock, passes the view model down when
 * needed, and then runs the child's bindings. hasPendingBindings and setLifecycleOwner also
 * consult or update the child, so the pair behaves as one binding.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

/**
 * Binding for the root tagged "layout/single_story_layout_0" (handheld). Like the sw600dp variant
 * it binds no views itself and hands its view model to the included lead article binding; this
 * variant has no guideline and no ad container, so both fields are null.
 */
public class SingleStoryLayoutBindingImpl extends SingleStoryLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: 0 is the root and 1 the included lead article.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Includes are declared on slot 0, the root: the include named layout_lead_article lands
        // in slot 1 and is inflated from R.layout.layout_lead_article.
        sIncludes.setIncludes(0, 
            new String[] {"layout_lead_article"},
            new int[] {1},
            new int[] {R.layout.layout_lead_article});
        // No plain views carry ids to map, so only the root and the include are found.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    // dirty flag bits: 0x1 leadArticle, 0x2 viewModel, 0x4 full rebind
    private long mDirtyFlags = -1L;
    public SingleStoryLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array indexed by the slot numbers set in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SingleStoryLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. Slot 0 observes the included leadArticle binding, as
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) null
            , (androidx.constraintlayout.widget.Guideline) null
            , (com.cylara.news.databinding.LayoutLeadArticleBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4 alone, which executeBindings treats like a
                // view model change.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child too makes a full rebind refresh the included layout as well as
        // this one.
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
        // A pending change in the included layout counts as pending here too, even when this
        // binding's own flags are clear.
        if (leadArticle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the same property id that setViewModel announces; any other id is reported as not
        // set and its value is ignored.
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
            mDirtyFlags |= 0x2L;
        }
        // Listeners hear about property 1 before the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings observe through one lifecycle.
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
        // Only fieldId 0 sets bit 0x1; other ids return false and leave the flags alone.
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
            // Copy, then clear, under the lock: a setter running meanwhile sets bits for the next
            // pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock. Right after construction the flags are 0x4, so the first pass
        // always hands the child whatever view model is set, which is null if none is.
        com.cylara.news.home.viewmodel.PhotoCentricViewModel viewModel = mViewModel;

        // 0x6 is viewModel (0x2) plus full rebind (0x4). A leadArticle-only change (0x1) skips
        // re-setting the view model, but the child's own bindings still run below.
        if ((dirtyFlags & 0x6L) != 0) {
            leadArticle.setViewModel(viewModel);
        }
        // Runs the child's pending bindings in the same pass, so the included layout never lags
        // behind this one.
        executeBindingsOn(leadArticle);
    }
}
