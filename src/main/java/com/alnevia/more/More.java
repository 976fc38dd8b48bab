/*
 * Builds the more-options screen as a fragment: a fixed list of seventeen icon rows, where the
 * tapped row's position picks the action, and a round profile picture. Most row actions start
 * another activity. The picture's URL is fetched from the server by getImageUrl when the view is
 * created and on every resume, through one Volley queue that is created on first use and stopped
 * in onDestroy. A crop result arriving in onActivityResult previews the image and arms a confirm
 * button, whose click uploads the file while a progress dialog shows how far it has got. Tapping
 * the picture opens MyNewActivity.
 */
package com.alnevia.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.alnevia.R;
import com.alnevia.registration.MyNewActivity;
import com.alnevia.assistant.AssistantActivity;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the framework android.app.Fragment, so getActivity() supplies the context for every
 * intent, dialog, toast and preference read below.
 */
public class More extends Fragment   {

    /**
     * Each constant is a row position in the list built by getItems, and the switch in onListClick
     * compares the clicked position against them, so the order of the lst.add calls and these
     * values must stay in step.
     */
    private static final int CHECK_PROFILE=0;
    private static final int CHANGE_PREFS=1;
    private static final int CALL_VIA_DID=1;
    private static final int BUY_CREDIT=2;

    private static final int PAYMENT_HISTORY=3;
    private static final int BALANCE_TRANSFER=4;
    private static final int BALANCE_TRANSFER_HISTORY=5;
    private static final int VOUCHER_REFILL=6;
    private static final int MOBILE_TOPUP=7;
    private static final int MOBILE_TOPUP_REPORT=8;
    private static final int CALL_DETAILS=9;
    private static final int BUY_PACKAGE=10;

    private static final int SEND_SMS=11;
    private static final int INVITE_FRIEND=12;
    private static final int SUPPORT=13;

    private static final int ABOUT_US=14;
    private static final int TERMS_CONDITIONS=15;

    private static final int EXIT=16;

    /**
     * Filled either by Picasso from the fetched URL or directly from a crop result's Uri.
     */
    private CircleImageView civProfile;
    /**
     * Horizontal dialog with a 0 to 100 range, built once in onCreateView and reused for every
     * upload.
     */
    private ProgressDialog progressDialog;

    /**
     * Hidden until a crop succeeds; its click listener is replaced on each crop result, so a tap
     * always uploads the latest cropped file.
     */
    private Button btnConfirm;
    /**
     * Created by the first getImageUrl call and reused by later calls.
     */
    private RequestQueue requestQueue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery attaches the returned view itself;
        // container only supplies layout parameters.
        View view = inflater.inflate(R.layout.more, container, false);

        List<MoreItem> items = getItems();
        MoreListAdapter adapter = new MoreListAdapter(getActivity(), items);
        civProfile=view.findViewById(R.id.profile_image);
        btnConfirm=view.findViewById(R.id.btn_confirm);
        ListView listView = view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        // Row taps go to onListClick, which dispatches on the row position.
        listView.setOnItemClickListener(onListClick);

        // First fetch of the profile picture; onResume fetches again, so a newly shown fragment
        // sends two requests.
        getImageUrl();

        // Not cancelable, so the user cannot dismiss it mid-upload; only the upload's response or
        // error callback closes it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Uploading image. Please wait.");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);

        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        civProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-animation flag opens the next screen without a transition.
                Intent i = new Intent(getActivity(), MyNewActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume makes the picture reflect the server's current image each time
        // the fragment comes back.
        getImageUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView ran, when no queue exists
        // yet.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Returns a new list of seventeen rows, each with empty texts and an icon. The index of each
     * add is the position the click switch expects: for example, buy_package is the eleventh add,
     * index 10, which matches BUY_PACKAGE.
     */
    public List<MoreItem> getItems(){

        List<MoreItem> lst = new ArrayList<MoreItem>();

        lst.add(new MoreItem("", R.drawable.check_profile,""));
        lst.add(new MoreItem("", R.drawable.call_via_did,""));
        lst.add(new MoreItem("", R.drawable.buy_credit,""));

            lst.add(new MoreItem("", R.drawable.payment_history,""));
            lst.add(new MoreItem("", R.drawable.balance_transfer,""));
            lst.add(new MoreItem("", R.drawable.balance_transfer_history,""));
            lst.add(new MoreItem("", R.drawable.voucher_refill,""));

        lst.add(new MoreItem("", R.drawable.international_topup,""));
        lst.add(new MoreItem("", R.drawable.international_topup_report,""));
        lst.add(new MoreItem("", R.drawable.call_details,""));

            lst.add(new MoreItem("", R.drawable.buy_package,""));


        lst.add(new MoreItem("", R.drawable.send_sms,""));
        lst.add(new MoreItem("", R.drawable.invite_friend,""));
        lst.add(new MoreItem("", R.drawable.support,""));
        lst.add(new MoreItem("", R.drawable.about_us,""));
        lst.add(new MoreItem("", R.drawable.terms_conditions,""));
        lst.add(new MoreItem("", R.drawable.exit,""));
        return lst;
    }

    /**
     * Maps a tapped row to its action by position. An exception thrown while starting an activity
     * or building the dialog is caught and printed rather than propagated.
     */
    private AdapterView.OnItemClickListener onListClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            try {
                switch (position) {

                    case CHECK_PROFILE:
                        profile();
                        break;
                    // Position 1 lands here because CALL_VIA_DID has the same value and no case of
                    // its own, so the second row only shows this toast.
                    case CHANGE_PREFS:

                            Toast.makeText(getActivity(), "This feature will be available in your customize version", Toast.LENGTH_LONG).show();

                        break;

                    // The top-up row and its report row (position 8, further down) only show a
                    // toast.
                    case MOBILE_TOPUP:
                        Toast.makeText(getActivity(), "This feature will be available in your customize version", Toast.LENGTH_LONG).show();
                        break;

                    case INVITE_FRIEND:
                        invite();
                        break;
                    case BUY_CREDIT:
                        paypal();
                        break;
                    case BALANCE_TRANSFER:
                        balanceTransfer();
                        break;
                    case BALANCE_TRANSFER_HISTORY:
                        balanceTransferHistory();
                        break;
                    case BUY_PACKAGE:
                        buyPackage();
                        break;
                    case MOBILE_TOPUP_REPORT:

                            Toast.makeText(getActivity(), "This feature will be available in your customize version", Toast.LENGTH_LONG).show();

                        break;
                    case PAYMENT_HISTORY:
                        paymentHistory();
                        break;
                    case CALL_DETAILS:
                        callDetails();
                        break;
                    case VOUCHER_REFILL:
                        voucherRefill();
                        break;
                    case SUPPORT:
                        support();
                        break;
                    case ABOUT_US:
                        openAboutDialog();
                        break;
                    case TERMS_CONDITIONS:
                        term();
                        break;
                    case SEND_SMS:
                        sendSms();
                        break;

                    // Asks for confirmation first: OK finishes the host activity, and Cancel just
                    // closes the dialog.
                    case EXIT:
                        Log.e("exit", "pressed");
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Quit Dialer ?")
                                .setMessage("Do you want to quit of Nova Call Dialer?")
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int whichButton) {
                                                getActivity().finish();
                                            }

                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }

                        }).show();
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Declared inside the anonymous listener, so only this listener can call it; it opens
        // AboutDialog as an activity.
        void openAboutDialog(){
            Intent i = new Intent(getActivity(), AboutDialog.class);
            startActivity(i);
        }

        private void addContactDailog(){
        }


    };
    /**
     * Each helper below starts one activity with an explicit intent built on the host activity,
     * and none of them passes extras.
     */
    private void profile() {
        Intent i = new Intent(getActivity(), AccountUpdate.class);
        startActivity(i);
    }
    private void mobileTopup() {
        Intent i = new Intent(getActivity(), InternationalMobileTopup.class);
        startActivity(i);
    }
    private void buyPackage() {
        Intent i = new Intent(getActivity(), Package.class);
        startActivity(i);
    }
    private void mobileTopupReport() {
        Intent i = new Intent(getActivity(), MobileTopupReport.class);
        startActivity(i);
    }

    private void paymentHistory() {
        Intent i = new Intent(getActivity(), PaymentHistory.class);
        startActivity(i);
    }
    private void callDetails() {
        Intent i = new Intent(getActivity(), CallDetails.class);
        startActivity(i);
    }

    private void voucherRefill() {
        Intent i = new Intent(getActivity(), RefillVoucher.class);
        startActivity(i);
    }
    private void totalCall() {
        Intent i = new Intent(getActivity(), CountTotalCall.class);
        startActivity(i);
    }

    private void paypal() {
        Intent i = new Intent(getActivity(), Paypal.class);
        startActivity(i);
    }

    private void payment() {
        Intent i = new Intent(getActivity(), PaymentActivity.class);
        startActivity(i);
    }

    private void login() {
        Intent i = new Intent(getActivity(), AssistantActivity.class);
        startActivity(i);
    }
    private void support() {
        Intent i = new Intent(getActivity(), Support.class);
        startActivity(i);
    }

    private void term() {
        Intent i = new Intent(getActivity(), TermsConditions.class);
        startActivity(i);
    }

    public void sendSms() {
        Intent i = new Intent(getActivity(), MobileMessage.class);
        startActivity(i);
    }

    private void invite() {
        Intent i = new Intent(getActivity(), InviteFriend.class);
        startActivity(i);
    }
    private void balanceTransfer() {
        Intent i = new Intent(getActivity(), BalanceTransfer.class);
        startActivity(i);
    }
    private void balanceTransferHistory() {
        Intent i = new Intent(getActivity(), BalanceTransferHistory.class);
        startActivity(i);
    }
    private void privacy() {
        Intent i = new Intent(getActivity(), PrivacyPolicy.class);
        startActivity(i);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the crop library's request code is handled; any other result reaching this fragment
        // is ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Parsed before the result code is checked because both the success and the error
            // branch need it.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // Previews the cropped image at once; nothing is sent until the confirm button is
                // tapped.
                civProfile.setImageURI(resultUri);
                btnConfirm.setVisibility(View.VISIBLE);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // new File works on the Uri's path, so the crop output must be a
                        // file-scheme Uri for the upload to find the image.
                        String path = resultUri.getPath();
                        File selectedFile = new File(path);
                        progressDialog.show();
                        // The saved username goes with the upload as a multipart field; if none is
                        // saved, an empty string is sent.
                        SharedPreferences mypref = getActivity().getSharedPreferences("ikcon", Context.MODE_PRIVATE);
                        final String username = mypref.getString("username", "");


                        // Service call
                        AndroidNetworking.upload("https://voicecall.example/gama_api/profile_image/profile_upload.php")
                                .addMultipartParameter("username",username)
                                .addMultipartFile("image", selectedFile)       // posting any type of file
                                .setPriority(Priority.HIGH)
                                .build()
                                .setUploadProgressListener(new UploadProgressListener() {
                                    @Override
                                    public void onProgress(long bytesUploaded, long totalBytes) {
                                        // Percentage of bytes sent: for example, 512 of 2048 gives
                                        // 0.25 * 100 = 25. Float division avoids the long division
                                        // truncating to 0, and a zero total yields NaN, which the
                                        // int cast turns into 0.
                                        progressDialog.setProgress((int) ((float) bytesUploaded / (float) totalBytes * 100));
                                    }
                                })
                                .getAsString(new StringRequestListener() {
                                    @Override
                                    public void onResponse(String response) {
                                        // Dismissed first so the dialog closes even when the JSON
                                        // below fails to parse.
                                        try {
                                            progressDialog.dismiss();
                                            JSONObject jsonObject = new JSONObject(response);
                                            // The reply must be JSON with a result field. Any
                                            // value other than success shows the text in msg, and
                                            // a missing field throws JSONException, which shows
                                            // Parsing Error.
                                            String respo = jsonObject.getString("result");

                                            if (respo.equals("success")){

                                                Toast.makeText(getActivity(), "Image Uploaded Successfully", Toast.LENGTH_SHORT).show();
                                                final String reslt = jsonObject.getString("url");

                                            } else {
                                                String error = jsonObject.getString("msg");
                                                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "Parsing Error", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError error) {
                                        // Network or server failures close the dialog and show a
                                        // generic toast; the preview stays on screen.
                                        progressDialog.dismiss();
                                        error.printStackTrace();
                                        System.out.println(error);
                                        Toast.makeText(getActivity(), "Error Uploading image", Toast.LENGTH_SHORT).show();
                                    }
                                });


                    }
                });
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The crop library reports a failure through this result code and carries the
                // exception inside the result.
                Exception error = result.getError();
                Toast.makeText(getActivity(), "Find Empty data value " + error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the server for the profile image URL of the saved username. On success it stores the
     * URL under image_url and loads it into civProfile with Picasso. Any other result, a parse
     * failure or a network error is only logged, leaving the current picture in place.
     */
    public void getImageUrl() {

        SharedPreferences mypref = getActivity().getSharedPreferences("ikcon", Context.MODE_PRIVATE);
        final String username = mypref.getString("username", "");


        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        // Clearing the cache, together with setShouldCache(false) below, makes every call go to
        // the network instead of replaying an earlier reply.
        requestQueue.getCache().clear();

        // Uri.encode keeps a username with spaces or reserved characters from breaking the query
        // string; for example, "a b" becomes "a%20b".
        StringRequest stringRequest = new StringRequest(StringRequest.Method.GET, "https://voicecall.example/gama_api/profile_image/show_profile_image.php?username="+Uri.encode(username),

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            System.out.println("API RESPONSE " + response);
                            JSONObject jsonObject = new JSONObject(response);

                            String result = jsonObject.getString("result");
                            if(result.equals("success")){

                                System.out.println("Upload Image");

                                final String url = jsonObject.getString("url");
                                // apply updates the in-memory preferences at once and writes them
                                // to disk in the background.
                                SharedPreferences mypref = getActivity().getSharedPreferences("ikcon", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = mypref.edit();
                                editor.putString("image_url", url);
                                editor.apply();
                                Picasso.get().load(url).into(civProfile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();

            }
        });


        System.out.println("Ravi" + stringRequest + "<-----stringRequest");
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
    }
}
