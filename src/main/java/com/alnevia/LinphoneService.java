/*
 * Sets up in onCreate and tears down in onDestroy in reverse order. The manager is created before
 * the receiver is registered, and the instance is published last, so isReady is true only while
 * both exist.
 */
package com.alnevia;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

/**
 * Keeps LinphoneManager alive and passes connectivity changes on to it through NetworkManager.
 */
public class LinphoneService extends Service {

	private static LinphoneService instance;
	private final NetworkManager networkManager = new NetworkManager();

	public static boolean isReady() {
		return instance != null && LinphoneManager.isInstanciated();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LinphoneManager.createAndStart();
		registerReceiver(networkManager, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Sticky: if the process is killed, the system recreates the service and calls this again
		// with a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		instance = null;
		unregisterReceiver(networkManager);
		LinphoneManager.destroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}
}
