/*
 * Pulls the first geocoding result's coordinates out of a JSON response. Missing or empty results
 * give null, but a result lacking geometry, location, lat or lng throws JSONException.
 */
package com.galroren.model;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the geocoder's answer.
 */
public class CloudParser {

	/**
	 * The first result's geometry.location as a LatLng, or null when there is no result.
	 */
	public LatLng getLatLong(JSONObject response) throws JSONException {
		JSONArray results = response.optJSONArray("results");
		if (results == null || results.length() == 0)
			return null;
		JSONObject location = results.getJSONObject(0).getJSONObject("geometry").getJSONObject("location");
		return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
	}
}
