/*
 * Shows a two-column grid of the operators whose op type equals the "fromId" extra, and opens a
 * recharge screen for the operator the user picks. onCreate takes the operator list from the
 * in-memory cache in UtilMethods, or parses the stored JSON and caches it, and then calls getId.
 * getId wires the views and calls getOperator. getOperator splits the matching operators into a
 * local group (same state id as the saved preference) and an other group. It shows them under
 * header rows when both groups have members, as a flat grid when only one does, and as the
 * coming-soon layout when none match. ItemClick forwards a chosen operator to openRechargeScreen,
 * and the search box filters whichever adapter has been built.
 */
package com.melvevia.airpaypro.lite.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.airpaypro.lite.Adapter.RechargeProviderHeaderAdapter;
import com.melvevia.airpaypro.lite.Adapter.SelectProviderAdapter;
import com.melvevia.airpaypro.lite.Api.Response.OperatorListResponse;
import com.melvevia.airpaypro.lite.DthSubscription.Activity.DthSubscriptionActivity;
import com.melvevia.airpaypro.lite.DthSubscription.Adapter.DthChannelAdapter;
import com.melvevia.airpaypro.lite.Fragments.dto.OperatorList;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.Util.RecyclerViewStickyHeader.HeaderItemDecoration;
import com.melvevia.airpaypro.lite.Util.UtilMethods;
import com.melvevia.airpaypro.lite.usefull.CustomLoader;

import java.util.ArrayList;
import java.util.List;

public class RechargeProviderActivity extends AppCompatActivity {


    /**
     * Two lists share this screen: rcSelectProvider holds a flat grid and recycler_header_view
     * holds the grouped grid with header rows. getOperator makes at most one of them visible.
     */
    RecyclerView rcSelectProvider,recycler_header_view;
    SelectProviderAdapter mAdapter;
    private static String LOG_TAG = "EXAMPLE";
    private RechargeProviderHeaderAdapter mHeaderProviderAdapter;
    CustomLoader loader;
    String  from="dth";
    /**
     * Read from preferences in onCreate; 0 means no state is known, so every matching operator
     * goes into the other group.
     */
    private int stateId;
    private String forWhat="BBPS";
    LinearLayout llComingSoon;
    /**
     * Operator type to list, read from the "fromId" extra with a default of 0. openRechargeScreen
     * also uses it to pick the target screen, ahead of "from".
     */
    private int fromId;
    /**
     * Replaced in onCreate by the cached or stored list. Gson returns null for null or empty JSON,
     * so this can end up null, and getOperator then fetches the list from the server instead.
     */
    OperatorListResponse mOperatorListResponse = new OperatorListResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_provider);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        stateId = UtilMethods.INSTANCE.getStateIdPref(this);

        // Reuse the process-wide cached response when present; otherwise parse the stored JSON and
        // store it in the cache so later screens skip the parse.
        if(UtilMethods.INSTANCE.operatorDataListResponse!=null){
            mOperatorListResponse =  UtilMethods.INSTANCE.operatorDataListResponse;
        }else {
            Gson gson = new Gson();
            mOperatorListResponse = gson.fromJson(UtilMethods.INSTANCE.getOperatorList(this), OperatorListResponse.class);
            UtilMethods.INSTANCE.operatorDataListResponse = mOperatorListResponse ;
        }

        // Must run after the response is loaded, because getId ends by calling getOperator, which
        // reads it.
        getId();
    }


    private void getId() {
        rcSelectProvider = findViewById(R.id.rc_select_provider);
        // Both grids use 2 columns; only the grouped grid gets a span lookup, so header rows can
        // take the full width there.
        rcSelectProvider.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_header_view = findViewById(R.id.recycler_header_view);
        GridLayoutManager manager=new GridLayoutManager(this, 2) ;
        recycler_header_view.setLayoutManager(manager);
        llComingSoon=findViewById(R.id.ll_coming_soon);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Provider");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // "from" is kept for the Prepaid/Postpaid routing check and is passed on unchanged to the
        // next screen.
        from=getIntent().getExtras().getString("from");
        fromId=getIntent().getExtras().getInt("fromId",0);

        // The lookup reads mHeaderProviderAdapter at layout time; until getOperator assigns it,
        // every position takes one column.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Header rows span the full grid width
                if (mHeaderProviderAdapter != null && mHeaderProviderAdapter.getItemViewType(position) == DthChannelAdapter.Header) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        getOperator(fromId);
    }


    /**
     * Example: stateId 5 and three operators of this type with state ids 5, 7 and 0 give local
     * [op5] and other [op7, op0]. Both groups are non-empty, so the list becomes [Local header,
     * op5, Other header, op7, op0], shown as 5 rows in the grouped grid.
     */
    private void getOperator(int op_Type){
        // A null response means nothing was cached or stored; the else branch fetches it and
        // re-enters this method with the result.
        if(mOperatorListResponse!=null){
            ArrayList<OperatorList> operatorLocalList = new ArrayList<>();
            ArrayList<OperatorList> operatorOtherList = new ArrayList<>();
            ArrayList<OperatorList> operatorHeaderList = new ArrayList<>();
            ArrayList<OperatorList> operatorAllList = new ArrayList<>();
            if (mOperatorListResponse != null) {
                List<OperatorList> mOperatorList = mOperatorListResponse.getOperators();
                for (OperatorList operatorList : mOperatorList) {
                    if (operatorList.getOpType() == op_Type) {
                        if (stateId != 0) {
                            if (operatorList.getStateID() == stateId) {
                                operatorLocalList.add(operatorList);
                            } else {
                                operatorOtherList.add(operatorList);
                            }
                        } else {
                            operatorOtherList.add(operatorList);
                        }
                    }
                }
                // Headers are added only when both groups have members, each inserted at index 0
                // so it precedes its own group in the combined list.
                if (operatorLocalList.size() > 0 && operatorOtherList.size() > 0) {
                    OperatorList operatorListHeader = new OperatorList();
                    operatorListHeader.setHeader("Local Provider");
                    operatorLocalList.add(0, operatorListHeader);
                    operatorAllList.addAll(operatorLocalList);
                    OperatorList operatorListOtherHeader = new OperatorList();
                    operatorListOtherHeader.setHeader("Other Provider");
                    operatorOtherList.add(0, operatorListOtherHeader);
                    operatorAllList.addAll(operatorOtherList);
                } else {
                    // With one group empty, no headers are used: the groups are merged, local
                    // first, into the flat list.
                    operatorHeaderList.addAll(operatorLocalList);
                    operatorHeaderList.addAll(operatorOtherList);

                }
//if you have header>0 then header adapter will be applied
                if (operatorAllList.size() > 0) {
                    // Each branch hides the other two views, so exactly one of the grouped grid,
                    // the flat grid and the coming-soon layout is shown.
                    llComingSoon.setVisibility(View.GONE);
                    mHeaderProviderAdapter = new RechargeProviderHeaderAdapter(operatorAllList, this,stateId);
                    recycler_header_view.setAdapter(mHeaderProviderAdapter);
                    recycler_header_view.setVisibility(View.VISIBLE);
                    rcSelectProvider.setVisibility(View.GONE);
                    // The decoration is built from the same header adapter, so it can draw the
                    // current group's header row pinned over the list.
                    HeaderItemDecoration headerItemDecoration = new HeaderItemDecoration(mHeaderProviderAdapter);
                    recycler_header_view.addItemDecoration(headerItemDecoration);

                } else if (operatorHeaderList.size() > 0) {
                    llComingSoon.setVisibility(View.GONE);
                    mAdapter = new SelectProviderAdapter(operatorHeaderList, this);
                    rcSelectProvider.setAdapter(mAdapter);
                    rcSelectProvider.setVisibility(View.VISIBLE);
                    recycler_header_view.setVisibility(View.GONE);

                } else {
                    // No operator has this op type, so only the coming-soon layout is shown.
                    rcSelectProvider.setVisibility(View.GONE);
                    recycler_header_view.setVisibility(View.GONE);
                    llComingSoon.setVisibility(View.VISIBLE);
                }
            }
        }else
            UtilMethods.INSTANCE.OperatorList(this, loader, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(@org.jetbrains.annotations.Nullable Object o) {
                    mOperatorListResponse = (OperatorListResponse) o;
                    UtilMethods.INSTANCE.operatorDataListResponse = mOperatorListResponse ;
                    getOperator(op_Type);
                }
            });
    }


    /**
     * Public entry for a chosen operator; all fields are passed unchanged and in the same order to
     * openRechargeScreen.
     */
    public void ItemClick(String items, int itemsId, String Max, String Min,int Length,int MaxL,boolean isAN,boolean isPartial,boolean isBBPS, String acName,String operatorPlanDoc,String AccountRemark,String logo_url,boolean isBilling,String VendorName) {
        openRechargeScreen(items, itemsId, Max, Min,Length,MaxL,isAN,isPartial,isBBPS, acName,operatorPlanDoc,AccountRemark,logo_url,isBilling,VendorName);
    }

    void openRechargeScreen(String items, int itemsId, String max, String min,int length,int MaxL,boolean isAN,boolean isPartial,boolean isBBPS, String acName,String operatorPlanDoc,String AccountRemark,String icon,boolean isBilling,String VendorName) {
        Intent intent ;
        // fromId is checked before "from": fromId 34 opens DthServiceRequestActivity even when
        // "from" is "Prepaid". Only when fromId is not 34, 35 or 36 does "from" matter: Prepaid or
        // Postpaid, in any case, opens RechargeActivity, and anything else opens
        // SecondRechargeActivity.
        if(fromId == 35 || fromId == 36){
            intent = new Intent(this, DthSubscriptionActivity.class);
        }else if(fromId == 34){
            intent = new Intent(this, DthServiceRequestActivity.class);

        }

        else if(from.equalsIgnoreCase("Prepaid") || from.equalsIgnoreCase("Postpaid")) {
            intent = new Intent(this, RechargeActivity.class);
        }else {
            intent = new Intent(this, SecondRechargeActivity.class);
        }



        // These keys are what the target screens read. Several differ from the parameter names:
        // MaxL goes under "MaxLength", isAN under "IsAccountNumeric", icon under "Icon" and
        // VendorName under "StartWith". Renaming a key breaks the receiving screen.
        intent.putExtra("selected", items);
        intent.putExtra("selectedId", itemsId);
        intent.putExtra("Max", max);
        intent.putExtra("Min", min);
        intent.putExtra("from", from);
        intent.putExtra("fromId", fromId);
        intent.putExtra("Length", length);
        intent.putExtra("MaxLength", MaxL);
        intent.putExtra("IsAccountNumeric", isAN);
        intent.putExtra("OperatorPlanDoc",operatorPlanDoc);
        intent.putExtra("IsPartial",isPartial);
        intent.putExtra("BBPS", isBBPS);
        intent.putExtra("AccountName", acName);
        intent.putExtra("AccountRemark", AccountRemark);
        intent.putExtra("Icon", icon);
        intent.putExtra("isBilling", isBilling);
        intent.putExtra("StartWith", VendorName);

        // With SINGLE_TOP, a target activity already at the top of the stack is reused instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        // Without the search item the menu is still shown, just with no filtering.
        if (item == null)
            return true;

        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("Search");
        // While the search view is expanded the action bar turns white; on collapse it goes back
        // to colorPrimary.
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
                }
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on each keystroke below.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Both adapters are null-checked because getOperator builds only the one for the
                // list it shows; a null adapter is skipped.
                if (mAdapter != null)
                    mAdapter.filter(newText);
                if (mHeaderProviderAdapter != null)
                    mHeaderProviderAdapter.filter(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }
}
