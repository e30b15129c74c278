/*
 * Main screen activity that finds the device's position, turns it into an address with the
 * platform Geocoder, and lets the user share it, save it as a favourite, or open it in a
 * navigation app. onCreate opens the local database adapter and settles a promotion flag, either
 * from a stored value or, the first time, from the install time. It then restores saved settings
 * and, when started by a view intent carrying "latitude:longitude", offers navigation or saving
 * that point. A location check starts in checkLocation. With Google Play services available and
 * provider set to 1, it uses a LocationClient, update callbacks and a polling timer; otherwise it
 * uses MyLocation's callback. Both paths post to the main-thread handler, which geocodes the fix
 * and calls the check fragment's locGained. The latitude, longitude, id and addr fields keep the
 * last fix and are later read by send, the context menu and the favourite dialogs.
 */
package com.elvitia.imhere;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends ActionBarActivity implements MainInterface, GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener,LocationListener {

	/**
	 * Interval constants are in seconds and are turned into milliseconds below for the
	 * LocationRequest.
	 */
	private static final int FASTEST_INTERVAL_IN_SECONDS = 1;
	public static final int UPDATE_INTERVAL_IN_SECONDS_GPS = 5;
	public static final int UPDATE_INTERVAL_IN_SECONDS_GSM = 5;
	private static final int MILLISECONDS_PER_SECOND = 1000;
	/**
	 * 1000 * 5 gives 5000 ms; the network interval below works out the same, so only the GPS flag
	 * differs between the two branches in checkLocation.
	 */
	private static final long UPDATE_INTERVAL_GPS =
		MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS_GPS;
	private static final long UPDATE_INTERVAL_GSM =
		MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS_GSM;
	/**
	 * 1000 * 1 gives 1000 ms, the shortest gap at which update callbacks are accepted.
	 */
	private static final long FASTEST_INTERVAL =
		MILLISECONDS_PER_SECOND * FASTEST_INTERVAL_IN_SECONDS;

	final String welcomeScreenShownPref = "welcomeScreenShown";
	public static ArrayList<Place> places;

	/**
	 * Settings are static, so their values outlive this activity instance; saveMain writes
	 * checked, navichoose, systemchoose, provider and real_checked and persists them through
	 * Storing.
	 */
	public static boolean checked = true;
	/**
	 * Selects the navigation builder in the view-intent dialog: values 0 to 7 each start one
	 * Navigation intent, and any other value starts nothing but still finishes the activity.
	 */
	public static int navichoose = 0;
	/**
	 * Selects the message format in send: 0, 1 or 2 pick a link prefix and a separator between
	 * latitude and longitude.
	 */
	public static int systemchoose = 0;
	public static boolean appoftheday=false;
	public static boolean showWelcome=false;
	public static boolean startAutoCheck=true;
	public static boolean addedPlace=false;
	public static boolean smart_checked=true;
	/**
	 * The value 1 chooses the LocationClient path in checkLocation, provided Play services report
	 * success; any other value uses MyLocation.
	 */
	public static int provider=0;
	public static int real_checked=0;
	/**
	 * Counts runs of GetLastLocation during one LocationClient check; it is reset to 0 on
	 * connection and whenever a fix is accepted.
	 */
	private static int chance=0;

	private Activity activity;
	private Context mContext;
	private Handler mHandler;
	private String id;
	private double latitude;
	private double longitude;
	/**
	 * Set by checkLocation from whether the GPS provider is enabled; it picks the accuracy limit
	 * of 10 m with GPS or 20 m without.
	 */
	private boolean GPS=true;
	/**
	 * True from checkLocation until onPause; fixes that arrive from the timer or update callbacks
	 * after a pause are not passed to gotLocation.
	 */
	private boolean isRunning=false;
	/**
	 * Tells onResume whether a fix was delivered; without one the check fragment is reset.
	 */
	private boolean locGained = false;
	private LocDBadapter dbAdapter;
	/**
	 * Set only when the promotion is decided during this launch, so the PROMO toast appears on
	 * that launch alone.
	 */
	boolean is;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	LocationRequest mLocationRequest;
	LocationClient mLocationClient;
	/**
	 * Both showSmart dialogs are kept in fields so nested handlers can close them after an action.
	 */
	AlertDialog keywordMenu;
	AlertDialog keywordList;
	/**
	 * The keyword picked in showSmart, kept in stored form with apostrophes written as "%^%";
	 * onActivityResult attaches a picked contact to it.
	 */
	public String key;
	ViewPager mPager;
	SharedPreferences mPrefs;
	FavouritesFragment favFrag;
	CheckFragment  checkFrag;
	Timer timer1;
	/**
	 * Last address text shown for the fix; the edit-address context action uses it to prefill its
	 * field and updates it.
	 */
	private String addr;
	ActionBar mActionBar;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter must be open before the promotion lookup below.
		dbAdapter = new LocDBadapter(this.getApplicationContext());
		dbAdapter.open(); 
		mContext = this;
		InstallTimeChecker itc=new InstallTimeChecker();
		Date d=itc.apkUpdateTime(getPackageManager(), getPackageName());
		Cursor mCursor;
		// If reading the promotion row throws, the promotion storage is created and the query is
		// repeated once.
		try{mCursor=dbAdapter.getPromo();}
		catch (RuntimeException e){e.printStackTrace(); dbAdapter.createPromo(); mCursor=dbAdapter.getPromo();}
		int p = mCursor.getColumnIndex("isinpromo");
		int promo;
		mCursor.moveToFirst();
		// With no row, moveToFirst leaves the cursor off any row, so getInt throws and promo
		// becomes -1, meaning not yet decided.
		try{promo=mCursor.getInt(p);}
		catch (RuntimeException e){e.printStackTrace(); promo=-1;}
		// The decision is made once and stored: promotion is on only when isPromotionTime accepts
		// the install date and there are no saved entries; otherwise 0 is stored and the tutorial
		// is opened.
		if (promo==-1){
			is=itc.isPromotionTime(d);
			int c=dbAdapter.getAllEntries().getCount();
			if (is && c==0){
				dbAdapter.insertDate(d.toString(), 1);
				appoftheday=true;
				showWelcome=true;
			}
			else {
				dbAdapter.insertDate(d.toString(), 0);
				appoftheday=false;
				sendToTutorial();
			}
		}
		else{
			// A stored 0 turns the promotion off; any other stored value turns it on.
			if (promo==0) appoftheday=false;
			else appoftheday=true;
		}
		setContentView(R.layout.activity_main);
		// Both fragments come from the inflated layout, so this lookup must follow setContentView.
		checkFrag = (CheckFragment) getSupportFragmentManager().findFragmentById(R.id.checkfragment);
		favFrag=(FavouritesFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
		mContext = this;
		mHandler = new Handler();
		activity = this;
		
		if (is){
			Toast.makeText(mContext, "PROMO", Toast.LENGTH_SHORT).show();
		}


		mActionBar = getSupportActionBar();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle ties the action bar home button to the drawer and changes the title to match
		// whichever drawer is open.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.app_chooser, R.string.app_name) {

			// Called when a drawer has settled in a completely closed state.
			public void onDrawerClosed(View view) {
				mActionBar.setTitle(getResources().getString(R.string.app_name));
			}

			// Called when a drawer has settled in a completely open state.
			public void onDrawerOpened(View drawerView) {
				// The resource entry name tells the favourites drawer apart from the other drawer,
				// which onOptionsItemSelected opens at Gravity.RIGHT for settings.
				if (getResources().getResourceEntryName(drawerView.getId()).equals("left_drawer"))mActionBar.setTitle(getResources().getString(R.string.favourites));
				else mActionBar.setTitle(getResources().getString(R.string.settings));
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);

		// restore may throw when nothing has been saved yet; the current static defaults are then
		// saved and read back.
		try{
			Storing.restore(mContext);
		}catch (Exception e){
			Storing.save(mContext, checked, navichoose, systemchoose, provider, real_checked);
			Storing.restore(mContext);
		}
		final Intent in=getIntent();
		mActionBar = getSupportActionBar();
		String action = in.getAction();
		// A view intent carries the point in its data string; once the fixed prefix is removed, a
		// value such as "45.46:9.19" gives x = 45.46 and y = 9.19. A missing token or a non-number
		// throws while parsing.
		if ( Intent.ACTION_VIEW.equals(action) )   {
			final Navigation navigation = new Navigation();
			String coordinates = (in.getDataString()).replace("here.i.am://?", "");
			StringTokenizer st= new StringTokenizer(coordinates, ":");
			final float x= Float.parseFloat(st.nextToken());
			final float y= Float.parseFloat(st.nextToken());

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			// The dialog can't be cancelled, so the user must choose navigation or saving; both
			// choices end by finishing the activity.
			builder.setCancelable(false);
			builder.setPositiveButton(getResources().getString(R.string.navigation), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
					List<Address> addresses = null;
					// A geocoder IOException is logged and leaves addresses null, which the checks
					// below treat the same as no result.
					try {
						addresses = geocoder.getFromLocation( x,
								y, 1);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (addresses != null && !addresses.isEmpty()) { Address returnedAddress = addresses.get(0);
					id = "";
					// All address lines are joined with ", " and the trailing separator is cut
					// off, so lines "Via Roma 1" and "Milano" become "Via Roma 1, Milano".
					for (int i=0; i<=returnedAddress.getMaxAddressLineIndex(); i++){
						id+=returnedAddress.getAddressLine(i)+", ";
					}
					id = id.substring(0, id.length()-2);
					}

					// Settings are read again so the switch uses the latest saved navigation
					// choice.
					Storing.restore(mContext);
					switch(navichoose){

					case 0:
						startActivity(navigation.withGoogle( x, y));
						break;
					case 1:
						startActivity(navigation.withWaze(x, y));
						break;
					case 2:
						startActivity(navigation.withNavigon(x, y));
						break;
					case 3:
						startActivity(navigation.withMireo(x, y));
						break;
					case 4:
						// This builder takes a text address rather than coordinates: the locality
						// plus the first address line. Without a geocoder result nothing is
						// started.
						if (addresses != null && !addresses.isEmpty()) {
							Address returnedAddress = addresses.get(0);
							String ids = returnedAddress.getLocality()+" "+returnedAddress.getAddressLine(0);
							startActivity(navigation.withWisepilot(ids));
						}
						break;
					case 5:
						startActivity(navigation.withCopilot(x, y));
						break;
					case 6:
						startActivity(navigation.withSygic(x, y));
						break;
					case 7:
						startActivity(navigation.withMapFactor(x, y));
						break;
					}
					dialog.dismiss();
					finish();
				}
			})
			.setNegativeButton(getResources().getString(R.string.favourites_text), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
					List<Address> addresses = null;
					try {
						addresses = geocoder.getFromLocation( x,
								y, 1);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (addresses != null && !addresses.isEmpty()) { Address returnedAddress = addresses.get(0);
					id = "";
					for (int i=0; i<=returnedAddress.getMaxAddressLineIndex(); i++){
						id+=returnedAddress.getAddressLine(i)+", ";
					}
					id = id.substring(0, id.length()-2);
					// This path appends ";" to the joined address, the same form that the location
					// check produces for id.
					id+=";";
					}
					else id = getResources().getString(R.string.no_address);

					LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(R.layout.customdialog, (ViewGroup) findViewById(R.layout.main));
					final EditText descr = (EditText) layout.findViewById(R.id.editesto);
					TextView text = (TextView) layout.findViewById(R.id.descrizione);
					text.setText(getResources().getString(R.string.favourites_insert));
					TextView descid=(TextView) layout.findViewById(R.id.iddescript);
					descid.setText(id);
					AlertDialog.Builder builderd = new AlertDialog.Builder(mContext);
					builderd.setCancelable(false);
					builderd.setView(layout);
					builderd.setPositiveButton(getResources().getString(R.string.add_favourites), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String des = descr.getText().toString();
							// Apostrophes are stored as "%^%"; showSmart turns them back when it
							// lists keywords.
							des=des.replace("'", "%^%");
							// Without an address, the entry is keyed by the coordinates as "x:y".
							if (id.equals(getResources().getString(R.string.no_address))) {
								dbAdapter.insert(x+":"+y, des, x, y);
							}
							else
								dbAdapter.insert(id, des, x, y);
							dialog.dismiss();
							finish();
						}
					})
					.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							// Cancelling the save closes the whole activity, as the other choices
							// do.
							finish();
						}
					});

					AlertDialog alertDialogd = builderd.create();
					alertDialogd.show();

				}
			}
					);

			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	public void checkLocation(CheckFragment check) {
		// Each check clears the previous result and marks a check as running before either
		// location path starts.
		locGained=false;
		isRunning=true;
		checkFrag=check;
		mLocationRequest = LocationRequest.create();
		// High accuracy is requested in both cases; only the interval and the GPS flag depend on
		// whether the GPS provider is enabled.
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		LocationManager manager = (LocationManager) activity.getSystemService(LOCATION_SERVICE );
		if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
			 mLocationRequest.setInterval(UPDATE_INTERVAL_GSM); 
			 GPS=false;
		}
		else{
			mLocationRequest.setInterval(UPDATE_INTERVAL_GPS); 
			GPS=true;
		}
		mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
		int resultCode =
				GooglePlayServicesUtil.
				isGooglePlayServicesAvailable(this);
		// The LocationClient path goes on in onConnected once connect succeeds, and this activity
		// serves as its connection, failure and location listener.
		if (resultCode == ConnectionResult.SUCCESS && provider==1){
			mLocationClient = new LocationClient(this, this, this);
			mLocationClient.connect();
		}
		else {
			// The MyLocation callback posts its work to mHandler, created in onCreate, so
			// geocoding and the fragment update run on that handler's thread.
			MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
				@Override
				public void gotLocation(final Location loc) {
					mHandler.post(new Runnable() {
						public void run() {
							try{
								// A null fix throws here and is caught by the outer handler, which
								// shows the GPS problem dialog.
								latitude= loc.getLatitude();
								longitude= loc.getLongitude();
								Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
								try {
									List<Address> addresses = geocoder.getFromLocation( latitude,
											longitude, 1);

									if (addresses != null && !addresses.isEmpty()) { Address returnedAddress = addresses.get(0);
									StringBuilder strReturnedAddress = new StringBuilder("");
									// id gets the address lines joined by ", " plus ";", while
									// strReturnedAddress joins the same lines with spaces for
									// display.
									id = "";
									for (int i=0; i<=returnedAddress.getMaxAddressLineIndex(); i++){
										strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
										id+=returnedAddress.getAddressLine(i)+", ";
									}
									id = id.substring(0, id.length()-2);
									id+=";";
									locGained=true;
									checkFrag.locGained(latitude, longitude, id, strReturnedAddress.toString());
									addr=strReturnedAddress.toString();
									}
									else {
										locGained=true;
										addr=getResources().getString(R.string.no_address);
										checkFrag.locGained(latitude, longitude, id, getResources().getString(R.string.no_address));
									}

								} catch (IOException e) {
									locGained=true;
									addr=getResources().getString(R.string.no_address);
									checkFrag.locGained(latitude, longitude, id, getResources().getString(R.string.no_address));
								}

							}catch(Exception e){e.printStackTrace();
							// On failure locGained is cleared again, so the next onResume resets
							// the check fragment.
							mHandler.post(new Runnable() {
								public void run() {
									locGained=false;
									AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
									builder.setCancelable(false);
									builder.setTitle("GPS problem");
									builder.setMessage("Your GPS seems to not work properly. \n"+
											"This could be caused by a bad position. \n"+
											"Please try using an Internet connection, or change position.");
									builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();

										}
									});
									AlertDialog alert = builder.create();
									alert.show();
								}

							});}
						}
					});
				}
			};
			MyLocation myLocation = new MyLocation();
			myLocation.getLocation(mContext, locationResult);
		}
	}

	@Override
	public void send(CheckFragment checkf) {
		// Settings are read again so systemchoose matches the last saved choice.
		Storing.restore(mContext);
		String toandroid = null;
		String toiphone=null;
		String towp=null;
		String todef = null;
		String divandr=":";
		String divipho=",";
		String divdef=null;
		String locationURL="";
		try {
			// The coordinates are URL-encoded for a Google Maps query, so "45.46,9.19" becomes
			// "45.46%2C9.19". If encoding fails, locationURL stays empty.
			locationURL ="https://maps.google.com/maps?q="+URLEncoder.encode(latitude+","+longitude,"UTF-8")+"\n or\n";
		} catch (UnsupportedEncodingException e) {}
		toandroid = locationURL+"http://droid.share.example/?";
		toiphone = "http://maps.apple.com?q=";
		towp = "maps:"+latitude+divipho+longitude+"\nor\n"+"http://WP8.share.example/?";
		// Each format gets its own prefix and separator: 0 uses ":", 1 uses "," and 2 uses ":".
		// Any other value leaves both null.
		switch (systemchoose){
		case 0:todef=toandroid; divdef=divandr; break;
		case 1:todef=toiphone; divdef=divipho; break;
		case 2:todef=towp; divdef=divandr; break;
		}
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain"); 
		// One targeted ACTION_SEND intent is built for each activity that accepts text/plain, all
		// carrying the same subject and text.
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, 0);
		if (!resInfo.isEmpty()){
			for (ResolveInfo resolveInfo : resInfo) {
				String packageName = resolveInfo.activityInfo.packageName;
				Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
				targetedShareIntent.setType("text/plain");
				targetedShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.im_here));
				targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.sms_initial)+'\n'+todef+latitude+divdef+longitude+
						'\n'+getResources().getString(R.string.sms_end));
				targetedShareIntent.setPackage(packageName);
				targetedShareIntents.add(targetedShareIntent);
			}
			// An SMS view intent with the same text in "sms_body" is added last, so SMS appears
			// among the chooser targets.
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.setData(Uri.parse("sms:"));
			sendIntent.putExtra("sms_body", getResources().getString(R.string.sms_initial)+'\n'+todef+latitude+divdef+longitude+
					'\n'+getResources().getString(R.string.sms_end));
			targetedShareIntents.add(sendIntent);
			// The first targeted intent becomes the chooser's main intent and the rest go in as
			// initial intents. With no matching activity, nothing is started.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getResources().getString(R.string.app_chooser));
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
			startActivity(chooserIntent);
		}

	}

	@Override
	public void addToFav(CheckFragment checkf, final String addr, final String placeId, final double latt, final double longi) {

		LayoutInflater li = LayoutInflater.from(this);
		View layout = li.inflate(R.layout.customdialog, (ViewGroup) findViewById(R.layout.main));
		final EditText descr = (EditText) layout.findViewById(R.id.editesto);
		TextView text = (TextView) layout.findViewById(R.id.descrizione);
		text.setText(getResources().getString(R.string.favourites_insert));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		builder.setCancelable(false);
		builder.setPositiveButton(getResources().getString(R.string.add_favourites), new DialogInterface.OnClickListener() {              
			public void onClick(DialogInterface dialog, int which) {
				String des= descr.getText().toString();
				des=des.replace("'", "%^%");
				// For a point without an address, the key and coordinates come from the latitude
				// and longitude fields rather than from placeId, latt and longi.
				if (addr.equals(getResources().getString(R.string.no_address))) {
					dbAdapter.insert(latitude+":"+longitude, des, latitude, longitude);
					// After the insert, the favourites drawer content is replaced by a new
					// fragment instance and the change is put on the back stack.
					Fragment newFragment = new FavouritesFragment();
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					transaction.replace(R.id.left_drawer, newFragment);
					transaction.addToBackStack(null);
					transaction.commit();
				}
				else {
					// onPause closes dbAdapter, so this branch opens it again before inserting.
					dbAdapter.open(); 
					dbAdapter.insert(placeId, des, latt, longi);
					Fragment newFragment = new FavouritesFragment();
					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					transaction.replace(R.id.left_drawer, newFragment);
					transaction.addToBackStack(null);
					transaction.commit();
				}
				dialog.dismiss();
			}
		})
		.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

	@Override
	public void onPause(){
		super.onPause();
		// Closing the adapter and disconnecting the client here means later database or client use
		// must open or connect again.
		if (dbAdapter != null)  dbAdapter.close();
		if (mLocationClient != null)  mLocationClient.disconnect();
		// Clearing isRunning lets timer or update callbacks that arrive after a pause skip
		// gotLocation.
		isRunning=false;
		if (timer1 != null)
			timer1.cancel();
	}

	@Override
	public void onResume(){
		super.onResume();
		// A check that was started but gave no fix is reset when the screen returns.
		if (checkFrag != null && !locGained) checkFrag.reset();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbAdapter.close();
		if (mLocationClient != null)  mLocationClient.disconnect();
	}

	/*
	 * Called by Location Services when the request to connect the
	 * client finishes successfully. At this point, you can
	 * request the current location or start periodic updates
	 */
	@Override
	public void onConnected(Bundle dataBundle) {
		// A new connection starts a new polling round, so the retry count starts at zero.
		chance=0;
		Location init_loc=mLocationClient.getLastLocation();
		// The last known fix is used directly only when its accuracy is within the limit and it is
		// at most 30000 ms old; with GPS, a 8 m fix 12 s old is accepted, while a 15 m fix leads
		// to requested updates.
		int accuracy=20;
		if (GPS) accuracy=10;
		try{
			if (init_loc.getAccuracy() <= accuracy && System.currentTimeMillis() - init_loc.getTime() <= 30000) {
				gotLocation(init_loc);
				mLocationClient.disconnect();
			}
			else{
				// Otherwise updates are requested and a timer checks the last location after 7000
				// ms; onLocationChanged may accept a fix sooner.
				mLocationClient.requestLocationUpdates(mLocationRequest, this);
				timer1 = new Timer();
				if (GPS) timer1.schedule(new GetLastLocation(this), 7000);
				else timer1.schedule(new GetLastLocation(this), 7000);

			}

		}catch (NullPointerException e){
			// A null last location makes getAccuracy throw, and this handler then takes the same
			// update-and-timer route.
			mLocationClient.requestLocationUpdates(mLocationRequest, this);
			timer1 = new Timer();
			if (GPS) timer1.schedule(new GetLastLocation(this), 7000);
			else timer1.schedule(new GetLastLocation(this), 7000);

		} 
	}

	/**
	 * Runs on the Timer thread and polls the client's last location, one extra time at most,
	 * before accepting whatever it finds.
	 */
	class GetLastLocation extends TimerTask {

		LocationListener ll;

		public GetLastLocation(LocationListener ll){
			this.ll=ll;
		}

		@Override
		public void run() {
			// On the first run (chance 1) a poor fix schedules one more poll 7000 ms later. On the
			// second run, or with a good fix, updates are removed, the timer is cancelled, chance
			// is reset and the fix goes to gotLocation if a check is still running.
			chance=chance+1;

			try{
				Location loc=mLocationClient.getLastLocation();

				if (chance<2){
					if(GPS && loc.getAccuracy() > 10 && loc.getTime() >30000) timer1.schedule(new GetLastLocation(ll), 7000);
					else if(!GPS && loc.getAccuracy() > 20 && loc.getTime() >30000) timer1.schedule(new GetLastLocation(ll), 7000);
					else{
						if (mLocationClient.isConnected()) mLocationClient.removeLocationUpdates(ll);	  
						timer1.cancel();
						chance=0;
						if (isRunning)gotLocation(loc);
					}
				}
				else{
					if (mLocationClient.isConnected()) mLocationClient.removeLocationUpdates(ll);	  
					timer1.cancel();
					chance=0;
					if (isRunning)gotLocation(loc);
				}

			}catch (NullPointerException e){
				// A null last location is handled on the handler thread: updates are stopped, the
				// timer is cancelled and a dialog leading to the location settings is shown unless
				// the activity is finishing.
				mHandler.post(new Runnable() {
					public void run() {
						if (mLocationClient.isConnected()) mLocationClient.removeLocationUpdates(ll);	  
						timer1.cancel();
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setCancelable(false);
						builder.setTitle("4.1+ GPS problem");
						builder.setMessage("Problem with GPS in these Android versions. \n"+
								"This is caused from the Location setting 'Device only'. \n"+
								"Please change it.");
						builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								dialog.dismiss();

							}
						});
						AlertDialog alert = builder.create();
						if (!activity.isFinishing()){
						    alert.show();
						}
					}

				});

			}

		}

	}


	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void saveMain(boolean check, int nav, int sys, int prov, int real_c) {
		// The static copies are updated first so that code reading them in this process sees the
		// new settings at once, then they are persisted.
		checked=check;
		navichoose=nav;
		systemchoose=sys;
		provider=prov;
		real_checked=real_c;
		Storing.save(this, check, nav, sys, prov, real_checked);
	}

	@Override
	public void onLocationChanged(Location loc) {
		// This uses the same 10 m or 20 m limit and 30000 ms age rule as onConnected. Poorer fixes
		// are ignored and the polling timer decides instead.
		int accuracy=20;
		if (GPS) accuracy=10;
		if (loc.getAccuracy() <= accuracy && System.currentTimeMillis() - loc.getTime() <= 30000) {
			if (mLocationClient.isConnected()) mLocationClient.removeLocationUpdates(this);	  
			timer1.cancel();
			chance=0;
			if (isRunning)gotLocation(loc);
		}

	}

	public void gotLocation(final Location loc) {
		// Each caller here belongs to the LocationClient path; the client is disconnected before
		// the result is processed.
		mLocationClient.disconnect();
		// Callers include the Timer thread, so geocoding and the fragment update are posted to
		// mHandler.
		mHandler.post(new Runnable() {
			public void run() {
				try{
					locGained=true;
					latitude= loc.getLatitude();
					longitude= loc.getLongitude();
					Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
					try {
						List<Address> addresses = geocoder.getFromLocation( latitude,
								longitude, 1);

						if (addresses != null && !addresses.isEmpty()) { Address returnedAddress = addresses.get(0);
						StringBuilder strReturnedAddress = new StringBuilder("");
						id = "";
						for (int i=0; i<=returnedAddress.getMaxAddressLineIndex(); i++){
							strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
							id+=returnedAddress.getAddressLine(i)+", ";
						}
						// Builds id and the display text the same way as the MyLocation path in
						// checkLocation.
						id = id.substring(0, id.length()-2);
						id+=";";
						checkFrag.locGained(latitude, longitude, id, strReturnedAddress.toString());
						}
						else checkFrag.locGained(latitude, longitude, id, getResources().getString(R.string.no_address));

					} catch (IOException e) {
						checkFrag.locGained(latitude, longitude, id, getResources().getString(R.string.no_address));
					}

				}catch(Exception e){e.printStackTrace();
				// Any failure, such as a null fix, shows the GPS problem dialog, but only while
				// the activity is not finishing.
				mHandler.post(new Runnable() {
					public void run() {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						builder.setCancelable(false);
						builder.setTitle("GPS problem");
						builder.setMessage("Your GPS seems to not work properly. \n"+
								"This could be caused by a bad position. \n"+
								"Please try using an Internet connection, or change position.");
						builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});
						AlertDialog alert = builder.create();
						if (!activity.isFinishing()){
						    alert.show();
						}
					}
				});}
			}
		});
	}

	public void sendToTutorial(){

		Intent inf = new Intent(mContext, TutorialActivity.class);
		// The static startAutoCheck flag is cleared before the tutorial starts.
		startAutoCheck=false;
		startActivity(inf);
	}

	public void showSmart(){

		AlertDialog.Builder builders = new AlertDialog.Builder(activity);

		View content = LayoutInflater.from(activity).inflate(R.layout.smart_sms_main, null);
		ListView lv = (ListView) content.findViewById(R.id.listsmart);
		// Replaces the field's adapter, closed first, with a freshly opened one. Later handlers
		// write through this instance.
		dbAdapter.close();
		dbAdapter= new LocDBadapter(this.getApplicationContext());
		dbAdapter.open();
		Cursor cursor = dbAdapter.getKeywords();
		ArrayList<String> result = new ArrayList<String>();
		cursor.moveToFirst();
		// Keywords are read in stored form and shown with "%^%" turned back into apostrophes.
		while (!cursor.isAfterLast()) {
			result.add(cursor.getString(cursor.getColumnIndex("keyword")).replace("%^%", "'"));
			cursor.moveToNext();
		}
		cursor.close();
		String[] l = new String[result.size()];
		for (int i=0;i< result.size();i++) l[i]=result.get(i);
		ArrayAdapter<String> ad = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, l);
		lv.setAdapter(ad);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int row, long itemId) {
				// The tapped text is encoded back to stored form so it matches the database key.
				key=((TextView)v).getText().toString().replace("'", "%^%");	
				AlertDialog.Builder builders = new AlertDialog.Builder(activity);
				View content = LayoutInflater.from(activity).inflate(R.layout.favourites_options, null);
				ListView lv = (ListView) content.findViewById(R.id.listfavourites);
				// The option index decides the action in the handler below: 0 Edit, 1 Delete, 2
				// Circle, 3 Add phone number.
				String[] l = new String[4];
				l[0]="Edit";
				l[2]="Circle";
				l[3]="Add phone number to Circle";
				l[1]="Delete";
				ArrayAdapter<String> ad = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,l);

				lv.setAdapter(ad);

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener (){

					public void onItemClick(AdapterView<?> a, View v, int i, long l){

						if (i==0){
							AlertDialog.Builder builderd = new AlertDialog.Builder(mContext);
							LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
							View layout = inflater.inflate(R.layout.customdialog, (ViewGroup) findViewById(R.layout.main));
							final EditText descr = (EditText) layout.findViewById(R.id.editesto);
							descr.setText(key.replace("%^%", "'"));
							((TextView) layout.findViewById(R.id.descrizione)).setText("Edit");
							builderd.setCancelable(false);
							builderd.setView(layout);
							builderd.setPositiveButton(getResources().getString(R.string.add_favourites), new DialogInterface.OnClickListener() {              
								public void onClick(DialogInterface dialog, int which) {
									// Renaming copies the circle: the names and numbers under the
									// old key are read before removeKey, then added again under
									// the new key.
									Cursor cursor = dbAdapter.getCircles(key);
									ArrayList<String> numbers=new ArrayList<String>();
									ArrayList<String>names=new ArrayList<String>();
									if (cursor.moveToFirst()){
										do {
											String data = cursor.getString(cursor.getColumnIndex("number"));
											String data1 = cursor.getString(cursor.getColumnIndex("name"));
											numbers.add(data);
											names.add(data1);
										} while (cursor.moveToNext());
									}
									cursor.close();
									String des= descr.getText().toString().replace("'", "%^%");
									dbAdapter.removeKey(key);
									dbAdapter.addKey(des);
									key=des;
									for (int j=0;j<names.size();j++) 
										dbAdapter.addCircle(key, names.get(j), numbers.get(j));
									dialog.dismiss();
									// The keyword menu and the keyword list are both closed, so
									// the list is rebuilt on the next open.
									keywordMenu.dismiss();
									keywordList.dismiss();
								}
							})
							.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									keywordMenu.dismiss();
									keywordList.dismiss();
								}
							});
							AlertDialog alertDialogd = builderd.create();
							alertDialogd.show();

						}
						else if(i==3){
							// The contact pick uses request code 4; onActivityResult stores the
							// chosen contact under the current key.
							Intent intent = new Intent(Intent.ACTION_PICK,Contacts.CONTENT_URI);
							startActivityForResult(intent, 4);
							keywordMenu.dismiss();
							keywordList.dismiss();
						}
						else if(i==1){
							dbAdapter.removeKey(key);
							keywordMenu.dismiss();
							keywordList.dismiss();
						}
						else if(i==2){
							// The adapter is replaced by a freshly opened one before the circle
							// names for the key are read.
							dbAdapter.close();
							dbAdapter= new LocDBadapter(mContext);
							dbAdapter.open(); 
							Cursor cursor=dbAdapter.getCircles(key);
							ArrayList<String>numbers=new ArrayList<String>();
							int num=0;
							if (cursor.moveToFirst()){
								do {
									String data = cursor.getString(cursor.getColumnIndex("name"));
									numbers.add(data); 
									num++;
								} while (cursor.moveToNext());
							}
							cursor.close();
							// An empty circle shows a toast instead of a list dialog.
							if (num!=0){
								String[] adap=new String[numbers.size()];
								for (int j=0;j<adap.length;j++) adap[j]=numbers.get(j);

								AlertDialog.Builder builders = new AlertDialog.Builder(activity);
								LayoutInflater factory = LayoutInflater.from(activity);
								View content = factory.inflate(R.layout.favourites_options, null);
								ListView lv = (ListView) content.findViewById(R.id.listfavourites);
								ArrayAdapter<String> ad = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,adap);

								lv.setAdapter(ad);

								builders.setView(content);
								builders.setTitle("Circle for "+'"'+key.replace("%^%", "'")+'"');
								builders.setPositiveButton("Annulla", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
								builders.create().show();
								
								}
							else Toast.makeText(mContext, "Circle not created yet!", Toast.LENGTH_SHORT).show();
						}

					}
				});

				builders.setView(content);
				builders.setTitle('"'+key.replace("%^%", "'")+'"');
				builders.setPositiveButton("Annulla", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				// Kept in a field so the edit, delete and contact handlers can close this menu
				// together with the keyword list.
				keywordMenu = builders.create();
				keywordMenu.show();

			}
		});
		builders.setView(content);
		builders.setTitle("Smart Keywords");
		builders.setPositiveButton("Add", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AlertDialog.Builder builderd = new AlertDialog.Builder(mContext);
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.customdialog, (ViewGroup) findViewById(R.layout.main));
				final EditText descr = (EditText) layout.findViewById(R.id.editesto);
				((TextView) layout.findViewById(R.id.descrizione)).setText("Add Keyword");
				builderd.setCancelable(false);
				builderd.setView(layout);
				builderd.setPositiveButton(getResources().getString(R.string.add_favourites), new DialogInterface.OnClickListener() {              
					public void onClick(DialogInterface dialog, int which) {
						// A new keyword is stored with apostrophes encoded, matching how keys are
						// read and compared.
						String des= descr.getText().toString().replace("'", "%^%");
						dbAdapter.addKey(des);
						dialog.dismiss();


					}
				})
				.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				AlertDialog alertDialogd = builderd.create();
				alertDialogd.show();
				dialog.dismiss();
			}
		})
		.setNegativeButton("Annulla", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		keywordList = builders.create();
		keywordList.show();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch(item.getItemId()){
		case R.id.help:
			Intent inf = new Intent(activity, TutorialActivity.class);
			startActivity(inf);
			break;
		case R.id.rate:
			// The rate action opens the store page for this app's package and shows a toast if no
			// activity handles it.
			Uri uri = Uri.parse("market://details?id=" + "com.elvitia.imhere");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, "Couldn't launch the market", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.contact:
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("plain/text");
			String[] email = {"support@mail.example"};
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, email);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Here I Am! request");
			// The mail intent is limited to one package before being wrapped in a chooser.
			emailIntent.setPackage("com.google.android.gm");
			startActivity(Intent.createChooser(emailIntent, "Contact us (English or Italian only please)"));
			break;
		case R.id.settings:
			// Settings live in the drawer at Gravity.RIGHT; onDrawerOpened titles it as settings.
			mDrawerLayout.openDrawer(Gravity.RIGHT);
			break;
		case R.id.options:
			Intent info = new Intent(activity, AppInfo.class);
			startActivity(info);
			break;
		case R.id.smartsms:
			showSmart();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		switch (reqCode) {
		// Request code 4 is the contact pick started from the keyword menu.
		case (4):
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				String phoneNo="", id_name="";
				ContentResolver cr = getContentResolver();
				Cursor cur = cr.query(contactData, null, null, null, null);
				if (cur.getCount() > 0){
					// Each row of the picked contact is read, and the last name and the last phone
					// number found are the ones kept.
					while (cur.moveToNext()) {
						String id= cur.getString(
								cur.getColumnIndex(Contacts._ID));
						String name = cur.getString(cur.getColumnIndex(Contacts.DISPLAY_NAME));

						if (Integer.parseInt(cur.getString(cur.getColumnIndex(
								Contacts.HAS_PHONE_NUMBER)))>0) {
							Cursor pCur = cr.query(
									Phone.CONTENT_URI, 
									null, 
									Phone.CONTACT_ID+" = ?", 
									new String[]{id}, 
									null);
							while (pCur.moveToNext()) 
								phoneNo = pCur.getString(pCur.getColumnIndex(Phone.NUMBER));
							pCur.close();
						}
						id_name=name;
					}
					// The contact is added to the circle of key, the keyword chosen before the
					// pick, through a freshly opened adapter. With no rows, nothing is stored.
					dbAdapter.close();
					dbAdapter= new LocDBadapter(getApplicationContext());
					dbAdapter.open(); 
					dbAdapter.addCircle(key, id_name, phoneNo);
				}
				cur.close();
			}
			break;
		}
	}//onActivityResult

	@Override
	public void saveSmart(boolean b) {
		smart_checked=b;
		// The flag is updated in memory and then persisted through the one-argument save.
		Storing.save(this, b);
	}

	@Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.holo_menu, menu);
    }

	@SuppressLint("NewApi")
	@Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.plain_map:
        	checkFrag.openPlainMap();
        	break;
        case R.id.copy:
        	// Below API level 11 the older text clipboard is used; newer levels store a ClipData
        	// holding "latitude , longitude".
        	if(Build.VERSION.SDK_INT < 11){
        		  ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
        		clipboard.setText(latitude+" , "+longitude);
        		}
        		else{
        		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
        		ClipData clip = ClipData.newPlainText("Copied Coordinates",latitude+" , "+longitude);
        		clipboard.setPrimaryClip(clip);
        		}
	    	  Toast.makeText(mContext, "Coordinates copied to Clipboard", Toast.LENGTH_SHORT).show();
	    	  this.closeContextMenu();
        	break;
        case R.id.open:
        	// Opens a Google Maps query for the coordinates of the last fix held in the fields.
        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q="+latitude+","+longitude));
            startActivity(browserIntent);
            this.closeContextMenu();
        	break;
        case R.id.edit_address:
        	AlertDialog.Builder builderd = new AlertDialog.Builder(mContext);
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.customaddressdialog, (ViewGroup) findViewById(R.layout.main));
			final EditText descr = (EditText) layout.findViewById(R.id.editesto);
			// The field is prefilled with the last address; confirming updates addr and the check
			// fragment's text.
			descr.setText(addr);
			((TextView) layout.findViewById(R.id.descrizione)).setText("Edit Address");
			builderd.setCancelable(false);
			builderd.setView(layout);
			builderd.setPositiveButton("Edit", new DialogInterface.OnClickListener() {              
				public void onClick(DialogInterface dialog, int which) {
					String des= descr.getText().toString();
					addr=des;
					checkFrag.changeAddress(des);
					dialog.dismiss();
				}
			})
			.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
			AlertDialog alertDialogd = builderd.create();
			alertDialogd.show();
            this.closeContextMenu();
        	break;
        default:
        	break;
        }
        return true;
    }

}
