package com.alnevia.more;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.alnevia.R;

/**
 * One page of the provider's site, opened in a web view with the user's credentials, as Package
 * opens the package page.
 */
abstract class ProviderPage extends AppCompatActivity {

    private final String page;

    ProviderPage(String page) {
        this.page = page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        SharedPreferences preferences = getSharedPreferences("ikcon", MODE_PRIVATE);
        String username = preferences.getString("username", "");
        String password = preferences.getString("password", "");

        WebView webView = findViewById(R.id.webView1);
        // With a client of its own, links open inside this view instead of an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://voicecall.example/gama_api/" + page
                + "?username=" + Uri.encode(username) + "&password=" + Uri.encode(password));

        findViewById(R.id.back).setOnClickListener(view -> finish());
    }
}
