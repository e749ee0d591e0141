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

import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J28 account ledger with its filter sheet, J29 wallet detail: balance, ledger, add money. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AccountTestBase {

    private WalletDetailActivity wallet() throws Exception {
        login();
        WalletDetailActivity w = open(WalletDetailActivity.class);
        StubServer.idleUntil(() -> count(w, R.id.recycler_view) == 4);
        return w;
    }

    @Test
    public void walletShowsBalanceAndLedgerWithInfoBubble() throws Exception {
        WalletDetailActivity w = wallet();
        StubServer.idleUntil(() -> text(w, R.id.availableBal).equals("Available Balance : \u20B9 1250"));
        View first = row(w, R.id.recycler_view, 0);
        assertEquals("Deducted From Wallet", text(first, R.id.tv_title));
        assertEquals("- \u20B9 1000", text(first, R.id.tv_amount));
        assertEquals("Success", text(first, R.id.tv_status));
        first.findViewById(R.id.infoView).performClick();
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertTrue(bubble.isShowing());
        assertEquals("Transaction Id - TXN2002\nOrder Id - ORD1002\nBalance - \u20B9 1250",
                ((TextView) bubble.findViewById(R.id.info)).getText().toString());
    }

    @Test
    public void addMoneyWithoutAmountSaysFieldEmpty() throws Exception {
        WalletDetailActivity w = wallet();
        w.findViewById(R.id.tv_add_money).performClick();
        assertEquals(w.getString(R.string.fieldEmpty), ((EditText) w.findViewById(R.id.et_amount)).getError().toString());
    }

    @Test
    public void ledgerReportFromTheWalletNarrowsToCredits() throws Exception {
        WalletDetailActivity w = wallet();
        shadowOf(w).clickMenuItem(R.id.action_report);
        AccountReportActivity r = open(AccountReportActivity.class, next(w, "AccountReportActivity"));
        StubServer.idleUntil(() -> count(r, R.id.recyclerView) == 4);
        assertEquals("Payment For Shopping", text(row(r, R.id.recyclerView, 0), R.id.operator));
        assertEquals("Debited", text(row(r, R.id.recyclerView, 0), R.id.tv_status));

        shadowOf(r).clickMenuItem(R.id.action_filter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.typeFilter).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        types.getListView().performItemClick(null, 1, 1);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Only Credit", ((TextView) sheet.findViewById(R.id.typeFilter)).getText().toString());
        sheet.findViewById(R.id.filter).performClick();
        StubServer.idleUntil(() -> count(r, R.id.recyclerView) == 2);
        for (int i = 0; i < 2; i++) {
            assertEquals("Credited", text(row(r, R.id.recyclerView, i), R.id.tv_status));
            assertEquals("Add Money To Wallet", text(row(r, R.id.recyclerView, i), R.id.operator));
        }
    }

    @Test
    public void ledgerFilterWithNoMatchShowsNoData() throws Exception {
        login();
        AccountReportActivity r = open(AccountReportActivity.class);
        StubServer.idleUntil(() -> count(r, R.id.recyclerView) == 4);
        shadowOf(r).clickMenuItem(R.id.action_filter);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.transactionId)).setText("TXN9999");
        sheet.findViewById(R.id.filter).performClick();
        alert("No transaction found for this filter");
        assertEquals(0, count(r, R.id.recyclerView));
        assertEquals(View.VISIBLE, r.findViewById(R.id.noDataView).getVisibility());
    }
}
