/*
 * Fetches the orders for the user id stored in preferences through the Retrofit endpoint, and
 * shows them with an empty view and a network view that has a retry button. openOrderCart,
 * CancelOrder and DeleteOrder are public entry points for the actions on a row. A successful
 * cancel refetches the whole list, while a delete removes the row locally. A payment started here
 * returns through onActivityResult and triggers a fresh fetch. hideShowErrorView sets both views
 * at once, so each outcome states the visibility of each view.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Adapter.OrderListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.OrderListData;
import com.melvevia.roundpay.shopping.Api.Response.BasicResponse;
import com.melvevia.roundpay.shopping.Api.Response.OrderListResponse;
import com.melvevia.roundpay.shopping.Api.Response.PlaceOrderResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer's orders (OrderListAdapter): pay again opens PayNowActivity, cancel and delete go to
 * the server and reload or shrink the list.
 */
public class OrderListActivity extends AppCompatActivity {

    /**
     * Only a RESULT_OK reply under this code reloads the list.
     */
    private static final int PAY_AGAIN_REQUEST = 925;
    private final ArrayList<OrderListData> mOrderList = new ArrayList<>();
    private OrderListAdapter mOrderListAdapter;
    private View noDataView, noNetworkView;
    private CustomAlertDialog mCustomAlertDialog;
    private CustomLoader loader;
    private Preferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.image).setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("My Orders");
        toolbar.setNavigationOnClickListener(v -> finish());

        pref = new Preferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        ((TextView) findViewById(R.id.errorMsg)).setText("No order yet");
        // Retry reruns the whole fetch, including the network check.
        findViewById(R.id.retryBtn).setOnClickListener(v -> getOrderList());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mOrderListAdapter = new OrderListAdapter(this, mOrderList);
        recyclerView.setAdapter(mOrderListAdapter);
        getOrderList();
    }

    void getOrderList() {
        if (!ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            // When offline, this shows the network view and hides the empty view without touching
            // the list.
            hideShowErrorView(View.GONE, View.VISIBLE);
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            return;
        }
        loader.show();
        // The user id comes from the regular preferences and the website id from the permanent
        // ones.
        ApiClient.getClient().create(EndPointInterface.class).getAllOrderList(pref.get(getString(R.string.user_id)),
                pref.getPermanent(getString(R.string.website_id))).enqueue(new Callback<OrderListResponse>() {
            @Override
            public void onResponse(Call<OrderListResponse> call, Response<OrderListResponse> response) {
                loader.dismiss();
                OrderListResponse body = response.body();
                // The list is cleared before the body is checked, so an unsuccessful response
                // empties it and shows the empty view together with the error dialog.
                mOrderList.clear();
                if (body != null && body.getStatus() && body.getData() != null) {
                    mOrderList.addAll(body.getData());
                } else {
                    mCustomAlertDialog.Error(true, body != null ? body.getMessage() : getString(R.string.something_error));
                }
                mOrderListAdapter.notifyDataSetChanged();
                hideShowErrorView(mOrderList.isEmpty() ? View.VISIBLE : View.GONE, View.GONE);
            }

            @Override
            public void onFailure(Call<OrderListResponse> call, Throwable t) {
                loader.dismiss();
                // A failed call leaves the previous rows in the adapter and shows the network
                // view.
                hideShowErrorView(View.GONE, View.VISIBLE);
                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            }
        });
    }

    /** Pay again: PayNowActivity reads the order number from the order's first item; a payment reloads the list. */
    public void openOrderCart(OrderListData item) {
        // Orders with a null or empty item list are ignored, and only the first item is passed on.
        if (item.getList() != null && item.getList().size() > 0) {
            startActivityForResult(new Intent(this, PayNowActivity.class).putExtra("OrderItem", item.getList().get(0)), PAY_AGAIN_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAY_AGAIN_REQUEST && resultCode == RESULT_OK) {
            getOrderList();
        }
    }

    public void CancelOrder(String orderNo) {
        loader.show();
        ApiClient.getClient().create(EndPointInterface.class).CancelOrder(pref.get(getString(R.string.user_id)), orderNo)
                .enqueue(new Callback<PlaceOrderResponse>() {
                    @Override
                    public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {
                        loader.dismiss();
                        PlaceOrderResponse body = response.body();
                        // The status is a string, compared against "1" ignoring case; a null body
                        // counts as failure.
                        if (body != null && "1".equalsIgnoreCase(body.getStatus())) {
                            mCustomAlertDialog.Successful(true, body.getMessage());
                            // The list is fetched again so the row shows the state the server now
                            // holds.
                            getOrderList();
                        } else {
                            mCustomAlertDialog.Error(true, body != null ? body.getMessage() : getString(R.string.something_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {
                        loader.dismiss();
                        mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                    }
                });
    }

    /**
     * position must be the row's index in mOrderList when the call is made; the row is removed
     * only after the server confirms.
     */
    public void DeleteOrder(int position, String orderNo) {
        loader.show();
        ApiClient.getClient().create(EndPointInterface.class).DeleteOrder(orderNo).enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                loader.dismiss();
                BasicResponse body = response.body();
                if (body != null && "1".equalsIgnoreCase(body.getStatus())) {
                    mOrderList.remove(position);
                    mOrderListAdapter.notifyDataSetChanged();
                    // Deleting the last order shows the empty view and keeps the network view
                    // hidden.
                    hideShowErrorView(mOrderList.isEmpty() ? View.VISIBLE : View.GONE, View.GONE);
                    mCustomAlertDialog.Successful(true, body.getMessage());
                } else {
                    mCustomAlertDialog.Error(true, body != null ? body.getMessage() : getString(R.string.something_error));
                }
            }

            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
                loader.dismiss();
                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            }
        });
    }

    /**
     * Takes View visibility constants for the empty view and the network view, in that order.
     */
    void hideShowErrorView(int noData, int noNetwork) {
        noDataView.setVisibility(noData);
        noNetworkView.setVisibility(noNetwork);
    }
}
