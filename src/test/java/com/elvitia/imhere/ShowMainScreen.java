/*
 * Starts MainActivity and prints its visible view tree, one view per line, indented by depth, with
 * each app view's resource name and any text. It then prints the class of any activity the start
 * launched.
 */
package com.elvitia.imhere;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start command: builds MainActivity as the launcher would and prints what its screen shows.
 * Run it with: mvn -q test -Dtest=ShowMainScreen
 */
public class ShowMainScreen extends AppTest {

	@Test
	public void show() {
		MainActivity activity = start();
		System.out.println("MainActivity: " + activity.getTitle());
		print(activity.findViewById(R.id.drawer_layout), "  ");
		android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
		if (next != null)
			System.out.println("Started: " + next.getComponent().getClassName());
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		String line = view.getClass().getSimpleName();
		// Only app resource ids, whose top byte is 0x7f (0x7f0a0012 >>> 24 gives 0x7f), get a name
		// looked up; framework and generated ids are left bare.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f)
			line += " " + view.getResources().getResourceEntryName(view.getId());
		if (view instanceof TextView)
			line += ": " + ((TextView) view).getText();
		System.out.println(indent + line);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
