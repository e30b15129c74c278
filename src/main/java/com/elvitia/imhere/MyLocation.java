/*
 * Starts updates from every enabled provider on the main looper and, at the same time, posts a
 * timeout on a main-looper Handler. Whichever fires first cancels the other. If no provider is
 * enabled, the timeout still runs and falls back to the last-known fixes.
 */
package com.elvitia.imhere;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks Android's LocationManager for a GPS and a network fix and hands the first one on. When none
 * comes within TIMEOUT, the newest last-known fix is handed on instead, or null when there is none.
 */
public class MyLocation {

	private static final long TIMEOUT = 20000;

	private LocationManager lm;
	private LocationResult locationResult;
	private Handler handler;

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}

	public void getLocation(Context context, LocationResult result) {
		locationResult = result;
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, Looper.getMainLooper());
		if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
			lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener, Looper.getMainLooper());
		handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(getLastLocation, TIMEOUT);
	}

	private final LocationListener listener = new LocationListener() {
		public void onLocationChanged(Location location) {
			// Cancelling the timeout first stops the fallback from reporting a second location
			// after this one.
			handler.removeCallbacks(getLastLocation);
			// The same listener serves both providers, so one removeUpdates stops GPS and network
			// updates alike.
			lm.removeUpdates(this);
			locationResult.gotLocation(location);
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	private final Runnable getLastLocation = new Runnable() {
		public void run() {
			lm.removeUpdates(listener);
			Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			Location network = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// The network fix wins when there is no GPS fix or when its fix is newer: GPS at time
			// 1000 and network at 2000 give the network fix. When both are null, null is passed
			// on.
			if (gps == null || (network != null && network.getTime() > gps.getTime()))
				locationResult.gotLocation(network);
			else
				locationResult.gotLocation(gps);
		}
	};
}
