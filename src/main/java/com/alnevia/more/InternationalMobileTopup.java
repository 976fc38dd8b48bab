/*
 * Shows a mobile top-up web page inside a WebView, opened with the saved username and password
 * from the "ikcon" preferences appended as query parameters. startWebView installs a client that
 * keeps link navigation in the view and shows a progress dialog on the first resource load. That
 * dialog is dismissed when a page finishes loading. The action bar gets the custom toolbar layout
 * and an orange background.
 */
package com.alnevia.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alnevia.R;

public class InternationalMobileTopup extends AppCompatActivity
{

  private WebView webView = null;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview);
    SharedPreferences shared = getSharedPreferences("ikcon", Context.MODE_PRIVATE);
    String username = (shared.getString("username", ""));
    String password = (shared.getString("password", ""));
    webView = findViewById(R.id.webView1);
    // Uri.encode escapes both values, so characters such as '&' or spaces can't break the query
    // string.
    startWebView("https://voice.example/api/mobile_topup/topup_mobile_apps.php?username="+Uri.encode(username)+"&uipass="+Uri.encode(password));
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayUseLogoEnabled(true);
    actionBar.setCustomView(R.layout.toolbar);
    actionBar.setDisplayShowCustomEnabled(true);

    //for color
    actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
        R.color.colorOrange)));
  }

  private void startWebView(String url)
  {

    //Create new webview Client to show progress dialog
    //When opening a url or click on link

    webView.setWebViewClient(new WebViewClient()
    {
      // Created at most once: onPageFinished dismisses it but never resets it to null, so later
      // page loads show no dialog.
      ProgressDialog progressDialog;

      //If you will not use this method url links are open in new browser not in webview
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url)
      {
        // Loading the URL here and returning true keeps every navigation inside this WebView.
        view.loadUrl(url);
        return true;
      }

      //Show loader on url load
      public void onLoadResource(WebView view, String url)
      {
        if (progressDialog == null)
        {
          progressDialog = new ProgressDialog(InternationalMobileTopup.this);
          progressDialog.setMessage("Please wait...");
          progressDialog.setCancelable(true);
          progressDialog.show();

          //set circle color for Progress dialog
          ProgressBar bar = progressDialog.findViewById(android.R.id.progress);
          // Recolours the dialog's indeterminate spinner; this lookup works only after show() has
          // inflated the dialog's views.
          bar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#599E26"), PorterDuff.Mode.SRC_IN);

        }
      }

      public void onPageFinished(WebView view, String url)
      {
        if (progressDialog != null && progressDialog.isShowing())
        {
          progressDialog.dismiss();
        }
      }
    });

    // Javascript inabled on webview
    webView.getSettings().setJavaScriptEnabled(true);

    //Load url in webview
    webView.loadUrl(url);
  }

  public void onClick(View v)
  {

  }

  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    finish();
  }
}
