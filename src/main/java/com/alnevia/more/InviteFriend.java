/*
 * Has no screen of its own: it hands an invitation text to the share chooser and finishes at once.
 */
package com.alnevia.more;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alnevia.R;

/**
 * Offers an invitation text through the system share sheet.
 */
public class InviteFriend extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appName = getString(R.string.app_name);
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, appName)
                .putExtra(Intent.EXTRA_TEXT, "Join me on " + appName
                        + " and call anywhere for less: https://voicecall.example/");
        // The chooser is shown every time, even when an app is set as the default for sharing
        // text.
        startActivity(Intent.createChooser(share, "Invite a friend"));
        // Finishing right away leaves the chooser on top, so returning from it lands on the screen
        // that opened this one.
        finish();
    }
}
