package com.melvevia.roundpay.shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Adapter.SimillarProductListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Response.MainCategoryWiseProductResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.Authentications.LoginActivity;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;

/**
 * Products similar to the one in extra "ProductId".
 */
public class SimilarProductActivity extends AppCompatActivity {
    ArrayList<DashboardProductListData> mProductList = new ArrayList<>();
    SimillarProductListAdapter mAdapter;
    TextView noDataView, textCartItemCount;
    Preferences pref;
    CustomLoader loader;
    CustomAlertDialog mCustomAlertDialog;
    int mCartItemCount;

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
        getSimilarProducts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCartItemCount = pref.getInt(getString(R.string.cart_count));
        setupBadge();
        mAdapter.setLoginData();
        mAdapter.notifyDataSetChanged();
    }

    void getSimilarProducts() {
        if (!ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            return;
        }
        loader.show();
        ApiUtilMethods.INSTANCE.GetSimilarProductInfo(this, getIntent().getStringExtra("ProductId"), pref, new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object data) {
                if (loader.isShowing()) loader.dismiss();
                mProductList.addAll(((MainCategoryWiseProductResponse) data).getMainCategoryWiseProductData());
                mAdapter.notifyDataSetChanged();
                noDataView.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorCode, String error) {
                if (loader.isShowing()) loader.dismiss();
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setText(error);
            }
        });
    }

    public void loginDialog() {
        mCustomAlertDialog.LoginWarning("Cancel", "Login", "Login First", "You have to Login to Place Order.", new CustomAlertDialog.DialogCallBack() {
            @Override
            public void onPositiveClick() {
                startActivity(new Intent(SimilarProductActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    public void cartUpdate(int cCount) {
        mCartItemCount = cCount;
        setupBadge();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = menuItem.getActionView();
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        setupBadge();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    private void setupBadge() {
        if (textCartItemCount != null) {
            textCartItemCount.setText(mCartItemCount < 100 ? "" + mCartItemCount : "99+");
            textCartItemCount.setVisibility(mCartItemCount == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_cart) {
            if (pref.getInt(getString(R.string.is_login)) == 1)
                startActivity(new Intent(this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            else
                loginDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
