/*
 * Handles Firebase Cloud Messaging callbacks: incoming data messages and refreshed registration
 * tokens. A message whose "action" field is "IM", ignoring case, triggers a notification built
 * from its "body" field. It then either starts LinphoneService when that service is not ready, or,
 * when LinphoneManager exists and no call is active, posts a UI-thread task that turns network
 * reachability off and on. A notification payload on any message is only logged. A new token goes
 * to sendRegistrationToServer and is then saved under "token" in the private "ikcon" shared
 * preferences. showNotification builds a channel-based notification on API 26 and above and a
 * plain one below.
 */
package com.alnevia.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alnevia.LinphoneLauncherActivity;
import com.alnevia.LinphoneManager;
import com.alnevia.LinphoneService;
import com.alnevia.R;
import com.alnevia.UIThreadDispatcher;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Taken from the simple class name, so the log tag follows a rename of the class.
     */
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    int x = 0;


    @Override
    public void onMessageReceived(RemoteMessage message) {

        Map<String, String> data = message.getData();

        Log.d(TAG, "From: " + message.getFrom());
        Log.d(TAG, "data: " + data);
        // Logged before the action check, so readiness is recorded for every incoming message.
        Log.d(TAG, "LinphoneService: "+LinphoneService.isReady());
        // A missing "action" key yields null, which equalsIgnoreCase treats as no match, so
        // nothing is shown or started.
        if("IM".equalsIgnoreCase(data.get("action"))){
            showNotification(data.get("body"));
            if (!LinphoneService.isReady()) {
                // Runs only when the service is not ready; the reachability toggle is the other
                // branch and never runs for the same message.
                startService(new Intent(Intent.ACTION_MAIN).setClass(MyFirebaseMessagingService.this, LinphoneService.class));
            }else if (LinphoneManager.isInstanciated() && LinphoneManager.getLc().getCallsNb() == 0) {
                // No active call: toggle network reachability to refresh registrations
                UIThreadDispatcher.dispatch(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked inside the task since the call count or LinphoneManager can
                        // change before the UI thread runs it.
                        if (LinphoneManager.isInstanciated() && LinphoneManager.getLc().getCallsNb() == 0) {
                            LinphoneManager.getLc().setNetworkReachable(false);
                            LinphoneManager.getLc().setNetworkReachable(true);
                        }
                    }
                });
            }

        }
        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            // This check sits outside the "IM" branch, so it runs for messages with any action.
            Log.d(TAG, "Message Notification Body: " + message.getNotification().getBody());
        }
    }

    /**
     * Called when the FCM registration token is updated; stores it in shared preferences.
     */
    @Override
    public void onNewToken(String token) {
        // Only the arrival is logged, not the token value.
        Log.d(TAG, "Refreshed token received");

        sendRegistrationToServer(token);
        // Save the token string to shared preferences
        SharedPreferences pref = getSharedPreferences("ikcon", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("token", token);
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // each new token overwrites the previous value under the same key.
        editor.apply();

    }

    public void showNotification(String messageBody) {
        Intent intent = new Intent(this, LinphoneLauncherActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // API 26 and above: creating the channel each time is allowed for an existing ID, and the
        // system keeps the lights and vibration settings from its first creation; the builder's
        // own sound, lights and vibrate values are not what the system uses there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            String NOTIFICATION_CHANNEL_ID = "Gama Video Dialer";
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Gama Video Dialer", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Notifications for all events.");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.YELLOW);
            notificationChannel.enableVibration(true);
            // Alternating wait and vibrate durations in milliseconds: wait 100, vibrate 200, wait
            // 300, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);

            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setAutoCancel(true).setContentTitle(getResources().getString(R.string.app_name))
                    .setContentIntent(contentIntent).setAutoCancel(true).setSound(sound)
                    .setLights(Color.RED, 500, 500)
                    .setVibrate(new long[0])
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setSmallIcon(R.drawable.logo1)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setColor(getResources().getColor(R.color.colorGreen))
                    .setContentText(messageBody);
            Notification notification = mBuilder.build();
            // ID 1 means each new notification replaces the last one.
            notificationManager.notify(1, notification);

        } else {
            // Below API 26 there is no channel, and the title is a fixed literal instead of
            // app_name.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.logo1)
                    .setContentTitle("Gama Video Dialer")
                    .setContentText(messageBody)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            Notification notification = mBuilder.build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notification);
            // Logged only on this pre-API-26 path.
            Log.d(TAG, "After_LinphoneService: "+LinphoneService.isReady());

        }
    }

    private void sendRegistrationToServer(String token) {
    }
}
