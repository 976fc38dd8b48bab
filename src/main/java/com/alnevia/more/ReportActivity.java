/*
 * Base for the report screens. A subclass gives the URL, how to turn one JSON object into a row,
 * and how to wrap the rows in a list adapter. onCreate sends one POST; the progress bar shows
 * until show or the error listener hides it. Volley delivers both the answer and the error on the
 * main thread, so views are touched directly.
 */
package com.alnevia.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alnevia.R;
import com.alnevia.models.HexEncryption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A report in the shape of PaymentHistory: posts the user's encrypted id (cust_id) to the
 * report's URL and lists the rows of the answer's "msg", or says that there are none.
 */
abstract class ReportActivity<T> extends AppCompatActivity {

    private final String url;
    /**
     * Filled only by show; subclass adapters are built over this list.
     */
    final List<T> rows = new ArrayList<>();
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView textViewNoRecords;
    private RequestQueue requestQueue;

    ReportActivity(String url) {
        this.url = url;
    }

    /**
     * Called once per element of "msg", in order; a JSONException ends the loop.
     */
    abstract T parseRow(JSONObject json) throws JSONException;

    abstract RecyclerView.Adapter<?> adapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);

        recyclerView = findViewById(R.id.recyclerView1);
        progressBar = findViewById(R.id.progressBar);
        textViewNoRecords = findViewById(R.id.textViewNoRecords);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.back).setOnClickListener(view -> finish());

        String username = getSharedPreferences("ikcon", MODE_PRIVATE).getString("username", "");
        // The username comes from the saved login, or is empty if there is none. Its encrypted
        // form is hex-encoded so it can be sent as a plain form field.
        final String cust_id = HexEncryption.asHex(HexEncryption.encrypt(username, "AES_KEY_16_BYTES").getBytes());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, this::show, error -> {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("cust_id", cust_id);
                return params;
            }
        };
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so the queue does not keep running after the screen is
        // gone.
        requestQueue.stop();
    }

    private void show(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString gives an empty string when "result" is missing, so a missing result goes
            // to the else branch. So does any value other than success, in any letter case.
            if (jsonObject.optString("result").equalsIgnoreCase("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("msg");
                for (int i = 0; i < jsonArray.length(); i++) {
                    rows.add(parseRow(jsonArray.getJSONObject(i)));
                }
                // A success with an empty array swaps the list for the no-records text; otherwise
                // the list stays visible.
                if (rows.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    textViewNoRecords.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(this, "No records found", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // On a malformed answer or entry, the rows parsed so far are kept and shown.
            e.printStackTrace();
        }
        progressBar.setVisibility(View.GONE);
        // The adapter is set on every path, even with no rows.
        recyclerView.setAdapter(adapter());
    }
}
