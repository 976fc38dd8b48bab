/*
 * Lists the user's payment history in a RecyclerView, fetched from the billing server. onCreate
 * sets up the list and calls JSON_WEB_CALL, which posts an encoded customer id through a new
 * Volley queue. The response goes to JSON_PARSE_DATA_AFTER_WEBCALL, which fills
 * paymentHistoryAdapterClassList, hides the progress bar and attaches the adapter. An empty
 * history replaces the list with a no-history text, and onDestroy stops the queue.
 */
package com.alnevia.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.alnevia.models.HexEncryption;
import com.alnevia.models.PaymentHistoryAdapter;
import com.alnevia.models.PaymentHistoryRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentHistory extends AppCompatActivity {

    RequestQueue requestQueue;
    StringRequest stringRequest;
    ArrayList<String> SubjectName;
    /**
     * Row models for the list: created once in onCreate, only appended to by the parser, and
     * handed as is to PaymentHistoryRecyclerViewAdapter.
     */
    List<PaymentHistoryAdapter> paymentHistoryAdapterClassList;
    RecyclerView.LayoutManager recyclerViewlayoutManager;
    RecyclerView.Adapter recyclerViewadapter;
    private ProgressDialog progress;

    Button btnBack;

    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView textViewNoPaymentHistory;

    int RecyclerViewClickedItemPOS;
    View ChildView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_history);

        paymentHistoryAdapterClassList = new ArrayList<>();
        SubjectName = new ArrayList<String>();

        btnBack = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recyclerView1);
        progressBar=findViewById(R.id.progressBar);
        textViewNoPaymentHistory=findViewById(R.id.textViewNoPaymentHistory);

        // A fixed size lets RecyclerView skip re-measuring itself when its rows change.
        recyclerView.setHasFixedSize(true);

        recyclerViewlayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        JSON_WEB_CALL();

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds the customer id from the saved username in two steps: HexEncryption.encrypt with KEY,
     * then the bytes of that result through HexEncryption.asHex. The resulting string is the only
     * form parameter of the POST.
     */
    public void JSON_WEB_CALL(){

        SharedPreferences preferences = getSharedPreferences("ikcon", Context.MODE_PRIVATE);

        final String username = preferences.getString("username", "");

        System.out.println("Username # "+username);

        final String KEY = "YOUR_16_CHAR_KEY";

        // Encrypted string

        final String username_en = HexEncryption.encrypt(username, KEY);
        System.out.println("Username # "+username_en);

        final String cust_id = HexEncryption.asHex(username_en.getBytes());

        System.out.println("Encrypted username@ "+cust_id);

        stringRequest = new StringRequest(Request.Method.POST,"https://voicecall.example/gama_api/gama_billing_history/payment_history.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                JSON_PARSE_DATA_AFTER_WEBCALL(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PaymentHistory.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        }){
            // Volley sends this map as the form-encoded body of the POST.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("cust_id",cust_id);
                return params;
            }

        };

        System.out.println("Ravi "+stringRequest+"<-----stringRequest");
        // Creating RequestQueue.
        requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Expects JSON with a result field and a msg array. msg must be an array even on failure;
     * otherwise getJSONArray throws before the failure toast is reached. For example, result
     * success with msg holding one object of date, amount and description yields one row.
     */
    public void JSON_PARSE_DATA_AFTER_WEBCALL(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result =jsonObject.getString("result");

            System.out.println("Json Data Response : " + response);

            JSONArray jsonArray = jsonObject.getJSONArray("msg");

            System.out.println("Json Array Data Response : " + jsonArray);
            if(result.equalsIgnoreCase("success")) {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {

                        PaymentHistoryAdapter paymentHistoryAdapter = new PaymentHistoryAdapter();

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        paymentHistoryAdapter.setDate(jsonObject1.getString("date"));

                        paymentHistoryAdapter.setAmount(jsonObject1.getString("amount"));

                        paymentHistoryAdapter.setDescription(jsonObject1.getString("description"));

                        // A row missing any of the three keys throws and ends the loop, but the
                        // rows added before it are still shown.
                        paymentHistoryAdapterClassList.add(paymentHistoryAdapter);

                    }

                }
                else{

                    // A success reply with an empty array hides the list and shows the no-history
                    // text instead of a toast.
                    recyclerView.setVisibility(View.GONE);
                    textViewNoPaymentHistory.setVisibility(View.VISIBLE);
                }
            }
            else if(result.equalsIgnoreCase("failure")){

                Toast.makeText(PaymentHistory.this, "No Payment History found ", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after every outcome, including a caught exception, so the spinner stops and the
        // adapter is set even when the list is empty.
        progressBar.setVisibility(View.GONE);

        recyclerViewadapter = new PaymentHistoryRecyclerViewAdapter(paymentHistoryAdapterClassList, this);

        recyclerView.setAdapter(recyclerViewadapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads when the screen closes.
        requestQueue.stop();
    }
}
