/*
 * Drives the order screens under Robolectric against the stub server. Each test logs in through
 * Checkout, opens a screen and waits for its asynchronous load, then clicks through list, detail,
 * tracking, cancel or delete and checks what is shown. The inherited helpers open, next, row,
 * text, count, alert and get from AccountTestBase hand each screen's started intent to the next
 * one. Offline cases set the shadow ConnectivityManager's active network to null and put the saved
 * one back before Retry.
 */
package com.melvevia.roundpay.shopping.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J24: order list, detail, track timeline, cancel and delete (pay again from the list: PayNowActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AccountTestBase {

    /**
     * Login must come first because the list is per user. The wait for all three stub orders
     * matters because the tests index rows by position, and those positions are only valid once
     * the adapter is filled. Row 0 is the pending ORD1003 and row 1 the shipped ORD1002.
     */
    private OrderListActivity orders() throws Exception {
        Checkout.login();
        OrderListActivity a = open(OrderListActivity.class);
        StubServer.idleUntil(() -> count(a, R.id.recyclerView) == 3);
        return a;
    }

    @Test
    public void orderOpensItsDetailAndTheTrackTimeline() throws Exception {
        OrderListActivity list = orders();
        // Row 1 is the shipped order, since the newest order, ORD1003, sits at row 0.
        View shipped = row(list, R.id.recyclerView, 1);
        assertEquals("ORD1002", text(shipped, R.id.orderNo));
        assertEquals("Shipped", text(shipped, R.id.orderStatus));
        assertEquals("₹ 2478", text(shipped, R.id.priceText));
        shipped.performClick();

        // The row click only records a started intent. The detail loads once the activity is built
        // from that intent, so the test waits for the order number before reading the amounts.
        OrderDetailActivity detail = open(OrderDetailActivity.class, next(list, "OrderDetailActivity"));
        StubServer.idleUntil(() -> text(detail, R.id.orderNo).equals("Order No- ORD1002"));
        assertEquals("₹ 2478", text(detail, R.id.totalAmount));
        // The amounts must add up: a selling price of 2428 plus 50 shipping gives the 2478 total
        // that the list row also showed.
        assertEquals("₹ 2428", text(detail, R.id.totalSellingPrice));
        assertEquals("₹ 50", text(detail, R.id.totalShippingCharge));
        assertEquals("Shipped", text(detail, R.id.orderStatus));
        assertEquals("From Paytm Gateway", text(detail, R.id.gatewayName));
        assertEquals("4th Floor, Tech Park, Hinjewadi, Pune, Maharashtra- 411057", text(detail, R.id.address));
        assertEquals("Phone No- 9876543210, 9822000011", text(detail, R.id.phoneNumber));
        assertEquals(2, count(detail, R.id.productRecyclerView));
        View item = row(detail, R.id.productRecyclerView, 0);
        assertEquals("Wireless Headphones H1", text(item, R.id.tv_description));
        // The first product of the shipped order shows a track button. Clicking it starts the
        // tracking screen for that product.
        assertEquals(View.VISIBLE, item.findViewById(R.id.trackBtnView).getVisibility());
        item.findViewById(R.id.trackBtnView).performClick();

        OrderTrackActivity track = open(OrderTrackActivity.class, next(detail, "OrderTrackActivity"));
        assertEquals("Order No - ORD1002", text(track, R.id.orderNo));
        assertEquals("Wireless Headphones H1", text(track, R.id.tv_description));
        assertEquals("Qty: 1", text(track, R.id.qtyTxt));
        assertEquals("MRP: ₹ 2999", text(track, R.id.tv_mrp));
        // Only the timeline list is awaited here; the header fields above it are read right after
        // the screen opens.
        StubServer.idleUntil(() -> count(track, R.id.recyclerView) == 3);
        // The timeline is newest first: row 0 holds the current Shipped status and row 2, the last
        // of three, holds Order Placed.
        assertEquals("Shipped", text(row(track, R.id.recyclerView, 0), R.id.text_timeline_status));
        assertEquals("Order Placed", text(row(track, R.id.recyclerView, 2), R.id.text_timeline_status));
    }

    @Test
    public void pendingOrderIsCancelledThenDeleted() throws Exception {
        OrderListActivity list = orders();
        // Cancel acts on row 0, the pending ORD1003. The alert is checked before the status
        // refresh, which arrives later through the server.
        row(list, R.id.recyclerView, 0).findViewById(R.id.cancelOrderBtn).performClick();
        alert("Order ORD1003 cancelled");
        StubServer.idleUntil(() -> text(row(list, R.id.recyclerView, 0), R.id.orderStatus).equals("Cancelled"));

        // Delete is accepted only because the order is now Cancelled. After it, the list shrinks
        // to 2 and ORD1002 moves up to row 0.
        row(list, R.id.recyclerView, 0).findViewById(R.id.deleteIcon).performClick();
        StubServer.idleUntil(() -> count(list, R.id.recyclerView) == 2);
        assertEquals("ORD1002", text(row(list, R.id.recyclerView, 0), R.id.orderNo));
        alert("Order ORD1003 deleted");
        // Reading the stub's order list directly proves the delete reached the server and did not
        // only change the adapter.
        assertEquals(2, get("checkout/getAllOrderList?LoginId=501").getJSONArray("data").length());
    }

    @Test
    public void shippedOrderCanBeNeitherCancelledNorDeleted() throws Exception {
        OrderListActivity list = orders();
        View shipped = row(list, R.id.recyclerView, 1);
        // Both clicks go to the same held row view of the shipped order. Each is refused with its
        // own alert, and neither changes the list.
        shipped.findViewById(R.id.cancelOrderBtn).performClick();
        alert("This order can not be cancelled now");
        shipped.findViewById(R.id.deleteIcon).performClick();
        alert("Only delivered or cancelled orders can be deleted");
        assertEquals(3, count(list, R.id.recyclerView));
        // A true status means the stub still finds ORD1002, so the refused delete left the order
        // in place.
        assertTrue(get("checkout/getOrderDetails?LoginId=501&OrderNo=ORD1002").getBoolean("status"));
    }

    @Test
    public void detailAndTrackOpenedOfflineLoadOnRetry() throws Exception {
        Checkout.login();
        // The current network info is kept so it can be restored later. Setting it to null makes
        // the activity see no connection when it is created.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The detail screen is opened directly with the OrderNumber extra, without going through
        // the list.
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent(context, OrderDetailActivity.class).putExtra("OrderNumber", "ORD1002"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.noNetworkView).getVisibility());
        // The network is restored before Retry. Retry must then fetch the order and hide the
        // no-network view.
        shadowOf(cm).setActiveNetworkInfo(online);
        detail.findViewById(R.id.retryBtn).performClick();
        StubServer.idleUntil(() -> text(detail, R.id.orderNo).equals("Order No- ORD1002"));
        assertEquals(View.GONE, detail.findViewById(R.id.noNetworkView).getVisibility());

        row(detail, R.id.productRecyclerView, 0).findViewById(R.id.trackBtnView).performClick();
        // The track intent is taken while online, but the activity is built only after the network
        // is dropped, so the timeline screen itself starts offline.
        Intent track = next(detail, "OrderTrackActivity");
        shadowOf(cm).setActiveNetworkInfo(null);
        OrderTrackActivity timeline = open(OrderTrackActivity.class, track);
        assertEquals(View.VISIBLE, timeline.findViewById(R.id.noNetworkView).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        timeline.findViewById(R.id.retryBtn).performClick();
        StubServer.idleUntil(() -> count(timeline, R.id.recyclerView) == 3);
        assertEquals(View.GONE, timeline.findViewById(R.id.noNetworkView).getVisibility());
    }

    @Test
    public void unknownOrderShowsTheServerMessageAndNoData() throws Exception {
        // ORD9999 is not among the stub's orders. The server's message appears as an alert, and
        // the screen falls back to its no-data view with a fixed text.
        Checkout.login();
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent(context, OrderDetailActivity.class).putExtra("OrderNumber", "ORD9999"));
        alert("Order not found");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.noDataView).getVisibility());
        assertEquals("Data not found", text(detail, R.id.errorMsg));
    }
}
