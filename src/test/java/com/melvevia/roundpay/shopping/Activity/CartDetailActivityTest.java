/*
 * Tests the shop cart screen against the stub server. It covers the rows, price card and address,
 * quantity changes from the popup list or a manual-entry dialog, and deleting a row. It also
 * covers placing an order paid by wallet, by the Paytm gateway or by the wallet-OTP gateway, and
 * the cases where the order is refused. Set-up signs the customer in through Checkout, and each
 * test opens the cart itself, sometimes again to see the server's new state. The seeded cart has
 * two rows and three items worth ₹1627 against a ₹1250 wallet, so placing an order opens the
 * gateway sheet unless a test removes an item first.
 */
package com.melvevia.roundpay.shopping.Activity;

import static com.melvevia.airpaypro.lite.StubServer.idleUntil;
import static com.melvevia.roundpay.shopping.Activity.Checkout.alertText;
import static com.melvevia.roundpay.shopping.Activity.Checkout.confirm;
import static com.melvevia.roundpay.shopping.Activity.Checkout.count;
import static com.melvevia.roundpay.shopping.Activity.Checkout.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.PaymentTypesBottomSheet;
import com.melvevia.roundpay.shopping.Usefull.Preferences;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22: the cart (rows, totals, address), quantity change, delete, and placing the order. */
@RunWith(RobolectricTestRunner.class)
public class CartDetailActivityTest {
    /**
     * Compared with the started intent's full class name.
     */
    private static final String ORDER_DETAIL = "com.melvevia.roundpay.shopping.Activity.OrderDetailActivity";
    private Preferences pref;
    private CartDetailActivity a;

    @Before
    public void setUp() {
        // Checkout gives back the shop preferences, which the tests read for the wallet balance
        // and the wallet-link flag.
        pref = Checkout.login();
    }

    private void open() {
        // Each open builds a new activity and replaces the one before, so later lookups read the
        // newest screen.
        a = Robolectric.buildActivity(CartDetailActivity.class).setup().get();
        // A load ends either with the filled cart or with the no-data panel, so the test waits for
        // whichever comes first.
        idleUntil(() -> a.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private View cartRow(int pos) {
        return row(a.findViewById(R.id.recyclerView), pos);
    }

    /**
     * Only a sheet whose view has been created counts, since its rows are read from that view.
     */
    private PaymentTypesBottomSheet sheet() {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaymentTypesBottomSheet && f.getView() != null) return (PaymentTypesBottomSheet) f;
        }
        return null;
    }

    /** Place order on a cart the wallet cannot cover: the gateway sheet opens; gives back the row of gateway pos. */
    private View gatewayRow(int pos) {
        // With ₹1627 in the cart and ₹1250 in the wallet, ₹377 is left to pay, so placing the
        // order opens the gateway sheet.
        a.findViewById(R.id.text_action_place_order).performClick();
        idleUntil(() -> sheet() != null);
        return row(sheet().getView().findViewById(R.id.gateWayRecyclerView), pos);
    }

    /**
     * Taps a row's quantity view to open the popup, then taps the popup entry at the given
     * position. Position 0 sets quantity 1, and position 9 opens the manual-entry dialog.
     */
    private void choose(View anchorRow, int choice) {
        anchorRow.findViewById(R.id.quantityView).performClick();
        View popup = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        row(popup.findViewById(R.id.recyclerView), choice).performClick();
    }

    @Test
    public void cartShowsRowsPriceCardAndAddress() {
        open();
        assertEquals(2, count(a.findViewById(R.id.recyclerView)));
        View first = cartRow(0);
        assertEquals("Printed Rayon Kurti", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("Qty: 2", ((TextView) first.findViewById(R.id.qtyTxt)).getText().toString());
        // The first row is quantity 2 at ₹499 each, which is ₹998.
        assertEquals("₹ 998", ((TextView) first.findViewById(R.id.tv_orignal_price)).getText().toString());
        assertEquals("Cart (3)", a.getTitle().toString());
        assertEquals("₹ 1627", text(R.id.totalItemPrice));
        assertEquals("₹ 1627", text(R.id.totalAmount));
        assertEquals("₹ 1250", text(R.id.walletAmount));
        // The amount to pay is the total minus the wallet: 1627 − 1250 = 377.
        assertEquals("₹ 377", text(R.id.payAmount));
        assertEquals("₹ 377", text(R.id.bottom_price));
        assertEquals("You will save ₹ 670 on this order", text(R.id.savePrice));
        assertEquals("Ravi Kumar", text(R.id.userName));
        assertEquals("12 MG Road, Connaught Place, Near Metro Gate 3, New Delhi- 110001", text(R.id.address));
        assertEquals("Phone No- 9876543210", text(R.id.phoneNumber));
        idleUntil(() -> text(R.id.totalBalance).equals("Total Balance : ₹ 1250"));
    }

    @Test
    public void quantityChangesFromTheListAndByManualEntry() {
        open();
        choose(cartRow(0), 0);
        // Dropping the first row from 2 to 1 takes off ₹499: 1627 − 499 = 1128.
        idleUntil(() -> text(R.id.totalAmount).equals("₹ 1128"));
        assertEquals("Qty: 1", ((TextView) cartRow(0).findViewById(R.id.qtyTxt)).getText().toString());
        assertEquals("₹ 1128", text(R.id.payAmount));

        choose(cartRow(1), 9);
        Dialog entry = ShadowDialog.getLatestDialog();
        EditText qty = entry.findViewById(R.id.quantityEt);
        // Submitting an empty field sets an error and keeps the dialog open.
        entry.findViewById(R.id.submit).performClick();
        assertEquals("Field can't be empty", qty.getError().toString());
        assertTrue(entry.isShowing());
        qty.setText("3");
        entry.findViewById(R.id.submit).performClick();
        assertFalse(entry.isShowing());
        // The second row is ₹629 each, since 1627 − 998 = 629. At quantity 3 that is 1887, and 499
        // + 1887 = 2386. The item count becomes 1 + 3 = 4.
        idleUntil(() -> text(R.id.totalAmount).equals("₹ 2386"));
        assertEquals("Qty: 3", ((TextView) cartRow(1).findViewById(R.id.qtyTxt)).getText().toString());
        assertEquals("Cart (4)", a.getTitle().toString());
    }

    @Test
    public void deletingAnItemUpdatesTheTotals() {
        open();
        cartRow(1).findViewById(R.id.deleteIcon).performClick();
        confirm();
        // Deleting the ₹629 row leaves only the ₹998 row with its two items.
        idleUntil(() -> count(a.findViewById(R.id.recyclerView)) == 1 && text(R.id.totalAmount).equals("₹ 998"));
        assertEquals("Cart (2)", a.getTitle().toString());
        assertEquals("₹ 998", text(R.id.payAmount));
    }

    @Test
    public void walletOrderOpensTheNewOrderEmptiesTheCartAndLowersTheBalance() {
        // Takes one item of product 113 off on the server before opening, which leaves a ₹998 cart
        // the wallet can cover.
        StubServer.post("shop/app/AddtoCartApp?loginId=501&productId=113&qty=-1");
        open();
        assertEquals("₹ 998", text(R.id.walletAmount));
        a.findViewById(R.id.text_action_place_order).performClick();
        // A placed order finishes the cart and starts the order detail screen.
        idleUntil(() -> a.isFinishing());
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ORDER_DETAIL, detail.getComponent().getClassName());
        assertEquals("ORD1004", detail.getStringExtra("OrderNumber"));
        // The balance stored in preferences drops to 1250 − 998 = 252.
        idleUntil(() -> "252".equals(pref.get(a.getString(R.string.normal_wallet_balance))));
        android.app.Activity order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        idleUntil(() -> count(order.findViewById(R.id.productRecyclerView)) == 1);
        assertEquals("Order No- ORD1004", ((TextView) order.findViewById(R.id.orderNo)).getText().toString());
        // Reopening shows the cart the server emptied.
        open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.noDataView).getVisibility());
        assertEquals("Cart is empty", text(R.id.errorMsg));
    }

    @Test
    public void paytmAnswersUnpaidAndNoOrderIsPlaced() {
        open();
        gatewayRow(0).findViewById(R.id.gatewayView).performClick();
        // Without the shadow below, the Paytm payment ends unpaid and the app shows this toast.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment not completed: the Paytm stand-in takes no payment", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Both rows are still in the cart, so no order was placed.
        open();
        assertEquals(2, count(a.findViewById(R.id.recyclerView)));
    }

    /** A test-only Paytm that answers paid (the stand-in answers unpaid). */
    @Implements(PaytmPGService.class)
    public static class ShadowPaidPaytm {
        private PaytmOrder order;

        @Implementation
        protected void initialize(PaytmOrder order, Object certificate) {
            this.order = order;
        }

        @Implementation
        protected void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAll, PaytmPaymentTransactionCallback callback) {
            Bundle paid = new Bundle();
            paid.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
            paid.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
            paid.putString("TXNID", "PTMTXN9001");
            paid.putString("STATUS", "TXN_SUCCESS");
            callback.onTransactionResponse(paid);
        }
    }

    /**
     * Shadows apply only to classes Robolectric instruments, so the Paytm SDK package is listed
     * for instrumentation.
     */
    @Test
    @Config(shadows = ShadowPaidPaytm.class, instrumentedPackages = "com.paytm.pgsdk")
    public void paytmPaidPlacesTheOrder() {
        open();
        gatewayRow(0).findViewById(R.id.gatewayView).performClick();
        idleUntil(() -> a.isFinishing());
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ORDER_DETAIL, detail.getComponent().getClassName());
        assertEquals("ORD1004", detail.getStringExtra("OrderNumber"));
        // The wallet's ₹1250 is used in full and Paytm pays the remaining ₹377, so the stored
        // balance becomes 0.
        idleUntil(() -> "0".equals(pref.get(a.getString(R.string.normal_wallet_balance))));
    }

    @Test
    public void walletOtpGatewayLinksTheWalletAndPlacesTheOrder() throws Exception {
        open();
        // Position 1 of the gateway sheet is the wallet gateway that asks for an OTP.
        View wallet = gatewayRow(1);
        wallet.findViewById(R.id.gatewayView).performClick();
        TextView title = wallet.findViewById(R.id.otpTitleTv);
        idleUntil(() -> wallet.findViewById(R.id.otpView).getVisibility() == View.VISIBLE);
        assertEquals("Enter OTP for Authenticate Wallet", title.getText().toString());
        EditText pin = wallet.findViewById(R.id.txt_pin_entry);
        pin.setText("12345");
        wallet.findViewById(R.id.submit).performClick();
        // The error is checked right after the click, with no idle, so it is set during the click
        // itself.
        assertEquals("Wrong OTP", pin.getError().toString());
        // The first correct OTP links the wallet, which changes the title and sets the preference
        // flag.
        pin.setText(Checkout.lastWalletOtp());
        wallet.findViewById(R.id.submit).performClick();
        idleUntil(() -> title.getText().toString().startsWith("You have successfully authenticate wallet"));
        assertTrue(pref.getBoolean(a.getString(R.string.fintech_wallet_linked)));
        // Reads the OTP again, since a newer one is needed for the payment.
        pin.setText(Checkout.lastWalletOtp());
        wallet.findViewById(R.id.submit).performClick();
        idleUntil(() -> a.isFinishing());
        assertEquals(ORDER_DETAIL, shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        idleUntil(() -> "0".equals(pref.get(a.getString(R.string.normal_wallet_balance))));
    }

    @Test
    public void orderIsRefusedWithStaleTotalsOrWithoutAnAddress() {
        // After one item is removed the cart is opened. Then product 103 is added on the server
        // behind the open screen, so the totals it shows no longer match.
        StubServer.post("shop/app/AddtoCartApp?loginId=501&productId=113&qty=-1");
        open();
        StubServer.post("shop/app/AddtoCartApp?loginId=501&productId=103&qty=1");
        a.findViewById(R.id.text_action_place_order).performClick();
        idleUntil(() -> "Amount does not match your cart, please refresh the cart".equals(alertText()));
        assertFalse(a.isFinishing());
        // Deletes addresses 1 to 3 on the server, so the reopened cart has no address.
        for (int id = 1; id <= 3; id++) {
            StubServer.post("shop/user/AddressMaster?loginId=501&type=Delete&addressId=" + id);
        }
        open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.noAddress).getVisibility());
        a.findViewById(R.id.text_action_place_order).performClick();
        // Checked without idling, so the screen refuses the order before any request goes out.
        assertEquals("Address is Invalid, Please Update your address before place Order.", alertText());
    }

    @Test
    public void unknownCustomerGetsTheServerMessage() {
        // An unknown customer gets the server's message, the empty panel and a title with no
        // count.
        pref.set(ApplicationProvider.getApplicationContext().getString(R.string.user_id), "999");
        open();
        assertEquals("Please login first", alertText());
        assertEquals(View.VISIBLE, a.findViewById(R.id.noDataView).getVisibility());
        assertEquals("Cart", a.getTitle().toString());
    }
}
