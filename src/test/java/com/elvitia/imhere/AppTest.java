/*
 * Base for the app's Robolectric tests. It swaps the platform geocoder for a shadow that returns a
 * list the test controls, resets MainActivity's static settings before each test, and offers
 * helpers that start the activity, feed location fixes and press dialog buttons. Each helper that
 * acts ends by running the main looper's queued tasks, so posted work is finished before a test
 * asserts.
 */
package com.elvitia.imhere;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts MainActivity as the launcher would, with the geocoder answer a test gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.TestGeocoder.class)
public abstract class AppTest {

	/** What the geocoder answers; null makes it throw IOException. */
	static List<Address> addresses;

	@Implements(Geocoder.class)
	public static class TestGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
			// A null list stands for a failing geocoder, while an empty list is an answer with no
			// address; the app shows and stores these two cases differently.
			if (addresses == null)
				throw new IOException("no geocoder");
			return addresses;
		}
	}

	@Before
	public void resetSettings() {
		// MainActivity keeps its settings in static fields, which outlive each activity within the
		// test process, so they are reset here before every test.
		MainActivity.checked = true;
		MainActivity.navichoose = 0;
		MainActivity.systemchoose = 0;
		MainActivity.appoftheday = false;
		MainActivity.showWelcome = false;
		MainActivity.startAutoCheck = true;
		MainActivity.smart_checked = true;
		MainActivity.provider = 0;
		MainActivity.real_checked = 0;
		Address address = new Address(Locale.ITALY);
		address.setAddressLine(0, "Via Roma 1");
		address.setAddressLine(1, "Milano");
		// A fresh list is made each time, because tests clear this one or set it to null.
		addresses = new ArrayList<Address>();
		addresses.add(address);
	}

	static MainActivity start() {
		return start(new Intent(Intent.ACTION_MAIN));
	}

	static MainActivity start(Intent intent) {
		// setup takes the activity through create, start and resume, and makes it visible.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle();
		return controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
	}

	static void fix(double lat, double lng) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lng);
		// Stamped with the current time, so this is the newest fix.
		loc.setTime(System.currentTimeMillis());
		// Delivers the fix to the listeners registered with the shadow location manager, as a
		// provider would.
		shadowOf(locationManager()).simulateLocation(loc);
		idle();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
