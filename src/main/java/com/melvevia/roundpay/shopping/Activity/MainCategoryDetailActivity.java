/*
 * Lists a category's products in a two-column grid, loads further pages as the user scrolls, and
 * reloads from page 1 whenever the filters change. getProductList and setList share the paging
 * state. isLoading blocks overlapping requests, isLastPage stops further pages, and pageNo holds
 * the last page that loaded. The filter list is fetched once, alongside the first page, and the
 * filter button appears only if that fetch succeeds. The options' selected flags, toggled in the
 * sheet, are what selectedFilters sends.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvevia.roundpay.shopping.Adapter.RelatedProductAdapter;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Object.Filter;
import com.melvevia.roundpay.shopping.Api.Object.FilterList;
import com.melvevia.roundpay.shopping.Api.Response.AllProductListResponse;
import com.melvevia.roundpay.shopping.Api.Response.GetAllFilterResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import java.util.ArrayList;

/**
 * A category's products, 20 a page, and its filters. Extras: "CategoryId" (String), "FilterId"
 * (int, the level of that id: 1 main category, 2 category, 3 sub-category) and "CategoryName"
 * (the title). Options chosen in the filter sheet are sent by id with every page request.
 */
public class MainCategoryDetailActivity extends CartMenuActivity {
    ArrayList<DashboardProductListData> mProductList = new ArrayList<>();
    ArrayList<Filter> mFilterList = new ArrayList<>();
    RelatedProductAdapter mAdapter;
    RecyclerView mRecyclerView;
    TextView noDataView, filterBtn;
    CustomLoader loader;
    String categoryId;
    /**
     * pageNo is the last page that loaded successfully, not the page currently in flight.
     */
    int filterId, pageNo = 1;
    /**
     * isLoading is true from a request until its response. isLastPage becomes true when a page
     * returns fewer than 20 items or when any request fails.
     */
    boolean isLoading, isLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("CategoryName"));
        categoryId = getIntent().getStringExtra("CategoryId");
        filterId = getIntent().getIntExtra("FilterId", 1);
        pref = new Preferences(this);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        loader.setCancelable(false);
        mCustomAlertDialog = new CustomAlertDialog(this);
        noDataView = findViewById(R.id.noDataView);
        filterBtn = findViewById(R.id.filterBtn);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new RelatedProductAdapter(this, mProductList, R.layout.adapter_related_product);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) returning false means the bottom is reached. The two
                // flags stop a burst of scroll events from requesting the same page more than
                // once.
                if (!isLoading && !isLastPage && !recyclerView.canScrollVertically(1))
                    getProductList(pageNo + 1);
            }
        });
        filterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
        getProductList(1);
        getFilterList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the stored cart count and the adapter's login data, so changes made on other
        // screens show when the user returns.
        mCartItemCount = pref.getInt(getString(R.string.cart_count));
        setupBadge();
        mAdapter.setLoginData();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the IDs of the checked options across all filters. Before the filters load, or with
     * nothing checked, the list is empty.
     */
    ArrayList<String> selectedFilters() {
        ArrayList<String> ids = new ArrayList<>();
        for (Filter filter : mFilterList)
            for (FilterList option : filter.getOList())
                if (option.getSelected()) ids.add(option.getID());
        return ids;
    }

    void getProductList(final int page) {
        // When offline, neither flag changes, so a later scroll to the bottom can try again.
        if (!ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
            return;
        }
        isLoading = true;
        loader.show();
        ApiUtilMethods.INSTANCE.getAllPlroductList(this, selectedFilters(), categoryId, filterId, "", "", "", page, pref, new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object data) {
                ArrayList<DashboardProductListData> list = ((AllProductListResponse) data).getData().getProductSetList();
                // Page 1 replaces the list, so filter changes start fresh; later pages append.
                if (page == 1) mProductList.clear();
                mProductList.addAll(list);
                // pageNo advances only on success, so the next scroll asks for the page after this
                // one.
                pageNo = page;
                // A short page ends paging. With 13 items, isLastPage is set and scrolling stops
                // requesting. With exactly 20, one more request is made, and it ends paging if it
                // returns fewer.
                setList(list.size() < 20, null);
            }

            @Override
            public void onError(int errorCode, String error) {
                // A failed later page keeps the items already loaded but still marks the end, so
                // scrolling stops requesting; a failed first page empties the list and shows the
                // message.
                if (page == 1) mProductList.clear();
                setList(true, error != null ? error : getString(R.string.catalog_no_product_found));
            }
        });
    }

    void setList(boolean lastPage, String msg) {
        if (loader.isShowing()) loader.dismiss();
        isLoading = false;
        isLastPage = lastPage;
        mAdapter.notifyDataSetChanged();
        // The empty view follows the list size, and msg only replaces its text, so an error on a
        // later page stays hidden behind the loaded items.
        noDataView.setVisibility(mProductList.size() == 0 ? View.VISIBLE : View.GONE);
        if (msg != null) noDataView.setText(msg);
    }

    void getFilterList() {
        ApiUtilMethods.INSTANCE.getAllFilterList(this, categoryId, filterId, pref, new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object data) {
                // Replaces the whole list; the selected flags live on these Filter objects from
                // now on.
                mFilterList = ((GetAllFilterResponse) data).getData().getFilterLists();
                filterBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int errorCode, String error) {
                filterBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One checkbox per option under its filter's name. Apply reloads the first page with the
     * checked options; Clear unchecks them all and reloads.
     */
    void showFilterDialog() {
        // The sheet is rebuilt from mFilterList on each open, so the checkboxes reflect the
        // current selected flags.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_filter, null);
        LinearLayout container = sheetView.findViewById(R.id.filterContainer);
        for (Filter filter : mFilterList) {
            TextView name = new TextView(this);
            name.setText(filter.getName());
            container.addView(name);
            for (final FilterList option : filter.getOList()) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setText(option.getName());
                checkBox.setChecked(option.getSelected());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Each toggle writes straight to the option, so a change dismissed without
                        // Apply is still sent with the next page request.
                        option.setSelected(isChecked);
                    }
                });
                container.addView(checkBox);
            }
        }
        sheetView.findViewById(R.id.applyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getProductList(1);
            }
        });
        sheetView.findViewById(R.id.clearBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flags in the data itself, not just the boxes in the sheet, before
                // reloading page 1.
                for (Filter filter : mFilterList)
                    for (FilterList option : filter.getOList())
                        option.setSelected(false);
                dialog.dismiss();
                getProductList(1);
            }
        });
        dialog.setContentView(sheetView);
        dialog.show();
    }
}
