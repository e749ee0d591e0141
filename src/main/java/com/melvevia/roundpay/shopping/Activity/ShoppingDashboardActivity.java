/*
 * Runs the shopping home screen: a banner carousel, a row of top categories, New Arrival, On Sale
 * and Best Seller sections, product sections for each main category, a Recent View section, and a
 * navigation drawer with account, wallet and menu entries. onCreate wires views and listeners. It
 * shows the dashboard JSON cached in Preferences unless the "isCallApi" extra is true, then calls
 * refresData. A successful dashboard-info response is cached, starts the new-arrival request and
 * rebuilds the drawer, top categories and slider. Main-category sections and then Recent View load
 * only when the scroll view reaches its bottom, gated by shared boolean flags and two counters.
 * Login state read from Preferences decides what the drawer header shows and which entries first
 * ask the user to log in.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;
import com.melvevia.roundpay.shopping.Adapter.CategoryListAdapter;
import com.melvevia.roundpay.shopping.Adapter.DashboardCategoryAdapter;
import com.melvevia.roundpay.shopping.Adapter.DashboardTopCategoryAdapter;
import com.melvevia.roundpay.shopping.Adapter.DashboardTopOtherServiceAdapter;
import com.melvevia.roundpay.shopping.Adapter.MenuListAdapter;
import com.melvevia.roundpay.shopping.Adapter.SliderImageAdapter;
import com.melvevia.roundpay.shopping.Api.Object.DashbaordInfoBannerProducts;
import com.melvevia.roundpay.shopping.Api.Object.DashbaordInfoMenu;
import com.melvevia.roundpay.shopping.Api.Object.DashbaordInfoTopCategory;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductCategoryWiseList;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Object.TopOtherServiceListItem;
import com.melvevia.roundpay.shopping.Api.Response.AllProductResponse;
import com.melvevia.roundpay.shopping.Api.Response.BasicApiResponse;
import com.melvevia.roundpay.shopping.Api.Response.BasicResponse;
import com.melvevia.roundpay.shopping.Api.Response.DashbaordInfoResponse;
import com.melvevia.roundpay.shopping.Api.Response.MainCategoryWiseProductResponse;
import com.melvevia.roundpay.shopping.Api.Response.NewArrivalAndSaleDataResponse;
import com.melvevia.roundpay.shopping.Api.Response.SaveCartResponse;
import com.melvevia.roundpay.shopping.Api.Response.WalletBalanceResponse;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.Authentications.LoginActivity;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.LoopingViewPager;
import com.melvevia.roundpay.shopping.Usefull.MyApplication;
import com.melvevia.roundpay.shopping.Usefull.Preferences;
import com.melvevia.roundpay.shopping.Usefull.TooltipPopup.BubbleDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Outside code can reach the public members: the recent-view list, the category map, the drawer
 * open and close methods, CategoryClick, cartUpdate and AddRemoveWishList.
 */
public class ShoppingDashboardActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private CoordinatorLayout rootLayout;
    private LinearLayout llSearchBar, shoppingWalletView, llLogData, llMainCat, rechargeWalletView;
    private LinearLayout llLogReg;
    private RecyclerView topCategoryRecyclerView, leftLayoutRecyclerView, newArrivalRecyclerView, productRecyclerView, subChildRecyclerView;
    private DashboardTopCategoryAdapter dashboardTopCategoryAdapter;
    /**
     * getRecentProduct replaces this reference with the product list from the recent-view
     * response. It is not cleared or appended to.
     */
    public ArrayList<DashboardProductListData> recentViewProductListData = new ArrayList<>();
    private MenuListAdapter menuListAdapter;
    /**
     * Maps main category ID to its drawer menu. manageDrawerMenuData rebuilds it. If two menus
     * share an ID, HashMap.put keeps the later one.
     */
    public HashMap<Integer, DashbaordInfoMenu> manuCategoryMap = new HashMap<>();
    private CustomAlertDialog mCustomAlertDialog;
    /**
     * isPlayStoreOpen is set by goToVersionUpdate and cleared in onResume. isGetWebsiteinfoCalled
     * becomes true after the first successful dashboard-info response. isMainCategoryDataSet
     * becomes true once every menu's category request has answered. isScrollApiCalling is true
     * while a request started by scrolling is in flight. isScrollBottomCategoryApiCalled blocks
     * new category batches until the current batch ends. isScrollBottomRecentApiCalled blocks
     * repeat recent-view requests.
     */
    private boolean isPlayStoreOpen, isGetWebsiteinfoCalled, isMainCategoryDataSet, isScrollApiCalling, isScrollBottomCategoryApiCalled,
            isScrollBottomRecentApiCalled;
    // Category requests still in flight, and categories answered (with or without products).
    private int mainCategoryCallsPending, mainCategoriesAnswered;
    /**
     * isLogin holds the preference value where 1 means logged in. LOGIN_ACTIVITY_RESULT is the
     * request code that onActivityResult matches for LoginActivity.
     */
    int isLogin = 0, LOGIN_ACTIVITY_RESULT = 476;
    /**
     * Set when a network error is shown. onResume then calls refresData once and clears the flag,
     * so a later resume, or the snackbar Retry, repeats the dashboard request.
     */
    boolean isNetworkErrorVisible = false;
    private RelativeLayout wishlistView, cartView, accountView, contactView, oterOfferView, notificationView, orderView, termView, faQsView,
            pagerView, sideList;
    private LoopingViewPager viewpager;
    private PageIndicatorView pagerIndicator;
    private TextView textCartItemCount,
            nameTv, emailTv, phoneTv, shoppingWalletTv, rechargeWalletTv,
            balanceTv, rowParentText, tvSubCategory, tvNoConnection;
    private ImageView imvForward, ivFrwd, ivForward, categoryIcon, userImage;

    private RelativeLayout normalWalletView, rlSubCatBack;
    private LinearLayout moneyfyWalletView, invite_view;

    private AppCompatImageView walletIcon;
    private int mCartItemCount;
    public static boolean isItemDetailIntertialShown = false;
    /**
     * isCallApi comes from the launching intent; when true, onCreate skips the cached data. The
     * snackbar Retry also sets it. isLoginDataSet makes onResume's logged-in setup run only once.
     */
    boolean isCallApi, isLoginDataSet;
    /**
     * Read from preferences in setLocalDetail and onResume. Used for the invite link, the wallet,
     * cart-count and wishlist requests, and as the guard in WalletBalance.
     */
    private String userId;
    private SliderImageAdapter mSliderImageAdapter;
    /**
     * Comes from the cache in setDbData or from refresData. manageDrawerMenuData,
     * manageTopCategoryData, manageSliderImageData and the scroll listener dereference it without
     * a null check, so they run only after it is set.
     */
    private DashbaordInfoResponse mDashbaordInfoResponse;
    /**
     * The lists below are handed to adapters in findViews and then changed in place with clear and
     * add. Replacing a reference would leave the adapter showing the old list.
     */
    List<DashbaordInfoMenu> drawerDashbaordInfoMenuList = new ArrayList<>();
    ArrayList<DashbaordInfoTopCategory> mTopCategoryList = new ArrayList<>();
    /**
     * Filled by setMainCategoryData and getRecentProduct in the order responses arrive. It is
     * never cleared here.
     */
    private ArrayList<DashboardProductCategoryWiseList> mDashboardProductMainCategoryWiseList = new ArrayList<>();
    private ArrayList<DashboardProductCategoryWiseList> mDashboardNewArrivalCategoryWiseList = new ArrayList<>();
    private AllProductResponse leftMainCategoryListAndSliderResponse, mainCategoryResponse;
    private DashboardCategoryAdapter dashboardCategoryAdapter;
    private DashboardCategoryAdapter dashboardNewArrivalCategoryAdapter;
    private CategoryListAdapter categoryListAdapter;
    private Snackbar mSnackBar;
    DrawerLayout mDrawerLayout;
    View subChild, loaderView;
    FloatingActionButton fab;
    Preferences pref;
    private NewArrivalAndSaleDataResponse mNewArrivalAndSaleDataResponse;
    private RecyclerView topOtherServicesRecyclerView;
    private DashboardTopOtherServiceAdapter mDashboardTopOtherServiceAdapter;

    /**
     * Order matters. The dialog and Preferences must exist before setLocalDetail and setDbData use
     * them. Views must be found before onClick attaches listeners. Cached content is shown before
     * refresData, so the screen has data until the network answers.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_dashboard);
        mCustomAlertDialog = new CustomAlertDialog(this);
        pref = new Preferences(this);

        // When the extra is absent it defaults to false, so the cached dashboard is shown first.
        isCallApi = getIntent().getBooleanExtra("isCallApi", false);
        initToolbar();
        findViews();
        onClick();
        setLocalDetail();
        if (!isCallApi)
            setDbData();
        refresData();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Binds each RecyclerView to an adapter over its field list before any data arrives. Later
     * updates only change those lists and call notifyDataSetChanged.
     */
    private void findViews() {
        fab = findViewById(R.id.fab);
        pagerView = findViewById(R.id.pagerView);
        // Stays hidden until dataParseSliderImages receives a non-empty banner list.
        pagerView.setVisibility(View.GONE);
        rootLayout = findViewById(R.id.rootLayout);
        llSearchBar = findViewById(R.id.ll_search_bar);
        topOtherServicesRecyclerView = findViewById(R.id.topOtherServicesRecyclerView);
        // Nested scrolling is turned off on the inner lists, so the outer NestedScrollView does
        // the scrolling. Its scroll position drives the paged loading below.
        topOtherServicesRecyclerView.setNestedScrollingEnabled(false);
        topOtherServicesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        loaderView = findViewById(R.id.loaderView);
        //caraousel
        viewpager = findViewById(R.id.viewpager);
        pagerIndicator = findViewById(R.id.indicator);
        topCategoryRecyclerView = findViewById(R.id.topCategoryRecyclerView);
        topCategoryRecyclerView.setNestedScrollingEnabled(false);
        topCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dashboardTopCategoryAdapter = new DashboardTopCategoryAdapter(this, mTopCategoryList);
        topCategoryRecyclerView.setAdapter(dashboardTopCategoryAdapter);
        leftLayoutRecyclerView = findViewById(R.id.leftLayoutRecyclerView);
        leftLayoutRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        menuListAdapter = new MenuListAdapter(this, drawerDashbaordInfoMenuList);
        leftLayoutRecyclerView.setAdapter(menuListAdapter);
        newArrivalRecyclerView = findViewById(R.id.newArrivalRecyclerView);
        newArrivalRecyclerView.setNestedScrollingEnabled(false);
        newArrivalRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dashboardNewArrivalCategoryAdapter = new DashboardCategoryAdapter(this, mDashboardNewArrivalCategoryWiseList);
        newArrivalRecyclerView.setAdapter(dashboardNewArrivalCategoryAdapter);
        productRecyclerView = findViewById(R.id.productRecyclerView);
        productRecyclerView.setNestedScrollingEnabled(false);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        dashboardCategoryAdapter = new DashboardCategoryAdapter(this, mDashboardProductMainCategoryWiseList);
        productRecyclerView.setAdapter(dashboardCategoryAdapter);
        invite_view = findViewById(R.id.invite_view);
        //drawer
        sideList = findViewById(R.id.side_list);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        llMainCat = findViewById(R.id.ll_main_cat);
        llLogReg = findViewById(R.id.ll_log_reg);
        ivForward = findViewById(R.id.iv_forward);
        llLogData = findViewById(R.id.ll_log_data);
        nameTv = findViewById(R.id.name);
        rechargeWalletView = findViewById(R.id.rechargeWalletView);
        shoppingWalletView = findViewById(R.id.shoppingWalletView);
        userImage = findViewById(R.id.userImage);
        emailTv = findViewById(R.id.email);
        phoneTv = findViewById(R.id.phone);
        normalWalletView = findViewById(R.id.normalWalletView);
        moneyfyWalletView = findViewById(R.id.moneyfyWalletView);
        shoppingWalletTv = findViewById(R.id.shoppingWallet);
        rechargeWalletTv = findViewById(R.id.rechargeWallet);
        walletIcon = findViewById(R.id.walletIcon);
        balanceTv = findViewById(R.id.balance);
        imvForward = findViewById(R.id.imv_forward);
        oterOfferView = findViewById(R.id.oter_offer_view);
        notificationView = findViewById(R.id.notification_view);
        orderView = findViewById(R.id.order_view);
        rowParentText = findViewById(R.id.rowParentText);
        ivFrwd = findViewById(R.id.iv_frwd);
        cartView = findViewById(R.id.cart_view);
        wishlistView = findViewById(R.id.wishlist_view);
        accountView = findViewById(R.id.account_view);
        faQsView = findViewById(R.id.faQs_view);
        termView = findViewById(R.id.term_view);
        contactView = findViewById(R.id.contact_view);
        rlSubCatBack = findViewById(R.id.rl_sub_cat_back);
        tvSubCategory = findViewById(R.id.tv_sub_category);
        categoryIcon = findViewById(R.id.icon);
        subChildRecyclerView = findViewById(R.id.sub_child_recycler_view);
        subChildRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        subChild = findViewById(R.id.sub_child);
        // Hidden until CategoryClick shows the sub-category list in place of the main drawer list.
        subChild.setVisibility(View.GONE);

        // This row is built from TopOtherServiceListItem's own list, not from any API response.
        mDashboardTopOtherServiceAdapter = new DashboardTopOtherServiceAdapter(
                new TopOtherServiceListItem().getList(), this);
        topOtherServicesRecyclerView.setAdapter(mDashboardTopOtherServiceAdapter);
        NestedScrollView nestedScrollView = findViewById(R.id.scrollView);
        // The bottom is reached when scrollY equals the child's height minus the viewport's
        // height. For example, with content of 3000 px and a 1200 px viewport, that happens at
        // scrollY 1800.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                // A batch starts only when no scroll request is in flight, the previous batch has
                // ended, and dashboard info has loaded, because the menus come from that response.
                if (!isScrollApiCalling && !isScrollBottomCategoryApiCalled && isGetWebsiteinfoCalled) {
                    if (mDashbaordInfoResponse.getmDashbaordInfoData().getMenus() != null && mDashbaordInfoResponse.getmDashbaordInfoData().getMenus().size() > 0) {
                        // The next batch starts at the number of categories already answered, so
                        // indices that already answered are not requested again.
                        int dafaultCurrentSize = mainCategoriesAnswered;
                        int dafaultFinalSize = mDashbaordInfoResponse.getmDashbaordInfoData().getMenus().size();
                        // Only the first batch is cut to half when there are more than three
                        // menus. With 9 menus it requests indices 0 to 3 (9 / 2 = 4); the next
                        // bottom reach starts at 4 and runs to 8. With 3 or fewer menus, all are
                        // requested at once.
                        if (dafaultCurrentSize == 0 && dafaultFinalSize > 3) {
                            dafaultFinalSize = dafaultFinalSize / 2;
                        }
                        for (int i = dafaultCurrentSize; i < dafaultFinalSize; i++)
                            getMainCategoryWiseProduct(mDashbaordInfoResponse.getmDashbaordInfoData().getMenus().get(i).getMainCategoryID(), mDashbaordInfoResponse.getmDashbaordInfoData().getMenus().size(), i);
                    }
                }
                // Recent View loads only after every category has answered. A batch started just
                // above sets isScrollApiCalling, which blocks this in the same scroll event.
                if (!isScrollApiCalling && isMainCategoryDataSet && !isScrollBottomRecentApiCalled && isGetWebsiteinfoCalled) {
                    getRecentProduct();
                }
            }
        });

    }

    /**
     * The navigation icon opens the drawer and always resets it to the main category list, even if
     * a sub-category list was left open.
     */
    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
        mToolbar.setNavigationOnClickListener(view -> {
            openDrawer();
            subChild.setVisibility(View.GONE);
            llMainCat.setVisibility(View.VISIBLE);
        });
    }

    /**
     * The login-gated entries read is_login from preferences on each click, not from the isLogin
     * field. So a login finished elsewhere is honoured at once.
     */
    void onClick() {
        fab.setOnClickListener(v -> {
            showContactDialog();
        });

        imvForward.setOnClickListener(v -> {
            closeDrawer();
            startActivity(new Intent(ShoppingDashboardActivity.this, AccountReportActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        rlSubCatBack.setOnClickListener(view -> {
            Animation slideAnimation;
            slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.slide_from_left);
            subChild.setVisibility(View.GONE);
            llMainCat.setVisibility(View.VISIBLE);
            llMainCat.startAnimation(slideAnimation);
        });
        llSearchBar.setOnClickListener(view -> {
            startActivity(new Intent(ShoppingDashboardActivity.this, SearchResultActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        llLogReg.setOnClickListener(view -> {
            // Started for a result so that onActivityResult refreshes the drawer. The LoginWarning
            // dialogs use plain startActivity instead, and onResume picks up that login.
            startActivityForResult(new Intent(ShoppingDashboardActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), LOGIN_ACTIVITY_RESULT);
            closeDrawer();
        });
        llLogData.setOnClickListener(view -> {
            startActivity(new Intent(ShoppingDashboardActivity.this, AccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            closeDrawer();
        });
        normalWalletView.setOnClickListener(view -> {
            // The three wallet entries open the same activity and differ only in the WALLET_TYPE
            // extra: "Normal", "Recharge" or "Shopping".
            startActivity(new Intent(ShoppingDashboardActivity.this, WalletDetailActivity.class).putExtra("WALLET_TYPE", "Normal").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            closeDrawer();
        });
        rechargeWalletView.setOnClickListener(view -> {
            startActivity(new Intent(ShoppingDashboardActivity.this, WalletDetailActivity.class).putExtra("WALLET_TYPE", "Recharge").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            closeDrawer();
        });
        shoppingWalletView.setOnClickListener(view -> {
            startActivity(new Intent(ShoppingDashboardActivity.this, WalletDetailActivity.class).putExtra("WALLET_TYPE", "Shopping").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            closeDrawer();
        });
        accountView.setOnClickListener(view -> {
            // Logged-in users go to their account; everyone else gets the login screen with a
            // result expected.
            if (pref.getInt(getString(R.string.is_login)) == 1) {
                startActivity(new Intent(ShoppingDashboardActivity.this, AccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                startActivityForResult(new Intent(ShoppingDashboardActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), LOGIN_ACTIVITY_RESULT);
            }
            closeDrawer();
        });
        cartView.setOnClickListener(view -> {
            if (pref.getInt(getString(R.string.is_login)) == 1) {
                startActivity(new Intent(ShoppingDashboardActivity.this, CartDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                // Logged-out users get a confirmation dialog instead. Its positive button opens
                // LoginActivity, and its negative button does nothing.
                mCustomAlertDialog.LoginWarning("Cancel", "Login", "Login First", "You have to Login to Place Order.",
                        new CustomAlertDialog.DialogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                startActivity(new Intent(ShoppingDashboardActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
            }
            closeDrawer();
        });
        orderView.setOnClickListener(view -> {
            if (pref.getInt(getString(R.string.is_login)) == 1) {
                startActivity(new Intent(ShoppingDashboardActivity.this, OrderListActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                mCustomAlertDialog.LoginWarning("Cancel", "Login", "Login First", "You have to Login to Check Your Order List.",
                        new CustomAlertDialog.DialogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                startActivity(new Intent(ShoppingDashboardActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
            }
            closeDrawer();
        });
        wishlistView.setOnClickListener(view -> {
            if (pref.getInt(getString(R.string.is_login)) == 1) {
                startActivity(new Intent(ShoppingDashboardActivity.this, WishlistActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                mCustomAlertDialog.LoginWarning("Cancel", "Login", "Login First", "You have to Login to Check Wishlist.",
                        new CustomAlertDialog.DialogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                startActivity(new Intent(ShoppingDashboardActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
            }

            closeDrawer();
        });
        oterOfferView.setOnClickListener(view -> {
            if (pref.getInt(getString(R.string.is_login)) == 1) {
                startActivity(new Intent(ShoppingDashboardActivity.this, OtherOfferActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                mCustomAlertDialog.LoginWarning("Cancel", "Login", "Login First", "You have to Login to Check Offer.",
                        new CustomAlertDialog.DialogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                startActivity(new Intent(ShoppingDashboardActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
            }

            closeDrawer();
        });
        contactView.setOnClickListener(view -> {
            // This is the only drawer entry that leaves the drawer open.
            startActivity(new Intent(ShoppingDashboardActivity.this, HelpCenterActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });
        invite_view.setOnClickListener(view -> {
            closeDrawer();
            // The link is the permanent web_url preference, followed by "invite/" and the current
            // userId.
            shareInviteLink(pref.getPermanent(getString(R.string.web_url)) + "invite/" + userId);
        });
    }

    /**
     * Sends plain text through the system share chooser. The text includes the user's name and the
     * app name. Any exception is swallowed, so a failure shows nothing.
     */
    void shareInviteLink(String inviteLink) {

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String data = "Hey, Your friend " + pref.get(getString(R.string.user_name))
                    + " has sent you a referral to invite you in the " + getString(R.string.app_name)
                    + " to share products with friends and earn money by shopping.\n" +
                    "Click here & install " + getString(R.string.app_name)
                    + " " + inviteLink;
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Invite for " + getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, data);
            startActivity(Intent.createChooser(sendIntent, "Share via " + getString(R.string.app_name) + "..."));

        } catch (Exception e) {
        }
    }

    /**
     * Inflates the contact layout into a BubbleDialog anchored on the floating button. Soft-input
     * mode is set after show(), on the window the dialog then has.
     */
    void showContactDialog() {
        View view = LayoutInflater.from(ShoppingDashboardActivity.this).inflate(R.layout.contact_us_layout, null);
        BubbleDialog mBubbleDialog = new BubbleDialog(ShoppingDashboardActivity.this);
        mBubbleDialog.addContentView(view);
        mBubbleDialog.setClickedView(fab);
        mBubbleDialog.calBar(true);
        mBubbleDialog.show();
        mBubbleDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Both drawer methods act only on the sideList drawer.
     */
    public void closeDrawer() {
        mDrawerLayout.closeDrawer(sideList);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(sideList);
    }

    /**
     * Rebuilds the screen from the JSON cached by refresData and getNewArrivalData. Gson returns
     * null for a null or empty string, so a first launch with no cache skips both blocks.
     */
    void setDbData() {
        mDashbaordInfoResponse = new Gson().fromJson(pref.get(getString(R.string.dashboard_info_data)), DashbaordInfoResponse.class);
        if (mDashbaordInfoResponse != null) {
            manageDrawerMenuData();
            manageTopCategoryData();
            manageSliderImageData();
        }
        mNewArrivalAndSaleDataResponse = new Gson().fromJson(pref.get(getString(R.string.dashboard_new_arrival_data)), NewArrivalAndSaleDataResponse.class);
        if (mNewArrivalAndSaleDataResponse != null) {
            setNewArrivalDataAndSaleData();
        }
    }

    /**
     * On success it caches the response and stores the browser ID. The permanent login_browser_id
     * is written only while logged out, while browser_id is always written. It then saves the
     * website settings, starts the new-arrival request and rebuilds the drawer, top categories and
     * slider. isGetWebsiteinfoCalled is set last, so the scroll listener never sees it before
     * mDashbaordInfoResponse is assigned.
     */
    void refresData() {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            ApiUtilMethods.INSTANCE.GetDashboardInfo(this, pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object mData) {
                    mDashbaordInfoResponse = (DashbaordInfoResponse) mData;
                    pref.set(getString(R.string.dashboard_info_data), new Gson().toJson(mDashbaordInfoResponse));
                    if (!(pref.getInt(getString(R.string.is_login)) == 1))
                        pref.setPermanent(getString(R.string.login_browser_id), "" + mDashbaordInfoResponse.getmDashbaordInfoData().getBrowserId());
                    pref.set(getString(R.string.browser_id), "" + mDashbaordInfoResponse.getmDashbaordInfoData().getBrowserId());
                    if (mDashbaordInfoResponse.getmDashbaordInfoData().getWebsiteSettings() != null) {
                        // website_id is stored only when present, so an earlier permanent value
                        // survives a response without one. checkAppVersion reads this value.
                        if (mDashbaordInfoResponse.getmDashbaordInfoData().getWebsiteSettings().getWebsiteId() != null)
                            pref.setPermanent(getString(R.string.website_id), "" + mDashbaordInfoResponse.getmDashbaordInfoData().getWebsiteSettings().getWebsiteId());
                        pref.set(getString(R.string.app_logo), "" + mDashbaordInfoResponse.getmDashbaordInfoData().getWebsiteSettings().getLogo());
                        pref.set(getString(R.string.app_title), "" + mDashbaordInfoResponse.getmDashbaordInfoData().getWebsiteSettings().getTitle());
                        pref.set(getString(R.string.app_whiteLabelId), mDashbaordInfoResponse.getmDashbaordInfoData().getWebsiteSettings().getWhiteLabelId());
                        pref.set(getString(R.string.app_copyRightText), "" + mDashbaordInfoResponse.getmDashbaordInfoData().getWebsiteSettings().getCopyRightText());
                    }
                    getNewArrivalData();
                    manageDrawerMenuData();
                    manageTopCategoryData();
                    manageSliderImageData();
                    isGetWebsiteinfoCalled = true;
                }

                @Override
                public void onError(int errorCode, String err) {
                    loaderView.setVisibility(View.GONE);
                    // Only network errors raise the retry snackbar and mark isNetworkErrorVisible
                    // for onResume. Both kinds of error show the message in an error dialog.
                    if (errorCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                        isNetworkErrorVisible = true;
                        networkErrorSnackBar();
                    } else {
                        isNetworkErrorVisible = false;
                    }
                    mCustomAlertDialog.Error(true, err);
                }
            });
        } else {
            // With no connection, no request is sent. The loader is hidden and the same retry path
            // is prepared.
            isNetworkErrorVisible = true;
            networkErrorSnackBar();
            loaderView.setVisibility(View.GONE);
            mCustomAlertDialog.Error(true, getResources().getString(R.string.err_msg_network));
        }
    }

    /**
     * Called only from refresData's success, so new arrivals always follow a successful
     * dashboard-info response. The result is cached for setDbData on the next launch.
     */
    void getNewArrivalData() {
        ApiUtilMethods.INSTANCE.GetNewArrivalOnSale(this, pref, new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object mData) {
                mNewArrivalAndSaleDataResponse = (NewArrivalAndSaleDataResponse) mData;
                pref.set(getString(R.string.dashboard_new_arrival_data), new Gson().toJson(mNewArrivalAndSaleDataResponse));
                setNewArrivalDataAndSaleData();
            }

            @Override
            public void onError(int errorCode, String err) {
                loaderView.setVisibility(View.GONE);
                if (errorCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                    isNetworkErrorVisible = true;
                    networkErrorSnackBar();
                } else {
                    isNetworkErrorVisible = false;
                }
                mCustomAlertDialog.Error(true, err);
            }
        });
    }

    /**
     * pending counts requests in flight and answered counts successful responses, including empty
     * ones. For a batch of 3, pending rises to 3. After two answers it is 1 and isScrollApiCalling
     * stays true. The third answer brings it to 0, and setMainCategoryData then either finishes
     * loading or reopens the batch gate.
     */
    void getMainCategoryWiseProduct(int mainCategoryId, int arraySize, int currentIndex) {
        // Set before the request. It is cleared again once the batch's last request has answered,
        // in onError or in setMainCategoryData.
        isScrollApiCalling = true;
        mainCategoryCallsPending++;
        ApiUtilMethods.INSTANCE.GetMainCategoryWiseProducts(this, mainCategoryId, 0, pref, new ApiUtilMethods.ApiHitCallBack() {
            @Override
            public void onSucess(Object mData) {
                MainCategoryWiseProductResponse mainCategoryResponse = (MainCategoryWiseProductResponse) mData;
                mainCategoryCallsPending--;
                mainCategoriesAnswered++;
                // Stays true through the batch, so another bottom reach cannot start an
                // overlapping batch.
                isScrollBottomCategoryApiCalled = true;
                // An empty or missing product list still counts as answered, but it is passed on
                // as null so that no section is added.
                if (mainCategoryResponse != null && mainCategoryResponse.getMainCategoryWiseProductData() != null && mainCategoryResponse.getMainCategoryWiseProductData().size() > 0)
                    setMainCategoryData(mainCategoryResponse, arraySize, currentIndex);
                else
                    setMainCategoryData(null, arraySize, currentIndex);
            }

            @Override
            public void onError(int errorCode, String err) {
                loaderView.setVisibility(View.GONE);
                mainCategoryCallsPending--;
                // Stays true while other requests of the batch are pending. A network error
                // reopens the batch gate so a later bottom reach retries. Other errors keep it
                // closed. A failed index is not counted in mainCategoriesAnswered.
                isScrollApiCalling = mainCategoryCallsPending > 0;
                if (errorCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                    isNetworkErrorVisible = true;
                    isScrollBottomCategoryApiCalled = false;
                    networkErrorSnackBar();
                } else {
                    isScrollBottomCategoryApiCalled = true;
                    isNetworkErrorVisible = false;
                }

                mCustomAlertDialog.Error(true, err);
            }
        });
    }

    /**
     * Shows the loader and requests recently viewed products. A non-empty result is appended as a
     * "Recent View" section at the end of the main-category list.
     */
    private void getRecentProduct() {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            loaderView.setVisibility(View.VISIBLE);
            isScrollApiCalling = true;
            ApiUtilMethods.INSTANCE.GetRecentViewProductInfo(this, pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object mData) {
                    MainCategoryWiseProductResponse mainCategoryResponse = (MainCategoryWiseProductResponse) mData;
                    isScrollBottomRecentApiCalled = true;
                    isScrollApiCalling = false;
                    if (mainCategoryResponse != null && mainCategoryResponse.getMainCategoryWiseProductData() != null && mainCategoryResponse.getMainCategoryWiseProductData().size() > 0) {
                        recentViewProductListData = mainCategoryResponse.getMainCategoryWiseProductData();
                        // More than six products are cut to the first six, copied into a new list,
                        // and the section ID is -2; otherwise the full list is used and the ID is
                        // 0. So 10 products give 6 shown with ID -2, and 4 products give all 4
                        // with ID 0.
                        mDashboardProductMainCategoryWiseList.add(new DashboardProductCategoryWiseList("Recent View", recentViewProductListData.size() > 6 ? -2 : 0, "Grid_Horizontal", (recentViewProductListData.size() > 6 ? new ArrayList<>(recentViewProductListData.subList(0, 6)) : recentViewProductListData)));
                        dashboardCategoryAdapter.notifyDataSetChanged();
                    }
                    loaderView.setVisibility(View.GONE);
                }

                @Override
                public void onError(int errorCode, String err) {
                    isScrollApiCalling = false;
                    loaderView.setVisibility(View.GONE);
                    // A network error leaves the section unloaded so a later bottom reach retries.
                    // Any other error marks it done for good.
                    if (errorCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                        isScrollBottomRecentApiCalled = false;
                    } else {
                        isScrollBottomRecentApiCalled = true;
                    }
                }
            });
        } else {
            // Offline, both flags are cleared so the next bottom reach tries again.
            isScrollApiCalling = false;
            isScrollBottomRecentApiCalled = false;
            loaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows an indefinite snackbar. Its Retry button calls onResume directly when the network is
     * back. Callers set isNetworkErrorVisible before showing it, so that onResume call runs
     * refresData. Without a network, Retry just shows a new snackbar.
     */
    void networkErrorSnackBar() {
        mSnackBar = Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.err_msg_network), Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(ShoppingDashboardActivity.this)) {
                            isCallApi = true;
                            onResume();
                        } else {
                            networkErrorSnackBar();
                        }
                    }
                });
        mSnackBar.setActionTextColor(getResources().getColor(R.color.colorAccent));
        // The Material snackbar_text view is looked up to shrink the text size and allow up to
        // four lines.
        TextView textView = mSnackBar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._12sdp));
        textView.setMaxLines(4);
        mSnackBar.show();
    }


    /**
     * Passed to AddRemoveWishList, which calls success or error once the request answers.
     */
    public interface LikeUnlikeCallBack {
        void success();

        void error();
    }

    /**
     * The view type depends on the request index: 0, 3, 7 and 9 give "Horizontal"; 1, 4, 8 and 10
     * give "Grid_Horizontal"; every other index, such as 2, 5, 6 or 11, gives "Grid_Vertical".
     * Sections are appended in the order responses arrive, which may differ from index order.
     */
    void setMainCategoryData(MainCategoryWiseProductResponse mainCategoryResponse, int arraySize, int currentIndex) {
        String viewType = "Grid_Vertical";
        if (currentIndex == 0 || currentIndex == 3 || currentIndex == 7 || currentIndex == 9)
            viewType = "Horizontal";
        else if (currentIndex == 1 || currentIndex == 4 || currentIndex == 8 || currentIndex == 10)
            viewType = "Grid_Horizontal";
        // The section title and id come from the first product of the response. The caller passes
        // null for a category without products, which adds no section.
        if (mainCategoryResponse != null) {
            mDashboardProductMainCategoryWiseList.add(new DashboardProductCategoryWiseList(mainCategoryResponse.getMainCategoryWiseProductData().get(0).getMainCategoryName(), mainCategoryResponse.getMainCategoryWiseProductData().get(0).getMainCategoryId(), viewType, mainCategoryResponse.getMainCategoryWiseProductData()));
            dashboardCategoryAdapter.notifyDataSetChanged();
        }
        // The category list is complete when every menu has answered. Only then is loaderView
        // hidden and recent view unlocked. Otherwise, once the batch's last request has answered,
        // the batch flag is reset so the next bottom reach requests the remaining indices.
        if (arraySize == mainCategoriesAnswered) {
            // For example, with 9 menus this branch runs when the ninth successful answer arrives,
            // whichever index it belongs to.
            isMainCategoryDataSet = true;
            isScrollApiCalling = false;
            loaderView.setVisibility(View.GONE);
        } else if (mainCategoryCallsPending == 0) {
            isMainCategoryDataSet = false;
            isScrollApiCalling = false;
            isScrollBottomCategoryApiCalled = false;
        }
    }

    /**
     * Rebuilds up to three sections in a fixed order: New Arrival, On Sale, Best Seller. A null or
     * empty source list is skipped. The adapter is notified even when nothing was added, so the
     * old sections disappear.
     */
    private void setNewArrivalDataAndSaleData() {
        mDashboardNewArrivalCategoryWiseList.clear();
        if (mNewArrivalAndSaleDataResponse != null && mNewArrivalAndSaleDataResponse.getNewArrivalAndSaleData() != null) {
            if (mNewArrivalAndSaleDataResponse.getNewArrivalAndSaleData().getNewArrivals() != null && mNewArrivalAndSaleDataResponse.getNewArrivalAndSaleData().getNewArrivals().size() > 0)
                mDashboardNewArrivalCategoryWiseList.add(new DashboardProductCategoryWiseList("New Arrival", 0, "Horizontal", mNewArrivalAndSaleDataResponse.getNewArrivalAndSaleData().getNewArrivals()));
            if (mNewArrivalAndSaleDataResponse.getNewArrivalAndSaleData().getOnSale() != null && mNewArrivalAndSaleDataResponse.getNewArrivalAndSaleData().getOnSale().size() > 0)
                mDashboardNewArrivalCategoryWiseList.add(new DashboardProductCategoryWiseList("On Sale", 0, "Grid_Horizontal", mNewArrivalAndSaleDataResponse.getNewArrivalAndSaleData().getOnSale()));
            if (mNewArrivalAndSaleDataResponse.getNewArrivalAndSaleData().getBestSellerList() != null && mNewArrivalAndSaleDataResponse.getNewArrivalAndSaleData().getBestSellerList().size() > 0)
                mDashboardNewArrivalCategoryWiseList.add(new DashboardProductCategoryWiseList("Best Seller", 0, "Grid_Vertical", mNewArrivalAndSaleDataResponse.getNewArrivalAndSaleData().getBestSellerList()));
        }
        dashboardNewArrivalCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the response menus into the list behind the drawer adapter and rebuilds
     * manuCategoryMap from them. It dereferences mDashbaordInfoResponse without a check, so
     * callers call it only once the response is non-null.
     */
    private void manageDrawerMenuData() {
        // The drawer list is cleared before the menu check, so an empty menu response empties the
        // list and the drawer. The category map keeps its previous contents.
        drawerDashbaordInfoMenuList.clear();
        if (mDashbaordInfoResponse.getmDashbaordInfoData().getMenus() != null && mDashbaordInfoResponse.getmDashbaordInfoData().getMenus().size() > 0) {
            drawerDashbaordInfoMenuList.addAll(mDashbaordInfoResponse.getmDashbaordInfoData().getMenus());
            menuListAdapter.notifyDataSetChanged();
            // A new map instance is assigned. Any code holding the previous map keeps the old
            // entries.
            manuCategoryMap = new HashMap<>();
            for (DashbaordInfoMenu mDashbaordInfoMenu : drawerDashbaordInfoMenuList) {
                manuCategoryMap.put(mDashbaordInfoMenu.getMainCategoryID(), mDashbaordInfoMenu);
            }
        } else
            menuListAdapter.notifyDataSetChanged();
    }

    /**
     * Refills the top-category list in place, and the adapter is notified after either branch.
     */
    private void manageTopCategoryData() {
        // An empty or missing top-category list hides the row, and a later non-empty one shows it
        // again.
        mTopCategoryList.clear();
        if (mDashbaordInfoResponse.getmDashbaordInfoData().getTopcategories() != null && mDashbaordInfoResponse.getmDashbaordInfoData().getTopcategories().size() > 0) {
            mTopCategoryList.addAll(mDashbaordInfoResponse.getmDashbaordInfoData().getTopcategories());
            topCategoryRecyclerView.setVisibility(View.VISIBLE);
        } else
            topCategoryRecyclerView.setVisibility(View.GONE);
        dashboardTopCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the banners into a fresh list, so a null or empty banner list reaches
     * dataParseSliderImages as an empty list.
     */
    private void manageSliderImageData() {
        ArrayList<DashbaordInfoBannerProducts> tempList = new ArrayList<>();
        if (mDashbaordInfoResponse.getmDashbaordInfoData().getBannerProductsFront() != null && mDashbaordInfoResponse.getmDashbaordInfoData().getBannerProductsFront().size() > 0)
            tempList.addAll(mDashbaordInfoResponse.getmDashbaordInfoData().getBannerProductsFront());
        dataParseSliderImages(tempList);
    }

    /**
     * With an empty list nothing changes. The pager stays hidden on first load, or keeps its
     * earlier adapter and visibility after a refresh.
     */
    private void dataParseSliderImages(ArrayList<DashbaordInfoBannerProducts> mBannerDataList) {
        if (mBannerDataList != null && mBannerDataList.size() > 0) {
            pagerView.setVisibility(View.VISIBLE);
            // A new adapter is built on every call. Clicking a banner opens its URL with
            // ACTION_VIEW. If no app can handle it, an error dialog is shown; any other exception
            // is ignored.
            mSliderImageAdapter = new SliderImageAdapter(this, mBannerDataList, true) {
                @Override
                protected void onImageClick(View v, String url) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        mCustomAlertDialog.Error(true, "No app found to open this link");
                    } catch (Exception e) {
                    }
                }
            };
            viewpager.setAdapter(mSliderImageAdapter);
            // Keeps as many pages alive as the adapter reports, so none are rebuilt while swiping.
            viewpager.setOffscreenPageLimit(mSliderImageAdapter.getCount());
            viewpager.setPageMargin(8);
            viewpager.setCurrentItem(1);
            // Side padding with child and padding clipping off lets neighbouring banners show at
            // the pager's edges.
            viewpager.setPadding(30, 6, 30, 0);
            viewpager.setClipToPadding(false);
            viewpager.setClipChildren(false);
            viewpager.setIndicatorSmart(true);
            // The dot count comes from the pager's indicator count, and each indicator page change
            // moves the selection.
            pagerIndicator.setCount(viewpager.getIndicatorCount());
            viewpager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
                @Override
                public void onIndicatorProgress(int nextItem, float progress) {
                }

                @Override
                public void onIndicatorPageChange(int newIndicatorPosition) {
                    pagerIndicator.setSelection(newIndicatorPosition);
                }
            });
        }
    }

    /**
     * Refreshes the cart badge, drawer header and balances from preferences on every resume. It
     * retries refresData after a network error. On the first resume after a login, it sets
     * affiliate share links, updates the adapter's login state and reloads the dashboard.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // isLogin is re-read here only while it is 0. Once 1, only setLocalDetail changes it.
        if (isLogin == 0) {
            isLogin = pref.getInt(getString(R.string.is_login));
        }
        // Cleared on every resume, so onStop finishes the task only if the store was opened after
        // the latest resume.
        isPlayStoreOpen = false;
        mCartItemCount = pref.getInt(getString(R.string.cart_count));
        setupBadge();
        setUserData();
        setBalanceAmount();
        if (isNetworkErrorVisible) {
            isNetworkErrorVisible = false;
            refresData();
        }
        if (isLogin == 1 && !isLoginDataSet) {
            isLoginDataSet = true;
            userId = pref.get(getString(R.string.user_id));
            // Handler.post runs this loop after onResume returns, that is, after the
            // notifyDataSetChanged call below. It covers only the sections loaded by then. Each
            // link becomes the share link plus "?SM=" and the stored mobile number.
            new Handler().post(() -> {
                for (DashboardProductCategoryWiseList mDashboardProductCategoryWiseList : mDashboardProductMainCategoryWiseList) {
                    for (DashboardProductListData mDashboardProductListData : mDashboardProductCategoryWiseList.getmDashboardProductListItems()) {
                        mDashboardProductListData.setAffiliateShareLink(mDashboardProductListData.getShareLink() + "?SM=" + pref.get(getString(R.string.user_mobile)));
                    }
                }
            });
            dashboardCategoryAdapter.setLoginData();
            dashboardCategoryAdapter.notifyDataSetChanged();
            setLocalDetail();
            refresData();
        }
    }

    /**
     * Needs a non-empty userId and a connection. On a true status, the cart badge takes getData1
     * and setBalanceAmount re-reads the balances from preferences. Errors are ignored.
     */
    void WalletBalance() {
        if (userId != null && !userId.isEmpty() && ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            ApiUtilMethods.INSTANCE.GetWalletBalance(this, pref, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object mData) {
                    WalletBalanceResponse walletBalanceResponse = (WalletBalanceResponse) mData;
                    if (walletBalanceResponse.getStatus()) {
                        mCartItemCount = walletBalanceResponse.getData1();
                        setupBadge();
                        setBalanceAmount();
                    }
                }

                @Override
                public void onError(int errorCode, String err) {
                }
            });
        }
    }

    /**
     * A successful login refreshes the drawer header, balances and dashboard. Request code 41
     * comes from goToVersionUpdate, and an OK result there closes every activity in the task.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_ACTIVITY_RESULT && resultCode == RESULT_OK) {
            setLocalDetail();
            setUserData();
            setBalanceAmount();
            refresData();
        }
        if (requestCode == 41 && resultCode == RESULT_OK) {
            finishAffinity();

        }
    }

    @Override
    protected void onStop() {
        // goToVersionUpdate sets this flag before opening the store, so leaving for the store
        // closes the app's task.
        if (isPlayStoreOpen) {
            finishAffinity();
        }
        super.onStop();
    }

    /**
     * Reads userId and the login flag from preferences and switches the drawer header between the
     * login prompt and the user block. When logged in, it sets isLoginDataSet so onResume skips
     * its own login refresh, and it requests the wallet balance.
     */
    void setLocalDetail() {
        userId = pref.get(getString(R.string.user_id));
        isLogin = pref.getInt(getString(R.string.is_login));
        if (isLogin == 1) {
            isLoginDataSet = true;
            llLogData.setVisibility(View.VISIBLE);
            llLogReg.setVisibility(View.GONE);
            WalletBalance();
        } else {
            llLogData.setVisibility(View.GONE);
            llLogReg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the drawer header from preferences. Glide loads the stored user image into a circle
     * using the shared options from MyApplication.
     */
    void setUserData() {
        String name = pref.get(getString(R.string.user_name));
        String email = pref.get(getString(R.string.user_email));
        String phone = pref.get(getString(R.string.user_mobile));
        nameTv.setText(name);
        emailTv.setText(email);
        phoneTv.setText(phone);

        Glide.with(ShoppingDashboardActivity.this).load(pref.get(getString(R.string.user_image))).apply(MyApplication.optionsCircleUserImage).into(userImage);
    }

    /**
     * When is_double_wallet is 0, one balance is shown with the rupee sign, and a null or empty
     * value shows "0", so "" gives "₹ 0". Any other value shows the shopping and recharge balances
     * exactly as stored.
     */
    void setBalanceAmount() {
        int isDouble = pref.getInt(getString(R.string.is_double_wallet));
        String balance = pref.get(getString(R.string.normal_wallet_balance));
        String shopping = pref.get(getString(R.string.shopping_wallet_balance));
        String recharge = pref.get(getString(R.string.recharge_wallet_balance));
        if (isDouble == 0) {
            normalWalletView.setVisibility(View.VISIBLE);
            moneyfyWalletView.setVisibility(View.GONE);
            balanceTv.setText("\u20B9 " + ((balance == null || balance.isEmpty()) ? "0" : balance));
        } else {
            normalWalletView.setVisibility(View.GONE);
            moneyfyWalletView.setVisibility(View.VISIBLE);
            shoppingWalletTv.setText("\u20B9 " + shopping);
            rechargeWalletTv.setText("\u20B9 " + recharge);
        }
    }

    /**
     * With the drawer open, Back first returns from a sub-category list to the main list by
     * reusing the back row's click animation. A second Back closes the drawer. Only a closed
     * drawer lets the activity handle Back.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(sideList)) {
            if (subChild.getVisibility() == View.VISIBLE)
                rlSubCatBack.performClick();
            else
                mDrawerLayout.closeDrawer(sideList);
        } else
            super.onBackPressed();
    }

    /**
     * The cart item uses a custom action view, which does not call onOptionsItemSelected by
     * itself, so its click is forwarded by hand. textCartItemCount stays null until this runs, and
     * setupBadge does nothing before then.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        mCartItemCount = pref.getInt(getString(R.string.cart_count));
        setupBadge();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    /**
     * A count of 0 hides the badge. Counts below 100 show the number, so 7 shows "7". Counts of
     * 100 or more show "99+", so 150 shows "99+". Visibility is changed only when it differs from
     * the current state.
     */
    private void setupBadge() {
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                if (mCartItemCount < 100) {
                    textCartItemCount.setText("" + mCartItemCount);
                } else {
                    textCartItemCount.setText("99+");
                }

                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setBanner(ViewGroup bannerContainer,
                          ViewGroup adAlternateSpace) {
    }

    /**
     * Updates only the badge. onResume later reloads cart_count from preferences, which replaces
     * this value unless the same count was saved there.
     */
    public void cartUpdate(int cCount) {
        mCartItemCount = cCount;
        setupBadge();
    }

    /**
     * Only the cart item is handled here; it is gated on login like the drawer's cart entry. The
     * superclass result is always returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_cart) {
            if (pref.getInt(getString(R.string.is_login)) == 1) {
                Intent intent = new Intent(ShoppingDashboardActivity.this, CartDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                mCustomAlertDialog.LoginWarning("Cancel", "Login", "Login First", "You have to Login to Place Order.",
                        new CustomAlertDialog.DialogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                startActivity(new Intent(ShoppingDashboardActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Swaps the drawer to the sub-category list with a slide-in animation and the category's name
     * and icon. The adapter is replaced only when the category has children, so an empty category
     * leaves the previous list in place.
     */
    public void CategoryClick(DashbaordInfoMenu data) {
        subChild.setVisibility(View.VISIBLE);
        llMainCat.setVisibility(View.GONE);
        tvSubCategory.setText("" + data.getName());
        Glide.with(ShoppingDashboardActivity.this).load("" + data.getIcon()).apply(MyApplication.optionsCircleImage).into(categoryIcon);
        Animation slideAnimation;
        slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_from_right);
        subChild.startAnimation(slideAnimation);
        if (data.getCategoryList() != null && data.getCategoryList().size() > 0) {
            categoryListAdapter = new CategoryListAdapter(this, data);
            subChildRecyclerView.setAdapter(categoryListAdapter);
        }
    }

    /**
     * When the status is "1", the quantity is parsed, saved as cart_count and shown on the badge.
     * Integer.parseInt throws NumberFormatException for a non-numeric quantity. Any other status
     * shows the server message.
     */
    void CartCountApi() {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(this)) {
            ApiUtilMethods.INSTANCE.CartCount(ShoppingDashboardActivity.this, userId, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object mData) {
                    SaveCartResponse saveCartResponse = (SaveCartResponse) mData;
                    if (saveCartResponse.getStatus().equalsIgnoreCase("1")) {
                        mCartItemCount = Integer.parseInt(saveCartResponse.getQty());
                        pref.set(getString(R.string.cart_count), mCartItemCount);
                        setupBadge();
                    } else {
                        mCustomAlertDialog.Error(true, saveCartResponse.getMessage());
                    }
                }

                @Override
                public void onError(int errorCode, String errormsg) {
                    if(errorCode == ApiUtilMethods.INSTANCE.ERRORR_NETWORK) {
                        mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
                    } else {
                        mCustomAlertDialog.Error(true, getString(R.string.something_error));
                    }
                }
            });
        } else {
            mCustomAlertDialog.Error(true, getString(R.string.err_msg_network));
        }
    }

    /**
     * Sends the negation of isAddRequest as the request flag. On success, the callback runs before
     * the server message is toasted. Offline, only an error dialog appears and the callback is
     * never called.
     */
    public void AddRemoveWishList(boolean isAddRequest, String productId, int isNormalProfit, int position, LikeUnlikeCallBack mLikeUnlikeCallBack) {
        if (ApiUtilMethods.INSTANCE.isNetworkAvialable(ShoppingDashboardActivity.this)) {
            ApiUtilMethods.INSTANCE.AddRemoveWishList(ShoppingDashboardActivity.this, !isAddRequest, userId, productId, new ApiUtilMethods.ApiHitCallBack() {
                @Override
                public void onSucess(Object mData) {
                    if (mLikeUnlikeCallBack != null) {
                        mLikeUnlikeCallBack.success();
                    }
                    BasicResponse basicResponse = (BasicResponse) mData;
                    Toast.makeText(ShoppingDashboardActivity.this, basicResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int errorCode, String err) {
                    mCustomAlertDialog.Error(true, err);
                    if (mLikeUnlikeCallBack != null) {
                        mLikeUnlikeCallBack.error();
                    }
                }
            });
        } else {
            mCustomAlertDialog.Error(true, ShoppingDashboardActivity.this.getResources().getString(R.string.err_msg_network));
        }
    }

    /**
     * Sends the installed version name, or "0" if the package lookup fails, along with the stored
     * website ID. A true status offers an update dialog whose positive button opens the store.
     * Failures and exceptions are silently ignored.
     */
    void checkAppVersion() {
        String version = "0";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            EndPointInterface mEndPointInterface = ApiClient.getClient().create(EndPointInterface.class);
            Call<BasicApiResponse> call = mEndPointInterface.VersionCheck(version, pref.getPermanent(getString(R.string.website_id)));
            call.enqueue(new retrofit2.Callback<BasicApiResponse>() {
                @Override
                public void onResponse(Call<BasicApiResponse> call, Response<BasicApiResponse> response) {
                    if (response != null) {
                        try {
                            final BasicApiResponse mAddAmountResponse = response.body();
                            if (mAddAmountResponse != null) {
                                if (mAddAmountResponse.getStatus())
                                    mCustomAlertDialog.WarningTwoBtnWithCallBack(true, getString(R.string.update_available) + " " + mAddAmountResponse.getMessage(), true, new CustomAlertDialog.DialogCallBack() {
                                        @Override
                                        public void onPositiveClick() {
                                            goToVersionUpdate();
                                        }

                                        @Override
                                        public void onNegativeClick() {

                                        }
                                    });
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call<BasicApiResponse> call, Throwable t) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sets isPlayStoreOpen before launching, so onStop finishes the task. It tries the Play Store
     * app's market URI first and falls back to the web page when no app handles it. Request code
     * 41 matches the check in onActivityResult.
     */
    private void goToVersionUpdate() {
        Intent intent;
        isPlayStoreOpen = true;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivityForResult(intent, 41);
        } catch (android.content.ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivityForResult(intent, 41);
        }
    }
}
