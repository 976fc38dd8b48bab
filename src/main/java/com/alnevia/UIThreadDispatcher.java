/*
 * Posts the task to the main thread's queue, so it runs there later, whichever thread calls.
 */
package com.alnevia;

import android.os.Handler;
import android.os.Looper;

public class UIThreadDispatcher {

	public static void dispatch(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
