/*
 * Drives a check-in end to end: pressing the check image starts waiting, a simulated fix fills in
 * the address and coordinates, and the result buttons then share, save a favourite or act on the
 * address. Other tests cover the timeout fallback, the check that starts by itself at resume,
 * location provider 1, and how an empty or failing geocoder shapes what is shown and stored.
 */
package com.elvitia.imhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CheckInTest extends AppTest {

	@Test
	public void checkInShowsAddressAndCoordinates() {
		MainActivity activity = start();
		View screen = activity.findViewById(R.id.checkfragment);
		screen.findViewById(R.id.immaginecheck).performClick();
		// Until a fix arrives, the status shows the waiting message and the progress bar is
		// visible.
		assertEquals("Waiting for location…", text(screen, R.id.myxt1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.progre).getVisibility());
		fix(45.5, 9.2);
		// The geocoder's two lines are joined with a space after each, hence the trailing space;
		// each coordinate is shown after a leading space.
		assertEquals("Via Roma 1 Milano ", text(screen, R.id.textView1));
		assertEquals(" 45.5", text(screen, R.id.xview));
		assertEquals(" 9.2", text(screen, R.id.yview));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.include3).getVisibility());
		screen.findViewById(R.id.imageButton1).performClick();
		assertEquals("Waiting for location…", text(screen, R.id.myxt1));
		// An empty answer, not a null one, makes the app show the no_address string; 46 is shown
		// as 46.0 because it is formatted as a double.
		addresses.clear();
		fix(46, 9.2);
		assertEquals(activity.getString(R.string.no_address), text(screen, R.id.textView1));
		assertEquals(" 46.0", text(screen, R.id.xview));
	}

	@Test
	public void withoutFixTheNewestLastKnownOrGpsProblem() {
		MainActivity activity = start();
		activity.findViewById(R.id.immaginecheck).performClick();
		// 21 seconds passes the 20-second MyLocation timeout. With no fix and no last-known
		// location, the fallback gets null, which shows the GPS problem dialog.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals("GPS problem", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		Location gps = new Location(LocationManager.GPS_PROVIDER);
		gps.setLatitude(1);
		gps.setTime(1000);
		Location network = new Location(LocationManager.NETWORK_PROVIDER);
		network.setLatitude(2);
		network.setTime(2000);
		// GPS has time 1000 and network has 2000, so the fallback picks the newer network fix and
		// latitude 2 is shown.
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
		activity.findViewById(R.id.immaginecheck).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals(" 2.0", text(activity.findViewById(R.id.checkfragment), R.id.xview));
	}

	@Test
	public void resumeWarnsWithoutLocationAndChecksInByItself() {
		start();
		// resetSettings puts the static settings back after the first start, so the next start
		// runs with the defaults and begins a check by itself.
		resetSettings();
		assertEquals("Waiting for location…", text(start().findViewById(R.id.checkfragment), R.id.myxt1));
		MainActivity activity = start();
		// After these settings are saved, a new start leaves the status empty, so no check begins
		// on resume.
		activity.saveMain(false, 0, 0, 0, 1);
		assertEquals("", text(start().findViewById(R.id.checkfragment), R.id.myxt1));
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// With GPS off and no active network, a start warns with the no_gps message instead of
		// checking.
		shadowOf((android.net.ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start();
		assertEquals(activity.getString(R.string.no_gps), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void checkInThroughLocationClient() {
		MainActivity.provider = 1;
		MainActivity activity = start();
		activity.findViewById(R.id.immaginecheck).performClick();
		idle();
		fix(45.5, 9.2);
		assertEquals(" 45.5", text(activity.findViewById(R.id.checkfragment), R.id.xview));
		Location last = new Location(LocationManager.GPS_PROVIDER);
		last.setLatitude(46);
		last.setTime(System.currentTimeMillis());
		// With provider 1, the refresh button shows the last-known fix at once, with no new fix
		// simulated.
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
		activity.findViewById(R.id.imageButton1).performClick();
		idle();
		assertEquals(" 46.0", text(activity.findViewById(R.id.checkfragment), R.id.xview));
	}

	@Test
	public void shareOffersChooserWithSmsInChosenSystem() {
		MainActivity a = checkedIn();
		a.saveMain(MainActivity.checked, MainActivity.navichoose, 1, MainActivity.provider, MainActivity.real_checked);
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.mail";
		// Registers one app that answers plain-text SEND, so the chooser's target intent is aimed
		// at that app's package.
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
		a.findViewById(R.id.imageButton2).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.mail", send.getPackage());
		// The shared text carries a maps link with the fixed coordinates, and an SMS intent is
		// offered first among the chooser's extra choices.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://maps.apple.com?q=45.5,9.2"));
		assertEquals("sms:", ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getDataString());
	}

	@Test
	public void favouriteIsSavedAndListed() {
		MainActivity a = checkedIn();
		a.findViewById(R.id.imageButton3).performClick();
		type("Nonna's");
		Cursor c = new LocDBadapter(a).open().getAllEntries();
		assertTrue(c.moveToFirst());
		// The stored address joins the geocoder lines with a comma and a space and ends with a
		// semicolon, unlike the on-screen form.
		assertEquals("Via Roma 1, Milano;", c.getString(c.getColumnIndex("address")));
		// The apostrophe is stored as %^% and is turned back for the drawer list.
		assertEquals("Nonna%^%s", c.getString(c.getColumnIndex("description")));
		assertEquals(45.5, c.getDouble(c.getColumnIndex("lat")), 0);
		assertEquals(9.2, c.getDouble(c.getColumnIndex("lng")), 0);
		View drawer = a.getSupportFragmentManager().findFragmentById(R.id.left_drawer).getView();
		ListView list = (ListView) drawer.findViewById(R.id.listfavourites);
		assertEquals("Nonna's\nVia Roma 1, Milano;", list.getAdapter().getItem(0));
	}

	@Test
	public void favouriteWithoutAddressIsSavedOnceUnderItsCoordinates() {
		addresses = null;
		MainActivity a = checkedIn();
		// Pausing before the save must not add a second row, so the list holds exactly one.
		a.onPause();
		a.findViewById(R.id.imageButton3).performClick();
		type("Park");
		View drawer = a.getSupportFragmentManager().findFragmentById(R.id.left_drawer).getView();
		ListView list = (ListView) drawer.findViewById(R.id.listfavourites);
		assertEquals(1, list.getCount());
		assertEquals("Park\n45.5:9.2", list.getAdapter().getItem(0));
	}

	@Test
	public void addressMenuShowsMapCopiesAndOpens() {
		MainActivity a = checkedIn();
		View plain = a.findViewById(R.id.include4);
		// Menu item 0 shows a plain view that the back button hides again, item 1 copies the
		// coordinates as "lat , lng", and item 2 opens a map VIEW intent at them.
		menu(a, 0);
		assertEquals(View.VISIBLE, plain.getVisibility());
		a.findViewById(R.id.backbutton).performClick();
		assertEquals(View.INVISIBLE, plain.getVisibility());
		menu(a, 1);
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("45.5 , 9.2", clip.getPrimaryClip().getItemAt(0).getText().toString());
		menu(a, 2);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://maps.google.com/maps?q=45.5,9.2", open.getDataString());
	}

	@Test
	public void editedAddressIsShownAndSavedWithFavourites() {
		MainActivity a = checkedIn();
		// Item 3 edits the address: the typed text replaces it on screen and becomes the address
		// of the next saved favourite.
		menu(a, 3);
		type("Casa");
		assertEquals("Casa", text(a.findViewById(R.id.checkfragment), R.id.textView1));
		a.findViewById(R.id.imageButton3).performClick();
		type("x");
		Cursor c = new LocDBadapter(a).open().getAllEntries();
		assertTrue(c.moveToFirst());
		assertEquals("Casa", c.getString(c.getColumnIndex("address")));
	}

	private static MainActivity checkedIn() {
		MainActivity a = start();
		a.findViewById(R.id.immaginecheck).performClick();
		fix(45.5, 9.2);
		return a;
	}

	private static void menu(MainActivity a, int item) {
		a.findViewById(R.id.imageView1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	private static void type(String s) {
		AlertDialog d = dialog();
		((EditText) d.findViewById(R.id.editesto)).setText(s);
		click(d, AlertDialog.BUTTON_POSITIVE);
	}
}
