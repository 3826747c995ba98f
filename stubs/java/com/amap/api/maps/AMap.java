/* Stand-in for the AMap SDK's AMap (no device, no renderer): the map's state in memory (camera, markers, lines,
   tile overlays) and the app's listeners, called where the app's calls imply it: the map reports itself loaded
   once its view is created, camera moves report a change and then, after the move, its end; with the own-location
   layer on, the device's fixes from LocationManager (GPS) move the camera as the MyLocationStyle type says; a
   marker's info window is the view the InfoWindowAdapter gives, added to the map's view; touches on the map's
   view go to the touch listener. Taps are not hit-tested, so map and marker clicks are never reported. */
package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NAVI = 4;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final ViewGroup host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10);
    private int mapType;
    private boolean loaded, destroyed;

    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;

    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private LocationListener myLocationListener;
    private boolean located;

    /** Made by the view that shows the map (MapView, AMapNaviView); info windows are added to it. */
    public AMap(ViewGroup host) {
        this.host = host;
    }

    /** The map's view was created: the map is loaded once the main looper gets to it. */
    void load() {
        handler.post(() -> {
            if (destroyed || loaded) {
                return;
            }
            loaded = true;
            if (mapLoadedListener != null) {
                mapLoadedListener.onMapLoaded();
            }
            startMyLocation();
        });
    }

    void destroy() {
        destroyed = true;
        stopMyLocation();
        handler.removeCallbacksAndMessages(null);
    }

    void touch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void animateCamera(CameraUpdate update) {
        final CameraPosition position = update.change.apply(cameraPosition, host.getWidth(), host.getHeight());
        cameraPosition = position;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
        }
        handler.post(() -> {
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(position);
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::showInfoWindow, this::removeMarker);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays::remove);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** Removes every marker, line and tile overlay. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        for (TileOverlay overlay : new ArrayList<>(tileOverlays)) {
            overlay.remove();
        }
        polylines.clear();
    }

    /** No tiles are kept, so there is no cache to drop. */
    public void removecache() {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startMyLocation();
        } else {
            stopMyLocation();
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    private void showInfoWindow(Marker marker) {
        hideInfoWindow();
        if (infoWindowAdapter == null) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view != null) {
            infoWindowMarker = marker;
            infoWindow = view;
            host.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    private void hideInfoWindow() {
        if (infoWindow != null) {
            host.removeView(infoWindow);
            infoWindow = null;
            infoWindowMarker = null;
        }
    }

    private void removeMarker(Marker marker) {
        markers.remove(marker);
        if (marker == infoWindowMarker) {
            hideInfoWindow();
        }
    }

    private void startMyLocation() {
        if (!loaded || destroyed || !myLocationEnabled || myLocationListener != null) {
            return;
        }
        LocationManager manager = (LocationManager) host.getContext().getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = this::onMyLocation;
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, Looper.getMainLooper());
            myLocationListener = listener;
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                onMyLocation(last);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // No location permission or no GPS provider: the layer shows nothing.
        }
    }

    private void stopMyLocation() {
        if (myLocationListener != null) {
            LocationManager manager = (LocationManager) host.getContext().getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(myLocationListener);
            myLocationListener = null;
        }
    }

    private void onMyLocation(Location fix) {
        int type = myLocationStyle == null ? MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE : myLocationStyle.getMyLocationType();
        if (type < 1 || type > 4 || (type == 1 && located)) {
            return;
        }
        located = true;
        animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(fix.getLatitude(), fix.getLongitude()), cameraPosition.zoom));
    }
}
