/*
 * Concrete binding that shows a video forecast's title and summary. The constructor maps an
 * eight-slot array, caches the root and invalidates. setViewModel registers the model for change
 * callbacks, marks it dirty and schedules a rebind. executeBindings then takes a snapshot of the
 * dirty bits. When the model or a full invalidation is pending, it copies four values from the
 * model into the text and visibility of videoTitle and videoSummary.
 */
package com.cylara.news.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylara.news.R;
import com.cylara.news.weather.forecast.video.WeatherVideoForecastViewModel;

public class WeatherVideoForecastLayoutBindingImpl extends WeatherVideoForecastLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 2 (root, videoTitle, videoSummary) are not listed here; the constructor still
        // reads them from the array, so id-mapped views start at slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.weather_forecast_video_and_meteorologist_layout, 3);
        sViewsWithIds.put(R.id.weather_forecast_video_headline, 4);
        sViewsWithIds.put(R.id.weather_forecast_video_layout, 5);
        sViewsWithIds.put(R.id.article_image, 6);
        sViewsWithIds.put(R.id.article_type_image, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public WeatherVideoForecastLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, two bound text views and five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WeatherVideoForecastLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the view model in setViewModel and onFieldChange.
        super(bindingComponent, root, 1
            , (SimpleDraweeView) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (RelativeLayout) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.videoSummary.setTag(null);
        this.videoTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 11 is the generated id of the viewModel variable
        if (11 == variableId) {
            setViewModel((WeatherVideoForecastViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable WeatherVideoForecastViewModel ViewModel) {
        // Observes the new model in slot 0, so its change callbacks arrive in onFieldChange as
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 11 is the view model's bindable id, as in setVariable.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((WeatherVideoForecastViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(WeatherVideoForecastViewModel ViewModel, int fieldId) {
        // Only fieldId 0 counts as a change; other field ids return false and do not mark the
        // model dirty.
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
        // Flags are copied and cleared under the lock, so a change that arrives mid-pass sets new
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelVideoTitle = null;
        int viewModelVideoSummaryVisibility = 0;
        String viewModelVideoSummary = null;
        int viewModelVideoTitleVisibility = 0;
        WeatherVideoForecastViewModel viewModel = mViewModel;

        // 0x3 covers both the model bit and the full-invalidation bit; e.g. if setViewModel runs
        // before the first pass, flags go from 0x2 to 0x3, and this branch runs either way.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the strings stay null and both visibilities stay 0, which is
                // View.VISIBLE.
                if (viewModel != null) {
                    // read viewModel.videoTitle
                    viewModelVideoTitle = viewModel.getVideoTitle();
                    // read viewModel.videoSummaryVisibility
                    viewModelVideoSummaryVisibility = viewModel.getVideoSummaryVisibility();
                    // read viewModel.videoSummary
                    viewModelVideoSummary = viewModel.getVideoSummary();
                    // read viewModel.videoTitleVisibility
                    viewModelVideoTitleVisibility = viewModel.getVideoTitleVisibility();
                }
        }
        // Same mask as above, so the views are written in the same pass that read the model.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.videoSummary, viewModelVideoSummary);
            this.videoSummary.setVisibility(viewModelVideoSummaryVisibility);
            TextViewBindingAdapter.setText(this.videoTitle, viewModelVideoTitle);
            this.videoTitle.setVisibility(viewModelVideoTitleVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
