/*
 * A lazily created singleton that answers whether the active network is connected, asking
 * ConnectivityManager on every call rather than keeping a result.
 */
package com.galroren.model.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a network connection; screens check it before calling a server.
 */
public class ConnectionDetector {

	private static ConnectionDetector instance;

	private ConnectionDetector() {
	}

	public static synchronized ConnectionDetector getInstance() {
		if (instance == null)
			instance = new ConnectionDetector();
		return instance;
	}

	/**
	 * True when the active network is connected.
	 */
	public boolean isConnectingToInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, and that counts as not connected.
		return info != null && info.isConnected();
	}
}
