/*
 * Handles connectivity broadcasts by passing the ConnectivityManager and the no-connectivity flag
 * (false if the extra is absent) to LinphoneManager, but only when its instance already exists;
 * otherwise the broadcast is ignored.
 */
package com.alnevia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetworkManager extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		
		if (LinphoneManager.isInstanciated()) {
			LinphoneManager.getInstance().connectivityChanged(cm, noConnectivity);
		}
	}

}
