/*
 * Tests the shop's account screen and the wishlist, offers and help screens reached from it,
 * against the stub server. Each test signs a customer in by writing the user id and login flag
 * into preferences. It then opens the screen and waits until the profile arrives from the server.
 * Customers 501, 502 and 999 are seeded differently on the server. A test may change server state
 * first through the shop API; the reset at the next test's start undoes that.
 */
package com.melvevia.roundpay.shopping.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J26 account screen (profile, verification, logout) and J30 wishlist, offers and help. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AccountTestBase {

    /**
     * The name view stays empty until the profile answer lands, so a filled name marks the screen
     * as loaded.
     */
    private AccountActivity account(String userId) {
        pref.set(context.getString(R.string.user_id), userId);
        pref.set(context.getString(R.string.is_login), 1);
        AccountActivity a = open(AccountActivity.class);
        StubServer.idleUntil(() -> !text(a, R.id.name).isEmpty());
        return a;
    }

    @Test
    public void profileComesFromTheServer() {
        AccountActivity a = account("502");
        assertEquals("Sita Devi", text(a, R.id.name));
        assertEquals("sita@mail.test", text(a, R.id.email));
        assertEquals("9123456780", text(a, R.id.phone));
        // For this customer, the email verification view shows and the mobile one is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.emailVerifyView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mobileVerifyView).getVisibility());
        // Loading the profile also writes the name and the OTP status into preferences.
        assertEquals("Sita Devi", pref.get(context.getString(R.string.user_name)));
        assertTrue(pref.getBoolean(context.getString(R.string.user_otp_status)));
    }

    @Test
    public void unverifiedMobileOpensTheOtpScreen() throws Exception {
        get("user/UpdateProfileInfo?customerId=502&userName=Sita%20Devi&mobileNo=9123456781&emailId=sita@mail.test");
        AccountActivity a = account("502");
        assertEquals(View.VISIBLE, a.findViewById(R.id.mobileVerifyView).getVisibility());
        assertEquals("9123456781", text(a, R.id.verifyMobile));
        a.findViewById(R.id.mobileVerifyBtn).performClick();
        // peek leaves the intent queued, so next can still take it and check its class.
        StubServer.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent otp = next(a, "OtpVerifyActivity");
        assertEquals("9123456781", otp.getStringExtra("PHONE_NUMBER"));
        assertEquals(6, otp.getIntExtra("Status", 0));
        assertTrue(otp.getBooleanExtra("IsMobileVerify", false));
        // The reference key must equal the reference of the last OTP the server issued, read from
        // its admin endpoint.
        assertEquals(lastOtpReference(), otp.getStringExtra("REF_KEY"));
    }

    @Test
    public void logoutClearsTheSessionAndKeepsPermanentValues() {
        AccountActivity a = account("501");
        a.findViewById(R.id.logout).performClick();
        // Logout asks first, and nothing is cleared until the dialog is confirmed.
        confirm(alert("Are you sure you want to Logout?"));
        assertEquals("", pref.get(context.getString(R.string.user_id)));
        // The website id was stored as permanent in set-up, and logout must keep it while it
        // clears the user id.
        assertEquals("1", pref.getPermanent(context.getString(R.string.website_id)));
        next(a, "LoginActivity");
        assertTrue(a.isFinishing());
    }

    @Test
    public void wishlistOffersAndHelpOpenFromTheAccount() {
        AccountActivity a = account("501");
        a.findViewById(R.id.wishlistView).performClick();
        WishlistActivity wishlist = open(WishlistActivity.class, next(a, "WishlistActivity"));
        ListView products = wishlist.findViewById(R.id.listView);
        StubServer.idleUntil(() -> products.getAdapter().getCount() == 1);
        // Wishlist adapter items are maps keyed by field name.
        assertEquals("Wireless Headphones H1", ((Map<?, ?>) products.getAdapter().getItem(0)).get("name"));

        a.findViewById(R.id.helpView).performClick();
        HelpCenterActivity help = open(HelpCenterActivity.class, next(a, "HelpCenterActivity"));
        assertEquals("Help Center", help.getTitle().toString());
        assertEquals(context.getString(R.string.account_help_text), text(help, R.id.helpText));

        // The offers screen is opened directly, not from the account.
        OtherOfferActivity offers = open(OtherOfferActivity.class);
        ListView rows = offers.findViewById(R.id.listView);
        StubServer.idleUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("Flat 10% off on Fashion", ((Map<?, ?>) rows.getAdapter().getItem(0)).get("title"));
        assertEquals(View.GONE, offers.findViewById(R.id.noDataView).getVisibility());
    }

    /**
     * Opens the wishlist for a user id without setting the login flag. It checks that the no-data
     * panel shows and returns the message it displays.
     */
    private String wishlistMessage(String userId) {
        pref.set(context.getString(R.string.user_id), userId);
        WishlistActivity w = open(WishlistActivity.class);
        StubServer.idleUntil(() -> !text(w, R.id.errorMsg).isEmpty());
        assertEquals(View.VISIBLE, w.findViewById(R.id.noDataView).getVisibility());
        return text(w, R.id.errorMsg);
    }

    @Test
    public void wishlistShowsTheServerOrNetworkMessageAndTheEmptyTextOnlyForAnEmptyList() {
        // Customer 502 has an empty wishlist, and unknown 999 gets the server's message. Customer
        // 501 has an item, so only losing the network makes its list show a message.
        assertEquals("Your wishlist is empty", wishlistMessage("502"));
        assertEquals("Please login first", wishlistMessage("999"));
        // The network stays off for the rest of this test, so this must be the last call.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(context.getString(R.string.err_msg_network), wishlistMessage("501"));
    }
}
