/*
 * Binds one day's forecast from a DayForecastDetailViewModel onto the sw600dp row layout, with the
 * same flow as the default row. setViewModel subscribes to the model and sets bit 0x1, a notice
 * for property 12 sets 0x2, and invalidateAll sets 0x4. executeBindings then pushes five strings
 * into TextViews and the image URL into loadImage. The difference lies in view lookup: the root is
 * a separate LinearLayout held in mboundView0, the image and sky text sit in slots 2 and 3, and
 * the inner forecast layout and the expand button carry no bindings and are found by id.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.extensions.BindingExtensionKt;
import com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel;

public class WeatherDailyForecastLayoutBindingSw600dpImpl extends WeatherDailyForecastLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with no bound expressions are located by resource id and placed in slots 7 and 8,
        // after the six bound children.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weather_daily_forecast_layout, 7);
        sViewsWithIds.put(R.id.expand_button, 8);
    }

    /**
     * -1 marks everything dirty until the constructor's invalidateAll sets it to 0x4.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final LinearLayout mboundView0;

    public WeatherDailyForecastLayoutBindingSw600dpImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots in all: root at 0, bound views at 1 to 6, id-only views at 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WeatherDailyForecastLayoutBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the default row, the expand button in slot 8 fills the ImageButton argument. The
        // inner LinearLayout in slot 7, not the root, is passed as the layout view.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (ImageButton) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[7]
            , (SimpleDraweeView) bindings[2]
            , (TextView) bindings[3]
            );
        // Only views tagged for binding have their tags cleared; the two id-only views are left as
        // they are.
        this.dayText.setTag(null);
        this.maxTempText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minTempText.setTag(null);
        this.rainfallText.setTag(null);
        this.weatherImage.setTag(null);
        this.weatherText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full refresh: 0x4 replaces whatever bits were pending.
                mDirtyFlags = 0x4L;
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
        // Variable id 11 is the only one taken. A model of another type throws ClassCastException
        // at the cast, and any other id returns false.
        if (11 == variableId) {
            setViewModel((DayForecastDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DayForecastDetailViewModel ViewModel) {
        // Re-registers local field 0 on the new model before storing it, dropping the listener on
        // the previous one; null simply unsubscribes.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 11 changed and asks for a rebind. Because
        // the flags are ORed, several calls before the next pass are handled together.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Events from local field 0 are the only ones handled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DayForecastDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DayForecastDetailViewModel ViewModel, int fieldId) {
        // The all-properties notice (id 0) counts as a model change, and id 12 sets 0x2, which
        // touches only the image. Every other property id returns false and marks nothing dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets the flags under the lock, so bits set while the views are being
        // updated remain for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPrecipitationChanceWithUnit = null;
        java.lang.String viewModelMinimumTemperature = null;
        java.lang.String viewModelDayText = null;
        java.lang.String viewModelShortSkyText = null;
        java.lang.String viewModelMaximumTemperature = null;
        com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelWeatherConditionImageUrl = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // Text getters run only on 0x1 or 0x4. With 0x2 alone they are skipped and the
                // texts keep their previous values.
                if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                    // read viewModel.precipitationChanceWithUnit
                    viewModelPrecipitationChanceWithUnit = viewModel.getPrecipitationChanceWithUnit();
                    // read viewModel.minimumTemperature
                    viewModelMinimumTemperature = viewModel.getMinimumTemperature();
                    // read viewModel.dayText
                    viewModelDayText = viewModel.getDayText();
                    // read viewModel.shortSkyText
                    viewModelShortSkyText = viewModel.getShortSkyText();
                    // read viewModel.maximumTemperature
                    viewModelMaximumTemperature = viewModel.getMaximumTemperature();
                }


                // The image URL is read whenever any bit is set, so it stays null only when the
                // model is null.
                if (viewModel != null) {
                    // read viewModel.weatherConditionImageUrl
                    viewModelWeatherConditionImageUrl = viewModel.getWeatherConditionImageUrl();
                }
        }
        // All five text views are written together, each receiving null when there is no model.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.dayText, viewModelDayText);
            TextViewBindingAdapter.setText(this.maxTempText, viewModelMaximumTemperature);
            TextViewBindingAdapter.setText(this.minTempText, viewModelMinimumTemperature);
            TextViewBindingAdapter.setText(this.rainfallText, viewModelPrecipitationChanceWithUnit);
            TextViewBindingAdapter.setText(this.weatherText, viewModelShortSkyText);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Also reached on 0x1 and 0x4, so replacing the model reloads the image along with the
            // texts.
            BindingExtensionKt.loadImage(this.weatherImage, viewModelWeatherConditionImageUrl);
        }
    }
}
