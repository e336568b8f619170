/*
 * Typed handle for the day_forecast_detail_view layout. It holds references to the layout's text
 * views, layouts, RadioGroup, HorizontalScrollView, SimpleDraweeView, three NbcPieChart views,
 * NbcToolBar and TableLayout, plus the DayForecastDetailViewModel bound to them. A concrete
 * subclass passes the located views through the protected constructor and implements setViewModel,
 * and getViewModel reads the stored field. The static inflate and bind overloads all point at the
 * day_forecast_detail_view layout id and differ only in parent, attach flag and binding component.
 */
package com.cylara.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.view.NbcPieChart;
import com.cylara.news.view.NbcToolBar;
import com.cylara.news.weather.forecast.daily.DayForecastDetailViewModel;

public abstract class DayForecastDetailViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout adHolder;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView dayForecastHighTempText;

  @NonNull
  public final TextView dayForecastLowTempText;

  @NonNull
  public final RelativeLayout dayForecastOverview;

  @NonNull
  public final TextView dayForecastPhraseText;

  @NonNull
  public final TextView dayForecastSkytextText;

  @NonNull
  public final TextView dayForecastSunriseText;

  @NonNull
  public final TextView dayForecastSunsetText;

  @NonNull
  public final RadioGroup dayForecastTab;

  @NonNull
  public final HorizontalScrollView dayForecastTabLayout;

  @NonNull
  public final LinearLayout dayForecastTempLayout;

  @NonNull
  public final LinearLayout dayForecastTempLayoutFirst;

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
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout swipeDetectLayout;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final NbcToolBar toolbar;

  @NonNull
  public final NbcPieChart windPieChart;

  @Bindable
  protected DayForecastDetailViewModel mViewModel;

  /**
   * Parameters follow the alphabetical order of the field names. Nine are TextView and three are
   * NbcPieChart, so a subclass that swaps two of the same type still compiles but wires the wrong
   * views.
   */
  protected DayForecastDetailViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout adHolder, ImageView backgroundImage, TextView dayForecastHighTempText,
      TextView dayForecastLowTempText, RelativeLayout dayForecastOverview,
      TextView dayForecastPhraseText, TextView dayForecastSkytextText,
      TextView dayForecastSunriseText, TextView dayForecastSunsetText, RadioGroup dayForecastTab,
      HorizontalScrollView dayForecastTabLayout, LinearLayout dayForecastTempLayout,
      LinearLayout dayForecastTempLayoutFirst, TextView dayForecastUvDescriptionText,
      TextView dayForecastUvIndex, TextView dayForecastUvWarningText,
      SimpleDraweeView dayForecastWeatherImage, NbcPieChart humidityPieChart,
      NbcPieChart percipPieChart, RelativeLayout rootView, RelativeLayout swipeDetectLayout,
      TableLayout tableLayout, NbcToolBar toolbar, NbcPieChart windPieChart) {
    // _localFieldCount sizes the base class's store of observed local fields for the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.adHolder = adHolder;
    this.backgroundImage = backgroundImage;
    this.dayForecastHighTempText = dayForecastHighTempText;
    this.dayForecastLowTempText = dayForecastLowTempText;
    this.dayForecastOverview = dayForecastOverview;
    this.dayForecastPhraseText = dayForecastPhraseText;
    this.dayForecastSkytextText = dayForecastSkytextText;
    this.dayForecastSunriseText = dayForecastSunriseText;
    this.dayForecastSunsetText = dayForecastSunsetText;
    this.dayForecastTab = dayForecastTab;
    this.dayForecastTabLayout = dayForecastTabLayout;
    this.dayForecastTempLayout = dayForecastTempLayout;
    this.dayForecastTempLayoutFirst = dayForecastTempLayoutFirst;
    this.dayForecastUvDescriptionText = dayForecastUvDescriptionText;
    this.dayForecastUvIndex = dayForecastUvIndex;
    this.dayForecastUvWarningText = dayForecastUvWarningText;
    this.dayForecastWeatherImage = dayForecastWeatherImage;
    this.humidityPieChart = humidityPieChart;
    this.percipPieChart = percipPieChart;
    this.rootView = rootView;
    this.swipeDetectLayout = swipeDetectLayout;
    this.tableLayout = tableLayout;
    this.toolbar = toolbar;
    this.windPieChart = windPieChart;
  }

  /**
   * Abstract so the concrete binding decides how a new model is stored and applied; the parameter
   * may be null.
   */
  public abstract void setViewModel(@Nullable DayForecastDetailViewModel viewModel);

  @Nullable
  public DayForecastDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DayForecastDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form that supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DayForecastDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the root is added to the given parent; with false the parent only
    // supplies layout params, as with LayoutInflater.
    return ViewDataBinding.<DayForecastDetailViewBinding>inflateInternal(inflater, R.layout.day_forecast_detail_view, root, attachToRoot, component);
  }

  @NonNull
  public static DayForecastDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DayForecastDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root gets no layout params from a container and is
    // attached nowhere.
    return ViewDataBinding.<DayForecastDetailViewBinding>inflateInternal(inflater, R.layout.day_forecast_detail_view, null, false, component);
  }

  public static DayForecastDetailViewBinding bind(@NonNull View view) {
    // Wraps a view that was inflated without going through this class, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DayForecastDetailViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from day_forecast_detail_view.
    return (DayForecastDetailViewBinding)bind(component, view, R.layout.day_forecast_detail_view);
  }
}
