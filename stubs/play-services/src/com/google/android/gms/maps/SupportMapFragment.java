/*
 * Stand-in for Google Play services (not served by any registry here): the map renderer and the
 * Play services app belong to the phone, not to this project. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A support Fragment whose view is the map's view; markers are not drawn. */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty FrameLayout, whereas the Play services fragment's view draws the map.
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        return view;
    }

    /** The map, or null before the fragment's view is made. */
    public GoogleMap getMap() {
        return map;
    }
}
