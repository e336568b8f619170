/*
 * Binds the weather view model to the sw600dp variant of the current-conditions layout, using the
 * same dirty-bit scheme: bit 0x1 for a new or changed model and bit 0x2 for invalidateAll.
 * executeBindings reads and clears both bits. This binding maps fewer views than the phone
 * binding, sets no click listeners and no background, and drives a bottom info group's visibility
 * instead of divider views. setViewModel, or a change notification from the model, sets a bit and
 * schedules a rebind; executeBindings then copies every value onto the views in one pass.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class WeatherCurrentConditionsLayoutBindingSw600dpImpl extends WeatherCurrentConditionsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 13 to 28 of the bindings array. Slots 0 to 12 hold the views whose
     * tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.location_name, 13);
        sViewsWithIds.put(R.id.feels_like_label, 14);
        sViewsWithIds.put(R.id.barrier1, 15);
        sViewsWithIds.put(R.id.wind_label, 16);
        sViewsWithIds.put(R.id.barrier2, 17);
        sViewsWithIds.put(R.id.precipitation_label, 18);
        sViewsWithIds.put(R.id.top_items_barrier, 19);
        sViewsWithIds.put(R.id.separator, 20);
        sViewsWithIds.put(R.id.bottom_items_barrier, 21);
        sViewsWithIds.put(R.id.sunrise_label, 22);
        sViewsWithIds.put(R.id.barrier3, 23);
        sViewsWithIds.put(R.id.sunset_label, 24);
        sViewsWithIds.put(R.id.barrier4, 25);
        sViewsWithIds.put(R.id.humidity_label, 26);
        sViewsWithIds.put(R.id.alerts_barrier, 27);
        sViewsWithIds.put(com.nbcuni.telemundostation.telemundo51.R.id.ad_view, 28);
    }

    /**
     * -1L sets every bit, so the first executeBindings rebinds even if no model was set. Later
     * code only ever sets 0x1 and 0x2.
     */
    private long mDirtyFlags = -1L;

    public WeatherCurrentConditionsLayoutBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots, index 0 to 28. Index 0 is cast to the custom layout that receives the
        // night-mode state.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private WeatherCurrentConditionsLayoutBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the view model at local id 0. Null arguments leave those base-class
        // fields null in this variant, so shared code holding the base type cannot assume they
        // exist.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[28]
            , (androidx.constraintlayout.widget.Barrier) bindings[27]
            , null
            , null
            , null
            , null
            , null
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            , (androidx.constraintlayout.widget.Barrier) bindings[17]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (androidx.constraintlayout.widget.Barrier) bindings[25]
            , (androidx.constraintlayout.widget.Barrier) bindings[21]
            , null
            , null
            , null
            , null
            , (com.cylara.news.view.CurrentConditionsLayout) bindings[0]
            , null
            , null
            , null
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , null
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Barrier) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tag on each view in slots 0 to 12 once it has been mapped.
        this.currentConditionsGroup.setTag(null);
        this.feelsLike.setTag(null);
        this.forecastImage.setTag(null);
        this.forecastText.setTag(null);
        this.humidity.setTag(null);
        this.infoBottomItems.setTag(null);
        this.precipitation.setTag(null);
        this.schoolClosingAlerts.setTag(null);
        this.severeAlerts.setTag(null);
        this.sunrise.setTag(null);
        this.sunset.setTag(null);
        this.temperature.setTag(null);
        this.wind.setTag(null);
        setRootTag(root);
        // Replaces the initial -1L with 0x2, which still makes the first bind cover every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending 0x1 is dropped. Nothing is lost, since 0x2
                // also passes the 0x3 check.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11, the view model, is accepted; any other id returns false without
        // touching state.
        if (11 == variableId) {
            setViewModel((com.cylara.news.viewmodel.WeatherOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cylara.news.viewmodel.WeatherOverviewViewModel ViewModel) {
        // Registers this binding for change notifications from the new model at local field id 0
        // before storing it.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORed under the lock so a pending invalidateAll bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        // Only schedules the rebind. executeBindings reads mViewModel when it runs, so the last
        // model set wins.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Id 0 is the only local field: the view model.
                return onChangeViewModel((com.cylara.news.viewmodel.WeatherOverviewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.cylara.news.viewmodel.WeatherOverviewViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the binding dirty; other field ids are ignored and return false.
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
        // Snapshot-and-clear under the lock: a notification that arrives while views update sets
        // new bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylara.news.viewmodel.WeatherOverviewViewModel viewModel = mViewModel;
        // Defaults for a null model: null texts and icon, visibility 0 (View.VISIBLE) and night
        // mode off.
        java.lang.String viewModelFeelsLikeTemperature = null;
        int viewModelWeatherAlertVisibility = 0;
        android.text.Spanned viewModelWeatherSevereAlerts = null;
        java.lang.String viewModelForecastText = null;
        java.lang.String viewModelWindSpeed = null;
        java.lang.String viewModelCurrentTemperature = null;
        android.text.Spanned viewModelWeatherSchoolClosingAlert = null;
        boolean viewModelNightModeEnabled = false;
        java.lang.String viewModelSunset = null;
        java.lang.String viewModelForecastIcon = null;
        java.lang.String viewModelChanceOfRain = null;
        int viewModelWeatherInfoBottomItemsVisibility = 0;
        java.lang.String viewModelSunrise = null;
        java.lang.String viewModelHumidity = null;
        int viewModelSchoolClosingAlertsVisibility = 0;

        // Example: after setViewModel alone the bits are 0x1, and 0x1 & 0x3 = 1, so every getter
        // below is read. No per-property bits exist, so any change rereads all values.
        if ((dirtyFlags & 0x3L) != 0) {
                // Skipped for a null model, leaving the defaults. That clears every text and shows
                // the alert views and the bottom group.
                if (viewModel != null) {
                    // read viewModel.feelsLikeTemperature
                    viewModelFeelsLikeTemperature = viewModel.getFeelsLikeTemperature();
                    // read viewModel.weatherAlertVisibility
                    viewModelWeatherAlertVisibility = viewModel.getWeatherAlertVisibility();
                    // read viewModel.weatherSevereAlerts
                    viewModelWeatherSevereAlerts = viewModel.getWeatherSevereAlerts();
                    // read viewModel.forecastText
                    viewModelForecastText = viewModel.getForecastText();
                    // read viewModel.windSpeed
                    viewModelWindSpeed = viewModel.getWindSpeed();
                    // read viewModel.currentTemperature
                    viewModelCurrentTemperature = viewModel.getCurrentTemperature();
                    // read viewModel.weatherSchoolClosingAlert
                    viewModelWeatherSchoolClosingAlert = viewModel.getWeatherSchoolClosingAlert();
                    // read viewModel.nightModeEnabled
                    viewModelNightModeEnabled = viewModel.isNightModeEnabled();
                    // read viewModel.sunset
                    viewModelSunset = viewModel.getSunset();
                    // read viewModel.forecastIcon
                    viewModelForecastIcon = viewModel.getForecastIcon();
                    // read viewModel.chanceOfRain
                    viewModelChanceOfRain = viewModel.getChanceOfRain();
                    // read viewModel.weatherInfoBottomItemsVisibility
                    viewModelWeatherInfoBottomItemsVisibility = viewModel.getWeatherInfoBottomItemsVisibility();
                    // read viewModel.sunrise
                    viewModelSunrise = viewModel.getSunrise();
                    // read viewModel.humidity
                    viewModelHumidity = viewModel.getHumidity();
                    // read viewModel.schoolClosingAlertsVisibility
                    viewModelSchoolClosingAlertsVisibility = viewModel.getSchoolClosingAlertsVisibility();
                }
        }
        // Applied even without a model, so values left from a previous model are overwritten.
        if ((dirtyFlags & 0x3L) != 0) {
            com.cylara.news.extensions.BindingExtensionKt.setStateNightModeEnabled(this.currentConditionsGroup, viewModelNightModeEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feelsLike, viewModelFeelsLikeTemperature);
            // In this variant the image view's visibility is not driven from the model; only the
            // icon is loaded.
            com.cylara.news.extensions.BindingExtensionKt.loadImage(this.forecastImage, viewModelForecastIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.forecastText, viewModelForecastText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.humidity, viewModelHumidity);
            // infoBottomItems is a ConstraintLayout Group, so this one value shows or hides every
            // view the group references.
            this.infoBottomItems.setVisibility(viewModelWeatherInfoBottomItemsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.precipitation, viewModelChanceOfRain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.schoolClosingAlerts, viewModelWeatherSchoolClosingAlert);
            // Each alert's text and visibility come from separate getters, so a hidden alert can
            // still hold text.
            this.schoolClosingAlerts.setVisibility(viewModelSchoolClosingAlertsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.severeAlerts, viewModelWeatherSevereAlerts);
            this.severeAlerts.setVisibility(viewModelWeatherAlertVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sunrise, viewModelSunrise);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sunset, viewModelSunset);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.temperature, viewModelCurrentTemperature);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wind, viewModelWindSpeed);
        }
    }
}
