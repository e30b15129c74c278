/*
 * Builds the favourites drawer each time its view is created: it reads all places in insertion
 * order, turns each row into two lines of text and shows them through a plain list adapter. The
 * database is opened and closed inside onCreateView, so the list is a snapshot and only shows new
 * favourites when the view is made again.
 */
package com.elvitia.imhere;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The left drawer: every saved favourite, its description over its address. The root is a layout,
 * so that MainActivity.addToFav can place a new FavouritesFragment inside it over this list.
 */
public class FavouritesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View favourites = inflater.inflate(R.layout.favourites_options, container, false);
		ListView lv = (ListView) favourites.findViewById(R.id.listfavourites);
		LocDBadapter dbAdapter = new LocDBadapter(getActivity().getApplicationContext());
		dbAdapter.open();
		Cursor cursor = dbAdapter.getAllEntries();
		ArrayList<String> result = new ArrayList<String>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Descriptions are stored with %^% in place of each apostrophe, so the mark is turned
			// back before display; addresses are shown exactly as stored.
			result.add(cursor.getString(cursor.getColumnIndex("description")).replace("%^%", "'")
					+ "\n" + cursor.getString(cursor.getColumnIndex("address")));
			cursor.moveToNext();
		}
		cursor.close();
		dbAdapter.close();
		lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, result));
		return favourites;
	}
}
