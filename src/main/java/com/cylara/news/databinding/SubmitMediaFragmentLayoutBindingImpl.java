/*
 * Concrete binding for the media-submission form. It maps 22 slots, the ScrollView root plus 21
 * views with ids, and passes them to the superclass in its constructor order. The layout has no
 * variables, included layouts or observed fields. The dirty flag therefore only ever holds the
 * initial full-rebind bit, and executeBindings clears it without touching any view. setVariable
 * and onFieldChange are stubs that keep the ViewDataBinding contract.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class SubmitMediaFragmentLayoutBindingImpl extends SubmitMediaFragmentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts to map.
        sIncludes = null;
        // Each id maps to a slot in the bindings array. The numbers must match the casts in the
        // private constructor; for example category_spinner goes to slot 13, which becomes the
        // first view argument, categorySpinner.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.submit_media_fragment_linear_layout, 1);
        sViewsWithIds.put(R.id.submit_media_instruction, 2);
        sViewsWithIds.put(R.id.choose_file, 3);
        sViewsWithIds.put(R.id.media_details, 4);
        sViewsWithIds.put(R.id.thumbnail, 5);
        sViewsWithIds.put(R.id.view_flipper, 6);
        sViewsWithIds.put(R.id.remove_media, 7);
        sViewsWithIds.put(R.id.file_name, 8);
        sViewsWithIds.put(R.id.progress_bar, 9);
        sViewsWithIds.put(R.id.choose_file_bg, 10);
        sViewsWithIds.put(R.id.title_edit_text, 11);
        sViewsWithIds.put(R.id.desc_edit_text, 12);
        sViewsWithIds.put(R.id.category_spinner, 13);
        sViewsWithIds.put(R.id.tags_edit_text, 14);
        sViewsWithIds.put(R.id.email_edit_text, 15);
        sViewsWithIds.put(R.id.name_edit_text, 16);
        sViewsWithIds.put(R.id.telephone_edit_text, 17);
        sViewsWithIds.put(R.id.terms_of_service_layout, 18);
        sViewsWithIds.put(R.id.terms_of_service_switch, 19);
        sViewsWithIds.put(R.id.terms_of_service_text, 20);
        sViewsWithIds.put(R.id.submit_button, 21);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    private long mDirtyFlags = -1L;
    public SubmitMediaFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the root slot 0 plus the 21 id'd views in slots 1 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private SubmitMediaFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observed fields, so onFieldChange is never meaningful here.
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[16]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Button) bindings[21]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.appcompat.widget.SwitchCompat) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.EditText) bindings[11]
            , (android.widget.ViewFlipper) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's marker tag is only needed during mapping; setRootTag then ties this binding
        // to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, the full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true only from invalidation until the next executeBindings pass clears
            // the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The method accepts every id and value but stores nothing, since the layout has no
        // variable to set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a pass does, because no view has an expression to update.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change can mark this binding dirty.
        return false;
    }
}
