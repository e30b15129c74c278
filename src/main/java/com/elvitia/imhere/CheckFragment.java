/*
 * Runs the check-in screen. Tapping the check image hides the result panels, shows a progress bar
 * and asks the host activity, through MainInterface, for a location. The host answers with
 * locGained, which plots the fix on the embedded map and shows the address, coordinates and action
 * buttons, or with reset, which returns to the start state. The action buttons hand the stored fix
 * back to the host to save as a favourite or to send, and refresh replays the check click.
 * onAttach must run before onCreateView, because the static activity is used for the ad view, the
 * dialogs and the system services.
 */
package com.elvitia.imhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class CheckFragment extends Fragment {

	/**
	 * Root layout inflated in onCreateView; every sub-view is looked up from it or from one of its
	 * includes.
	 */
	RelativeLayout check;

	/**
	 * Static, so every instance shares the most recently attached activity.
	 */
	public static Activity activity;

	private ImageButton cerca;

	private GoogleMap map;
	private GoogleMap plainmap;
	/**
	 * include1 holds the address, coordinates and menu icon, include2 the check image, include3
	 * the refresh/search/favourite buttons, and include4 the full-screen plain map with its back
	 * button.
	 */
	private View incluso;
	private View incluso2;
	private View incluso3;
	private View inclusoplain;

	private ImageButton preferiti;

	private ImageButton refresh;

	private TextView mytext;

	private ProgressBar prbar;

	private ImageView menuholo;

	private TextView myAddress;

	private ImageView checkimage;

	/**
	 * Set only by locGained; until the first fix they are 0.0, 0.0 and null, and that is what
	 * openPlainMap and the favourite button would use.
	 */
	private double latitude;
	private double longitude;
	private String id;

	MainInterface interf;

	@Override
	public void onAttach(Activity ac) {
		super.onAttach(ac);
		activity = ac;
		try {
			// The host must implement MainInterface; otherwise the cast failure is rethrown with a
			// message that names the activity.
			interf = (MainInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement MainInterface");
		}

	}

	/**
	 * Stays empty until changeAddress is called; while it is non-empty, the favourite button
	 * passes it in place of id.
	 */
	private String newAddress ="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		check = (RelativeLayout) inflater.inflate(
				R.layout.main, container, false);

		// Ads are added only when appoftheday is false; otherwise a promotion dialog is shown if
		// showWelcome is set.
		if (!MainActivity.appoftheday) {
			// Create the AdView and load a request.
			AdView adView = new AdView(activity);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.SMART_BANNER);

			// Add the AdView to the view hierarchy. The view will have no size
			// until the ad is loaded.
			LinearLayout ll = (LinearLayout) check
					.findViewById(R.id.adlayout);
			ll.addView(adView);

			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);
		} else {
			if (MainActivity.showWelcome) {
				showPromotion();
			}
		}

		// Start state: only include2, with the check image, is visible, and the other panels stay
		// hidden until a location arrives.
		incluso = check.findViewById(R.id.include1);
		incluso.setVisibility(View.INVISIBLE);

		incluso2 = check.findViewById(R.id.include2);

		incluso3 = check.findViewById(R.id.include3);
		incluso3.setVisibility(View.INVISIBLE);

		inclusoplain = check.findViewById(R.id.include4);
		ImageButton back = (ImageButton) inclusoplain
				.findViewById(R.id.backbutton);
		inclusoplain.setVisibility(View.INVISIBLE);

		refresh = (ImageButton) incluso3.findViewById(R.id.imageButton1);

		cerca = (ImageButton) incluso3.findViewById(R.id.imageButton2);

		preferiti = (ImageButton) incluso3.findViewById(R.id.imageButton3);

		mytext = (TextView) check.findViewById(R.id.myxt1);

		menuholo = (ImageView) incluso.findViewById(R.id.imageView1);

		myAddress = (TextView) incluso.findViewById(R.id.textView1);
		myAddress.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));

		checkimage = (ImageView) incluso2.findViewById(R.id.immaginecheck);

		prbar = (ProgressBar) check.findViewById(R.id.progre);
		prbar.setVisibility(View.INVISIBLE);

		/* fine rielaborazioni di interfaccia */

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closePlainMap();
			}
		});

		menuholo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The view is registered only for the moment the menu opens, so a long press on it
				// later opens nothing.
				registerForContextMenu(v);
				activity.openContextMenu(v);
				unregisterForContextMenu(v);
			}
		});

		// Captured so the anonymous listeners can pass this fragment to the host callbacks.
		final CheckFragment fragment = this;
		checkimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts the screen into the waiting state before handing off; include2 is hidden
				// too, so the check image stays hidden until reset is called.
				mytext.setText(getResources().getString(
						R.string.waiting_for_location));
				prbar.setVisibility(View.VISIBLE);
				incluso.setVisibility(View.INVISIBLE);
				incluso2.setVisibility(View.INVISIBLE);
				incluso3.setVisibility(View.INVISIBLE);
				myAddress.setText("");

				interf.checkLocation(fragment);

			}
		});

		preferiti.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (activity != null) {
					// Example: after changeAddress("Home"), the call passes "Home" where the place
					// id would otherwise go.
					if (newAddress.equals(""))
						interf.addToFav(fragment, myAddress.getText().toString(),
								id, latitude, longitude);
					else
						interf.addToFav(fragment, myAddress.getText().toString(),
								newAddress, latitude, longitude);
				 }
			}
		});

		cerca.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// This local shadows the static field so that a detached fragment does nothing.
				Activity activity = getActivity();
				if (activity != null) {
					interf.send(fragment);
				}

			}
		});

		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = getActivity();
				if (activity != null) {
					// Refresh reuses the check image's click handler, so it runs exactly the same
					// waiting-and-request flow.
					checkimage.performClick();
				}
			}
		});
		return check;
	}

	@Override
	public void onResume() {
		super.onResume();
		LocationManager locMangr = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);
		// The warning appears only when GPS is off and there is also no connected network;
		// otherwise a check starts by itself when real_checked is 0 and startAutoCheck is set.
		if (!locMangr.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& !isInternetAvailable(activity)) {
			buildAlertMessageNoGps();
		} else {
			if (MainActivity.real_checked == 0 && MainActivity.startAutoCheck)
				checkimage.performClick();
		}
	}

	/**
	 * Public entry to the same flow as tapping the check image.
	 */
	public void autoCheckIn() {
		checkimage.performClick();
	}

	public void openPlainMap() {
		inclusoplain.setVisibility(View.VISIBLE);
		// Uses the last fix stored by locGained.
		LatLng pos = new LatLng(latitude, longitude);
		plainmap = ((SupportMapFragment) getChildFragmentManager()
				.findFragmentById(R.id.plain_map)).getMap();
		plainmap.clear();
		plainmap.getUiSettings().setCompassEnabled(false);
		plainmap.getUiSettings().setZoomControlsEnabled(false);
		plainmap.getUiSettings().setRotateGesturesEnabled(false);
		plainmap.addMarker(new MarkerOptions().position(pos));
		// The camera jumps to zoom 10 and then animates to 15 over 2000 ms; the plain map and the
		// main map share this pattern.
		plainmap.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 10));
		plainmap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
	}

	public void closePlainMap() {
		inclusoplain.setVisibility(View.INVISIBLE);
	}

	/**
	 * Stores the fix for later use by the buttons. It clears the map so only one marker remains,
	 * then hides the progress bar and shows the coordinates, the address and the action panel.
	 */
	public void locGained(final Double lat, Double longi, String ide,
			String strReturnedAddress) {
		latitude = lat;
		longitude = longi;
		id = ide;
		LatLng pos = new LatLng(latitude, longitude);
		map = ((SupportMapFragment) getChildFragmentManager().findFragmentById(
				R.id.map)).getMap();
		map.clear();
		map.getUiSettings().setCompassEnabled(false);
		map.getUiSettings().setZoomControlsEnabled(false);
		map.getUiSettings().setRotateGesturesEnabled(false);
		map.addMarker(new MarkerOptions().position(pos));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 10));
		map.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
		prbar.setVisibility(View.INVISIBLE);
		incluso.setVisibility(View.VISIBLE);
		TextView lati = (TextView) incluso.findViewById(R.id.xview);
		lati.setText(" " + lat);
		TextView longit = (TextView) incluso.findViewById(R.id.yview);
		longit.setText(" " + longi);
		mytext.setText("");
		myAddress.setText(strReturnedAddress);
		incluso3.setVisibility(View.VISIBLE);
	}

	/**
	 * The dialog cannot be cancelled. Both buttons show include2 again so the user can retry the
	 * check, and "yes" also opens the system location settings.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(getResources().getString(R.string.no_gps))
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								startActivity(new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								incluso2.setVisibility(View.VISIBLE);
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(
									@SuppressWarnings("unused") final DialogInterface dialog,
									@SuppressWarnings("unused") final int id) {
								incluso2.setVisibility(View.VISIBLE);
							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns true only when an active network exists and reports itself connected.
	 */
	public boolean isInternetAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info == null)
			return false;
		else {
			if (info.isConnected())
				return true;
			else
				return false;
		}
	}

	/**
	 * A single OK button with an empty handler; pressing it simply dismisses the dialog.
	 */
	private void showPromotion() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(getResources().getString(R.string.promo_title));
		builder.setMessage(getResources().getString(R.string.promo_description))
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(
							@SuppressWarnings("unused") final DialogInterface dialog,
							@SuppressWarnings("unused") final int id) {
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns the screen to the start state used in onCreateView: the check image is visible, and
	 * the status text, progress bar and result panels are hidden.
	 */
	public void reset() {
		mytext.setText("");
		incluso2.setVisibility(View.VISIBLE);
		prbar.setVisibility(View.INVISIBLE);
		incluso.setVisibility(View.INVISIBLE);
		incluso3.setVisibility(View.INVISIBLE);
	}

	/**
	 * Updates the shown address and remembers it for the favourite button; passing "" makes the
	 * favourite button use id again.
	 */
	public void changeAddress(String des) {
		myAddress.setText(des);
		newAddress = des;

	}

}
