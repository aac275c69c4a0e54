/*
 * Stand-in for Google Play services (not served by any registry here): the map renderer and the
 * Play services app belong to the phone, not to this project. Only the members the app calls.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    /** The stand-in is always there, so it always answers SUCCESS. */
    public static int isGooglePlayServicesAvailable(Context context) {
        // Play services may instead answer a code for missing, disabled or out-of-date services.
        return ConnectionResult.SUCCESS;
    }
}
