/*
 * Shows the list of report entries and opens the report screen for the entry the user taps.
 * onCreate takes the login data from the UtilMethods cache, or parses the stored JSON and caches
 * it. The login type then picks the list source: type 3 gets the fixed list from
 * DataOpType.getEmpReportSerive. Every other type gets its list from the stored active-service
 * JSON through setDashboardData, which can fall back to a server fetch. Each row tap hands its op
 * type code to openNewScreen, which maps known codes to activities and ignores the rest.
 */
package com.melvevia.airpaypro.lite.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.airpaypro.lite.Api.Object.DataOpType;
import com.melvevia.airpaypro.lite.Authentication.dto.LoginResponse;
import com.melvevia.airpaypro.lite.CommissionSlab.ui.CommissionScreen;
import com.melvevia.airpaypro.lite.DthSubscription.Activity.DthSubscriptionReportActivity;
import com.melvevia.airpaypro.lite.Fragments.Adapter.HomeOptionListAdapter;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.Util.OpTypeResponse;
import com.melvevia.airpaypro.lite.Util.UtilMethods;
import com.melvevia.airpaypro.lite.W2RRequest.report.W2RHistory;
import com.melvevia.airpaypro.lite.usefull.CustomLoader;

public class ReportActivity extends AppCompatActivity {

    RecyclerView rechargeRecyclerView;
    HomeOptionListAdapter mDashboardOptionListAdapter;
    /**
     * Shared with the UtilMethods cache and passed to GetActiveService when the service list has
     * to be fetched.
     */
    private  LoginResponse loginPrefResponse;
    private int loginTypeId;
    private CustomLoader loader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        // Same cache-or-parse step as other screens: reuse the in-memory login data, else parse
        // the stored JSON and cache it.
        if(UtilMethods.INSTANCE.loginDataResponse!=null){
            loginPrefResponse= UtilMethods.INSTANCE.loginDataResponse;
        }else {
            Gson gson = new Gson();
            loginPrefResponse = gson.fromJson(UtilMethods.INSTANCE.getLoginPref(this), LoginResponse.class);
            UtilMethods.INSTANCE.loginDataResponse = loginPrefResponse ;
        }
            loginTypeId = loginPrefResponse.getData().getLoginTypeID();
            // getIds must run before any adapter is set, because it looks up rechargeRecyclerView
            // and gives it its layout manager.
            getIds();
        if(loginTypeId==3){
                // The row callback uses only opType; opId, opName and opList are ignored here.
                mDashboardOptionListAdapter = new HomeOptionListAdapter(new DataOpType().getEmpReportSerive(), this, (opType, opId, opName, opList) -> {
                    openNewScreen(opType);
                }, R.layout.adapter_dashboard_option);
            rechargeRecyclerView.setAdapter(mDashboardOptionListAdapter);
        }else{
            Gson gson = new Gson();
            // The stored JSON may parse to null or to a response with no assigned op types;
            // setDashboardData then refetches or reports the network error.
            OpTypeResponse opTypeResponse = gson.fromJson(UtilMethods.INSTANCE.getActiveService(this), OpTypeResponse.class);
            setDashboardData(opTypeResponse);
        }
    }

    private void getIds() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("Reports");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rechargeRecyclerView = findViewById(R.id.rechargeRecyclerView);
        // Single-column vertical list; each row uses the adapter_dashboard_option layout given to
        // the adapter.
        rechargeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Uses the given services when they list at least one assigned op type. Otherwise it refetches
     * when online and re-enters with a non-empty result, or shows a network error when offline.
     * The check reads getAssignedOpTypes, but the list shown comes from getShowableRTReportSerive.
     */
    private void setDashboardData(OpTypeResponse opTypeResponse) {
        // Any exception from building the list or starting the fetch is swallowed here, leaving
        // the list without an adapter.
        try {
            if (opTypeResponse != null && opTypeResponse.getData() != null && opTypeResponse.getData().getAssignedOpTypes() != null && opTypeResponse.getData().getAssignedOpTypes().size() > 0) {
                mDashboardOptionListAdapter = new HomeOptionListAdapter(opTypeResponse.getData().getShowableRTReportSerive(), this, (opType, opId, opName, opList) -> {
                    openNewScreen(opType);
                }, R.layout.adapter_dashboard_option);
                rechargeRecyclerView.setAdapter(mDashboardOptionListAdapter);
            } else if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                try {
                    // The callback re-enters this method only with a non-empty list, so an empty
                    // answer is not fetched again and again.
                    UtilMethods.INSTANCE.GetActiveService(this,loader,loginPrefResponse, result -> {
                        OpTypeResponse fetched = (OpTypeResponse) result;
                        if (fetched.getData() != null && fetched.getData().getAssignedOpTypes() != null && fetched.getData().getAssignedOpTypes().size() > 0)
                            setDashboardData(fetched);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Offline with nothing usable: show the network error dialog with its title and
                // message strings, and set no list.
                UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
            }
        } catch (Exception ignored) {
        }
    }
    /**
     * Maps a report op type code to its screen through a chain of ifs. Codes with no branch, such
     * as 106, 116 or 117, do nothing. Every branch sets SINGLE_TOP so a screen already on top is
     * reused.
     */
    void openNewScreen(int itemId) {
        if (itemId == 101) {
            Intent intent = new Intent(this, RechargeHistory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId == 102) {
            Intent intent = new Intent(this, LedgerReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if(itemId==103) {
            Intent intent = new Intent(this, FundReqReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if(itemId==104) {
            Intent intent = new Intent(this, DisputeReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId==105) {
            Intent intent = new Intent(this, DMRReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId==107) {
            Intent intent = new Intent(this, FundRecReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId==108) {
            // Codes 108 and 115 open the same activity and differ only in the "Type" extra:
            // "UserDayBook" here and "UserDayBookDMT" for 115.
            Intent intent = new Intent(this, UserDayBookActivity.class);
            intent.putExtra("Type", "UserDayBook");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId==109) {
            Intent intent = new Intent(this, FundOrderPendingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId==110) {
            Intent intent = new Intent(this, PaymentRequest.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (itemId==111) {
            Intent intent = new Intent(this, CreateUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (itemId==112) {
            Intent intent = new Intent(this, AppUserListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId==113) {
            Intent intent = new Intent(this, CommissionScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId==114) {
            Intent intent = new Intent(this, W2RHistory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId==115) {
            Intent intent = new Intent(this, UserDayBookActivity.class);
            intent.putExtra("Type", "UserDayBookDMT");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId==118) {
            Intent intent = new Intent(this, SpecificRechargeReportActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId==119) {
            // This report screen is opened with an empty "from" and fromId 0 rather than a
            // specific service.
            Intent intent = new Intent(this, DthSubscriptionReportActivity.class);
            intent.putExtra("from","");
            intent.putExtra("fromId",0);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }else if (itemId==127) {
            Intent intent = new Intent(this, VirtualAccountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        else if(itemId==132 )
        {
            Intent intent = new Intent(this, MNPClaimHistory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

    }

}
