/*
 * Shows the saved picture URL full screen, loaded with Picasso; with no saved URL the image view
 * stays empty.
 */
package com.alnevia.registration;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * The profile picture, whole screen, from the URL that More stored under "image_url".
 */
public class MyNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        // The view keeps the picture's aspect ratio when it sizes itself.
        image.setAdjustViewBounds(true);
        setContentView(image);

        String url = getSharedPreferences("ikcon", MODE_PRIVATE).getString("image_url", "");
        if (!url.isEmpty()) {
            Picasso.get().load(url).into(image);
        }
    }
}
