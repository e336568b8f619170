/*
 * Binds the breaking news layout to its view fields. The layout declares no data variables, so a
 * rebind only clears a dirty flag. The constructor maps the inflated tree into a seven-slot array:
 * the root goes in slot 0 and the ids listed in sViewsWithIds fill slots 1 to 6. It then hands
 * those slots to the superclass in that constructor's own parameter order, not in slot order.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class BreakingNewsLayoutBindingImpl extends BreakingNewsLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indices cast in the private constructor. For example,
        // headline is slot 4 and reaches the superclass as its last TextView argument.
        sViewsWithIds.put(R.id.breaking_news_view_background, 1);
        sViewsWithIds.put(R.id.breaking_layout, 2);
        sViewsWithIds.put(R.id.LivePlayIndication, 3);
        sViewsWithIds.put(R.id.headline, 4);
        sViewsWithIds.put(R.id.breaking_news_launcher, 5);
        sViewsWithIds.put(R.id.breaking_news_shadow, 6);
    }

    public BreakingNewsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root plus the six views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BreakingNewsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (View) bindings[1]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[4]
            );
        // The root RelativeLayout's tag is cleared before setRootTag attaches this binding to the
        // root view.
        this.content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 (0x1L) is the only flag. The flag-mapping note labels it null, meaning a
                // full invalidation with no variables behind it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // This layout declares no variables; every id is accepted.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view receives a value here. Clearing the flags is all a rebind does, and it is what
        // makes hasPendingBindings turn false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
