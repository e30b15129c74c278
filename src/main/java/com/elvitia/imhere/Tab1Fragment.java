/*
 * Shows one tutorial image, chosen by a 1-based page number in the fragment's arguments;
 * Tab2Fragment to Tab7Fragment reuse this code unchanged.
 */
package com.elvitia.imhere;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A tutorial page: the image of the page that TutorialFragmentPagerAdapter names in
 * "current_page". Tab2Fragment to Tab7Fragment are the later pages.
 */
public class Tab1Fragment extends Fragment {

	private static final int[] PAGES = { R.drawable.tutorial1, R.drawable.tutorial2,
			R.drawable.tutorial3, R.drawable.tutorial4, R.drawable.tutorial5,
			R.drawable.tutorial6, R.drawable.tutorial7 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView page = (ImageView) inflater.inflate(R.layout.tutorial_page, container, false);
		// Page 1 maps to index 0. Missing arguments throw, and so does a page number outside 1 to
		// 7; a missing key reads as 0 and also throws.
		page.setImageResource(PAGES[getArguments().getInt("current_page") - 1]);
		return page;
	}
}
