/*
 * Shows the details of one shopping order. On creation it reads the order number from the intent
 * extra "OrderNumber", and getOrderDetailApi fetches that order through Retrofit. A successful
 * response does four things: its summary object is stored in mOrderListData and rendered by
 * setData as prices and a payment split; the product list shared with OrderSubListAdapter is
 * refilled; setOrderStatusImage styles the status from the first product; and the delivery address
 * and contacts are assembled. Failures go through hideShowErrorView to a no-data or no-network
 * panel, whose retry button calls getOrderDetailApi again. findViews must run before any request
 * or setData, since both write into the views it looks up.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Adapter.OrderSubListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.OrderList;
import com.melvevia.roundpay.shopping.Api.Object.OrderListData;
import com.melvevia.roundpay.shopping.Api.Response.OrderDetailResponse;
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

public class OrderDetailActivity extends AppCompatActivity {

    private OrderSubListAdapter mOrderListAdapter;

    /**
     * The same list instance is handed to OrderSubListAdapter in findViews. Responses refill it in
     * place with clear and addAll followed by notifyDataSetChanged, so the reference is never
     * replaced.
     */
    private ArrayList<OrderList> mOrderDetailsList = new ArrayList<>();
    private AppCompatTextView orderNo, orderDate, totalAmount, userName, address, emailId, phoneNumber, totalSellingPrice,
            totalDiscount, totalMrp, expectedDeliverDate, totalShippingCharge;
    private RecyclerView productRecyclerView;
    private View view1, view2, allDataView, noDataView, noNetworkView, retryBtn;
    private RelativeLayout sellingPriceView, discountView, shippingChargeView, totalAmountView, addressView, totalMrpView;
    /**
     * Order summary from the latest successful response, null until one arrives. setData reads
     * every displayed amount from it, and the retry button prefers its order number over
     * mOrderNumber.
     */
    OrderListData mOrderListData;
    /**
     * Order number taken from the intent extra "OrderNumber". When this and mOrderListData are
     * both null, onCreate sends no request.
     */
    private String mOrderNumber;
    private TextView orderStatus, addressType;
    ImageView statusImage;
    private LinearLayout orderNoView;
    private CustomAlertDialog mCustomAlertDialog;
    private CardView addressCardView, priceCardView;
    Preferences pref;
    CustomLoader loader;

    /**
     * Payment-split rows. gatewayWalletView wraps both rows, while setData toggles walletView and
     * gatewayView separately.
     */
    View gatewayWalletView, gatewayView, walletView;
    ImageView gatewayIcon;
    TextView walletAmount, getwayAmount, walletTxnId, gatewayName, gatewayTxnId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        pref = new Preferences(this);
        // The loader is made non-cancelable before any request can start. Every callback path of
        // getOrderDetailApi dismisses it itself.
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);

        mOrderNumber = getIntent().getStringExtra("OrderNumber");

        // Views must be bound before onClickView attaches the retry listener and before any
        // request, because the callbacks write into them.
        initToolBar();
        findViews();
        onClickView();
        // If a summary is already held, it is painted at once and then refreshed from the server
        // under its own order number. Otherwise the intent's number is fetched. With neither, the
        // screen stays as laid out.
        if (mOrderListData != null) {
            setData();
            getOrderDetailApi(mOrderListData.getOrderNo());

        } else if (mOrderNumber != null) {
            getOrderDetailApi(mOrderNumber);
        }
    }


    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.image).setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Order Detail");
        // The up arrow only finishes the activity; it does not navigate to a parent screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void findViews() {

        orderNo = findViewById(R.id.orderNo);
        orderDate = findViewById(R.id.orderDate);
        view1 = findViewById(R.id.view1);
        allDataView = findViewById(R.id.allDataView);
        productRecyclerView = findViewById(R.id.productRecyclerView);
        // The adapter is built over mOrderDetailsList while the list is still empty; the API
        // callback fills it later.
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mOrderListAdapter = new OrderSubListAdapter(this, mOrderDetailsList);
        productRecyclerView.setAdapter(mOrderListAdapter);
        view2 = findViewById(R.id.view2);

        gatewayWalletView = findViewById(R.id.gatewayWalletView);
        gatewayView = findViewById(R.id.gatewayView);
        walletView = findViewById(R.id.walletView);
        gatewayIcon = findViewById(R.id.gatewayIcon);
        walletTxnId = findViewById(R.id.walletTxnId);
        gatewayName = findViewById(R.id.gatewayName);
        gatewayTxnId = findViewById(R.id.gatewayTxnId);
        walletAmount = findViewById(R.id.walletAmount);
        getwayAmount = findViewById(R.id.getwayAmount);


        statusImage = findViewById(R.id.statusImage);
        orderNoView = findViewById(R.id.orderNoView);
        orderStatus = findViewById(R.id.orderStatus);
        expectedDeliverDate = findViewById(R.id.expectedDeliverDate);
        addressCardView = findViewById(R.id.addressCardView);
        addressView = findViewById(R.id.addressView);
        addressType = findViewById(R.id.addressType);
        userName = findViewById(R.id.userName);
        address = findViewById(R.id.address);
        phoneNumber = findViewById(R.id.phoneNumber);
        emailId = findViewById(R.id.emailId);
        priceCardView = findViewById(R.id.priceCardView);
        totalMrpView = findViewById(R.id.totalMrpView);
        totalMrp = findViewById(R.id.totalMrp);
        sellingPriceView = findViewById(R.id.sellingPriceView);
        totalSellingPrice = findViewById(R.id.totalSellingPrice);
        discountView = findViewById(R.id.discountView);
        totalDiscount = findViewById(R.id.totalDiscount);
        shippingChargeView = findViewById(R.id.shippingChargeView);
        totalShippingCharge = findViewById(R.id.totalShippingCharge);
        totalAmountView = findViewById(R.id.totalAmountView);
        totalAmount = findViewById(R.id.totalAmount);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        retryBtn = findViewById(R.id.retryBtn);
        // The error panel shows this fixed text whenever hideShowErrorView makes noDataView
        // visible.
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("Data not found");

    }

    void onClickView() {

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the order number from the last loaded dict. Until a response has
                // supplied one, it uses the order number from the intent.
                if (mOrderListData != null)
                    getOrderDetailApi(mOrderListData.getOrderNo());
                else if (mOrderNumber != null)
                    getOrderDetailApi(mOrderNumber);

            }
        });
    }

    /**
     * Renders mOrderListData, so callers must have set it first. Dates and amounts are
     * concatenated with "" to form the strings passed to formatedDate and formatedAmount.
     */
    void setData() {
        orderNo.setText("Order No- " + mOrderListData.getOrderNo());
        orderDate.setText("Order Date- " + ApiUtilMethods.INSTANCE.formatedDate(mOrderListData.getOrderedDate() + ""));
        expectedDeliverDate.setText("Expected Delivery- " + ApiUtilMethods.INSTANCE.formatedDate(mOrderListData.getExpectedDeliveryDate() + ""));
        totalMrp.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount(mOrderListData.getTotalMRP() + ""));
        // Adds the strike-through flag to the existing paint flags with OR, so other flags stay
        // set and the MRP appears struck out.
        totalMrp.setPaintFlags(totalMrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Selling price is the order amount minus shipping, and the subtraction happens before the
        // string concatenation. For an order amount of 550 with 50 shipping, formatedAmount
        // receives the value 500 as a string.
        totalSellingPrice.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount(mOrderListData.getOrderAmount() -mOrderListData.getTotalShippingCharges()+ ""));
        totalDiscount.setText("- ₹ " + ApiUtilMethods.INSTANCE.formatedAmount(mOrderListData.getTotalDiscount() + ""));

        // A zero shipping charge is shown as the word Free instead of an amount.
        if (mOrderListData.getTotalShippingCharges() != 0)
            totalShippingCharge.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount(mOrderListData.getTotalShippingCharges() + ""));
        else
            totalShippingCharge.setText("Free");

        totalAmount.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount(mOrderListData.getOrderAmount() + ""));

        // The payment panel appears only when part of the order went through a gateway. With a
        // gateway amount of zero the whole panel is hidden, wallet row included.
        if (mOrderListData.getGatewayAmount() != 0) {
            gatewayWalletView.setVisibility(View.VISIBLE);
            walletTxnId.setText("Txn. Id - " + mOrderListData.getTransactionID());
            gatewayTxnId.setText("Txn. Id - " + mOrderListData.getGatewayTransactionID());

            walletAmount.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount(mOrderListData.getWalletAmount() + ""));
            getwayAmount.setText("₹ " + ApiUtilMethods.INSTANCE.formatedAmount(mOrderListData.getGatewayAmount() + ""));

            // Inside the panel the wallet row shows only for a non-zero wallet amount. For
            // example, wallet 0 and gateway 300 leaves just the gateway row.
            if (mOrderListData.getWalletAmount() != 0)
                walletView.setVisibility(View.VISIBLE);
            else
                walletView.setVisibility(View.GONE);

            if (mOrderListData.getGatewayAmount() != 0)
                gatewayView.setVisibility(View.VISIBLE);
            else
                gatewayView.setVisibility(View.GONE);

            // The gateway name is lowercased, trimmed and checked for the substring paytm. Any
            // other non-empty name gets the other icon and label, and a null or empty name leaves
            // icon and label as they were.
            if (mOrderListData.getGatewayName() != null && !mOrderListData.getGatewayName().isEmpty()) {
                if (mOrderListData.getGatewayName().toLowerCase().trim().contains("paytm")) {
                    gatewayIcon.setImageResource(R.drawable.ic_paytm);
                    gatewayName.setText("From Paytm Gateway");
                } else {
                    gatewayIcon.setImageResource(R.drawable.ic_moneyfy_logo);
                    gatewayName.setText("From Moneyfy Wallet");
                }
            }
        } else {
            gatewayWalletView.setVisibility(View.GONE);
        }

    }


    /**
     * Requests details for the given order number, sending the user id from Preferences and the
     * website id from its permanent store. The call is enqueued, so results arrive in the
     * callbacks, which Retrofit delivers on the Android main thread. The loader stays up until a
     * callback dismisses it. Without network it shows the network alert and the no-network panel
     * and sends nothing.
     */
    public void getOrderDetailApi(String orderNo) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            try {
                loader.show();
                ApiClient.getClient().create(EndPointInterface.class).
                        getOrderDetails(pref.get(getString(R.string.user_id)),
                                orderNo, pref.getPermanent(getString(R.string.website_id))).
                        enqueue(new Callback<OrderDetailResponse>() {
                            @Override
                            public void onResponse(Call<OrderDetailResponse> call, Response<OrderDetailResponse> response) {
                                if (response != null) {
                                    try {
                                        loader.dismiss();
                                        OrderDetailResponse orderDetailResponse = response.body();
                                        if (orderDetailResponse != null) {
                                            if (orderDetailResponse.getStatus()) {

                                                if (orderDetailResponse.getData() != null) {

                                                    // Success shows the content and hides both error
                                                    // panels. This must be done here because
                                                    // hideShowErrorView never touches allDataView.
                                                    allDataView.setVisibility(View.VISIBLE);
                                                    noDataView.setVisibility(View.GONE);
                                                    noNetworkView.setVisibility(View.GONE);
                                                    if (orderDetailResponse.getData().getDict() != null) {
                                                        // The response's dict replaces the held summary, so
                                                        // later retries use the server's order number.
                                                        mOrderListData = orderDetailResponse.getData().getDict();
                                                        setData();
                                                    }

                                                    // Clearing before addAll keeps a retry from
                                                    // appending a second copy of the products.
                                                    mOrderDetailsList.clear();
                                                    mOrderDetailsList.addAll(orderDetailResponse.getData().getOrderList());
                                                    mOrderListAdapter.notifyDataSetChanged();

                                                    // The status label and image follow the first
                                                    // product only; an empty list leaves them unchanged.
                                                    if (mOrderDetailsList != null && mOrderDetailsList.size() > 0) {
                                                        orderStatus.setText("" + mOrderDetailsList.get(0).getStatus());
                                                        setOrderStatusImage(mOrderDetailsList.get(0).getStatusCode());
                                                    }

                                                    if (orderDetailResponse.getData().getOrderAddress() != null) {
                                                        addressType.setText("" + orderDetailResponse.getData().getOrderAddress().getType());
                                                        userName.setText("" + orderDetailResponse.getData().getOrderAddress().getName());
                                                        // Builds the address line from address, area,
                                                        // landmark, city, state and pin code. A part is
                                                        // added only when it is non-empty and not already a
                                                        // substring of what has been built. Parts are joined
                                                        // by ", ", except the pin code, which takes "- ".
                                                        // Example: address 12 Main St, area Main St, city
                                                        // Pune, state MH and pin 411001 give 12 Main St,
                                                        // Pune, MH- 411001, with the area skipped as already
                                                        // present.
                                                        String mAddress = "";
                                                        if (!orderDetailResponse.getData().getOrderAddress().getAddress().isEmpty()) {
                                                            mAddress = orderDetailResponse.getData().getOrderAddress().getAddress();
                                                        }
                                                        if (!orderDetailResponse.getData().getOrderAddress().getArea().isEmpty()
                                                                && !mAddress.contains("" + orderDetailResponse.getData().getOrderAddress().getArea())) {
                                                            mAddress += (!mAddress.isEmpty() ? ", " : "") + orderDetailResponse.getData().getOrderAddress().getArea();
                                                        }
                                                        if (!orderDetailResponse.getData().getOrderAddress().getLandmark().isEmpty()
                                                                && !mAddress.contains("" + orderDetailResponse.getData().getOrderAddress().getLandmark())) {
                                                            mAddress += (!mAddress.isEmpty() ? ", " : "") + orderDetailResponse.getData().getOrderAddress().getLandmark();
                                                        }
                                                        if (!orderDetailResponse.getData().getOrderAddress().getCity().isEmpty()
                                                                && !mAddress.contains("" + orderDetailResponse.getData().getOrderAddress().getCity())) {
                                                            mAddress += (!mAddress.isEmpty() ? ", " : "") + orderDetailResponse.getData().getOrderAddress().getCity();
                                                        }
                                                        if (!orderDetailResponse.getData().getOrderAddress().getState().isEmpty()
                                                                && !mAddress.contains("" + orderDetailResponse.getData().getOrderAddress().getState())) {
                                                            mAddress += (!mAddress.isEmpty() ? ", " : "") + orderDetailResponse.getData().getOrderAddress().getState();
                                                        }
                                                        if (!orderDetailResponse.getData().getOrderAddress().getPinCode().isEmpty()
                                                                && !mAddress.contains("" + orderDetailResponse.getData().getOrderAddress().getPinCode())) {
                                                            mAddress += (!mAddress.isEmpty() ? "- " : "") + orderDetailResponse.getData().getOrderAddress().getPinCode();
                                                        }

                                                        // An address with every part empty hides the address
                                                        // row instead of showing a blank line.
                                                        if (mAddress != null && !mAddress.isEmpty()) {
                                                            addressView.setVisibility(View.VISIBLE);
                                                            address.setText(mAddress);
                                                        } else {
                                                            addressView.setVisibility(View.GONE);
                                                        }

                                                        // Mobile and alternate number are joined with ", ";
                                                        // if both are empty the phone row is hidden.
                                                        String mobile = "";
                                                        if (!orderDetailResponse.getData().getOrderAddress().getMobileNo().isEmpty()) {
                                                            mobile = orderDetailResponse.getData().getOrderAddress().getMobileNo();
                                                        }
                                                        if (!orderDetailResponse.getData().getOrderAddress().getAlternateMobileNo().isEmpty()) {
                                                            mobile = (!mobile.isEmpty() ? mobile + ", " : "") + orderDetailResponse.getData().getOrderAddress().getAlternateMobileNo();
                                                        }
                                                        if (!mobile.isEmpty()) {
                                                            phoneNumber.setText("Phone No- " + mobile);
                                                        } else {
                                                            phoneNumber.setVisibility(View.GONE);
                                                        }
                                                        // An empty email hides its row.
                                                        if (!orderDetailResponse.getData().getOrderAddress().getEmailId().isEmpty()) {
                                                            emailId.setText("Email Id- " + orderDetailResponse.getData().getOrderAddress().getEmailId());
                                                        } else {
                                                            emailId.setVisibility(View.GONE);
                                                        }
                                                    }

                                                } else {
                                                    // A success status with no data shows the no-data
                                                    // panel.
                                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                                }
                                            } else {
                                                // A false status shows the server's message in an
                                                // alert, then the no-data panel.
                                                mCustomAlertDialog.Error(true, orderDetailResponse.getMessage());
                                                hideShowErrorView(View.VISIBLE, View.GONE);
                                            }
                                        } else {
                                            hideShowErrorView(View.VISIBLE, View.GONE);
                                        }
                                    } catch (Exception e) {
                                        // Any exception while rendering, including one from a null
                                        // part of the response, lands here and shows the no-data
                                        // panel. Views filled before the exception keep their new
                                        // values.
                                        hideShowErrorView(View.VISIBLE, View.GONE);
                                    }
                                } else {
                                    loader.dismiss();
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(Call<OrderDetailResponse> call, Throwable t) {
                                try {
                                    loader.dismiss();
                                    // A message containing "No address associated with hostname"
                                    // is treated as lost connectivity and gets the network alert
                                    // and the no-network panel. Other non-empty messages are shown
                                    // as they are, with the no-data panel. Empty or null messages
                                    // get the generic error.
                                    if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                        if (t.getMessage().contains("No address associated with hostname")) {
                                            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                                            hideShowErrorView(View.GONE, View.VISIBLE);
                                        } else {
                                            mCustomAlertDialog.Error(true, "" + t.getMessage());
                                            hideShowErrorView(View.VISIBLE, View.GONE);
                                        }
                                    } else {
                                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                        hideShowErrorView(View.VISIBLE, View.GONE);
                                    }

                                } catch (IllegalStateException e) {
                                    // An IllegalStateException raised while handling the failure
                                    // above falls back to the generic error and the no-data panel.
                                    mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                }

                            }
                        });

            } catch (Exception e) {
                // Reached if building or enqueuing the request throws; the loader shown just
                // before is dismissed here.
                loader.dismiss();
                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                hideShowErrorView(View.VISIBLE, View.GONE);
            }
        } else {
            // Without network nothing is sent, and the no-network panel with its retry button is
            // shown.
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            hideShowErrorView(View.GONE, View.VISIBLE);
        }

    }

    /**
     * Styles the status label from a numeric status code. Codes 8, 9, 10 and 11 get red text and
     * border plus their own image, 7 gets green with the deliverd image, 6 gets yellow with no
     * image, and any other code grey with no image. Example: code 8 shows R.drawable.out_of_stock.
     */
    void setOrderStatusImage(int status) {
        if (status == 11 || status == 8 || status == 10 || status == 9) {
            orderStatus.setTextColor(getResources().getColor(R.color.red));
            orderStatus.setBackgroundResource(R.drawable.rounded_red_border);
            statusImage.setVisibility(View.VISIBLE);
            if (status == 11) {
                statusImage.setImageResource(R.drawable.cancelled);
            } else if (status == 8) {
                statusImage.setImageResource(R.drawable.out_of_stock);
            } else if (status == 10) {
                statusImage.setImageResource(R.drawable.unable);
            } else if (status == 9) {
                statusImage.setImageResource(R.drawable.undeliverd);
            }

        } else if (status == 7) {
            orderStatus.setTextColor(getResources().getColor(R.color.darkgreen));
            orderStatus.setBackgroundResource(R.drawable.rounded_green_border);
            statusImage.setVisibility(View.VISIBLE);
            statusImage.setImageResource(R.drawable.deliverd);

        } else if (status == 6) {
            orderStatus.setTextColor(getResources().getColor(R.color.yellowDark));
            orderStatus.setBackgroundResource(R.drawable.rounded_yellow_border);
            statusImage.setVisibility(View.GONE);
        } else {
            statusImage.setVisibility(View.GONE);
            orderStatus.setTextColor(getResources().getColor(R.color.darkgrey));
            orderStatus.setBackgroundResource(R.drawable.rounded_grey);
        }
    }

    /**
     * The first argument sets the no-data panel and the second the no-network panel. Callers pass
     * VISIBLE and GONE in opposite slots to choose one, and allDataView is left as it is.
     */
    void hideShowErrorView(int visibility, int visibilityNet) {
        noDataView.setVisibility(visibility);
        noNetworkView.setVisibility(visibilityNet);
    }
}
