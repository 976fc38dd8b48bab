package com.alnevia;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.linphone.core.LinphoneCore;

/**
 * Holds the SIP core while LinphoneService runs, which creates and destroys it.
 */
public class LinphoneManager {

	private static LinphoneManager instance;
	private final LinphoneCore lc = new LinphoneCore();

	static synchronized void createAndStart() {
		instance = new LinphoneManager();
	}

	static synchronized void destroy() {
		instance = null;
	}

	public static synchronized boolean isInstanciated() {
		return instance != null;
	}

	public static synchronized LinphoneManager getInstance() {
		if (instance == null) {
			throw new RuntimeException("LinphoneManager should be created before being accessed");
		}
		return instance;
	}

	public static LinphoneCore getLc() {
		return getInstance().lc;
	}

	/**
	 * The core is reachable only while the active network is connected.
	 */
	public void connectivityChanged(ConnectivityManager cm, boolean noConnectivity) {
		NetworkInfo eventInfo = cm.getActiveNetworkInfo();
		lc.setNetworkReachable(!noConnectivity && eventInfo != null && eventInfo.isConnected());
	}
}
