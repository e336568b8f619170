/*
 * Binds a day-forecast tab layout, rooted in a RelativeLayout, to a DayForecastDetailViewModel.
 * mapBindings fills a 16-slot array, using the ID table for slots 11 to 15. The constructor passes
 * those views to DayForecastTabViewBinding, keeps the root as mboundView0 and queues a first
 * rebind. setViewModel and model change events set bits in the lock-guarded mDirtyFlags.
 * executeBindings takes and clears those bits, then writes nine strings into text views and the
 * image URL into dayForecastWeatherImage. The model is observed in slot 0, so its notifications
 * come back through onFieldChange.
 */
package com.cylara.news.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class DayForecastTabViewBindingImpl extends DayForecastTabViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 11 to 15 hold views with IDs but no bound values: the temperature layout, the
        // three pie charts and the shadow image. Slots 0 to 10 are not listed here; they are the
        // root and the ten views written in executeBindings.
        sViewsWithIds.put(R.id.day_forecast_temp_layout, 11);
        sViewsWithIds.put(R.id.percip_pie_chart, 12);
        sViewsWithIds.put(R.id.humidity_pie_chart, 13);
        sViewsWithIds.put(R.id.wind_pie_chart, 14);
        sViewsWithIds.put(R.id.daily_forecast_shadow, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DayForecastTabViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array length, one past slot 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    @SuppressLint("UnsafeOptInUsageError")
    private DayForecastTabViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the DayForecastTabViewBinding constructor: shadow (15), high and
        // low temperature (1, 2), phrase (5), sky text (4), sunrise (6), sunset (7), temperature
        // layout (11), UV description (9), UV index (8), UV warning (10), image (3), then the
        // humidity, precipitation and wind charts (13, 12, 14).
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (com.cylara.news.view.NbcPieChart) bindings[13]
            , (com.cylara.news.view.NbcPieChart) bindings[12]
            , (com.cylara.news.view.NbcPieChart) bindings[14]
            );
        // Clearing tags after mapping removes the markers mapBindings used to locate these views.
        this.dayForecastHighTempText.setTag(null);
        this.dayForecastLowTempText.setTag(null);
        this.dayForecastPhraseText.setTag(null);
        this.dayForecastSkytextText.setTag(null);
        this.dayForecastSunriseText.setTag(null);
        this.dayForecastSunsetText.setTag(null);
        this.dayForecastUvDescriptionText.setTag(null);
        this.dayForecastUvIndex.setTag(null);
        this.dayForecastUvWarningText.setTag(null);
        this.dayForecastWeatherImage.setTag(null);
        // The superclass has no field for the root, so it is kept here; its tag is cleared like
        // the others.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x4 and schedules the first pass, so the bound views are filled, with null text if
        // no model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any pending bits and on its own passes both masks in
                // executeBindings, so every bound view refreshes.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit reports pending work, including 0x2 alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 11 (viewModel) is accepted; for other IDs nothing changes and false is
        // returned. A value that is not the model type fails the cast with ClassCastException.
        if (11 == variableId) {
            setViewModel((com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel ViewModel) {
        // Moves observation in slot 0 from the old model to the new one, or to none when given
        // null.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 makes the next pass reread all getters. Listeners on this binding are then told
            // variable 11 changed, and a rebind is scheduled rather than run inline.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel ViewModel, int fieldId) {
        // Field ID 0 counts as a whole-model change (0x1), and field ID 12 sets 0x2. Any other ID
        // returns false and leaves the flags unchanged.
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
    @SuppressLint("UnsafeOptInUsageError")
    protected void executeBindings() {
        // Bits are copied and zeroed under the lock, so bits set while the pass runs survive for
        // the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSkyText = null;
        java.lang.String viewModelPhraseText = null;
        java.lang.String viewModelSunset = null;
        java.lang.String viewModelUvIndex = null;
        java.lang.String viewModelMaximumTemperature = null;
        java.lang.String viewModelUvWarning = null;
        java.lang.String viewModelSunrise = null;
        java.lang.String viewModelUvDescription = null;
        java.lang.String viewModelWeatherConditionImageUrl = null;
        // One read of mViewModel keeps this pass on a single model, even if another thread
        // replaces it.
        com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelMinimumTemperature = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Example: after setViewModel, dirtyFlags is 0x1, so 0x1 & 0x5 is non-zero and all
            // text getters run. After a field-12 change alone it is 0x2, 0x2 & 0x5 is 0, and they
            // are skipped.
            if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.skyText
                    viewModelSkyText = viewModel.getSkyText();
                    // read viewModel.phraseText
                    viewModelPhraseText = viewModel.getPhraseText();
                    // read viewModel.sunset
                    viewModelSunset = viewModel.getSunset();
                    // read viewModel.uvIndex
                    viewModelUvIndex = viewModel.getUvIndex();
                    // read viewModel.maximumTemperature
                    viewModelMaximumTemperature = viewModel.getMaximumTemperature();
                    // read viewModel.uvWarning
                    viewModelUvWarning = viewModel.getUvWarning();
                    // read viewModel.sunrise
                    viewModelSunrise = viewModel.getSunrise();
                    // read viewModel.uvDescription
                    viewModelUvDescription = viewModel.getUvDescription();
                    // read viewModel.minimumTemperature
                    viewModelMinimumTemperature = viewModel.getMinimumTemperature();
                }
            }

                // Reached for any of the three bits, so the URL is reread even for 0x2 alone.
                if (viewModel != null) {
                    // read viewModel.weatherConditionImageUrl
                    viewModelWeatherConditionImageUrl = viewModel.getWeatherConditionImageUrl();
                }
        }
        // Uses the same 0x5 mask as the reads above, so text views are set only when their values
        // were just read.
        if ((dirtyFlags & 0x5L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayForecastHighTempText, viewModelMaximumTemperature);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayForecastLowTempText, viewModelMinimumTemperature);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayForecastPhraseText, viewModelPhraseText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayForecastSkytextText, viewModelSkyText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayForecastSunriseText, viewModelSunrise);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayForecastSunsetText, viewModelSunset);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayForecastUvDescriptionText, viewModelUvDescription);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayForecastUvIndex, viewModelUvIndex);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayForecastUvWarningText, viewModelUvWarning);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for every non-zero pass; with no model it passes null.
            com.cylara.news.extensions.BindingExtensionKt.loadImage(this.dayForecastWeatherImage, viewModelWeatherConditionImageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.sunset
        flag 2 (0x4L): null
    flag mapping end*/
}
