/*
 * Adds nothing to BottomSheetBehavior: both constructors hand straight to it, so states, peek
 * height and drag handling all come from the Material component and the layout's attributes.
 */
package com.cylara.news.weather.forecast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behaviour of the phone weather list, named in the layout's app:layout_behavior
 * (hence the (Context, AttributeSet) constructor). Callers reach the STATE_* constants through
 * this class name.
 */
public class WeatherBottomSheetBehaviour<V extends View> extends BottomSheetBehavior<V> {

    public WeatherBottomSheetBehaviour() {
        super();
    }

    public WeatherBottomSheetBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
