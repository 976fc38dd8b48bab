package com.alnevia;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevia.more.BalanceTransferHistory;
import com.alnevia.more.CallDetails;
import com.alnevia.more.CountTotalCall;
import com.alnevia.more.MobileTopupReport;
import com.alnevia.more.PaymentHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import provider.ProviderServer;

public class ReportsTest extends AppTestCase {

    /** Opens the screen for the user and returns its list once the server's answer is in. */
    private static RecyclerView open(Class<? extends Activity> screen, String user) throws Exception {
        login(user, "");
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView1);
        settle(() -> list.getAdapter() != null);
        return list;
    }

    /** The text that row `position` of the list shows in the view `id`. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String row(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static String text(View inside, int id) {
        return ((TextView) inside.getRootView().findViewById(id)).getText().toString();
    }

    @Test
    public void callDetailsListsTheUsersCallsUnderTheirCount() throws Exception {
        RecyclerView calls = open(CallDetails.class, USER);
        settle(() -> text(calls, R.id.textView2).equals("3"));
        assertEquals(3, calls.getAdapter().getItemCount());
        assertEquals("33144556677", row(calls, 1, R.id.textView2));
    }

    @Test
    public void callDetailsSaysWhenThereAreNoneOrTheUserIsUnknown() throws Exception {
        RecyclerView calls = open(CallDetails.class, NEW_USER);
        assertEquals(View.VISIBLE, calls.getRootView().findViewById(R.id.textViewNoCallDetails).getVisibility());
        assertEquals(View.GONE, calls.getVisibility());

        RecyclerView unknown = open(CallDetails.class, "nobody");
        assertEquals("No Call Details", ShadowToast.getTextOfLatestToast());
        settle(() -> text(unknown, R.id.textView2).equals("0"));
    }

    @Test
    public void countTotalCallShowsTheUsersCount() throws Exception {
        login(USER, PASSWORD);
        CountTotalCall count = Robolectric.buildActivity(CountTotalCall.class).setup().get();
        settle(() -> text(count.getWindow().getDecorView(), R.id.totalCall).equals("3"));
    }

    @Test
    public void paymentHistoryListsTheUsersPayments() throws Exception {
        RecyclerView payments = open(PaymentHistory.class, USER);
        assertEquals(2, payments.getAdapter().getItemCount());
        assertEquals("Voucher refill", row(payments, 1, R.id.textView6));
    }

    @Test
    public void paymentHistorySaysWhenThereAreNoneOrTheUserIsUnknown() throws Exception {
        RecyclerView payments = open(PaymentHistory.class, NEW_USER);
        assertEquals(View.VISIBLE, payments.getRootView().findViewById(R.id.textViewNoPaymentHistory).getVisibility());

        open(PaymentHistory.class, "nobody");
        assertEquals("No Payment History found ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceTransferHistoryListsTheUsersTransfers() throws Exception {
        RecyclerView transfers = open(BalanceTransferHistory.class, USER);
        assertEquals(1, transfers.getAdapter().getItemCount());
        assertEquals("4477001122", row(transfers, 0, R.id.textView4));
        assertEquals("2.00 EUR", row(transfers, 0, R.id.textView6));
    }

    @Test
    public void mobileTopupReportListsTheUsersTopups() throws Exception {
        RecyclerView topups = open(MobileTopupReport.class, USER);
        assertEquals(1, topups.getAdapter().getItemCount());
        assertEquals("+2348031234567", row(topups, 0, R.id.textView2));
    }

    @Test
    public void reportsSayWhenThereAreNoneOrTheUserIsUnknown() throws Exception {
        RecyclerView transfers = open(BalanceTransferHistory.class, NEW_USER);
        assertEquals(View.VISIBLE, transfers.getRootView().findViewById(R.id.textViewNoRecords).getVisibility());

        open(MobileTopupReport.class, "nobody");
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the screen and waits until it has said so once and shows no progress any more. */
    private static void openAndWaitForItsToast(Class<? extends Activity> screen) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        View progressBar = activity.findViewById(R.id.progressBar);
        settle(() -> ShadowToast.shownToastCount() > toasts && !ShadowDialog.getLatestDialog().isShowing()
                && (progressBar == null || progressBar.getVisibility() == View.GONE));
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportsStopWaitingAndSaySoWhenTheProviderDoesNotAnswer() throws Exception {
        login(USER, PASSWORD);
        ProviderServer.takeDown();
        openAndWaitForItsToast(CallDetails.class);
        openAndWaitForItsToast(CountTotalCall.class);
        openAndWaitForItsToast(PaymentHistory.class);
        openAndWaitForItsToast(BalanceTransferHistory.class);
    }
}
