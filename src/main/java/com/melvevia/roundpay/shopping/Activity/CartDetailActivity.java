/*
 * Shows the user's shopping cart and takes it through to a placed order. onCreate wires the list
 * adapter, the address, retry and place-order buttons, then getCartDetailApi loads the cart from
 * the server and fills the item list, address card and price summary. That load also sets the
 * shared state the place-order button reads: isAddressValid, isFromGateway, payableAmount and
 * addressId. When a wallet covers the total, placeOrder runs directly. Otherwise
 * PaymentGatewaysApi opens a gateway picker, which leads either to placeOrder with OTP data or to
 * getPaytmCredentials, initPaytmSdk and FinalOrderPlacement. A successful order closes this screen
 * and opens the order detail screen.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.melvevia.roundpay.shopping.Adapter.CartOrderListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.CartDetailProductList;
import com.melvevia.roundpay.shopping.Api.Object.PaymentGatewayData;
import com.melvevia.roundpay.shopping.Api.Response.AddToCartResponse;
import com.melvevia.roundpay.shopping.Api.Response.CartDetailResponse;
import com.melvevia.roundpay.shopping.Api.Response.FinalSubmitOrderResponse;
import com.melvevia.roundpay.shopping.Api.Response.OrderPlaceResponse;
import com.melvevia.roundpay.shopping.Api.Response.PaymentGatewayResponse;
import com.melvevia.roundpay.shopping.Api.Response.PaytmGatewayData;
import com.melvevia.roundpay.shopping.Api.Response.PaytmGatewayResponse;
import com.melvevia.roundpay.shopping.Api.Response.WalletBalanceResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Interfaces.PaymentSheetButtonCallBack;
import com.melvevia.roundpay.shopping.Usefull.PaymentTypesBottomSheet;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * mCartOrderLists is handed to the adapter by reference, so every change to the list only reaches
 * the screen after notifyDataSetChanged, and row positions reported by the adapter index straight
 * into this list.
 */
public class CartDetailActivity extends AppCompatActivity {
    private TextView priceTitle;
    private RecyclerView recyclerView;
    private CardView priceDetailView;
    private TextView bottomPrice;
    /**
     * Amount sent with every order and gateway request; set by getCartDetailApi to the gateway
     * deduction when that is non-zero, otherwise to the wallet deduction, and 0 until a cart load
     * with summary data succeeds.
     */
    private double payableAmount;
    private LinearLayout bottomPriceDetailView;
    private LinearLayout bottomBtnView;
    private NestedScrollView scrollView;
    private AppCompatTextView payAmount;
    private AppCompatTextView walletAmount;
    private AppCompatTextView totalBalance;
    private TextView priceDetail;
    private TextView textActionPlaceOrder;
    private AppCompatTextView totalItemPrice;
    private AppCompatTextView shippingCharge;
    private AppCompatTextView totalAmount;
    private AppCompatTextView savePrice;
    private CardView addressView;
    private AppCompatTextView noAddress;
    private AppCompatTextView addressType;
    private AppCompatTextView userAddressName;
    private AppCompatTextView address;
    private AppCompatTextView phoneNumber;
    private AppCompatTextView emailId;
    private AppCompatTextView addressBtn;
    private View noDataView;
    private View noNetworkView;
    private View retryBtn;
    CartOrderListAdapter mCartOrderListAdapter;
    /**
     * Cleared and refilled on each successful load, so it mirrors the server's cart; saveCartApi
     * also removes rows from it before the reload arrives.
     */
    ArrayList<CartDetailProductList> mCartOrderLists = new ArrayList<>();
    CustomLoader loader;
    private CustomAlertDialog mCustomAlertDialog;
    String intentProductId;
    View addressContainer;
    /**
     * The two request codes only need to differ from each other so onActivityResult can tell the
     * address picker's result from an order result.
     */
    int CHANGE_ADDRESS_REQUEST = 752;
    int CART_ORDER_REQUEST = 925;
    Preferences pref;
    private String userId;
    private String walletEnterUserId;
    private String walletEnterPassword;
    private String otpReffId;
    private String reffId;
    /**
     * Id of the address shown in the last loaded cart, sent with placeOrder and
     * getPaytmCredentials; stays 0 if no load has returned address data.
     */
    private int addressId;
    /**
     * Chosen by the last cart load: true when the server reports a non-zero gateway deduction,
     * which makes the place-order button open the gateway picker instead of placing a wallet
     * order.
     */
    private boolean isFromGateway;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences is created before initToolBar because the toolbar title reads the cached
        // cart count, and findViews must run before any listener is attached to the views it
        // finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_detail);
        pref = new Preferences(this);
        initToolBar();
        findViews();
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);
        // Id of the product the caller opened the cart from; saveCartApi compares it with a
        // removed item to decide whether to report RESULT_OK back to the caller.
        intentProductId = getIntent().getStringExtra("PRODUCT_ID");
        userId = pref.get(getString(R.string.user_id));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // The adapter reports a row position and quantity; the row is updated locally first so the
        // screen reacts at once, then the reported value is sent to the server, and the reload in
        // saveCartApi later replaces the list with the server's figures.
        mCartOrderListAdapter = new CartOrderListAdapter(CartDetailActivity.this, mCartOrderLists, "Cart", new CartOrderListAdapter.QuantityUpdate() {
            @Override
            public void success(int position, int quantity) {
                mCartOrderLists.get(position).setQty(quantity);
                mCartOrderListAdapter.notifyDataSetChanged();
                saveCartApi("" + mCartOrderLists.get(position).getPosId(), quantity, false, position);
            }
        });
        recyclerView.setAdapter(mCartOrderListAdapter);
        // SINGLE_TOP keeps a second address picker from stacking on top of an existing one; a
        // RESULT_OK from it reloads the cart so the new address and prices appear.
        findViewById(R.id.addressBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CartDetailActivity.this, SelectAddressActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(i, CHANGE_ADDRESS_REQUEST);
            }
        });
        mCartOrderListAdapter.setOnDeleteClickListener(new CartOrderListAdapter.DeleteClickListner() {
            @Override
            public void onItemClick(final int position, View v) {
                // Removal asks for confirmation first; the positive button sends the negative of
                // the row's current quantity with isRemove set, so a row holding 3 units sends -3
                // for that product.
                mCustomAlertDialog.WarningRemoveTwoBtnWithCallBack("Are you sure you want to remove?", new CustomAlertDialog.DialogCallBack() {


                    @Override
                    public void onPositiveClick() {
                        saveCartApi("" + mCartOrderLists.get(position).getPosId(), -mCartOrderLists.get(position).getQuantity(), true, position);
                    }

                    @Override
                    public void onNegativeClick() {

                    }


                });
            }
        });
        // Tapping the bottom price bar asks the price card's parent to focus it, which scrolls the
        // nested scroll view until the price breakdown is visible.
        bottomPriceDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                priceDetailView.getParent().requestChildFocus(priceDetailView, priceDetailView);
            }
        });
        // Both error views are hidden before the reload so the loader is not shown over an old
        // error; the load itself brings back whichever view its outcome calls for.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShowErrorView(View.GONE, View.GONE);
                getCartDetailApi(userId);
            }
        });
        // isAddressValid comes from the last cart load, so an order can only start after a load
        // produced non-empty address text; the wallet path passes no gateway data or OTP and the
        // value 2 for otpMobile.
        textActionPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAddressValid) {
                    if (isFromGateway) {
                        PaymentGatewaysApi();
                    } else {
                        placeOrder(null, null, null, null, null, 2);
                    }
                } else {
                    mCustomAlertDialog.Error(true, "Address is Invalid, Please Update your address before place Order.");
                }

            }
        });

        // First load of the cart; until it returns, the scroll view and bottom button bar stay
        // hidden as set in findViews.
        getCartDetailApi(userId);
    }

    /**
     * Looks up every view once; content and the bottom bar start hidden, the shared empty view
     * gets the cart-empty message, and the balance label shows the cached wallet balance until
     * BalanceApi refreshes it.
     */
    private void findViews() {
        retryBtn = findViewById(R.id.retryBtn);
        priceTitle = findViewById(R.id.priceTitle);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.recyclerView);
        priceDetailView = findViewById(R.id.priceDetailView);
        textActionPlaceOrder = findViewById(R.id.text_action_place_order);
        totalItemPrice = findViewById(R.id.totalItemPrice);
        shippingCharge = findViewById(R.id.shippingCharge);
        totalAmount = findViewById(R.id.totalAmount);
        savePrice = findViewById(R.id.savePrice);
        addressView = findViewById(R.id.addressView);
        noAddress = findViewById(R.id.noAddress);
        addressContainer = findViewById(R.id.addressContainer);
        userAddressName = findViewById(R.id.userName);
        addressType = findViewById(R.id.addressType);
        address = findViewById(R.id.address);
        phoneNumber = findViewById(R.id.phoneNumber);
        emailId = findViewById(R.id.emailId);
        addressBtn = findViewById(R.id.addressBtn);
        bottomBtnView = findViewById(R.id.bottomBtnView);
        bottomBtnView.setVisibility(View.GONE);
        bottomPriceDetailView = findViewById(R.id.bottomPriceDetailView);
        bottomPrice = findViewById(R.id.bottom_price);
        payAmount = findViewById(R.id.payAmount);
        walletAmount = findViewById(R.id.walletAmount);
        totalBalance = findViewById(R.id.totalBalance);
        priceDetail = findViewById(R.id.priceDetail);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        TextView errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("Cart is empty");

        totalBalance.setText("Total Balance : \u20B9 " + pref.get(getString(R.string.normal_wallet_balance)));
    }

    /**
     * The title shows the cached cart count, so a stored count of 3 gives "Cart (3)" and 0 gives
     * plain "Cart"; each later load or cart change rewrites it with the server's count.
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView image = findViewById(R.id.image);
        image.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (pref.getInt(getString(R.string.cart_count)) == 0)
            setTitle("Cart");
        else
            setTitle("Cart (" + pref.getInt(getString(R.string.cart_count)) + ")");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An address change only reloads; an order result of RESULT_OK clears the cached count and
     * reloads, while result code 8 clears the count, closes this screen and opens the order list
     * instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGE_ADDRESS_REQUEST && resultCode == RESULT_OK) {
            getCartDetailApi(userId);
        }
        if (requestCode == CART_ORDER_REQUEST && resultCode == RESULT_OK) {
            pref.set(getString(R.string.cart_count), 0);
            getCartDetailApi(userId);
        }
        if (requestCode == CART_ORDER_REQUEST && resultCode == 8) {
            pref.set(getString(R.string.cart_count), 0);
            finish();
            startActivity(new Intent(CartDetailActivity.this, OrderListActivity.class));
        }
    }

    /**
     * Refreshes the balance label from the server; it returns quietly without a user id or
     * network, ignores errors and only writes the label when the response status is true.
     */
    void BalanceApi() {
        if (userId == null || userId.isEmpty())
            return;

        if (!ApiUtilMethods.INSTANCE.isNetworkAvialable(CartDetailActivity.this)) {
            return;
        }
        ApiUtilMethods.INSTANCE.GetWalletBalance(CartDetailActivity.this, pref, new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object data) {

                WalletBalanceResponse balanceResponse = (WalletBalanceResponse) data;
                if (balanceResponse.getStatus()) {
                    totalBalance.setText("Total Balance : \u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + balanceResponse.getData()));

                }

            }

            @Override
            public void onError(int failureCode, String message) {

            }
        });
    }

    /**
     * Gate for placing an order: set true only when the last load built a non-empty address line,
     * and false when address data is missing or every address part was empty.
     */
    boolean isAddressValid = false;

    /**
     * Shows the loader, fetches the cart by user id and the stored website id, and binds the
     * response; every outcome ends with the loader dismissed and either the content or one of the
     * two error views visible.
     */
    public void getCartDetailApi(String userId) {

        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(CartDetailActivity.this)) {
            try {
                loader.show();
                EndPointInterface cartDetailApi = ApiClient.getClient().create(EndPointInterface.class);
                Call<CartDetailResponse> call = cartDetailApi.getCartDetailsApi(userId, pref.getPermanent(getString(R.string.website_id)));
                call.enqueue(new retrofit2.Callback<CartDetailResponse>() {
                    @Override
                    public void onResponse(Call<CartDetailResponse> call, Response<CartDetailResponse> response) {
                        if (response != null) {
                            try {

                                // The loader is dismissed before any binding, so an exception
                                // thrown later in this block still leaves it closed when the catch
                                // shows the empty view.
                                loader.dismiss();
                                CartDetailResponse cartDetailResponse = response.body();
                                if (cartDetailResponse != null) {
                                    if (cartDetailResponse.getStatus()) {
                                        // Only a status-true response with at least one item shows
                                        // content; a status-true response with a null or empty
                                        // list falls to the empty-cart branch below.
                                        if (cartDetailResponse.getCartDetailProductList() != null && cartDetailResponse.getCartDetailProductList().size() > 0) {
                                            scrollView.setVisibility(View.VISIBLE);
                                            bottomBtnView.setVisibility(View.VISIBLE);
                                            hideShowErrorView(View.GONE, View.GONE);
                                            // Clearing before addAll keeps the shared list from
                                            // holding rows from an earlier load or rows already
                                            // removed locally.
                                            mCartOrderLists.clear();
                                            mCartOrderLists.addAll(cartDetailResponse.getCartDetailProductList());
                                            mCartOrderListAdapter.notifyDataSetChanged();
                                            if (cartDetailResponse.getAddressData() != null) {
                                                addressContainer.setVisibility(View.VISIBLE);
                                                noAddress.setVisibility(View.GONE);
                                                // The address type label is hidden when the server
                                                // sends no type, so a missing type leaves no blank
                                                // label in the card.
                                                if (cartDetailResponse.getAddressData().getType() != null && !cartDetailResponse.getAddressData().getType().isEmpty()) {
                                                    addressType.setVisibility(View.VISIBLE);
                                                    addressType.setText("" + cartDetailResponse.getAddressData().getType());
                                                } else {
                                                    addressType.setVisibility(View.GONE);
                                                }
                                                userAddressName.setText("" + cartDetailResponse.getAddressData().getName());
                                                addressId = cartDetailResponse.getAddressData().getAddressId();
                                                // Build the address line from its parts, skipping parts already contained
                                                String address = "";
                                                if (!cartDetailResponse.getAddressData().getAddress().isEmpty()) {
                                                    address = cartDetailResponse.getAddressData().getAddress();
                                                }
                                                if (!cartDetailResponse.getAddressData().getArea().isEmpty()) {
                                                    if (!address.contains("" + cartDetailResponse.getAddressData().getArea())) {
                                                        // Each part is appended only if its text is not
                                                        // already inside the line; with address "12 Main
                                                        // Road" and area "Main Road" the area is skipped,
                                                        // and a city "Town" then gives "12 Main Road, Town".
                                                        address = address + (address.isEmpty() ? "" : ", ") + cartDetailResponse.getAddressData().getArea();
                                                    }

                                                }
                                                if (!cartDetailResponse.getAddressData().getLandmark().isEmpty()) {
                                                    if (!address.contains("" + cartDetailResponse.getAddressData().getLandmark())) {
                                                        address = address + (address.isEmpty() ? "" : ", ") + cartDetailResponse.getAddressData().getLandmark();
                                                    }
                                                }
                                                if (!cartDetailResponse.getAddressData().getCity().isEmpty()) {
                                                    if (!address.contains("" + cartDetailResponse.getAddressData().getCity())) {
                                                        address = address + (address.isEmpty() ? "" : ", ") + cartDetailResponse.getAddressData().getCity();
                                                    }

                                                }
                                                if (!cartDetailResponse.getAddressData().getState().isEmpty()) {
                                                    if (!address.contains("" + cartDetailResponse.getAddressData().getState())) {
                                                        address = address + (address.isEmpty() ? "" : ", ") + cartDetailResponse.getAddressData().getState();
                                                    }

                                                }
                                                if (!cartDetailResponse.getAddressData().getPinCode().isEmpty()) {
                                                    if (!address.contains("" + cartDetailResponse.getAddressData().getPinCode())) {
                                                        // The pin code uses "- " instead of ", " as its
                                                        // separator, so "12 Main Road, Town" with pin 400001
                                                        // becomes "12 Main Road, Town- 400001".
                                                        address = address + (address.isEmpty() ? "" : "- ") + cartDetailResponse.getAddressData().getPinCode();
                                                    }
                                                }

                                                // The built line decides validity: an empty result
                                                // hides the whole address card and blocks ordering,
                                                // any text shows it and allows ordering.
                                                if (address == null || address.isEmpty()) {
                                                    isAddressValid = false;
                                                    addressView.setVisibility(View.GONE);

                                                } else {
                                                    isAddressValid = true;
                                                    addressView.setVisibility(View.VISIBLE);
                                                    CartDetailActivity.this.address.setText(address);
                                                }
                                                // Primary and alternate numbers are joined with ", "
                                                // and the phone label is hidden when the joined text
                                                // is empty; the email label follows the same show or
                                                // hide rule.
                                                String mobile = "";
                                                if (!cartDetailResponse.getAddressData().getMobileNo().isEmpty()) {
                                                    mobile = cartDetailResponse.getAddressData().getMobileNo();
                                                }
                                                if (!cartDetailResponse.getAddressData().getAlternateMobileNo().isEmpty()) {
                                                    mobile = mobile + ", " + cartDetailResponse.getAddressData().getAlternateMobileNo();
                                                }

                                                if (!mobile.isEmpty()) {
                                                    phoneNumber.setVisibility(View.VISIBLE);
                                                    phoneNumber.setText("Phone No- " + mobile);
                                                } else {
                                                    phoneNumber.setVisibility(View.GONE);
                                                }

                                                if (!cartDetailResponse.getAddressData().getEmailId().isEmpty()) {
                                                    emailId.setVisibility(View.VISIBLE);
                                                    emailId.setText("Email Id- " + cartDetailResponse.getAddressData().getEmailId());
                                                } else {
                                                    emailId.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // With no address data at all, the container is
                                                // replaced by the no-address message and ordering is
                                                // blocked.
                                                isAddressValid = false;
                                                addressContainer.setVisibility(View.GONE);
                                                noAddress.setVisibility(View.VISIBLE);
                                            }
                                            if (cartDetailResponse.getCartDetailData() != null) {
                                                // The server's count replaces the cached count used
                                                // by the toolbar title and other screens, and also
                                                // labels the price section, so 2 items show "Price
                                                // (2)".
                                                pref.set(getString(R.string.cart_count), cartDetailResponse.getCartDetailData().getCartCount());
                                                if (cartDetailResponse.getCartDetailData().getCartCount() == 0)
                                                    setTitle("Cart");
                                                else
                                                    setTitle("Cart (" + cartDetailResponse.getCartDetailData().getCartCount() + ")");
                                                priceTitle.setText("Price (" + cartDetailResponse.getCartDetailData().getCartCount() + ")");
                                                totalItemPrice.setText("\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + cartDetailResponse.getCartDetailData().getTotalCartSum()));
                                                shippingCharge.setText("\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + cartDetailResponse.getCartDetailData().getTotalShippingCharges()));
                                                totalAmount.setText("\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + cartDetailResponse.getCartDetailData().getOrderTotal()));
                                                walletAmount.setText("\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + cartDetailResponse.getCartDetailData().getWalletDeduction()));
                                                // Pay from wallet when nothing is left for the gateway, otherwise through a gateway
                                                if (cartDetailResponse.getCartDetailData().getGatewayDeduction() == 0) {
                                                    // With gateway deduction 0 and wallet deduction 250,
                                                    // the order is paid from the wallet and both amount
                                                    // labels and payableAmount become 250.
                                                    isFromGateway = false;
                                                    payableAmount = cartDetailResponse.getCartDetailData().getWalletDeduction();
                                                    bottomPrice.setText("\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + cartDetailResponse.getCartDetailData().getWalletDeduction()));
                                                    payAmount.setText("\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + cartDetailResponse.getCartDetailData().getWalletDeduction()));
                                                } else {
                                                    // Any non-zero gateway deduction, for example 120,
                                                    // makes 120 the payable amount and routes the
                                                    // place-order button through the gateway picker.
                                                    isFromGateway = true;
                                                    payableAmount = cartDetailResponse.getCartDetailData().getGatewayDeduction();
                                                    bottomPrice.setText("\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + cartDetailResponse.getCartDetailData().getGatewayDeduction()));
                                                    payAmount.setText("\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + cartDetailResponse.getCartDetailData().getGatewayDeduction()));
                                                }

                                                savePrice.setText("You will save \u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + cartDetailResponse.getCartDetailData().getTotalDiscount()) + " on this order");
                                            }


                                        } else {
                                            // An empty list resets the cached count and swaps the
                                            // content for the empty view, so the place-order bar
                                            // cannot be reached.
                                            pref.set(getString(R.string.cart_count), 0);
                                            scrollView.setVisibility(View.GONE);
                                            bottomBtnView.setVisibility(View.GONE);
                                            hideShowErrorView(View.VISIBLE, View.GONE);
                                            setTitle("Cart");
                                        }
                                        // The balance is refreshed after every status-true
                                        // response, including an empty cart.
                                        BalanceApi();
                                    } else {
                                        // A status-false response clears the cached count, shows
                                        // the server's message and the empty view.
                                        pref.set(getString(R.string.cart_count), 0);
                                        setTitle("Cart");
                                        mCustomAlertDialog.Error(true, cartDetailResponse.getMessage());
                                        hideShowErrorView(View.VISIBLE, View.GONE);
                                    }
                                } else {
                                    // A null body, an exception while binding, and a null response
                                    // all end on the empty view without a message.
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                }
                            } catch (Exception ae) {
                                hideShowErrorView(View.VISIBLE, View.GONE);
                            }
                        } else {
                            loader.dismiss();
                            hideShowErrorView(View.VISIBLE, View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<CartDetailResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                if (t.getMessage().contains("No address associated with hostname")) {
                                    mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                                    hideShowErrorView(View.GONE, View.VISIBLE);
                                } else {
                                    mCustomAlertDialog.Error(true, t.getMessage());
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                }
                            } else {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                                hideShowErrorView(View.VISIBLE, View.GONE);
                            }
                        } catch (IllegalStateException ia) {
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            hideShowErrorView(View.VISIBLE, View.GONE);
                        }
                    }
                });
            } catch (Exception exception) {
                // An exception while building or queuing the call closes the loader and shows the
                // generic error with the empty view.
                loader.dismiss();
                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                hideShowErrorView(View.VISIBLE, View.GONE);
            }
        } else {
            // Without a network nothing is requested; the network error view is shown instead of
            // the empty view.
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            hideShowErrorView(View.GONE, View.VISIBLE);
        }

    }


    /**
     * Sends a quantity change for one product through AddCart; on success it updates the cached
     * count and title, drops the row locally when removing, and then always reloads the whole cart
     * so totals come from the server.
     */
    void saveCartApi(String ProductId, int quantity, boolean isRemove, int position) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(CartDetailActivity.this)) {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            ApiUtilMethods.INSTANCE.AddCart(this, ProductId, "" + quantity, pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object data) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    AddToCartResponse cartResponse = (AddToCartResponse) data;
                    if (cartResponse.getStatus()) {
                        if (cartResponse.getData() != null) {
                            pref.set(getString(R.string.cart_count), cartResponse.getData().getCartCount());
                            if (cartResponse.getData().getCartCount() == 0)
                                setTitle("Cart");
                            else
                                setTitle("Cart (" + cartResponse.getData().getCartCount() + ")");
                        }

                        if (isRemove) {

                            // The caller is told RESULT_OK only when the removed product is the
                            // one this screen was opened with.
                            if (intentProductId != null && intentProductId.equalsIgnoreCase(ProductId)) {
                                setResult(RESULT_OK);
                            }

                            // The row is removed by the position captured when the delete was
                            // tapped, before the reload replaces the list.
                            mCartOrderLists.remove(position);
                            mCartOrderListAdapter.notifyDataSetChanged();
                            // Removing the last row shows the empty state at once instead of
                            // waiting for the reload.
                            if (mCartOrderLists.size() == 0) {
                                pref.set(getString(R.string.cart_count), 0);
                                scrollView.setVisibility(View.GONE);
                                bottomBtnView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        }

                        // The reload runs after quantity changes too, because the price summary
                        // and payment mode are only computed by the server.
                        getCartDetailApi(userId);

                    } else {
                        // A status-false response leaves the local list as already changed and
                        // only shows the server's message.
                        mCustomAlertDialog.Error(true, cartResponse.getMessage());
                    }
                }

                @Override
                public void onError(int failureCode, String errorMessage) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    // Network failures get the network message; every other failure code gets the
                    // generic error.
                    if (failureCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                        mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                    } else {
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }

                }
            });
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }

    /**
     * The first argument sets the empty view and the second the network error view, so (GONE,
     * VISIBLE) shows only the network error.
     */
    void hideShowErrorView(int errorVisibility, int networkErrorVisibility) {
        noDataView.setVisibility(errorVisibility);
        noNetworkView.setVisibility(networkErrorVisibility);
    }

    /**
     * Loads the available payment gateways; only a non-empty list opens the picker sheet, and an
     * empty or null list shows a not-found message.
     */
    void PaymentGatewaysApi() {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            ApiUtilMethods.INSTANCE.GetPaymentGateways(CartDetailActivity.this, pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object data) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    PaymentGatewayResponse response = (PaymentGatewayResponse) data;
                    if (response != null && response.getData() != null && response.getData().size() > 0) {
                        showSelectFundMediumDialog(response);
                    } else {
                        mCustomAlertDialog.Error(true, "Payment Gateway not found.");
                    }
                }


                @Override
                public void onError(int failureCode, String message) {
                    if (loader != null && loader.isShowing())
                        loader.dismiss();
                    if (failureCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                        mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                    } else {
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }

                }
            });
        } else {
            loader.dismiss();
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }

    }

    /**
     * The sheet is tagged and titled with the amount text from the bottom bar, so the title shows
     * the payable amount as last displayed, for example "Proceed to Pay ₹ 120".
     */
    void showSelectFundMediumDialog(PaymentGatewayResponse paymentGatewayResponse) {
        PaymentTypesBottomSheet mPaymentTypesBottomSheet = new PaymentTypesBottomSheet();
        mPaymentTypesBottomSheet.show(getSupportFragmentManager(), bottomPrice.getText().toString());
        mPaymentTypesBottomSheet.setTitle("Proceed to Pay " + bottomPrice.getText().toString());
        mPaymentTypesBottomSheet.setGatewayList(paymentGatewayResponse);
        mPaymentTypesBottomSheet.setCallBack(new PaymentSheetButtonCallBack() {
            // The gateway button closes the sheet and fetches the data needed to start the Paytm
            // SDK.
            @Override
            public void paytmBtnClick(PaymentGatewayData data) {
                mPaymentTypesBottomSheet.dismiss();
                getPaytmCredentials(data);
            }

            // The submit button closes the sheet and places the order directly with the chosen
            // gateway, the OTP reference and the OTP entered in the sheet.
            @Override
            public void submitBtnClick(PaymentGatewayData data, String otpRefId, String otp) {
                mPaymentTypesBottomSheet.dismiss();
                placeOrder(data, otpRefId, walletEnterUserId, walletEnterPassword, otp, 2);
            }
        });

    }

    /**
     * Requests the gateway order data for payableAmount and addressId with the chosen gateway's
     * id, or 0 without one; a response with data starts the SDK with the same amount, otherwise an
     * error is shown.
     */
    void getPaytmCredentials(PaymentGatewayData data) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(CartDetailActivity.this)) {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            ApiUtilMethods.INSTANCE.getPaytmCredentials(CartDetailActivity.this, true,
                    "PlaceOrder", "" + payableAmount, addressId, null, null,
                    data != null ? data.getPaymentGatewayId()
                            : 0, null, null, 1, pref, new ApiUtilMethods.ApiHitCallBack() {
                        @Override
                        public void onSucess(Object data) {
                            loader.dismiss();

                            PaytmGatewayResponse response = (PaytmGatewayResponse) data;
                            if (response.getData() != null) {
                                initPaytmSdk(response.getData(), "" + payableAmount);
                            } else {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error) + " Order Placed Sucessfully you can check in My Order Section");
                            }
                        }

                        @Override
                        public void onError(int failureCode, String message) {
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, message + "");
                        }
                    });
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }

    /**
     * Sends the whole gateway response as JSON together with the gateway data to complete the
     * order, then refreshes the wallet balance and opens the placed order's detail screen.
     */
    void FinalOrderPlacement(String txnId, PaytmGatewayData data, String paytmResponse) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(CartDetailActivity.this)) {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            ApiUtilMethods.INSTANCE.FinalOrderPlacement(this, true, paytmResponse, data, pref, new ApiUtilMethods.ApiHitCallBack() {

                @Override
                public void onSucess(Object data) {
                    loader.dismiss();
                    FinalSubmitOrderResponse response = (FinalSubmitOrderResponse) data;
                    // The balance refresh is started with a null callback, so the order flow does
                    // not wait for it.
                    ApiUtilMethods.INSTANCE.GetWalletBalance(CartDetailActivity.this, pref, null);
                    if (response.getData() != null) {
                        // Finishing before starting the detail screen removes the cart from the
                        // back stack, so Back from order detail does not return to the cart.
                        finish();
                        startActivity(new Intent(CartDetailActivity.this, OrderDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("OrderNumber", response.getData().getOrderNo()));
                    } else {
                        mCustomAlertDialog.Error(true, getString(R.string.something_error) + " Order Placed Sucessfully you can check in My Order Section");
                    }
                }

                @Override
                public void onError(int failureCode, String message) {
                    loader.dismiss();
                    mCustomAlertDialog.Error(true, message + "");
                }
            });
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }

    /**
     * Places the order for payableAmount and addressId with the gateway id, or 0 when data is null
     * as on the wallet path, plus any credentials and OTP details; success follows the same steps
     * as FinalOrderPlacement.
     */
    void placeOrder(PaymentGatewayData data, String otpRefId, String username, String pass, String otp, int otpMobile) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(CartDetailActivity.this)) {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            ApiUtilMethods.INSTANCE.PlaceOrder(this, "PlaceOrder", "" + payableAmount, addressId, username, pass
                    , data != null ? data.getPaymentGatewayId() : 0
                    , otpRefId, otp, otpMobile, pref, new ApiUtilMethods.ApiHitCallBack() {

                        @Override
                        public void onSucess(Object data) {
                            loader.dismiss();
                            OrderPlaceResponse response = (OrderPlaceResponse) data;
                            ApiUtilMethods.INSTANCE.GetWalletBalance(CartDetailActivity.this, pref, null);
                            // Without order data in the response, the user is shown the error text
                            // and the screen stays open.
                            if (response.getData() != null) {
                                finish();
                                startActivity(new Intent(CartDetailActivity.this, OrderDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("OrderNumber", response.getData().getOrderNo()));
                            } else {
                                mCustomAlertDialog.Error(true, getString(R.string.something_error) + " Order Placed Sucessfully you can check in My Order Section");
                            }
                        }

                        @Override
                        public void onError(int failureCode, String message) {
                            loader.dismiss();
                            mCustomAlertDialog.Error(true, message + "");
                        }
                    });
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }


    /**
     * Builds the SDK order from the server's gateway data; each field is turned into text with ""
     * +, so a null field is sent as the text "null".
     */
    void initPaytmSdk(final PaytmGatewayData data, String Amount) {
        // Uses the SDK's production service, so transactions go to the live gateway.
        PaytmPGService Service = PaytmPGService.getProductionService();


        HashMap<String, String> paramMap = new HashMap<String, String>();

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


        PaytmOrder Order = new PaytmOrder(paramMap);
        // The order must be initialized on the service before startPaymentTransaction; no
        // certificate is passed.
        Service.initialize(Order, null);

        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                Log.e("Paytm UI Error", inErrorMessage);
                Toast.makeText(getApplicationContext(),
                        "UI Error " + inErrorMessage, Toast.LENGTH_LONG)
                        .show();
            }


            @Override
            public void onTransactionResponse(Bundle inResponse) {
                // TXNID, STATUS and RESPMSG are read from the SDK's response bundle as strings.
                String TransId = (String) (inResponse.get("TXNID"));
                String status = (String) (inResponse.get("STATUS"));
                String respMsg = (String) (inResponse.get("RESPMSG"));
                String errMsg = "Transaction cancelled";
                // The status is matched case-insensitively: a text containing "failure" shows the
                // response message or "Transaction cancelled", one containing "cancel" shows the
                // cancel message, and anything else, including a null status, is treated as
                // success.
                if (status != null && status.toLowerCase().contains("failure")) {
                    Toast.makeText(getApplicationContext(),
                            respMsg != null ? "" + respMsg : errMsg, Toast.LENGTH_LONG)
                            .show();
                } else if (status != null && status.toLowerCase().contains("cancel")) {
                    Toast.makeText(getApplicationContext(),
                            "Transaction cancelled", Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Forward the whole gateway response to the server as JSON
                    JSONObject obj = new JSONObject();
                    // Every key in the bundle is copied into the JSON object; a value the JSON
                    // library rejects is skipped and the rest are still sent.
                    for (String key : inResponse.keySet()
                    ) {
                        try {
                            obj.put(key, inResponse.get(key));
                        } catch (JSONException e) {
                        }
                    }
                    // Only this success branch contacts the server again; the failure and cancel
                    // branches leave the cart as it is so the user can try again.
                    FinalOrderPlacement(TransId, data, obj.toString());
                    Log.e("Paytm Response", inResponse.toString() + "  " + obj.toString());
                }
            }

            @Override
            public void networkNotAvailable() {
                // Unlike the other SDK callbacks this one uses the alert dialog, giving the same
                // network message as the rest of the screen.
                mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            }

            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                // Authentication, page-load, back-press and cancel callbacks only log or show a
                // toast; none of them places the order.
                Log.e("Paytm Authe Failed", inErrorMessage);

                Toast.makeText(getApplicationContext(),
                        "Authentication failed: Server error" + inErrorMessage, Toast.LENGTH_LONG)
                        .show();
            }


            @Override
            public void onErrorLoadingWebPage(int iniErrorCode,
                                              String inErrorMessage, String inFailingUrl) {
                Log.e("Paytm Error WebPage", inErrorMessage);
                Toast.makeText(getApplicationContext(), "Unable to load webpage " + inErrorMessage, Toast.LENGTH_LONG).show();

            }


            @Override
            public void onBackPressedCancelTransaction() {
                Toast.makeText(getApplicationContext(),
                        "Transaction cancelled", Toast.LENGTH_LONG)
                        .show();
            }


            @Override
            public void onTransactionCancel(String inErrorMessage,
                                            Bundle inResponse) {
                Toast.makeText(getApplicationContext(),
                        "Transaction cancelled", Toast.LENGTH_LONG)
                        .show();
            }

        });

    }

    /**
     * Callback type with a single method that receives an id string.
     */
    interface CallBackMoneyfyAddFund {
        void onSucess(String id);
    }
}
