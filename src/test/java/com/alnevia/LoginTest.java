/*
 * Tests the login screen and password recovery against the provider's server. They cover saving
 * the credentials, the server's success and failure messages, a provider that stops answering, and
 * the checks made before sending. forgot opens a recovery screen and submits a number; alert reads
 * the latest alert.
 */
package com.alnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.alnevia.assistant.AssistantActivity;
import com.alnevia.more.ForgotActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import provider.ProviderServer;

public class LoginTest extends AppTestCase {

    @Test
    public void loginKeepsTheCredentialsThatAccountCallsRead() {
        AssistantActivity login = Robolectric.buildActivity(AssistantActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(USER);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.login).performClick();

        // Read through the same constant the login screen writes with, so the test checks the
        // stored keys rather than the file name.
        SharedPreferences ikcon = app().getSharedPreferences(MoreItemListFragment.MY_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        assertEquals(USER, ikcon.getString("username", ""));
        assertEquals(PASSWORD, ikcon.getString("password", ""));
        assertTrue(login.isFinishing());

        Robolectric.buildActivity(AssistantActivity.class).setup().get().findViewById(R.id.forgot).performClick();
        assertStarted(ForgotActivity.class);
    }

    private static ForgotActivity forgot(String number) {
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.cw_mobb)).setText(number);
        // Submitting returns at once and the answer arrives later, which is why callers use
        // settle.
        forgot.findViewById(R.id.submit).performClick();
        return forgot;
    }

    /** The message of the alert on screen; the progress dialog is none. */
    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A progress dialog is itself an AlertDialog, so it is excluded; otherwise the spinner
        // shown while waiting would count as the answer.
        return dialog == null || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void forgotPasswordShowsTheServersMessageThenGoesToLogin() throws Exception {
        forgot(USER);
        settle(() -> alert() != null);
        assertEquals("Your password has been sent to the e-mail address of account " + USER + ".", alert());

        // OK on the success alert goes on to the login screen.
        clickOk();
        assertStarted(AssistantActivity.class);
    }

    @Test
    public void forgotPasswordAlertsOnWrongNumber() throws Exception {
        forgot("999");
        settle(() -> alert() != null);
        assertEquals("Invalid Account number or Please check your Account Number.", alert());
    }

    @Test
    public void forgotPasswordSaysSoWhenTheProviderDoesNotAnswerNotTheLastMessage() throws Exception {
        forgot(USER);
        settle(() -> alert() != null);
        // The first request leaves an alert on screen, and the server is taken down after it.
        // Waiting for the exact connection message proves the stale first alert is not taken as
        // the second result.
        ProviderServer.takeDown();
        forgot(USER);
        settle(() -> "Please check your internet connection.".equals(alert()));
    }

    @Test
    public void forgotPasswordAsksForTheNumberAndForANetwork() {
        forgot("");
        // The toast is read at once, with no settle, so the empty number is refused before any
        // answer is awaited.
        assertEquals("Please first Enter your Account Number.", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the alert is expected at once, again without waiting for any
        // request.
        shadowOf(cm).setActiveNetworkInfo(null);
        forgot(USER);
        assertEquals("Please check your internet connection.", alert());
    }
}
