/*
 * Robolectric tests of the home dashboard. Each test logs in a user by id and password through the
 * base-class login and then checks what the screen shows or starts. Users 1001 to 1005 hold
 * different roles, and the expected wallets, tiles, counts and texts come from StubServer's data
 * for them. The helpers here read views by id, find grid tiles by their label, and choose a row in
 * the most recent list dialog. Base-class helpers settle pending work and check the started
 * activities.
 */
package com.melvevia.airpaypro.lite.Activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.melvevia.airpaypro.lite.Authentication.LoginActivity;
import com.melvevia.airpaypro.lite.DMRNew.ui.DMRLoginNew;
import com.melvevia.airpaypro.lite.DthSubscription.Activity.DthSubscriptionAllDetailActivity;
import com.melvevia.airpaypro.lite.FintechTestBase;
import com.melvevia.airpaypro.lite.MoveToWallet.ui.MoveToWallet;
import com.melvevia.airpaypro.lite.Notification.NotificationListActivity;
import com.melvevia.airpaypro.lite.PSA.UI.PanApplicationActivity;
import com.melvevia.airpaypro.lite.R;
import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.airpaypro.lite.Util.UtilMethods;
import com.melvevia.roundpay.shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import org.egram.aepslib.DashboardActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeDashActivityTest extends FintechTestBase {

    /**
     * Returns one of the View visibility constants, so asserts compare against View.VISIBLE or
     * View.GONE.
     */
    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ViewGroup grid(Activity a) {
        return a.findViewById(R.id.rechargeRecyclerView);
    }

    /**
     * Matches a tile by the text of its optionName child, checking only the children the grid
     * holds at the moment of the call.
     */
    private static boolean hasTile(Activity a, String name) {
        ViewGroup grid = grid(a);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.optionName)).getText())) {
                return true;
            }
        }
        return false;
    }

    /** The item list dialog (service list, DMT list) shown last: its title and a click on a row. */
    private static void pick(String title, String item) {
        // The cast fails the test if the newest dialog is not an AlertDialog. The title is checked
        // before the rows are searched.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by the exact toString of their adapter item.
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                // The item click is made with a null view, using the row index as both position
                // and id.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when the list has no such row.
        throw new AssertionError(item + " not listed");
    }

    @Test
    public void retailerHomeShowsWalletsServicesBannersNewsAndBadge() {
        HomeDashActivity home = login("1001", "retail@123");
        ViewGroup wallets = home.findViewById(R.id.balanceRecyclerView);
        // Retailer 1001 has three wallets, and the first one's balance is shown as "₹ 1250.5".
        assertEquals(3, wallets.getChildCount());
        assertEquals("Prepaid Wallet", ((TextView) wallets.getChildAt(0).findViewById(R.id.walletName)).getText().toString());
        assertEquals("₹ 1250.5", ((TextView) wallets.getChildAt(0).findViewById(R.id.walletBalance)).getText().toString());
        assertEquals("Aeps Wallet", ((TextView) wallets.getChildAt(2).findViewById(R.id.walletName)).getText().toString());
        assertEquals(View.VISIBLE, visibility(home, R.id.moveBalanceTv));
        assertTrue(hasTile(home, "Prepaid") && hasTile(home, "Shopping") && hasTile(home, "Add Money"));
        // Report tiles belong to the distributor's grid, not the retailer's.
        assertFalse(hasTile(home, "Recharge Report"));
        assertEquals(View.VISIBLE, visibility(home, R.id.reportButton));
        assertEquals(View.VISIBLE, visibility(home, R.id.qrCode));
        assertEquals(View.VISIBLE, visibility(home, R.id.pagerContainer));
        // One indicator per banner: three for this user, and two for the distributor below.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.image_count)).getChildCount());
        assertTrue(text(home, R.id.News).contains("1% extra cashback on DTH recharges"));
        // The badge shows the unread notification count as plain text.
        assertEquals("3", text(home, R.id.badgesNotification));
    }

    @Test
    public void bannersScrollUntilHomeIsDestroyed() {
        // Total memory is set to 4 GiB on the shadow ActivityManager before any activity is built,
        // so the screens created below read this value.
        ActivityManager.MemoryInfo fourGb = new ActivityManager.MemoryInfo();
        fourGb.totalMem = 4L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(fourGb);
        login("1001", "retail@123");
        // A second home screen is built with its own controller so the test can drive its
        // lifecycle.
        ActivityController<HomeDashActivity> screen = Robolectric.buildActivity(HomeDashActivity.class).setup();
        settle();
        ViewPager banners = screen.get().findViewById(R.id.pager);
        // After 2.5 seconds of main-looper time, the pager has moved to page 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, banners.getCurrentItem());
        // After destroy, another 2.5 seconds leaves the pager on page 1, so the scrolling stops
        // with the screen.
        screen.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(1, banners.getCurrentItem());
    }

    @Test
    public void homeFollowsRoleAndLoginType() {
        // The FOS user sees fosMsg instead of the service grid, the report button and the news
        // card.
        HomeDashActivity fos = login("1003", "fos@123");
        assertEquals(View.VISIBLE, visibility(fos, R.id.fosMsg));
        assertEquals(View.GONE, visibility(fos, R.id.rechargeRecyclerView));
        assertEquals(View.GONE, visibility(fos, R.id.reportButton));
        assertEquals(View.GONE, visibility(fos, R.id.newsCard));

        HomeDashActivity distributor = login("1004", "dist@123");
        assertTrue(hasTile(distributor, "Recharge Report") && hasTile(distributor, "Add Money"));
        assertFalse(hasTile(distributor, "Prepaid"));
        assertEquals(View.GONE, visibility(distributor, R.id.reportButton));
        // The distributor's unread count is shown capped as "99+".
        assertEquals("99+", text(distributor, R.id.badgesNotification));
        assertEquals(2, ((ViewGroup) distributor.findViewById(R.id.image_count)).getChildCount());

        HomeDashActivity api = login("1002", "api@123");
        // The API user has a single wallet, so the move-balance link is hidden.
        assertEquals(1, ((ViewGroup) api.findViewById(R.id.balanceRecyclerView)).getChildCount());
        assertEquals(View.GONE, visibility(api, R.id.moveBalanceTv));

        HomeDashActivity employee = login("1005", "emp@123");
        // For the employee, the QR button, the notification bell and its badge are all gone.
        assertEquals(View.GONE, visibility(employee, R.id.qrCode));
        assertEquals(View.GONE, visibility(employee, R.id.notificationView));
        assertEquals(View.GONE, visibility(employee, R.id.badgesNotification));
    }

    @Test
    public void refreshSpinsAndReloadsTheStoredLists() {
        HomeDashActivity home = login("1001", "retail@123");
        // Right after login the company profile is not yet stored. The refresh click fetches each
        // list and stores it.
        assertFalse(stored(home, "companyProfile"));
        home.findViewById(R.id.refresh).performClick();
        // The refresh icon spins while loading, and the animation is removed once the work
        // settles.
        assertNotNull(home.findViewById(R.id.refresh).getAnimation());
        settle();
        assertNull(home.findViewById(R.id.refresh).getAnimation());
        assertTrue(stored(home, "companyProfile") && stored(home, "walletTypes") && stored(home, "numberSeries")
                && stored(home, "circles") && stored(home, "operators") && stored(home, "banners"));
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.balanceRecyclerView)).getChildCount());
    }

    private static boolean stored(Context c, String key) {
        // Reads the "fintechPref" file directly. A key counts as stored when its JSON text
        // contains "statuscode", and an absent key reads as "", which gives false.
        return c.getSharedPreferences("fintechPref", Context.MODE_PRIVATE).getString(key, "").contains("statuscode");
    }

    @Test
    public void retailerTilesOpenTheirScreens() {
        HomeDashActivity home = login("1001", "retail@123");
        clickItem(grid(home), "Prepaid");
        // Prepaid starts RechargeProviderActivity with "from" set to the tile name and fromId 1.
        Intent prepaid = shadowOf(home).getNextStartedActivity();
        assertEquals(RechargeProviderActivity.class.getName(), prepaid.getComponent().getClassName());
        assertEquals("Prepaid", prepaid.getStringExtra("from"));
        assertEquals(1, prepaid.getIntExtra("fromId", 0));
        clickItem(grid(home), "FRC Prepaid");
        assertStarted(home, RechargeActivity.class);
        clickItem(grid(home), "Add Money");
        assertStarted(home, AddMoneyActivity.class);

        clickItem(grid(home), "DTH");
        // The DTH tile opens a list titled "DTH". Choosing "HD Box" passes "HD BOX", in upper
        // case, to the subscription screen.
        pick("DTH", "HD Box");
        Intent box = shadowOf(home).getNextStartedActivity();
        assertEquals(DthSubscriptionAllDetailActivity.class.getName(), box.getComponent().getClassName());
        assertEquals("HD BOX", box.getStringExtra("from"));

        clickItem(grid(home), "Money Transfer");
        pick("Select DMT", "DMT Pipe Two");
        Intent dmt = shadowOf(home).getNextStartedActivity();
        assertEquals(DMRLoginNew.class.getName(), dmt.getComponent().getClassName());
        // Each DMT pipe carries its own id. "DMT Pipe Two" hands OID "42" to the DMT login.
        assertEquals("42", dmt.getStringExtra("OID"));

        clickItem(grid(home), "PAN Card");
        // The PAN screen starts only after a server reply, so the test waits for it instead of
        // reading the next start at once.
        Intent pan = waitForNext(home);
        assertEquals(PanApplicationActivity.class.getName(), pan.getComponent().getClassName());
        assertEquals("PSA1001", pan.getStringExtra("PANID"));
        assertEquals("1001", pan.getStringExtra("userId"));

        clickItem(grid(home), "MNP Status");
        // MNP Status shows the server's status line in a SweetAlert instead of opening a screen.
        assertEquals("MNP request for 9876500001: Approved", sweetAlert().getContentText());

        // With no active network, the same tile shows the network error alert instead of calling
        // the server.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickItem(grid(home), "MNP Status");
        assertEquals("Network Error!", sweetAlert().getTitleText());
    }

    @Test
    public void roleTwoIsNotAuthorizedForGuardedTiles() {
        HomeDashActivity home = login("1002", "api@123");
        // Role 2 gets the NotAuthorized alert on the guarded tiles.
        String notAuthorized = home.getString(R.string.NotAuthorized);
        clickItem(grid(home), "Prepaid");
        assertEquals(notAuthorized, sweetAlert().getContentText());
        clickItem(grid(home), "DTH");
        // only the DTH services this user has (DTH Recharge, FRC DTH)
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
        // The DTH list is built from the user's own services. Picking the guarded FRC DTH entry is
        // refused like a tile.
        pick("DTH", "FRC DTH");
        assertEquals(notAuthorized, sweetAlert().getContentText());
        clickItem(grid(home), "AEPS");
        assertEquals(notAuthorized, sweetAlert().getContentText());
        // No refused tile started an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void distributorReportTilesAndCallMeRequest() {
        HomeDashActivity home = login("1004", "dist@123");
        clickItem(grid(home), "Recharge Report");
        assertStarted(home, RechargeHistory.class);
        clickItem(grid(home), "Create User");
        assertStarted(home, CreateUserActivity.class);
        clickItem(grid(home), "Call Me");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the Call Me dialog sends the request, and the server's reply is shown in the
        // alert.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Call back request 1 registered, we will call you soon", sweetAlert().getContentText());
    }

    @Test
    public void shoppingTileHandsTheSessionToTheShopOnce() {
        HomeDashActivity home = login("1001", "retail@123");
        clickItem(grid(home), "Shopping");
        assertEquals(ShoppingDashboardActivity.class.getName(), waitForNext(home).getComponent().getClassName());
        // The first Shopping click stores the fintech user id in the permanent store of
        // Preferences, so the id survives the shop's logout.
        assertEquals("1001", new Preferences(home).getPermanent(home.getString(R.string.fintech_user_id)));

        // the same user again: the dashboard opens at once, no call and no loader
        int dialogs = ShadowDialog.getShownDialogs().size();
        clickItem(grid(home), "Shopping");
        assertStarted(home, ShoppingDashboardActivity.class);
        // No new dialog was shown, so the second click made no server call.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void moveBalanceAndHeaderButtonsOpenTheirScreens() {
        HomeDashActivity home = login("1001", "retail@123");
        home.findViewById(R.id.moveBalanceTv).performClick();
        Intent move = shadowOf(home).getNextStartedActivity();
        assertEquals(MoveToWallet.class.getName(), move.getComponent().getClassName());
        // The move screen receives the user's three wallets as a serializable list.
        assertEquals(3, ((ArrayList<?>) move.getSerializableExtra("items")).size());

        home.findViewById(R.id.qrCode).performClick();
        assertStarted(home, QRCodePaymentActivity.class);
        home.findViewById(R.id.profileButton).performClick();
        assertStarted(home, ProfileActivity.class);
        home.findViewById(R.id.reportButton).performClick();
        assertStarted(home, ReportActivity.class);
        home.findViewById(R.id.supportButton).performClick();
        assertStarted(home, SupportActivity.class);
    }

    @Test
    public void notificationsListedLowerTheBadge() {
        HomeDashActivity home = login("1001", "retail@123");
        home.findViewById(R.id.notificationView).performClick();
        // The bell starts the notification list for a result, and the list activity is built from
        // that same intent.
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class, intent).setup().get();
        ViewGroup rows = list.findViewById(R.id.rechargeRecyclerView);
        // Waits until the four rows from the server are on screen.
        StubServer.idleUntil(() -> rows.getChildCount() == 4);
        assertEquals("Fund request approved", ((TextView) rows.getChildAt(1).findViewById(R.id.notificationTitle)).getText().toString());
        list.onBackPressed();
        // Feeding the list's result back hides the badge, and the refresh after it does not bring
        // the badge back.
        shadowOf(home).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(View.GONE, visibility(home, R.id.badgesNotification));
        home.findViewById(R.id.refresh).performClick();
        settle();
        assertEquals(View.GONE, visibility(home, R.id.badgesNotification));
    }

    @Test
    public void shoppingTileRefusedOnceTheFintechSessionEnded() {
        HomeDashActivity home = login("1001", "retail@123");
        StubServer.post("admin/reset"); // a server restart: no fintech session lives on
        clickItem(grid(home), "Shopping");
        // When the server no longer knows the session, the shop is not opened and the user is
        // asked to log in again.
        assertEquals("Your fintech session has ended, please login again", sweetAlert().getContentText());
    }

    @Test
    public void logoutAsksClearsTheLoginAndReturnsToLogin() {
        HomeDashActivity home = login("1001", "retail@123");
        home.findViewById(R.id.logoutButton).performClick();
        SweetAlertDialog confirm = sweetAlert();
        assertEquals("Do you really want to Logout?", confirm.getContentText());
        // Clicking the alert's confirm button performs the logout.
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LoginActivity.class.getName(), waitForNext(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The stored login is emptied and the in-memory login data is set to null.
        assertEquals("", UtilMethods.INSTANCE.getLoginPref(home));
        assertNull(UtilMethods.INSTANCE.loginDataResponse);
    }

    @Test
    public void aepsResultShowsTheTransactionDialog() {
        HomeDashActivity home = login("1001", "retail@123");
        clickItem(grid(home), "AEPS");
        // A one-element array lets the lambda below keep the last intent it read.
        ShadowActivity.IntentForResult[] sdk = new ShadowActivity.IntentForResult[1];
        // earlier starts (the login's) may still be queued: skip to the SDK's
        StubServer.idleUntil(() -> (sdk[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && DashboardActivity.class.getName().equals(sdk[0].intent.getComponent().getClassName()));
        // The SDK is started with the BC id "BC1001" of user 1001.
        assertEquals("BC1001", sdk[0].intent.getStringExtra("BcId"));
        DashboardActivity device = Robolectric.buildActivity(DashboardActivity.class, sdk[0].intent).setup().get();
        // The root of the SDK's screen; its second child is the amount field.
        ViewGroup screen = (ViewGroup) ((ViewGroup) device.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(1)).setText("500");
        clickItem(screen, "Cash Withdrawal");
        // The SDK screen's result is handed back to home as the result of the start it made.
        shadowOf(home).receiveResult(sdk[0].intent, shadowOf(device).getResultCode(), shadowOf(device).getResultIntent());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) result.findViewById(android.R.id.message)).getText().toString();
        // The dialog lists a 12-digit RRN, the customer number, the amount with two decimals, a
        // 6-digit STAN, and further lines after these.
        assertTrue(message, message.matches("RRN :\\d{12}\nCustNo :9876500001\nAmount :500.00\nStan_no :\\d{6}\n.*"));
    }
}
