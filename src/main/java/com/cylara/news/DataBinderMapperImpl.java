/*
 * Maps layout ids to binding classes for the androidx data binding framework. A layoutId is first
 * turned into a local number from 1 to 76 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then
 * picks one of two switch helpers by that number, and the helper reads the view's tag string to
 * choose between the default class and any sw600dp folder variant before building it. getLayoutId
 * goes the other way, from a tag string back to its R.layout value, and convertBrIdToString turns
 * small integer ids into property names. All three lookup tables are static and filled once in
 * static initializers, and the class has no instance fields.
 */
package com.cylara.news;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cylara.news.databinding.ActivityAlertSettingsBindingImpl;
import com.cylara.news.databinding.ActivityGalleryDetailBindingImpl;
import com.cylara.news.databinding.ActivityHomeBindingImpl;
import com.cylara.news.databinding.ActivityManageLocationBindingImpl;
import com.cylara.news.databinding.ActivityNewsAlertsBindingImpl;
import com.cylara.news.databinding.ActivitySearchNativeBindingImpl;
import com.cylara.news.databinding.ActivitySectionBindingImpl;
import com.cylara.news.databinding.ActivityTveLoginBindingImpl;
import com.cylara.news.databinding.ActivityVideoDetailBindingImpl;
import com.cylara.news.databinding.AddLocationLayoutBindingImpl;
import com.cylara.news.databinding.AlertSettingsBindingImpl;
import com.cylara.news.databinding.ArticleDetailLayoutBindingImpl;
import com.cylara.news.databinding.ArticleDetailLayoutBindingSw600dpImpl;
import com.cylara.news.databinding.ArticlePlayListLayoutBindingImpl;
import com.cylara.news.databinding.BreakingNewsLayoutBindingImpl;
import com.cylara.news.databinding.CurrentLocationDisableStateLayoutBindingImpl;
import com.cylara.news.databinding.CurrentLocationEnableStateLayoutBindingImpl;
import com.cylara.news.databinding.CurrentLocationLayoutBindingImpl;
import com.cylara.news.databinding.CustomHtmlContainerBindingImpl;
import com.cylara.news.databinding.CustomTagItemBindingImpl;
import com.cylara.news.databinding.DayForecastDetailViewBindingImpl;
import com.cylara.news.databinding.DayForecastTabViewBindingImpl;
import com.cylara.news.databinding.FeaturedClipsItemBindingImpl;
import com.cylara.news.databinding.ForecastAndMapCardLayoutBindingImpl;
import com.cylara.news.databinding.FragmentAppUpdateBindingImpl;
import com.cylara.news.databinding.FragmentAppUpdateBindingSw600dpImpl;
import com.cylara.news.databinding.FragmentAppUpdateBindingSw600dpLandImpl;
import com.cylara.news.databinding.FragmentFeaturedClipsBindingImpl;
import com.cylara.news.databinding.FragmentHomeBindingImpl;
import com.cylara.news.databinding.FragmentManageLocationBindingImpl;
import com.cylara.news.databinding.FragmentSearchLocationBindingImpl;
import com.cylara.news.databinding.FragmentSectionBindingImpl;
import com.cylara.news.databinding.FragmentSettingsBindingImpl;
import com.cylara.news.databinding.FragmentSubsectionBindingImpl;
import com.cylara.news.databinding.FragmentTermsBindingImpl;
import com.cylara.news.databinding.FragmentTrafficBindingImpl;
import com.cylara.news.databinding.FragmentTveBindingImpl;
import com.cylara.news.databinding.FragmentTveScheduleBindingImpl;
import com.cylara.news.databinding.FragmentTwcLocationsBindingImpl;
import com.cylara.news.databinding.FragmentWeatherAlertSettingsBindingImpl;
import com.cylara.news.databinding.GraphItemLayoutBindingImpl;
import com.cylara.news.databinding.GraphLayoutBindingImpl;
import com.cylara.news.databinding.InAppWebContainerBindingImpl;
import com.cylara.news.databinding.InteractiveFragmentBindingImpl;
import com.cylara.news.databinding.InteractiveFragmentBindingSw600dpImpl;
import com.cylara.news.databinding.LayoutCtaBindingImpl;
import com.cylara.news.databinding.LayoutHeadlineCentricItemModuleBindingImpl;
import com.cylara.news.databinding.LayoutHeadlineCentricItemModuleBindingSw600dpImpl;
import com.cylara.news.databinding.LayoutLayerItemBindingImpl;
import com.cylara.news.databinding.LayoutLeadArticleBindingImpl;
import com.cylara.news.databinding.LayoutLeadArticleBindingSw600dpImpl;
import com.cylara.news.databinding.LayoutLeadArticleWithHeaderBindingImpl;
import com.cylara.news.databinding.LayoutLocationBackgroundBindingImpl;
import com.cylara.news.databinding.LayoutLocationForegroundBindingImpl;
import com.cylara.news.databinding.LayoutPhotoGridCentricItemModuleBindingImpl;
import com.cylara.news.databinding.LayoutPhotoGridCentricItemModuleBindingSw600dpImpl;
import com.cylara.news.databinding.LayoutPhotoListCentricItemModuleBindingImpl;
import com.cylara.news.databinding.LayoutSavedLocationItemBindingImpl;
import com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBindingImpl;
import com.cylara.news.databinding.LayoutSecondaryPhotoArticleGridItemBindingSw600dpImpl;
import com.cylara.news.databinding.LayoutSecondaryPhotoArticleListItemBindingImpl;
import com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBindingImpl;
import com.cylara.news.databinding.LayoutSecondaryTextArticleListItemBindingSw600dpImpl;
import com.cylara.news.databinding.LayoutTveErrorBindingImpl;
import com.cylara.news.databinding.LiveContextDataItemBindingImpl;
import com.cylara.news.databinding.LocationLayoutBindingImpl;
import com.cylara.news.databinding.MapHorizontalListLayoutBindingImpl;
import com.cylara.news.databinding.MapLayerSettingsBindingImpl;
import com.cylara.news.databinding.MapLayerStickyHeaderBindingImpl;
import com.cylara.news.databinding.OlympicCountViewBindingImpl;
import com.cylara.news.databinding.OlympicCountViewBindingSw600dpImpl;
import com.cylara.news.databinding.PlayControlsBindingImpl;
import com.cylara.news.databinding.PlayControlsBindingSw600dpImpl;
import com.cylara.news.databinding.RadarHeaderLayoutBindingImpl;
import com.cylara.news.databinding.SingleStoryLayoutBindingImpl;
import com.cylara.news.databinding.SingleStoryLayoutBindingSw600dpImpl;
import com.cylara.news.databinding.SubmitMediaFragmentLayoutBindingImpl;
import com.cylara.news.databinding.TagHeaderItemBindingImpl;
import com.cylara.news.databinding.TitleLayoutBindingImpl;
import com.cylara.news.databinding.TvScheduleDaySeparatorBindingImpl;
import com.cylara.news.databinding.TvScheduleItemBindingImpl;
import com.cylara.news.databinding.TvePlayerControllerBindingImpl;
import com.cylara.news.databinding.WeatherCurrentConditionsLayoutBindingImpl;
import com.cylara.news.databinding.WeatherCurrentConditionsLayoutBindingSw600dpImpl;
import com.cylara.news.databinding.WeatherDailyForecastLayoutBindingImpl;
import com.cylara.news.databinding.WeatherDailyForecastLayoutBindingSw600dpImpl;
import com.cylara.news.databinding.WeatherFragmentContainerBindingImpl;
import com.cylara.news.databinding.WeatherLayoutBindingImpl;
import com.cylara.news.databinding.WeatherLayoutBindingSw600dpLandImpl;
import com.cylara.news.databinding.WeatherLayoutBindingSw600dpPortImpl;
import com.cylara.news.databinding.WeatherOverviewLayoutBindingImpl;
import com.cylara.news.databinding.WeatherVideoForecastLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept
   * to mean that the layoutId is not handled here. Both getDataBinder overloads test for a value
   * above 0.
   */
  private static final int LAYOUT_ACTIVITYALERTSETTINGS = 1;

  private static final int LAYOUT_ACTIVITYGALLERYDETAIL = 2;

  private static final int LAYOUT_ACTIVITYHOME = 3;

  private static final int LAYOUT_ACTIVITYMANAGELOCATION = 4;

  private static final int LAYOUT_ACTIVITYNEWSALERTS = 5;

  private static final int LAYOUT_ACTIVITYSEARCHNATIVE = 6;

  private static final int LAYOUT_ACTIVITYSECTION = 7;

  private static final int LAYOUT_ACTIVITYTVELOGIN = 8;

  private static final int LAYOUT_ACTIVITYVIDEODETAIL = 9;

  private static final int LAYOUT_ADDLOCATIONLAYOUT = 10;

  private static final int LAYOUT_ALERTSETTINGS = 11;

  private static final int LAYOUT_ARTICLEDETAILLAYOUT = 12;

  private static final int LAYOUT_ARTICLEPLAYLISTLAYOUT = 13;

  private static final int LAYOUT_BREAKINGNEWSLAYOUT = 14;

  private static final int LAYOUT_CURRENTLOCATIONDISABLESTATELAYOUT = 15;

  private static final int LAYOUT_CURRENTLOCATIONENABLESTATELAYOUT = 16;

  private static final int LAYOUT_CURRENTLOCATIONLAYOUT = 17;

  private static final int LAYOUT_CUSTOMHTMLCONTAINER = 18;

  private static final int LAYOUT_CUSTOMTAGITEM = 19;

  private static final int LAYOUT_DAYFORECASTDETAILVIEW = 20;

  private static final int LAYOUT_DAYFORECASTTABVIEW = 21;

  private static final int LAYOUT_FEATUREDCLIPSITEM = 22;

  /**
   * One local number serves all three folder variants of fragment_app_update; the helper tells
   * them apart only by the view tag.
   */
  private static final int LAYOUT_FORECASTANDMAPCARDLAYOUT = 23;

  private static final int LAYOUT_FRAGMENTAPPUPDATE = 24;

  private static final int LAYOUT_FRAGMENTFEATUREDCLIPS = 25;

  private static final int LAYOUT_FRAGMENTHOME = 26;

  private static final int LAYOUT_FRAGMENTMANAGELOCATION = 27;

  private static final int LAYOUT_FRAGMENTSEARCHLOCATION = 28;

  private static final int LAYOUT_FRAGMENTSECTION = 29;

  private static final int LAYOUT_FRAGMENTSETTINGS = 30;

  private static final int LAYOUT_FRAGMENTSUBSECTION = 31;

  private static final int LAYOUT_FRAGMENTTERMS = 32;

  private static final int LAYOUT_FRAGMENTTRAFFIC = 33;

  private static final int LAYOUT_FRAGMENTTVE = 34;

  private static final int LAYOUT_FRAGMENTTVESCHEDULE = 35;

  private static final int LAYOUT_FRAGMENTTWCLOCATIONS = 36;

  private static final int LAYOUT_FRAGMENTWEATHERALERTSETTINGS = 37;

  private static final int LAYOUT_GRAPHITEMLAYOUT = 38;

  private static final int LAYOUT_GRAPHLAYOUT = 39;

  private static final int LAYOUT_INAPPWEBCONTAINER = 40;

  private static final int LAYOUT_INTERACTIVEFRAGMENT = 41;

  private static final int LAYOUT_LAYOUTCTA = 42;

  private static final int LAYOUT_LAYOUTHEADLINECENTRICITEMMODULE = 43;

  private static final int LAYOUT_LAYOUTLAYERITEM = 44;

  private static final int LAYOUT_LAYOUTLEADARTICLE = 45;

  private static final int LAYOUT_LAYOUTLEADARTICLEWITHHEADER = 46;

  private static final int LAYOUT_LAYOUTLOCATIONBACKGROUND = 47;

  private static final int LAYOUT_LAYOUTLOCATIONFOREGROUND = 48;

  private static final int LAYOUT_LAYOUTPHOTOGRIDCENTRICITEMMODULE = 49;

  /**
   * 50 is the last local number served by internalGetViewDataBinding0, since getDataBinder
   * computes (50 - 1) / 50 = 0, so its case must stay in that helper.
   */
  private static final int LAYOUT_LAYOUTPHOTOLISTCENTRICITEMMODULE = 50;

  /**
   * 51 is the first number sent to internalGetViewDataBinding1, since (51 - 1) / 50 = 1; every
   * number from 51 to 100 would go there.
   */
  private static final int LAYOUT_LAYOUTSAVEDLOCATIONITEM = 51;

  private static final int LAYOUT_LAYOUTSECONDARYPHOTOARTICLEGRIDITEM = 52;

  private static final int LAYOUT_LAYOUTSECONDARYPHOTOARTICLELISTITEM = 53;

  private static final int LAYOUT_LAYOUTSECONDARYTEXTARTICLELISTITEM = 54;

  private static final int LAYOUT_LAYOUTTVEERROR = 55;

  private static final int LAYOUT_LIVECONTEXTDATAITEM = 56;

  private static final int LAYOUT_LOCATIONLAYOUT = 57;

  private static final int LAYOUT_MAPHORIZONTALLISTLAYOUT = 58;

  private static final int LAYOUT_MAPLAYERSETTINGS = 59;

  private static final int LAYOUT_MAPLAYERSTICKYHEADER = 60;

  private static final int LAYOUT_OLYMPICCOUNTVIEW = 61;

  private static final int LAYOUT_PLAYCONTROLS = 62;

  private static final int LAYOUT_RADARHEADERLAYOUT = 63;

  private static final int LAYOUT_SINGLESTORYLAYOUT = 64;

  private static final int LAYOUT_SUBMITMEDIAFRAGMENTLAYOUT = 65;

  private static final int LAYOUT_TAGHEADERITEM = 66;

  private static final int LAYOUT_TITLELAYOUT = 67;

  /**
   * Declared before 68 and 69 but valued 70. Only the value matters, and each of the 76 constants
   * must stay unique, because the switch statements and the lookup table key on the number, not on
   * declaration order.
   */
  private static final int LAYOUT_TVEPLAYERCONTROLLER = 70;

  private static final int LAYOUT_TVSCHEDULEDAYSEPARATOR = 68;

  private static final int LAYOUT_TVSCHEDULEITEM = 69;

  private static final int LAYOUT_WEATHERCURRENTCONDITIONSLAYOUT = 71;

  private static final int LAYOUT_WEATHERDAILYFORECASTLAYOUT = 72;

  private static final int LAYOUT_WEATHERFRAGMENTCONTAINER = 73;

  private static final int LAYOUT_WEATHERLAYOUT = 74;

  private static final int LAYOUT_WEATHEROVERVIEWLAYOUT = 75;

  /**
   * 76 is the highest local number and falls in the second block, since (76 - 1) / 50 = 1.
   */
  private static final int LAYOUT_WEATHERVIDEOFORECASTLAYOUT = 76;

  /**
   * Sparse map from each R.layout value to its local number. Only the static block below fills it,
   * and after that both getDataBinder overloads only read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(76);

  static {
    // Each layout gets exactly one entry even when it has several folder variants; the variant is
    // told apart later by the view tag. Example: article_detail_layout has the single local number
    // 12 but two binding classes.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alert_settings, LAYOUT_ACTIVITYALERTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery_detail, LAYOUT_ACTIVITYGALLERYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_location, LAYOUT_ACTIVITYMANAGELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_alerts, LAYOUT_ACTIVITYNEWSALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_native, LAYOUT_ACTIVITYSEARCHNATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_section, LAYOUT_ACTIVITYSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tve_login, LAYOUT_ACTIVITYTVELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_detail, LAYOUT_ACTIVITYVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_location_layout, LAYOUT_ADDLOCATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_settings, LAYOUT_ALERTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_detail_layout, LAYOUT_ARTICLEDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.article_play_list_layout, LAYOUT_ARTICLEPLAYLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.breaking_news_layout, LAYOUT_BREAKINGNEWSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.current_location_disable_state_layout, LAYOUT_CURRENTLOCATIONDISABLESTATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.current_location_enable_state_layout, LAYOUT_CURRENTLOCATIONENABLESTATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.current_location_layout, LAYOUT_CURRENTLOCATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_html_container, LAYOUT_CUSTOMHTMLCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tag_item, LAYOUT_CUSTOMTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_forecast_detail_view, LAYOUT_DAYFORECASTDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.day_forecast_tab_view, LAYOUT_DAYFORECASTTABVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.featured_clips_item, LAYOUT_FEATUREDCLIPSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forecast_and_map_card_layout, LAYOUT_FORECASTANDMAPCARDLAYOUT);
    // fragment_app_update gets one entry here although three binding classes exist for it; this
    // table maps the layoutId to 24 and records nothing about variants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_update, LAYOUT_FRAGMENTAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_featured_clips, LAYOUT_FRAGMENTFEATUREDCLIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_location, LAYOUT_FRAGMENTMANAGELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_location, LAYOUT_FRAGMENTSEARCHLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_section, LAYOUT_FRAGMENTSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subsection, LAYOUT_FRAGMENTSUBSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms, LAYOUT_FRAGMENTTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_traffic, LAYOUT_FRAGMENTTRAFFIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tve, LAYOUT_FRAGMENTTVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tve_schedule, LAYOUT_FRAGMENTTVESCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_twc_locations, LAYOUT_FRAGMENTTWCLOCATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_alert_settings, LAYOUT_FRAGMENTWEATHERALERTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graph_item_layout, LAYOUT_GRAPHITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.graph_layout, LAYOUT_GRAPHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.in_app_web_container, LAYOUT_INAPPWEBCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.interactive_fragment, LAYOUT_INTERACTIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cta, LAYOUT_LAYOUTCTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_headline_centric_item_module, LAYOUT_LAYOUTHEADLINECENTRICITEMMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_layer_item, LAYOUT_LAYOUTLAYERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_lead_article, LAYOUT_LAYOUTLEADARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_lead_article_with_header, LAYOUT_LAYOUTLEADARTICLEWITHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_location_background, LAYOUT_LAYOUTLOCATIONBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_location_foreground, LAYOUT_LAYOUTLOCATIONFOREGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_photo_grid_centric_item_module, LAYOUT_LAYOUTPHOTOGRIDCENTRICITEMMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_photo_list_centric_item_module, LAYOUT_LAYOUTPHOTOLISTCENTRICITEMMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_saved_location_item, LAYOUT_LAYOUTSAVEDLOCATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_secondary_photo_article_grid_item, LAYOUT_LAYOUTSECONDARYPHOTOARTICLEGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_secondary_photo_article_list_item, LAYOUT_LAYOUTSECONDARYPHOTOARTICLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_secondary_text_article_list_item, LAYOUT_LAYOUTSECONDARYTEXTARTICLELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tve_error, LAYOUT_LAYOUTTVEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_context_data_item, LAYOUT_LIVECONTEXTDATAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_layout, LAYOUT_LOCATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_horizontal_list_layout, LAYOUT_MAPHORIZONTALLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_layer_settings, LAYOUT_MAPLAYERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_layer_sticky_header, LAYOUT_MAPLAYERSTICKYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.olympic_count_view, LAYOUT_OLYMPICCOUNTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_controls, LAYOUT_PLAYCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radar_header_layout, LAYOUT_RADARHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_story_layout, LAYOUT_SINGLESTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.submit_media_fragment_layout, LAYOUT_SUBMITMEDIAFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_header_item, LAYOUT_TAGHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_layout, LAYOUT_TITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_schedule_day_separator, LAYOUT_TVSCHEDULEDAYSEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tv_schedule_item, LAYOUT_TVSCHEDULEITEM);
    // Here the puts run in numeric order 68, 69, 70 even though the constants are declared 70, 68,
    // 69. Lookups key on the R.layout value, so put order has no effect.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tve_player_controller, LAYOUT_TVEPLAYERCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_current_conditions_layout, LAYOUT_WEATHERCURRENTCONDITIONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_daily_forecast_layout, LAYOUT_WEATHERDAILYFORECASTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_fragment_container, LAYOUT_WEATHERFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_layout, LAYOUT_WEATHERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_overview_layout, LAYOUT_WEATHEROVERVIEWLAYOUT);
    // Last of the 76 puts. The constructor argument 76 is only an initial capacity; SparseIntArray
    // grows if more entries are added.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.weather_video_forecast_layout, LAYOUT_WEATHERVIDEOFORECASTLAYOUT);
  }

  /**
   * Builds the binding for local numbers 1 to 50. Each case accepts only the exact tag strings
   * listed for that layout and builds the class for that folder variant. Any other tag raises
   * IllegalArgumentException quoting the tag received, and a number without a case falls through
   * to null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local number 1, reached through methodIndex 0. Every case block either returns or throws,
      // so no case falls through into the next one.
      case  LAYOUT_ACTIVITYALERTSETTINGS: {
        // The string literal is the receiver of equals, so a tag that is not a String just fails
        // the match and reaches the exception below instead of a ClassCastException.
        if ("layout/activity_alert_settings_0".equals(tag)) {
          return new ActivityAlertSettingsBindingImpl(component, view);
        }
        // Throwing instead of returning null keeps a view whose tag names another layout or folder
        // from being bound with the wrong class. getDataBinder has already rejected a null tag, so
        // the message shows a non-null value.
        throw new IllegalArgumentException("The tag for activity_alert_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGALLERYDETAIL: {
        if ("layout/activity_gallery_detail_0".equals(tag)) {
          return new ActivityGalleryDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gallery_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOME: {
        if ("layout/activity_home_0".equals(tag)) {
          return new ActivityHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGELOCATION: {
        if ("layout/activity_manage_location_0".equals(tag)) {
          return new ActivityManageLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWSALERTS: {
        if ("layout/activity_news_alerts_0".equals(tag)) {
          return new ActivityNewsAlertsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_news_alerts is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSEARCHNATIVE: {
        if ("layout/activity_search_native_0".equals(tag)) {
          return new ActivitySearchNativeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_native is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECTION: {
        if ("layout/activity_section_0".equals(tag)) {
          return new ActivitySectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTVELOGIN: {
        if ("layout/activity_tve_login_0".equals(tag)) {
          return new ActivityTveLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tve_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEODETAIL: {
        if ("layout/activity_video_detail_0".equals(tag)) {
          return new ActivityVideoDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDLOCATIONLAYOUT: {
        if ("layout/add_location_layout_0".equals(tag)) {
          return new AddLocationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_location_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ALERTSETTINGS: {
        if ("layout/alert_settings_0".equals(tag)) {
          return new AlertSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for alert_settings is invalid. Received: " + tag);
      }
      // Two accepted tags share local number 12: the default-folder tag yields
      // ArticleDetailLayoutBindingImpl and the sw600dp tag yields
      // ArticleDetailLayoutBindingSw600dpImpl.
      case  LAYOUT_ARTICLEDETAILLAYOUT: {
        if ("layout/article_detail_layout_0".equals(tag)) {
          return new ArticleDetailLayoutBindingImpl(component, view);
        }
        // The two tag strings differ, so the order of these two checks does not change which class
        // a given tag produces.
        if ("layout-sw600dp/article_detail_layout_0".equals(tag)) {
          return new ArticleDetailLayoutBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_detail_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ARTICLEPLAYLISTLAYOUT: {
        if ("layout/article_play_list_layout_0".equals(tag)) {
          return new ArticlePlayListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for article_play_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_BREAKINGNEWSLAYOUT: {
        if ("layout/breaking_news_layout_0".equals(tag)) {
          return new BreakingNewsLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for breaking_news_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CURRENTLOCATIONDISABLESTATELAYOUT: {
        if ("layout/current_location_disable_state_layout_0".equals(tag)) {
          return new CurrentLocationDisableStateLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for current_location_disable_state_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CURRENTLOCATIONENABLESTATELAYOUT: {
        if ("layout/current_location_enable_state_layout_0".equals(tag)) {
          return new CurrentLocationEnableStateLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for current_location_enable_state_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CURRENTLOCATIONLAYOUT: {
        if ("layout/current_location_layout_0".equals(tag)) {
          return new CurrentLocationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for current_location_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMHTMLCONTAINER: {
        if ("layout/custom_html_container_0".equals(tag)) {
          return new CustomHtmlContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_html_container is invalid. Received: " + tag);
      }
      case  LAYOUT_CUSTOMTAGITEM: {
        if ("layout/custom_tag_item_0".equals(tag)) {
          return new CustomTagItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_tag_item is invalid. Received: " + tag);
      }
      case  LAYOUT_DAYFORECASTDETAILVIEW: {
        if ("layout/day_forecast_detail_view_0".equals(tag)) {
          return new DayForecastDetailViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for day_forecast_detail_view is invalid. Received: " + tag);
      }
      case  LAYOUT_DAYFORECASTTABVIEW: {
        if ("layout/day_forecast_tab_view_0".equals(tag)) {
          return new DayForecastTabViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for day_forecast_tab_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FEATUREDCLIPSITEM: {
        if ("layout/featured_clips_item_0".equals(tag)) {
          return new FeaturedClipsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for featured_clips_item is invalid. Received: " + tag);
      }
      // Only the sw600dp tag is accepted here, and it builds the class without a Sw600dp suffix. A
      // view whose tag uses the plain layout/ prefix for this name ends in the exception, matching
      // the single sw600dp key for it in InnerLayoutIdLookup.
      case  LAYOUT_FORECASTANDMAPCARDLAYOUT: {
        if ("layout-sw600dp/forecast_and_map_card_layout_0".equals(tag)) {
          return new ForecastAndMapCardLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for forecast_and_map_card_layout is invalid. Received: " + tag);
      }
      // Three variants share one local number: the sw600dp-land, sw600dp and default-folder tags
      // each produce their own class. Example: a tag of layout-sw600dp/fragment_app_update_0 fails
      // the first check and returns FragmentAppUpdateBindingSw600dpImpl at the second.
      case  LAYOUT_FRAGMENTAPPUPDATE: {
        if ("layout-sw600dp-land/fragment_app_update_0".equals(tag)) {
          return new FragmentAppUpdateBindingSw600dpLandImpl(component, view);
        }
        if ("layout-sw600dp/fragment_app_update_0".equals(tag)) {
          return new FragmentAppUpdateBindingSw600dpImpl(component, view);
        }
        // The default-folder tag is checked last here. Because each check needs an exact match, a
        // sw600dp-land tag never reaches this line.
        if ("layout/fragment_app_update_0".equals(tag)) {
          return new FragmentAppUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_update is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEATUREDCLIPS: {
        if ("layout/fragment_featured_clips_0".equals(tag)) {
          return new FragmentFeaturedClipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_featured_clips is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANAGELOCATION: {
        if ("layout/fragment_manage_location_0".equals(tag)) {
          return new FragmentManageLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manage_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHLOCATION: {
        if ("layout/fragment_search_location_0".equals(tag)) {
          return new FragmentSearchLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECTION: {
        if ("layout/fragment_section_0".equals(tag)) {
          return new FragmentSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSECTION: {
        if ("layout/fragment_subsection_0".equals(tag)) {
          return new FragmentSubsectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subsection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTERMS: {
        if ("layout/fragment_terms_0".equals(tag)) {
          return new FragmentTermsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRAFFIC: {
        if ("layout/fragment_traffic_0".equals(tag)) {
          return new FragmentTrafficBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_traffic is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTVE: {
        if ("layout/fragment_tve_0".equals(tag)) {
          return new FragmentTveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tve is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTVESCHEDULE: {
        if ("layout/fragment_tve_schedule_0".equals(tag)) {
          return new FragmentTveScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tve_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTWCLOCATIONS: {
        if ("layout/fragment_twc_locations_0".equals(tag)) {
          return new FragmentTwcLocationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_twc_locations is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERALERTSETTINGS: {
        if ("layout/fragment_weather_alert_settings_0".equals(tag)) {
          return new FragmentWeatherAlertSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_alert_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_GRAPHITEMLAYOUT: {
        if ("layout/graph_item_layout_0".equals(tag)) {
          return new GraphItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graph_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_GRAPHLAYOUT: {
        if ("layout/graph_layout_0".equals(tag)) {
          return new GraphLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for graph_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INAPPWEBCONTAINER: {
        if ("layout/in_app_web_container_0".equals(tag)) {
          return new InAppWebContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for in_app_web_container is invalid. Received: " + tag);
      }
      // Same two-way split as article_detail_layout: the default and sw600dp tags of
      // interactive_fragment pick different classes under local number 41.
      case  LAYOUT_INTERACTIVEFRAGMENT: {
        if ("layout/interactive_fragment_0".equals(tag)) {
          return new InteractiveFragmentBindingImpl(component, view);
        }
        if ("layout-sw600dp/interactive_fragment_0".equals(tag)) {
          return new InteractiveFragmentBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for interactive_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCTA: {
        if ("layout/layout_cta_0".equals(tag)) {
          return new LayoutCtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cta is invalid. Received: " + tag);
      }
      // Local number 43 accepts a default and an sw600dp tag. The exception text names the layout,
      // not the local number.
      case  LAYOUT_LAYOUTHEADLINECENTRICITEMMODULE: {
        if ("layout/layout_headline_centric_item_module_0".equals(tag)) {
          return new LayoutHeadlineCentricItemModuleBindingImpl(component, view);
        }
        if ("layout-sw600dp/layout_headline_centric_item_module_0".equals(tag)) {
          return new LayoutHeadlineCentricItemModuleBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_headline_centric_item_module is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLAYERITEM: {
        if ("layout/layout_layer_item_0".equals(tag)) {
          return new LayoutLayerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_layer_item is invalid. Received: " + tag);
      }
      // Local number 45 has the same two-variant pattern; the Sw600dp class is built only when the
      // tag starts with layout-sw600dp/.
      case  LAYOUT_LAYOUTLEADARTICLE: {
        if ("layout/layout_lead_article_0".equals(tag)) {
          return new LayoutLeadArticleBindingImpl(component, view);
        }
        if ("layout-sw600dp/layout_lead_article_0".equals(tag)) {
          return new LayoutLeadArticleBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_lead_article is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLEADARTICLEWITHHEADER: {
        if ("layout/layout_lead_article_with_header_0".equals(tag)) {
          return new LayoutLeadArticleWithHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_lead_article_with_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOCATIONBACKGROUND: {
        if ("layout/layout_location_background_0".equals(tag)) {
          return new LayoutLocationBackgroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_location_background is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOCATIONFOREGROUND: {
        if ("layout/layout_location_foreground_0".equals(tag)) {
          return new LayoutLocationForegroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_location_foreground is invalid. Received: " + tag);
      }
      // Local number 49 splits between the default and Sw600dp photo-grid classes by tag in the
      // same way.
      case  LAYOUT_LAYOUTPHOTOGRIDCENTRICITEMMODULE: {
        if ("layout/layout_photo_grid_centric_item_module_0".equals(tag)) {
          return new LayoutPhotoGridCentricItemModuleBindingImpl(component, view);
        }
        if ("layout-sw600dp/layout_photo_grid_centric_item_module_0".equals(tag)) {
          return new LayoutPhotoGridCentricItemModuleBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_photo_grid_centric_item_module is invalid. Received: " + tag);
      }
      // Local number 50, the last case this helper owns. A case for 51 or above placed here would
      // never be reached, because getDataBinder sends those numbers to
      // internalGetViewDataBinding1.
      case  LAYOUT_LAYOUTPHOTOLISTCENTRICITEMMODULE: {
        if ("layout/layout_photo_list_centric_item_module_0".equals(tag)) {
          return new LayoutPhotoListCentricItemModuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_photo_list_centric_item_module is invalid. Received: " + tag);
      }
    }
    // Reached only for a local number with no case in this switch. With the cases present, every
    // number from 1 to 50 has one, and getDataBinder hands any null on to its caller.
    return null;
  }

  /**
   * Builds the binding for local numbers 51 to 76 by the same rule as internalGetViewDataBinding0:
   * an exact tag match per folder variant, IllegalArgumentException on a mismatched tag, and null
   * only for a number with no case.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // First case of the second block: local number 51, since (51 - 1) / 50 = 1 in getDataBinder.
      case  LAYOUT_LAYOUTSAVEDLOCATIONITEM: {
        if ("layout/layout_saved_location_item_0".equals(tag)) {
          return new LayoutSavedLocationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_saved_location_item is invalid. Received: " + tag);
      }
      // Here the sw600dp tag is checked before the default one. The two strings differ, so either
      // order returns the same class for a given tag.
      case  LAYOUT_LAYOUTSECONDARYPHOTOARTICLEGRIDITEM: {
        if ("layout-sw600dp/layout_secondary_photo_article_grid_item_0".equals(tag)) {
          return new LayoutSecondaryPhotoArticleGridItemBindingSw600dpImpl(component, view);
        }
        if ("layout/layout_secondary_photo_article_grid_item_0".equals(tag)) {
          return new LayoutSecondaryPhotoArticleGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_secondary_photo_article_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSECONDARYPHOTOARTICLELISTITEM: {
        if ("layout/layout_secondary_photo_article_list_item_0".equals(tag)) {
          return new LayoutSecondaryPhotoArticleListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_secondary_photo_article_list_item is invalid. Received: " + tag);
      }
      // Local number 54 checks the default tag before the sw600dp one, while 52 above checks
      // sw600dp first. Both orders give the same result for exact string matches.
      case  LAYOUT_LAYOUTSECONDARYTEXTARTICLELISTITEM: {
        if ("layout/layout_secondary_text_article_list_item_0".equals(tag)) {
          return new LayoutSecondaryTextArticleListItemBindingImpl(component, view);
        }
        if ("layout-sw600dp/layout_secondary_text_article_list_item_0".equals(tag)) {
          return new LayoutSecondaryTextArticleListItemBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_secondary_text_article_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTVEERROR: {
        if ("layout/layout_tve_error_0".equals(tag)) {
          return new LayoutTveErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tve_error is invalid. Received: " + tag);
      }
      case  LAYOUT_LIVECONTEXTDATAITEM: {
        if ("layout/live_context_data_item_0".equals(tag)) {
          return new LiveContextDataItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for live_context_data_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONLAYOUT: {
        if ("layout/location_layout_0".equals(tag)) {
          return new LocationLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for location_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPHORIZONTALLISTLAYOUT: {
        if ("layout/map_horizontal_list_layout_0".equals(tag)) {
          return new MapHorizontalListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_horizontal_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPLAYERSETTINGS: {
        if ("layout/map_layer_settings_0".equals(tag)) {
          return new MapLayerSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_layer_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPLAYERSTICKYHEADER: {
        if ("layout/map_layer_sticky_header_0".equals(tag)) {
          return new MapLayerStickyHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for map_layer_sticky_header is invalid. Received: " + tag);
      }
      // Local number 61 has an sw600dp and a default variant. Which class is built depends only on
      // which of the two tags the view carries.
      case  LAYOUT_OLYMPICCOUNTVIEW: {
        if ("layout-sw600dp/olympic_count_view_0".equals(tag)) {
          return new OlympicCountViewBindingSw600dpImpl(component, view);
        }
        if ("layout/olympic_count_view_0".equals(tag)) {
          return new OlympicCountViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for olympic_count_view is invalid. Received: " + tag);
      }
      // Local number 62 follows the same sw600dp-first pattern; a tag naming any other folder
      // throws.
      case  LAYOUT_PLAYCONTROLS: {
        if ("layout-sw600dp/play_controls_0".equals(tag)) {
          return new PlayControlsBindingSw600dpImpl(component, view);
        }
        if ("layout/play_controls_0".equals(tag)) {
          return new PlayControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for play_controls is invalid. Received: " + tag);
      }
      case  LAYOUT_RADARHEADERLAYOUT: {
        if ("layout/radar_header_layout_0".equals(tag)) {
          return new RadarHeaderLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for radar_header_layout is invalid. Received: " + tag);
      }
      // Local number 64 chooses between SingleStoryLayoutBindingSw600dpImpl and
      // SingleStoryLayoutBindingImpl purely by tag.
      case  LAYOUT_SINGLESTORYLAYOUT: {
        if ("layout-sw600dp/single_story_layout_0".equals(tag)) {
          return new SingleStoryLayoutBindingSw600dpImpl(component, view);
        }
        if ("layout/single_story_layout_0".equals(tag)) {
          return new SingleStoryLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for single_story_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBMITMEDIAFRAGMENTLAYOUT: {
        if ("layout/submit_media_fragment_layout_0".equals(tag)) {
          return new SubmitMediaFragmentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for submit_media_fragment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TAGHEADERITEM: {
        if ("layout/tag_header_item_0".equals(tag)) {
          return new TagHeaderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tag_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLELAYOUT: {
        if ("layout/title_layout_0".equals(tag)) {
          return new TitleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for title_layout is invalid. Received: " + tag);
      }
      // Cases 68, 69 and 70 appear here in numeric order. A switch matches on value, so case order
      // has no effect on which branch runs.
      case  LAYOUT_TVSCHEDULEDAYSEPARATOR: {
        if ("layout/tv_schedule_day_separator_0".equals(tag)) {
          return new TvScheduleDaySeparatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tv_schedule_day_separator is invalid. Received: " + tag);
      }
      case  LAYOUT_TVSCHEDULEITEM: {
        if ("layout/tv_schedule_item_0".equals(tag)) {
          return new TvScheduleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tv_schedule_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TVEPLAYERCONTROLLER: {
        if ("layout/tve_player_controller_0".equals(tag)) {
          return new TvePlayerControllerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tve_player_controller is invalid. Received: " + tag);
      }
      // Local number 71 checks the default tag first, then the sw600dp one.
      case  LAYOUT_WEATHERCURRENTCONDITIONSLAYOUT: {
        if ("layout/weather_current_conditions_layout_0".equals(tag)) {
          return new WeatherCurrentConditionsLayoutBindingImpl(component, view);
        }
        if ("layout-sw600dp/weather_current_conditions_layout_0".equals(tag)) {
          return new WeatherCurrentConditionsLayoutBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for weather_current_conditions_layout is invalid. Received: " + tag);
      }
      // Local number 72 follows the same default-then-sw600dp pattern as 71.
      case  LAYOUT_WEATHERDAILYFORECASTLAYOUT: {
        if ("layout/weather_daily_forecast_layout_0".equals(tag)) {
          return new WeatherDailyForecastLayoutBindingImpl(component, view);
        }
        if ("layout-sw600dp/weather_daily_forecast_layout_0".equals(tag)) {
          return new WeatherDailyForecastLayoutBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for weather_daily_forecast_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_WEATHERFRAGMENTCONTAINER: {
        if ("layout/weather_fragment_container_0".equals(tag)) {
          return new WeatherFragmentContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for weather_fragment_container is invalid. Received: " + tag);
      }
      // Three variants for local number 74, including an sw600dp-port tag that no other layout
      // uses. A plain layout-sw600dp/weather_layout_0 tag, with neither -land nor -port, matches
      // none of the checks and throws.
      case  LAYOUT_WEATHERLAYOUT: {
        if ("layout-sw600dp-land/weather_layout_0".equals(tag)) {
          return new WeatherLayoutBindingSw600dpLandImpl(component, view);
        }
        if ("layout/weather_layout_0".equals(tag)) {
          return new WeatherLayoutBindingImpl(component, view);
        }
        if ("layout-sw600dp-port/weather_layout_0".equals(tag)) {
          return new WeatherLayoutBindingSw600dpPortImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for weather_layout is invalid. Received: " + tag);
      }
      // As with forecast_and_map_card_layout, only the sw600dp tag is accepted, and it builds the
      // unsuffixed WeatherOverviewLayoutBindingImpl. The default-folder tag for this name throws.
      case  LAYOUT_WEATHEROVERVIEWLAYOUT: {
        if ("layout-sw600dp/weather_overview_layout_0".equals(tag)) {
          return new WeatherOverviewLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for weather_overview_layout is invalid. Received: " + tag);
      }
      // Local number 76, the highest. (76 - 1) / 50 = 1 keeps it in this helper; local numbers
      // above 100 would need a third helper and a case 2 in getDataBinder.
      case  LAYOUT_WEATHERVIDEOFORECASTLAYOUT: {
        if ("layout/weather_video_forecast_layout_0".equals(tag)) {
          return new WeatherVideoForecastLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for weather_video_forecast_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for a local number with no case here. Every number from 51 to 76 has a case, so
    // with the present constants this line returns null only for numbers that getDataBinder never
    // sends.
    return null;
  }

  /**
   * Entry point for a single view. A layoutId not in the table returns null. A known one needs a
   * tag on the view, and the call then ends in a new binding object or an exception; for local
   * numbers 1 to 76 it never returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.graph_layout gives 39, while a layoutId absent from the table gives
    // SparseIntArray's default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not registered here, so the method skips the tag check and returns
    // null instead of throwing for layouts it does not own.
    if(localizedLayoutId > 0) {
      // Only this view's own tag is read. Its string must name both the folder and the layout, for
      // example layout/graph_layout_0.
      final Object tag = view.getTag();
      // A missing tag is reported with a RuntimeException, not null, so a registered layout is
      // never silently left without a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into blocks of 50, one helper method per block
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Example: local number 50 gives (50 - 1) / 50 = 0 and local number 51 gives 50 / 50 = 1.
      // Subtracting 1 first keeps 50 in the first block together with 1 to 49.
      switch(methodIndex) {
        case 0: {
          // Handles local numbers 1 to 50.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Handles local numbers 51 to 76. A methodIndex of 2 or more has no case and falls
          // through to the final null.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unregistered layoutId, or for a methodIndex other than 0 or 1.
    return null;
  }

  /**
   * Overload for a layout given as several views. It checks the array and the first view's tag the
   * same way as the single-view version, but every path that does not throw returns null, so this
   * overload never builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload: 0 for a layoutId not in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other entries of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for every input that gets this far, whether or not its layout is registered.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout value. Several tags can map to the same
   * value, so the result does not tell which folder variant the tag named.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 instead of throwing. Unknown tags also return 0, so a caller cannot
    // tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    // Exact, case-sensitive HashMap lookup: "layout-sw600dp/play_controls_0" and
    // "layout/play_controls_0" both give R.layout.play_controls, while any other spelling gives
    // null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null test, so a missing key yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a local id to its property name. SparseArray.get returns null for a missing key, and the
   * value is returned without a check, so any id outside 0 to 12 returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Example: 11 gives "viewModel" and 1 gives "ViewModel"; the two differ only in case and are
    // separate entries.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call holding one new mapper from the
   * androidx.databinding.library.baseAdapters package; this class adds nothing else to the list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Uses the full name because its simple name, DataBinderMapperImpl, is the same as this
    // class's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The id-to-name table lives in a nested class, so its static initializer runs on the first read
   * of sKeys and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the 13 entries below, keys 0 through 12 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "ViewModel");
      sKeys.put(2, "alertSettingsViewModel");
      sKeys.put(3, "article");
      sKeys.put(4, "secondaryArticleViewModel1");
      sKeys.put(5, "secondaryArticleViewModel2");
      sKeys.put(6, "secondaryArticleViewModel3");
      sKeys.put(7, "secondaryArticleViewModel4");
      sKeys.put(8, "tagHeaderViewModel");
      sKeys.put(9, "tagViewModel");
      sKeys.put(10, "tveErrorViewModel");
      sKeys.put(11, "viewModel");
      // Key 12 is the last entry, so an id of 13 or higher gets null from convertBrIdToString.
      sKeys.put(12, "weatherConditionImageUrl");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId. Like InnerBrLookup, its HashMap is filled when sKeys is
   * first read.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity hint of 92 equals the number of entries put below: one per layout plus one per
     * extra folder variant. Example: 76 layouts, with 14 of them adding 16 extra tags
     * (fragment_app_update and weather_layout add two each), give 92.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(92);

    static {
      // Each key must be exactly the string a view's tag carries, because the switch helpers
      // compare against the same strings. Changing one side alone makes getLayoutId or
      // getDataBinder fail for that layout.
      sKeys.put("layout/activity_alert_settings_0", R.layout.activity_alert_settings);
      sKeys.put("layout/activity_gallery_detail_0", R.layout.activity_gallery_detail);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_manage_location_0", R.layout.activity_manage_location);
      sKeys.put("layout/activity_news_alerts_0", R.layout.activity_news_alerts);
      sKeys.put("layout/activity_search_native_0", R.layout.activity_search_native);
      sKeys.put("layout/activity_section_0", R.layout.activity_section);
      sKeys.put("layout/activity_tve_login_0", R.layout.activity_tve_login);
      sKeys.put("layout/activity_video_detail_0", R.layout.activity_video_detail);
      sKeys.put("layout/add_location_layout_0", R.layout.add_location_layout);
      sKeys.put("layout/alert_settings_0", R.layout.alert_settings);
      sKeys.put("layout/article_detail_layout_0", R.layout.article_detail_layout);
      // Second key with the same value as the line above, so getLayoutId maps both
      // article_detail_layout tags to one R.layout value.
      sKeys.put("layout-sw600dp/article_detail_layout_0", R.layout.article_detail_layout);
      sKeys.put("layout/article_play_list_layout_0", R.layout.article_play_list_layout);
      sKeys.put("layout/breaking_news_layout_0", R.layout.breaking_news_layout);
      sKeys.put("layout/current_location_disable_state_layout_0", R.layout.current_location_disable_state_layout);
      sKeys.put("layout/current_location_enable_state_layout_0", R.layout.current_location_enable_state_layout);
      sKeys.put("layout/current_location_layout_0", R.layout.current_location_layout);
      sKeys.put("layout/custom_html_container_0", R.layout.custom_html_container);
      sKeys.put("layout/custom_tag_item_0", R.layout.custom_tag_item);
      sKeys.put("layout/day_forecast_detail_view_0", R.layout.day_forecast_detail_view);
      sKeys.put("layout/day_forecast_tab_view_0", R.layout.day_forecast_tab_view);
      sKeys.put("layout/featured_clips_item_0", R.layout.featured_clips_item);
      // The only key for forecast_and_map_card_layout is the sw600dp one. getLayoutId therefore
      // returns 0 for a default-folder tag of that name, consistent with the helper that rejects
      // it.
      sKeys.put("layout-sw600dp/forecast_and_map_card_layout_0", R.layout.forecast_and_map_card_layout);
      // Three keys share one value for fragment_app_update; insertion order into the HashMap has
      // no effect on lookups.
      sKeys.put("layout-sw600dp-land/fragment_app_update_0", R.layout.fragment_app_update);
      sKeys.put("layout-sw600dp/fragment_app_update_0", R.layout.fragment_app_update);
      sKeys.put("layout/fragment_app_update_0", R.layout.fragment_app_update);
      sKeys.put("layout/fragment_featured_clips_0", R.layout.fragment_featured_clips);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_manage_location_0", R.layout.fragment_manage_location);
      sKeys.put("layout/fragment_search_location_0", R.layout.fragment_search_location);
      sKeys.put("layout/fragment_section_0", R.layout.fragment_section);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_subsection_0", R.layout.fragment_subsection);
      sKeys.put("layout/fragment_terms_0", R.layout.fragment_terms);
      sKeys.put("layout/fragment_traffic_0", R.layout.fragment_traffic);
      sKeys.put("layout/fragment_tve_0", R.layout.fragment_tve);
      sKeys.put("layout/fragment_tve_schedule_0", R.layout.fragment_tve_schedule);
      sKeys.put("layout/fragment_twc_locations_0", R.layout.fragment_twc_locations);
      sKeys.put("layout/fragment_weather_alert_settings_0", R.layout.fragment_weather_alert_settings);
      sKeys.put("layout/graph_item_layout_0", R.layout.graph_item_layout);
      sKeys.put("layout/graph_layout_0", R.layout.graph_layout);
      sKeys.put("layout/in_app_web_container_0", R.layout.in_app_web_container);
      sKeys.put("layout/interactive_fragment_0", R.layout.interactive_fragment);
      sKeys.put("layout-sw600dp/interactive_fragment_0", R.layout.interactive_fragment);
      sKeys.put("layout/layout_cta_0", R.layout.layout_cta);
      sKeys.put("layout/layout_headline_centric_item_module_0", R.layout.layout_headline_centric_item_module);
      sKeys.put("layout-sw600dp/layout_headline_centric_item_module_0", R.layout.layout_headline_centric_item_module);
      sKeys.put("layout/layout_layer_item_0", R.layout.layout_layer_item);
      sKeys.put("layout/layout_lead_article_0", R.layout.layout_lead_article);
      sKeys.put("layout-sw600dp/layout_lead_article_0", R.layout.layout_lead_article);
      sKeys.put("layout/layout_lead_article_with_header_0", R.layout.layout_lead_article_with_header);
      sKeys.put("layout/layout_location_background_0", R.layout.layout_location_background);
      sKeys.put("layout/layout_location_foreground_0", R.layout.layout_location_foreground);
      sKeys.put("layout/layout_photo_grid_centric_item_module_0", R.layout.layout_photo_grid_centric_item_module);
      sKeys.put("layout-sw600dp/layout_photo_grid_centric_item_module_0", R.layout.layout_photo_grid_centric_item_module);
      sKeys.put("layout/layout_photo_list_centric_item_module_0", R.layout.layout_photo_list_centric_item_module);
      sKeys.put("layout/layout_saved_location_item_0", R.layout.layout_saved_location_item);
      sKeys.put("layout-sw600dp/layout_secondary_photo_article_grid_item_0", R.layout.layout_secondary_photo_article_grid_item);
      sKeys.put("layout/layout_secondary_photo_article_grid_item_0", R.layout.layout_secondary_photo_article_grid_item);
      sKeys.put("layout/layout_secondary_photo_article_list_item_0", R.layout.layout_secondary_photo_article_list_item);
      sKeys.put("layout/layout_secondary_text_article_list_item_0", R.layout.layout_secondary_text_article_list_item);
      sKeys.put("layout-sw600dp/layout_secondary_text_article_list_item_0", R.layout.layout_secondary_text_article_list_item);
      sKeys.put("layout/layout_tve_error_0", R.layout.layout_tve_error);
      sKeys.put("layout/live_context_data_item_0", R.layout.live_context_data_item);
      sKeys.put("layout/location_layout_0", R.layout.location_layout);
      sKeys.put("layout/map_horizontal_list_layout_0", R.layout.map_horizontal_list_layout);
      sKeys.put("layout/map_layer_settings_0", R.layout.map_layer_settings);
      sKeys.put("layout/map_layer_sticky_header_0", R.layout.map_layer_sticky_header);
      sKeys.put("layout-sw600dp/olympic_count_view_0", R.layout.olympic_count_view);
      sKeys.put("layout/olympic_count_view_0", R.layout.olympic_count_view);
      sKeys.put("layout-sw600dp/play_controls_0", R.layout.play_controls);
      sKeys.put("layout/play_controls_0", R.layout.play_controls);
      sKeys.put("layout/radar_header_layout_0", R.layout.radar_header_layout);
      sKeys.put("layout-sw600dp/single_story_layout_0", R.layout.single_story_layout);
      sKeys.put("layout/single_story_layout_0", R.layout.single_story_layout);
      sKeys.put("layout/submit_media_fragment_layout_0", R.layout.submit_media_fragment_layout);
      sKeys.put("layout/tag_header_item_0", R.layout.tag_header_item);
      sKeys.put("layout/title_layout_0", R.layout.title_layout);
      sKeys.put("layout/tv_schedule_day_separator_0", R.layout.tv_schedule_day_separator);
      sKeys.put("layout/tv_schedule_item_0", R.layout.tv_schedule_item);
      sKeys.put("layout/tve_player_controller_0", R.layout.tve_player_controller);
      sKeys.put("layout/weather_current_conditions_layout_0", R.layout.weather_current_conditions_layout);
      sKeys.put("layout-sw600dp/weather_current_conditions_layout_0", R.layout.weather_current_conditions_layout);
      sKeys.put("layout/weather_daily_forecast_layout_0", R.layout.weather_daily_forecast_layout);
      sKeys.put("layout-sw600dp/weather_daily_forecast_layout_0", R.layout.weather_daily_forecast_layout);
      sKeys.put("layout/weather_fragment_container_0", R.layout.weather_fragment_container);
      // weather_layout is the only layout with a sw600dp-port key, alongside its sw600dp-land and
      // default keys.
      sKeys.put("layout-sw600dp-land/weather_layout_0", R.layout.weather_layout);
      sKeys.put("layout/weather_layout_0", R.layout.weather_layout);
      sKeys.put("layout-sw600dp-port/weather_layout_0", R.layout.weather_layout);
      // Like forecast_and_map_card_layout, weather_overview_layout has only a sw600dp key.
      sKeys.put("layout-sw600dp/weather_overview_layout_0", R.layout.weather_overview_layout);
      // Last of the 92 entries. A layout added to INTERNAL_LAYOUT_ID_LOOKUP and to a helper switch
      // also needs its tag strings here for getLayoutId to find it.
      sKeys.put("layout/weather_video_forecast_layout_0", R.layout.weather_video_forecast_layout);
    }
  }
}
