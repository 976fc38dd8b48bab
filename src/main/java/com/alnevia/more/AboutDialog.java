/*
 * Shows the app name and the installed version name in a padded text view built in code, with no
 * layout file.
 */
package com.alnevia.more;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnevia.R;

/**
 * The app's name and version.
 */
public class AboutDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version;
        try {
            // Looking up the app's own package is not expected to fail, but the checked exception
            // must still be caught; "?" is shown then.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        TextView text = new TextView(this);
        // The padding is in pixels, not dp.
        text.setPadding(48, 48, 48, 48);
        text.setText(getString(R.string.app_name) + "\nVersion " + version);
        setContentView(text);
    }
}
