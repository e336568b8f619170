// Stand-in for the WSI map SDK (not public): only what this app calls.
// A plain view that renders the map area: the base style's colour, a wash for the active raster layer and
// the marker icons; drags pan the camera and a tap opens (or closes) the geo callout through the view
// delegate. The map is ready once the view has been created and attached.
package com.wsi.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.weather.pangea.map.camera.CameraPosition;
import com.weather.pangea.model.overlay.Anchor;
import com.wsi.mapsdk.markers.WSIMarkerView;
import com.wsi.mapsdk.radar.SmartRadarManager;
import com.wsi.mapsdk.radar.SweepArmSpeed;
import com.wsi.mapsdk.utils.WLatLng;

public class WSIMapView extends FrameLayout {
    private static final String STATE_LATITUDE = "com.wsi.mapsdk.camera.latitude";
    private static final String STATE_LONGITUDE = "com.wsi.mapsdk.camera.longitude";
    private static final String STATE_ZOOM = "com.wsi.mapsdk.camera.zoom";

    private static volatile String apiKey;

    private final WSIMap wsiMap = new WSIMap(this);
    private final WSIMapViewController controller = new WSIMapViewController(wsiMap);
    private final GestureDetector gestureDetector;
    private OnWSIMapViewReadyCallback readyCallback;
    private WSIMapViewDelegate viewDelegate;
    private SmartRadarManager smartRadarManager;
    private boolean ready;
    private boolean destroyed;
    private boolean calloutOpen;
    private View calloutView;
    private final int[] calloutMargins = new int[4];

    public WSIMapView(Context context) {
        this(context, null);
    }

    public WSIMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WSIMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                pan(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onMapTapped(e.getX(), e.getY());
                return true;
            }
        });
    }

    // ---- SDK set-up ----

    public static void setApiKey(Context context, String key) {
        apiKey = key;
    }

    /** Nothing has to be prepared before map views are made here (kept for the call order). */
    public static void initBeforeCreate(Context context) {
    }

    /** True once a non-empty API key was set. */
    public static boolean isAuthorized() {
        String key = apiKey;
        return key != null && !key.trim().isEmpty();
    }

    // ---- lifecycle (forwarded by the host) ----

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            wsiMap.moveCamera(new CameraPosition(new com.weather.pangea.geom.LatLng(
                    savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE)),
                    savedInstanceState.getDouble(STATE_ZOOM)));
        }
        post(this::onMapLoaded);
    }

    public void onStart() {
    }

    public void onResume() {
        wsiMap.setRunning(true);
    }

    public void onPause() {
        wsiMap.setRunning(false);
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
        ready = false;
        wsiMap.release();
    }

    /** Nothing is cached here that could be given back. */
    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = wsiMap.getCameraPosition();
        outState.putDouble(STATE_LATITUDE, camera.getTarget().getLatitude());
        outState.putDouble(STATE_LONGITUDE, camera.getTarget().getLongitude());
        outState.putDouble(STATE_ZOOM, camera.getZoom());
    }

    private void onMapLoaded() {
        if (destroyed || ready) {
            return;
        }
        ready = true;
        OnWSIMapViewReadyCallback callback = readyCallback;
        if (callback != null) {
            callback.onMapReady(this);
        }
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void setOnMapReadyCallback(OnWSIMapViewReadyCallback callback) {
        readyCallback = callback;
        if (isReady() && callback != null) {
            post(() -> callback.onMapReady(this));
        }
    }

    // ---- map access ----

    public WSIMap getWsiMap() {
        return wsiMap;
    }

    public WSIMapViewController getWsiMapViewController() {
        return controller;
    }

    /** The camera target that puts loc at the given view point at the current zoom. */
    public LatLng putLatLngAtScreenCoords(LatLng loc, PointF point) {
        WSIMapProjection projection = wsiMap.getProjection();
        double zoom = wsiMap.getCameraPosition().getZoom();
        double[] world = projection.toWorld(loc.getLatitude(), loc.getLongitude(), zoom);
        return projection.fromWorld(world[0] - (point.x - getWidth() / 2.0), world[1] - (point.y - getHeight() / 2.0), zoom);
    }

    // ---- smart radar ----

    public void addSmartRadarLayer(String id, String name, SweepArmSpeed sweepArmSpeed, float sweepArmAlpha, int sweepArmColor) {
        if (smartRadarManager == null) {
            smartRadarManager = new SmartRadarManager(this);
        }
        smartRadarManager.addSite(id, name, sweepArmSpeed, sweepArmAlpha, sweepArmColor);
    }

    public boolean hasSmartRadar() {
        return smartRadarManager != null;
    }

    /** The smart radar manager, or null until a smart radar layer was added. */
    public SmartRadarManager getSmartRadarManager() {
        return smartRadarManager;
    }

    // ---- callouts ----

    public void setDelegate(WSIMapViewDelegate delegate) {
        if (delegate == null) {
            closeCallout();
        }
        viewDelegate = delegate;
    }

    public void setCalloutDialogMargins(int left, int top, int right, int bottom) {
        calloutMargins[0] = left;
        calloutMargins[1] = top;
        calloutMargins[2] = right;
        calloutMargins[3] = bottom;
        if (calloutView != null) {
            calloutView.setLayoutParams(calloutLayoutParams());
        }
    }

    private void onMapTapped(float x, float y) {
        if (calloutOpen) {
            closeCallout();
            return;
        }
        WSIMapViewDelegate delegate = viewDelegate;
        if (delegate == null || !isReady() || wsiMap.getShownLayerNames().isEmpty()) {
            return;
        }
        LatLng tapped = wsiMap.getProjection().fromScreenLocation(new PointF(x, y));
        WSIMapCalloutInfoList infoList = new WSIMapCalloutInfoList(new WLatLng(tapped),
                wsiMap.getFrameTimeMilli(), wsiMap.getShownLayerNames());
        calloutOpen = true;
        View view = delegate.onOpenGeoCalloutView(this, infoList, null);
        if (view != null) {
            calloutView = view;
            addView(view, calloutLayoutParams());
        }
    }

    private void closeCallout() {
        if (!calloutOpen) {
            return;
        }
        calloutOpen = false;
        View view = calloutView;
        calloutView = null;
        if (view != null) {
            removeView(view);
        }
        if (viewDelegate != null) {
            viewDelegate.onDismissGeoCalloutView(view, null);
        }
    }

    private LayoutParams calloutLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.setMargins(calloutMargins[0], calloutMargins[1], calloutMargins[2], calloutMargins[3]);
        return params;
    }

    // ---- rendering and gestures ----

    private void pan(float dx, float dy) {
        if (!isReady()) {
            return;
        }
        LatLng target = wsiMap.getProjection().fromScreenLocation(new PointF(getWidth() / 2f + dx, getHeight() / 2f + dy));
        wsiMap.moveCamera(new CameraPosition(new com.weather.pangea.geom.LatLng(target.getLatitude(), target.getLongitude()),
                wsiMap.getCameraPosition().getZoom()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WSIMapType type = wsiMap.getMapType();
        canvas.drawColor((type != null ? type : WSIMapType.NONE).getBackgroundColor());
        WSIMapRasterLayer layer = wsiMap.getActiveRasterLayer();
        if (layer != null) {
            int tint = layer.getTintColor();
            canvas.drawColor(Color.argb(wsiMap.getActiveLayerAlpha(), Color.red(tint), Color.green(tint), Color.blue(tint)));
        }
        for (WSIMarkerView marker : wsiMap.getMarkers()) {
            if (marker.getPosition() == null || marker.getIcon() == null || marker.getIcon().getDrawable() == null) {
                continue;
            }
            Drawable drawable = marker.getIcon().getDrawable();
            PointF p = wsiMap.getProjection().toScreen(marker.getPosition().getLatitude(), marker.getPosition().getLongitude());
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
            int left = Math.round(p.x - w / 2f);
            int top = marker.getIcon().getAnchor() == Anchor.CENTER ? Math.round(p.y - h / 2f) : Math.round(p.y - h);
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
        }
    }
}
