/*
 * Initializes the AndroidNetworking library with the application context when the process starts,
 * before any activity runs.
 */
package com.alnevia;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidNetworking.initialize(getApplicationContext());
    }
}
