/*
 * Tests paying again for an unpaid order. payNow opens the order list, clicks a row's pay button
 * and builds PayNowActivity from the intent that click started. From there, payAgain collects the
 * PaymentWebActivity intent, whose WebViewClient redirects are driven by hand through redirect;
 * or, once linkWallet has linked a wallet, gatewayRow opens the PaymentTypesBottomSheet and
 * returns a gateway row. Robolectric does not deliver results between separately built activities,
 * so results are passed back with receiveResult, and order status is read from the stub server.
 */
package com.melvevia.roundpay.shopping.Activity;

import static com.melvevia.airpaypro.lite.StubServer.idleUntil;
import static com.melvevia.roundpay.shopping.Activity.Checkout.alertText;
import static com.melvevia.roundpay.shopping.Activity.Checkout.confirm;
import static com.melvevia.roundpay.shopping.Activity.Checkout.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;
import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.PaymentTypesBottomSheet;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * J24/J25: pay again for an unpaid order from the orders list -> PlaceOrderAgain -> PaymentWebActivity and its
 * redirects, or with a linked wallet the gateway sheet; a payment reloads the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PayNowActivityTest {
    /**
     * Every expected payment page and redirect URL in this class is built on this base, so it has
     * to match the base the app sends.
     */
    private static final String PORTAL = "https://www.payportal.example/";

    private Preferences pref;

    @Before
    public void setUp() {
        // The returned Preferences is kept so that linkWallet can set the wallet-linked flag in
        // the same store the app reads.
        pref = Checkout.login();
    }

    /**
     * These are set by payNow and keep the list screen and the intent it started. A test can later
     * hand a payment result to the list with receiveResult(open, ...) and watch it reload.
     */
    private OrderListActivity orders;
    private Intent open;

    /** PayNowActivity opened by the pay-again button of an order in the orders list (newest first). */
    private PayNowActivity payNow(String orderNo) {
        orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        idleUntil(() -> Checkout.count(orders.findViewById(R.id.recyclerView)) == 3);
        // This maps an order number to its row in the newest-first list of three.
        // "ORD1003".substring(6) is "3", giving 3 - 3 = 0, while ORD1001 gives row 2. Any number
        // outside 1001..1003 gives a position outside 0..2.
        int pos = 3 - Integer.parseInt(orderNo.substring(6));
        row(orders.findViewById(R.id.recyclerView), pos).findViewById(R.id.payOrderBtn).performClick();
        // The pay button starts PayNowActivity for a result. The intent is kept in open so the
        // result can be fed back to the list later.
        open = shadowOf(orders).getNextStartedActivityForResult().intent;
        shadowOf(orders).getNextStartedActivity(); // drains the same start from the other list
        assertEquals(PayNowActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PayNowActivity.class, open).setup().get();
    }

    /** With a linked wallet, pay again opens the gateway sheet; gives back the row of gateway pos. */
    private static View gatewayRow(PayNowActivity p, int pos) {
        // With a linked wallet, the place button adds the bottom sheet asynchronously. The loop
        // polls the fragment manager until a PaymentTypesBottomSheet with a created view is
        // present.
        p.findViewById(R.id.text_action_place_order).performClick();
        // A one-element array is used because the lambda can only capture effectively final
        // locals, yet it has to report the fragment it found.
        PaymentTypesBottomSheet[] sheet = new PaymentTypesBottomSheet[1];
        idleUntil(() -> {
            for (Fragment f : p.getSupportFragmentManager().getFragments()) {
                if (f instanceof PaymentTypesBottomSheet && f.getView() != null) sheet[0] = (PaymentTypesBottomSheet) f;
            }
            return sheet[0] != null;
        });
        return row(sheet[0].getView().findViewById(R.id.gateWayRecyclerView), pos);
    }

    /**
     * This links a wallet through the stub's two OTP calls. GetOTP returns a reference id in data,
     * and MatchOTP sends the OTP the stub last issued together with that id. Only then is the
     * local flag set, so the app treats the wallet as linked.
     */
    private static void linkWallet(Preferences pref) throws Exception {
        String ref = JsonParser.parseString(StubServer.post("shop/app/WalletLink_GetOTP?MobileNo=9876543210&PaymentGatewayId=2"))
                .getAsJsonObject().get("data").getAsString();
        StubServer.post("shop/app/WalletLink_MatchOTP?MobileNo=9876543210&OTP=" + Checkout.lastWalletOtp() + "&ReffId=" + ref);
        pref.setBoolean(ApplicationProvider.getApplicationContext().getString(R.string.fintech_wallet_linked), true);
    }

    /**
     * Returns the status of the first entry in orderList from getOrderDetails. This is the
     * server's view of the order after a payment attempt.
     */
    private static String status(String orderNo) {
        return JsonParser.parseString(StubServer.post("shop/checkout/getOrderDetails?LoginId=501&OrderNo=" + orderNo))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("orderList").get(0).getAsJsonObject().get("status").getAsString();
    }

    /** Pays again and gives back the payment page the screen opened. */
    private static ShadowActivity.IntentForResult payAgain(PayNowActivity p) {
        p.findViewById(R.id.text_action_place_order).performClick();
        ShadowActivity s = shadowOf(p);
        // Polling uses peek so the started intent stays queued; it is taken only once it exists,
        // and the request details are returned with it.
        idleUntil(() -> s.peekNextStartedActivityForResult() != null);
        return s.getNextStartedActivityForResult();
    }

    private static PaymentWebActivity web(Intent page) {
        return Robolectric.buildActivity(PaymentWebActivity.class, page).setup().get();
    }

    /**
     * The shadow WebView loads nothing, so navigation is simulated by calling the client's
     * shouldOverrideUrlLoading directly with the URL the page would reach.
     */
    private static void redirect(PaymentWebActivity w, String url) {
        WebView view = w.findViewById(R.id.mWebView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.shouldOverrideUrlLoading(view, url);
    }

    @Test
    public void payAgainOpensThePaymentPageAndItsRedirectsEndTheFlow() {
        PayNowActivity p = payNow("ORD1003");
        assertEquals("ORD1003", ((TextView) p.findViewById(R.id.orderNo)).getText().toString());
        ShadowActivity.IntentForResult page = payAgain(p);
        assertEquals(PaymentWebActivity.class.getName(), page.intent.getComponent().getClassName());
        // The amount is sent with two decimals, as 3398.00.
        assertEquals(PORTAL + "Home/PayOrder?OrderNo=ORD1003&Amount=3398.00", page.intent.getStringExtra("URL"));
        assertEquals("ORD1003", page.intent.getStringExtra("ORDER"));

        PaymentWebActivity w = web(page.intent);
        WebView view = w.findViewById(R.id.mWebView);
        assertEquals(page.intent.getStringExtra("URL"), shadowOf(view).getLastLoadedUrl());
        // A success redirect from the portal is replaced by the app success page, with the order
        // number and user id 501 appended.
        redirect(w, PORTAL + "Home/PaymentSuccessNew");
        assertEquals(PORTAL + "Home/AppPaymentSuccess?OrderNo=ORD1003&Userid=501", shadowOf(view).getLastLoadedUrl());
        // Reaching the bare portal base ends the page with RESULT_OK.
        redirect(w, PORTAL);
        assertTrue(w.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        // Once the OK result is handed back, PayNowActivity finishes with RESULT_OK too.
        shadowOf(p).receiveResult(page.intent, Activity.RESULT_OK, null);
        assertTrue(p.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

        // A fresh page built from the same intent checks the failure path. The failure redirect is
        // rewritten to the app failure page, and OrderFail ends the page with RESULT_CANCELED.
        PaymentWebActivity failed = web(page.intent);
        redirect(failed, PORTAL + "Home/PaymentFailure");
        assertEquals(PORTAL + "Home/AppPaymentFailure?OrderNo=ORD1003&Userid=501",
                shadowOf((WebView) failed.findViewById(R.id.mWebView)).getLastLoadedUrl());
        redirect(failed, PORTAL + "Home/OrderFail");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failed).getResultCode());
        assertTrue(failed.isFinishing());

        PaymentWebActivity history = web(page.intent);
        redirect(history, PORTAL + "Home/OrderHistory");
        // An OrderHistory redirect finishes with result code 8, which is neither OK nor CANCELED.
        assertEquals(8, shadowOf(history).getResultCode());
    }

    @Test
    public void leavingThePaymentPageAsksFirst() {
        PaymentWebActivity w = web(payAgain(payNow("ORD1003")).intent);
        // Back does not leave at once. It shows a confirmation alert, and only confirming finishes
        // the page with RESULT_OK.
        w.onBackPressed();
        assertEquals("Are you sure, you want to go back?", alertText());
        confirm();
        assertTrue(w.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
    }

    @Test
    public void paytmOfTheGatewaySheetAnswersUnpaidAndTheOrderStaysPending() throws Exception {
        linkWallet(pref);
        PayNowActivity p = payNow("ORD1003");
        // Under the default shadows, gateway row 0 ends unpaid. It shows a toast, starts no page
        // and leaves the screen open, and the server still reports Payment Pending.
        gatewayRow(p, 0).findViewById(R.id.gatewayView).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment not completed: the Paytm stand-in takes no payment", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(p).getNextStartedActivityForResult());
        assertFalse(p.isFinishing());
        assertEquals("Payment Pending", status("ORD1003"));
    }

    @Test
    @Config(shadows = CartDetailActivityTest.ShadowPaidPaytm.class, instrumentedPackages = "com.paytm.pgsdk")
    public void paytmAnsweringPaidPaysTheOrder() throws Exception {
        linkWallet(pref);
        PayNowActivity p = payNow("ORD1003");
        gatewayRow(p, 0).findViewById(R.id.gatewayView).performClick();
        idleUntil(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals("Order Placed", status("ORD1003"));
    }

    @Test
    public void walletOtpIsCheckedByTheServerAndThePaidOrderReloadsTheList() throws Exception {
        linkWallet(pref);
        PayNowActivity p = payNow("ORD1003");
        // Gateway row 1 asks for an OTP, shown in its own otpView, before it pays.
        View wallet = gatewayRow(p, 1);
        wallet.findViewById(R.id.gatewayView).performClick();
        idleUntil(() -> wallet.findViewById(R.id.otpView).getVisibility() == View.VISIBLE);
        String otp = Checkout.lastWalletOtp();
        ((EditText) wallet.findViewById(R.id.txt_pin_entry)).setText(String.format("%06d", (Integer.parseInt(otp) + 1) % 1000000));
        wallet.findViewById(R.id.submit).performClick();
        // The server rejects the wrong OTP, so no page is started and the screen stays open for
        // another try.
        idleUntil(() -> "Invalid OTP".equals(alertText()));
        assertNull(shadowOf(p).getNextStartedActivityForResult());
        assertFalse(p.isFinishing());

        // The sheet is opened again for a second attempt, and the latest issued OTP is entered,
        // which the server accepts.
        View again = gatewayRow(p, 1);
        again.findViewById(R.id.gatewayView).performClick();
        idleUntil(() -> again.findViewById(R.id.otpView).getVisibility() == View.VISIBLE);
        ((EditText) again.findViewById(R.id.txt_pin_entry)).setText(Checkout.lastWalletOtp());
        again.findViewById(R.id.submit).performClick();
        idleUntil(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // Giving the list the OK result makes it reload, so row 0, ORD1003, changes to Order
        // Placed.
        shadowOf(orders).receiveResult(open, Activity.RESULT_OK, null);
        idleUntil(() -> "Order Placed".equals(((TextView) row(orders.findViewById(R.id.recyclerView), 0)
                .findViewById(R.id.orderStatus)).getText().toString()));
        row(orders.findViewById(R.id.recyclerView), 0).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        // The paid order's detail shows a transaction id made of WL and digits, which comes from
        // the wallet payment.
        idleUntil(() -> ((TextView) detail.findViewById(R.id.gatewayTxnId)).getText().toString().matches("Txn. Id - WL\\d+"));
    }

    @Test
    public void paidOrderIsNotPaidAgain() {
        // ORD1001 (row 2) has no payment pending, so the place button only shows an alert and
        // starts no payment page.
        PayNowActivity p = payNow("ORD1001");
        p.findViewById(R.id.text_action_place_order).performClick();
        idleUntil(() -> "Order ORD1001 has no payment pending".equals(alertText()));
        assertEquals(null, shadowOf(p).getNextStartedActivityForResult());
    }
}
