// Stand-in for Google Play services (not available here): a location client built on the platform LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

public class LocationClient implements GooglePlayServicesClient {

	private static final String[] PROVIDERS = {
		LocationManager.GPS_PROVIDER,
		LocationManager.NETWORK_PROVIDER
	};

	private final Context context;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	/**
	 * Never called: this stub reports no connection failure, while the library calls it when it
	 * cannot connect.
	 */
	private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;
	private final Map<LocationListener, android.location.LocationListener> forwarders =
			new HashMap<LocationListener, android.location.LocationListener>();
	private boolean connected;

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void connect() {
		connected = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A disconnect before the main looper got here cancels the report.
				if (connected) {
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (android.location.LocationListener forwarder : forwarders.values()) {
			manager.removeUpdates(forwarder);
		}
		forwarders.clear();
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public Location getLastLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location newest = null;
		for (String provider : PROVIDERS) {
			Location fix = manager.getLastKnownLocation(provider);
			if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
				newest = fix;
			}
		}
		return newest;
	}

	/**
	 * There is no connected check here, unlike the library, which throws when the client is not
	 * connected.
	 */
	public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A second request for the same listener replaces the first.
		android.location.LocationListener previous = forwarders.remove(listener);
		if (previous != null) {
			manager.removeUpdates(previous);
		}
		android.location.LocationListener forwarder = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		boolean registered = false;
		for (String provider : PROVIDERS) {
			if (manager.isProviderEnabled(provider)) {
				// Only the interval is passed on; the priority and fastest interval are ignored,
				// while the library's fused provider uses them.
				manager.requestLocationUpdates(provider, request.getInterval(), 0f, forwarder,
						Looper.getMainLooper());
				registered = true;
			}
		}
		if (registered) {
			forwarders.put(listener, forwarder);
		}
	}

	public void removeLocationUpdates(LocationListener listener) {
		android.location.LocationListener forwarder = forwarders.remove(listener);
		if (forwarder != null) {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			manager.removeUpdates(forwarder);
		}
	}
}
