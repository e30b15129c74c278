/*
 * Each method builds one Intent for a navigator and starts nothing itself. The destination travels
 * in a URI, in extras, or, for withWisepilot, as search text. Most methods set a package, so only
 * that app can answer. withGoogle, withNavigon and withSygic set none and go to whatever app
 * handles their scheme or action.
 */
package com.elvitia.imhere;

import android.content.Intent;
import android.net.Uri;

/**
 * The intents that start each navigator toward a point: the same ones SettingsFragment probes to
 * tell which navigators are installed, with the point's coordinates.
 */
public class Navigation {

	public Intent withGoogle(float lat, float lng) {
		// Float concatenation writes the shortest decimal form, so 45.4642f appears as 45.4642 in
		// the URI.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lng));
	}

	public Intent withWaze(float lat, float lng) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("waze://?ll=" + lat + "," + lng + "&navigate=yes"));
		intent.setPackage("com.waze");
		return intent;
	}

	public Intent withNavigon(float lat, float lng) {
		Intent intent = new Intent("android.intent.action.navigon.START_PUBLIC");
		// The coordinates go as float extras, not as text.
		intent.putExtra("latitude", lat);
		intent.putExtra("longitude", lng);
		return intent;
	}

	public Intent withMireo(float lat, float lng) {
		return geo(lat, lng, "hr.mireo.dp");
	}

	public Intent withWisepilot(String address) {
		// The address is percent-encoded, so spaces and commas survive inside the query.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
		intent.setPackage("org.microemu.android.se.appello.lp.Lightpilot");
		return intent;
	}

	public Intent withCopilot(float lat, float lng) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + lat + "," + lng));
		intent.setPackage("com.alk.copilot.mapviewer");
		return intent;
	}

	public Intent withSygic(float lat, float lng) {
		// Longitude comes before latitude in this URI.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("com.sygic.aura://coordinate|" + lng + "|" + lat + "|drive"));
	}

	public Intent withMapFactor(float lat, float lng) {
		return geo(lat, lng, "com.mapfactor.navigator");
	}

	private Intent geo(float lat, float lng, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng));
		intent.setPackage(packageName);
		return intent;
	}
}
