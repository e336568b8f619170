// Stand-in for the WSI map callouts library (not public): only what this app calls.
package com.wsi.mapcalloutsbasic;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wsi.mapsdk.map.WSIMapCalloutInfoList;
import com.wsi.mapsdk.map.WSIMapView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** A plain callout card: the tap time (in the given zone) and one line per layer shown there. */
public class WSIMapGeoCalloutView extends LinearLayout {

    public WSIMapGeoCalloutView(WSIMapView mapView, WSIMapCalloutInfoList calloutInfoList, TimeZone timeZone) {
        super(mapView.getContext());
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        if (calloutInfoList == null || calloutInfoList.size() == 0) {
            return;
        }
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        format.setTimeZone(timeZone != null ? timeZone : TimeZone.getDefault());
        addLine(format.format(new Date(calloutInfoList.getTimeMilli())), Color.DKGRAY);
        for (String name : calloutInfoList.getLayerNames()) {
            addLine(name, Color.BLACK);
        }
    }

    private void addLine(String text, int color) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(color);
        line.setGravity(Gravity.START);
        addView(line);
    }
}
