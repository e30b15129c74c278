// Stand-in for Google Play services (not available here): a full-screen ad that loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private final Context context;
	private String adUnitId;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// Does nothing: there is no ad network here, so no ad is loaded.
	}

	public void show() {
		// Nothing was loaded, so there is nothing to show.
	}
}
