/*
 * Keeps the views of one day's forecast row in step with a DayForecastDetailViewModel.
 * setViewModel or setVariable stores the model and subscribes to it, while property notices and
 * invalidateAll set bits in mDirtyFlags. executeBindings later copies the model's strings into
 * five TextViews and passes its image URL to loadImage on a SimpleDraweeView. Bit 0x1 means a new
 * model or an all-properties notice, 0x2 means property 12 and 0x4 means a full refresh. The texts
 * are rewritten only for 0x1 or 0x4, while the image is reloaded for any of the three.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.extensions.BindingExtensionKt;
import com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel;

public class WeatherDailyForecastLayoutBindingImpl extends WeatherDailyForecastLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4, so the
     * first executeBindings fills every view.
     */
    private long mDirtyFlags = -1L;

    public WeatherDailyForecastLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root LinearLayout at index 0 and six bound children at 1 to 6. No view
        // is looked up by id alone, so sViewsWithIds stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WeatherDailyForecastLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for observing the view model. The second view argument is
        // null here, while in the sw600dp row it is the expand button.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , null
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[0]
            , (SimpleDraweeView) bindings[3]
            , (TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings read to find these views.
        this.dayText.setTag(null);
        this.maxTempText.setTag(null);
        this.minTempText.setTag(null);
        this.rainfallText.setTag(null);
        this.weatherDailyForecastLayout.setTag(null);
        this.weatherImage.setTag(null);
        this.weatherText.setTag(null);
        // Links the root view to this binding, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x4 alone already makes executeBindings read and
                // write every view.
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
        // Only variable id 11 is taken, as the view model. Any other id leaves the binding
        // untouched and returns false. A value of another type fails the cast with
        // ClassCastException.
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
        // Moves the observer registration in local field 0 to the new model, or clears it for
        // null, before storing it. After this, changes on the old model no longer mark this
        // binding dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding itself that variable 11 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DayForecastDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DayForecastDetailViewModel ViewModel, int fieldId) {
        // Field id 0 is the all-properties notice, so it sets the same bit as a new model and
        // every view is refreshed. Field 12 sets only 0x2, which reloads the image but leaves the
        // texts alone. Other ids return false.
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
        // Takes and clears the flags under the lock, so changes arriving during the bind set fresh
        // bits for another pass instead of being lost.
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

        // Example: flags 0x2 skip the text getters (0x2 & 0x5 is 0) but still read the image URL
        // (0x2 & 0x7 is 0x2). Flags 0x4 read everything.
        if ((dirtyFlags & 0x7L) != 0) {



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


                // With a null model every string stays null, so the texts are set to null and
                // loadImage receives a null URL.
                if (viewModel != null) {
                    // read viewModel.weatherConditionImageUrl
                    viewModelWeatherConditionImageUrl = viewModel.getWeatherConditionImageUrl();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.dayText, viewModelDayText);
            TextViewBindingAdapter.setText(this.maxTempText, viewModelMaximumTemperature);
            TextViewBindingAdapter.setText(this.minTempText, viewModelMinimumTemperature);
            TextViewBindingAdapter.setText(this.rainfallText, viewModelPrecipitationChanceWithUnit);
            TextViewBindingAdapter.setText(this.weatherText, viewModelShortSkyText);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, so the image is handed to loadImage again even when only the
            // text inputs changed.
            BindingExtensionKt.loadImage(this.weatherImage, viewModelWeatherConditionImageUrl);
        }
    }
}
