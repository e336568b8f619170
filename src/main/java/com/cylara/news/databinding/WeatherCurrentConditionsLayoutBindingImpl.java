/*
 * Binds one weather view model to the current-conditions layout. It finds the layout's views once,
 * then copies the model's text, visibility, background, icon, night-mode state and click handler
 * onto them. A long of dirty bits tracks pending work: bit 0x1 is set when the model is replaced
 * or reports a change, and bit 0x2 is set by invalidateAll. setViewModel and onFieldChange set
 * bits and schedule a rebind. executeBindings later takes and clears the bits under the object's
 * lock and pushes every value to the views in one pass, while clicks on three views go through a
 * single nested listener that forwards to the model.
 */
package com.cylara.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class WeatherCurrentConditionsLayoutBindingImpl extends WeatherCurrentConditionsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array, slots 17 to 30. Slots 0 to 16 hold the
     * views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.alerts_bg, 17);
        sViewsWithIds.put(R.id.current_conditions_top_barrier, 18);
        sViewsWithIds.put(R.id.current_conditions_vertical_barrier, 19);
        sViewsWithIds.put(R.id.feels_like_label, 20);
        sViewsWithIds.put(R.id.precipitation_label, 21);
        sViewsWithIds.put(R.id.wind_label, 22);
        sViewsWithIds.put(R.id.barrier, 23);
        sViewsWithIds.put(R.id.current_conditions_separator, 24);
        sViewsWithIds.put(R.id.sunrise_label, 25);
        sViewsWithIds.put(R.id.sunset_label, 26);
        sViewsWithIds.put(R.id.humidity_label, 27);
        sViewsWithIds.put(R.id.current_conditions_bottom_barrier, 28);
        sViewsWithIds.put(com.nbcuni.telemundostation.telemundo51.R.id.ad_view, 29);
        sViewsWithIds.put(R.id.layerChip, 30);
    }

    /**
     * Created on the first bind that has a model and then reused; each bind points it at the
     * current model.
     */
    private OnClickListenerImpl mViewModelOnClickAndroidViewViewOnClickListener;
    /**
     * Pending-rebind bits: 0x1 for a new or changed view model, 0x2 for invalidateAll. Starting at
     * -1L sets every bit, so the first executeBindings passes its 0x3 check even before any model
     * is set.
     */
    private long mDirtyFlags = -1L;

    public WeatherCurrentConditionsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 31 slots, one for each index 0 to 30 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private WeatherCurrentConditionsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only the view model, registered at local field id
        // 0. Null arguments leave the matching base-class fields null for this layout, so shared
        // code holding the base type cannot assume they exist.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[29]
            , null
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , null
            , null
            , null
            , null
            , null
            , (com.cylara.news.view.CurrentConditionsLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[28]
            , null
            , (android.view.View) bindings[24]
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (androidx.constraintlayout.widget.Barrier) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[27]
            , null
            , (com.cylara.news.weather.LayerHeaderView) bindings[30]
            , null
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , null
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[22]
            );
        // Clears the tag on each view in slots 0 to 16 once it has been mapped.
        this.alertsDividerBottom.setTag(null);
        this.alertsDividerTop.setTag(null);
        this.alertsSeparator.setTag(null);
        this.currentCondition.setTag(null);
        this.currentConditionContainer.setTag(null);
        this.currentConditionsBg.setTag(null);
        this.feelsLike.setTag(null);
        this.forecastImage.setTag(null);
        this.forecastText.setTag(null);
        this.humidity.setTag(null);
        this.precipitation.setTag(null);
        this.schoolClosingAlerts.setTag(null);
        this.severeAlerts.setTag(null);
        this.sunrise.setTag(null);
        this.sunset.setTag(null);
        this.temperature.setTag(null);
        this.wind.setTag(null);
        // setRootTag ties this binding to the root view; invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped. Nothing is lost, because
                // 0x2 alone passes the same 0x3 check that guards every view update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this is true right after construction (-1L) and stays true
            // until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 is the only variable this binding accepts, and the same id is passed to
        // notifyPropertyChanged in setViewModel. Any other id leaves the binding untouched and
        // returns false, and a value of the wrong type fails the cast.
        if (11 == variableId) {
            setViewModel((com.cylara.news.viewmodel.WeatherOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.cylara.news.viewmodel.WeatherOverviewViewModel ViewModel) {
        // Moves the change observer to the new model at local field id 0, so later notifications
        // from it reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        // The rebind is only scheduled here. executeBindings reads mViewModel when it runs, so the
        // views show whichever model was set last.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the view model registered in setViewModel; any other id returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.cylara.news.viewmodel.WeatherOverviewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.cylara.news.viewmodel.WeatherOverviewViewModel ViewModel, int fieldId) {
        // Only a notification for field id 0 marks the binding dirty; any other field id returns
        // false and triggers no rebind.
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
        // Reads and clears the bits in one locked step. A change that arrives while views are
        // updating then sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cylara.news.viewmodel.WeatherOverviewViewModel viewModel = mViewModel;
        // These defaults stay when there is no model: null text, drawable, icon and listener,
        // visibility 0 (View.VISIBLE) and night mode off.
        android.graphics.drawable.Drawable viewModelBgDrawable = null;
        java.lang.String viewModelFeelsLikeTemperature = null;
        int viewModelWeatherAlertVisibility = 0;
        android.text.Spanned viewModelWeatherSevereAlerts = null;
        java.lang.String viewModelForecastText = null;
        java.lang.String viewModelWindSpeed = null;
        int viewModelAlertsHorizontalDividerVisibility = 0;
        android.text.Spanned viewModelWeatherSchoolClosingAlert = null;
        java.lang.String viewModelCurrentTemperature = null;
        boolean viewModelNightModeEnabled = false;
        java.lang.String viewModelSunset = null;
        java.lang.String viewModelForecastIcon = null;
        java.lang.String viewModelChanceOfRain = null;
        int viewModelAlertsVerticalDividerVisibility = 0;
        int viewModelForecastIconVisibility = 0;
        java.lang.String viewModelSunrise = null;
        java.lang.String viewModelHumidity = null;
        OnClickListenerImpl viewModelOnClickListener = null;
        int viewModelSchoolClosingAlertsVisibility = 0;

        // Either bit triggers a full read. For example, invalidateAll leaves 0x2, and 0x2 & 0x3 =
        // 2, which is nonzero, so every value is read again.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the defaults remain, so texts and the background are cleared,
                // listeners are removed, and the alert, divider and icon views are made visible.
                if (viewModel != null) {
                    // read viewModel.bgDrawable
                    viewModelBgDrawable = viewModel.getBgDrawable();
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
                    // read viewModel.alertsHorizontalDividerVisibility
                    viewModelAlertsHorizontalDividerVisibility = viewModel.getAlertsHorizontalDividerVisibility();
                    // read viewModel.weatherSchoolClosingAlert
                    viewModelWeatherSchoolClosingAlert = viewModel.getWeatherSchoolClosingAlert();
                    // read viewModel.currentTemperature
                    viewModelCurrentTemperature = viewModel.getCurrentTemperature();
                    // read viewModel.nightModeEnabled
                    viewModelNightModeEnabled = viewModel.isNightModeEnabled();
                    // read viewModel.sunset
                    viewModelSunset = viewModel.getSunset();
                    // read viewModel.forecastIcon
                    viewModelForecastIcon = viewModel.getForecastIcon();
                    // read viewModel.chanceOfRain
                    viewModelChanceOfRain = viewModel.getChanceOfRain();
                    // read viewModel.alertsVerticalDividerVisibility
                    viewModelAlertsVerticalDividerVisibility = viewModel.getAlertsVerticalDividerVisibility();
                    // read viewModel.forecastIconVisibility
                    viewModelForecastIconVisibility = viewModel.getForecastIconVisibility();
                    // read viewModel.sunrise
                    viewModelSunrise = viewModel.getSunrise();
                    // read viewModel.humidity
                    viewModelHumidity = viewModel.getHumidity();
                    // reuse a single click listener bound to the current view model
                    if (mViewModelOnClickAndroidViewViewOnClickListener == null) {
                        mViewModelOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the listener itself here, because the model is non-null,
                    // and repoints it at the current model.
                    viewModelOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel.schoolClosingAlertsVisibility
                    viewModelSchoolClosingAlertsVisibility = viewModel.getSchoolClosingAlertsVisibility();
                }
        }
        // Runs even with no model, pushing the defaults so values left from a previous model are
        // overwritten.
        if ((dirtyFlags & 0x3L) != 0) {
            // Both horizontal dividers share one visibility value; the vertical separator has its
            // own.
            this.alertsDividerBottom.setVisibility(viewModelAlertsHorizontalDividerVisibility);
            this.alertsDividerTop.setVisibility(viewModelAlertsHorizontalDividerVisibility);
            this.alertsSeparator.setVisibility(viewModelAlertsVerticalDividerVisibility);
            // The night-mode flag goes to the custom layout through a binding adapter from the
            // extensions package.
            com.cylara.news.extensions.BindingExtensionKt.setStateNightModeEnabled(this.currentCondition, viewModelNightModeEnabled);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.currentConditionsBg, viewModelBgDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.feelsLike, viewModelFeelsLikeTemperature);
            this.forecastImage.setVisibility(viewModelForecastIconVisibility);
            com.cylara.news.extensions.BindingExtensionKt.loadImage(this.forecastImage, viewModelForecastIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.forecastText, viewModelForecastText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.humidity, viewModelHumidity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.precipitation, viewModelChanceOfRain);
            // The same listener instance serves the school-closing alert, severe alert and
            // temperature views; passing null removes click handling from all three.
            this.schoolClosingAlerts.setOnClickListener(viewModelOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.schoolClosingAlerts, viewModelWeatherSchoolClosingAlert);
            this.schoolClosingAlerts.setVisibility(viewModelSchoolClosingAlertsVisibility);
            this.severeAlerts.setOnClickListener(viewModelOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.severeAlerts, viewModelWeatherSevereAlerts);
            this.severeAlerts.setVisibility(viewModelWeatherAlertVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sunrise, viewModelSunrise);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sunset, viewModelSunset);
            this.temperature.setOnClickListener(viewModelOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.temperature, viewModelCurrentTemperature);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wind, viewModelWindSpeed);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; it is replaced on each bind that has a model.
         */
        private com.cylara.news.viewmodel.WeatherOverviewViewModel value;
        /**
         * Returns null for a null model, so the result can go straight to setOnClickListener and
         * clear the handler; otherwise returns this.
         */
        public OnClickListenerImpl setValue(com.cylara.news.viewmodel.WeatherOverviewViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes along the clicked view, which may be any of the three views the listener is
            // attached to.
            this.value.onClick(arg0);
        }
    }
}
