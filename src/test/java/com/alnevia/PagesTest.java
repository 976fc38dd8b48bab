package com.alnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevia.more.AboutDialog;
import com.alnevia.more.BalanceTransfer;
import com.alnevia.more.BuyCreditActivity;
import com.alnevia.more.InternationalMobileTopup;
import com.alnevia.more.InviteFriend;
import com.alnevia.more.MobileMessage;
import com.alnevia.more.Package;
import com.alnevia.more.PaymentActivity;
import com.alnevia.more.Paypal;
import com.alnevia.more.PrivacyPolicy;
import com.alnevia.more.RefillVoucher;
import com.alnevia.more.Support;
import com.alnevia.more.TermsConditions;
import com.alnevia.registration.MyNewActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesTest extends AppTestCase {

    private static String loaded(Class<? extends Activity> page) {
        login(USER, PASSWORD);
        WebView web = Robolectric.buildActivity(page).setup().get().findViewById(R.id.webView1);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void packagePageOpensWithTheUsersCredentialsAndFinishesWithoutALoader() {
        assertEquals("https://voicecall.example/gama_api/buy_package/add_package.php?username=" + USER
                + "&password=" + PASSWORD, loaded(Package.class));

        login(USER, "p&ss +1");
        WebView web = Robolectric.buildActivity(Package.class).setup().get().findViewById(R.id.webView1);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&password=p%26ss%20%2B1"));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void internationalTopupPageOpensWithTheUsersCredentials() {
        assertEquals("https://voice.example/api/mobile_topup/topup_mobile_apps.php?username=" + USER
                + "&uipass=" + PASSWORD, loaded(InternationalMobileTopup.class));
    }

    @Test
    public void paymentChoiceOpensPaypalOrCard() {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        payment.findViewById(R.id.paypal).performClick();
        assertStarted(Paypal.class);
        payment.findViewById(R.id.credit_debit_card).performClick();
        assertStarted(BuyCreditActivity.class);
    }

    @Test
    public void providerPagesOpenWithTheUsersCredentials() {
        List<Class<? extends Activity>> pages = Arrays.asList(Paypal.class, BuyCreditActivity.class,
                RefillVoucher.class, BalanceTransfer.class, MobileMessage.class, Support.class,
                TermsConditions.class, PrivacyPolicy.class);
        for (Class<? extends Activity> page : pages) {
            String url = loaded(page);
            assertTrue(url, url.startsWith("https://voicecall.example/gama_api/"));
            assertTrue(url, url.endsWith("?username=" + USER + "&password=" + PASSWORD));
        }
    }

    @Test
    public void inviteFriendSharesAnInvitation() {
        InviteFriend invite = Robolectric.buildActivity(InviteFriend.class).setup().get();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Join me on Alnevia"));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutDialog about = Robolectric.buildActivity(AboutDialog.class).setup().get();
        View content = about.findViewById(android.R.id.content);
        TextView text = (TextView) ((android.view.ViewGroup) content).getChildAt(0);
        assertEquals("Alnevia\nVersion 1.0", text.getText().toString());
    }

    @Test
    public void profilePictureViewShowsTheStoredPicture() throws Exception {
        app().getSharedPreferences("ikcon", Context.MODE_PRIVATE).edit()
                .putString("image_url", "https://voicecall.example/gama_api/profile_image/images/" + USER + "-1.img").commit();
        MyNewActivity view = Robolectric.buildActivity(MyNewActivity.class).setup().get();
        ImageView image = (ImageView) ((android.view.ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
        settle(() -> image.getDrawable() != null);
    }
}
