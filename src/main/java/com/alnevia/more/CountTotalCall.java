/*
 * Shows a single number, the customer's total call count, fetched by one Volley POST. onCreate
 * reads the saved username from the "ikcon" preferences and passes it to getTotalCall.
 * getTotalCall shows a full-screen progress dialog, derives cust_id, posts it, and writes the
 * reply's "msg" into the totalCall view. onDestroy stops the queue that getTotalCall creates.
 */
package com.alnevia.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alnevia.R;
import com.alnevia.models.HexEncryption;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CountTotalCall extends AppCompatActivity
{

    private RequestQueue requestQueue;
    private ProgressDialog progress;
    private TextView totalCall;

    /**
     * Static, so it is shared by every instance and holds the value last computed in getTotalCall;
     * getParams reads it when Volley builds the request body, not when the request is created.
     */
    public static String cust_id;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.count_total_call);

        totalCall = findViewById(R.id.totalCall);

        SharedPreferences sharedpreferences = getSharedPreferences("ikcon", Context.MODE_PRIVATE);
        final String username = sharedpreferences.getString("username", "");

        getTotalCall(username);
    }

    public void getTotalCall(final String username)
    {
        // The dialog fills the window over a colorH background at alpha 200 of 255, and the
        // progress_bar layout replaces its content.
        progress = ProgressDialog.show(CountTotalCall.this, null, null);
        Drawable colorDrawable = new ColorDrawable(ContextCompat.getColor(CountTotalCall.this, R.color.colorH));
        colorDrawable.setAlpha(200);
        progress.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        progress.getWindow().setBackgroundDrawable(colorDrawable);
        progress.setContentView(R.layout.progress_bar);
        progress.show();

        // The queue is stored in the field so onDestroy can stop it; onDestroy relies on
        // getTotalCall having run in onCreate.
        requestQueue = Volley.newRequestQueue(this);

        String username_en = HexEncryption.encrypt(username, "AES_KEY_16_BYTES");

        // The encrypted string's bytes are hex-encoded, and that hex text is what the server
        // receives as cust_id.
        cust_id = HexEncryption.asHex(username_en.getBytes());

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://voice.example/api/billing_history/cust_cdrs_count.php", new Response.Listener<String>()
        {
            @Override
            public void onResponse(String ServerResponse)
            {
                // Dismissed first, so the dialog closes whatever the reply holds.
                progress.dismiss();
                try
                {
                    JSONObject obj = new JSONObject(ServerResponse);

                    // "success" shows "msg" verbatim as the count and "failure" shows "0". Any
                    // other result, or a JSON exception, leaves the text unchanged, and the
                    // exception is swallowed.
                    if (obj.getString("result").equalsIgnoreCase("success"))
                    {
                        String s = obj.getString("msg");

                        totalCall.setText(s);
                    }
                    if (obj.getString("result").equalsIgnoreCase("failure"))
                    {
                        totalCall.setText("0");
                    }
                }
                catch (Exception e)
                {

                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // On a network error the dialog closes and a connection toast is shown, so the
                // count view keeps its layout default.
                progress.dismiss();
                Toast.makeText(CountTotalCall.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {

                Map<String, String> params = new HashMap<>();
                params.put("cust_id", cust_id);
                return params;
            }
        };

        System.out.println("API Request " + stringRequest);

        // Adding request to volley request queue
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        requestQueue.stop();
    }
}
