package com.elvitia.imhere;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class AppInfo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String version = null;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appinfos);
		PackageInfo pInfo = null;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version = pInfo.versionName;

		TextView versionText = (TextView) findViewById(R.id.textViewVersion);
		TextView copyrightText = (TextView) findViewById(R.id.textViewCopy);
		// The static flag on MainActivity is read only here at creation and picks between the PRO
		// and plain version label.
		if (MainActivity.appoftheday)
			versionText.setText(" PRO Version " + version);
		else
			versionText.setText(" Version " + version);
		copyrightText.setText("\u00a9 2012-2013 Jane Doe. \n All rights reserved.");
	}
}
