// Stand-in for Google Play services (not available here): the map's user-interface flags.
package com.google.android.gms.maps;

/**
 * The flags are only stored, never applied as the library does.
 */
public final class UiSettings {

	private boolean compassEnabled = true;
	private boolean zoomControlsEnabled = true;
	private boolean rotateGesturesEnabled = true;

	public void setCompassEnabled(boolean enabled) {
		this.compassEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		this.zoomControlsEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		this.rotateGesturesEnabled = enabled;
	}
}
