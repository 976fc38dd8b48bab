/*
 * Shows the account balance and a menu of buttons. Each resume POSTs the saved username and
 * password to a balance endpoint through a Volley queue that onCreateView creates and onDestroy
 * stops, then writes the returned credit into txt_balance. All button clicks go through onClick,
 * which opens one activity per button, switches to settings, or asks before closing the task.
 */
package com.alnevia;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alnevia.assistant.AssistantActivity;
import com.alnevia.more.AboutDialog;
import com.alnevia.more.BalanceTransfer;
import com.alnevia.more.InviteFriend;
import com.alnevia.more.MobileMessage;
import com.alnevia.more.Paypal;
import com.alnevia.more.RefillVoucher;
import com.alnevia.more.Support;
import com.alnevia.more.TermsConditions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreItemListFragment extends Fragment implements View.OnClickListener {
    /**
     * Only the last six buttons get the custom font in onCreateView; the five account buttons keep
     * their layout font.
     */
    Button setting, exit, support, contact_us, terms, login , addmoney, balance_transfer, voucher_refill, invite_friend, send_sms;;
    TextView txt_balance,txt_bal;
    private RequestQueue requestQueue;
    /**
     * SharedPreferences file that getBalance reads the "username" and "password" keys from.
     */
    public static final String MY_PREFS_FILE_NAME = "ikcon";
    public static Boolean logout = false;

    /**
     * Runs on every return to this fragment, so the balance shown is refreshed after the user
     * comes back from a screen such as Paypal or BalanceTransfer.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBalance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_item_list, container, false);
        // getBalance needs this queue. onCreateView runs before onResume, so the queue exists by
        // the first fetch; a view created again keeps the fragment's queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        txt_balance = view.findViewById(R.id.txt_balance);
        txt_bal = view.findViewById(R.id.txt_bal);
        addmoney = view.findViewById(R.id.addmoney);
        balance_transfer = view.findViewById(R.id.balance_transfer);
        voucher_refill = view.findViewById(R.id.voucher_refill);
        invite_friend = view.findViewById(R.id.invite_friend);
        send_sms = view.findViewById(R.id.send_sms);
        support = view.findViewById(R.id.support);
        contact_us = view.findViewById(R.id.contact_us);
        terms = view.findViewById(R.id.terms);
        setting = view.findViewById(R.id.setting);
        login = view.findViewById(R.id.login);
        exit = view.findViewById(R.id.exit);

        // Orbitron is used only for the balance figure, and Squ721 for its label and the six menu
        // buttons.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Orbitron-Regular.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Squ721Rm.ttf");

        txt_balance.setTypeface(typeface);
        txt_bal.setTypeface(typeface1);

        support.setTypeface(typeface1);
        contact_us.setTypeface(typeface1);
        terms.setTypeface(typeface1);
        setting.setTypeface(typeface1);
        login.setTypeface(typeface1);
        exit.setTypeface(typeface1);

        // Every button shares this fragment as its listener, so onClick tells them apart by view
        // id.
        addmoney.setOnClickListener(this);
        balance_transfer.setOnClickListener(this);
        voucher_refill.setOnClickListener(this);
        invite_friend.setOnClickListener(this);
        send_sms.setOnClickListener(this);
        support.setOnClickListener(this);
        contact_us.setOnClickListener(this);
        terms.setOnClickListener(this);
        setting.setOnClickListener(this);
        login.setOnClickListener(this);
        exit.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addmoney:
                startActivity(new Intent(getActivity(), Paypal.class));
                break;
            case R.id.balance_transfer:
                startActivity(new Intent(getActivity(), BalanceTransfer.class));
                break;
            case R.id.voucher_refill:
                startActivity(new Intent(getActivity(), RefillVoucher.class));
                break;
            case R.id.invite_friend:
                startActivity(new Intent(getActivity(), InviteFriend.class));
                break;
            case R.id.send_sms:
                startActivity(new Intent(getActivity(), MobileMessage.class));
                break;

            case R.id.support:
                startActivity(new Intent(getActivity(), Support.class));
                break;
            case R.id.contact_us:
                startActivity(new Intent(getActivity(), AboutDialog.class));
                break;
            case R.id.terms:
                startActivity(new Intent(getActivity(), TermsConditions.class));
                break;
            case R.id.setting:
                // Switches the main activity to its settings fragment, then finishes this
                // fragment's host activity.
                LinphoneActivity.instance().selectMenu(FragmentsAvailable.SETTINGS);
                getActivity().finish();
                break;
            case R.id.login:
                startActivity(new Intent(getActivity(), AssistantActivity.class));

                break;
            case R.id.exit:
                // Shows the confirm dialog below; the app is not closed until OK is pressed.
                onBackPressed();
                break;
        }

    }

    /**
     * Stops the queue's cache and network dispatchers with the fragment. The null check covers a
     * fragment destroyed before onCreateView created the queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Missing credentials become empty strings and are still sent. On success, the "credit" field
     * replaces the balance text. A malformed body or missing key only prints a stack trace and
     * leaves the old text. A network or server error shows the error message in a long toast.
     */
    public void getBalance() {
        SharedPreferences prefs = getActivity().getSharedPreferences(MY_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // Declared final so the anonymous getParams override below can capture them.
        final String phone = prefs.getString("username", "");
        final String pass = prefs.getString("password", "");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://voicecall.example/voice_api/balance/get_balance.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    System.out.println("Rowan Balance API " + jsonObject);

                    // getString throws JSONException if either key is absent, so a reply without
                    // "currency" also skips the setText below.
                    String Credit = jsonObject.getString("credit");
                    String Currency = jsonObject.getString("currency");
                    txt_balance.setText(Credit);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();

            }
        }) {
            // Volley calls this when it builds the POST body and form-encodes the map as phone and
            // password fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<String, String>();
                params.put("phone", phone);
                params.put("password", pass);
                return params;
            }
        };


        System.out.println("Rowan Hello" + stringRequest + "<-----stringRequest");
        // Queues the request; Volley runs it on its own threads and calls back on the main thread,
        // where setting the TextView is allowed.
        requestQueue.add(stringRequest);
    }


    /**
     * A plain method rather than an override, reached from the exit button. Cancel just dismisses
     * the dialog.
     */
    public void onBackPressed() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Warning")
                .setMessage("Do You Want to Exit From Gama Video Dialer?")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Finishes the host activity and the activities below it in the task that
                        // share its affinity.
                        getActivity().finishAffinity();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
