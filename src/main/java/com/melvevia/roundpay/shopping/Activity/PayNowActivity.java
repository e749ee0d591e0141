/*
 * Shows an earlier order that still needs payment and lets the user pay for it again. onCreate
 * reads the serialized OrderList from the intent, shows its order number and wires the place-order
 * button to PlaceOrder, which asks the server to reopen that order. The server's status picks the
 * route: "1" opens PaymentWebActivity on a returned URL, and "2" loads the gateway list into
 * PaymentTypesBottomSheet, where Paytm runs through the Paytm SDK and a wallet pays with an OTP. A
 * payment that comes back through onActivityResult or paidCallBack sets RESULT_OK and closes the
 * screen. All network calls share loader and mCustomAlertDialog, so onCreate must create both
 * before any call can run.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Adapter.CartOrderListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.CartDetailProductList;
import com.melvevia.roundpay.shopping.Api.Object.OrderList;
import com.melvevia.roundpay.shopping.Api.Object.PaymentGatewayData;
import com.melvevia.roundpay.shopping.Api.Response.MoneyFyBalanceResponse;
import com.melvevia.roundpay.shopping.Api.Response.MoneyfyApiResponse;
import com.melvevia.roundpay.shopping.Api.Response.PaymentGatewayResponse;
import com.melvevia.roundpay.shopping.Api.Response.PaytmGatewayData;
import com.melvevia.roundpay.shopping.Api.Response.PaytmGatewayResponse;
import com.melvevia.roundpay.shopping.Api.Response.PlaceOrderResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Interfaces.PaymentSheetButtonCallBack;
import com.melvevia.roundpay.shopping.Usefull.PaymentTypesBottomSheet;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayNowActivity extends AppCompatActivity {


    /**
     * Bound in findViews. Of this group, only orderNo gets content here; addressBtn's click
     * listener is attached in onCreate by looking the view up again by id.
     */
    private AppCompatTextView orderNo, orderDate, placeOrderDate, nameBilling, totalItemPrice, shippingCharge, totalAmount,
            savePrice, noAddress, nameShipping, addressTypeBilling,
            addressTypeShipping, addressBilling, addressShipping, contactBilling, contactShipping, addressBtn;


    private RecyclerView recyclerView;
    private NestedScrollView scrollView;
    private LinearLayout bottomBtnView;
    private LinearLayout bottomPriceDetailView;
    private TextView bottomPrice;
    private TextView priceTitle;
    private TextView priceDetail;
    private View retryBtn;
    private View noDataView, noNetworkView;

    /**
     * totalBalance is filled once in findViews from the stored balance. payAmount and walletAmount
     * are only bound.
     */
    private AppCompatTextView totalBalance,payAmount,walletAmount;
    private CardView priceDetailView, addressView;
    private TextView textActionPlaceOrder;
    /**
     * Read from Preferences in onCreate. It is the user argument of PlaceOrderAgain and
     * PlaceOrderWithMoneyfy, and moneyfyBalanceApi does nothing when it is null or empty.
     */
    private String userId;
    /**
     * Sent as the reference argument of PlaceOrderWithMoneyfy in PlaceOrderMoneyfy.
     */
    private String reffId;

    View addressContainer;
    Preferences pref;
    CustomLoader loader;
    CartOrderListAdapter mCartOrderListAdapter;
    /**
     * The adapter is built over this same list object in onCreate, so it shows whatever this list
     * holds.
     */
    ArrayList<CartDetailProductList> mCartOrderLists = new ArrayList<>();
    private CustomAlertDialog mCustomAlertDialog;
    /**
     * Request codes that tell results apart in onActivityResult. Both PlaceOrder and
     * PlaceOrderMoneyfy launch PaymentWebActivity with CART_ORDER_REQUEST.
     */
    int CHANGE_ADDRESS_REQUEST = 752;
    int CART_ORDER_REQUEST = 925;
    /**
     * Order number taken from the OrderList extra. It is shown in the header and sent to
     * PlaceOrder on every tap of the place-order button.
     */
    private String intentOrderNo;
    String intentProductId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // pref has to exist before findViews, because findViews reads the stored balance from it.
        setContentView(R.layout.activity_pay_now);
        pref = new Preferences(this);
        initToolBar();
        // findViews must run before orderNo.setText below, because it binds orderNo.
        findViews();

        // Precondition: the launching intent must carry an OrderList under "OrderItem". Without
        // it, mOrderList is null and the next line throws.
        OrderList mOrderList = (OrderList) getIntent().getSerializableExtra("OrderItem");
        intentOrderNo=mOrderList.getOrderNo();
        orderNo.setText(intentOrderNo);

        // The loader is made non-cancelable, so back or an outside tap cannot hide it while a
        // request is running. Each callback closes it itself.
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);

        getIntent();
        intentProductId = getIntent().getStringExtra("PRODUCT_ID");
        userId = pref.get(getString(R.string.user_id));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the mode string "PayAgain" and a null last argument.
        mCartOrderListAdapter = new CartOrderListAdapter(PayNowActivity.this, mCartOrderLists, "PayAgain",null);
        recyclerView.setAdapter(mCartOrderListAdapter);

        findViewById(R.id.addressBtn).setOnClickListener(v -> {
            Intent mIntent = new Intent(PayNowActivity.this, SelectAddressActivity.class);
            // With FLAG_ACTIVITY_SINGLE_TOP, an address screen already at the top of the stack is
            // reused instead of a second one being stacked.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(mIntent, CHANGE_ADDRESS_REQUEST);
        });

        // Calling requestChildFocus on the card's parent asks the scrolling container to bring the
        // price detail card into view.
        bottomPriceDetailView.setOnClickListener(v -> priceDetailView.getParent().requestChildFocus(priceDetailView, priceDetailView));

        // Retry only hides both error views. It does not repeat any request.
        retryBtn.setOnClickListener(v -> hideShowErrorView(View.GONE, View.GONE));
        // Each tap sends the order number read once in onCreate, not one taken from a later
        // response.
        textActionPlaceOrder.setOnClickListener(v->PlaceOrder(intentOrderNo));


    }

    private void findViews() {
        orderNo = findViewById(R.id.orderNo);
        orderDate = findViewById(R.id.orderDate);
        placeOrderDate = findViewById(R.id.placeOrderDate);
        retryBtn = findViewById(R.id.retryBtn);
        priceTitle = findViewById(R.id.priceTitle);


        scrollView = findViewById(R.id.scrollView);
        // The scroll content and the bottom button bar both start hidden.
        scrollView.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.recyclerView);

        priceDetailView = findViewById(R.id.priceDetailView);

        totalItemPrice = findViewById(R.id.totalItemPrice);
        shippingCharge = findViewById(R.id.shippingCharge);
        totalAmount = findViewById(R.id.totalAmount);
        savePrice = findViewById(R.id.savePrice);

        addressView = findViewById(R.id.addressView);

        noAddress = findViewById(R.id.noAddress);
        addressContainer = findViewById(R.id.addressContainer);

        nameBilling = findViewById(R.id.nameBilling);
        nameShipping = findViewById(R.id.nameShipping);


        addressTypeBilling = findViewById(R.id.addressTypeBilling);
        addressTypeShipping = findViewById(R.id.addressTypeShipping);

        addressBilling = findViewById(R.id.addressBilling);
        addressShipping = findViewById(R.id.addressShipping);

        contactBilling = findViewById(R.id.contactBilling);
        contactShipping = findViewById(R.id.contactShipping);

        addressBtn = findViewById(R.id.addressBtn);

        bottomBtnView = findViewById(R.id.bottomBtnView);
        bottomBtnView.setVisibility(View.GONE);

        bottomPriceDetailView=findViewById(R.id.bottomPriceDetailView);
        bottomPrice = findViewById(R.id.bottom_price);
        payAmount=findViewById(R.id.payAmount);
        walletAmount=findViewById(R.id.walletAmount);

        totalBalance=findViewById(R.id.totalBalance);
        priceDetail=findViewById(R.id.priceDetail);
        textActionPlaceOrder=findViewById(R.id.text_action_place_order);

        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        ((TextView)(findViewById(R.id.errorMsg))).setText("Cart is empty");
        // Shows the balance saved in Preferences, which moneyfyBalanceApi stores with ".00"
        // removed. For example, a stored "1500" is shown as "Total Balance : ₹ 1500".
        String user_balance_moneyfy = pref.get(getString(R.string.user_moneyfy_balance));
        totalBalance.setText("Total Balance : " + "\u20B9" + " " + user_balance_moneyfy);


    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        // The up arrow closes the screen without calling setResult, so the caller receives
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGE_ADDRESS_REQUEST && resultCode == RESULT_OK) {
        }

         // A payment page launched with CART_ORDER_REQUEST that returns RESULT_OK passes RESULT_OK
         // up to the caller and closes this screen. Any other result keeps the screen open so the
         // user can try again.
         if (requestCode == CART_ORDER_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        // Result code 8 from the payment page is handled the same way as RESULT_OK.
        if (requestCode == CART_ORDER_REQUEST && resultCode == 8) {
            setResult(RESULT_OK);
            finish();
        }
    }



    /**
     * Refreshes the wallet figures stored in Preferences. It does nothing without a user id or a
     * network connection. Values are written only when the server status is "1", and any other
     * status or error leaves the old values in place.
     */
    void moneyfyBalanceApi() {
        if (userId != null && !userId.isEmpty()) {
            if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
                ApiUtilMethods.INSTANCE.MoneyfyBalance(userId, new ApiUtilMethods.ApiHitCallBack() {
                           @Override
                           public void onSucess(Object responseObject) {

                               // The loader is dismissed only if it is showing. This method never
                               // shows it.
                               if (loader != null && loader.isShowing())
                                   loader.dismiss();

                               MoneyFyBalanceResponse response = (MoneyFyBalanceResponse) responseObject;
                               if (response.getStatus().equalsIgnoreCase("1")) {

                                   pref.set(getString(R.string.is_double_wallet), response.getIsDoubleWallet());
                                   pref.set(getString(R.string.normal_wallet_balance), response.getNormalWalletBalance());
                                   pref.set(getString(R.string.shopping_wallet_balance), response.getShoppingWalletBalance());
                                   pref.set(getString(R.string.recharge_wallet_balance), response.getRechargeWalletBalance());
                                   // replace removes every ".00" in the string, so "1500.00" is
                                   // stored as "1500", while "1500.50" is stored unchanged.
                                   pref.set(getString(R.string.user_moneyfy_balance), response.getBalance().replace(".00", ""));


                               }

                           }

                           @Override
                           public void onError(int ErrorType, String Msg) {
                               if (loader != null && loader.isShowing())
                                   loader.dismiss();
                               if (ErrorType == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                               }

                           }
                       }
                );
            }
        }
    }

    /**
     * The first argument sets noDataView and the second sets noNetworkView. Each takes a View
     * visibility constant such as View.GONE.
     */
    void hideShowErrorView(int show, int error) {
        noDataView.setVisibility(show);
        noNetworkView.setVisibility(error);
    }

    /**
     * Asks the server to reopen an unpaid order and then acts on the status it returns. Offline,
     * it shows the network error and sends no request.
     */
    void PlaceOrder(String orderNo) {

        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(PayNowActivity.this)) {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);

            // A new Retrofit service is built from ApiClient's client on each call.
            EndPointInterface request = ApiClient.getClient().create(EndPointInterface.class);

            Call<PlaceOrderResponse> listCall = request.PlaceOrderAgain(userId,orderNo);
            // enqueue runs the call in the background. On Android, Retrofit delivers these
            // callbacks on the main thread, so the UI can be changed in them.
            listCall.enqueue(new Callback<PlaceOrderResponse>() {
                @Override
                public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {
                    if (response != null) {
                        try {
                            // The loader is closed before branching, so the sheet, the payment
                            // page or the error dialog is not shown underneath it.
                            loader.dismiss();

                            final PlaceOrderResponse placeOrderResponse = response.body();
                            if (placeOrderResponse != null) {
                                // Status "2" means the order must be paid through a chosen payment
                                // medium. A null status makes equalsIgnoreCase throw, and the
                                // catch below turns that into the generic error.
                                if (placeOrderResponse.getStatus().equalsIgnoreCase("2")) {
                                    showSelectFundMediumDialog(placeOrderResponse);
                                } else if (placeOrderResponse.getStatus().equalsIgnoreCase("1")) {

                                    // The payment page gets the URL and order number from this
                                    // response, not intentOrderNo. Its result comes back to
                                    // onActivityResult under CART_ORDER_REQUEST.
                                    startActivityForResult(new Intent(PayNowActivity.this, PaymentWebActivity.class)
                                                    .putExtra("URL", placeOrderResponse.getUrl())
                                                    .putExtra("ORDER", placeOrderResponse.getOrderNo())
                                            , CART_ORDER_REQUEST
                                    );


                                } else {
                                    // Any status other than "1" or "2" shows the server's own
                                    // message.
                                    mCustomAlertDialog.Error(true, placeOrderResponse.getMessage());
                                }
                            } else {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));

                            }
                        } catch (Exception e) {
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }

                    }
                }

                @Override
                public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {

                    try {
                        loader.dismiss();
                        // A failure with a non-empty message is shown as it is, unless it contains
                        // the DNS lookup text, which is replaced by the app's network error. A
                        // null or empty message gives the generic error.
                        if(t.getMessage()!=null && !t.getMessage().isEmpty()){
                            if (t.getMessage().contains("No address associated with hostname"))
                                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                            else mCustomAlertDialog.Error(true, t.getMessage());
                        }else mCustomAlertDialog.Error(true, getString(R.string.something_error));

                    }catch (IllegalStateException is){
                        // The loader is dismissed again so it closes even if the first dismiss
                        // threw.
                        loader.dismiss();
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }
            });
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }


    void showSelectFundMediumDialog(PlaceOrderResponse pResponse) {
        // The sheet needs the gateway list and a callback before it opens. As in the cart, Paytm
        // goes through the Paytm SDK and a wallet's OTP is checked by the server, which then pays
        // the order.
        ApiUtilMethods.INSTANCE.GetPaymentGateways(this, pref, new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object data) {
        // The sheet is created only after the gateway list loads. If loading fails, no sheet
        // opens.
        PaymentTypesBottomSheet mBottomSheet = new PaymentTypesBottomSheet();
        mBottomSheet.show(getSupportFragmentManager(), pResponse.getPayableAmount());
        // The title is set after show(), before the sheet's view exists. Both the title and the
        // tag handed to show() carry the server's payable amount.
        mBottomSheet.setTitle("Proceed to Pay \u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount(pResponse.getPayableAmount()));
        // The success data is cast to PaymentGatewayResponse before it is handed to the sheet.
        mBottomSheet.setGatewayList((PaymentGatewayResponse) data);
        mBottomSheet.setCallBack(new PaymentSheetButtonCallBack() {
            @Override
            public void paytmBtnClick(PaymentGatewayData gateway) {
                // Each button closes the sheet first and then starts payment for the payable
                // amount from the original place-order response.
                mBottomSheet.dismiss();
                getPaytmCredentials(gateway, pResponse.getPayableAmount());
            }

            @Override
            public void submitBtnClick(PaymentGatewayData gateway, String otp, String otpRefId) {
                mBottomSheet.dismiss();
                payByWallet(gateway, otp, otpRefId, pResponse.getPayableAmount());
            }
        });
            }

            @Override
            public void onError(int errorCode, String message) {
                // The error message passed in is not shown; the generic error is shown in its
                // place.
                mCustomAlertDialog.Error(true, getString(R.string.something_error));
            }
        });
    }

    /** A successful payment reports RESULT_OK to the orders list and closes, as the payment page does. */
    ApiUtilMethods.ApiHitCallBack paidCallBack() {
        // Returns a new callback on each call. payByWallet and initPaytmSdk show the loader and
        // rely on this callback to close it on either outcome.
        return new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object data) {
                loader.dismiss();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errorCode, String message) {
                loader.dismiss();
                // Concatenating with "" always gives a String, so a null message is shown as the
                // text "null".
                mCustomAlertDialog.Error(true, message + "");
            }
        };
    }

    /**
     * Pays the reopened order from a wallet using the OTP and OTP reference from the sheet. It
     * goes through the same PlaceOrder helper with "PlaceOrderAgain" and a trailing 2.
     * paidCallBack closes the loader shown here.
     */
    void payByWallet(PaymentGatewayData gateway, String otp, String otpRefId, String amount) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            loader.show();
            ApiUtilMethods.INSTANCE.PlaceOrder(this, "PlaceOrderAgain", amount, 0, null, null,
                    gateway.getPaymentGatewayId(), otp, otpRefId, 2, pref, paidCallBack());
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }

    /**
     * Asks the server for the signed Paytm parameters of this order. It uses the same argument
     * shape as payByWallet, with null OTP fields and a trailing 1. On success the result is handed
     * to initPaytmSdk.
     */
    void getPaytmCredentials(PaymentGatewayData gateway, String amount) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            loader.show();
            ApiUtilMethods.INSTANCE.getPaytmCredentials(this, true, "PlaceOrderAgain", amount, 0, null, null,
                    gateway.getPaymentGatewayId(), null, null, 1, pref, new ApiUtilMethods.ApiHitCallBack() {
                        @Override
                        public void onSucess(Object data) {
                            loader.dismiss();
                            // The success data is cast to PaytmGatewayResponse, and only its data
                            // part goes to the SDK.
                            initPaytmSdk(((PaytmGatewayResponse) data).getData());
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, message + "");
                        }
                    });
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }

    /** As the cart's: a failed or cancelled transaction is only reported; any other answer goes to the server. */
    void initPaytmSdk(PaytmGatewayData data) {
        // Builds the order map the Paytm SDK expects from the server-signed values. Prefixing with
        // "" turns each value into a String, and a null value becomes the text "null".
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("MID", "" + data.getMid());
        paramMap.put("ORDER_ID", "" + data.getOrdeR_ID());
        paramMap.put("CUST_ID", "" + data.getCusT_ID());
        paramMap.put("MOBILE_NO", "" + data.getMobilE_NO());
        paramMap.put("EMAIL", "" + data.getEmail());
        paramMap.put("CHANNEL_ID", "" + data.getChanneL_ID());
        paramMap.put("TXN_AMOUNT", "" + data.getTxN_AMOUNT());
        paramMap.put("WEBSITE", "" + data.getWebsite());
        paramMap.put("INDUSTRY_TYPE_ID", "" + data.getIndustrY_TYPE_ID());
        paramMap.put("CALLBACK_URL", "" + data.getCallbacK_URL());
        paramMap.put("CHECKSUMHASH", "" + data.getChecksumHash());
        // Uses the Paytm production service. initialize must run before startPaymentTransaction.
        PaytmPGService service = PaytmPGService.getProductionService();
        service.initialize(new PaytmOrder(paramMap), null);
        service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onTransactionResponse(Bundle inResponse) {
                String status = inResponse.getString("STATUS");
                // The check is a case-insensitive substring test. For example, "TXN_FAILURE"
                // lowercases to contain "failure" and only raises a toast, while "TXN_SUCCESS"
                // goes on to the server. A null status is also sent on to the server.
                if (status != null && (status.toLowerCase().contains("failure") || status.toLowerCase().contains("cancel"))) {
                    toast(inResponse.getString("RESPMSG") != null ? inResponse.getString("RESPMSG") : "Transaction cancelled");
                } else {
                    JSONObject obj = new JSONObject();
                    // Copies every entry of the SDK's response Bundle into a JSON object. An entry
                    // that JSONObject.put rejects is skipped, and the rest are still sent.
                    for (String key : inResponse.keySet()) {
                        try {
                            obj.put(key, inResponse.get(key));
                        } catch (JSONException e) {
                        }
                    }
                    loader.show();
                    // The server receives the SDK's raw response as JSON, together with the
                    // parameters it issued. paidCallBack closes the loader and finishes the screen
                    // on success.
                    ApiUtilMethods.INSTANCE.FinalOrderPlacement(PayNowActivity.this, true, obj.toString(), data, pref, paidCallBack());
                }
            }

            @Override
            public void networkNotAvailable() {
                // A lost network is reported in the error dialog. The other SDK failures below
                // only raise a toast.
                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                toast("Authentication failed: Server error" + inErrorMessage);
            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                toast("UI Error " + inErrorMessage);
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                toast("Unable to load webpage " + inErrorMessage);
            }

            @Override
            public void onBackPressedCancelTransaction() {
                toast("Transaction cancelled");
            }

            @Override
            public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                toast("Transaction cancelled");
            }
        });
    }

    /**
     * The application context is used so the toast can still show after this activity has
     * finished.
     */
    void toast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Receives the refId from a successful MoneyfyAddFundApi response.
     */
    interface CallBackMoneyfyAddFund {
        void onSucess(String ref);
    }

    /**
     * Requests a fund transfer through MoneyfyAddFundApi with the given quantity, source balance
     * and transaction type. On success it passes the response's refId to the callback, if one was
     * supplied.
     */
    void moneyfyAddFundApi(String qty
            , String fromBalance
            , String transactionType
            , CallBackMoneyfyAddFund moneyfyAddFund) {

        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(PayNowActivity.this)) {
            loader.show();
            ApiUtilMethods.INSTANCE.MoneyfyAddFundApi(
                    PayNowActivity.this
                    , qty
                    , fromBalance
                    , transactionType
                    , new ApiUtilMethods.ApiHitCallBack() {
                        @Override
                        public void onSucess(Object responseObject) {

                            MoneyfyApiResponse pResponse = (MoneyfyApiResponse) responseObject;
                            // The callback runs before the loader is dismissed on the next line.
                            if (moneyfyAddFund != null)
                                moneyfyAddFund.onSucess(pResponse.getRefId());
                            loader.dismiss();

                        }

                        @Override
                        public void onError(int ErrorType, String Msg) {
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, Msg);

                        }
                    });
        } else {
            // Offline, this branch uses ErrorWithFinsh, while the other offline branches in this
            // class use Error.
            loader.dismiss();
            mCustomAlertDialog.ErrorWithFinsh(true, getResources().getString(R.string.err_msg_network));
        }


    }

     /**
      * Places the order through PlaceOrderWithMoneyfy with the given account details, OTP, type
      * and transaction id, plus the stored reffId. Only status "1" is acted on, by opening the
      * payment page under CART_ORDER_REQUEST. Every other status shows the server's message, and
      * failures are handled as in PlaceOrder.
      */
     void PlaceOrderMoneyfy(String moneyfyAmount, String moneyfyUserId, String moneyfyPassword, String otp, String type, String transactionId) {

        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(PayNowActivity.this)) {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);

            EndPointInterface request = ApiClient.getClient().create(EndPointInterface.class);

            Call<PlaceOrderResponse> listCall = request.PlaceOrderWithMoneyfy(userId, moneyfyAmount, moneyfyUserId, moneyfyPassword, otp, type, reffId, transactionId);
            listCall.enqueue(new Callback<PlaceOrderResponse>() {
                @Override
                public void onResponse(Call<PlaceOrderResponse> call, Response<PlaceOrderResponse> response) {
                    if (response != null) {
                        try {
                            loader.dismiss();

                            final PlaceOrderResponse placeOrderResponse = response.body();
                            if (placeOrderResponse != null) {
                                // Unlike PlaceOrder, there is no status "2" branch here, so a "2"
                                // is shown as an error message.
                                if (placeOrderResponse.getStatus().equalsIgnoreCase("1")) {

                                    startActivityForResult(new Intent(PayNowActivity.this, PaymentWebActivity.class)
                                                    .putExtra("URL", placeOrderResponse.getUrl())
                                                    .putExtra("ORDER", placeOrderResponse.getOrderNo())
                                            , CART_ORDER_REQUEST
                                    );


                                } else {
                                    mCustomAlertDialog.Error(true, placeOrderResponse.getMessage());
                                }
                            } else {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));

                            }
                        } catch (Exception e) {
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call<PlaceOrderResponse> call, Throwable t) {

                    try {
                        loader.dismiss();
                        if(t.getMessage()!=null && !t.getMessage().isEmpty()){
                            if (t.getMessage().contains("No address associated with hostname"))
                                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                            else mCustomAlertDialog.Error(true, t.getMessage());
                        }else mCustomAlertDialog.Error(true, getString(R.string.something_error));

                    }catch (IllegalStateException is){
                        loader.dismiss();
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }
            });
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }
    
}
