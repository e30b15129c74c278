// Stand-in for Google Play services (not available here): the options of a map marker.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private LatLng position;

	public MarkerOptions() {
	}

	public MarkerOptions position(LatLng latlng) {
		this.position = latlng;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
