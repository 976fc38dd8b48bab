package com.alnevia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import provider.ProviderServer;

/**
 * The start. Robolectric is the app's host here; this does the host's part: it starts the
 * provider's stand-in server, launches LinphoneLauncherActivity as the launcher icon does, runs
 * the service and the activity that it starts, and prints what the main screen shows.
 * Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static ServiceController<LinphoneService> service;

    /** What the system does as the app's process starts: the manifest's content provider. */
    static void startProcess() throws Exception {
        ProviderServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.alnevia.com.squareup.picasso");
    }

    /** Launches the app and returns its main screen once the main thread is idle. */
    public static LinphoneActivity launch() throws Exception {
        startProcess();
        Robolectric.buildActivity(LinphoneLauncherActivity.class).setup();
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        service = Robolectric.buildService(LinphoneService.class, host.getNextStartedService()).create().startCommand(0, 1);
        Intent main = host.getNextStartedActivity();
        LinphoneActivity activity = Robolectric.buildActivity(LinphoneActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void start() throws Exception {
        LinphoneActivity activity = launch();
        ListView menu = activity.findViewById(R.id.list);
        ListAdapter entries = menu.getAdapter();
        System.out.println(activity.getTitle() + ": main screen, More menu with " + entries.getCount() + " entries");
        for (int i = 0; i < entries.getCount(); i++) {
            View row = entries.getView(i, null, menu);
            ImageView icon = row.findViewById(R.id.icon);
            int id = shadowOf(icon.getDrawable()).getCreatedFromResId();
            System.out.println("  " + (i + 1) + ". " + activity.getResources().getResourceEntryName(id));
        }
    }
}
