// Stand-in for Google Play services (not available here): a map that keeps its markers and camera but draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng cameraTarget;
	private float cameraZoom;

	public final void clear() {
		markers.clear();
	}

	public final UiSettings getUiSettings() {
		return uiSettings;
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition());
		markers.add(marker);
		return marker;
	}

	public final void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		cameraZoom = update.zoom;
	}

	/**
	 * The duration and callback are ignored; the library animates over the duration and calls the
	 * callback's onFinish at the end.
	 */
	public final void animateCamera(CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback) {
		// Nothing is drawn, so the camera moves at once.
		moveCamera(update);
	}

	public interface CancelableCallback {
	}
}
