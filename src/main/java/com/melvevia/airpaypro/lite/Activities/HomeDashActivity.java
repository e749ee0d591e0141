/*
 * Home dashboard for a logged-in user. It shows wallet balances, a grid of service tiles, a news
 * ticker, a banner carousel and a notification badge, and it routes each tile tap to its screen.
 * onCreate first loads the login data and the role ID, because the view setup and every later call
 * read them. onStart builds the tiles and loads the banners only once, while onResume refreshes
 * the balance on every return. The balance list, the notification count and the login data are
 * fields shared by the network callbacks, the click handlers and onActivityResult.
 */
package com.melvevia.airpaypro.lite.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.melvevia.airpaypro.lite.Aeps.dto.BcResponse;
import com.melvevia.airpaypro.lite.Aeps.dto.OnboardingResponse;
import com.melvevia.airpaypro.lite.Api.Object.AssignedOpType;
import com.melvevia.airpaypro.lite.Api.Object.Banners;
import com.melvevia.airpaypro.lite.Api.Request.BasicRequest;
import com.melvevia.airpaypro.lite.Api.Response.AppUserListResponse;
import com.melvevia.airpaypro.lite.Api.Response.BalanceResponse;
import com.melvevia.airpaypro.lite.Authentication.dto.LoginResponse;
import com.melvevia.airpaypro.lite.CommissionSlab.ui.CommissionScreen;
import com.melvevia.airpaypro.lite.DMRNew.ui.DMRLoginNew;
import com.melvevia.airpaypro.lite.DMROld.ui.DMRLogin;
import com.melvevia.airpaypro.lite.DthSubscription.Activity.DthSubscriptionAllDetailActivity;
import com.melvevia.airpaypro.lite.DthSubscription.Activity.DthSubscriptionReportActivity;
import com.melvevia.airpaypro.lite.Fragments.Adapter.HomeOptionListAdapter;
import com.melvevia.airpaypro.lite.Fragments.Adapter.WalletBalanceAdapter;
import com.melvevia.airpaypro.lite.Fragments.CustomPagerAdapter;
import com.melvevia.airpaypro.lite.Fragments.dto.BalanceType;
import com.melvevia.airpaypro.lite.Fragments.dto.OperatorList;
import com.melvevia.airpaypro.lite.MoveToWallet.ui.MoveToWallet;
import com.melvevia.airpaypro.lite.Notification.NotificationListActivity;
import com.melvevia.airpaypro.lite.PSA.UI.PanApplicationActivity;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.Util.ApiClient;
import com.melvevia.airpaypro.lite.Util.ApplicationConstant;
import com.melvevia.airpaypro.lite.Util.ChangePassUtils;
import com.melvevia.airpaypro.lite.Util.CustomAlertDialog;
import com.melvevia.airpaypro.lite.Util.EndPointInterface;
import com.melvevia.airpaypro.lite.Util.OpTypeResponse;
import com.melvevia.airpaypro.lite.Util.UtilMethods;
import com.melvevia.airpaypro.lite.W2RRequest.report.W2RHistory;
import com.melvevia.airpaypro.lite.usefull.CustomLoader;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;

import java.util.ArrayList;
import java.util.List;

import org.egram.aepslib.DashboardActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onClick compares the tapped view by identity against the header icons and the bottom bar views
 * wired in setLisener. Service tiles use their own adapter callback instead, and that callback
 * ends in openNewScreen.
 */
public class HomeDashActivity extends AppCompatActivity implements View.OnClickListener {

    private View ll_home, ll_Report, ll_profile, ll_logout, ll_more, qrCode;
    private LoginResponse loginPrefResponse;
    ImageView refresh;
    TextView newsWeb, badges_Notification;
    View balanceView, serviceOptionView, notificationView;
    TextView fosMsg;
    RecyclerView rechargeRecyclerView;
    private WalletBalanceAdapter mWalletBalanceProfileAdapter;

    /**
     * Replaced as a whole by setBannerData with the list from the banner response. It is not
     * filled in place.
     */
    private ArrayList<Banners> bannerList = new ArrayList<>();
    CustomPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;
    LinearLayout dotsLayout;
    /**
     * mDotsCount and the length of mDotsText always match, because setBannerData rebuilds both
     * from the adapter count each time banners load. The page listeners index into mDotsText by
     * page position.
     */
    int mDotsCount;
    private TextView[] mDotsText;
    /**
     * Only the latest Handler and Runnable pair is kept. removeCallbacks in postDelayedScrollNext
     * and onDestroy can therefore cancel only the one tick still pending.
     */
    Handler handler;
    private Runnable mRunnable;
    CustomLoader loader;
    private CustomAlertDialog customAlertDialog;
    TextView moveBalanceTv;
    View newsCard;

    HomeOptionListAdapter mDashboardOptionListAdapter;
    /**
     * Both lists come from the active-service data. isRechargeViewEnable picks which of the two
     * the tile adapter shows.
     */
    List<AssignedOpType> mAssignedOpTypesActiveService = new ArrayList<>();
    List<AssignedOpType> mAssignedOpTypesReportService = new ArrayList<>();
    /**
     * The same list instance is handed to WalletBalanceAdapter, so showBalanceData clears and
     * refills it in place and never reassigns it. Otherwise the adapter would keep showing the old
     * list.
     */
    ArrayList<BalanceType> mBalanceTypes = new ArrayList<>();

    View pagerContainer;
    /**
     * Pixel values from dimension resources, truncated to int. They set the banner pager's page
     * margin and padding.
     */
    private int pagerTop, pagerleft;
    /**
     * The badge value. It is set from GetNotifications results and lowered by the read count that
     * the notification screen returns.
     */
    private int notificationCount;
    /**
     * True only for role IDs "3" and "2". onStart sets it before setDashboardData reads it to
     * choose the tile list.
     */
    private boolean isRechargeViewEnable;
    private Bundle bundleShopping;
    /**
     * Request codes matched in onActivityResult. The QR screen is started with the same code as
     * the notification screen, so an OK result from either is handled by the notification branch.
     */
    private int INTENT_NOTIFICATIONS = 538, INTENT_CODE_APES = 520;
    BalanceResponse balanceCheckResponse;
    /**
     * Starts at 1 but is always overwritten in onCreate before any view or request uses it.
     */
    private int loginTypeId = 1;
    ChangePassUtils mChangePassUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_dash);
        loader = new CustomLoader(this, R.style.TransparentTheme);
        customAlertDialog = new CustomAlertDialog(this, true);
        mChangePassUtils = new ChangePassUtils(this, loader);
        // Prefers the login data already held in memory. Otherwise it parses the stored preference
        // JSON and caches the result back, so later screens skip the parse.
        if (UtilMethods.INSTANCE.loginDataResponse != null) {
            loginPrefResponse = UtilMethods.INSTANCE.loginDataResponse;
        } else {
            loginPrefResponse = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(this),
                    LoginResponse.class);
            UtilMethods.INSTANCE.loginDataResponse = loginPrefResponse;
        }
        // Must run before getID, because setLisener reads userRollId and loginTypeId to decide
        // what is visible.
        userRollId = loginPrefResponse.getData().getRoleID();
        loginTypeId = loginPrefResponse.getData().getLoginTypeID();
        getID();
        // The false flag makes onRefresh fetch only the reference lists that are not stored yet,
        // plus the notification count.
        onRefresh(false);

        // Registered for the activity's whole lifetime, not only while it is visible. onDestroy
        // removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNewNotificationReciver,
                new IntentFilter("New_Notification_Detect"));
    }

    private void getID() {
        ll_home = findViewById(R.id.homeButton);
        ll_Report = findViewById(R.id.reportButton);
        ll_more = findViewById(R.id.supportButton);
        ll_logout = findViewById(R.id.logoutButton);
        ll_profile = findViewById(R.id.profileButton);
        refresh = findViewById(R.id.refresh);
        qrCode = findViewById(R.id.qrCode);
        notificationView = findViewById(R.id.notificationView);
        badges_Notification = findViewById(R.id.badgesNotification);
        newsWeb = findViewById(R.id.News);
        balanceView = findViewById(R.id.balanceView);
        serviceOptionView = findViewById(R.id.serviceOptionView);
        newsWeb.setSelected(true);
        fosMsg = findViewById(R.id.fosMsg);
        moveBalanceTv = findViewById(R.id.moveBalanceTv);
        newsCard = findViewById(R.id.newsCard);
        rechargeRecyclerView = findViewById(R.id.rechargeRecyclerView);
        // Service tiles are laid out four per row.
        rechargeRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mViewPager = this.findViewById(R.id.pager);
        pagerContainer = this.findViewById(R.id.pagerContainer);
        dotsLayout = this.findViewById(R.id.image_count);
        pagerTop = (int) getResources().getDimension(R.dimen._5sdp);
        pagerleft = (int) getResources().getDimension(R.dimen._6sdp);

        setLisener();

        // Colors every dot grey and then the dot at the page position primary. It reads mDotsText,
        // which setBannerData fills when banners arrive.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                for (int dotIndex = 0; dotIndex < mDotsCount; dotIndex++) {
                    mDotsText[dotIndex].setTextColor(getResources().getColor(R.color.light_grey));
                }
                mDotsText[i].setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The balance list goes through the Serializable overload of putExtra, so the move screen
        // receives a copy of the current rows.
        moveBalanceTv.setOnClickListener(v ->
                startActivity(new Intent(this, MoveToWallet.class)
                        .putExtra("items", mBalanceTypes)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)));
        RecyclerView balanceRecyclerView = findViewById(R.id.balanceRecyclerView);
        balanceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mWalletBalanceProfileAdapter = new WalletBalanceAdapter(this, mBalanceTypes);
        // The adapter shares mBalanceTypes, and showBalanceData only has to refill that list and
        // notify.
        balanceRecyclerView.setAdapter(mWalletBalanceProfileAdapter);

    }

    private void setLisener() {
        // The activity itself is the listener for all seven header and bottom-bar views. onClick
        // tells them apart by reference.
        refresh.setOnClickListener(this);
        qrCode.setOnClickListener(this);
        ll_home.setOnClickListener(this);
        ll_Report.setOnClickListener(this);
        ll_profile.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        notificationView.setOnClickListener(this);
        // The report button shows only for role IDs "3" and "2". Every other role, including a
        // missing value, hides it.
        if (userRollId.equalsIgnoreCase("3") ||
                userRollId.equalsIgnoreCase("2")
        ) {
            ll_Report.setVisibility(View.VISIBLE);
        } else {
            ll_Report.setVisibility(View.GONE);
        }
        // Login type 3 hides both the QR entry and the notification bell. Every other type shows
        // them.
        if (loginTypeId == 3) {
            qrCode.setVisibility(View.GONE);
            notificationView.setVisibility(View.GONE);
        } else {
            qrCode.setVisibility(View.VISIBLE);
            notificationView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View view) {
        // The checks are separate ifs, but each compares against a different view, so at most one
        // branch runs per tap.
        if (view == notificationView) {
            Intent mintent = new Intent(this, NotificationListActivity.class);
            mintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The notification screen's result returns a read count, which onActivityResult
            // subtracts from the badge.
            startActivityForResult(mintent, INTENT_NOTIFICATIONS);
        }
        if (view == qrCode) {
            Intent mintent = new Intent(this, QRCodePaymentActivity.class);
            mintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(mintent, INTENT_NOTIFICATIONS);
        }
        if (view == refresh) {
            // Spins the icon half a turn every 500 ms without end. Nothing in this class clears
            // the animation. The icon is also handed to NumberSeriesList in onRefresh.
            final RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            refresh.startAnimation(rotateAnimation);
            // A full refresh reloads every list, the tiles, the banners, the news and the balance,
            // whether or not they are cached.
            onRefresh(true);
        }
        if (view == ll_profile) {
            startActivity(new Intent(this, ProfileActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        if (view == ll_Report) {
            startActivity(new Intent(this, ReportActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        if (view == ll_more) {
            startActivity(new Intent(this, SupportActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        if (view == ll_logout) {
            // A new dialog is built for the logout prompt, and it is given the loader and the
            // login data for the logout call.
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(this, true);
            customAlertDialog.Successfullogout("Do you really want to Logout?", this
                    , loader, loginPrefResponse);

        }
    }

    /**
     * Role ID from the login data, kept as text and compared case-insensitively against "2", "3"
     * and "8" in many places.
     */
    String userRollId;

    @Override
    public void onStart() {
        super.onStart();
        // isScreenOpen turns true on the first start and is never reset. Returning from another
        // screen therefore skips rebuilding the tiles, the news and the banners.
        if (!isScreenOpen) {
            isScreenOpen = true;
            if (userRollId.equalsIgnoreCase("3") ||
                    userRollId.equalsIgnoreCase("2")
            ) {
                isRechargeViewEnable = true;
            } else {
                isRechargeViewEnable = false;
            }
            // Reads the stored active-service JSON. If it is missing or has no assigned types,
            // setDashboardData falls back to fetching it from the network.
            OpTypeResponse opTypeResponse = new Gson().fromJson(
                    UtilMethods.INSTANCE.getActiveService(this), OpTypeResponse.class);
            setDashboardData(opTypeResponse);
            UtilMethods.INSTANCE.NewsApi(this, false, newsWeb, newsCard, loginPrefResponse,
                    null);

            BannerApi();
        }
    }

    void setShoppingData() {
        // A fresh bundle is built on each call and read by LoginThirdPartyAppApi for tile 19.
        // regKey is always empty, and the session fields come from the current login data.
        bundleShopping = new Bundle();
        bundleShopping.putString("appid", ApplicationConstant.INSTANCE.APP_ID);
        bundleShopping.putString("imei", UtilMethods.INSTANCE.getIMEI(this));
        bundleShopping.putString("loginTypeID", "" + loginTypeId);
        bundleShopping.putString("regKey", "");
        bundleShopping.putString("serialNo", UtilMethods.INSTANCE.getSerialNo(this));
        bundleShopping.putString("session", loginPrefResponse.getData().getSession());
        bundleShopping.putString("sessionID", loginPrefResponse.getData().getSessionID());
        bundleShopping.putString("userID", loginPrefResponse.getData().getUserID());
        bundleShopping.putString("version", "5.3");

    }
    //-----------------------------------show Balance---------------------

    private void showBalanceData() {
        // Rebuilds the rows in a fixed order, one per wallet whose flag is true. For example, with
        // only the prepaid and AEPS flags set there are two rows, so the move-balance link shows.
        // With one row it hides. The amounts are turned into text by string concatenation.
        mBalanceTypes.clear();
        if (balanceCheckResponse != null && balanceCheckResponse.getBalanceData() != null) {
            balanceView.setVisibility(View.VISIBLE);
            if (balanceCheckResponse.getBalanceData().getIsBalance())
                mBalanceTypes.add(new BalanceType("Prepaid Wallet"
                        ,""+balanceCheckResponse.getBalanceData().getBalance()));
            if (balanceCheckResponse.getBalanceData().getIsUBalance())
                mBalanceTypes.add(new BalanceType("Utility Wallet"
                        , "" + balanceCheckResponse.getBalanceData().getuBalance()));
            if (balanceCheckResponse.getBalanceData().getIsBBalance())
                mBalanceTypes.add(new BalanceType("Bank Wallet"
                        , "" + balanceCheckResponse.getBalanceData().getbBalance()));
            if (balanceCheckResponse.getBalanceData().getIsCBalance())
                mBalanceTypes.add(new BalanceType("Card Wallet"
                        , "" + balanceCheckResponse.getBalanceData().getcBalance()));
            if (balanceCheckResponse.getBalanceData().getIsIDBalance())
                mBalanceTypes.add(new BalanceType("Registration Wallet"
                        , "" + balanceCheckResponse.getBalanceData().getIdBalnace()));
            if (balanceCheckResponse.getBalanceData().getIsAEPSBalance())
                mBalanceTypes.add(new BalanceType("Aeps Wallet"
                        , "" + balanceCheckResponse.getBalanceData().getAepsBalnace()));
            if(balanceCheckResponse.getBalanceData().getIsPacakgeBalance())
                mBalanceTypes.add(new BalanceType("Package Wallet"
                        , "" + balanceCheckResponse.getBalanceData().getPackageBalnace()));
            // Moving money needs a source wallet and a target wallet, so the link shows only when
            // at least two wallets are listed.
            if (mBalanceTypes.size() > 1)
                moveBalanceTv.setVisibility(View.VISIBLE);
            else moveBalanceTv.setVisibility(View.GONE);
            mWalletBalanceProfileAdapter.notifyDataSetChanged();
        }

    }

    //-----------------------------------Set Service Adapter--------------

    private void setDashboardData(OpTypeResponse opTypeResponse) {
        // Role "8" sees the fosMsg text in place of the tile grid, and no service data is read for
        // it.
        if (userRollId.equalsIgnoreCase("8")) {
            fosMsg.setVisibility(View.VISIBLE);
            rechargeRecyclerView.setVisibility(View.GONE);
            serviceOptionView.setVisibility(View.VISIBLE);
        } else {
            fosMsg.setVisibility(View.GONE);
            rechargeRecyclerView.setVisibility(View.VISIBLE);
            // The adapter is built only from a non-empty list of assigned types. An empty or
            // missing list triggers a network fetch instead, or a network error when offline.
            if (opTypeResponse != null && opTypeResponse.getData() != null &&
                    opTypeResponse.getData().getAssignedOpTypes() != null &&
                    opTypeResponse.getData().getAssignedOpTypes().size() > 0) {
                serviceOptionView.setVisibility(View.VISIBLE);
                mAssignedOpTypesActiveService = opTypeResponse.getData().getShowableActiveSerive(
                        opTypeResponse.isAddMoneyEnable());
                mAssignedOpTypesReportService = opTypeResponse.getData()
                        .getShowableOtherReportSerive(opTypeResponse.isAddMoneyEnable());
                // When a tile has a sub-list of operators, a choice dialog shows first and passes
                // the pick on to openNewScreen. Otherwise the tile's own opType goes straight
                // there.
                mDashboardOptionListAdapter = new HomeOptionListAdapter(isRechargeViewEnable ?
                        mAssignedOpTypesActiveService : mAssignedOpTypesReportService,
                        this,
                        (opType, opId, opName, opList) -> {
                            if (opList != null && opList.size() > 0) {
                                customAlertDialog.serviceListDialog(opId, opName, opList,
                                        this::openNewScreen);
                            } else {
                                openNewScreen(opType);
                            }
                        }, R.layout.adapter_dashboard_option_grid);
                rechargeRecyclerView.setAdapter(mDashboardOptionListAdapter);
            } else {
                if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                    getActiveService(loader);
                } else {
                    UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.err_msg_network_title),
                            getResources().getString(R.string.err_msg_network));
                }

            }
        }

    }

    void getActiveService(CustomLoader loader) {
        try {
            // The loader may be null. onRefresh passes null, so a refresh from the header fetches
            // without a spinner.
            if (loader != null)
                loader.show();
            UtilMethods.INSTANCE.GetActiveService(this, loader, loginPrefResponse,
                    new UtilMethods.ApiCallBack() {
                        @Override
                        public void onSucess(Object t) {
                            OpTypeResponse opTypeResponse = ((OpTypeResponse) t);
                            // setDashboardData is re-entered only with a non-empty list. An empty
                            // reply therefore ends here instead of looping back into another
                            // fetch.
                            if (opTypeResponse != null && opTypeResponse.getData() != null &&
                                    opTypeResponse.getData().getAssignedOpTypes() != null &&
                                    opTypeResponse.getData().getAssignedOpTypes().size() > 0) {
                                setDashboardData(opTypeResponse);
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception while starting the call is printed and dropped, and the tiles stay as
            // they were.
            e.printStackTrace();
        }
    }

    //-------------------------------Open New Screen-----------------------------------
    void openNewScreen(int opType) {

        // Maps each opType to its screen. Most service types below 100 are refused for role "2"
        // with the NotAuthorized message. Types 14, 19 and 37 and the report types from 100 up
        // have no role check here. Type 106 and any unlisted value do nothing. For example, opType
        // 5 opens RechargeProviderActivity with from "Electricity" and fromId 5.
        if (opType == 1) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "Prepaid");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 2) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "Postpaid");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 3) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "DTH");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 4) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "Landline");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 5) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("fromId", opType);
                intent.putExtra("from", "Electricity");
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 6) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "Gas");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 14) {
            // The DMT route depends on a stored setting. With it on, the stored operator list
            // decides: two or more open a picker, exactly one opens DMRLoginNew with that
            // operator, and none sends OpType 0 and OID "0". With it off, the older DMRLogin opens
            // with from 0.
            if (UtilMethods.INSTANCE.getIsDMTWithPipe(this)) {
                ArrayList<OperatorList> dmtOperatorList = UtilMethods.INSTANCE.getDMTOperatorList(this);
                if (dmtOperatorList != null && dmtOperatorList.size() > 0) {
                    if (dmtOperatorList.size() > 1) {
                        customAlertDialog.dmtListDialog("Select DMT", dmtOperatorList, t -> {
                            Intent intent = new Intent(this, DMRLoginNew.class);
                            intent.putExtra("OpType", t.getOpType());
                            intent.putExtra("OID", t.getOid());
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);

                        });
                    } else {
                        Intent intent = new Intent(this, DMRLoginNew.class);
                        intent.putExtra("OpType", dmtOperatorList.get(0).getOpType());
                        intent.putExtra("OID", dmtOperatorList.get(0).getOid());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent(this, DMRLoginNew.class);
                    intent.putExtra("OpType", 0);
                    intent.putExtra("OID", "0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }

            } else {
                Intent intent = new Intent(this, DMRLogin.class);
                intent.putExtra("from", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }

        } else if (opType == 16) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "Broadband");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 17) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "Water");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }

        } else if (opType == 19) {
            // The bundle has to be rebuilt before the third-party login so that it carries the
            // current session values.
            setShoppingData();
            ApiUtilMethods.INSTANCE.LoginThirdPartyAppApi(this,
                    ApplicationConstant.INSTANCE.SHOPPING_ID,
                    ApplicationConstant.INSTANCE.baseUrl, ApplicationConstant.INSTANCE.baseShopUrl,
                    bundleShopping);
        } else if (opType == 22) {
            if (!userRollId.equalsIgnoreCase("2")) {
                // Types 22, 28 and 29 go through onboarding with isPan false, which leads to the
                // BC or AEPS path. Type 24 passes true and opens the PAN application instead.
                apiOnBoarding(opType, false);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 24) {
            if (!userRollId.equalsIgnoreCase("2")) {
                apiOnBoarding(opType, true);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 25) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "Loan Repayment");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 26) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "Gas cylinder Booking");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }

        } else if (opType == 27) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "LifeInsurancePremium");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 28) {
            if (!userRollId.equalsIgnoreCase("2")) {
                apiOnBoarding(opType, false);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 29) {
            if (!userRollId.equalsIgnoreCase("2")) {
                apiOnBoarding(opType, false);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 32) {
            if (!userRollId.equalsIgnoreCase("2")) {
                // Type 32 is the only recharge type here that opens RechargeActivity rather than
                // RechargeProviderActivity.
                Intent intent = new Intent(this, RechargeActivity.class);
                intent.putExtra("from", "FRC Prepaid");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 33) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "FRC DTH");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }

        } else if (opType == 34) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, RechargeProviderActivity.class);
                intent.putExtra("from", "DTH Service Request");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }

        } else if (opType == 35) {
            if (!userRollId.equalsIgnoreCase("2")) {
                // Types 35 and 36 share one detail screen, and only the from label and fromId tell
                // them apart.
                Intent intent = new Intent(this, DthSubscriptionAllDetailActivity.class);
                intent.putExtra("from", "HD BOX");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 36) {
            if (!userRollId.equalsIgnoreCase("2")) {
                Intent intent = new Intent(this, DthSubscriptionAllDetailActivity.class);
                intent.putExtra("from", "SD BOX");
                intent.putExtra("fromId", opType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
            }
        } else if (opType == 37) {
            Intent intent = new Intent(this, AddMoneyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 63) {
            // The role check for type 63 happens inside apiMNPStatus instead of here.
            apiMNPStatus(opType);
        } else if (opType == 100 || opType == 110) {
            // Types 100 and 110 both open the payment request screen.
            Intent intent = new Intent(this, PaymentRequest.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 101) {
            Intent intent = new Intent(this, RechargeHistory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 102) {
            Intent intent = new Intent(this, LedgerReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 103) {
            Intent intent = new Intent(this, FundReqReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 104) {
            Intent intent = new Intent(this, DisputeReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 105) {
            Intent intent = new Intent(this, DMRReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 106) {

        } else if (opType == 107) {
            Intent intent = new Intent(this, FundRecReport.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 108) {
            Intent intent = new Intent(this, UserDayBookActivity.class);
            // Types 108 and 115 share UserDayBookActivity, and the "Type" extra selects which day
            // book it shows.
            intent.putExtra("Type", "UserDayBook");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 109) {
            Intent intent = new Intent(this, FundOrderPendingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 111) {
            Intent intent = new Intent(this, CreateUserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 112) {
            Intent intent = new Intent(this, AppUserListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 113) {
            Intent intent = new Intent(this, CommissionScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 114) {
            Intent intent = new Intent(this, W2RHistory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else if (opType == 115) {
            Intent intent = new Intent(this, UserDayBookActivity.class);
            intent.putExtra("Type", "UserDayBookDMT");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 116) {
            // Type 116 opens the call-me request dialog instead of a new screen.
            callBack();
        } else if (opType == 117) {
            Intent intent = new Intent(this, QrBankActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 118) {
            Intent intent = new Intent(this, SpecificRechargeReportActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 119) {
            Intent intent = new Intent(this, DthSubscriptionReportActivity.class);
            // The subscription report opens with an empty from label and fromId 0, unlike the
            // detail screens, which pass their own type.
            intent.putExtra("from", "");
            intent.putExtra("fromId", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 127) {
            Intent intent = new Intent(this, VirtualAccountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (opType == 132) {
            Intent intent = new Intent(this, MNPClaimHistory.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    void apiMNPStatus(int opType) {
        // Role "2" is refused before any network check. The result callback is empty, so nothing
        // on this screen reacts to the MNP status reply.
        if (!userRollId.equalsIgnoreCase("2")) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                UtilMethods.INSTANCE.GetMNPStatus(this, loader, loginPrefResponse, result -> {
                });
            } else {
                UtilMethods.INSTANCE.NetworkError(this, "Network Error!", getResources().getString(R.string.network_error));
            }
        } else {
            UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
        }
    }

    void apiOnBoarding(int opType, boolean isPan) {
        // The role check is repeated here, so a caller other than openNewScreen is refused for
        // role "2" as well.
        if (!userRollId.equalsIgnoreCase("2")) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                UtilMethods.INSTANCE.CallOnboarding(this, opType, "", isPan, true,
                        loader, loginPrefResponse, result -> {
                            // The reply type decides the path. An OnboardingResponse opens the PAN
                            // screen, but only when isPan is true. A BcResponse starts the AEPS
                            // SDK through showBCDetail. A null or any other type does nothing.
                            if (result != null) {
                                if (result instanceof OnboardingResponse) {
                                    OnboardingResponse onboardingResponse = (OnboardingResponse) result;
                                    if (onboardingResponse != null && isPan) {
                                        Intent intent = new Intent(this, PanApplicationActivity.class);
                                        intent.putExtra("PANID", onboardingResponse.getPanid());
                                        // Concatenating with an empty string turns the IDs into
                                        // text, so a null ID arrives as the text "null".
                                        intent.putExtra("outletId", "" + loginPrefResponse.getData().getOutletID());
                                        intent.putExtra("userId", "" + loginPrefResponse.getData().getUserID());
                                        intent.putExtra("emailId", onboardingResponse.getEmailID());
                                        intent.putExtra("mobileNo", onboardingResponse.getMobileNo());
                                        startActivity(intent);
                                    }
                                } else if (result instanceof BcResponse) {
                                    showBCDetail((BcResponse) result);
                                }
                            }
                        });
            } else {
                UtilMethods.INSTANCE.NetworkError(this, "Network Error!", getResources().getString(R.string.network_error));
            }
        } else {
            UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.NotAuthorized));
        }

    }

    void callBack() {
        // Prefills the dialog with the user's mobile number, using dialog type 3. Only a positive
        // click sends the entered message on to GetCallMeUserReq.
        if (customAlertDialog != null)
            customAlertDialog.sendReportDialog(3, loginPrefResponse.getData().getMobileNo(),
                    new CustomAlertDialog.DialogSingleCallBack() {
                        @Override
                        public void onPositiveClick(String message, String type) {
                            UtilMethods.INSTANCE.GetCallMeUserReq(HomeDashActivity.this,
                                    message, loader, loginPrefResponse);
                        }
                    });
    }

    /**
     * Starts the AEPS SDK with the outlet's BC details: saltKey, secretKey, BcId, UserId,
     * bcEmailId, Phone1 (the mobile number) and cpid.
     */
    private void showBCDetail(BcResponse response) {
        try {
            String mobileNo = response.getMobileno();
            String secretKey = response.getSecretKey();
            String saltKey = response.getSaltKey();
            String bcId = response.getBcid();
            String userId = response.getUserId();
            // A null or empty cpid becomes "", so the SDK always receives a non-null value. For
            // example, a missing cpid gives "".
            String cpid = response.getCpid() != null && response.getCpid().length() > 0 ? response.getCpid() : "";
            String emailId = response.getEmailId();
            String aepsOutletId = response.getAepsOutletId();
            String password = response.getPassword();
            String merchantId = response.getMerchantId();
            // An empty or missing BC ID means the outlet is not set up, so the not-approved
            // message shows instead of the SDK.
            if (bcId != null && bcId.length() > 0) {
                Intent intent = new Intent(this, DashboardActivity.class);
                intent.putExtra("saltKey", saltKey);
                intent.putExtra("secretKey", secretKey);
                intent.putExtra("BcId", bcId);
                intent.putExtra("UserId", userId);
                intent.putExtra("bcEmailId", emailId);
                intent.putExtra("Phone1", mobileNo);
                intent.putExtra("cpid", cpid);
                // The request code sends the SDK's result back to the AEPS branch of
                // onActivityResult.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, INTENT_CODE_APES);
            } else {
                UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.AepsNotApproved));
            }
        } catch (Exception e) {
            // Any exception while reading the reply or starting the SDK becomes an error message
            // that includes the exception text.
            UtilMethods.INSTANCE.Error(this, getResources().getString(R.string.some_thing_error) +
                    "due to " + e.getMessage());
        }
    }

    /**
     * Guard read by onStart so the one-time dashboard setup runs on the first start only.
     */
    boolean isScreenOpen = false;

    @Override
    public void onResume() {
        super.onResume();
        // The balance is refetched on every resume, so it updates after a transaction screen
        // closes. Offline, the old rows stay.
        if (UtilMethods.INSTANCE.isNetworkAvialable(this))
            UtilMethods.INSTANCE.BalancecheckNew(this, loader, mChangePassUtils, loginPrefResponse,
                    result -> {
                        // The callback replaces the stored response. Only a response with balance
                        // data rebuilds the rows, and any other reply leaves them as they were.
                        balanceCheckResponse = (BalanceResponse) result;
                        if (balanceCheckResponse != null
                                && balanceCheckResponse.getBalanceData() != null)
                            showBalanceData();
                    });


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The AEPS result holds a JSON array in the "Response" extra. Each element can open its
        // own dialog, so three successful elements stack three dialogs. getString throws when a
        // key is missing, and the catch then skips that element and the rest.
        if (requestCode == INTENT_CODE_APES && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                String transactionType = data.getStringExtra("TransactionType");
                String responseStatus = data.getStringExtra("StatusCode");
                String responseMessage = data.getStringExtra("Message");
                String response = data.getStringExtra("Response");
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String message = jsonObject.getString("Message");
                        String StatusCode = jsonObject.getString("StatusCode");
                        String RRN = jsonObject.getString("RRN");
                        String CustNo = jsonObject.getString("CustNo");
                        String bankmessage = jsonObject.getString("bankmessage");
                        String stan = jsonObject.getString("Stan_no");
                        // A status code of "001" shows either the balance or the amount, depending
                        // on the transaction type. "009" shows the reference fields without an
                        // amount. Any other code shows nothing.
                        if (StatusCode.equalsIgnoreCase("001")) {
                            if (transactionType.equalsIgnoreCase("BalanceInquiryActivity")) {
                                // The balance dialog appears only when the element has
                                // Balance_Details. Without it, a "001" balance reply shows no
                                // dialog.
                                if (jsonObject.has("Balance_Details")) {
                                    String Balance_Details = jsonObject.getString("Balance_Details");
                                    new androidx.appcompat.app.AlertDialog.Builder(this)
                                            .setTitle("" + message)
                                            .setMessage("RRN" + " :" + RRN + "\nCustNo :" + CustNo +
                                                    "\nBalance :" + Balance_Details + "\nStan_no :" +
                                                    stan + "\nbankmessage :" + bankmessage)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            }).show();
                                }
                            } else {
                                // Non-balance transactions show a dialog only when an Amount is
                                // present.
                                if (jsonObject.has("Amount")) {
                                    String Amount = jsonObject.getString("Amount");
                                    new androidx.appcompat.app.AlertDialog.Builder(this)
                                            .setTitle("" + message)
                                            .setMessage("RRN" + " :" + RRN + "\nCustNo :" + CustNo +
                                                    "\nAmount :" + Amount + "\nStan_no :" + stan +
                                                    "\nbankmessage :" + bankmessage)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            }).show();
                                }
                            }
                        } else if (StatusCode.equalsIgnoreCase("009")) {
                            new androidx.appcompat.app.AlertDialog.Builder(this).
                                    setTitle("" + message)
                                    .setMessage("RRN" + " :" + RRN + "\nCustNo :" + CustNo +
                                            "\nStan_no :" + stan + "\nbankmessage :" + bankmessage)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String responseStatus = data.getStringExtra("StatusCode");
                String responseMessage = data.getStringExtra("Message");
            }
        } else if (requestCode == INTENT_NOTIFICATIONS && resultCode == RESULT_OK) {
            // Subtracts the read count that the notification screen returns, with 0 when it is
            // absent. For example, a badge of 12 with 5 read becomes 7.
            notificationCount = notificationCount - data.getIntExtra("Notification_Count", 0);
            setNotificationCount();
        }

    }

    public void BannerApi() {
        try {

            // Sends the same identity and session fields as the shopping bundle, including the
            // "5.3" version string and an empty registration key.
            BasicRequest request = new BasicRequest(loginPrefResponse.getData().getUserID(), loginTypeId,
                    ApplicationConstant.INSTANCE.APP_ID, UtilMethods.INSTANCE.getIMEI(this),
                    "", "5.3", UtilMethods.INSTANCE.getSerialNo(this),
                    loginPrefResponse.getData().getSessionID(),
                    loginPrefResponse.getData().getSession());


            // The call is asynchronous. The banner views change only inside the callback, which
            // Retrofit on Android delivers on the main thread.
            ApiClient.getClient().create(EndPointInterface.class).GetAppBanner(request).enqueue(new Callback<AppUserListResponse>() {
                @Override
                public void onResponse(Call<AppUserListResponse> call, Response<AppUserListResponse> response) {
                    try {
                        if (response.body() != null) {
                            AppUserListResponse appUserListResponse = response.body();
                            // Only status code 1 counts. With banners, the response is stored as
                            // JSON and shown. With none, the carousel hides. A null body or any
                            // other status leaves the carousel as it was.
                            if (appUserListResponse.getStatuscode() == 1) {
                                if (appUserListResponse.getBanners() != null &&
                                        appUserListResponse.getBanners().size() > 0) {
                                    UtilMethods.INSTANCE.setBannerData(HomeDashActivity.this,
                                            new Gson().toJson(appUserListResponse));
                                    setBannerData(appUserListResponse);
                                } else {
                                    pagerContainer.setVisibility(View.GONE);
                                }

                            }
                        }
                    } catch (Exception e) {

                    }

                }

                // A failed request is ignored, and whatever carousel is already on screen stays.
                @Override
                public void onFailure(Call<AppUserListResponse> call, Throwable t) {

                }
            });


        } catch (Exception e) {
            // A failure while building the request is printed, and no call is made.
            e.printStackTrace();
        }
    }

    void setBannerData(AppUserListResponse appUserListResponse) {
        if (appUserListResponse != null) {
            // The field is replaced by the response's list, so the pager adapter and the dot count
            // always reflect the latest load.
            bannerList = appUserListResponse.getBanners();
            if (bannerList != null && bannerList.size() > 0) {
                pagerContainer.setVisibility(View.VISIBLE);
                mCustomPagerAdapter = new CustomPagerAdapter(bannerList, this);
                mViewPager.setAdapter(mCustomPagerAdapter);

                // Setting the offscreen limit to the page count keeps every banner page alive.
                // Swiping back then never rebuilds a page.
                mViewPager.setOffscreenPageLimit(mCustomPagerAdapter.getCount());
                mViewPager.setPageMargin(pagerleft);
                // The side padding, with clipping off, lets the edges of the neighboring banners
                // show inside the pager. The page margin keeps a gap between them.
                mViewPager.setPadding(pagerleft, pagerTop, pagerleft, pagerTop);
                mViewPager.setClipToPadding(false);

                // One "." dot per page. The old dots are removed first so a reload does not append
                // a second set.
                mDotsCount = mViewPager.getAdapter().getCount();
                mDotsText = new TextView[mDotsCount];
                dotsLayout.removeAllViews();
                for (int i = 0; i < mDotsCount; i++) {
                    mDotsText[i] = new TextView(this);
                    mDotsText[i].setText(".");
                    mDotsText[i].setTextSize(50);
                    mDotsText[i].setTypeface(null, Typeface.BOLD);
                    mDotsText[i].setTextColor(getResources().getColor(R.color.light_grey));
                    dotsLayout.addView(mDotsText[i]);
                }

                // Adds a further page listener on each load. Every listener recolors from the same
                // mDotsText, so the dots always follow the current array.
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        for (int dotIndex = 0; dotIndex < mDotsCount; dotIndex++) {
                            mDotsText[dotIndex].setTextColor(getResources().getColor(R.color.light_grey));
                        }
                        mDotsText[i].setTextColor(getResources().getColor(R.color.colorPrimary));
                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                // Auto-scroll starts only with more than one banner and when getRam returns more
                // than 2. Otherwise the user swipes by hand.
                if (bannerList.size() > 1) {
                    if (UtilMethods.INSTANCE.getRam(this) > 2)
                        postDelayedScrollNext();
                }
            } else {
                pagerContainer.setVisibility(View.GONE);
            }
        } else {
            pagerContainer.setVisibility(View.GONE);
            BannerApi();
        }
    }

    /**
     * This reschedules itself on every tick, so once started the banners advance every 2500 ms
     * until the activity is destroyed. Each call makes a new Handler and Runnable, after removing
     * the tick still pending, so a reload of the banners keeps one chain. If the adapter is null,
     * the chain stops and is not scheduled again.
     */
    private void postDelayedScrollNext() {
        if (handler != null) handler.removeCallbacks(mRunnable);
        handler = new Handler();
        mRunnable = new Runnable() {
            public void run() {
                if (mViewPager.getAdapter() != null) {
                    // Wraps around at the end. For example, with 3 banners, page 2 moves to page 0
                    // and page 1 moves to page 2. Each branch then schedules the next tick.
                    if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1) {
                        mViewPager.setCurrentItem(0);
                        postDelayedScrollNext();
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        postDelayedScrollNext();
                    }
                }
            }
        };
        // The first move happens 2500 ms after scheduling, and each move schedules the next one.
        handler.postDelayed(mRunnable, 2500);
    }

    //------------------------------------------------------------------------------

    public void onRefresh(boolean showLoader) {
        // With showLoader true, every list, the tiles, the news, the banners and the balance are
        // fetched again whatever is stored. With false, only the operator, number-series and
        // circle lists that are not stored yet are fetched.
        if (showLoader) {
            UtilMethods.INSTANCE.NumberSeriesList(this, null, refresh);
            UtilMethods.INSTANCE.OperatorList(this, null, null);
            UtilMethods.INSTANCE.CircleList(this);
            UtilMethods.INSTANCE.GetCompanyProfile(this, loginPrefResponse, null);
            UtilMethods.INSTANCE.WalletType(this, loginPrefResponse, null);
            // Passing no loader keeps the tile refresh silent. A non-empty reply rebuilds the grid
            // through setDashboardData.
            getActiveService(null);
            UtilMethods.INSTANCE.NewsApi(this, false, newsWeb, newsCard, loginPrefResponse,
                    null);
            BannerApi();

            if (UtilMethods.INSTANCE.isNetworkAvialable(this))
                UtilMethods.INSTANCE.BalancecheckNew(this, loader, mChangePassUtils, loginPrefResponse,
                        result -> {
                            balanceCheckResponse = (BalanceResponse) result;
                            if (balanceCheckResponse != null
                                    && balanceCheckResponse.getBalanceData() != null)
                                showBalanceData();
                        });
        } else {
            if (!UtilMethods.INSTANCE.isOperatorList(this))
                UtilMethods.INSTANCE.OperatorList(this, null, null);
            if (!UtilMethods.INSTANCE.isNumberSeriesList(this))
                UtilMethods.INSTANCE.NumberSeriesList(this, null, refresh);
            if (!UtilMethods.INSTANCE.isCircleZoneList(this))
                UtilMethods.INSTANCE.CircleList(this);
        }
        // The notification count is fetched in both modes. The callback result is unboxed to int
        // and replaces the badge value.
        UtilMethods.INSTANCE.GetNotifications(this, loginPrefResponse, result -> {
                    notificationCount = (int) result;
                    setNotificationCount();
                }
        );

    }

    void setNotificationCount() {
        // Zero hides the badge. Up to 99 the count shows as is, and anything higher shows "99+".
        // For example, 150 shows "99+".
        if (notificationCount != 0) {
            badges_Notification.setVisibility(View.VISIBLE);
            if (notificationCount > 99) {
                badges_Notification.setText("99+");
            } else {
                badges_Notification.setText("" + notificationCount);
            }
        } else {
            badges_Notification.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate. Removing the callbacks stops the banner
        // auto-scroll chain, which would otherwise keep rescheduling.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNewNotificationReciver);
        if (handler != null) handler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * Each local "New_Notification_Detect" broadcast refetches the full count from the server
     * instead of adding one, so the badge matches the server after each event.
     */
    private BroadcastReceiver mNewNotificationReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UtilMethods.INSTANCE.GetNotifications(HomeDashActivity.this, loginPrefResponse, result -> {
                        notificationCount = (int) result;
                        setNotificationCount();
                    }
            );
        }
    };
}
