// Stand-in for Google Play services (not available here): reports whether the services can be used.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	/**
	 * Ignores the context, unlike the library's check of the device.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		// The stand-in location client is always present.
		return ConnectionResult.SUCCESS;
	}
}
