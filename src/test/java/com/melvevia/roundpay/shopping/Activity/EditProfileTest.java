/*
 * Tests the profile screen under Robolectric against the stub server. It covers name and mobile
 * validation on update, the login-OTP switch, and linking, listing, checking the balance of and
 * de-linking a Moneyfy account. Each test starts from profile(), which signs in through
 * Checkout.login as customer 501, opens the screen and refreshes it until the saved name shows.
 * Results are checked on the screen, in Preferences and again on the server through get, so a
 * change that only updates the view fails.
 */
package com.melvevia.roundpay.shopping.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.ApiHit.ApiClient;
import com.melvevia.roundpay.shopping.ApiHit.EndPointInterface;
import com.melvevia.roundpay.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.Request;

/** J27 edit profile: refresh, update (name rule), OTP switch, Moneyfy link / OTP / list / balance / de-link. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends AccountTestBase {

    /**
     * Checkout.login restarts the stub server and stores the hand-over session. Pressing refresh
     * and waiting for "Ravi Kumar" makes every test begin from the loaded profile.
     */
    private EditProfileActivity profile() throws Exception {
        Checkout.login();
        EditProfileActivity a = open(EditProfileActivity.class);
        shadowOf(a).clickMenuItem(R.id.action_refresh);
        StubServer.idleUntil(() -> text(a, R.id.nameTv).equals("Ravi Kumar"));
        return a;
    }

    @Test
    public void updateRefusesAnEmptyNameAndSavesAGoodOne() throws Exception {
        EditProfileActivity a = profile();
        EditText name = a.findViewById(R.id.fulltNameEt);
        assertEquals("9876543210", ((EditText) a.findViewById(R.id.mobileEt)).getText().toString());
        // A name of spaces only counts as empty: the field error is set and no alert follows.
        name.setText("  ");
        a.findViewById(R.id.bt_update).performClick();
        assertEquals(context.getString(R.string.fieldEmpty), name.getError().toString());

        name.setText("Ravi Kumar Sharma");
        ((EditText) a.findViewById(R.id.mobileEt)).setText("98765");
        // A five-digit mobile is refused with an alert, and the header keeps the saved name,
        // showing nothing was stored.
        a.findViewById(R.id.bt_update).performClick();
        alert("Please enter a valid 10 digit mobile number");
        assertEquals("Ravi Kumar", text(a, R.id.nameTv));

        ((EditText) a.findViewById(R.id.mobileEt)).setText("9876543210");
        // With ten digits the update goes through, and the new name reaches the header,
        // Preferences and the server.
        a.findViewById(R.id.bt_update).performClick();
        alert("Profile updated successfully");
        assertEquals("Ravi Kumar Sharma", text(a, R.id.nameTv));
        assertEquals("Ravi Kumar Sharma", pref.get(context.getString(R.string.user_name)));
        assertEquals("Ravi Kumar Sharma", get("user/getProfileInfo?LoginId=501").getJSONObject("data").getString("customerName"));
    }

    @Test
    public void otpSwitchTurnsOnAtOnceAndAsksAnOtpToTurnOff() throws Exception {
        EditProfileActivity a = profile();
        SwitchCompat otpSwitch = a.findViewById(R.id.otpSwitch);
        assertFalse(otpSwitch.isChecked());
        // Turning the switch on needs no OTP; the stored flag and the server both change.
        otpSwitch.performClick();
        StubServer.idleUntil(() -> pref.getBoolean(context.getString(R.string.user_otp_status)));
        assertTrue(otpSwitch.isChecked());
        assertTrue(get("user/getProfileInfo?LoginId=501").getJSONObject("data").getBoolean("isOTPEnabled"));

        // Turning it off starts OTP verification with status 4 and the reference the server issued
        // last.
        otpSwitch.performClick();
        StubServer.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent otp = next(a, "OtpVerifyActivity");
        assertEquals(4, otp.getIntExtra("Status", 0));
        assertEquals(lastOtpReference(), otp.getStringExtra("REF_KEY"));
        // Cancelling the OTP screen leaves the switch on and the server unchanged.
        shadowOf(a).receiveResult(otp, Activity.RESULT_CANCELED, null);
        assertTrue(otpSwitch.isChecked());
        assertTrue(get("user/getProfileInfo?LoginId=501").getJSONObject("data").getBoolean("isOTPEnabled"));

        // offline nothing is sent and the switch shows the confirmed state again
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the click sends nothing and shows the network alert; the saved
        // network info is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        otpSwitch.performClick();
        alert(context.getString(R.string.err_msg_network));
        assertTrue(otpSwitch.isChecked());
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    @Test
    public void moneyfyAccountIsLinkedWithOtpShowsItsBalanceAndIsDelinked() throws Exception {
        EditProfileActivity a = profile();
        a.findViewById(R.id.moneyfyLink).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.userIdEt)).setText("MF7001");
        ((EditText) sheet.findViewById(R.id.passwordEt)).setText("wrong");
        // A wrong password is refused before any OTP is sent.
        sheet.findViewById(R.id.login).performClick();
        alert("Invalid Moneyfy user id or password");

        ((EditText) sheet.findViewById(R.id.passwordEt)).setText("Mf@7001");
        sheet.findViewById(R.id.login).performClick();
        // The right password shows the OTP view, and the OTP the stub issued last completes the
        // link.
        StubServer.idleUntil(() -> sheet.findViewById(R.id.otpView).getVisibility() == View.VISIBLE);
        ((EditText) sheet.findViewById(R.id.txt_pin_entry)).setText(lastOtp());
        sheet.findViewById(R.id.submit).performClick();
        alert("Successfully Linked");
        StubServer.idleUntil(() -> a.findViewById(R.id.linkedListView).getVisibility() == View.VISIBLE);
        assertEquals(1, count(a, R.id.recyclerView));
        // the profile opened again lists the linked account at once
        EditProfileActivity again = open(EditProfileActivity.class);
        StubServer.idleUntil(() -> again.findViewById(R.id.linkedListView).getVisibility() == View.VISIBLE);
        assertEquals(1, count(again, R.id.recyclerView));

        View account = row(a, R.id.recyclerView, 0);
        // The row name is the customer name followed by the Moneyfy id in brackets; tapping its
        // top view fetches and shows the balance.
        assertEquals("Ravi Kumar (MF7001)", text(account, R.id.nameTv));
        account.findViewById(R.id.topView).performClick();
        StubServer.idleUntil(() -> account.findViewById(R.id.balanceView).getVisibility() == View.VISIBLE);
        assertEquals("\u20B9 820.50", text(account, R.id.amountTv));

        account.findViewById(R.id.unlink).performClick();
        // De-linking asks for a confirmation that names the account; afterwards the list is hidden
        // and the server holds no links.
        confirm(alert("Are you sure you want to De-Link?\nRavi Kumar(MF7001)"));
        alert("Moneyfy account de-linked");
        assertEquals(View.GONE, a.findViewById(R.id.linkedListView).getVisibility());
        assertEquals(0, get("LoginApi/GetMoneyfyLinks?userid=501").getJSONArray("linkList").length());

        // the Moneyfy password and OTP travel in a POST body, never in the URL
        EndPointInterface api = ApiClient.getClient().create(EndPointInterface.class);
        // The requests are only built, never sent. Each must be a POST with no query string, and
        // the URL serves as the assertion message.
        for (Request r : new Request[]{api.GetMoneyfyBalanceNew("MF7001", "Mf@7001").request(),
                api.ApiRequestMoneyfy("MF7001", "Mf@7001", "0").request(),
                api.ApiUpdateMoneyfy("MF7001", "Mf@7001", "0", "R1", "0", "483920", "501").request()}) {
            assertEquals("POST", r.method());
            assertNull(r.url().toString(), r.url().query());
        }
    }
}
