/*
 * Supplies a pager with seven tutorial pages: the pager reads getCount for the page total, then
 * calls getItem per position to get a new fragment tagged with its 1-based page number.
 */
package com.elvitia.imhere;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TutorialFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Must match the cases in getItem, since only positions 0 to 6 yield a fragment.
	 */
	final int PAGE_COUNT = 7;
	
	public TutorialFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
		
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		Bundle data = new Bundle();
		
		// Position 3, for example, gives a Tab4Fragment whose current_page argument is 4; a
		// position outside 0 to 6 matches no case and null is returned.
		switch (position) {
		case 0:
			fragment = new Tab1Fragment();
			data.putInt("current_page", position + 1);
			fragment.setArguments(data);
			break;
			
		case 1:
			fragment = new Tab2Fragment();
			data.putInt("current_page", position + 1);
			fragment.setArguments(data);
			break;
			
		case 2:
			fragment = new Tab3Fragment();
			data.putInt("current_page", position + 1);
			fragment.setArguments(data);
			break;
			
		case 3:
			fragment = new Tab4Fragment();
			data.putInt("current_page", position + 1);
			fragment.setArguments(data);
			break;
			
		case 4:
			fragment = new Tab5Fragment();
			data.putInt("current_page", position + 1);
			fragment.setArguments(data);
			break;
			
		case 5:
			fragment = new Tab6Fragment();
			data.putInt("current_page", position + 1);
			fragment.setArguments(data);
			break;
			
		case 6:
			fragment = new Tab7Fragment();
			data.putInt("current_page", position + 1);
			fragment.setArguments(data);
			break;

		}
		
		return fragment;
	}

	@Override
	public int getCount() {
		
		return PAGE_COUNT;
	}

}
