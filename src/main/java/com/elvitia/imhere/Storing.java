/*
 * Writes MainActivity's settings to one private preferences file and copies them back into its
 * static fields. The five main settings and the smart flag are saved separately but restored
 * together.
 */
package com.elvitia.imhere;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps MainActivity's settings across starts. restore throws while nothing has been saved.
 */
public class Storing {

	private static final String PREFS = "settings";

	public static void save(Context context, boolean checked, int navichoose, int systemchoose, int provider, int real_checked) {
		// commit writes synchronously, so the values are on disk when save returns.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean("checked", checked)
				.putInt("navichoose", navichoose)
				.putInt("systemchoose", systemchoose)
				.putInt("provider", provider)
				.putInt("real_checked", real_checked)
				.commit();
	}

	public static void save(Context context, boolean smart) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean("smart_checked", smart)
				.commit();
	}

	public static void restore(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Only the five-value save writes navichoose, so saving just the smart flag still leaves
		// restore throwing.
		if (!prefs.contains("navichoose"))
			throw new IllegalStateException("No settings saved yet");
		// Each default is the field's current value, so a key that was never saved, such as
		// smart_checked before saveSmart, leaves its field unchanged.
		MainActivity.checked = prefs.getBoolean("checked", MainActivity.checked);
		MainActivity.navichoose = prefs.getInt("navichoose", MainActivity.navichoose);
		MainActivity.systemchoose = prefs.getInt("systemchoose", MainActivity.systemchoose);
		MainActivity.provider = prefs.getInt("provider", MainActivity.provider);
		MainActivity.real_checked = prefs.getInt("real_checked", MainActivity.real_checked);
		MainActivity.smart_checked = prefs.getBoolean("smart_checked", MainActivity.smart_checked);
	}
}
