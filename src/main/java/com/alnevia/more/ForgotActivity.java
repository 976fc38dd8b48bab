/*
 * Password-reset screen where the user enters an account number. Submit runs getPassword, which
 * checks connectivity and non-empty input, then starts ForgotPasswordTask. onPreExecute clears
 * jsonvalue and shows a full-screen progress dialog. On a background thread, requestPassword
 * encrypts and hex-encodes the number, posts it as "phone", and stores the raw reply in the static
 * jsonvalue. onPostExecute parses jsonvalue and shows an invalid-number alert, the server's
 * message, or a network alert. Back buttons return to AssistantActivity.
 */
package com.alnevia.more;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alnevia.R;
import com.alnevia.assistant.AssistantActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotActivity extends AppCompatActivity
    implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    EditText username, emailid, lastname, mobile;
  Button send, back;
  int position;
  long id;
  AdapterView<?> adapterView;
  String name, destinationNumber;
  String user;
  /**
   * jsonvalue links the background request to the UI callback. It is reset to null before each
   * run, so a failed request leaves it null, its parse in onPostExecute fails, and the network
   * alert is shown.
   */
  public static String jsonvalue, item;
  EditText MOBILENUMBER;
  private ProgressDialog dialog;
  private ProgressDialog progress;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.forgetpassword);

    mobile = findViewById(R.id.cw_mobb);
    send = findViewById(R.id.submit);
    back = findViewById(R.id.back);
    send.setOnClickListener(this);
    back.setOnClickListener(this);
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  @Override
  public void onClick(View v) {
    // Both back ids lead to gotoLoginPage. Submit runs getPassword and then falls into default,
    // which only breaks, so it has no further effect.
    switch (v.getId()) {
      case R.id.btn_action_back:
        gotoLoginPage();

        break;
      case R.id.back:
        gotoLoginPage();

        break;
      case R.id.submit:

        getPassword();

      default:
        break;
    }
  }

  View.OnClickListener submit_OnClickListener =
      new View.OnClickListener() {

        @Override
        public void onClick(View view) {

          System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + item);
        }
      };

  /**
   * Checks only that the field is non-empty; an empty field gets a long toast and false, and any
   * length or format is accepted.
   */
  public boolean validate() {
    boolean valid = true;
    if (mobile.getText().length() == 0) {
      Toast.makeText(
              ForgotActivity.this, "Please first Enter your Account Number.", Toast.LENGTH_LONG)
          .show();
      valid = false;
    }

    return valid;
  }

  /**
   * Its OK button has an empty handler, so tapping it only closes the alert.
   */
  void showNetworkAlert() {
    AlertDialog.Builder alertDialog =
        new AlertDialog.Builder(ForgotActivity.this)
            .setTitle("OK")
            .setMessage("Please check your internet connection.")
            .setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                  }
                });

    alertDialog.show();
  }

  void showPinAlert() {
    AlertDialog.Builder alertDialog =
        new AlertDialog.Builder(ForgotActivity.this)
            .setTitle("Alert")
            .setMessage("Invalid Account number or Please check your Account Number.")
            .setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                  }
                });

    alertDialog.show();
  }

  /**
   * Runs the reset request off the main thread. onPreExecute and onPostExecute run on the UI
   * thread around doInBackground, so the dialog shown in the first is dismissed in the last.
   */
  private class ForgotPasswordTask extends AsyncTask<String, Void, String> {

    /**
     * Lower-case nibble lookup used by asHex; index 10 gives 'a' and index 15 gives 'f'.
     */
    public final char[] HEX_CHARS = "0123456789abcdef".toCharArray();
    JSONObject json;
    String message;

    @Override
    protected String doInBackground(String... params) {

      // params[0] is the activity's user field, which requestPassword only logs; the number itself
      // is read from the mobile field inside requestPassword.
      return requestPassword(params[0]);
    }

    @Override
    public void onPostExecute(String result) {
      progress.dismiss();

      try {
        // Parses the static jsonvalue that requestPassword stored, not the result argument.
        json = new JSONObject(jsonvalue);
        message = json.getString("msg");
        System.out.println("QQQQQQQQQQQQQQQQQQQQQQQQQQ" + message);
        // Either of two known error texts gives the invalid-number alert. Any other message is
        // shown as-is, and its OK button stays on this screen when the text starts with "You Enter
        // wrong Mobile Number.", otherwise it returns to the login page.
        if (message.contains("You have enter wrong Number.")
            || message.contains("Error loading your account information!")) {

          showPinAlert();
        } else {
          AlertDialog.Builder alertDialog =
              new AlertDialog.Builder(ForgotActivity.this)
                  .setTitle("Alert")
                  .setMessage(message)
                  .setPositiveButton(
                      "OK",
                      new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                          if (message.startsWith("You Enter wrong Mobile Number.")) {

                            System.out.println(
                                "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");

                          } else {
                            gotoLoginPage();
                          }
                        }
                      });

          alertDialog.show();
        }

      } catch (Exception e) {
        // Any exception lands here, including a null jsonvalue after a failed request or a reply
        // without "msg", so these cases all read as a connection problem.
        showNetworkAlert();
      }
    }

    @Override
    protected void onPreExecute() {
      // Cleared so a reply from an earlier run can't be mistaken for this one.
      jsonvalue = null;
      progress = ProgressDialog.show(ForgotActivity.this, null, null);
      Drawable colorDrawable = new ColorDrawable(ContextCompat.getColor(ForgotActivity.this, R.color.colorH));
      colorDrawable.setAlpha(200);
      progress.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
      progress.getWindow().setBackgroundDrawable(colorDrawable);
      progress.setContentView(R.layout.progress_bar);
      progress.show();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

    // Posts the encrypted number to the password reset endpoint and keeps the raw reply in jsonvalue
    public String requestPassword(String found) {

      try {
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@ : " + found);
        String givennumber = mobile.getText().toString();
        // Strips brackets, whitespace and hyphens, so "(555) 123-4567" becomes "5551234567". The
        // stripped value is only logged; the value sent is read again from the field below.
        String removespace = givennumber.replaceAll("[()\\s-]+", "");
        System.out.println(givennumber + "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" + removespace);
        System.out.println("FORGET PASSWORD API " + "https://billing.example/a2billing/api/forget/billing_forget_password.php");

        URL url =
            new URL(
                "https://billing.example/a2billing/api/forget/billing_forget_password.php");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");

        String MOBILENUMBER = mobile.getText().toString();
        System.out.println("MOBILENUMBER " + MOBILENUMBER);
        // The number is AES-encrypted into Base64 text by encrypt, and the bytes of that text are
        // hex-encoded by asHex. Base64.DEFAULT adds line breaks, and those are hex-encoded too, as
        // "0a".
        String encryptedNumber = encrypt(MOBILENUMBER, "AES_KEY_16_BYTES");
        String hex = asHex(encryptedNumber.getBytes());
        System.out.println("ENCRYPTED MOBILENUMBER "+hex);
        // The body is sent raw with no URL escaping, which hex characters don't need.
        String urlParameters = "phone=" + hex;

        connection.setDoOutput(true);
        // The body must be written before getInputStream, which also sends the request.
        // getInputStream throws for HTTP error codes, so those end in the outer catch and leave
        // jsonvalue null.
        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
        wr.writeBytes(urlParameters);
        wr.flush();
        wr.close();

        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

        String inputLine;
        StringBuilder response = new StringBuilder();

        // Lines are joined with no separator; JSON replies don't depend on line breaks.
        while ((inputLine = in.readLine()) != null) {
          response.append(inputLine);
        }
        in.close();

        System.out.println(response.toString());

        // onPostExecute depends on this store.
        jsonvalue = response.toString();

        System.out.println("SAMDEV"+jsonvalue);

        // This parse only logs the fields; failures here don't affect jsonvalue.
        try {
          JSONObject json = new JSONObject(response.toString());
          String result = json.getString("result");
          String msg = json.getString("msg");

          System.out.println("result " + result + "\n msg " + msg);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return inputLine;
      } catch (Exception e) {

        Log.e("Balance", "XML Pasing Excpetion ");
        e.printStackTrace();
      }
      return null;
    }

    /**
     * Builds an AES key from the password's raw bytes, so the key string must be 16, 24 or 32
     * bytes long. The cipher runs in ECB mode with PKCS5 padding, and exceptions are only printed.
     */
    private String encrypt(String Data, String password) {
      byte[] encryptedDatasStr = null;
      try {
        SecretKey key = new SecretKeySpec(password.getBytes(), "AES");
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key);
        encryptedDatasStr = c.doFinal(Data.getBytes());
      } catch (Exception e) {
        System.out.println(e.toString());
      }

      // The Base64.DEFAULT output includes line wrapping and a trailing newline.
      return new String(android.util.Base64.encode(encryptedDatasStr, android.util.Base64.DEFAULT));
    }

    /**
     * Each byte becomes two lower-case hex digits, high nibble first. For 0xAB, b is 171, 171>>>4
     * is 10, giving 'a', and 171&0xF is 11, giving 'b', so the result is "ab". Masking with 0xFF
     * turns a negative byte such as -1 into 255, which gives "ff".
     */
    public String asHex(byte[] bytes) {
      char[] chars = new char[bytes.length * 2];
      for (int i = 0; i < bytes.length; i++) {
        int b = 0xFF & bytes[i];
        chars[i * 2] = HEX_CHARS[b >>> 4];
        chars[i * 2 + 1] = HEX_CHARS[b & 0xF];
      }
      return new String(chars);
    }
  }

  /**
   * Connectivity is checked before validation, so with no network the user sees the network alert
   * even if the field is empty.
   */
  private void getPassword() {

    ConnectivityManager cm =
        (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

    String mobilno = mobile.getText().toString();
    System.out.println("xxxx Mobile Number : " + mobilno);

    if (activeNetwork != null && activeNetwork.isConnected()) {
      if (validate()) {

        destinationNumber = mobile.getText().toString();

        System.out.println(name + " : name and destination number : " + destinationNumber);

        // A fresh task each time, since an AsyncTask can be executed only once.
        new ForgotPasswordTask().execute(user);

      }
    } else {

      showNetworkAlert();
    }
  }

  void localAccess() {
  }

  /**
   * Finishing this activity keeps it off the back stack, so Back from AssistantActivity doesn't
   * return here.
   */
  private void gotoLoginPage() {
    Intent intent = new Intent(this, AssistantActivity.class);

    startActivity(intent);

    finish();
  }
}
