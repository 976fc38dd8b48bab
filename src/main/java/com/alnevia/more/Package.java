/*
 * Shows the package purchase web page in a WebView, opening it with the saved username and
 * password as URL-encoded query parameters. startWebView installs a client that keeps link
 * navigation inside the view. The client shows a cancelable loading dialog on the first resource
 * load, and onPageFinished dismisses it. Both the on-screen back button and the system back key
 * close the activity.
 */
package com.alnevia.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.alnevia.R;

public class Package extends AppCompatActivity {

    Button btnBack;

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        SharedPreferences preferences = getSharedPreferences("ikcon", Context.MODE_PRIVATE);

        final String username = preferences.getString("username", "");
        final String password = preferences.getString("password", "");

        btnBack=findViewById(R.id.back);

        webView = findViewById(R.id.webView1);

        // Both values default to empty strings when nothing is saved; Uri.encode stops characters
        // such as & or = inside them from splitting the query.
        startWebView("https://voicecall.example/gama_api/buy_package/add_package.php?username="+Uri.encode(username)+"&password="+Uri.encode(password));

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void startWebView(String url) {

        //Create new webview Client to show progress dialog
        //When opening a url or click on link

        webView.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            //Keep links opening inside this webview instead of an external browser
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            //Show loader on url load
            public void onLoadResource(WebView view, String url) {
                // The dialog is created only while the field is null, and it is later dismissed
                // but never cleared. So it appears once for the first page load and not for later
                // pages in the same view.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(Package.this);
                    progressDialog.setMessage("Please wait while loading...");
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                }
            }

            public void onPageFinished(WebView view, String url) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });

        // Javascript enabled on webview
        webView.getSettings().setJavaScriptEnabled(true);

        //Load url in webview
        webView.loadUrl(url);
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
