/*
 * Shows the signed-in user's wishlist as name-and-price rows and reloads it each time the screen
 * resumes. Success, error and no network all end in show(). show() rebuilds mProducts and mRows
 * together, so a row's position is also its product's index. Tapping a row opens the product's
 * detail screen with its pos id.
 */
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
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The wishlist (ApiUtilMethods.GetWishListProducts); a row opens the product. */
public class WishlistActivity extends AppCompatActivity {

    /**
     * Kept the same length and order as mRows; the click handler relies on that to map a tapped
     * row to its product.
     */
    private final List<DashboardProductListData> mProducts = new ArrayList<>();
    /**
     * Backs the adapter; each map's keys "name" and "price" match the adapter's from array.
     */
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
        // The position of the tapped row indexes mProducts directly; the id goes as a string, and
        // SINGLE_TOP reuses a detail screen already at the top.
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, ItemDetailsActivity.class)
                        .putExtra("ProductId", "" + mProducts.get(position).getPosId())
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return, so a product taken off the wishlist on its detail screen disappears.
        // GetWishListProducts reports an empty list with the generic message; any other error
        // shows its own message, and no network the network message.
        if (!ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            // A null product list clears anything shown from an earlier load.
            show(null, getString(R.string.err_msg_network));
            return;
        }
        loader.show();
        ApiUtilMethods.INSTANCE.GetWishListProducts(this, new Preferences(this), new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object data) {
                loader.dismiss();
                show(((MainCategoryWiseProductResponse) data).getMainCategoryWiseProductData(), null);
            }

            @Override
            public void onError(int code, String message) {
                loader.dismiss();
                // An error also clears the list, so rows from an earlier load do not linger.
                show(null, getString(R.string.something_error).equals(message) ? "Your wishlist is empty" : message);
            }
        });
    }

    /**
     * Clears both lists first, so a reload never duplicates rows; null products counts as empty.
     * The message is set only when non-null, and it is seen only while the no-data view is
     * visible.
     */
    private void show(List<DashboardProductListData> products, String message) {
        mProducts.clear();
        mRows.clear();
        if (products != null) {
            mProducts.addAll(products);
        }
        for (DashboardProductListData p : mProducts) {
            Map<String, String> row = new HashMap<>();
            row.put("name", p.getProductName());
            // The selling price goes through formatedAmount as a string and gets the rupee sign
            // prefix.
            row.put("price", "\u20B9 " + ApiUtilMethods.INSTANCE.formatedAmount("" + p.getSellingPrice()));
            mRows.add(row);
        }
        mAdapter.notifyDataSetChanged();
        // The no-data view shows exactly when no rows were built.
        noDataView.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
        if (message != null) {
            errorMsg.setText(message);
        }
    }
}
