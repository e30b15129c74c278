/*
 * Checks what MainActivity does at start: the first start stores a no-promotion row, opens the
 * tutorial and shows a banner ad, while later starts read the stored row and skip the tutorial. A
 * stored promo value of 1 turns on appoftheday and leaves the ad layout empty. Other tests cover
 * settings saved and read back across a restart, the promo table's lifecycle and the promotion-day
 * check.
 */
package com.elvitia.imhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	/**
	 * Fails unless exactly one promo row exists, then returns its isinpromo value.
	 */
	private static int storedPromo() {
		Cursor cursor = new LocDBadapter(RuntimeEnvironment.getApplication()).open().getPromo();
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		return cursor.getInt(cursor.getColumnIndex("isinpromo"));
	}

	@Test
	public void firstStartStoresNoPromotionAndOpensTutorial() {
		MainActivity activity = start();
		assertEquals(0, storedPromo());
		assertFalse(MainActivity.appoftheday);
		assertEquals(TutorialActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(((ViewGroup) activity.findViewById(R.id.adlayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void laterStartReadsStoredDecision() {
		// Drains the first start's tutorial intent so the check below sees only the second
		// start's.
		shadowOf(start()).getNextStartedActivity();
		MainActivity activity = start();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, storedPromo());

		LocDBadapter db = new LocDBadapter(activity).open();
		db.createPromo();
		db.insertDate("then", 1);
		activity = start();
		assertTrue(MainActivity.appoftheday);
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adlayout)).getChildCount());
	}

	@Test
	public void savedSettingsComeBackAtNextStart() {
		MainActivity activity = start();
		activity.saveMain(false, 3, 2, 1, 1);
		activity.saveSmart(false);
		resetSettings();
		start();
		assertEquals(false, MainActivity.checked);
		assertEquals(3, MainActivity.navichoose);
		assertEquals(2, MainActivity.systemchoose);
		assertEquals(1, MainActivity.provider);
		assertEquals(1, MainActivity.real_checked);
		assertEquals(false, MainActivity.smart_checked);
	}

	@Test
	public void promoTableAndSettingsRules() {
		LocDBadapter db = new LocDBadapter(RuntimeEnvironment.getApplication()).open();
		// Before createPromo the table doesn't exist, so reading it throws.
		try {
			db.getPromo();
			fail("no promo table yet");
		} catch (RuntimeException expected) {
		}
		db.createPromo();
		assertEquals(0, db.getPromo().getCount());
		try {
			// Restoring before anything was saved must throw.
			Storing.restore(RuntimeEnvironment.getApplication());
			fail("nothing saved yet");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void promotionOnlyOnItsDay() {
		InstallTimeChecker itc = new InstallTimeChecker();
		// Calendar months count from zero; only the first call's day passes, while the next day
		// and the present moment fail.
		assertTrue(itc.isPromotionTime(new GregorianCalendar(2013, 5, 21, 12, 0).getTime()));
		assertFalse(itc.isPromotionTime(new GregorianCalendar(2013, 5, 22, 12, 0).getTime()));
		assertFalse(itc.isPromotionTime(new java.util.Date()));
	}
}
