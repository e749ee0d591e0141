/*
 * Tests the shop dashboard under Robolectric against StubServer. handOver logs a user into the
 * stub fintech server, calls ApiUtilMethods.LoginThirdPartyAppApi from a bare host activity and
 * returns the intent it starts or null, and open builds the dashboard from that intent or a guest
 * intent. Layout helpers measure the window at 480x800 so RecyclerViews create view holders, and
 * scrollToBottom moves the NestedScrollView to its end so the next section page loads. Other
 * helpers read the toolbar cart badge and the latest SweetAlertDialog, and Preferences is read
 * directly to check what login stored.
 */
package com.melvevia.roundpay.shopping.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
import com.melvevia.roundpay.shopping.Authentications.LoginActivity;
import com.melvevia.roundpay.shopping.Flights.Activity.FlightBookingActivity;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.Preferences;
import com.rd.PageIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class ShoppingDashboardActivityTest {
    /**
     * The hand-over passes this web base, and the tests expect the invite text and banner links to
     * be built on it.
     */
    private static final String WEB_URL = "https://www.shop.example/";
    private Context app;
    private Preferences pref;

    @Before
    public void setUp() {
        // No login happens here, so the dashboard opens as a guest unless a test goes through
        // handOver or the login screen.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        pref = new Preferences(app);
    }

    /** The bundle the fintech home builds (setShoppingData) for a user logged in to the fintech server. */
    private static Bundle fintechBundle(String userId, String password) {
        // The session fields come from a real login on the stub fintech server. The device fields
        // only need values, so each gets its key plus -1.
        JsonObject login = JsonParser.parseString(StubServer.post("fintech/App/Login?userID=" + userId + "&password=" + password))
                .getAsJsonObject().getAsJsonObject("data");
        Bundle b = new Bundle();
        for (String k : new String[]{"appid", "imei", "regKey", "serialNo"}) {
            b.putString(k, k + "-1");
        }
        b.putString("version", "5.3");
        b.putString("loginTypeID", "1");
        b.putString("userID", userId);
        b.putString("sessionID", login.get("sessionID").getAsString());
        b.putString("session", login.get("session").getAsString());
        return b;
    }

    /** The shop tile's hand-over (ApiUtilMethods.LoginThirdPartyAppApi) from a host screen; gives the intent it starts. */
    private Intent handOver(Bundle fintech, String websiteId) {
        // A bare AppCompatActivity acts as host, giving the call a context that can start
        // activities and show dialogs.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The dialog already on screen is remembered so that a refusal is detected only by a new
        // SweetAlertDialog and not by an old one.
        Dialog before = ShadowDialog.getLatestDialog();
        ApiUtilMethods.INSTANCE.LoginThirdPartyAppApi(host, websiteId, "1", WEB_URL, fintech);
        // The wait ends on either outcome: a started activity on success, or a fresh alert on
        // refusal. On refusal, getNextStartedActivity then returns null.
        StubServer.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        return shadowOf(host).getNextStartedActivity();
    }

    private ShoppingDashboardActivity open(Intent intent) {
        ShoppingDashboardActivity a = Robolectric.buildActivity(ShoppingDashboardActivity.class, intent).setup().get();
        return a;
    }

    private ShoppingDashboardActivity openLoggedIn() {
        // Fintech user 1001 with website id 1 is a pair the stub accepts, and it becomes shop user
        // 501.
        return open(handOver(fintechBundle("1001", "retail@123"), "1"));
    }

    private ShoppingDashboardActivity openAsGuest() {
        return open(new Intent(app, ShoppingDashboardActivity.class));
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static int count(Activity a, int id) {
        return list(a, id).getAdapter().getItemCount();
    }

    /**
     * A fixed 480x800 measure and layout makes RecyclerViews bind their rows. Without it,
     * findViewHolderForAdapterPosition has no holders to return.
     */
    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * The scroll goes to the top first and then to child height minus viewport height, the last
     * position. The reset is needed because View.scrollTo to an unchanged offset reports no scroll
     * change, so a repeated bottom reach would otherwise go unseen.
     */
    private static void scrollToBottom(Activity a) {
        layout(a);
        NestedScrollView sv = a.findViewById(R.id.scrollView);
        sv.scrollTo(0, 0);
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight());
    }

    /**
     * Layout comes first so the holder exists. A position outside the laid-out rows still has no
     * holder.
     */
    private static View row(Activity a, int listId, int pos) {
        layout(a);
        return list(a, listId).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String title(RecyclerView sections, int pos) {
        return ((TextView) sections.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    private static TextView badge(ShoppingDashboardActivity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The badge sits inside the action view of the cart menu item, not in the activity layout,
        // so it is reached through the toolbar menu.
        return toolbar.getMenu().findItem(R.id.action_cart).getActionView().findViewById(R.id.cart_badge);
    }

    private static SweetAlertDialog alert() {
        // Callers rely on the most recent dialog being a SweetAlertDialog; any other dialog type
        // would fail the cast.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String alertText(SweetAlertDialog d) {
        return ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    private Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String target(Intent i) {
        return i.getComponent().getClassName();
    }

    /**
     * A depth-first search returns the first TextView whose text equals the given text, or null.
     * It finds views without ids, such as the snackbar's Retry action and the text inside the
     * contact dialog.
     */
    private static View findByText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findByText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    // J4 (shop side): the fintech user is handed to the shop and the dashboard opens logged in as
    // that user (the shop tile and the skip for the same user: HomeDashActivityTest).
    @Test
    public void fintechHandOverLogsInAndOpensTheDashboard() {
        Intent intent = handOver(fintechBundle("1001", "retail@123"), "1");
        // A successful hand-over starts the dashboard with isCallApi true and stores the login
        // flag, shop user 501, the user's name and a non-empty session.
        assertEquals(ShoppingDashboardActivity.class.getName(), target(intent));
        assertTrue(intent.getBooleanExtra("isCallApi", false));
        assertEquals(1, pref.getInt(app.getString(R.string.is_login)));
        assertEquals("501", pref.get(app.getString(R.string.user_id)));
        assertEquals("Ravi Kumar", pref.get(app.getString(R.string.user_name)));
        assertFalse(pref.get(app.getString(R.string.session)).isEmpty());

        // another fintech user gets a shop customer of its own
        handOver(fintechBundle("1002", "api@123"), "1");
        assertEquals("Asha Api", pref.get(app.getString(R.string.user_name)));
        assertFalse("501".equals(pref.get(app.getString(R.string.user_id))));
    }

    @Test
    public void handOverRefusedShowsTheServerMessage() {
        // Website id 99 is refused: nothing is started, the server's message appears in an alert,
        // and is_login stays 0.
        assertNull(handOver(fintechBundle("1001", "retail@123"), "99"));
        assertEquals("Website not found", alertText(alert()));
        assertEquals(0, pref.getInt(app.getString(R.string.is_login)));
    }

    // J10: menus, top categories, banners + indicator, new arrivals / on sale / best sellers,
    // category sections on scroll to the bottom, then recent views.
    @Test
    public void dashboardLoadsItsSectionsAndMoreOnScroll() throws Exception {
        ShoppingDashboardActivity a = openLoggedIn();
        // New arrivals is awaited as the last of the first loads. Its three rows are the New
        // Arrival, On Sale and Best Seller sections.
        StubServer.idleUntil(() -> count(a, R.id.newArrivalRecyclerView) == 3);
        assertEquals(5, count(a, R.id.leftLayoutRecyclerView));
        assertEquals(5, count(a, R.id.topCategoryRecyclerView));
        assertEquals(1, count(a, R.id.topOtherServicesRecyclerView));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pagerView).getVisibility());
        PageIndicatorView indicator = a.findViewById(R.id.indicator);
        // There are three banners. Pager item 3 shows as indicator selection 2, so pager positions
        // and indicator positions are not the same numbers.
        assertEquals(3, indicator.getCount());
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        assertEquals(2, indicator.getSelection());
        layout(a);
        RecyclerView arrivals = list(a, R.id.newArrivalRecyclerView);
        assertEquals("New Arrival", title(arrivals, 0));
        assertEquals("On Sale", title(arrivals, 1));
        assertEquals("Best Seller", title(arrivals, 2));
        // By the time the sections are in, the app title from the dashboard data is stored in
        // Preferences.
        assertEquals("Lite Shop", pref.get(app.getString(R.string.app_title)));

        // 5 menus: the first bottom reach loads 2 sections, the next the other 3, the next recent views;
        // the bottom reached again while a section is still on its way asks for nothing more
        scrollToBottom(a);
        // After the first bottom reach, the test waits up to 10 seconds for OkHttp's dispatcher to
        // finish its running calls. The responses' callbacks still sit on the main looper at that
        // point.
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        for (long end = System.currentTimeMillis() + 10_000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // Running one main-looper task at a time, at most 100, stops as soon as the first section
        // is bound. The rest of that page may then still be pending.
        for (int task = 0; task < 100 && count(a, R.id.productRecyclerView) == 0; task++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        // This scroll lands while that page is still loading, so no new request is made and the
        // count stays at 2 once the calls drain.
        scrollToBottom(a);
        StubServer.idleUntil(() -> calls.runningCallsCount() == 0);
        assertEquals(2, count(a, R.id.productRecyclerView));
        // The next bottom reach loads the other three menus' sections (2 + 3 = 5). The reach after
        // that adds Recent View as the sixth section.
        scrollToBottom(a);
        StubServer.idleUntil(() -> count(a, R.id.productRecyclerView) == 5);
        scrollToBottom(a);
        StubServer.idleUntil(() -> count(a, R.id.productRecyclerView) == 6);
        layout(a);
        RecyclerView sections = list(a, R.id.productRecyclerView);
        assertEquals("Recent View", title(sections, 5));
        RecyclerView recent = sections.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.recyclerView);
        // Recent View holds 6 products in a horizontal grid.
        assertEquals(6, recent.getAdapter().getItemCount());
        assertEquals(RecyclerView.HORIZONTAL, ((GridLayoutManager) recent.getLayoutManager()).getOrientation());
        // The loader is hidden once the last page has loaded.
        assertEquals(View.GONE, a.findViewById(R.id.loaderView).getVisibility());
    }

    // J10: with isCallApi false the cached dashboard is drawn first; offline -> snackbar with Retry.
    @Test
    public void cachedDataFirstAndNetworkErrorSnackbarWithRetry() {
        // A first guest load, with isCallApi unset, fills the cache that the offline screen below
        // draws from.
        ShoppingDashboardActivity first = openAsGuest();
        StubServer.idleUntil(() -> count(first, R.id.newArrivalRecyclerView) == 3);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With the network off, a second guest screen still draws menus and sections from the
        // cache, then shows the network error alert and a snackbar with a Retry action.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShoppingDashboardActivity a = openAsGuest();
        assertEquals(5, count(a, R.id.leftLayoutRecyclerView));
        assertEquals(3, count(a, R.id.newArrivalRecyclerView));
        assertEquals(app.getString(R.string.err_msg_network), alertText(alert()));
        View retry = findByText(a.getWindow().getDecorView(), "Retry");
        assertNotNull(retry);

        // the same screen asked for a fresh load draws nothing while offline
        ShoppingDashboardActivity fresh = open(new Intent(app, ShoppingDashboardActivity.class).putExtra("isCallApi", true));
        assertEquals(0, count(fresh, R.id.leftLayoutRecyclerView));

        // Back online, the alert is dismissed and the held Retry view is clicked to reload screen
        // a.
        shadowOf(cm).setActiveNetworkInfo(online);
        alert().dismiss();
        retry.performClick();
        // reloaded: the bottom of the page now loads the category sections
        StubServer.idleUntil(() -> {
            scrollToBottom(a);
            return count(a, R.id.productRecyclerView) > 0;
        });
    }

    // J11: drawer rows, the category -> sub-category panel and back.
    @Test
    public void drawerRowsOpenTheirScreensAndCategoriesTheirPanel() {
        ShoppingDashboardActivity a = openLoggedIn();
        // The wait also covers the wallet balance text, so the logged-in drawer is fully filled
        // before it is checked.
        StubServer.idleUntil(() -> count(a, R.id.leftLayoutRecyclerView) == 5
                && ((TextView) a.findViewById(R.id.balance)).getText().toString().equals("\u20B9 1250"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_log_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_log_reg).getVisibility());
        assertEquals("Ravi Kumar", ((TextView) a.findViewById(R.id.side_list).findViewById(R.id.name)).getText().toString());

        // The rows and screens arrays are parallel: the drawer row at index i must start the
        // screen class at the same index.
        int[] rows = {R.id.account_view, R.id.cart_view, R.id.order_view, R.id.wishlist_view, R.id.oter_offer_view, R.id.contact_view, R.id.imv_forward};
        String[] screens = {AccountActivity.class.getName(), CartDetailActivity.class.getName(),
                OrderListActivity.class.getName(), WishlistActivity.class.getName(), OtherOfferActivity.class.getName(),
                HelpCenterActivity.class.getName(), AccountReportActivity.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            assertEquals(screens[i], target(next(a)));
        }
        // Each wallet row opens WalletDetailActivity with its own type in WALLET_TYPE, matched by
        // index.
        int[] wallets = {R.id.normalWalletView, R.id.rechargeWalletView, R.id.shoppingWalletView};
        String[] types = {"Normal", "Recharge", "Shopping"};
        for (int i = 0; i < wallets.length; i++) {
            a.findViewById(wallets[i]).performClick();
            Intent wallet = next(a);
            assertEquals(WalletDetailActivity.class.getName(), target(wallet));
            assertEquals(types[i], wallet.getStringExtra("WALLET_TYPE"));
        }

        // invite share: the permanent web URL + "invite/" + user id
        a.findViewById(R.id.invite_view).performClick();
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits in the chooser's wrapped EXTRA_INTENT. It must end with the invite
        // path for user 501 and include the user's name.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith(WEB_URL + "invite/501") && text.contains("Ravi Kumar"));

        // a menu with categories opens its panel; a category expands its sub-categories; back returns
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // Every ImageButton inside the toolbar is clicked; this includes the toolbar's navigation
        // button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Menu row 0 has categories. Its click shows the sub-category panel, hides the main list,
        // titles the panel with the menu name and lists 2 categories.
        row(a, R.id.leftLayoutRecyclerView, 0).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.sub_child).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_main_cat).getVisibility());
        assertEquals("Fashion", ((TextView) a.findViewById(R.id.tv_sub_category)).getText().toString());
        assertEquals(2, count(a, R.id.sub_child_recycler_view));
        // Clicking a category expands the nested list of its sub-categories. A sub-category then
        // starts MainCategoryDetailActivity with its id and a composed name.
        row(a, R.id.sub_child_recycler_view, 0).performClick();
        layout(a);
        RecyclerView subs = row(a, R.id.sub_child_recycler_view, 0).findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, subs.getVisibility());
        subs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent category = next(a);
        assertEquals(MainCategoryDetailActivity.class.getName(), target(category));
        assertEquals("111", category.getStringExtra("CategoryId"));
        assertEquals("Shirts - Men (Fashion)", category.getStringExtra("CategoryName"));

        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // With the drawer open, the first back closes the panel and shows the main list again. The
        // second back does not finish the activity.
        drawer.openDrawer(a.findViewById(R.id.side_list), false);
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.sub_child).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_main_cat).getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());

        // "Books" has no categories: no arrow, no panel
        View books = row(a, R.id.leftLayoutRecyclerView, 4);
        assertEquals(View.GONE, books.findViewById(R.id.iv_frwd).getVisibility());
        books.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.sub_child).getVisibility());
        // nor does a row that showed "Fashion" once it is bound to "Books"
        RecyclerView menus = list(a, R.id.leftLayoutRecyclerView);
        // Holder 0 is rebound to position 4, to check that the click follows the currently bound
        // item and not the one the holder showed first.
        RecyclerView.ViewHolder recycled = menus.findViewHolderForAdapterPosition(0);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) menus.getAdapter();
        adapter.bindViewHolder(recycled, 4);
        recycled.itemView.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.sub_child).getVisibility());
    }

    // J12: cart badge from the server's cart, the cart menu opens the cart; 99+ cap, 0 hides.
    @Test
    public void cartBadgeAndCartMenu() {
        ShoppingDashboardActivity a = openLoggedIn();
        // The badge appears once the server's cart count arrives, which is 3 for the stub cart.
        StubServer.idleUntil(() -> badge(a).getVisibility() == View.VISIBLE);
        assertEquals("3", badge(a).getText().toString());
        ((View) badge(a).getParent()).performClick();
        assertEquals(CartDetailActivity.class.getName(), target(next(a)));
        // cartUpdate shows 99+ for counts above 99, such as 120, and hides the badge at 0.
        a.cartUpdate(120);
        assertEquals("99+", badge(a).getText().toString());
        a.cartUpdate(0);
        assertEquals(View.GONE, badge(a).getVisibility());
    }

    // J17 -> J11/J12: a login on the shop's own login screen (no hand-over) shows the wallet balance and cart badge.
    @Test
    public void shopLoginShowsTheWalletBalanceAndCartBadge() {
        pref.setPermanent(app.getString(R.string.website_id), "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This login goes through the shop's own screen, with no hand-over. The dashboard built
        // from its started intent must still show the badge and the wallet balance.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailEt)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText("Ravi@123");
        login.findViewById(R.id.login).performClick();
        StubServer.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        ShoppingDashboardActivity a = open(next(login));
        StubServer.idleUntil(() -> badge(a).getVisibility() == View.VISIBLE);
        assertEquals("3", badge(a).getText().toString());
        assertEquals("\u20B9 1250", ((TextView) a.findViewById(R.id.balance)).getText().toString());
    }

    // J12: guests get the login warning from the cart menu and drawer rows; Login opens the login screen.
    @Test
    public void guestGetsTheLoginWarning() {
        ShoppingDashboardActivity a = openAsGuest();
        // A guest sees the login/register row, and no badge.
        StubServer.idleUntil(() -> count(a, R.id.newArrivalRecyclerView) == 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_log_reg).getVisibility());
        assertEquals(View.GONE, badge(a).getVisibility());
        ((View) badge(a).getParent()).performClick();
        // The warning's confirm button leads to LoginActivity.
        SweetAlertDialog warning = alert();
        assertEquals("You have to Login to Place Order.", alertText(warning));
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), target(next(a)));

        a.findViewById(R.id.order_view).performClick();
        assertEquals("You have to Login to Check Your Order List.", alertText(alert()));
        // For a guest, the order row only warns and starts nothing.
        assertNull(next(a));
        a.findViewById(R.id.ll_log_reg).performClick();
        assertEquals(LoginActivity.class.getName(), target(next(a)));
    }

    // J12: the contact FAB shows the contact bubble; a banner tap opens its URL; search bar, other services, top categories.
    @Test
    public void contactBubbleBannerAndOtherServices() {
        ShoppingDashboardActivity a = openAsGuest();
        StubServer.idleUntil(() -> a.findViewById(R.id.pagerView).getVisibility() == View.VISIBLE);
        // The FAB shows a dialog that contains the contact phone string.
        a.findViewById(R.id.fab).performClick();
        Dialog bubble = ShadowDialog.getLatestDialog();
        assertTrue(bubble.isShowing());
        assertNotNull(findByText(bubble.getWindow().getDecorView(), a.getString(R.string.contact_phone)));
        bubble.dismiss();

        layout(a);
        // The banner image carries its link in its tag, and a tap starts ACTION_VIEW with that
        // URL.
        View banner = a.findViewById(R.id.viewpager).findViewById(R.id.imageView);
        banner.performClick();
        Intent web = next(a);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(String.valueOf(banner.getTag()), web.getDataString());
        assertTrue(web.getDataString().startsWith(WEB_URL + "offers/"));
        // with no app for the link the tap says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        banner.performClick();
        assertEquals("No app found to open this link", alertText(alert()));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        a.findViewById(R.id.ll_search_bar).performClick();
        assertEquals(SearchResultActivity.class.getName(), target(next(a)));
        // Other-services row 0 opens flight booking, and top-category row 0 passes category id 11.
        row(a, R.id.topOtherServicesRecyclerView, 0).performClick();
        assertEquals(FlightBookingActivity.class.getName(), target(next(a)));
        row(a, R.id.topCategoryRecyclerView, 0).performClick();
        Intent top = next(a);
        assertEquals(MainCategoryDetailActivity.class.getName(), target(top));
        assertEquals("11", top.getStringExtra("CategoryId"));
    }

    // A product row opens its details; its heart adds to and removes from the wishlist (add flag mended).
    @Test
    public void productRowOpensDetailsAndHeartTogglesTheWishlist() {
        ShoppingDashboardActivity a = openLoggedIn();
        StubServer.idleUntil(() -> count(a, R.id.newArrivalRecyclerView) == 3);
        layout(a);
        RecyclerView arrivals = list(a, R.id.newArrivalRecyclerView);
        // The first section, New Arrival, holds a nested product list, and its product 0 has id
        // 105.
        RecyclerView products = arrivals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recyclerView);
        View first = products.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Smartphone X5 64GB", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());
        first.performClick();
        Intent details = next(a);
        assertEquals(ItemDetailsActivity.class.getName(), target(details));
        assertEquals("105", details.getStringExtra("ProductId"));

        // Three taps check that the heart toggles both ways and adds again after a remove. Each
        // tap waits for the toast of that step before the next.
        first.findViewById(R.id.vector_like).performClick();
        StubServer.idleUntil(() -> "Added to wishlist".equals(ShadowToast.getTextOfLatestToast()));
        first.findViewById(R.id.vector_like).performClick();
        StubServer.idleUntil(() -> "Removed from wishlist".equals(ShadowToast.getTextOfLatestToast()));
        first.findViewById(R.id.vector_like).performClick();
        StubServer.idleUntil(() -> "Added to wishlist".equals(ShadowToast.getTextOfLatestToast()));
    }
}
