/*
 * Loads one product with GetProductInfo. On success, setProduct fills the text views, builds a
 * thumbnail strip and refills the related-products adapter; on failure, the detail view is swapped
 * for an error message. mProduct, mImageList and selectedImage are shared by the zoom, share and
 * add-to-cart handlers, so those handlers assume the product has loaded. Adding to the cart sends
 * quantity 1, saves the returned cart count in preferences and on the badge, and switches the
 * button to go-to-cart. onResume rereads the stored count and refreshes the adapter, so changes
 * made while the user was on other screens show up on return.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melvevia.roundpay.shopping.Adapter.RelatedProductAdapter;
import com.melvevia.roundpay.shopping.Api.Object.AddressData;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Object.ProductDetailImageListItem;
import com.melvevia.roundpay.shopping.Api.Response.AddToCartResponse;
import com.melvevia.roundpay.shopping.Api.Response.ProductInfoDetailsResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;

/**
 * One product (extra "ProductId"): its images (tap -> ZoomImageActivity), prices, description,
 * add to cart, share, the delivery address (chosen in SelectAddressActivity, which checks that the
 * server delivers there), its related products and a link to the similar ones.
 */
public class ItemDetailsActivity extends CartMenuActivity {
    /**
     * Only a result that comes back under this code, with RESULT_OK, updates the delivery text.
     */
    static final int DELIVERY_ADDRESS_REQUEST = 752;
    ArrayList<DashboardProductListData> mRelatedList = new ArrayList<>();
    ArrayList<ProductDetailImageListItem> mImageList = new ArrayList<>();
    DashboardProductListData mProduct;
    RelatedProductAdapter mRelatedAdapter;
    View detailView, relatedView;
    ImageView productImage;
    LinearLayout thumbView;
    TextView titleText, priceText, mrpText, discountText, descriptionText, deliveryText, noDataView;
    Button addToCartBtn;
    CustomLoader loader;
    String productId;
    /**
     * Index into mImageList of the image currently in productImage; it is passed as the start
     * position to ZoomImageActivity.
     */
    int selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = new Preferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);
        detailView = findViewById(R.id.detailView);
        relatedView = findViewById(R.id.relatedView);
        productImage = findViewById(R.id.productImage);
        thumbView = findViewById(R.id.thumbView);
        titleText = findViewById(R.id.titleText);
        priceText = findViewById(R.id.priceText);
        mrpText = findViewById(R.id.mrpText);
        discountText = findViewById(R.id.discountText);
        descriptionText = findViewById(R.id.descriptionText);
        deliveryText = findViewById(R.id.deliveryText);
        noDataView = findViewById(R.id.noDataView);
        addToCartBtn = findViewById(R.id.addToCartBtn);
        RecyclerView relatedRecyclerView = findViewById(R.id.relatedRecyclerView);
        // The related products scroll sideways in a single row.
        relatedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRelatedAdapter = new RelatedProductAdapter(this, mRelatedList, R.layout.adapter_related_product);
        relatedRecyclerView.setAdapter(mRelatedAdapter);

        productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole image list is serialized with Gson into a JSON string extra, together
                // with the tapped index, so the zoom screen can page through all the images
                // starting at the current one.
                startActivity(new Intent(ItemDetailsActivity.this, ZoomImageActivity.class)
                        .putExtra("ImageList", new Gson().toJson(mImageList)).putExtra("Position", selectedImage));
            }
        });
        findViewById(R.id.similarBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ItemDetailsActivity.this, SimilarProductActivity.class).putExtra("ProductId", productId));
            }
        });
        deliveryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen address comes back through onActivityResult under
                // DELIVERY_ADDRESS_REQUEST.
                startActivityForResult(new Intent(ItemDetailsActivity.this, SelectAddressActivity.class)
                        .putExtra("FromDetail", true), DELIVERY_ADDRESS_REQUEST);
            }
        });
        findViewById(R.id.shareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, pref.getPermanent(getString(R.string.web_url)));
                // Logged-in users share the affiliate link and guests share the plain link; either
                // one follows the title on a new line. mProduct is set only after the product has
                // loaded.
                i.putExtra(Intent.EXTRA_TEXT, mProduct.getTitle() + "\n" + (pref.getInt(getString(R.string.is_login)) == 1 ? mProduct.getAffiliateShareLink() : mProduct.getShareLink()));
                startActivity(Intent.createChooser(i, "Share via " + getString(R.string.app_name) + "..."));
            }
        });
        addToCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });
        // The id is read before getProductInfo, which sends it; the similar-products button reads
        // the same field later.
        productId = getIntent().getStringExtra("ProductId");
        getProductInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the count that addToCart and the other CartMenuActivity screens keep in
        // preferences, so coming back here shows the current total.
        mCartItemCount = pref.getInt(getString(R.string.cart_count));
        setupBadge();
        // Calls setLoginData on the adapter and then redraws every row, so the related products
        // pick up a login done elsewhere.
        mRelatedAdapter.setLoginData();
        mRelatedAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null, for example when the user backs out of the picker. The text therefore
        // changes only for this request code, with RESULT_OK and a non-null address.
        AddressData address = data != null ? (AddressData) data.getSerializableExtra("ADDRESS_DATA") : null;
        if (requestCode == DELIVERY_ADDRESS_REQUEST && resultCode == RESULT_OK && address != null) {
            deliveryText.setText(getString(R.string.catalog_deliver_to, address.getName(), address.getCity(), address.getPinCode()));
        }
    }

    void getProductInfo() {
        // When offline, the error dialog shows and no request is made; nothing here retries the
        // load.
        if (!ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            return;
        }
        loader.show();
        ApiUtilMethods.INSTANCE.GetProductInfo(this, productId, pref, new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object data) {
                if (loader.isShowing()) loader.dismiss();
                setProduct(((ProductInfoDetailsResponse) data).getProductDetail());
            }

            @Override
            public void onError(int errorCode, String error) {
                if (loader.isShowing()) loader.dismiss();
                detailView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                // A network error code shows the standard network message; any other code shows
                // the server's text.
                noDataView.setText(errorCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK ? getString(R.string.err_msg_network) : error);
            }
        });
    }

    void setProduct(DashboardProductListData product) {
        mProduct = product;
        detailView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        // The product name falls back to the title when it is null or empty, and the same string
        // is used for the toolbar and the heading.
        String name = product.getProductName() != null && !product.getProductName().isEmpty() ? product.getProductName() : product.getTitle();
        setTitle(name);
        titleText.setText(name);
        // Each amount is turned into a string for formatedAmount and prefixed with the rupee sign.
        priceText.setText("\u20b9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + product.getSellingPrice()));
        // A discount of 0 hides both the struck-through MRP and the "Off" text; any other value
        // shows both.
        mrpText.setVisibility(product.getDiscount() == 0 ? View.GONE : View.VISIBLE);
        discountText.setVisibility(product.getDiscount() == 0 ? View.GONE : View.VISIBLE);
        mrpText.setText("MRP: \u20b9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + product.getMrp()));
        // OR-ing keeps the existing paint flags and adds the strikethrough, so calling setProduct
        // again changes nothing further.
        mrpText.setPaintFlags(mrpText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        discountText.setText("\u20b9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + product.getDiscount()) + " Off");
        descriptionText.setText(product.getDescription());
        // An isCartAdded value of 1 labels the button go-to-cart, and addToCart then opens the
        // cart instead of adding.
        addToCartBtn.setText(product.getIsCartAdded() == 1 ? R.string.catalog_go_to_cart : R.string.catalog_add_to_cart);

        // Cleared first so a reload does not append duplicates; a null image list leaves it empty.
        mImageList.clear();
        if (product.getImageList() != null) mImageList.addAll(product.getImageList());
        // The thumbnails are rebuilt on every load. Each one is a square _40sdp on a side, and
        // tapping it shows that image in the main view.
        thumbView.removeAllViews();
        for (int i = 0; i < mImageList.size(); i++) {
            // A final copy of this iteration's index for the click listener to capture.
            final int position = i;
            ImageView thumb = new ImageView(this);
            thumb.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen._40sdp), getResources().getDimensionPixelSize(R.dimen._40sdp)));
            Glide.with(this).load(mImageList.get(i).getImageBig()).apply(MyApplication.optionsRectangleImage).into(thumb);
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImage(position);
                }
            });
            thumbView.addView(thumb);
        }
        // Always starts at index 0; with no images, showImage falls back to the front image.
        showImage(0);

        mRelatedList.clear();
        if (product.getRelatedProducts() != null) mRelatedList.addAll(product.getRelatedProducts());
        mRelatedAdapter.notifyDataSetChanged();
        // The related section is hidden when the product has no related items.
        relatedView.setVisibility(mRelatedList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    void showImage(int position) {
        selectedImage = position;
        // Any out-of-range position, including 0 on an empty list, loads mProduct's front image
        // instead, so mProduct must be set before this runs.
        Glide.with(this).load(mImageList.size() > position ? mImageList.get(position).getImageBig() : mProduct.getFrontImage())
                .apply(MyApplication.optionsRectangleImage).into(productImage);
    }

    /**
     * Guests get the login warning; a product already in the cart opens the cart.
     */
    void addToCart() {
        // The checks run in order: login, then already in the cart, then network.
        if (pref.getInt(getString(R.string.is_login)) != 1) {
            loginDialog();
        } else if (mProduct.getIsCartAdded() == 1) {
            startActivity(new Intent(this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            loader.show();
            // Sends the product's posId with a quantity of "1".
            ApiUtilMethods.INSTANCE.AddCart(this, "" + mProduct.getPosId(), "1", pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object data) {
                    if (loader.isShowing()) loader.dismiss();
                    AddToCartResponse response = (AddToCartResponse) data;
                    // A false status leaves the button unchanged and shows the server's message.
                    if (response.getStatus()) {
                        if (response.getData() != null) {
                            // The saved count is what onResume on this and the other
                            // CartMenuActivity screens reads back; cartUpdate redraws the badge
                            // right away.
                            pref.set(getString(R.string.cart_count), response.getData().getCartCount());
                            cartUpdate(response.getData().getCartCount());
                        }
                        // Marking the local product as added makes the next tap open the cart
                        // instead of adding the product again.
                        mProduct.setIsCartAdded(1);
                        addToCartBtn.setText(R.string.catalog_go_to_cart);
                    } else {
                        mCustomAlertDialog.Error(true, response.getMessage());
                    }
                }

                @Override
                public void onError(int errorCode, String error) {
                    if (loader.isShowing()) loader.dismiss();
                    mCustomAlertDialog.Error(true, getString(errorCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK ? R.string.err_msg_network : R.string.something_error));
                }
            });
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }
}
