/*
 * Shows the signed-in customer's call records and their total call count. onCreate sets up the
 * views and a vertical list, then starts two independent Volley POSTs. getTotalCall writes the
 * count into textViewTotalCall while a full-screen progress dialog is up. JSON_WEB_CALL fetches
 * the records, and JSON_PARSE_DATA_AFTER_WEBCALL turns them into CallDetailsDataAdapter rows for a
 * CallDetailsRecyclerViewAdapter. Both requests derive the same cust_id from the "username" entry
 * in the "ikcon" preferences, and each keeps its own request queue, which onDestroy stops.
 */
package com.alnevia.more;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alnevia.R;
import com.alnevia.models.CallDetailsDataAdapter;
import com.alnevia.models.CallDetailsRecyclerViewAdapter;
import com.alnevia.models.HexEncryption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallDetails extends AppCompatActivity {

  Button btnBack;

  RequestQueue requestQueue;
  StringRequest stringRequest;
  /**
   * Rows built from the list reply; filled only by JSON_PARSE_DATA_AFTER_WEBCALL, which then hands
   * the list to a new adapter.
   */
  List<CallDetailsDataAdapter> callDetailsDataAdapterClassList;

  String HTTP_SERVER_URL = "https://voice.example/api/balance_transfer/balance_transfer_history.php";

  RecyclerView.LayoutManager recyclerViewlayoutManager;
  RecyclerView.Adapter recyclerViewadapter;
  ArrayList<String> SubjectName;
  RecyclerView recyclerView;
  View ChildView;
  int RecyclerViewClickedItemPOS;

  /**
   * Inline spinner for the list request; it is hidden once that request ends, on success, on parse
   * failure or on a network error.
   */
  ProgressBar progressBar;

  private ProgressDialog progress;
  /**
   * Separate queue for the count request, kept in a field so onDestroy can stop it alongside
   * requestQueue.
   */
  RequestQueue requestQueue2;

  TextView textViewTotalCall, textViewNoCallDetails;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.call_details_report);

    callDetailsDataAdapterClassList = new ArrayList<>();
    SubjectName = new ArrayList<>();

    btnBack = findViewById(R.id.back);
    recyclerView = findViewById(R.id.recyclerView1);
    progressBar = findViewById(R.id.progressBar);
    textViewTotalCall = findViewById(R.id.textView2);
    textViewNoCallDetails = findViewById(R.id.textViewNoCallDetails);

    // Tells the RecyclerView that adapter changes don't alter its own size, so it can skip a full
    // relayout when rows change.
    recyclerView.setHasFixedSize(true);
    recyclerViewlayoutManager = new LinearLayoutManager(CallDetails.this);
    recyclerView.setLayoutManager(recyclerViewlayoutManager);

    // The two requests run concurrently and nothing orders their replies, so either may arrive
    // first.
    getTotalCall();
    JSON_WEB_CALL();

    btnBack.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            finish();
          }
        });
  }

  public void JSON_WEB_CALL() {

    // cust_id is derived from the stored username, or an empty string if none is saved. It is
    // passed through HexEncryption.encrypt with the fixed key string, and then the bytes of that
    // result are hex-encoded with HexEncryption.asHex.
    SharedPreferences sharedPreferences = getSharedPreferences("ikcon", MODE_PRIVATE);
    final String username = sharedPreferences.getString("username", "");
    System.out.println("Username # " + username);
    String username_en = HexEncryption.encrypt(username, "AES_KEY_16_BYTES");
    System.out.println("Username # " + username_en);
    final String cust_id = HexEncryption.asHex(username_en.getBytes());
    System.out.println("Encrypted username@ " + cust_id);

    // The success body goes to the parser; on a network error only the spinner is hidden and a
    // connection toast is shown.
    stringRequest =
        new StringRequest(
            Request.Method.POST,
            "https://voice.example/api/billing_history/customer_cdrs.php",
            new Response.Listener<String>() {
              @Override
              public void onResponse(String ServerResponse) {

                JSON_PARSE_DATA_AFTER_WEBCALL(ServerResponse);
              }
            },
            new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError volleyError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(CallDetails.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
              }
            }) {
          @Override
          protected Map<String, String> getParams() throws AuthFailureError {

            Map<String, String> params = new HashMap<>();
            params.put("cust_id", cust_id);
            return params;
          }
        };

    System.out.println("Alex " + stringRequest + "<-----stringRequest");
    // The queue is kept in the field only so onDestroy can stop it.
    requestQueue = Volley.newRequestQueue(CallDetails.this);
    requestQueue.add(stringRequest);
  }

  /**
   * Expects a JSON object with a "result" string and a "msg" array. "msg" is read before "result"
   * is checked, so a reply whose "msg" is not an array throws and ends in the catch with no rows
   * added.
   */
  public void JSON_PARSE_DATA_AFTER_WEBCALL(String response) {
    String result = null;
    try {
      JSONObject jsonObject = new JSONObject(response);
      result = jsonObject.getString("result");
      System.out.println("Json Data Response : " + response);
      JSONArray jsonArray = jsonObject.getJSONArray("msg");
      System.out.println("Json Array Data Response : " + jsonArray);

      // "success" with items appends rows, and "success" with an empty array hides the list and
      // shows the no-details text. "failure" only shows a toast, and any other result changes
      // nothing.
      if (result.equalsIgnoreCase("success")) {
        if (jsonArray.length() > 0) {
          for (int i = 0; i < jsonArray.length(); i++) {

            CallDetailsDataAdapter callDetailsDataAdapterClass = new CallDetailsDataAdapter();
            JSONObject json = jsonArray.getJSONObject(i);

            // Every item must carry all six keys. A missing key throws JSONException and stops the
            // loop, but rows added before it remain in the list and are still shown.
            callDetailsDataAdapterClass.setCalled_user(json.getString("called_user"));
            callDetailsDataAdapterClass.setCountry(json.getString("country"));
            callDetailsDataAdapterClass.setRates(json.getString("Rates"));
            callDetailsDataAdapterClass.setDuration(json.getString("duration"));
            callDetailsDataAdapterClass.setCost(json.getString("cost"));
            callDetailsDataAdapterClass.setCalltime(json.getString("calltime"));

            callDetailsDataAdapterClassList.add(callDetailsDataAdapterClass);
          }
        } else {
          recyclerView.setVisibility(View.GONE);
          textViewNoCallDetails.setVisibility(View.VISIBLE);
        }
      } else if (result.equalsIgnoreCase("failure")) {
        Toast.makeText(this, "No Call Details", Toast.LENGTH_SHORT).show();
      }

    } catch (Exception e) {
      // Parse errors are only logged, so the steps after the try still run: the spinner is hidden
      // and an adapter is set with whatever rows were parsed.
      e.printStackTrace();
    }

    progressBar.setVisibility(View.GONE);

    // The adapter is built only after parsing so it sees the full list; it is never notified of
    // later changes.
    recyclerViewadapter =
        new CallDetailsRecyclerViewAdapter(callDetailsDataAdapterClassList, CallDetails.this);

    recyclerView.setAdapter(recyclerViewadapter);
  }

  public void getTotalCall() {

    SharedPreferences sharedPreferences = getSharedPreferences("ikcon", MODE_PRIVATE);
    final String username = sharedPreferences.getString("username", "");
    System.out.println("Username # " + username);
    String username_en = HexEncryption.encrypt(username, "AES_KEY_16_BYTES");
    System.out.println("Username # " + username_en);
    final String cust_id = HexEncryption.asHex(username_en.getBytes());
    System.out.println("Encrypted username@ " + cust_id);

    // This local dialog is captured by both listeners, so either reply path dismisses it.
    final ProgressDialog progress = ProgressDialog.show(CallDetails.this, null, null);
    // The dialog is stretched to fill the window over a colorH background at alpha 200 of 255, and
    // its content is replaced by the progress_bar layout.
    Drawable colorDrawable =
        new ColorDrawable(ContextCompat.getColor(CallDetails.this, R.color.colorH));
    colorDrawable.setAlpha(200);
    progress.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    progress.getWindow().setBackgroundDrawable(colorDrawable);
    progress.setContentView(R.layout.progress_bar);
    progress.show();

    StringRequest stringRequest =
        new StringRequest(
            Request.Method.POST,
            "https://voice.example/api/billing_history/cust_cdrs_count.php",
            new Response.Listener<String>() {
              @Override
              public void onResponse(String ServerResponse) {

                // The dialog is dismissed before parsing, so it closes even when the reply is
                // malformed.
                progress.dismiss();
                try {
                  JSONObject obj = new JSONObject(ServerResponse);

                  System.out.println("Total Count Calls: " + obj);
                  // "success" shows "msg" verbatim as the count and "failure" shows "0". Other
                  // results, or a parse exception, which is swallowed, leave the text unchanged.
                  if (obj.getString("result").equalsIgnoreCase("success")) {

                    String s = obj.getString("msg");

                    textViewTotalCall.setText(s);
                  }
                  if (obj.getString("result").equalsIgnoreCase("failure")) {

                    textViewTotalCall.setText("0");
                  }

                } catch (Exception exception) {
                }
              }
            },
            new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError volleyError) {
                // Unlike the list request, a network error here only closes the dialog and shows
                // no message.
                progress.dismiss();
              }
            }) {
          @Override
          protected Map<String, String> getParams() throws AuthFailureError {

            Map<String, String> params = new HashMap<>();
            params.put("cust_id", cust_id);
            return params;
          }
        };

    System.out.println("API Request " + stringRequest);
    requestQueue2 = Volley.newRequestQueue(CallDetails.this);
    requestQueue2.add(stringRequest);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Both queues were assigned in onCreate through getTotalCall and JSON_WEB_CALL; stopping them
    // halts their dispatching so no late reply touches this finished activity.
    requestQueue.stop();
    requestQueue2.stop();
  }
}
