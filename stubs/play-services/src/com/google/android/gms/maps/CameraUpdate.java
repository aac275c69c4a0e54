/*
 * Stand-in for Google Play services (not served by any registry here): the map renderer and the
 * Play services app belong to the phone, not to this project. Only the members the app calls.
 */
package com.google.android.gms.maps;

/** A camera move; the renderer makes it, so the stand-in keeps nothing. */
public class CameraUpdate {

    CameraUpdate() {
    }
}
