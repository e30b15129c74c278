/*
 * Shows the tutorial layout and fills its pager from TutorialFragmentPagerAdapter, which gets its
 * page fragments through the support fragment manager.
 */
package com.elvitia.imhere;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * The tutorial: its seven pages in a ViewPager.
 */
public class TutorialActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TutorialFragmentPagerAdapter(getSupportFragmentManager()));
	}
}
