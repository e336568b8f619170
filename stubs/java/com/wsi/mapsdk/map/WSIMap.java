// Stand-in for the WSI map SDK (not public): only what this app calls.
// The map model behind a WSIMapView: base style, a fixed set of raster layers and geo overlays, the active
// layer with its frame loop (times worked out from the clock; no tiles are fetched), transparency, camera,
// markers. Delegate and camera callbacks are posted to the main thread; camera changes are also posted on
// the map's event bus as CameraChangedEvent.
package com.wsi.mapsdk.map;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.weather.pangea.event.CameraChangedEvent;
import com.weather.pangea.geom.LatLng;
import com.weather.pangea.map.camera.CameraPosition;
import com.weather.pangea.map.camera.CancelableCallback;
import com.wsi.mapsdk.markers.WSIMarkerView;
import com.wsi.mapsdk.markers.WSIMarkerViewOptions;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WSIMap {
    private static final long FRAME_DELAY_MILLIS = 500;
    private static final long MINUTE = 60_000L;

    private final WSIMapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EventBus eventBus = EventBus.builder()
            .logNoSubscriberMessages(false).sendNoSubscriberEvent(false).build();
    private final WSIMapDataManager dataManager = new WSIMapDataManager(this);
    private final WSIMapProjection projection = new WSIMapProjection(this);
    private final List<WSIMapRasterLayer> rasterLayers;
    private final List<WSIMapGeoOverlay> geoOverlays;
    private final Set<WSIMapGeoOverlay> overlaysOn = new LinkedHashSet<>();
    private final Map<WSIMapRasterLayer, Integer> transparencies = new HashMap<>();
    private final List<WSIMarkerView> markers = new ArrayList<>();

    private WSIMapType mapType;
    private WSIMapDelegate delegate;
    private OnWSIMapCameraMoveListener cameraMoveListener;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 4);
    private Runnable cameraAnimation;
    private CancelableCallback cameraAnimationCallback;

    private WSIMapRasterLayer activeRasterLayer;
    private WSIMapRasterLayerTimeDisplayMode timeDisplayMode = WSIMapRasterLayerTimeDisplayMode.PAST;
    private WSIMapRasterLayerDataDisplayMode dataDisplayMode = WSIMapRasterLayerDataDisplayMode.STATIC;
    private WSIRasterLayerLoopTimes loopTimes;
    private int frameIndex;
    private int fastFrameLimit = 10;
    private int slowFrameLimit = 5;
    private boolean running = true;
    private final Runnable loopStep = new Runnable() {
        @Override
        public void run() {
            if (loopTimes != null) {
                frameIndex = (frameIndex + 1) % (loopTimes.getSteps() + 1);
                notifyFrame();
            }
            mainHandler.postDelayed(this, FRAME_DELAY_MILLIS);
        }
    };

    WSIMap(WSIMapView mapView) {
        this.mapView = mapView;
        EnumSet<WSIMapRasterLayerTimeDisplayMode> all = EnumSet.allOf(WSIMapRasterLayerTimeDisplayMode.class);
        EnumSet<WSIMapRasterLayerTimeDisplayMode> pastOnly = EnumSet.of(WSIMapRasterLayerTimeDisplayMode.PAST);
        rasterLayers = Collections.unmodifiableList(Arrays.asList(
                new WSIMapRasterLayer("Radar", "legendsprecipitation4", 5 * MINUTE, Color.rgb(0x2E, 0xB8, 0x4B), all),
                new WSIMapRasterLayer("RadarOverSatellite", "legendsprecipitation4", 15 * MINUTE, Color.rgb(0x3F, 0x8F, 0x6A), pastOnly),
                new WSIMapRasterLayer("Satellite", null, 15 * MINUTE, Color.rgb(0xB0, 0xB0, 0xB0), pastOnly),
                new WSIMapRasterLayer("Temperature", "legendstemperature", 60 * MINUTE, Color.rgb(0xE0, 0x7B, 0x39), all),
                new WSIMapRasterLayer("RoadConditions", "legendsroadindex", 60 * MINUTE, Color.rgb(0x8E, 0x5B, 0xC4), all)));
        geoOverlays = Collections.unmodifiableList(Arrays.asList(
                new WSIMapGeoOverlay("StormTracks"),
                new WSIMapGeoOverlay("TropicalTracks"),
                new WSIMapGeoOverlay("Earthquakes"),
                new WSIMapGeoOverlay("Lightning")));
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public WSIMapDataManager getDataManager() {
        return dataManager;
    }

    public WSIMapProjection getProjection() {
        return projection;
    }

    public WSIMapType getMapType() {
        return mapType;
    }

    public void setMapType(WSIMapType mapType) {
        this.mapType = mapType;
        mapView.invalidate();
    }

    public void setDelegate(WSIMapDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOnCameraMoveListener(OnWSIMapCameraMoveListener listener) {
        this.cameraMoveListener = listener;
    }

    // ---- raster layers ----

    public List<WSIMapRasterLayer> getAvailableRasterLayers() {
        return rasterLayers;
    }

    public WSIMapRasterLayer getActiveRasterLayer() {
        return activeRasterLayer;
    }

    /** Shows the layer (null shows none); the delegate is told, then the loop times and frame. */
    public void setActiveRasterLayer(WSIMapRasterLayer layer, WSIMapView view) {
        activeRasterLayer = layer;
        loopTimes = computeLoopTimes();
        frameIndex = nowIndex();
        mapView.invalidate();
        if (layer == null) {
            return;
        }
        WSIRasterLayerLoopTimes times = loopTimes;
        post(d -> {
            d.onDataStartLoading();
            d.onActiveRasterLayerChanged(layer);
            if (times != null) {
                d.onActveRasterLayerLoopTimesChanged(times);
            }
            d.onDataCompleted();
        });
        notifyFrame();
    }

    public WSIMapRasterLayerTimeDisplayMode getActiveRasterLayerTimeDisplayMode() {
        return timeDisplayMode;
    }

    public void setActiveRasterLayerTimeDisplayMode(WSIMapRasterLayerTimeDisplayMode mode) {
        if (mode == null || mode == timeDisplayMode) {
            return;
        }
        timeDisplayMode = mode;
        loopTimes = computeLoopTimes();
        frameIndex = nowIndex();
        WSIRasterLayerLoopTimes times = loopTimes;
        post(d -> {
            d.onActiveRasterLayerTimeDisplayModeChanged(mode);
            if (times != null) {
                d.onActveRasterLayerLoopTimesChanged(times);
            }
        });
    }

    public WSIMapRasterLayerDataDisplayMode getActiveRasterLayerDataDisplayMode() {
        return dataDisplayMode;
    }

    public void setActiveRasterLayerDataDisplayMode(WSIMapRasterLayerDataDisplayMode mode) {
        if (mode == null || mode == dataDisplayMode) {
            return;
        }
        dataDisplayMode = mode;
        updateLooping();
        post(d -> d.onActiveRasterLayerDataDisplayModeChanged(mode));
    }

    /** Shows frame index of the loop; a negative index shows the frame at the current time. */
    public void setActiveRasterLayerTilesFrame(int index) {
        if (loopTimes == null) {
            return;
        }
        frameIndex = index < 0 ? nowIndex() : Math.min(index, loopTimes.getSteps());
        notifyFrame();
    }

    /** Shows the frame matching the time (FLOOR: the last frame at or before it). */
    public void setActiveRasterLayerTilesTime(long timeMilli, WSIMapSelectMode selectMode) {
        if (loopTimes == null) {
            return;
        }
        long offset = timeMilli - loopTimes.getStartMilli();
        int index = offset <= 0 ? 0 : (int) Math.min(offset / loopTimes.getStepMilli(), loopTimes.getSteps());
        frameIndex = index;
        notifyFrame();
    }

    /** Steps of the active layer's loop (frames are 0..frameCount), 0 without an active layer. */
    public int getFrameCount() {
        return loopTimes == null ? 0 : loopTimes.getSteps();
    }

    /** Transparency of a layer in percent (0 = opaque). */
    public int getActiveRasterLayerTransparency(WSIMapRasterLayer layer) {
        Integer value = transparencies.get(layer);
        return value == null ? 0 : value;
    }

    public void setActiveRasterLayerTransparency(WSIMapRasterLayer layer, int transparency) {
        if (layer != null) {
            transparencies.put(layer, Math.max(0, Math.min(100, transparency)));
            mapView.invalidate();
        }
    }

    // ---- geo overlays ----

    public List<WSIMapGeoOverlay> getAllGeoOverlays() {
        return geoOverlays;
    }

    boolean isOverlayOn(WSIMapGeoOverlay overlay) {
        return overlaysOn.contains(overlay);
    }

    void setOverlayOn(WSIMapGeoOverlay overlay, boolean on) {
        boolean changed = on ? overlaysOn.add(overlay) : overlaysOn.remove(overlay);
        if (changed) {
            mapView.invalidate();
            post(d -> d.onGeoOverlayUpdated(overlay));
        }
    }

    List<String> getShownLayerNames() {
        List<String> names = new ArrayList<>();
        if (activeRasterLayer != null) {
            names.add(activeRasterLayer.getName());
        }
        for (WSIMapGeoOverlay overlay : overlaysOn) {
            names.add(overlay.getName());
        }
        return names;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraPosition position) {
        cancelCameraAnimation();
        setCamera(position);
    }

    /** Moves the camera when the duration has passed; a later camera change cancels it. */
    public void animateCamera(CameraPosition position, int durationMs, CancelableCallback callback) {
        cancelCameraAnimation();
        cameraAnimationCallback = callback;
        cameraAnimation = () -> {
            cameraAnimation = null;
            cameraAnimationCallback = null;
            setCamera(position);
            if (callback != null) {
                callback.onFinish();
            }
        };
        mainHandler.postDelayed(cameraAnimation, Math.max(0, durationMs));
    }

    void cancelCameraAnimation() {
        if (cameraAnimation != null) {
            mainHandler.removeCallbacks(cameraAnimation);
            cameraAnimation = null;
            CancelableCallback callback = cameraAnimationCallback;
            cameraAnimationCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    private void setCamera(CameraPosition position) {
        if (position == null) {
            return;
        }
        cameraPosition = position;
        mapView.invalidate();
        mainHandler.post(() -> {
            OnWSIMapCameraMoveListener listener = cameraMoveListener;
            if (listener != null) {
                listener.onCameraMove();
            }
            eventBus.post(new CameraChangedEvent(position));
        });
    }

    // ---- markers ----

    public WSIMarkerView addMarker(WSIMarkerViewOptions options) {
        WSIMarkerView marker = new WSIMarkerView(options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public void removeMarker(WSIMarkerView marker) {
        if (markers.remove(marker)) {
            mapView.invalidate();
        }
    }

    List<WSIMarkerView> getMarkers() {
        return markers;
    }

    // ---- internals ----

    int getViewWidth() {
        return mapView.getWidth();
    }

    int getViewHeight() {
        return mapView.getHeight();
    }

    float getDensity() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    void setFrameLoopingLimits(int fast, int slow) {
        fastFrameLimit = Math.max(1, fast);
        slowFrameLimit = Math.max(1, slow);
        onFrameLimitChanged();
    }

    void onFrameLimitChanged() {
        WSIRasterLayerLoopTimes times = computeLoopTimes();
        if (times == null || (loopTimes != null && times.getSteps() == loopTimes.getSteps()
                && times.getStartMilli() == loopTimes.getStartMilli())) {
            return;
        }
        loopTimes = times;
        frameIndex = Math.min(frameIndex, times.getSteps());
        post(d -> d.onActveRasterLayerLoopTimesChanged(times));
    }

    /** Pauses or resumes the loop with the view's lifecycle. */
    void setRunning(boolean running) {
        this.running = running;
        updateLooping();
    }

    void release() {
        running = false;
        updateLooping();
        cancelCameraAnimation();
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** The current frame's time, or now without an active layer. */
    long getFrameTimeMilli() {
        return loopTimes == null ? System.currentTimeMillis()
                : loopTimes.getStartMilli() + frameIndex * loopTimes.getStepMilli();
    }

    /** 0..255: how strongly the active layer washes the map. */
    int getActiveLayerAlpha() {
        return activeRasterLayer == null ? 0 : 0x70 * (100 - getActiveRasterLayerTransparency(activeRasterLayer)) / 100;
    }

    private void updateLooping() {
        mainHandler.removeCallbacks(loopStep);
        if (running && dataDisplayMode == WSIMapRasterLayerDataDisplayMode.LOOPING) {
            mainHandler.postDelayed(loopStep, FRAME_DELAY_MILLIS);
        }
    }

    private WSIRasterLayerLoopTimes computeLoopTimes() {
        WSIMapRasterLayer layer = activeRasterLayer;
        if (layer == null) {
            return null;
        }
        long step = layer.getStepMilli();
        int steps = dataManager.isFastConnection() ? fastFrameLimit : slowFrameLimit;
        long now = System.currentTimeMillis();
        long nowFrame = now - now % step;
        WSIMapRasterLayerTimeDisplayMode mode = layer.supportsTimeDisplayMode(timeDisplayMode)
                ? timeDisplayMode : WSIMapRasterLayerTimeDisplayMode.PAST;
        int pastSteps;
        switch (mode) {
            case FUTURE:
                pastSteps = 0;
                break;
            case PAST_FUTURE:
                pastSteps = steps / 2;
                break;
            default:
                pastSteps = steps;
                break;
        }
        int futureSteps = steps - pastSteps;
        return new WSIRasterLayerLoopTimes(mode, nowFrame - pastSteps * step, nowFrame + futureSteps * step, step,
                nowFrame, pastSteps, futureSteps);
    }

    private int nowIndex() {
        if (loopTimes == null) {
            return 0;
        }
        return (int) ((loopTimes.getNowStartMilli() - loopTimes.getStartMilli()) / loopTimes.getStepMilli());
    }

    private void notifyFrame() {
        WSIRasterLayerLoopTimes times = loopTimes;
        WSIMapRasterLayer layer = activeRasterLayer;
        if (times == null || layer == null) {
            return;
        }
        int index = frameIndex;
        long time = times.getStartMilli() + index * times.getStepMilli();
        mapView.invalidate();
        post(d -> {
            d.onActiveRasterLayerTilesFrameChanged(index, times.getSteps(), time, time, times);
            d.onTimeChanged(layer.getLayerIdentifier(), time);
        });
    }

    private interface DelegateCall {
        void call(WSIMapDelegate delegate);
    }

    private void post(DelegateCall call) {
        mainHandler.post(() -> {
            WSIMapDelegate d = delegate;
            if (d != null) {
                call.call(d);
            }
        });
    }
}
