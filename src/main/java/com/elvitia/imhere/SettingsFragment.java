/*
 * Builds the settings screen: a list whose rows are drawn from the static choice fields in
 * MainActivity, and whose clicks either toggle a checkbox or open a dialog, writing new choices
 * back through MainInterface.saveMain or saveSmart. onAttach keeps the host activity. onCreateView
 * then inflates the layout, adds banner ads unless MainActivity.appoftheday is set, and wires
 * MyAdapter and the click handler to the list. Each choice dialog saves as soon as a radio button
 * changes; its OK button only refreshes the row label and, when ads are on, shows the
 * interstitial. The backup row saves or restores data through ExternalBackup, and a restore is
 * written to the database by saveOnDB.
 */
package com.elvitia.imhere;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingsFragment extends Fragment {
/**
 * Host activity, stored in onAttach. It serves as the context for views, ads, dialogs and the
 * package manager, so it must be set before onCreateView runs.
 */
public Activity activity;
public ListView listView;
RelativeLayout settings;
/**
 * Receiver of every saved setting. It is assigned in onAttach, and all list and dialog handlers
 * call it.
 */
MainInterface interf;
public AdListener al;
/**
 * Created in onCreateView from mContext and used only by the backup dialog's two buttons.
 */
private ExternalBackup backup;
private Context mContext;
/**
 * One interstitial is shared by the navigator and system dialogs. Each dialog loads it when it
 * opens so an ad can be ready by the time OK is pressed.
 */
private InterstitialAd interstitial;


@Override
public void onAttach(Activity activitys) {  //richiamato dal gestore delle istanze del fragment
	super.onAttach(activitys);
	activity = activitys;
	try {
		// The cast target is CheckFragment.activity, not the activity passed in. A failed cast is
		// rethrown with a message built from the stored activity.
		interf = (MainInterface) CheckFragment.activity;
	} catch (ClassCastException e) {
		throw new ClassCastException(activity.toString() + " must implement MainInterface");
	}
	
}

@Override public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){     //creazione della vista principale
// mContext is the same object as activity. It must be set here, before ExternalBackup is built
// from it two lines below.
mContext = activity;
interstitial = new InterstitialAd(activity);
interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
backup=new ExternalBackup(mContext);
// Every callback body is empty, so ad events trigger no action in this class.
al = new AdListener(){
	@Override
	public void onAdLoaded() {
	
	}


	@Override
	public void onAdFailedToLoad(int errorCode) {
	
	}

	@Override
	public void onAdOpened() {
	
	}


	@Override
	public void onAdClosed() {
	
	}

	@Override
	public void onAdLeftApplication() {
	
	}	
};
// attachToRoot is false because the fragment returns this view and the framework adds it to the
// container itself.
settings=(RelativeLayout)inflater.inflate(R.layout.newoptions,container,false);
// Both banners are added only when appoftheday is false, and each gets its own AdRequest. The
// single 250x50 AdSize object is shared by both.
if(!MainActivity.appoftheday){
AdView adView = new AdView(activity);
adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
AdSize size = new AdSize(250,50);
adView.setAdSize(size);
LinearLayout ll = (LinearLayout) settings.findViewById(R.id.linearLayout3);
ll.addView(adView);
AdRequest request = new AdRequest.Builder().build();
adView.loadAd(request);
AdView adView2 = new AdView(activity);
adView2.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
adView2.setAdSize(size);
LinearLayout ll2 = (LinearLayout) settings.findViewById(R.id.linearLayout44);
ll2.addView(adView2);
AdRequest request2 = new AdRequest.Builder().build();
adView2.loadAd(request2);
}
// Only the length of this array matters, because MyAdapter.getView builds each row from its
// position and never reads these strings. The seventh entry makes the store row at position 6
// exist only when ads are on.
String[] myStringArray;
if(!MainActivity.appoftheday){
myStringArray = new String[] {"Auto check in","Navigatore","Sistema","Info","backup","autoinvio","removeads"};
}
else{
	myStringArray = new String[] {"Auto check in","Navigatore","Sistema","Info","backup","autoinvio"};
}
// If building or attaching the adapter throws, the stack trace is printed and view creation
// carries on.
try{
MyAdapter adapter = new MyAdapter(activity, R.layout.checking, myStringArray);
listView=(ListView)settings.findViewById(R.id.list1);
listView.setAdapter(adapter);
}
catch(Exception e){
	e.printStackTrace();
}
// Dispatches on the row position: 0 and 5 toggle a checkbox in place, 1 to 3 open choice dialogs,
// 4 opens the backup dialog and 6 opens the store. Each branch returns at its end.
AdapterView.OnItemClickListener mMessageClickedHandler = new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent,View v, int position, long id) {	
    if(position==0){   
	// The clicked row must be the checking layout built by getView, because its CheckBox is looked
	// up by R.id.Checkauto.
	RelativeLayout rel=(RelativeLayout) v;
	CheckBox check=(CheckBox)rel.findViewById(R.id.Checkauto);
	boolean click;
	if(check.isChecked()){
		click=false;
	}
	else{
		click=true;
			}
 	check.setChecked(click);
 	 // The first and last saveMain arguments move together. Checked gives (true, …, 0) and
 	 // unchecked gives (false, …, 1), which matches getView mapping real_checked 0 to a ticked
 	 // box.
 	 if(check.isChecked()){
 	interf.saveMain(true, MainActivity.navichoose, MainActivity.systemchoose, MainActivity.provider,0);
 	}
 	if(!check.isChecked()){
	interf.saveMain(false, MainActivity.navichoose, MainActivity.systemchoose, MainActivity.provider,1);
 	}
	return;
}
    if(position==1){
    // The interstitial is loaded when the dialog opens so that OK can show it.
    AdRequest adRequest = new AdRequest.Builder().build();
    interstitial.loadAd(adRequest);
	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setTitle(getResources().getString(R.string.navigator_menu));
    LayoutInflater factory = LayoutInflater.from(mContext);
    View content=factory.inflate(R.layout.radios, null);
    ScrollView sv=(ScrollView) content.findViewById(R.id.scroll);
  	RadioGroup rgroup=(RadioGroup)sv.findViewById(R.id.buttonsradio);
  	RadioButton r1=(RadioButton)content.findViewById(R.id.radio1);
   	RadioButton r2=(RadioButton)content.findViewById(R.id.radio2);
   	// Each navigator option gets a probe intent. When no installed activity resolves it, the radio
   	// button is made unclickable and greyed, but it stays in the group.
   	Intent waze=new Intent(Intent.ACTION_VIEW);
   	waze.setPackage("com.waze");
   	if(!isCallable(waze)){
   	r2.setClickable(false);
   	r2.setTextColor(Color.parseColor("#919191"));
   	}
   	RadioButton r3=(RadioButton)content.findViewById(R.id.radio3);
   	Intent navigon=new Intent("android.intent.action.navigon.START_PUBLIC");
   	if(!isCallable(navigon)){
   	r3.setClickable(false);
   	r3.setTextColor(Color.parseColor("#919191"));
   	}
   	RadioButton r4=(RadioButton)content.findViewById(R.id.radio4);
   	// The fixed coordinates only make the probe intent resolvable. The intent is never started
   	// here.
   	Intent mireo=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("geo:45.6813471,8.8405603"));
   	mireo.setPackage("hr.mireo.dp");
   	if(!isCallable(mireo)){
   	r4.setClickable(false);
   	r4.setTextColor(Color.parseColor("#919191"));
   	}
   	RadioButton r5=(RadioButton)content.findViewById(R.id.radio5);
   	Intent wisepilot=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("geo:45.6813471,8.8405603"));
   	wisepilot.setPackage("org.microemu.android.se.appello.lp.Lightpilot");
   	if(!isCallable(wisepilot)){
   	r5.setClickable(false);
   	r5.setTextColor(Color.parseColor("#919191"));
   	}
   	RadioButton r6=(RadioButton)content.findViewById(R.id.radio6);
   	Intent copilot=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("http://maps.google.com/maps?daddr=45.6813471,8.8405603"));
   	copilot.setPackage("com.alk.copilot.mapviewer");
   	if(!isCallable(copilot)){
   	r6.setClickable(false);
   	r6.setTextColor(Color.parseColor("#919191"));
   	}
   	RadioButton r7=(RadioButton)content.findViewById(R.id.radio7);
   	// No package is set on this probe, so any app that handles this URI scheme counts as
   	// installed.
   	Intent sygic=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("com.sygic.aura://coordinate|8.8405603|45.6813471|drive"));
   	if(!isCallable(sygic)){
   	r7.setClickable(false);
   	r7.setTextColor(Color.parseColor("#919191"));
   	}
   	RadioButton r8=(RadioButton)content.findViewById(R.id.radio8);
   	Intent mf=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("geo:45.6813471,8.8405603"));
   	mf.setPackage("com.mapfactor.navigator");
   	if(!isCallable(mf)){
   	r8.setClickable(false);
   	r8.setTextColor(Color.parseColor("#919191"));
   	}
   	
  	// The current choice is ticked before the listener is attached below, so this initial check
  	// does not trigger a saveMain call. navichoose 0 to 7 maps to r1 to r8.
  	switch (MainActivity.navichoose){  
  	case 0:{
  	r1.setChecked(true);
  	break;
  	}
  	case 1:{
  	r2.setChecked(true);
  	break;
  	}
  	case 2:{
  	r3.setChecked(true);
  	break;
  	}
  	case 3:{
  	r4.setChecked(true);
  	break;
  }
  	case 4:{
  	r5.setChecked(true);
  	break;
  }	
  	case 5:{
  	r6.setChecked(true);
  	break;
  }
  	case 6:{
  	r7.setChecked(true);
  	break;
  }
  	case 7:{
  	r8.setChecked(true);
  	break;
  }
  	}
  	
  	rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
   	@Override
   	public void onCheckedChanged(RadioGroup group,int checkedId) {
   	 // The chosen index comes from comparing checkedId with the group's children in order. This
   	 // requires the eight buttons to be direct children of the group, in the same order as the
   	 // navichoose values. Every change saves at once, keeping the other four arguments unchanged.
   	 if(group.getChildAt(0).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,0, MainActivity.systemchoose, MainActivity.provider, MainActivity.real_checked);
   	 }
   	 else if(group.getChildAt(1).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,1, MainActivity.systemchoose, MainActivity.provider, MainActivity.real_checked);
   	}	 
   	 else if(group.getChildAt(2).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,2, MainActivity.systemchoose, MainActivity.provider, MainActivity.real_checked);
   	}   	
   	 else if(group.getChildAt(3).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,3, MainActivity.systemchoose, MainActivity.provider, MainActivity.real_checked);
   	}	 
   	else if(group.getChildAt(4).getId()==(checkedId)){	 
   	 interf.saveMain(MainActivity.checked,4, MainActivity.systemchoose, MainActivity.provider, MainActivity.real_checked);
   	}	 
   	 else if(group.getChildAt(5).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,5, MainActivity.systemchoose, MainActivity.provider, MainActivity.real_checked);
   	}	 
   	 else if(group.getChildAt(6).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,6, MainActivity.systemchoose, MainActivity.provider, MainActivity.real_checked);
   	}	 
   	 else if(group.getChildAt(7).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,7, MainActivity.systemchoose, MainActivity.provider, MainActivity.real_checked);
   	}
   	}
  	});
    // The dialog cannot be cancelled, so it closes only through OK. Choices are already saved by
    // then.
    builder.setView(content);
    builder.setCancelable(false);
    builder.setPositiveButton("OK",new DialogInterface.OnClickListener(){
    public void onClick(DialogInterface dialog,int id){
   	 dialog.dismiss();
   	// v is the clicked list row. The label is read from MainActivity.navichoose after the save, so
   	// it shows whatever value saveMain left there.
   	TextView name=(TextView)v.findViewById(R.id.navigatorselected);
    	switch(MainActivity.navichoose){
    	case 0:{
    	name.setText(getResources().getString(R.string.google));   
    	break;
    	}
    	case 1:{
    	name.setText(getResources().getString(R.string.waze));
    	break;
    	}
    	case 2:{
    		name.setText(getResources().getString(R.string.navigon));  
    	break;
    	}
    	case 3:{
    		name.setText(getResources().getString(R.string.mireo));  
    		break;
    	}	
    	case 4:{
    		name.setText(getResources().getString(R.string.wisepilot));  
    	break;
    	}
    	case 5:{
    		name.setText(getResources().getString(R.string.copilot));  
    	break;	
    	}
    	case 6:{
    		name.setText(getResources().getString(R.string.sygic));  
    		break;
    	}
    	case 7:{
    		name.setText("MapFactor");
    		break;
    	} 
    	}
    	// The interstitial is shown only without appoftheday, and a new load is started at once
    	// for the next dialog.
    	if(!MainActivity.appoftheday){
    	interstitial.show();
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    	}
    }
    });
    	builder.create().show();
    	return;
    }
    
    if(position==2){
    AdRequest adRequest = new AdRequest.Builder().build();
    interstitial.loadAd(adRequest);
	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setTitle(getResources().getString(R.string.sms_system));
    LayoutInflater factory = LayoutInflater.from(mContext);
    View content=factory.inflate(R.layout.sms_versions, null);
    ScrollView sv=(ScrollView) content.findViewById(R.id.scroll);
  	// The system dialog follows the same pattern as the navigator one: preselect from systemchoose
  	// (0 Android, 1 iPhone, 2 Windows Phone), then save on every change.
  	RadioGroup rgroup=(RadioGroup)sv.findViewById(R.id.buttonsradio2);
  	RadioButton r1=(RadioButton)content.findViewById(R.id.android);
   	RadioButton r2=(RadioButton)content.findViewById(R.id.ios6);
   	RadioButton r3=(RadioButton)content.findViewById(R.id.winphone);
   	switch (MainActivity.systemchoose){  
  	case 0:{
  	r1.setChecked(true);
  	break;
  }
  	case 1:{
  	r2.setChecked(true);
  	break;
  }
  	case 2:{
  	r3.setChecked(true);
  	break;
  }

  	}
   	rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
   	@Override
   	public void onCheckedChanged(RadioGroup group,int checkedId) {
   		// Here the third saveMain argument changes, and navichoose, provider and the two checked
   		// flags are passed through as they are.
   		if(group.getChildAt(0).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,MainActivity.navichoose, 0, MainActivity.provider, MainActivity.real_checked);
   	}
   		else if(group.getChildAt(1).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,MainActivity.navichoose, 1, MainActivity.provider, MainActivity.real_checked);
   	}
   		else if(group.getChildAt(2).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,MainActivity.navichoose, 2, MainActivity.provider, MainActivity.real_checked);
   	}
   }
   	});
    builder.setView(content);
    builder.setCancelable(false);
    builder.setPositiveButton("OK",new DialogInterface.OnClickListener(){
    public void onClick(DialogInterface dialog,int id){
   	 dialog.dismiss();
   	// The system name is written into the row's navigatorselected view, the same view that
   	// position 2 in getView fills.
   	TextView name=(TextView)v.findViewById(R.id.navigatorselected);
    	switch(MainActivity.systemchoose){
    	case 0:{
    	name.setText("Android");   
    	break;
    	}
    	case 1:{
    	name.setText("iPhone");
    	break;
    	}
    	case 2:{
    		name.setText("Windows Phone");  
    	break;
    	}
    	}
    	if(!MainActivity.appoftheday){
    	interstitial.show();
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    	}
    }
    });
    	builder.create().show();
    	return;
    }
    
    // The provider dialog loads no interstitial and shows none on OK.
    if(position==3){
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setTitle("Select Provider:");
    LayoutInflater factory = LayoutInflater.from(mContext);
    View content=factory.inflate(R.layout.provider_version, null);
    ScrollView sv=(ScrollView) content.findViewById(R.id.scroll_v);
  	RadioGroup rgroup=(RadioGroup)sv.findViewById(R.id.buttonsradio_v);
  	RadioButton r1=(RadioButton)content.findViewById(R.id.location_provider);
   	RadioButton r2=(RadioButton)content.findViewById(R.id.play_services_provider);
   	// Without usable Google Play Services, option 1 is made unclickable and provider is forced to
   	// 0 before the preselection. The forced value is not passed to saveMain here.
   	if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity)!=ConnectionResult.SUCCESS){
   	  	r2.setClickable(false);
   	  	MainActivity.provider=0;
   	  	}
   	switch (MainActivity.provider){  
  	case 0:{
  	r1.setChecked(true);
  	break;
  }
  	case 1:{
  	r2.setChecked(true);
  	break;
  }
  	}
   	// Option 0 saves the location provider and option 1 saves Google Play Services, as the fourth
   	// saveMain argument.
   	rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
   	@Override
   	public void onCheckedChanged(RadioGroup group,int checkedId) {
   		if(group.getChildAt(0).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,MainActivity.navichoose, MainActivity.systemchoose, 0, MainActivity.real_checked);
   	}
   		else if(group.getChildAt(1).getId()==(checkedId)){	 
   	  interf.saveMain(MainActivity.checked,MainActivity.navichoose, MainActivity.systemchoose, 1, MainActivity.real_checked);
   	}
   }
   	});
    builder.setView(content);
    builder.setCancelable(false);
    builder.setPositiveButton("OK",new DialogInterface.OnClickListener(){
    public void onClick(DialogInterface dialog,int id){
   	 dialog.dismiss();
   	TextView name=(TextView)v.findViewById(R.id.navigatorselected);
    	switch(MainActivity.provider){
    	case 0:{
    	name.setText("Location Provider");   
    	break;
    	}
    	case 1:{
    	name.setText("Google Play Services");
    	break;
    	}
    	}
    }
    });
    	builder.create().show();
    	return;
    }
    
    // The positive button saves a backup and the negative button restores one. The dialog cannot
    // be cancelled any other way.
    if(position==4){
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(getResources().getString(R.string.backuptitle))
           .setCancelable(false)
           .setPositiveButton(getResources().getString(R.string.backupsd), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
               // doBackup reports success as a boolean, and that boolean picks between the done
               // and failed messages.
               boolean done=backup.doBackup();
               Toast toast=Toast.makeText(mContext,getResources().getString(done?R.string.backupdone:R.string.backupfailed), Toast.LENGTH_LONG);
   		       toast.show();
               }
           })
           .setNegativeButton(getResources().getString(R.string.backuprestore), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                // A null result counts as a failed restore and only shows a toast. On success the
                // restored list replaces MainActivity.places before anything is written.
                ArrayList<Place> restored = backup.restoreBackup();
                if(restored!=null){
                	MainActivity.places = restored;
                	// When restoreAccount returns true, the promo record is created before the
                	// places are written.
                	boolean promo=backup.restoreAccount();
                	if(promo==true){
                		createDBPROMO();
                	}
                	// Writes the newly restored places list to the database through saveOnDB.
                	saveOnDB();
                Toast toast=Toast.makeText(mContext,getResources().getString(R.string.backuprestored), Toast.LENGTH_LONG);
    		    toast.show();
                }
                else{
                	Toast toast=Toast.makeText(mContext,getResources().getString(R.string.backupproblem), Toast.LENGTH_LONG);
    		        toast.show();
                }
               }
           });
    builder.create().show();
    return;
    }
    if(position==5){
    	// The smart row toggles its own checkbox in the same way as position 0, but it saves only
    	// a boolean through saveSmart.
    	RelativeLayout rel=(RelativeLayout) v;
    	CheckBox check=(CheckBox)rel.findViewById(R.id.Checkauto);
    	boolean click;	
    	if(check.isChecked()){
    		click=false;
    	}
    	else{
    		click=true;
    	    }
    	check.setChecked(click);
    	 if(check.isChecked()){
    	interf.saveSmart(true);
    	}
    	if(!check.isChecked()){
    	interf.saveSmart(false);
    	}	
    	return;
    	}
    if(position==6){
        // Opens the store page of the com.elvitia.imherepro package. Without an app that handles
        // market URIs, startActivity throws ActivityNotFoundException and only a toast is shown.
        Uri uri = Uri.parse("market://details?id="+"com.elvitia.imherepro");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket); 

        }   catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Couldn't launch the market",Toast.LENGTH_LONG).show();
        }
    	return;
    }
  
    }
};
// The handler is attached after the adapter, so clicks always reach rows built by MyAdapter.
listView.setOnItemClickListener(mMessageClickedHandler);
return settings;
}

/**
 * Reports whether at least one activity resolves the intent with MATCH_DEFAULT_ONLY. A
 * NullPointerException during the lookup is swallowed and gives false.
 */
private boolean isCallable(Intent intent) {
	    boolean callable = false;
	    try{
	    List<ResolveInfo> info = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
	    if(info.size() > 0){
	        callable = true;
	    }
	    }
	    catch(NullPointerException e){}
	    return callable;
	}

/**
 * List adapter whose rows depend only on their position. The object array passed in just sets the
 * row count.
 */
public class MyAdapter extends ArrayAdapter<Object> { //costruttore della classe per i vari items nel listview 
	public MyAdapter(Context context, int textViewResourceId,Object[] objects) {
		super(context, textViewResourceId, objects);
		}
	
	

	@Override public View getView(int position, View convertView, ViewGroup parent) {
	    View v=convertView;   
	    // Every row is built anew, also for a recycled convertView, because each position has its
	    // own layout and text. Row state is read from the MainActivity fields at build time.
	    	if(position==0){
	    	LayoutInflater vi=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v=vi.inflate(R.layout.checking,null);
			CheckBox box=(CheckBox)v.findViewById(R.id.Checkauto);
			// real_checked 0 ticks the auto check-in box and 1 clears it. Any other value leaves
			// the box as inflated.
			if(MainActivity.real_checked==0){
				box.setChecked(true);
			}
			if(MainActivity.real_checked==1){
				box.setChecked(false);
			}
	    	}
	    	// The navigator row shows the name for navichoose 0 to 7. Any other value leaves the
	    	// label as inflated.
	    	if(position==1){
	    		
	    	LayoutInflater vi=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v=vi.inflate(R.layout.itemfornavigation,null);
		    TextView name=(TextView)v.findViewById(R.id.navigatorselected);
		   
		    switch(MainActivity.navichoose){
		    case 0:{
		    name.setText(getResources().getString(R.string.google));   
		    break;
		    }
		    case 1:{
		    name.setText(getResources().getString(R.string.waze));
		    break;
		    }
		    case 2:{
		    name.setText(getResources().getString(R.string.navigon));  
		    break;	
		  }
		    case 3:{
			name.setText(getResources().getString(R.string.mireo));  
			break;
		    }
		    case 4:{
				name.setText(getResources().getString(R.string.wisepilot));  
				break;
		    }
		    case 5:{
				name.setText(getResources().getString(R.string.copilot));  
				break;
		    }
		    case 6:{
				name.setText(getResources().getString(R.string.sygic));  
				break;
		    }
		    case 7:{
				name.setText("MapFactor");  
				break;
		    }
		    }
		   
			}
		    // The system row reuses the navigator layout, replacing its title and showing the
		    // chosen system name.
		    if(position==2){
		    	LayoutInflater vi=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    v=vi.inflate(R.layout.itemfornavigation,null);
		    	TextView name=(TextView)v.findViewById(R.id.textViewNav);
		    	
		    	TextView Sname=(TextView)v.findViewById(R.id.navigatorselected);
		    	name.setText(getResources().getString(R.string.sms_system));
		    	switch(MainActivity.systemchoose){
		    	case 0:{
		    		Sname.setText("Android");
		    		break;
		    	}
		    	case 1:{
		    		Sname.setText("Iphone");
		    		break;
		    	}
		    	case 2:{
		    		Sname.setText("Windows Phone");
		    		break;
		    	}
		    	}
		    }
		    
		    // The provider row also reuses the navigator layout, showing the current provider
		    // value 0 or 1.
		    if(position==3){
		    	LayoutInflater vi=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    v=vi.inflate(R.layout.itemfornavigation,null);
		    	TextView name=(TextView)v.findViewById(R.id.textViewNav);
		    	
		    	TextView Sname=(TextView)v.findViewById(R.id.navigatorselected);
		    	name.setText("Provider:");
		    	switch(MainActivity.provider){
		    	case 0:{
		    		Sname.setText("Location Provider");
		    		break;
		    	}
		    	case 1:{
		    		Sname.setText("Google Play Services");
		    		break;
		    	}
		    	}
		    }
		    // The backup row shows only a title, and the navigatorselected view keeps its inflated
		    // content.
		    if(position==4){
		    	LayoutInflater vi=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    v=vi.inflate(R.layout.itemfornavigation,null);
		    	TextView name=(TextView)v.findViewById(R.id.textViewNav);
		    	name.setText("Backup");
		    }
		    
		    // The smart row's box mirrors MainActivity.smart_checked.
		    if(position==5){
		    	LayoutInflater vi=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v=vi.inflate(R.layout.smartsms,null);
				CheckBox box=(CheckBox)v.findViewById(R.id.Checkauto);
				if(MainActivity.smart_checked==true){
					box.setChecked(true);
				}
				if(MainActivity.smart_checked==false){
					box.setChecked(false);
				}
		    }
		    
		    // This row exists only when the adapter got seven items, that is when appoftheday is
		    // false.
		    if(position==6){
		    	LayoutInflater vi=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    v=vi.inflate(R.layout.itemfornavigation,null);
		    	TextView name=(TextView)v.findViewById(R.id.textViewNav);
		    	name.setText("Remove Ads");
		    }

	    // A position outside 0 to 6 returns convertView unchanged.
	    return v;
	  }
	
	}

/**
 * Inserts every place in MainActivity.places, in list order, through one open adapter, then closes
 * it. An empty list opens and closes the adapter without inserting anything.
 */
public void  saveOnDB(){
LocDBadapter dbAdapter=new LocDBadapter(mContext);
dbAdapter.open();
for(int i=0;i<MainActivity.places.size();i++){	
	Place p = MainActivity.places.get(i);
	dbAdapter.insert(p.getName(), p.getId(), p.getLat(), p.getLng());
}
dbAdapter.close();
}

/**
 * Creates the promo record, then stores the package's update time as text, with 1 as the second
 * argument to insertDate.
 */
public void createDBPROMO(){
	LocDBadapter dbAdapter=new LocDBadapter(mContext);
	dbAdapter.open();
	dbAdapter.createPromo();
	InstallTimeChecker itc = new InstallTimeChecker();
	Date d=itc.apkUpdateTime(activity.getPackageManager(),activity.getPackageName());
	dbAdapter.insertDate(d.toString(),1);
}

}
