/*
 * Shows one ordered item from a past order and the courier's delivery steps for it. onCreate reads
 * the item from the launching Intent, fills the product summary once through setProductData, and
 * then calls getOrderTrackApi. getOrderTrackApi sends the courier tracking number and order number
 * to the server and loads the returned steps into the RecyclerView. Every outcome of that request
 * closes the loader and sets the no-data and no-network views through hideShowErrorView. The retry
 * button runs the same request again.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevia.roundpay.shopping.Adapter.OrderTrackListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.DeliveryStatus;
import com.melvevia.roundpay.shopping.Api.Object.SubOrderList;
import com.melvevia.roundpay.shopping.Api.Response.TrackOrderResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderTrackActivity extends AppCompatActivity {

    /**
     * Views for the product summary card that setProductData fills from mSubOrderListItem.
     */
    private TextView titleText,shippingText,filterText,priceText,
            discountText,qtyTxt,mrpText;
    private RelativeLayout llMainCat;
    private TextView orderNo;
    private ImageView ivProductImage;
    private LinearLayout discountView;
    RecyclerView mRecyclerView;
    /**
     * Order line passed in under the "Product" extra; it supplies both the summary text and the
     * two keys sent with the tracking request.
     */
    SubOrderList mSubOrderListItem;
    Preferences pref;
    private String userId;
    /**
     * Error views toggled only through hideShowErrorView; retryBtn restarts the request.
     */
    private View retryBtn,noDataView,noNetworkView;
    private CustomAlertDialog mCustomAlertDialog;
    CustomLoader loader;

    OrderTrackListAdapter mOrderTrackListAdapter;
    /**
     * The list handed to the adapter; responses clear and refill this same instance instead of
     * replacing it.
     */
    private ArrayList<DeliveryStatus> mDeliveryStatuses=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_track);
        initToolBar();
        // getSerializableExtra gives null when the extra is absent, which is why setProductData
        // checks for null.
        mSubOrderListItem=(SubOrderList)getIntent().getSerializableExtra("Product");
        pref=new Preferences(OrderTrackActivity.this);
        loader=new CustomLoader(OrderTrackActivity.this, R.style.TransparentTheme);
        // The loader cannot be dismissed by the user, so each request path must dismiss it itself.
        loader.setCancelable(false);
        mCustomAlertDialog=new CustomAlertDialog(OrderTrackActivity.this);


        retryBtn = findViewById(R.id.retryBtn);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        TextView errorMsg=findViewById(R.id.errorMsg);
        // Sets the shared error layout's text for this screen.
        errorMsg.setText("No Order Track found.");


        llMainCat=findViewById(R.id.ll_main_cat);
        ivProductImage = findViewById(R.id.iv_product_image);
        titleText  = findViewById(R.id.tv_description);
        priceText = findViewById(R.id.tv_orignal_price);
        mrpText = findViewById(R.id.tv_mrp);
        discountView = findViewById(R.id.discountView);
        discountText= findViewById(R.id.discountText);
        shippingText= findViewById(R.id.tv_shipping);
        filterText= findViewById(R.id.subDescription);
        qtyTxt= findViewById(R.id.qtyTxt);
        orderNo= findViewById(R.id.orderNo);
        mRecyclerView =  findViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mOrderTrackListAdapter=new OrderTrackListAdapter(this,mDeliveryStatuses);
        mRecyclerView.setAdapter(mOrderTrackListAdapter);

        userId=pref.get(getString(R.string.user_id));
        // The summary is drawn from local data before the network request starts, so it shows even
        // if tracking fails.
        setProductData();
        getOrderTrackApi();
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderTrackApi();
            }
        });
    }
    void setProductData()
    {
        if(mSubOrderListItem!=null){
            orderNo.setText("Order No - "+mSubOrderListItem.getOrderNo());
            // Save amount is compared as text, so both "0" and "0.00" count as no discount; for
            // "250.00" the MRP and discount views are shown.
            if(!mSubOrderListItem.getSaveAmount().equalsIgnoreCase("0")&&
                    !mSubOrderListItem.getSaveAmount().equalsIgnoreCase("0.00")){
    
                discountView.setVisibility(View.VISIBLE);
                mrpText.setVisibility(View.VISIBLE);
                // Trims a trailing ".00" for display, e.g. "1499.00" becomes "MRP: ₹ 1499".
                mrpText.setText("MRP: \u20b9 " + mSubOrderListItem.getTotalMrp().replace(".00",""));
                // ORs in the strike-through flag so the TextView's other paint flags are kept.
                mrpText.setPaintFlags(mrpText.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                discountText.setText("\u20b9 " + mSubOrderListItem.getSaveAmount().replace(".00","") + " Off");
            }else {
                discountView.setVisibility(View.GONE);
                mrpText.setVisibility(View.GONE);
            }
            shippingText.setText("Shipping Charge: "+ mSubOrderListItem.getShippingCharge());
            titleText.setText(mSubOrderListItem.getProductName());
            qtyTxt.setText("Qty: "+ mSubOrderListItem.getQty());
            priceText.setText("\u20b9 " + mSubOrderListItem.getUnitPrice());
            // The variant line is hidden when the filter is null or empty; otherwise it is shown
            // trimmed.
            if(mSubOrderListItem.getFilter()!=null&&
                    !mSubOrderListItem.getFilter().isEmpty()){
                filterText.setVisibility(View.VISIBLE);
                filterText.setText(mSubOrderListItem.getFilter().trim());
            }else {
                filterText.setVisibility(View.GONE);
            }
            // thumbnail(0.5f) loads a half-size preview first, then the full image replaces it.
            Glide.with(OrderTrackActivity.this).load(mSubOrderListItem.getImage()).thumbnail(0.5f)
                    .apply(MyApplication.optionsRectangleImage).into(ivProductImage);

            llMainCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no product id the tap does nothing, since the details screen is opened
                    // by that id.
                    if(mSubOrderListItem.getProductId()!=null&&
                            !mSubOrderListItem.getProductId().isEmpty()) {
                        Intent intent = new Intent(OrderTrackActivity.this, ItemDetailsActivity.class);
                        intent.putExtra("ProductId", mSubOrderListItem.getProductId());
                        // SINGLE_TOP reuses an ItemDetailsActivity that is already on top instead
                        // of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }
            });


        }

    }



    //initialize toolbar
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView logoImageView = findViewById(R.id.image);
        logoImageView.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Track Order");
        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void getOrderTrackApi() {

        // Without a connection no request is made; only the no-network view and an alert are
        // shown.
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            try {
                loader.show();

                EndPointInterface endPointInterface= ApiClient.getClient().create(EndPointInterface.class);
                // The request is keyed by the courier tracking number and the order number from
                // the passed-in item.
                Call<TrackOrderResponse> call =endPointInterface.Trackorder(mSubOrderListItem.getCourierTrackingNo(),mSubOrderListItem.getOrderNo());
                call.enqueue(new Callback<TrackOrderResponse>() {
                    @Override
                    public void onResponse(Call<TrackOrderResponse> call, Response<TrackOrderResponse> response) {
                        if (response != null) {
                            try {
                                // The loader is closed before parsing, so a parse exception caught
                                // below still leaves it dismissed.
                                loader.dismiss();
                                TrackOrderResponse TrackOrderResponse = response.body();
                                if(TrackOrderResponse!=null){
                                    // A status of "1" is treated as success; any other status
                                    // shows the server's message.
                                    if (TrackOrderResponse.getStatus().equalsIgnoreCase("1")) {
                                        // An empty step list counts as no data. Only a non-empty
                                        // list replaces earlier entries, so after a failed retry
                                        // the earlier entries remain in the list.
                                        if(TrackOrderResponse.getDeliveryStatus().size() > 0){
                                            mDeliveryStatuses.clear();
                                            mDeliveryStatuses.addAll(TrackOrderResponse.getDeliveryStatus());
                                            mOrderTrackListAdapter.notifyDataSetChanged();
                                            hideShowErrorView(View.GONE, View.GONE);
                                        }else {
                                            mCustomAlertDialog.Error(true, TrackOrderResponse.getMessage());
                                            hideShowErrorView(View.VISIBLE, View.GONE);
                                        }
                                    } else {
                                        mCustomAlertDialog.Error(true, TrackOrderResponse.getMessage());
                                        hideShowErrorView(View.VISIBLE, View.GONE);
                                    }
                                }else {
                                    // A response with no body, such as a non-2xx reply, falls
                                    // through to the no-data view with no alert.
                                    hideShowErrorView(View.VISIBLE, View.GONE);
                                }
                            } catch (Exception e) {
                                hideShowErrorView(View.VISIBLE, View.GONE);
                            }
                        } else {
                            loader.dismiss();
                            hideShowErrorView(View.VISIBLE, View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<TrackOrderResponse> call, Throwable t) {
                        try {
                            loader.dismiss();
                            if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                                // A failed DNS lookup is reported as lost network and shows the
                                // no-network view; other failures show their message and the
                                // no-data view.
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
                        } catch (IllegalStateException e1) {
                            mCustomAlertDialog.Error(true, getString(R.string.something_error));
                            hideShowErrorView(View.VISIBLE, View.GONE);
                        }
                    }
                });
            } catch (Exception e) {
                loader.dismiss();
                mCustomAlertDialog.Error(true, getString(R.string.something_error));
                hideShowErrorView(View.VISIBLE, View.GONE);
            }
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            hideShowErrorView(View.GONE, View.VISIBLE);
        }
    }

    /**
     * Both arguments are View visibility constants: (VISIBLE, GONE) shows the no-data view and
     * hides the no-network view, and (GONE, VISIBLE) does the reverse.
     */
    void hideShowErrorView(int noData, int noNetwork) {
        noDataView.setVisibility(noData);
        noNetworkView.setVisibility(noNetwork);
    }
}
