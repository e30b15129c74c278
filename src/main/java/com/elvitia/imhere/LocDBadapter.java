/*
 * Wraps one SQLiteOpenHelper and runs every statement through db(), so each call gets the helper's
 * open database, which is opened again on demand after close(). The places, keywords and circles
 * tables come from onCreate, while the promo table is made separately and is left alone by
 * onUpgrade. Every read orders by _id, so rows come back in insertion order.
 */
package com.elvitia.imhere;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite store: favourite places, smart keywords with their circles of contacts, and the
 * promotion decision. The promo table is made only by createPromo, so getPromo throws until then.
 */
public class LocDBadapter {

	private static final String DATABASE_NAME = "imhere.db";
	private static final int DATABASE_VERSION = 1;

	private final DbHelper helper;

	public LocDBadapter(Context context) {
		helper = new DbHelper(context);
	}

	/**
	 * Returns this so a caller can chain open() with a query, as the tests do.
	 */
	public LocDBadapter open() {
		db();
		return this;
	}

	/** The open database; after close() it is opened again. */
	private SQLiteDatabase db() {
		// SQLiteOpenHelper keeps the database it opened and hands the same one back, so calling
		// this for every statement does not open a new connection each time.
		return helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	/** address is the geocoded address (or the edited text), description what the user typed. */
	public long insert(String address, String description, double lat, double lng) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("description", description);
		values.put("lat", lat);
		values.put("lng", lng);
		// Returns the new row id, or -1 when the insert fails.
		return db().insert("places", null, values);
	}

	public Cursor getAllEntries() {
		return db().query("places", null, null, null, null, null, "_id");
	}

	public Cursor getKeywords() {
		return db().query("keywords", null, null, null, null, null, "_id");
	}

	public void addKey(String keyword) {
		ContentValues values = new ContentValues();
		values.put("keyword", keyword);
		db().insert("keywords", null, values);
	}

	/** Removes the keyword and its circle. */
	public void removeKey(String keyword) {
		// Both deletes match the keyword text exactly, so the caller must pass the same stored
		// form that addKey and addCircle received, with %^% for each apostrophe.
		db().delete("keywords", "keyword = ?", new String[] { keyword });
		db().delete("circles", "keyword = ?", new String[] { keyword });
	}

	public Cursor getCircles(String keyword) {
		return db().query("circles", null, "keyword = ?", new String[] { keyword }, null, null, "_id");
	}

	public void addCircle(String keyword, String name, String number) {
		ContentValues values = new ContentValues();
		values.put("keyword", keyword);
		values.put("name", name);
		values.put("number", number);
		db().insert("circles", null, values);
	}

	/** Makes the promo table anew, so the decision inserted next is the only one. */
	public void createPromo() {
		// Dropping first throws away any earlier decision, and because of IF EXISTS it also works
		// on the very first call, when there is no table yet.
		db().execSQL("DROP TABLE IF EXISTS promo");
		db().execSQL("CREATE TABLE promo (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, isinpromo INTEGER)");
	}

	public Cursor getPromo() {
		return db().query("promo", null, null, null, null, null, "_id");
	}

	public void insertDate(String date, int isinpromo) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("isinpromo", isinpromo);
		db().insert("promo", null, values);
	}

	private static class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE places (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, description TEXT, lat REAL, lng REAL)");
			db.execSQL("CREATE TABLE keywords (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
			db.execSQL("CREATE TABLE circles (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT, name TEXT, number TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade throws away every saved favourite, keyword and circle and starts with
			// empty tables; promo is not touched here.
			db.execSQL("DROP TABLE IF EXISTS places");
			db.execSQL("DROP TABLE IF EXISTS keywords");
			db.execSQL("DROP TABLE IF EXISTS circles");
			onCreate(db);
		}
	}
}
