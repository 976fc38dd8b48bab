/*
 * Puts the account menu fragment into the activity's content area.
 */
package com.alnevia.more;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alnevia.MoreItemListFragment;

/**
 * Hosts the account menu.
 */
public class AccountUpdate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MoreItemListFragment()).commit();
        }
    }
}
