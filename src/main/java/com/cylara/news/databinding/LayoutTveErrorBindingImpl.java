/*
 * Shows a TveErrorViewModel as an error screen, with an icon, a message and a button whose clicks
 * are forwarded to the model. setTveErrorViewModel registers the model in local field slot 0 and
 * sets dirty bit 0x1. A whole-object change notification from the model comes back through
 * onFieldChange and sets the same bit. executeBindings copies the icon resource, message and
 * button text on either bit, but attaches the click listener only on bit 0x2 from invalidateAll.
 * At click time, _internalCallbackOnClick reads whichever model is current.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cylara.news.R;

public class LayoutTveErrorBindingImpl extends LayoutTveErrorBinding implements com.cylara.news.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The four guidelines are found by id into slots 4 to 7. The root, icon, message and
        // button fill slots 0 to 3 from the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guidelineTop, 4);
        sViewsWithIds.put(R.id.guidelineBottom, 5);
        sViewsWithIds.put(R.id.guidelineStart, 6);
        sViewsWithIds.put(R.id.guidelineEnd, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LayoutTveErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, match every index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutTveErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves slot 0 for observing the view model.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.button.setTag(null);
        this.icon.setTag(null);
        // Slot 0 holds the root ConstraintLayout, which this class keeps for itself and does not
        // pass to the base class.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.message.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.cylara.news.generated.callback.OnClickListener(this, 1);
        // mCallback1 is created just before this line, before invalidateAll queues the first pass,
        // which attaches it to the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that makes executeBindings attach the click listener.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 10 is the error view model, and any other id returns false.
        if (10 == variableId) {
            setTveErrorViewModel((com.cylara.news.tve.TveErrorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTveErrorViewModel(@Nullable com.cylara.news.tve.TveErrorViewModel TveErrorViewModel) {
        // Moves the observer in local slot 0 to the new model, so that model's change
        // notifications reach onFieldChange with localFieldId 0.
        updateRegistration(0, TveErrorViewModel);
        this.mTveErrorViewModel = TveErrorViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so every other localFieldId falls through to false.
        switch (localFieldId) {
            case 0 :
                return onChangeTveErrorViewModel((com.cylara.news.tve.TveErrorViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTveErrorViewModel(com.cylara.news.tve.TveErrorViewModel TveErrorViewModel, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells ViewDataBinding that the change mattered, so it schedules a
            // rebind for bit 0x1.
            return true;
        }
        // Any other field id is not handled, so no bit is set and nothing on screen changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags inside the lock keeps a bit set by another thread during this pass
            // for the next pass.
            mDirtyFlags = 0;
        }
        int tveErrorViewModelIconRes = 0;
    com.cylara.news.tve.TveErrorViewModel tveErrorViewModel = mTveErrorViewModel;
        java.lang.String tveErrorViewModelErrorMessage = null;
        java.lang.String tveErrorViewModelButtonText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the icon resource stays 0 and both strings stay null.
                if (tveErrorViewModel != null) {
                    // read tveErrorViewModel.iconRes
                    tveErrorViewModelIconRes = tveErrorViewModel.getIconRes();
                    // read tveErrorViewModel.errorMessage
                    tveErrorViewModelErrorMessage = tveErrorViewModel.getErrorMessage();
                    // read tveErrorViewModel.buttonText
                    tveErrorViewModelButtonText = tveErrorViewModel.getButtonText();
                }
        }
        // A new model sets only 0x1 and leaves the listener attached. mCallback1 never changes, so
        // it needs attaching just once per full invalidate.
        if ((dirtyFlags & 0x2L) != 0) {

            this.button.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Text and icon are refreshed on either bit, so swapping the model or invalidating
            // both update them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, tveErrorViewModelButtonText);
            com.cylara.news.extensions.BindingExtensionKt.loadImage(this.icon, tveErrorViewModelIconRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, tveErrorViewModelErrorMessage);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
    com.cylara.news.tve.TveErrorViewModel tveErrorViewModel = mTveErrorViewModel;
        // tveErrorViewModel != null
        boolean tveErrorViewModelJavaLangObjectNull = false;



        // sourceId is not checked, because mCallback1 with id 1 is the only callback. The model is
        // read at click time, not bind time.
        tveErrorViewModelJavaLangObjectNull = (tveErrorViewModel) != (null);
        if (tveErrorViewModelJavaLangObjectNull) {




            // A click while no model is set does nothing. Otherwise it reaches the model held at
            // the moment of the click.
            tveErrorViewModel.onErrorButtonClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tveErrorViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
