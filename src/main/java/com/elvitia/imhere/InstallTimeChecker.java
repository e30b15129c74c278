/*
 * Turns the package's last update time into a Date and tests whether that date, formatted in the
 * device's default time zone, is the promotion day.
 */
package com.elvitia.imhere;

import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Decides the app-of-the-day promotion from the time the package was installed or last updated.
 */
public class InstallTimeChecker {

	/** The one day, long past, on which the app was the app of the day. */
	private static final String PROMOTION_DAY = "2013-06-21";

	public Date apkUpdateTime(PackageManager packageManager, String packageName) {
		try {
			return new Date(packageManager.getPackageInfo(packageName, 0).lastUpdateTime);
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package counts as updated right now.
			return new Date();
		}
	}

	public boolean isPromotionTime(Date d) {
		// Only the calendar day is compared, so any time of day on that day matches.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d).equals(PROMOTION_DAY);
	}
}
