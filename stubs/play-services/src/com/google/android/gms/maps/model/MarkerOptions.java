/*
 * Stand-in for Google Play services (not served by any registry here): the map renderer and the
 * Play services app belong to the phone, not to this project. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** Drawn by the renderer, so not kept. */
    public MarkerOptions title(String title) {
        return this;
    }

    /** Drawn by the renderer, so not kept. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
