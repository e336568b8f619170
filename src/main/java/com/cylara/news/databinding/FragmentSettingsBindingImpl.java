/*
 * Fills the settings binding by having mapBindings gather the ScrollView root and nineteen
 * id-tagged views into a twenty-slot array. The private constructor casts each slot and passes
 * them to the superclass in its alphabetical parameter order. It then clears the root's tag and
 * requests the first rebind. The layout has no variables or expressions, so the dirty-flag cycle
 * only sets bit 0 in invalidateAll and clears it in executeBindings.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the root tagged "layout/fragment_settings_0".
 * The layout has no variables or expressions, so this class only caches its views.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids are numbered 1 to 19, with slot 0 reserved for the root. Each number is the index
        // the constructor reads back.
        sViewsWithIds.put(com.cylara.news.R.id.ongoing_notification_switch, 1);
        sViewsWithIds.put(com.cylara.news.R.id.alert_weather_notification_interval, 2);
        sViewsWithIds.put(com.cylara.news.R.id.alert_weather_notification_interval_current, 3);
        sViewsWithIds.put(com.cylara.news.R.id.temperature_radio_group, 4);
        sViewsWithIds.put(com.cylara.news.R.id.fahrenheit_button, 5);
        sViewsWithIds.put(com.cylara.news.R.id.celsius_button, 6);
        sViewsWithIds.put(com.cylara.news.R.id.video_auto_play, 7);
        sViewsWithIds.put(com.cylara.news.R.id.news_alerts, 8);
        sViewsWithIds.put(com.cylara.news.R.id.weather_location_alerts, 9);
        sViewsWithIds.put(com.cylara.news.R.id.tve_login, 10);
        sViewsWithIds.put(com.cylara.news.R.id.terms_of_service, 11);
        sViewsWithIds.put(com.cylara.news.R.id.privacy_policy, 12);
        sViewsWithIds.put(com.cylara.news.R.id.do_not_sell_my_personal_info, 13);
        sViewsWithIds.put(com.cylara.news.R.id.do_not_sell_my_personal_info_text, 14);
        sViewsWithIds.put(com.cylara.news.R.id.do_not_sell_my_personal_info_icon, 15);
        sViewsWithIds.put(com.cylara.news.R.id.ca_notice, 16);
        sViewsWithIds.put(com.cylara.news.R.id.closed_captioning_faq, 17);
        sViewsWithIds.put(com.cylara.news.R.id.general_feedback, 18);
        sViewsWithIds.put(com.cylara.news.R.id.app_version, 19);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 20 is the root plus nineteen ids. Adding an id as slot 20 would require
        // raising it to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not slot order. For example, appVersion
        // is slot 19 but the third argument, and ongoingNotificationSwitch is slot 1 but the
        // thirteenth. Eleven slots are cast to TextView, so a wrong index there compiles and
        // silently binds the wrong row.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the tag marks the root as bound.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is scheduled. Until executeBindings runs, hasPendingBindings returns true.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions read any state, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
