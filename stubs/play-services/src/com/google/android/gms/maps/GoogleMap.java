/*
 * Stand-in for Google Play services (not served by any registry here): the map renderer and the
 * Play services app belong to the phone, not to this project. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows one info window at a time in the map's view; a tap on the window calls the info window
 * click listener with its marker. Drawing markers and moving the camera are the renderer's.
 */
public class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final ViewGroup view;
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private View infoWindow;

    GoogleMap(ViewGroup view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // The my-location layer is drawn by the renderer.
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // Markers are tapped on the renderer's view, which the stand-in has not.
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(this, options);
    }

    public void animateCamera(CameraUpdate update) {
        // Moving the camera is the renderer's work.
    }

    /**
     * Only the info window is removed here. GoogleMap.clear in Play services also removes every
     * marker and shape.
     */
    public void clear() {
        hideInfoWindow();
    }

    /** Called by Marker.showInfoWindow(): replaces the window shown with this marker's. */
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow();
        if (infoWindowAdapter == null)
            return;
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null)
            window = infoWindowAdapter.getInfoContents(marker);
        if (window == null)
            return;
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInfoWindowClickListener != null)
                    onInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoWindow = window;
        // The live view is added, so listeners set on it work. Play services renders an info
        // window as a still image, where only the info window click listener reacts.
        view.addView(window);
    }

    private void hideInfoWindow() {
        if (infoWindow != null)
            view.removeView(infoWindow);
        infoWindow = null;
    }
}
