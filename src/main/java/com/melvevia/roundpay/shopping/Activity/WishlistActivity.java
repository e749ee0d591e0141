package com.melvevia.roundpay.shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Response.MainCategoryWiseProductResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The wishlist (getAllWishListItems); a row opens the product. */
public class WishlistActivity extends AppCompatActivity {

    private final List<DashboardProductListData> mProducts = new ArrayList<>();
    private final List<Map<String, String>> mRows = new ArrayList<>();
    private SimpleAdapter mAdapter;
    private View noDataView;
    private TextView errorMsg;
    private CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_list_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        findViewById(R.id.image).setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("My Wishlist");
        toolbar.setNavigationOnClickListener(v -> finish());
        noDataView = findViewById(R.id.noDataView);
        errorMsg = findViewById(R.id.errorMsg);
        loader = new CustomLoader(this, R.style.TransparentTheme);

        ListView listView = findViewById(R.id.listView);
        mAdapter = new SimpleAdapter(this, mRows, android.R.layout.simple_list_item_2,
                new String[]{"name", "price"}, new int[]{android.R.id.text1, android.R.id.text2});
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, ItemDetailsActivity.class)
                        .putExtra("ProductId", "" + mProducts.get(position).getPosId())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return, so a product taken off the wishlist on its detail screen disappears.
        // The server's refusal or the network message is shown; the empty text only for an empty list.
        Preferences pref = new Preferences(this);
        loader.show();
        ApiClient.getClient().create(EndPointInterface.class).getAllWishListItems(pref.get(getString(R.string.user_id)),
                pref.getPermanent(getString(R.string.website_id))).enqueue(new Callback<MainCategoryWiseProductResponse>() {
            @Override
            public void onResponse(Call<MainCategoryWiseProductResponse> call, Response<MainCategoryWiseProductResponse> response) {
                loader.dismiss();
                MainCategoryWiseProductResponse body = response.body();
                if (body != null && body.getStatus()) {
                    show(body.getMainCategoryWiseProductData(), "Your wishlist is empty");
                } else {
                    show(null, body != null ? body.getMessage() : getString(R.string.something_error));
                }
            }

            @Override
            public void onFailure(Call<MainCategoryWiseProductResponse> call, Throwable t) {
                loader.dismiss();
                show(null, getString(R.string.err_msg_network));
            }
        });
    }

    private void show(List<DashboardProductListData> products, String message) {
        mProducts.clear();
        mRows.clear();
        if (products != null) {
            mProducts.addAll(products);
        }
        for (DashboardProductListData p : mProducts) {
            Map<String, String> row = new HashMap<>();
            row.put("name", p.getProductName());
            row.put("price", "\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + p.getSellingPrice()));
            mRows.add(row);
        }
        mAdapter.notifyDataSetChanged();
        noDataView.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
        if (message != null) {
            errorMsg.setText(message);
        }
    }
}
