/*
 * Stand-in for Google Play services (not served by any registry here): the map renderer and the
 * Play services app belong to the phone, not to this project. Only the members the app calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        // All arguments are ignored here. Play services builds a camera move that fits the bounds
        // into the given size with that padding.
        return new CameraUpdate();
    }
}
