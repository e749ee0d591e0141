/*
 * Drives the wallet detail screen and the account ledger report through Robolectric, with the stub
 * server answering, after a checkout login. Every wallet test starts from wallet(), which waits
 * for the four seeded ledger rows, so row positions and balances below rest on that data.
 * Add-money tests go through gateways(), which types an amount and finds the gateway sheet, then
 * gateway(), which lays the list out and returns one row. Report tests open the filter sheet from
 * the menu and wait on row counts, since the lists fill in asynchronously.
 */
package com.melvevia.roundpay.shopping.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** J28 account ledger with its filter sheet, J29 wallet detail: balance, ledger, add money. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AccountTestBase {

    /**
     * Logs in before opening the screen so the ledger request has a customer. It then waits for
     * exactly four rows, because the tests read rows by position and would otherwise run before
     * the response arrives.
     */
    private WalletDetailActivity wallet() throws Exception {
        Checkout.login();
        WalletDetailActivity w = open(WalletDetailActivity.class);
        StubServer.idleUntil(() -> count(w, R.id.recycler_view) == 4);
        return w;
    }

    @Test
    public void walletShowsBalanceAndLedgerWithInfoBubble() throws Exception {
        WalletDetailActivity w = wallet();
        // The balance label fills in apart from the list, so it needs its own wait. 1250 is the
        // seeded balance.
        StubServer.idleUntil(() -> text(w, R.id.availableBal).equals("Available Balance : \u20B9 1250"));
        View first = row(w, R.id.recycler_view, 0);
        assertEquals("Deducted From Wallet", text(first, R.id.tv_title));
        assertEquals("- \u20B9 1000", text(first, R.id.tv_amount));
        assertEquals("Success", text(first, R.id.tv_status));
        // The info icon opens a dialog, and ShadowDialog.getLatestDialog returns the one just
        // shown.
        first.findViewById(R.id.infoView).performClick();
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertTrue(bubble.isShowing());
        // The bubble joins the transaction id, order id and running balance on three lines.
        assertEquals("Transaction Id - TXN2002\nOrder Id - ORD1002\nBalance - \u20B9 1250",
                ((TextView) bubble.findViewById(R.id.info)).getText().toString());
    }

    @Test
    public void addMoneyWithoutAmountSaysFieldEmpty() throws Exception {
        WalletDetailActivity w = wallet();
        // With the amount field left empty, the tap only sets a field error and opens no sheet.
        w.findViewById(R.id.tv_add_money).performClick();
        assertEquals(w.getString(R.string.fieldEmpty), ((EditText) w.findViewById(R.id.et_amount)).getError().toString());
    }

    /** Types the amount, taps add money and gives back the gateway sheet's rows. */
    private RecyclerView gateways(WalletDetailActivity w, String amount) {
        ((EditText) w.findViewById(R.id.et_amount)).setText(amount);
        w.findViewById(R.id.tv_add_money).performClick();
        // The gateway sheet is added under a tag equal to the typed amount, so an amount of "100"
        // is found by "100". The wait is needed because showing a dialog fragment is posted, not
        // immediate.
        StubServer.idleUntil(() -> w.getSupportFragmentManager().findFragmentByTag(amount) != null);
        RecyclerView rows = ((DialogFragment) w.getSupportFragmentManager().findFragmentByTag(amount))
                .getDialog().findViewById(R.id.gateWayRecyclerView);
        // Robolectric does no layout pass by itself; without a measure and a layout, the list
        // creates no view holders and gateway() would get null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Two gateways are offered: position 0 is paid by redirect and position 1 by wallet OTP.
        assertEquals(2, rows.getAdapter().getItemCount());
        return rows;
    }

    /**
     * Lays the list out again before each lookup, because a click can change a row, for example by
     * showing its OTP view.
     */
    private static View gateway(RecyclerView rows, int pos) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void paytmAddMoneyAnswersUnpaid() throws Exception {
        WalletDetailActivity w = wallet();
        gateway(gateways(w, "100"), 0).findViewById(R.id.gatewayView).performClick();
        StubServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment not completed: the Paytm stand-in takes no payment", ShadowToast.getTextOfLatestToast());
        // A payment that is not completed adds no ledger row, and the server balance read straight
        // from the ledger endpoint stays 1250.
        assertEquals(4, count(w, R.id.recycler_view));
        assertEquals(1250, get("checkout/getWalletLedger?LoginId=501").getJSONArray("data").getJSONObject(0).getDouble("balance"), 0);
    }

    @Test
    public void walletOtpGatewayAddsTheMoney() throws Exception {
        WalletDetailActivity w = wallet();
        RecyclerView rows = gateways(w, "200");
        View wallet = gateway(rows, 1);
        wallet.findViewById(R.id.gatewayView).performClick();
        StubServer.idleUntil(() -> wallet.findViewById(R.id.otpView).getVisibility() == View.VISIBLE);
        EditText otp = wallet.findViewById(R.id.txt_pin_entry);
        // A five-digit entry is refused on the field with "Wrong OTP" before any request is sent.
        otp.setText("12345");
        wallet.findViewById(R.id.submit).performClick();
        assertEquals("Wrong OTP", otp.getError().toString());
        // The first correct OTP only authenticates the wallet, which the title change shows. The
        // second submit with the latest OTP completes the add.
        otp.setText(Checkout.lastWalletOtp());
        wallet.findViewById(R.id.submit).performClick();
        StubServer.idleUntil(() -> text(wallet, R.id.otpTitleTv).startsWith("You have successfully authenticate wallet"));
        otp.setText(Checkout.lastWalletOtp());
        wallet.findViewById(R.id.submit).performClick();
        alert("\u20B9 200 added to your wallet");
        // 1250 + 200 = 1450.
        assertEquals("Available Balance : \u20B9 1450", text(w, R.id.availableBal));
        // The credit is a fifth row and sits at the top.
        StubServer.idleUntil(() -> count(w, R.id.recycler_view) == 5);
        assertEquals("Added To Wallet", text(row(w, R.id.recycler_view, 0), R.id.tv_title));
    }

    @Test
    public void ledgerReportFromTheWalletNarrowsToCredits() throws Exception {
        WalletDetailActivity w = wallet();
        shadowOf(w).clickMenuItem(R.id.action_report);
        // The report opens with the intent the wallet screen started, so it gets the same extras.
        AccountReportActivity r = open(AccountReportActivity.class, next(w, "AccountReportActivity"));
        StubServer.idleUntil(() -> count(r, R.id.recyclerView) == 4);
        assertEquals("Payment For Shopping", text(row(r, R.id.recyclerView, 0), R.id.operator));
        assertEquals("Order no. - ORD1002", text(row(r, R.id.recyclerView, 0), R.id.transactionId));
        assertEquals("Debited", text(row(r, R.id.recyclerView, 0), R.id.tv_status));

        shadowOf(r).clickMenuItem(R.id.action_filter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.typeFilter).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the second choice, the one labelled "Only Credit", as the check below confirms.
        types.getListView().performItemClick(null, 1, 1);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog dismissal and the label update run on the main looper, so the looper must be
        // idled before the label is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Only Credit", ((TextView) sheet.findViewById(R.id.typeFilter)).getText().toString());
        sheet.findViewById(R.id.filter).performClick();
        // The filter cuts the four rows down to the two credits.
        StubServer.idleUntil(() -> count(r, R.id.recyclerView) == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("Credited", text(row(r, R.id.recyclerView, i), R.id.tv_status));
            assertEquals("Add Money To Wallet", text(row(r, R.id.recyclerView, i), R.id.operator));
        }
    }

    @Test
    public void ledgerOfADeviceInAnotherLanguageSendsDatesTheServerReads() throws Exception {
        Checkout.login();
        Locale device = Locale.getDefault();
        // Runs the report under a French default locale and restores the device locale in finally,
        // so later tests are unaffected. The test passes only if the dates sent still let the
        // server return all four rows.
        Locale.setDefault(Locale.FRENCH);
        try {
            AccountReportActivity r = open(AccountReportActivity.class);
            StubServer.idleUntil(() -> count(r, R.id.recyclerView) == 4);
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void ledgerFilterWithNoMatchShowsNoData() throws Exception {
        Checkout.login();
        AccountReportActivity r = open(AccountReportActivity.class);
        StubServer.idleUntil(() -> count(r, R.id.recyclerView) == 4);
        shadowOf(r).clickMenuItem(R.id.action_filter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.transactionId)).setText("TXN9999");
        sheet.findViewById(R.id.filter).performClick();
        // On no match the screen alerts, empties the list and shows the no-data view.
        alert("No transaction found for this filter");
        assertEquals(0, count(r, R.id.recyclerView));
        assertEquals(View.VISIBLE, r.findViewById(R.id.noDataView).getVisibility());
    }
}
