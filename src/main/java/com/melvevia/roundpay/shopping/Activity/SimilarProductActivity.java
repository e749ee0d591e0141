/*
 * Lists the products similar to the one whose id arrives in the "ProductId" extra. onCreate sets
 * up the list and adapter and loads once, with no paging. getSimilarProducts checks the network,
 * shows the loader and calls ApiUtilMethods.GetSimilarProductInfo. On success the callback appends
 * the products to the shared list; on error it shows the helper's message in noDataView. onResume
 * refreshes the cart badge and the adapter's login data.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Adapter.SimillarProductListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Response.MainCategoryWiseProductResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;

/**
 * Products similar to the one in extra "ProductId".
 */
public class SimilarProductActivity extends CartMenuActivity {
    /**
     * Shared with the adapter and only ever added to.
     */
    ArrayList<DashboardProductListData> mProductList = new ArrayList<>();
    SimillarProductListAdapter mAdapter;
    TextView noDataView;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.catalog_similar_products);
        pref = new Preferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);
        noDataView = findViewById(R.id.noDataView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SimillarProductListAdapter(this, mProductList);
        recyclerView.setAdapter(mAdapter);
        // Called only here, so the list loads once per activity instance.
        getSimilarProducts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count can change on other screens, so it is re-read on each resume.
        mCartItemCount = pref.getInt(getString(R.string.cart_count));
        setupBadge();
        mAdapter.setLoginData();
        mAdapter.notifyDataSetChanged();
    }

    void getSimilarProducts() {
        // Without a network only the alert appears; the list stays empty and noDataView keeps its
        // layout state.
        if (!ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            return;
        }
        loader.show();
        ApiUtilMethods.INSTANCE.GetSimilarProductInfo(this, getIntent().getStringExtra("ProductId"), pref, new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object data) {
                if (loader.isShowing()) loader.dismiss();
                // The callback's generic data is cast to MainCategoryWiseProductResponse and its
                // products are appended after any existing entries.
                mProductList.addAll(((MainCategoryWiseProductResponse) data).getMainCategoryWiseProductData());
                mAdapter.notifyDataSetChanged();
                // Any success hides the no-data text, whatever the number of products.
                noDataView.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorCode, String error) {
                if (loader.isShowing()) loader.dismiss();
                noDataView.setVisibility(View.VISIBLE);
                // The text comes from ApiUtilMethods and is shown as given.
                noDataView.setText(error);
            }
        });
    }
}
