/*
 * Opens each options-menu item of MainActivity and checks what follows: the tutorial, the info
 * screen, the settings drawer with its rate and contact actions, and the smart keyword dialogs.
 * Those dialogs add, edit and delete keywords and attach picked contacts as circles. Dialogs are
 * reached through the latest one shown, so each helper works on the dialog its last click opened.
 */
package com.elvitia.imhere;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class OptionsMenuTest extends AppTest {

	/** A contacts provider with one contact, Ann, and her number. */
	public static class PickedContact extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			// A phone-number query gets one number; any other query gets one contact row with id 7
			// that has a phone.
			if (uri.equals(Phone.CONTENT_URI)) {
				MatrixCursor phones = new MatrixCursor(new String[] { Phone.NUMBER });
				phones.addRow(new Object[] { "555 1234" });
				return phones;
			}
			MatrixCursor c = new MatrixCursor(new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER });
			c.addRow(new Object[] { "7", "Ann", "1" });
			return c;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String sel, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
	}

	@Test
	public void helpOpensTheTutorial() {
		MainActivity a = open(R.id.help);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());
		// The started intent is built into a real activity, so its pager can be checked.
		TutorialActivity t = Robolectric.buildActivity(TutorialActivity.class, started).setup().get();
		idle();
		ViewPager pager = (ViewPager) t.findViewById(R.id.pager);
		// There must be seven pages, and the current one's image must be set.
		assertEquals(7, pager.getAdapter().getCount());
		assertNotNull(((ImageView) pager.getChildAt(pager.getCurrentItem())).getDrawable());
	}

	@Test
	public void infoShowsVersionAndCopyright() {
		MainActivity a = open(R.id.options);
		Activity info = Robolectric.buildActivity(AppInfo.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// The version text begins with a space.
		assertEquals(" Version 1.0", text(info.getWindow().getDecorView(), R.id.textViewVersion));
		assertTrue(text(info.getWindow().getDecorView(), R.id.textViewCopy).contains("All rights reserved"));
	}

	@Test
	public void settingsRateAndContact() {
		MainActivity a = open(R.id.settings);
		DrawerLayout drawers = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		// The drawer slides with a scroller that Robolectric does not animate, so it is stepped
		// until it is open.
		settle(drawers);
		assertTrue(drawers.isDrawerOpen(Gravity.RIGHT));
		ShadowActivity sa = shadowOf(a);
		sa.clickMenuItem(R.id.rate);
		Intent market = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.elvitia.imhere", market.getDataString());
		sa.clickMenuItem(R.id.contact);
		Intent chooser = sa.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@mail.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// From here on, startActivity throws when no activity resolves the intent, so rating falls
		// back to the error toast.
		shadowOf(a.getApplication()).checkActivities(true);
		sa.clickMenuItem(R.id.rate);
		assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void keywordsAddEditDelete() {
		MainActivity a = open(R.id.smartsms);
		add(a, "Mum's");
		add(a, "work");
		LocDBadapter db = new LocDBadapter(a).open();
		// Circles are added straight to the database, under the stored keyword form with %^% for
		// the apostrophe.
		db.addCircle("Mum%^%s", "Ann", "555");
		db.addCircle("work", "Bob", "556");
		assertEquals(Arrays.asList("Mum's", "work"), keywords(a));
		choose(a, 0, 0);
		EditText edit = (EditText) dialog().findViewById(R.id.editesto);
		assertEquals("Mum's", edit.getText().toString());
		edit.setText("Mom's");
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Editing moves the keyword to the end of the list and carries its circle over to the new
		// key; deleting a keyword also removes its circle.
		assertEquals(Arrays.asList("work", "Mom's"), keywords(a));
		assertEquals(1, db.getCircles("Mom%^%s").getCount());
		assertEquals(0, db.getCircles("Mum%^%s").getCount());
		choose(a, 0, 1);
		assertEquals(Arrays.asList("Mom's"), keywords(a));
		assertEquals(0, db.getCircles("work").getCount());
	}

	@Test
	public void circleTakesPickedContact() {
		MainActivity a = open(R.id.smartsms);
		add(a, "home");
		choose(a, 0, 2);
		// Asking for a circle before any contact was added shows a toast instead of a dialog.
		assertEquals("Circle not created yet!", ShadowToast.getTextOfLatestToast());
		choose(a, 0, 3);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// The contact pick goes out with request code 4.
		assertEquals(4, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(Contacts.CONTENT_URI, pick.intent.getData());
		// The contacts provider is installed only now, before the result comes back, so resolving
		// the picked contact reaches it.
		Robolectric.setupContentProvider(PickedContact.class, "com.android.contacts");
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(Contacts.CONTENT_URI, 7)));
		choose(a, 0, 2);
		assertEquals("Circle for \"home\"", shadowOf(dialog()).getTitle());
		assertEquals("Ann", list(dialog(), R.id.listfavourites).getAdapter().getItem(0));
		Cursor c = new LocDBadapter(a).open().getCircles("home");
		c.moveToFirst();
		// The circle stores the number from the phone query, not the contact id.
		assertEquals("555 1234", c.getString(c.getColumnIndex("number")));
	}

	/** Starts MainActivity, forgets the first-run tutorial and clicks an options item. */
	private static MainActivity open(int item) {
		MainActivity a = start();
		// The first run starts the tutorial; clearing it makes the next started activity the one
		// this menu item opens.
		shadowOf(a).clearNextStartedActivities();
		shadowOf(a).clickMenuItem(item);
		return a;
	}

	/** Robolectric draws no frames, so the drawer's slide is stepped here. */
	private static void settle(View v) {
		// 30 steps of 20 ms give 600 ms of looper time, and computeScroll moves the drawer on
		// after each step.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			v.computeScroll();
		}
		idle();
	}

	private static ListView list(AlertDialog d, int id) {
		return (ListView) d.findViewById(id);
	}

	private static void tap(ListView lv, int row) {
		// performItemClick needs a row view, so one is built from the adapter.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		idle();
	}

	private static void add(MainActivity a, String keyword) {
		showSmart(a);
		// The first positive button asks for a new keyword; the second confirms the typed one.
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
		((EditText) dialog().findViewById(R.id.editesto)).setText(keyword);
		click(dialog(), AlertDialog.BUTTON_POSITIVE);
	}

	private static List<String> keywords(MainActivity a) {
		ListView lv = showSmart(a);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			shown.add((String) lv.getAdapter().getItem(i));
		// Dismissed so that later steps start with no keyword dialog open.
		dialog().dismiss();
		return shown;
	}

	/** Taps keyword row, then option (0 Edit, 1 Delete, 2 Circle, 3 Add phone number). */
	private static void choose(MainActivity a, int row, int option) {
		tap(showSmart(a), row);
		tap(list(dialog(), R.id.listfavourites), option);
	}

	private static ListView showSmart(MainActivity a) {
		shadowOf(a).clickMenuItem(R.id.smartsms);
		idle();
		AlertDialog d = dialog();
		// Fails the test early if the smart keyword dialog did not open.
		assertEquals("Smart Keywords", shadowOf(d).getTitle());
		return list(d, R.id.listsmart);
	}
}
