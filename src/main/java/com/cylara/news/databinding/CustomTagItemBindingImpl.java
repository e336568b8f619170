/*
 * Concrete binding for custom_tag_item that copies state from a TagItemViewModel onto the row:
 * description text and visibility, divider visibility, and the switch's checked state, enabled
 * state, label, text color and checked listener. setTagViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes those bits under a lock, reads
 * every value from the model in one pass, then pushes them all to the views. Switch toggles reach
 * the model through one reused OnCheckedChangeListenerImpl.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cylara.news.R;
import com.cylara.news.viewmodel.TagItemViewModel;

public class CustomTagItemBindingImpl extends CustomTagItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The divider has an id but no expression, so it is listed here; mapBindings fills a
        // four-slot array with the root at 0, the switch at 1, the description at 2 and the
        // divider at 3.
        sViewsWithIds.put(R.id.tag_name_divider, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Created the first time executeBindings runs with a model and reused afterwards, so rebinding
     * does not allocate a new listener.
     */
    @Nullable
    private OnCheckedChangeListenerImpl mTagViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;

    public CustomTagItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CustomTagItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (View) bindings[3]
            , (Switch) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tagDescription.setTag(null);
        this.tagSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh; executeBindings treats it like a model change
                // because both fall inside the mask 0x3.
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
        // Id 9 is the tagViewModel variable, the same id passed to notifyPropertyChanged; any
        // other id returns false.
        if (9 == variableId) {
            setTagViewModel((TagItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTagViewModel(@Nullable TagItemViewModel TagViewModel) {
        this.mTagViewModel = TagViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so calling both before a rebind gives 0x3
            // and still causes one full update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them under the lock means a setter that runs during the
            // view updates sets fresh bits and schedules its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tagViewModelTagItemColor = 0;
        int tagViewModelDescriptionVisibility = 0;
        TagItemViewModel tagViewModel = mTagViewModel;
        int tagViewModelItemDividerVisibility = 0;
        String tagViewModelDescription = null;
        CompoundButton.OnCheckedChangeListener tagViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        boolean tagViewModelIsTagItemChecked = false;
        boolean tagViewModelIsTagItemEnabled = false;
        View.OnClickListener tagViewModelOnClickItem = null;
        String tagViewModelDisplayName = null;

        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so
        // the views are filled even before any model is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default: description text cleared, both
                // visibilities 0 (View.VISIBLE), switch unchecked, disabled and colored 0, and no
                // click or checked listener.
                if (tagViewModel != null) {
                    // read tagViewModel.tagItemColor
                    tagViewModelTagItemColor = tagViewModel.getTagItemColor();
                    // read tagViewModel.descriptionVisibility
                    tagViewModelDescriptionVisibility = tagViewModel.getDescriptionVisibility();
                    // read tagViewModel.itemDividerVisibility
                    tagViewModelItemDividerVisibility = tagViewModel.getItemDividerVisibility();
                    // read tagViewModel.description
                    tagViewModelDescription = tagViewModel.getDescription();
                    // read tagViewModel.isTagItemChecked
                    tagViewModelIsTagItemChecked = tagViewModel.isTagItemChecked();
                    // read tagViewModel.isTagItemEnabled
                    tagViewModelIsTagItemEnabled = tagViewModel.isTagItemEnabled();
                    // read tagViewModel.displayName
                    tagViewModelDisplayName = tagViewModel.getDisplayName();


                    // read (tagViewModel::onCheckedChanged)
                    tagViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mTagViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mTagViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mTagViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(tagViewModel));


                    // onClickItem is called on every rebind, and its result becomes the row's
                    // click listener.
                    tagViewModelOnClickItem = tagViewModel.onClickItem();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setOnClickListener(tagViewModelOnClickItem);
            TextViewBindingAdapter.setText(this.tagDescription, tagViewModelDescription);
            this.tagDescription.setVisibility(tagViewModelDescriptionVisibility);
            this.tagNameDivider.setVisibility(tagViewModelItemDividerVisibility);
            CompoundButtonBindingAdapter.setChecked(this.tagSwitch, tagViewModelIsTagItemChecked);
            this.tagSwitch.setEnabled(tagViewModelIsTagItemEnabled);
            TextViewBindingAdapter.setText(this.tagSwitch, tagViewModelDisplayName);
            this.tagSwitch.setTextColor(tagViewModelTagItemColor);
            // A null InverseBindingListener means only the model's listener is installed, with no
            // two-way write back into a binding variable.
            CompoundButtonBindingAdapter.setListeners(this.tagSwitch, (CompoundButton.OnCheckedChangeListener)tagViewModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (InverseBindingListener)null);
        }
    }
    // Forwards switch changes to the bound view model
    public static class OnCheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener{
        private TagItemViewModel value;
        public OnCheckedChangeListenerImpl setValue(TagItemViewModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings install no checked listener,
            // rather than one whose field is null.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(CompoundButton button, boolean checked) {
            // Calls whichever model setValue stored last, so the reused instance follows the
            // current model.
            this.value.onCheckedChanged(button, checked); 
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tagViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
