package com.alnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alnevia.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

public class SipTest extends AppTestCase {

    private static void startLinphoneService() {
        AppStart.service = Robolectric.buildService(LinphoneService.class).create();
    }

    /** Delivers a push message with the given data, keys and values in turn. */
    private static void push(String... data) {
        MyFirebaseMessagingService messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        RemoteMessage.Builder message = new RemoteMessage.Builder("app");
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        messaging.onMessageReceived(message.build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void push(String action) {
        push("action", action, "body", "New message");
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void imPushNotifiesAndStartsTheServiceWhenNotReady() {
        push("IM");

        assertEquals("New message", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(LinphoneService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void imPushRefreshesReachabilityWhenReadyAndIdle() {
        startLinphoneService();
        assertTrue(LinphoneService.isReady());
        LinphoneManager.getLc().setNetworkReachable(false);

        push("IM");
        assertTrue(LinphoneManager.getLc().isNetworkReachable());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void pushOfAnotherActionOrNoneDoesNothing() {
        push("CALL");
        push();
        assertTrue(notifications().isEmpty());
        assertNull(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void imPushWithoutBodyStillNotifies() {
        push("action", "IM");
        assertEquals(1, notifications().size());
    }

    @Test
    public void newPushTokenIsStored() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        assertEquals("token-1", app().getSharedPreferences("ikcon", Context.MODE_PRIVATE).getString("token", ""));
    }

    private static void connectivity(NetworkInfo active, boolean noConnectivity) {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, noConnectivity));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityChangesReachTheSipCore() {
        startLinphoneService();
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo disconnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);

        connectivity(null, true);
        assertFalse(LinphoneManager.getLc().isNetworkReachable());
        connectivity(connected, false);
        assertTrue(LinphoneManager.getLc().isNetworkReachable());
        connectivity(disconnected, false);
        assertFalse(LinphoneManager.getLc().isNetworkReachable());
    }

    @Test
    public void numbersAndAddressesSortSipFirstEachKindDescending() {
        List<LinphoneNumberOrAddress> list = new ArrayList<>(Arrays.asList(
                new LinphoneNumberOrAddress("100", false), new LinphoneNumberOrAddress("sip:a@x", true),
                new LinphoneNumberOrAddress("200", false), new LinphoneNumberOrAddress("sip:b@x", true)));
        Collections.sort(list);
        List<String> values = new ArrayList<>();
        for (LinphoneNumberOrAddress n : list) {
            values.add(n.getValue());
        }
        assertEquals(Arrays.asList("sip:b@x", "sip:a@x", "200", "100"), values);
    }
}
