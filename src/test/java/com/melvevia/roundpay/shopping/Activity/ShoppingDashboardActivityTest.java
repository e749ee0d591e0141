package com.melvevia.roundpay.shopping.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
import com.melvevia.roundpay.shopping.ApiHit.ApiUtilMethods;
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

@RunWith(RobolectricTestRunner.class)
public class ShoppingDashboardActivityTest {
    private static final String WEB_URL = "https://www.shop.example/";
    private Context app;
    private Preferences pref;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        pref = new Preferences(app);
    }

    /** The bundle the fintech home builds (setShoppingData) for a user logged in to the fintech server. */
    private static Bundle fintechBundle(String userId, String password) {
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
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog before = ShadowDialog.getLatestDialog();
        ApiUtilMethods.INSTANCE.LoginThirdPartyAppApi(host, websiteId, "1", WEB_URL, fintech);
        StubServer.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != before);
        return shadowOf(host).getNextStartedActivity();
    }

    private ShoppingDashboardActivity open(Intent intent) {
        ShoppingDashboardActivity a = Robolectric.buildActivity(ShoppingDashboardActivity.class, intent).setup().get();
        return a;
    }

    private ShoppingDashboardActivity openLoggedIn() {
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

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static void scrollToBottom(Activity a) {
        layout(a);
        NestedScrollView sv = a.findViewById(R.id.scrollView);
        sv.scrollTo(0, 0);
        sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight());
    }

    private static View row(Activity a, int listId, int pos) {
        layout(a);
        return list(a, listId).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String title(RecyclerView sections, int pos) {
        return ((TextView) sections.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    private static TextView badge(ShoppingDashboardActivity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(R.id.action_cart).getActionView().findViewById(R.id.cart_badge);
    }

    private static SweetAlertDialog alert() {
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

    // J4 (shop side): the fintech user is handed to the shop, the dashboard opens logged in; the same user again skips the call.
    @Test
    public void fintechHandOverLogsInAndOpensTheDashboard() {
        Bundle ravi = fintechBundle("1001", "retail@123");
        Intent intent = handOver(ravi, "1");
        assertEquals(ShoppingDashboardActivity.class.getName(), target(intent));
        assertTrue(intent.getBooleanExtra("isCallApi", false));
        assertEquals(1, pref.getInt(app.getString(R.string.is_login)));
        assertEquals("501", pref.get(app.getString(R.string.user_id)));
        assertEquals("Ravi Kumar", pref.get(app.getString(R.string.user_name)));
        assertEquals("1001", pref.getPermanent(app.getString(R.string.fintech_user_id)));
        assertFalse(pref.get(app.getString(R.string.session)).isEmpty());

        // same user: the dashboard starts at once, with no loader and no server call
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ApiUtilMethods.INSTANCE.LoginThirdPartyAppApi(host, "1", "1", WEB_URL, ravi);
        assertEquals(ShoppingDashboardActivity.class.getName(), target(next(host)));

        // another fintech user gets a shop customer of its own
        handOver(fintechBundle("1002", "api@123"), "1");
        assertEquals("Asha Api", pref.get(app.getString(R.string.user_name)));
        assertFalse("501".equals(pref.get(app.getString(R.string.user_id))));
    }

    @Test
    public void handOverRefusedShowsTheServerMessage() {
        assertNull(handOver(fintechBundle("1001", "retail@123"), "99"));
        assertEquals("Website not found", alertText(alert()));
        Bundle noSession = fintechBundle("1001", "retail@123");
        noSession.remove("session");
        assertNull(handOver(noSession, "1"));
        assertEquals("Invalid fintech session", alertText(alert()));
        assertEquals(0, pref.getInt(app.getString(R.string.is_login)));
    }

    // J10: menus, top categories, banners + indicator, new arrivals / on sale / best sellers,
    // category sections on scroll to the bottom, then recent views.
    @Test
    public void dashboardLoadsItsSectionsAndMoreOnScroll() {
        ShoppingDashboardActivity a = openLoggedIn();
        StubServer.idleUntil(() -> count(a, R.id.newArrivalRecyclerView) == 3);
        assertEquals(5, count(a, R.id.leftLayoutRecyclerView));
        assertEquals(5, count(a, R.id.topCategoryRecyclerView));
        assertEquals(1, count(a, R.id.topOtherServicesRecyclerView));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pagerView).getVisibility());
        PageIndicatorView indicator = a.findViewById(R.id.indicator);
        assertEquals(3, indicator.getCount());
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(3, false);
        assertEquals(2, indicator.getSelection());
        layout(a);
        RecyclerView arrivals = list(a, R.id.newArrivalRecyclerView);
        assertEquals("New Arrival", title(arrivals, 0));
        assertEquals("On Sale", title(arrivals, 1));
        assertEquals("Best Seller", title(arrivals, 2));
        assertEquals("Lite Shop", pref.get(app.getString(R.string.app_title)));

        // 5 menus: the first bottom reach loads 2 sections, the next the other 3, the next recent views
        scrollToBottom(a);
        StubServer.idleUntil(() -> count(a, R.id.productRecyclerView) == 2);
        scrollToBottom(a);
        StubServer.idleUntil(() -> count(a, R.id.productRecyclerView) == 5);
        scrollToBottom(a);
        StubServer.idleUntil(() -> count(a, R.id.productRecyclerView) == 6);
        layout(a);
        RecyclerView sections = list(a, R.id.productRecyclerView);
        assertEquals("Recent View", title(sections, 5));
        RecyclerView recent = sections.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.recyclerView);
        assertEquals(6, recent.getAdapter().getItemCount());
        assertEquals(RecyclerView.HORIZONTAL, ((GridLayoutManager) recent.getLayoutManager()).getOrientation());
        assertEquals(View.GONE, a.findViewById(R.id.loaderView).getVisibility());
    }

    // J10: with isCallApi false the cached dashboard is drawn first; offline -> snackbar with Retry.
    @Test
    public void cachedDataFirstAndNetworkErrorSnackbarWithRetry() {
        ShoppingDashboardActivity first = openAsGuest();
        StubServer.idleUntil(() -> count(first, R.id.newArrivalRecyclerView) == 3);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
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

        shadowOf(cm).setActiveNetworkInfo(online);
        alert().dismiss();
        retry.performClick();
        // reloaded: the bottom of the page now loads the category sections
        StubServer.idleUntil(() -> {
            scrollToBottom(a);
            return count(a, R.id.productRecyclerView) > 0;
        });
    }

}
