package com.alnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alnevia.more.AboutDialog;
import com.alnevia.more.AccountUpdate;
import com.alnevia.more.BalanceTransfer;
import com.alnevia.more.BalanceTransferHistory;
import com.alnevia.more.CallDetails;
import com.alnevia.more.InviteFriend;
import com.alnevia.more.MobileMessage;
import com.alnevia.more.More;
import com.alnevia.more.Package;
import com.alnevia.more.PaymentHistory;
import com.alnevia.more.Paypal;
import com.alnevia.more.RefillVoucher;
import com.alnevia.more.Support;
import com.alnevia.more.TermsConditions;
import com.android.volley.NetworkDispatcher;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestCase {

    private static More more(LinphoneActivity main) {
        return (More) main.getFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static String imageUrl() {
        return app().getSharedPreferences("ikcon", Context.MODE_PRIVATE).getString("image_url", "");
    }

    @Test
    public void launcherStartsServiceAndMainScreenWithMoreMenu() throws Exception {
        LinphoneActivity main = AppStart.launch();

        assertTrue(LinphoneService.isReady());
        assertEquals(main, LinphoneActivity.instance());
        assertEquals(17, ((ListView) more(main).getView().findViewById(R.id.list)).getCount());
    }

    @Test
    public void eachMenuEntryOpensItsScreenOrSaysSoAndExitAsksFirst() throws Exception {
        LinphoneActivity main = AppStart.launch();
        ListView menu = main.findViewById(R.id.list);
        List<Class<? extends Activity>> screens = Arrays.asList(AccountUpdate.class, null, Paypal.class,
                PaymentHistory.class, BalanceTransfer.class, BalanceTransferHistory.class, RefillVoucher.class,
                null, null, CallDetails.class, Package.class, MobileMessage.class, InviteFriend.class,
                Support.class, AboutDialog.class, TermsConditions.class);
        for (int i = 0; i < screens.size(); i++) {
            int toasts = ShadowToast.shownToastCount();
            menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            if (screens.get(i) == null) {
                assertStarted(null);
                assertEquals("This feature will be available in your customize version", ShadowToast.getTextOfLatestToast());
                assertEquals(toasts + 1, ShadowToast.shownToastCount());
            } else {
                Robolectric.buildActivity(screens.get(i), assertStarted(screens.get(i))).setup();
            }
        }

        menu.performItemClick(menu.getAdapter().getView(16, null, menu), 16, 16);
        assertFalse(main.isFinishing());
        clickOk();
        assertTrue(main.isFinishing());
    }

    @Test
    public void profilePictureOfTheUserIsStoredAndShown() throws Exception {
        login(USER, PASSWORD);
        LinphoneActivity main = AppStart.launch();
        ImageView avatar = main.findViewById(R.id.profile_image);

        settle(() -> avatar.getDrawable() != null);
        assertTrue(imageUrl().startsWith("https://voicecall.example/gama_api/profile_image/images/" + USER + "-"));
    }

    @Test
    public void resumingTheMainScreenStartsNoNewRequestThreads() throws Exception {
        LinphoneActivity main = AppStart.launch();
        long dispatchers = requestThreads();
        for (int i = 0; i < 3; i++) {
            more(main).onResume();
        }
        assertEquals(dispatchers, requestThreads());
    }

    private static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void croppedPictureIsUploadedOnConfirm() throws Exception {
        login(NEW_USER, "demo");
        LinphoneActivity main = AppStart.launch();
        View confirm = main.findViewById(R.id.btn_confirm);
        File picture = File.createTempFile("crop", ".png");
        Files.copy(Paths.get("stubs/server/avatar.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        more(main).onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        settle(() -> "Image Uploaded Successfully".equals(ShadowToast.getTextOfLatestToast()));

        more(main).getImageUrl();
        settle(() -> imageUrl().startsWith("https://voicecall.example/gama_api/profile_image/images/" + NEW_USER + "-"));
    }

    @Test
    public void uploadOfUnknownUserAndCropFailureAreToasted() throws Exception {
        login("nobody", "x");
        LinphoneActivity main = AppStart.launch();
        File picture = File.createTempFile("crop", ".png");

        more(main).onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        main.findViewById(R.id.btn_confirm).performClick();
        settle(() -> "Unknown user".equals(ShadowToast.getTextOfLatestToast()));

        more(main).onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_ERROR, new Exception("no image")));
        assertEquals("Find Empty data value java.lang.Exception: no image", ShadowToast.getTextOfLatestToast());
    }
}
