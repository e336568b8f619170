/*
 * Abstract binding for the day_forecast_tab_view layout: it holds final references to the layout's
 * views and the bindable mViewModel, and supplies static factories. Each inflate and bind overload
 * without a component passes DataBindingUtil.getDefaultComponent() to its deprecated twin. That
 * twin does the work with R.layout.day_forecast_tab_view. DayForecastTabViewBindingImpl extends
 * this class, passes the mapped views to the constructor and implements setViewModel.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.view.NbcPieChart;
import com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel;

public abstract class DayForecastTabViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView dailyForecastShadow;
    @NonNull
    public final TextView dayForecastHighTempText;
    @NonNull
    public final TextView dayForecastLowTempText;
    @NonNull
    public final TextView dayForecastPhraseText;
    @NonNull
    public final TextView dayForecastSkytextText;
    @NonNull
    public final TextView dayForecastSunriseText;
    @NonNull
    public final TextView dayForecastSunsetText;
    @NonNull
    public final LinearLayout dayForecastTempLayout;
    @NonNull
    public final TextView dayForecastUvDescriptionText;
    @NonNull
    public final TextView dayForecastUvIndex;
    @NonNull
    public final TextView dayForecastUvWarningText;
    @NonNull
    public final SimpleDraweeView dayForecastWeatherImage;
    @NonNull
    public final NbcPieChart humidityPieChart;
    @NonNull
    public final NbcPieChart percipPieChart;
    @NonNull
    public final NbcPieChart windPieChart;
    /**
     * Written only through setViewModel in the subclass; stays null until a model is set.
     */
    @Bindable
    protected DayForecastDetailViewModel mViewModel;

    /**
     * _localFieldCount is passed straight to ViewDataBinding as the number of observed slots.
     * Views are assigned by parameter position, so two arguments of the same type given in swapped
     * order compile but bind the wrong views.
     */
    protected DayForecastTabViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView dailyForecastShadow, TextView dayForecastHighTempText,
        TextView dayForecastLowTempText, TextView dayForecastPhraseText,
        TextView dayForecastSkytextText, TextView dayForecastSunriseText,
        TextView dayForecastSunsetText, LinearLayout dayForecastTempLayout,
        TextView dayForecastUvDescriptionText, TextView dayForecastUvIndex,
        TextView dayForecastUvWarningText, SimpleDraweeView dayForecastWeatherImage,
        NbcPieChart humidityPieChart, NbcPieChart percipPieChart, NbcPieChart windPieChart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dailyForecastShadow = dailyForecastShadow;
        this.dayForecastHighTempText = dayForecastHighTempText;
        this.dayForecastLowTempText = dayForecastLowTempText;
        this.dayForecastPhraseText = dayForecastPhraseText;
        this.dayForecastSkytextText = dayForecastSkytextText;
        this.dayForecastSunriseText = dayForecastSunriseText;
        this.dayForecastSunsetText = dayForecastSunsetText;
        this.dayForecastTempLayout = dayForecastTempLayout;
        this.dayForecastUvDescriptionText = dayForecastUvDescriptionText;
        this.dayForecastUvIndex = dayForecastUvIndex;
        this.dayForecastUvWarningText = dayForecastUvWarningText;
        this.dayForecastWeatherImage = dayForecastWeatherImage;
        this.humidityPieChart = humidityPieChart;
        this.percipPieChart = percipPieChart;
        this.windPieChart = windPieChart;
    }

    /**
     * DayForecastTabViewBindingImpl stores the model in mViewModel, observes it and schedules a
     * rebind.
     */
    public abstract void setViewModel(@Nullable DayForecastDetailViewModel viewModel);

    @Nullable
    public DayForecastDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static DayForecastTabViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DayForecastTabViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // LayoutInflater rules apply: with a non-null root and attachToRoot false, the root only
        // supplies layout parameters and the view is not added to it.
        return ViewDataBinding.<DayForecastTabViewBinding>inflateInternal(inflater, R.layout.day_forecast_tab_view, root, attachToRoot, component);
    }

    @NonNull
    public static DayForecastTabViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DayForecastTabViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given, so the inflated root gets no layout parameters from a parent and is
        // not attached.
        return ViewDataBinding.<DayForecastTabViewBinding>inflateInternal(inflater, R.layout.day_forecast_tab_view, null, false, component);
    }

    @NonNull
    public static DayForecastTabViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DayForecastTabViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view of this layout instead of inflating a new one; the result
        // is cast to this type.
        return (DayForecastTabViewBinding)bind(component, view, R.layout.day_forecast_tab_view);
    }
}
