/*
 * Drives MainActivity's settings drawer as a user does, clicking rows built from its adapter, and
 * checks what the rows show and what survives a restart. Row positions carry meaning: 0 and 5 are
 * check boxes, 1 to 3 open choice dialogs, 4 backs up or restores and 6 opens the market. Most
 * tests call resetSettings and start again, so the later asserts see state after a fresh start.
 */
package com.elvitia.imhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

	/**
	 * The cast fails if another fragment holds the drawer's id.
	 */
	private static ListView list(MainActivity a) {
		return ((SettingsFragment) a.getSupportFragmentManager().findFragmentById(R.id.settings_drawer)).listView;
	}

	/**
	 * Builds a fresh view with nothing to recycle, so it shows the adapter's current state but is
	 * not placed in the list.
	 */
	private static View row(MainActivity a, int pos) {
		ListView list = list(a);
		return list.getAdapter().getView(pos, null, list);
	}

	/** Taps a settings row as a user does and returns the row view. */
	private static View tap(MainActivity a, int pos) {
		View row = row(a, pos);
		list(a).performItemClick(row, pos, pos);
		idle();
		return row;
	}

	private static boolean ticked(View row) {
		return ((CheckBox) row.findViewById(R.id.Checkauto)).isChecked();
	}

	/** Picks a radio button in the dialog a row opens, presses OK and returns the row's label. */
	private static String choose(MainActivity a, int pos, int radio) {
		View row = tap(a, pos);
		AlertDialog d = dialog();
		d.findViewById(radio).performClick();
		click(d, AlertDialog.BUTTON_POSITIVE);
		// Passes only if the click writes the choice into the same row view that was clicked.
		return text(row, R.id.navigatorselected);
	}

	/**
	 * Writes each place as address, description, lat and lng split by bars and closed by a
	 * semicolon, in cursor order; no rows give an empty string.
	 */
	private static String places(LocDBadapter db) {
		StringBuilder s = new StringBuilder();
		Cursor c = db.getAllEntries();
		while (c.moveToNext())
			s.append(c.getString(c.getColumnIndex("address"))).append('|')
					.append(c.getString(c.getColumnIndex("description"))).append('|')
					.append(c.getDouble(c.getColumnIndex("lat"))).append('|')
					.append(c.getDouble(c.getColumnIndex("lng"))).append(';');
		c.close();
		return s.toString();
	}

	/**
	 * Row 4 opens the backup dialog; in these tests the positive button backs up and the negative
	 * one restores.
	 */
	private static void backup(MainActivity a, int button) {
		tap(a, 4);
		click(dialog(), button);
	}

	@Test
	public void togglesAreSaved() {
		MainActivity first = start();
		assertFalse(ticked(tap(first, 0)));
		assertFalse(ticked(tap(first, 5)));
		resetSettings();
		MainActivity a = start();
		assertEquals(1, MainActivity.real_checked);
		assertFalse(MainActivity.smart_checked);
		assertFalse(ticked(row(a, 0)));
		assertFalse(ticked(row(a, 5)));
	}

	@Test
	public void choicesAreSavedAndShown() {
		MainActivity a = start();
		tap(a, 1);
		assertFalse("no Waze installed", dialog().findViewById(R.id.radio2).isClickable());
		dialog().dismiss();
		assertEquals("Navigon", choose(a, 1, R.id.radio3));
		assertEquals("iPhone", choose(a, 2, R.id.ios6));
		assertEquals("Google Play Services", choose(a, 3, R.id.play_services_provider));
		// Passing row 1's view as the recycled view checks that the adapter rewrites its label for
		// row 4.
		assertEquals("Backup", text(list(a).getAdapter().getView(4, row(a, 1), list(a)), R.id.textViewNav));
		resetSettings();
		start();
		// The chosen radio buttons come back as indices: Navigon as navichoose 2, iPhone as
		// systemchoose 1 and Google Play Services as provider 1.
		assertEquals(2, MainActivity.navichoose);
		assertEquals(1, MainActivity.systemchoose);
		assertEquals(1, MainActivity.provider);
	}

	@Test
	public void removeAdsRowOnlyWithoutPro() {
		MainActivity a = start();
		shadowOf(a).clearNextStartedActivities();
		tap(a, 6);
		assertEquals("market://details?id=com.elvitia.imherepro", shadowOf(a).getNextStartedActivity().getDataString());
		// With this set, Robolectric makes startActivity fail when no activity can take the
		// intent, so the second tap reaches the toast.
		shadowOf(a.getApplication()).checkActivities(true);
		tap(a, 6);
		assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());

		LocDBadapter db = new LocDBadapter(a).open();
		db.createPromo();
		db.insertDate("promo", 1);
		// A promo row with value 1 drops the remove-ads row, leaving six rows.
		assertEquals(6, list(start()).getAdapter().getCount());
	}

	@Test
	public void backupThenRestoreGivesBackFavourites() throws Exception {
		MainActivity a = start();
		File folder = new File(Environment.getExternalStorageDirectory(), "hereiam");
		folder.createNewFile();
		backup(a, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Backup failed", ShadowToast.getTextOfLatestToast());
		folder.delete();
		backup(a, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("No backup could be read", ShadowToast.getTextOfLatestToast());
		LocDBadapter db = new LocDBadapter(a).open();
		db.insert("Via Roma 1", "Home", 45.5, 9.2);
		db.insert("Via Po 2", "Work", 45.1, 7.7);
		backup(a, AlertDialog.BUTTON_POSITIVE);
		// Empties the table straight through SQLite, bypassing the adapter, so only the restore
		// can bring the rows back.
		SQLiteDatabase raw = SQLiteDatabase.openDatabase(a.getDatabasePath("imhere.db").getPath(), null, 0);
		raw.delete("places", null, null);
		raw.close();
		assertEquals("", places(db));
		backup(a, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Via Roma 1|Home|45.5|9.2;Via Po 2|Work|45.1|7.7;", places(db));
	}

	@Test
	public void premiumBackupRestoresPro() {
		MainActivity a = start();
		MainActivity.appoftheday = true;
		backup(a, AlertDialog.BUTTON_POSITIVE);
		backup(a, AlertDialog.BUTTON_NEGATIVE);
		// Cleared before the restart, so the true seen next must come from the restored backup.
		MainActivity.appoftheday = false;
		start();
		assertTrue(MainActivity.appoftheday);
		AppInfo info = Robolectric.buildActivity(AppInfo.class).setup().get();
		assertEquals(" PRO Version 1.0", text(info.getWindow().getDecorView(), R.id.textViewVersion));
	}
}
