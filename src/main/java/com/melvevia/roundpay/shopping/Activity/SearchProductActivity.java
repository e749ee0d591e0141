/*
 * Lists the products found for a keyword chosen earlier, one page of the search API at a time.
 * getSearchProducts sends the request: page 1 under a blocking loader, later pages by adding a
 * null placeholder row at the end. Every outcome, whether success, server refusal or failure, goes
 * through setProducts. It drops the placeholder, appends the page and updates pageNo, isLastPage
 * and isLoading. The scroll listener reads those flags to decide when to ask for the next page.
 * onResume refreshes the cart badge and the adapter's login state.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.roundpay.shopping.Adapter.SearchProductListAdapter;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Request.SearchKeywordRequest;
import com.melvevia.roundpay.shopping.Api.Response.MainCategoryWiseProductResponse;
import com.melvevia.roundpay.shopping.Api.Response.SearchKeywordResponse;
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

/**
 * Products for a keyword chosen on the search screen (extra SCREEN_DATA, a SearchKeywordResponse),
 * 20 a page; reaching the bottom loads the next page under a loading row.
 */
public class SearchProductActivity extends CartMenuActivity {
    /**
     * Shared with the adapter; while a later page loads, its last entry is null.
     */
    ArrayList<DashboardProductListData> mProductList = new ArrayList<>();
    SearchProductListAdapter mAdapter;
    RecyclerView mRecyclerView;
    TextView noDataView;
    SearchKeywordResponse mSearchData;
    CustomLoader loader;
    /**
     * Last page that returned at least one product; the scroll listener asks for pageNo + 1.
     */
    int pageNo = 1;
    /**
     * isLoading stops repeated scroll events from sending overlapping requests; isLastPage stops
     * paging once a page comes back short.
     */
    boolean isLoading, isLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = new Preferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);
        // The extra is required: mSearchData is dereferenced on the next line and again for every
        // request.
        mSearchData = (SearchKeywordResponse) getIntent().getSerializableExtra("SCREEN_DATA");
        setTitle(mSearchData.getKeyword());
        noDataView = findViewById(R.id.noDataView);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchProductListAdapter(this, mProductList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom is reached; e.g. with pageNo 2
                // and 40 rows shown, reaching the bottom requests page 3.
                if (!isLoading && !isLastPage && !recyclerView.canScrollVertically(1))
                    getSearchProducts(pageNo + 1);
            }
        });
        getSearchProducts(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count can change on other screens, so it is re-read from preferences on each
        // resume.
        mCartItemCount = pref.getInt(getString(R.string.cart_count));
        setupBadge();
        mAdapter.setLoginPref();
        mAdapter.notifyDataSetChanged();
    }

    void getSearchProducts(final int page) {
        // Returns before isLoading is set, so a later scroll to the bottom tries again.
        if (!ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            return;
        }
        isLoading = true;
        // Page 1 uses the full-screen loader; later pages append a null placeholder and notify
        // only that insertion.
        if (page == 1) {
            loader.show();
        } else {
            mProductList.add(null);
            mAdapter.notifyItemInserted(mProductList.size() - 1);
        }
        // The request carries the keyword and its id, the page, the stored website id and the user
        // id.
        ApiClient.getClient().create(EndPointInterface.class).SearchKeywordApi(new SearchKeywordRequest(mSearchData.getKeyword(),
                mSearchData.getKeywordId(), page, pref.getPermanent(getString(R.string.website_id)), pref.get(getString(R.string.user_id))))
                .enqueue(new Callback<MainCategoryWiseProductResponse>() {
                    @Override
                    public void onResponse(Call<MainCategoryWiseProductResponse> call, Response<MainCategoryWiseProductResponse> response) {
                        MainCategoryWiseProductResponse data = response.body();
                        // Here getStatus is a boolean; a false status or a null list is treated
                        // like an empty page with the server's message.
                        if (data != null && data.getStatus() && data.getMainCategoryWiseProductData() != null) {
                            setProducts(page, data.getMainCategoryWiseProductData(), null);
                        } else {
                            setProducts(page, new ArrayList<DashboardProductListData>(), data != null ? data.getMessage() : getString(R.string.something_error));
                        }
                    }

                    @Override
                    public void onFailure(Call<MainCategoryWiseProductResponse> call, Throwable t) {
                        // A network or parse failure becomes an empty page with the generic
                        // message, which also ends paging.
                        setProducts(page, new ArrayList<DashboardProductListData>(), getString(R.string.something_error));
                    }
                });
    }

    /**
     * Drops the loading row, appends the page, and shows the message in place of an empty list.
     */
    void setProducts(int page, ArrayList<DashboardProductListData> list, String msg) {
        // Only page 1 shows the loader, so it is dismissed only when showing.
        if (loader.isShowing()) loader.dismiss();
        // Removes the placeholder only when the last entry is null, so page 1 results, which have
        // none, are untouched.
        if (mProductList.size() > 0 && mProductList.get(mProductList.size() - 1) == null)
            mProductList.remove(mProductList.size() - 1);
        // pageNo advances only when products arrived; an empty page leaves it as is, but
        // isLastPage then stops further requests.
        if (list.size() > 0) pageNo = page;
        mProductList.addAll(list);
        // A page under 20 items is taken as the last, e.g. 13 items end paging; a full page of 20
        // allows one more request, which may come back empty.
        isLastPage = list.size() < 20;
        isLoading = false;
        mAdapter.notifyDataSetChanged();
        // The no-data text shows only when nothing at all is listed; a failed later page keeps the
        // earlier rows and its message stays hidden.
        noDataView.setVisibility(mProductList.size() == 0 ? View.VISIBLE : View.GONE);
        if (msg != null) noDataView.setText(msg);
    }
}
