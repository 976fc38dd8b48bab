/*
 * A screen with no layout that hands off at once: it starts the service and the main screen and
 * does nothing else.
 */
package com.alnevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts LinphoneService, then opens the main screen.
 */
public class LinphoneLauncherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(Intent.ACTION_MAIN).setClass(this, LinphoneService.class));
		startActivity(new Intent(this, LinphoneActivity.class));
		// Finishing takes this screen off the back stack, so Back from the main screen leaves the
		// app instead of landing here.
		finish();
	}
}
