/*
 * Fills a day-forecast detail layout from a DayForecastDetailViewModel. The static table and
 * mapBindings locate the layout's views, the private constructor passes them to the superclass and
 * queues a first rebind, and executeBindings later copies the model's strings into nine text views
 * and its image URL into the weather image. The shared state is mDirtyFlags, a bit set guarded by
 * synchronized(this). setViewModel, invalidateAll and onChangeViewModel set bits, and
 * executeBindings takes and clears them in one step, then uses them to choose which views to
 * refresh. setViewModel also registers the model in observed slot 0, so its change events return
 * through onFieldChange.
 */
package com.cylara.news.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.R;

public class DayForecastDetailViewBindingImpl extends DayForecastDetailViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to its slot in the array mapBindings builds. Slots 11 to 23 are views
        // that have IDs but no bound values. Slots 0 to 10 are absent here and hold the root plus
        // the ten views whose values are set in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.swipe_detect_layout, 12);
        sViewsWithIds.put(R.id.day_forecast_overview, 13);
        sViewsWithIds.put(R.id.background_image, 14);
        sViewsWithIds.put(R.id.day_forecast_tab_layout, 15);
        sViewsWithIds.put(R.id.day_forecast_tab, 16);
        sViewsWithIds.put(R.id.day_forecast_temp_layout_first, 17);
        sViewsWithIds.put(R.id.day_forecast_temp_layout, 18);
        sViewsWithIds.put(R.id.percip_pie_chart, 19);
        sViewsWithIds.put(R.id.humidity_pie_chart, 20);
        sViewsWithIds.put(R.id.wind_pie_chart, 21);
        sViewsWithIds.put(R.id.table_layout, 22);
        sViewsWithIds.put(R.id.ad_holder, 23);
    }

    public DayForecastDetailViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the array length, one past the highest slot (23) used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    @SuppressLint("UnsafeOptInUsageError")
    private DayForecastDetailViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single slot 0 used by
        // updateRegistration and onFieldChange. Each cast's position must follow the superclass
        // constructor's parameter order; two views of the same type given in swapped positions
        // would still compile but bind to the wrong fields.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.HorizontalScrollView) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (com.cylara.news.view.NbcPieChart) bindings[20]
            , (com.cylara.news.view.NbcPieChart) bindings[19]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TableLayout) bindings[22]
            , (com.cylara.news.view.NbcToolBar) bindings[11]
            , (com.cylara.news.view.NbcPieChart) bindings[21]
            );
        // Clears the tags mapBindings used to find the bound views, so they no longer carry
        // binding markers.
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
        this.rootView.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Queues the first pass; without it the views keep their layout values until a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. 0x4 alone passes both the 0x5 and 0x7 tests in
                // executeBindings, so every bound view is refreshed and any other pending bits add
                // nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 from a change with field ID 12.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the variable ID for viewModel, the same one passed to notifyPropertyChanged below.
        // Any other ID returns false to show the variable does not belong to this layout, and a
        // value of the wrong type throws ClassCastException at the cast.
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
        // Drops the listener on the previous model and observes this one in slot 0; a null model
        // leaves slot 0 unobserved.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings reread every getter.
            // notifyPropertyChanged(11) then tells listeners on this binding, and requestRebind
            // schedules the pass instead of running it here.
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
        // Only changes from slot 0 reach this method. Field ID 0 marks the whole model dirty, like
        // a new model. Returning true reports that the change affects this binding, while unknown
        // field IDs return false and set nothing.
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
        // Reading and zeroing under one lock means a change that lands during the pass sets bits
        // for a later pass rather than being wiped out.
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
        // Read once into a local so every getter call in this pass goes to the same model, even if
        // setViewModel runs meanwhile.
        com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel viewModel = mViewModel;
        java.lang.String viewModelMinimumTemperature = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // 0x5 covers a new or fully changed model (0x1) and invalidateAll (0x4).
            if ((dirtyFlags & 0x5L) != 0) {

                // With no model every string stays null, and the text views below are set to null.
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

                // This read sits outside the 0x5 test, so the URL is reread for any dirty bit,
                // including 0x2 alone.
                if (viewModel != null) {
                    // read viewModel.weatherConditionImageUrl
                    viewModelWeatherConditionImageUrl = viewModel.getWeatherConditionImageUrl();
                }
        }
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

            // Also reached with no model, in which case null is passed as the URL.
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
