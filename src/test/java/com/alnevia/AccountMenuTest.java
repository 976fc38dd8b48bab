/*
 * Robolectric tests of the account menu against the provider's server, which AppTestCase starts.
 * The first test clicks each menu button, checks the screen it starts, then exits. The second
 * checks that the setting button swaps the main screen's fragment, and that the settings fields
 * write the same preference file as login.
 */
package com.alnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.preference.EditTextPreference;
import android.widget.TextView;

import com.alnevia.assistant.AssistantActivity;
import com.alnevia.more.AboutDialog;
import com.alnevia.more.AccountUpdate;
import com.alnevia.more.BalanceTransfer;
import com.alnevia.more.InviteFriend;
import com.alnevia.more.MobileMessage;
import com.alnevia.more.Paypal;
import com.alnevia.more.RefillVoucher;
import com.alnevia.more.Support;
import com.alnevia.more.TermsConditions;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountMenuTest extends AppTestCase {

    @Test
    public void showsBalanceAndEachButtonOpensItsScreenAndExitClosesTheApp() throws Exception {
        login(USER, PASSWORD);
        AccountUpdate account = Robolectric.buildActivity(AccountUpdate.class).setup().get();
        TextView balance = account.findViewById(R.id.txt_balance);
        // The balance comes from the server asynchronously, so settle runs the main thread until
        // the view shows this test account's amount.
        settle(() -> "12.50".contentEquals(balance.getText()));

        // A LinkedHashMap keeps insertion order, so the buttons are clicked and the started
        // activities checked in this fixed sequence.
        Map<Integer, Class<? extends Activity>> buttons = new LinkedHashMap<>();
        buttons.put(R.id.addmoney, Paypal.class);
        buttons.put(R.id.balance_transfer, BalanceTransfer.class);
        buttons.put(R.id.voucher_refill, RefillVoucher.class);
        buttons.put(R.id.invite_friend, InviteFriend.class);
        buttons.put(R.id.send_sms, MobileMessage.class);
        buttons.put(R.id.support, Support.class);
        buttons.put(R.id.contact_us, AboutDialog.class);
        buttons.put(R.id.terms, TermsConditions.class);
        buttons.put(R.id.login, AssistantActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> button : buttons.entrySet()) {
            account.findViewById(button.getKey()).performClick();
            // assertStarted takes the next started intent, so each click must start exactly one
            // activity before the next click. The started screen is then also created, to check
            // that it sets up without error.
            Robolectric.buildActivity(button.getValue(), assertStarted(button.getValue())).setup();
        }

        account.findViewById(R.id.exit).performClick();
        // Exit asks for confirmation first; answering OK must finish the menu.
        clickOk();
        assertTrue(account.isFinishing());
    }

    @Test
    public void settingButtonSwitchesMainScreenToSettingsOverTheAccount() throws Exception {
        LinphoneActivity main = AppStart.launch();
        AccountUpdate account = Robolectric.buildActivity(AccountUpdate.class).setup().get();

        account.findViewById(R.id.setting).performClick();
        // The switch runs through the main activity's fragment manager, so settle waits for the
        // transaction to complete.
        settle(() -> main.getFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SettingsFragment);
        assertTrue(account.isFinishing());

        SettingsFragment settings = (SettingsFragment) main.getFragmentManager().findFragmentById(R.id.fragmentContainer);
        ((EditTextPreference) settings.findPreference("username")).setText(USER);
        ((EditTextPreference) settings.findPreference("password")).setText(PASSWORD);
        // Setting the preference text saves it, so the values should land in "ikcon", the file the
        // account calls read.
        assertEquals(USER, app().getSharedPreferences("ikcon", Context.MODE_PRIVATE).getString("username", ""));
        assertEquals(PASSWORD, app().getSharedPreferences("ikcon", Context.MODE_PRIVATE).getString("password", ""));
    }
}
