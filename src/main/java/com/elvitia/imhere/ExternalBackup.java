/*
 * Copies every favourite from the database into a list of Place objects and hands it to XMLgod to
 * write. Places or the account flag are read back through the same XMLgod. doBackup opens and
 * closes its own database connection, so it needs no setup from the caller, while the restore
 * methods touch only the XML side.
 */
package com.elvitia.imhere;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Backup of the favourites and the account type to hereiam/places.xml on external storage,
 * through XMLgod.
 */
public class ExternalBackup {

	private Context mContext;
	private XMLgod xml = new XMLgod();

	public ExternalBackup(Context context) {
		mContext = context;
	}

	/** Whether places.xml was written. */
	public boolean doBackup() {
		LocDBadapter dbAdapter = new LocDBadapter(mContext);
		dbAdapter.open();
		Cursor cursor = dbAdapter.getAllEntries();
		ArrayList<Place> places = new ArrayList<Place>();
		// moveToFirst on an empty table leaves the cursor after the last row, so the loop never
		// runs and an empty list is passed on to be written.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// SettingsFragment.saveOnDB inserts getName() as the address and getId() as the
			// description, so the place is built the same way round.
			places.add(new Place(cursor.getString(cursor.getColumnIndex("description")),
					cursor.getString(cursor.getColumnIndex("address")),
					cursor.getDouble(cursor.getColumnIndex("lat")),
					cursor.getDouble(cursor.getColumnIndex("lng"))));
			cursor.moveToNext();
		}
		cursor.close();
		dbAdapter.close();
		new File(Environment.getExternalStorageDirectory(), "hereiam").mkdirs();
		return xml.createXML(places);
	}

	/** The backed-up places, or null when no backup can be read. */
	public ArrayList<Place> restoreBackup() {
		return xml.readPlacesXML();
	}

	/** Whether the backup was taken with a premium account. */
	public boolean restoreAccount() {
		return xml.readAccountTypeXML();
	}
}
