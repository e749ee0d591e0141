/*
 * Shows one wallet's balance and its ledger, and lets the user top that wallet up through a
 * payment gateway chosen from a bottom sheet. On creation it uses the double-wallet flag and the
 * WALLET_TYPE extra to pick the title and the balance preference to show, then requests the live
 * balance and the ledger. Adding money goes through an amount check, a gateway list request and
 * the sheet. From there it takes either a direct add-fund request or a Paytm SDK payment followed
 * by a final order placement call. Both success paths add the typed amount to the balance
 * preference under balanceKey, clear the field and reload the ledger without the loader. The
 * amount is read from etAmount again at every step, so that field's text is the amount for the
 * whole flow.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.melvevia.roundpay.shopping.Adapter.WalletLedgerListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.PaymentGatewayData;
import com.melvevia.roundpay.shopping.Api.Object.WalletLedgerData;
import com.melvevia.roundpay.shopping.Api.Response.BasicApiResponse;
import com.melvevia.roundpay.shopping.Api.Response.FinalSubmitOrderResponse;
import com.melvevia.roundpay.shopping.Api.Response.PaymentGatewayResponse;
import com.melvevia.roundpay.shopping.Api.Response.PaytmGatewayData;
import com.melvevia.roundpay.shopping.Api.Response.PaytmGatewayResponse;
import com.melvevia.roundpay.shopping.Api.Response.WalletBalanceResponse;
import com.melvevia.roundpay.shopping.Api.Response.WalletLedgerResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Interfaces.PaymentSheetButtonCallBack;
import com.melvevia.roundpay.shopping.Usefull.PaymentTypesBottomSheet;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields that are set up in onCreate and then shared by the network
 * callbacks, which all run on the main thread and touch views directly.
 */
public class WalletDetailActivity extends AppCompatActivity {

    /**
     * Blocking loader shown during most requests; each success and error path dismisses it before
     * showing a dialog.
     */
    CustomLoader mCustomLoader;
    CustomAlertDialog mCustomAlertDialog;
    /**
     * Key-value store the balance texts, the wallet flag, the user id and the website id are read
     * from.
     */
    Preferences pref;

    View tvAddMoney;
    EditText etAmount;
    RecyclerView recyclerView;
    /**
     * The adapter holds this exact list, so refreshes clear and refill it in place rather than
     * replacing the reference.
     */
    ArrayList<WalletLedgerData> mTransactionList = new ArrayList<>();
    TextView availableBal;
    WalletLedgerListAdapter mWalletTransactionListAdapter;
    String userId;
    /**
     * Read only when the double-wallet flag is nonzero, to choose between the Shopping and
     * Recharge wallets.
     */
    String walletType = "";
    // The preference holding the balance this screen shows, which an add-money success raises.
    String balanceKey;
    /**
     * Today as an eight-digit yyyyMMdd integer, built alongside the date strings.
     */
    int todayDate;


    /**
     * Passed as the wallet user id and password arguments of the direct add-fund request from the
     * payment sheet.
     */
    private String walletEnterUserId, walletEnterPassword;
    /**
     * Start and end of a 30-day window in "dd MMM yyyy" text, filled by initialisingData.
     */
    private String startDateStr = "";
    private String endDateStr = "";
    private String transactionIdStr = "";
    private String orderNoStr = "";
    private String topListCountStr = "Show 5 Transactions";
    private String typeFilterStr = "All Transactions";
    /**
     * Maps each count label to its count as a string, for example "Show 10 Transactions" to "10".
     */
    private HashMap<String, String> listCountStatusMap = new HashMap<>();
    private String[] topCountStringArray = {"Show 5 Transactions", "Show 10 Transactions", "Show 50 Transactions", "Show 100 Transactions"};

    /**
     * Maps each type label to its filter value.
     */
    private HashMap<String, String> transactionStatusMap = new HashMap<>();
    private String[] transactionStringArray = {"All Transactions", "Only Credit", "Only Debit"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        initToolBar();
        initialisingData();

        // The first label and its value "5" match the initial topListCountStr.
        listCountStatusMap.put(topCountStringArray[0], "5");// Default Status
        listCountStatusMap.put(topCountStringArray[1], "10");
        listCountStatusMap.put(topCountStringArray[2], "50");
        listCountStatusMap.put(topCountStringArray[3], "100");

        // "All Transactions" maps to an empty value, and the two other labels map to the words
        // Credit and Debit.
        transactionStatusMap.put(transactionStringArray[0], "");// Default Status
        transactionStatusMap.put(transactionStringArray[1], "Credit");
        transactionStatusMap.put(transactionStringArray[2], "Debit");


        walletType = getIntent().getStringExtra("WALLET_TYPE");


        mCustomAlertDialog = new CustomAlertDialog(this);
        mCustomLoader = new CustomLoader(this, R.style.TransparentTheme);
        mCustomLoader.setCancelable(false);
        pref = new Preferences(this);
        // User id sent with each ledger request.
        userId = pref.get(getString(R.string.user_id));


        tvAddMoney = findViewById(R.id.tv_add_money);
        etAmount = findViewById(R.id.et_amount);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        availableBal = findViewById(R.id.availableBal);


        // The normal wallet key is the default. Only the double-wallet branch replaces it, and
        // only for the Shopping or Recharge type. Any other type keeps the normal key and the
        // "Wallet" title set by initToolBar, and leaves the balance label unset.
        balanceKey = getString(R.string.normal_wallet_balance);
        // A stored flag of 0 means a single wallet, so the normal balance is shown whatever the
        // extra says.
        if (pref.getInt(getString(R.string.is_double_wallet)) == 0) {
            setTitle("Wallet");
            availableBal.setText("Available Balance : \u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount(pref.get(getString(R.string.normal_wallet_balance))));

        } else {
            // The type comparison ignores case, so "shopping" and "SHOPPING" both pick the
            // shopping wallet.
            if (walletType.equalsIgnoreCase("Shopping")) {
                setTitle("Shopping Wallet");
                balanceKey = getString(R.string.shopping_wallet_balance);
                availableBal.setText("Available Balance : \u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount(pref.get(getString(R.string.shopping_wallet_balance))));
            } else if (walletType.equalsIgnoreCase("Recharge")) {
                setTitle("Recharge Wallet");
                balanceKey = getString(R.string.recharge_wallet_balance);
                availableBal.setText("Available Balance : \u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount(pref.get(getString(R.string.recharge_wallet_balance))));
            }
        }


        // Bound before any data arrives, so the list starts empty until the ledger response fills
        // it.
        mWalletTransactionListAdapter = new WalletLedgerListAdapter(this, mTransactionList);
        recyclerView.setAdapter(mWalletTransactionListAdapter);


        tvAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only emptiness is checked here. Text that is not a number still goes on to the
                // gateway flow, and the later balance parse throws for it, so the local balance is
                // then left alone.
                if (etAmount.getText().toString().length() == 0) {
                    etAmount.setError(getString(R.string.fieldEmpty));
                    etAmount.requestFocus();
                } else {
                    etAmount.setError(null);
                    PaymentGatewaysApi();
                }

            }
        });

        // The balance request runs without the loader and the ledger request with it. Both run at
        // the same time, and neither waits for the other.
        BalanceApi();
        transactionHistoryApi(true);
    }


    /**
     * Hides the layout's own back image and uses the toolbar's up arrow instead, which closes the
     * screen. The "Wallet" title set here is overwritten in onCreate when a specific wallet is
     * chosen.
     */
    private void initToolBar() {
        Toolbar mToolBar = findViewById(R.id.toolbar);
        ImageView backButton = findViewById(R.id.image);
        backButton.setVisibility(View.GONE);
        setSupportActionBar(mToolBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Wallet");
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets the end date to today and the start date 30 days earlier. Calendar handles month and
     * year rollover, so a day early in a month maps into the previous month. Any exception leaves
     * the fields at their initial values.
     */
    private void initialisingData() {
        try {

            Date currentDate = new Date();
            endDateStr = new SimpleDateFormat("dd MMM yyyy").format(currentDate);
            todayDate = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(currentDate));


            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            calendar.add(Calendar.DAY_OF_MONTH, -30);
            startDateStr = new SimpleDateFormat("dd MMM yyyy").format(calendar.getTime());
        } catch (Exception e) {
        }

    }

    /**
     * First step of adding money: it fetches the available gateways and opens the selection sheet
     * only when at least one gateway comes back. A null response, null data or an empty list shows
     * "Payment Gateway not found." instead.
     */
    void PaymentGatewaysApi() {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            mCustomLoader.show();
            mCustomLoader.setCancelable(false);
            mCustomLoader.setCanceledOnTouchOutside(false);

            ApiUtilMethods.INSTANCE.GetPaymentGateways(this, pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object OBJECT) {
                    if (mCustomLoader != null && mCustomLoader.isShowing()) {
                        mCustomLoader.dismiss();
                    }

                    PaymentGatewayResponse response = (PaymentGatewayResponse) OBJECT;
                    if (response != null && response.getData() != null
                            && response.getData().size() > 0) {
                        showSelectFundMediumDialog(response);
                    } else {
                        mCustomAlertDialog.Error(true, "Payment Gateway not found.");
                    }
                }

                @Override
                public void onError(int ERROR_CODE, String error) {
                    if (mCustomLoader != null && mCustomLoader.isShowing()) {
                        mCustomLoader.dismiss();
                    }

                    // A network-type error code gets the network message, and every other code
                    // gets the generic error text.
                    if (ERROR_CODE == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                        mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                    } else {
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }
            });

        } else {
            // When offline the loader has not been shown, so dismissing it here has no visible
            // effect and only the network error appears.
            mCustomLoader.dismiss();
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }

    /**
     * Shows the gateway list for the typed amount; the amount text doubles as the fragment tag and
     * appears in the sheet title. The Paytm button leads to the SDK flow and the submit button to
     * a direct add-fund request, and each closes the sheet first.
     */
    void showSelectFundMediumDialog(PaymentGatewayResponse paymentgateway) {
        final PaymentTypesBottomSheet mPaymentTypesBottomSheet = new PaymentTypesBottomSheet();
        mPaymentTypesBottomSheet.show(getSupportFragmentManager(), etAmount.getText().toString());
        mPaymentTypesBottomSheet.setTitle("Proceed to Pay " + etAmount.getText().toString());
        mPaymentTypesBottomSheet.setGatewayList(paymentgateway);
        mPaymentTypesBottomSheet.setCallBack(new PaymentSheetButtonCallBack() {
            @Override
            public void paytmBtnClick(PaymentGatewayData paymentgateway) {
                mPaymentTypesBottomSheet.dismiss();
                getPaytmCredentials(paymentgateway);
            }

            @Override
            public void submitBtnClick(PaymentGatewayData paymentgateway, String bankName, String IfscCode) {
                mPaymentTypesBottomSheet.dismiss();
                // The arguments line up by position with addFundApi's parameters, so the sheet's
                // bank name becomes gatewayCode and its IFSC code becomes utrNo.
                addFundApi(paymentgateway, bankName, walletEnterUserId, walletEnterPassword, IfscCode);
            }

        });

    }

    /**
     * Asks the server for the order data the Paytm SDK needs, tagged "AddMoney" with the trimmed
     * amount and the gateway id, or 0 when no gateway is given. A response with data starts the
     * SDK payment, and one without data shows the error text.
     */
    void getPaytmCredentials(PaymentGatewayData paymentgateway) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            mCustomLoader.show();
            mCustomLoader.setCancelable(false);
            mCustomLoader.setCanceledOnTouchOutside(false);

            ApiUtilMethods.INSTANCE.getPaytmCredentials
                    (this, true, "AddMoney", etAmount.getText().toString().trim(), 0, null, null,
                            (paymentgateway != null ? paymentgateway.getPaymentGatewayId() : 0), null, null,
                            1,
                            pref,
                            new ApiUtilMethods.ApiHitCallBack() {
                                @Override
                                public void onSucess(Object OBJECT) {
                                    mCustomLoader.dismiss();
                                    PaytmGatewayResponse response = (PaytmGatewayResponse) OBJECT;
                                    if (response.getData() != null) {
                                        initPaytmSdk(response.getData(), etAmount.getText().toString().trim());
                                    } else {
                                        mCustomAlertDialog.Error(true, getString(R.string.something_error) + " Order Placed Sucessfully you can check in My Order Section");
                                    }
                                }

                                @Override
                                public void onError(int ERROR_CODE, String error) {
                                    mCustomLoader.dismiss();
                                    // The server's error string is shown as is; the empty-string
                                    // prefix turns a null error into the text "null".
                                    mCustomAlertDialog.Error(true, "" + error);

                                }
                            });

        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }

    /**
     * Direct add-fund path: it sends the amount, wallet credentials, gateway id, gateway code and
     * UTR number. It passes 2 in the slot where the Paytm credential call passes 1.
     */
    void addFundApi(PaymentGatewayData paymentgateway, String gatewayCode, String walletUserID, String walletPassword, String utrNo) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            mCustomLoader.show();
            mCustomLoader.setCancelable(false);
            mCustomLoader.setCanceledOnTouchOutside(false);

            // The amount is sent as trimmed text; the number parse for the local balance update
            // happens only after success.
            ApiUtilMethods.INSTANCE.AddMoneyApi
                    (this, "AddMoney",
                            etAmount.getText().toString().trim(), 0,
                            walletUserID,
                            walletPassword,
                            (paymentgateway != null ? paymentgateway.getPaymentGatewayId() : 0),
                            gatewayCode, utrNo,
                            2, pref, new ApiUtilMethods.ApiHitCallBack() {
                        @Override
                        public void onSucess(Object OBJECT) {

                            mCustomLoader.dismiss();
                            BasicApiResponse response = (BasicApiResponse) OBJECT;

                            // The server message is shown first; the local balance update below
                            // runs whether or not that message reads as success.
                            mCustomAlertDialog.Successful(true, response.getMessage() + "");

                            try {

                                // Balance is updated locally rather than refetched: the stored
                                // balance of the wallet shown plus the typed amount, e.g. a stored
                                // "100.50" and a typed "200.5" give 301.0 before formatting.
                                double balanceAmount = Double.parseDouble(pref.get(balanceKey));
                                // Both parses share one try block. Stored or typed text that is
                                // not a number throws, which leaves the label and the preference
                                // as they were, keeps the typed amount and skips the ledger
                                // refresh.
                                double accountAmount = Double.parseDouble(etAmount.getText().toString().trim());
                                balanceAmount = balanceAmount + accountAmount;

                                // The preference stores the formatted text, and the next local
                                // update parses that text back.
                                pref.set(balanceKey, ApiUtilMethods.INSTANCE.formatedAmount("" + balanceAmount));
                                availableBal.setText("Available Balance : \u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + balanceAmount));

                                etAmount.setText("");
                                // Reloads the ledger without the loader, since the success dialog
                                // is already on screen.
                                transactionHistoryApi(false);
                            } catch (NumberFormatException ex) {

                            }

                        }

                        @Override
                        public void onError(int ERROR_CODE, String error) {
                            mCustomLoader.dismiss();
                            mCustomAlertDialog.Error(true, "" + error);

                        }
                    });


        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }

    }


    /**
     * Builds the SDK order from the server-issued fields, including the checksum, and starts the
     * payment. Each value is concatenated onto an empty string, so a null field becomes the text
     * "null" rather than a missing key.
     */
    void initPaytmSdk(PaytmGatewayData data, String amount) {

        PaytmPGService Service = PaytmPGService.getProductionService();
        Map<String, String> paramMap = new HashMap<String, String>();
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

        // The cast succeeds because paramMap was created as a HashMap.
        PaytmOrder order = new PaytmOrder((HashMap<String, String>) paramMap);
        Service.initialize(order, null);

        // The outcome comes back through this callback. Only a transaction response not judged a
        // failure or a cancel goes on to final order placement, and every other callback ends with
        // a message.
        Service.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {
                    @Override
                    public void onTransactionResponse(Bundle bundle) {
                        if (bundle != null) {
                            String transactionId = (String) bundle.get("TXNID");
                            String status = (String) bundle.get("STATUS");
                            String message = (String) bundle.get("RESPMSG");
                            // Checks are case-insensitive substring tests in a set order. A status
                            // such as "TXN_FAILURE" contains "failure" and shows RESPMSG.
                            // Otherwise a status containing "cancel" shows the cancel toast. Any
                            // other status, including a null one, is treated as completed and
                            // forwarded.
                            if (status != null && status.toLowerCase().contains("failure")) {
                                Toast.makeText(getApplicationContext(), message != null ? "" + message : "Transaction cancelled", Toast.LENGTH_LONG).show();
                            } else if (status != null && status.toLowerCase().contains("cancel")) {
                                Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
                            } else {
                                // Copies every bundle entry into a JSON object; a key whose put
                                // throws is skipped and the rest are kept.
                                JSONObject resp = new JSONObject();
                                for (String key : bundle.keySet()) {
                                    try {
                                        resp.put(key, bundle.get(key));
                                    } catch (JSONException e) {
                                    }
                                }
                                // Sends the transaction id, the original order data and the full
                                // SDK response on to the server.
                                FinalOrderPlacement(transactionId, data, resp.toString());
                                Log.e("Paytm Response", bundle.toString() + "  " + resp.toString());
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void networkNotAvailable() {
                        // The dialog is shown directly, since the loader was already dismissed
                        // before the SDK started.
                        mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        Log.e("Paytm Authe Failed", inErrorMessage);
                        Toast.makeText(getApplicationContext(), "Authentication failed: Server error" + inErrorMessage, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        Log.e("Paytm UI Error", inErrorMessage);
                        Toast.makeText(getApplicationContext(), "UI Error " + inErrorMessage, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                        Log.e("Paytm Error WebPage", inErrorMessage);
                        Toast.makeText(getApplicationContext(), "Unable to load webpage " + inErrorMessage, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onTransactionCancel(String s, Bundle bundle) {
                        Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
                    }
                });
    }


    /**
     * Final step of the Paytm path: it reports the SDK response to the server. On success it asks
     * for a fresh wallet balance with no callback, then applies the same local balance update as
     * the direct add-fund path when the response carries data.
     */
    void FinalOrderPlacement(String transactionID, PaytmGatewayData data, String bundleJsonObj) {

        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            mCustomLoader.show();
            mCustomLoader.setCancelable(false);
            mCustomLoader.setCanceledOnTouchOutside(false);

            ApiUtilMethods.INSTANCE.FinalOrderPlacement
                    (this, true,
                            bundleJsonObj,
                            data,
                            pref,
                            new ApiUtilMethods.ApiHitCallBack() {
                                @Override
                                public void onSucess(Object OBJECT) {
                                    mCustomLoader.dismiss();
                                    FinalSubmitOrderResponse response = (FinalSubmitOrderResponse) OBJECT;
                                    // Runs on every success, before the data check, and its result
                                    // is not handled here.
                                    ApiUtilMethods.INSTANCE.GetWalletBalance(WalletDetailActivity.this, pref, null);
                                    if (response.getData() != null) {
                                        mCustomAlertDialog.Successful(true, "Money Added Successfully");
                                        try {
                                            // Same parse-and-add as the direct path. For example,
                                            // a stored "50" and a typed "25" give 75.0 before
                                            // formatting. Text that is not a number throws and
                                            // leaves everything unchanged.
                                            double balanceAmount = Double.parseDouble(pref.get(balanceKey));
                                            double accountAmount = Double.parseDouble(etAmount.getText().toString().trim());
                                            balanceAmount = balanceAmount + accountAmount;

                                            pref.set(balanceKey, ApiUtilMethods.INSTANCE.formatedAmount("" + balanceAmount));
                                            availableBal.setText("Available Balance : \u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + balanceAmount));
                                            etAmount.setText("");
                                            transactionHistoryApi(false);
                                        } catch (NumberFormatException ex) {

                                        }
                                    } else {
                                        // A success response with no data still gets the error
                                        // text, pointing the user to the order section.
                                        mCustomAlertDialog.Error(true, getString(R.string.something_error) + " Order Placed Sucessfully you can check in My Order Section");
                                    }
                                }

                                @Override
                                public void onError(int ERROR_CODE, String error) {
                                    mCustomLoader.dismiss();
                                    mCustomAlertDialog.Error(true, "" + error);

                                }
                            });

        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }


    /**
     * Replaces the label with the server balance only when the response status is true. A false
     * status, an error or no network leaves the preference-based text from onCreate, and no loader
     * or dialog is involved.
     */
    void BalanceApi() {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            ApiUtilMethods.INSTANCE.GetWalletBalance
                    (
                            this,
                            pref,
                            new ApiUtilMethods.ApiHitCallBack() {
                                @Override
                                public void onSucess(Object OBJECT) {
                                    WalletBalanceResponse response = (WalletBalanceResponse) OBJECT;
                                    if (response.getStatus()) {
                                        // Formats whatever value the response data holds; the
                                        // preference under balanceKey is not updated here.
                                        availableBal.setText("Available Balance : \u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + response.getData()));
                                    }

                                }

                                @Override
                                public void onError(int ERROR_CODE, String error) {
                                    if (ERROR_CODE == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {


                                    } else {


                                    }
                                }
                            });

        }


    }

    /**
     * Loads the wallet ledger for the user and the website id kept in permanent preferences, with
     * the loader shown only when asked. The adapter list is replaced only on a true status:
     * non-empty data refills it, and empty or null data clears it and warns.
     */
    void transactionHistoryApi(boolean loader) {

        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {

            try {
                if (loader)
                    mCustomLoader.show();

                ApiClient.getClient().create(EndPointInterface.class).getWalletLedger(
                        userId, pref.getPermanent(getString(R.string.website_id))).enqueue(new Callback<WalletLedgerResponse>() {
                    @Override
                    public void onResponse(Call<WalletLedgerResponse> call, Response<WalletLedgerResponse> response) {
                        if (response != null) {
                            try {

                                // Dismissed even when the loader was not shown, since dismissing a
                                // dialog that is not showing does nothing.
                                mCustomLoader.dismiss();
                                // Retrofit returns a null body for non-2xx responses, which falls
                                // through to the generic error below.
                                WalletLedgerResponse resp = response.body();
                                if (resp != null) {

                                    if (resp.getStatus()) {

                                        if (resp.getData() != null && resp.getData().size() > 0) {

                                            // Clearing and refilling the same list keeps the
                                            // adapter's reference valid before notifying it.
                                            mTransactionList.clear();
                                            mTransactionList.addAll(resp.getData());
                                            mWalletTransactionListAdapter.notifyDataSetChanged();
                                        } else {

                                            mTransactionList.clear();
                                            mWalletTransactionListAdapter.notifyDataSetChanged();
                                            mCustomAlertDialog.Warning(true, "Record not found.");

                                        }
                                    } else {
                                        // A false status shows the server's message, and the
                                        // current list stays on screen.
                                        mCustomAlertDialog.Error(true, resp.getMessage());

                                    }
                                } else {
                                    mCustomAlertDialog.Error(true, getString(R.string.something_error));

                                }

                            } catch (Exception ex) {
                                // Any exception while handling the body shows the generic error.
                                // The loader may then still be showing, because it is dismissed at
                                // the start of the try block.
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));

                                return;
                            }
                        } else {
                            mCustomLoader.dismiss();
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));

                            return;
                        }

                    }

                    @Override
                    public void onFailure(Call<WalletLedgerResponse> call, Throwable t) {
                        try {
                            mCustomLoader.dismiss();
                            // A failure whose message says the host name could not be resolved
                            // counts as no network. Any other non-empty message is shown as is,
                            // and a null or empty message gets the generic text.
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                                } else {
                                    mCustomAlertDialog.Error(true, "" + t.getMessage());

                                }
                            } else {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));

                            }


                        } catch (IllegalStateException exp) {
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));

                            return;
                        }

                    }
                });
            } catch (Exception ex) {
                mCustomLoader.dismiss();
                mCustomAlertDialog.Error(true, getString(R.string.something_error));

                return;
            }

        } else {

            // No loader was shown on this path, so only the network error appears.
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));

        }


    }

    /**
     * Turns "dd MMM yyyy" text into dd-MM-yyyy by replacing the month abbreviation with two digits
     * and every space with a hyphen; null or empty input comes back unchanged.
     */
    private String replaceDateFormate(String dateStr) {
        if (dateStr != null && !dateStr.isEmpty())
            return replaceMonth(dateStr).replaceAll(" ", "-");
        else
            return dateStr;
    }

    /**
     * Tests English three-letter abbreviations from December down to January and replaces the
     * first one found. Text with no such abbreviation, for example a date formatted in another
     * locale, comes back unchanged.
     */
    private String replaceMonth(String dateStr) {
        if (dateStr.contains("Dec"))
            return dateStr.replace("Dec", "12");
        else if (dateStr.contains("Nov"))
            return dateStr.replace("Nov", "11");
        else if (dateStr.contains("Oct"))
            return dateStr.replace("Oct", "10");
        else if (dateStr.contains("Sep"))
            return dateStr.replace("Sep", "09");
        else if (dateStr.contains("Aug"))
            return dateStr.replace("Aug", "08");
        else if (dateStr.contains("Jul"))
            return dateStr.replace("Jul", "07");
        else if (dateStr.contains("Jun"))
            return dateStr.replace("Jun", "06");
        else if (dateStr.contains("May"))
            return dateStr.replace("May", "05");
        else if (dateStr.contains("Apr"))
            return dateStr.replace("Apr", "04");
        else if (dateStr.contains("Mar"))
            return dateStr.replace("Mar", "03");
        else if (dateStr.contains("Feb"))
            return dateStr.replace("Feb", "02");
        else if (dateStr.contains("Jan"))
            return dateStr.replace("Jan", "01");
        else
            return dateStr;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The report filter menu is reused: its first item is hidden and its second is shown.
        getMenuInflater().inflate(R.menu.menu_report_filter, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The report action opens the account report screen, with the single-top flag set on the
        // intent. Every item, this one included, is still passed to the superclass.
        if (item.getItemId() == R.id.action_report) {
            startActivity(new Intent(this, AccountReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        return super.onOptionsItemSelected(item);
    }
}
