package com.elvitia.imhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CheckInTest extends AppTest {

	@Test
	public void checkInShowsAddressAndCoordinates() {
		MainActivity activity = start();
		View screen = activity.findViewById(R.id.checkfragment);
		screen.findViewById(R.id.immaginecheck).performClick();
		assertEquals("Waiting for location…", text(screen, R.id.myxt1));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.progre).getVisibility());
		fix(45.5, 9.2);
		assertEquals("Via Roma 1 Milano ", text(screen, R.id.textView1));
		assertEquals(" 45.5", text(screen, R.id.xview));
		assertEquals(" 9.2", text(screen, R.id.yview));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.include3).getVisibility());
		screen.findViewById(R.id.imageButton1).performClick();
		assertEquals("Waiting for location…", text(screen, R.id.myxt1));
	}

	@Test
	public void noFixShowsGpsProblem() {
		MainActivity activity = start();
		activity.findViewById(R.id.immaginecheck).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals("GPS problem", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void checkInThroughLocationClient() {
		MainActivity.provider = 1;
		MainActivity activity = start();
		activity.findViewById(R.id.immaginecheck).performClick();
		idle();
		fix(45.5, 9.2);
		assertEquals(" 45.5", text(activity.findViewById(R.id.checkfragment), R.id.xview));
	}
}
