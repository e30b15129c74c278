/*
 * Starts MainActivity from a here.i.am link that carries latitude:longitude and checks both dialog
 * answers. The positive button navigates with the chosen navigator; the negative one asks for a
 * description and saves the point as a favourite.
 */
package com.elvitia.imhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

public class LinkTest extends AppTest {

	private static final Intent LINK = new Intent(Intent.ACTION_VIEW, Uri.parse("here.i.am://?45.4642:9.19"));

	@Test
	public void navigationStartsChosenNavigator() {
		MainActivity first = start();
		// Takes the activity that the first run starts, so the next started activity read is the
		// navigator's.
		shadowOf(first).getNextStartedActivity();
		// navichoose 1 selects the navigator whose intent withWaze builds.
		first.saveMain(true, 1, 0, 0, 0);
		MainActivity activity = start(LINK);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		Intent waze = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.waze", waze.getPackage());
		assertEquals("waze://?ll=45.4642,9.19&navigate=yes", waze.getDataString());
		assertTrue(activity.isFinishing());
		// Navigation does not depend on the geocoder's answer.
		addresses.clear();
		MainActivity unknown = start(LINK);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("com.waze", shadowOf(unknown).getNextStartedActivity().getPackage());
	}

	private static void saveFromLink(String description) {
		start(LINK);
		click(dialog(), AlertDialog.BUTTON_NEGATIVE);
		AlertDialog describe = dialog();
		((EditText) describe.findViewById(R.id.editesto)).setText(description);
		click(describe, AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void favouriteFromLinkIsListedAtNextStart() {
		saveFromLink("Office");
		// The second save fails to geocode, so its address is the link's own latitude:longitude
		// text.
		addresses = null;
		saveFromLink("Park");
		MainActivity activity = start();
		Cursor cursor = new LocDBadapter(activity).open().getAllEntries();
		cursor.moveToLast();
		assertEquals("45.4642:9.19", cursor.getString(cursor.getColumnIndex("address")));
		// Compared within 1e-5 to allow for rounding in the stored longitude.
		assertEquals(9.19, cursor.getDouble(cursor.getColumnIndex("lng")), 1e-5);
		ListView list = (ListView) activity.findViewById(R.id.listfavourites);
		assertEquals("Office\nVia Roma 1, Milano;", list.getAdapter().getItem(0));
		assertEquals("Park\n45.4642:9.19", list.getAdapter().getItem(1));
	}
}
