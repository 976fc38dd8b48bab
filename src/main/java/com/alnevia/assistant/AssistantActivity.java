/*
 * Login saves the two fields to the file that account calls read, then closes the screen; Forgot
 * opens the password-recovery screen instead.
 */
package com.alnevia.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alnevia.MoreItemListFragment;
import com.alnevia.R;
import com.alnevia.more.ForgotActivity;

/**
 * Login: keeps the username and password that every account call reads.
 */
public class AssistantActivity extends AppCompatActivity {

    private EditText username, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assistant);

        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(view -> login());
        findViewById(R.id.forgot).setOnClickListener(
                view -> startActivity(new Intent(this, ForgotActivity.class)));
    }

    private void login() {
        // Only the username is trimmed; the password is stored exactly as typed, spaces included.
        // apply writes to disk in the background, but later reads see the new values at once.
        getSharedPreferences(MoreItemListFragment.MY_PREFS_FILE_NAME, MODE_PRIVATE).edit()
                .putString("username", username.getText().toString().trim())
                .putString("password", password.getText().toString())
                .apply();
        finish();
    }
}
