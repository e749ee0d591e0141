/*
 * Exercises shop sign-in, OTP login and verification, registration, forgotten password and
 * password change through real activities built by Robolectric, with the stub server answering.
 * setUp runs before every test: it starts the server, stores the website id and grants the
 * permissions the login screen checks. login() builds a fresh login screen, fills it and taps
 * login. awaitAlert() and awaitNext() poll the looper until the server's answer shows up as a
 * SweetAlert dialog or a started activity. lastOtp() reads back the code the server last issued,
 * so a test can type the right one. Results are checked against the same Preferences store the
 * screens write to.
 */
package com.melvevia.roundpay.shopping.Authentications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.roundpay.shopping.ApiHit.ApplicationConstant;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** Shop sign-in (J17-J21) through the real screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationsTest {
    /**
     * Opened on the application context, so it reads and writes the same store the screens use,
     * and assertions see what a screen saved.
     */
    private Preferences pref;

    @Before
    public void setUp() {
        StubServer.start();
        pref = new Preferences(RuntimeEnvironment.getApplication());
        // the shop is entered through the fintech hand-over, which stores the website id
        pref.setPermanent(str(R.string.website_id), "1");
        // the login screen asks for these on resume; the user granted them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field has no error, which the tests use to tell a passed check from a
     * refused one.
     */
    private static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    /** Waits for the server's answer shown in a SweetAlert dialog; gives its text. */
    private static SweetAlertDialog awaitAlert() {
        // Checks both the type and that the dialog is showing, because a loader or another dialog
        // may be the latest one while the request is still in flight.
        StubServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent awaitNext(Activity a) {
        // The one-slot array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent it returns, so the first non-null read has to be stored.
        Intent[] next = new Intent[1];
        StubServer.idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static LoginActivity login(String id, String password) {
        // Clears dialogs left over from earlier screens, so awaitAlert and the assertNull checks
        // see only this attempt's dialogs.
        ShadowDialog.reset();
        // setup() runs create, start and resume, which includes the permission check done on
        // resume.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.emailEt, id);
        type(a, R.id.password, password);
        a.findViewById(R.id.login).performClick();
        return a;
    }

    private void assertLoggedInToDashboard(LoginActivity a, String customerId) {
        Intent next = awaitNext(a);
        assertEquals(ShoppingDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isCallApi", false));
        assertTrue(a.isFinishing());
        // A login that succeeded stores 1 under the login flag and the customer id from the
        // answer.
        assertEquals(1, pref.getInt(str(R.string.is_login)));
        assertEquals(customerId, pref.get(str(R.string.user_id)));
    }

    private static JSONObject lastOtp() throws Exception {
        // The admin endpoint answers with JSON holding the last issued "otp" and its
        // "referenceId".
        return new JSONObject(StubServer.post("admin/lastOtp"));
    }

    private static OtpVerifyActivity otpScreen(Intent intent) {
        ShadowDialog.reset();
        return Robolectric.buildActivity(OtpVerifyActivity.class, intent).setup().get();
    }

    @Test
    public void loginWithMobileOpensTheDashboard() {
        assertLoggedInToDashboard(login("9876543210", "Ravi@123"), "501");
        assertEquals("Ravi Kumar", pref.get(str(R.string.user_name)));
    }

    @Test
    public void deniedPermissionsAreNotAskedForAgainOnEachResume() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // Denied permissions make the first resume request them. The denial is then sent back, and
        // the screen is paused and resumed.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        assertNotNull(asked);
        screen.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        screen.pause().resume();
        // The same request object is still the latest, so the second resume asked for nothing new.
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }

    @Test
    public void loginRefusesBadInputAndAWrongPassword() {
        // A five-digit id and then an empty password each fail on their field. No dialog appears,
        // so no request was sent.
        LoginActivity a = login("98765", "Ravi@123");
        assertNotNull(error(a, R.id.emailEt));
        a = login("9876543210", "");
        assertNotNull(error(a, R.id.password));
        assertNull(ShadowDialog.getLatestDialog());

        // A well-formed attempt with a wrong password reaches the server and is refused, and
        // nothing is stored.
        a = login("9876543210", "Wrong@123");
        assertEquals("Invalid login id or password", awaitAlert().getContentText());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(pref.getInt(str(R.string.is_login)) == 1);
    }

    @Test
    public void otpEnabledCustomerLogsInWithTheIssuedOtpOnly() throws Exception {
        // This customer has OTP login on, so login opens the OTP screen with Status 3 and the
        // server's reference id instead of the dashboard.
        LoginActivity a = login("9123456780", "Sita@123");
        Intent toOtp = awaitNext(a);
        assertEquals(OtpVerifyActivity.class.getName(), toOtp.getComponent().getClassName());
        assertEquals(3, toOtp.getIntExtra("Status", 0));
        JSONObject issued = lastOtp();
        assertEquals(issued.getString("referenceId"), toOtp.getStringExtra("REF_KEY"));
        assertFalse(pref.getInt(str(R.string.is_login)) == 1);

        OtpVerifyActivity otp = otpScreen(toOtp);
        assertEquals("9123456780", ((TextView) otp.findViewById(R.id.phone_text)).getText().toString());
        // Five digits are refused on the field without a request.
        type(otp, R.id.txt_pin_entry, "12345");
        otp.findViewById(R.id.verifyBtn).performClick();
        assertEquals("Wrong OTP", error(otp, R.id.txt_pin_entry).toString());

        // Builds a six-digit code that surely differs from the issued one: if the issued code is
        // 111111, 222222 is sent.
        String wrong = issued.getString("otp").equals("111111") ? "222222" : "111111";
        type(otp, R.id.txt_pin_entry, wrong);
        otp.findViewById(R.id.verifyBtn).performClick();
        assertEquals("Invalid OTP", awaitAlert().getContentText());

        // an HTTP error answer (no body) closes the loader and says so
        ShadowDialog.reset();
        // baseUrl lives on a shared instance, so it is restored in finally, or every later request
        // would go to the bad path.
        String base = ApplicationConstant.INSTANCE.baseUrl;
        ApplicationConstant.INSTANCE.baseUrl = base + "missing/";
        try {
            otp.findViewById(R.id.verifyBtn).performClick();
            assertEquals(str(R.string.something_error), awaitAlert().getContentText());
            assertFalse(otp.mCustomLoader.isShowing());
        } finally {
            ApplicationConstant.INSTANCE.baseUrl = base;
        }

        // With the issued code, login completes for customer 502.
        type(otp, R.id.txt_pin_entry, issued.getString("otp"));
        otp.findViewById(R.id.verifyBtn).performClick();
        Intent next = awaitNext(otp);
        assertEquals(ShoppingDashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, pref.getInt(str(R.string.is_login)));
        assertEquals("502", pref.get(str(R.string.user_id)));
    }

    @Test
    public void otpScreenVerifiesTheMobileAndSwitchesOtpLoginOff() throws Exception {
        assertLoggedInToDashboard(login("9876543210", "Ravi@123"), "501");
        // Marks the mobile unverified so the check below shows the verification setting it.
        pref.setBoolean(str(R.string.user_mobile_verified), false);
        // the OTP the account screen asks for before it opens the OTP screen
        StubServer.post("shop/app/MEVerification?WebsiteID=1&LoginID=501&Event=M");
        // Reads back the code issued by the request above.
        JSONObject issued = lastOtp();
        OtpVerifyActivity otp = otpScreen(new Intent(RuntimeEnvironment.getApplication(), OtpVerifyActivity.class)
                .putExtra("PHONE_NUMBER", "9876543210").putExtra("REF_KEY", issued.getString("referenceId"))
                .putExtra("IsMobileVerify", true).putExtra("Status", 6));
        assertEquals(str(R.string.verify_mobile_msg), ((TextView) otp.findViewById(R.id.topMsg)).getText().toString());
        type(otp, R.id.txt_pin_entry, issued.getString("otp"));
        otp.findViewById(R.id.verifyBtn).performClick();
        SweetAlertDialog done = awaitAlert();
        assertEquals("Mobile number verified successfully", done.getContentText());
        assertTrue(pref.getBoolean(str(R.string.user_mobile_verified)));
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(otp.isFinishing());

        // the OTP the edit-profile screen asks for before switching OTP login off
        pref.set(str(R.string.user_id), "502");
        StubServer.post("shop/app/OtpDisable_EnableApi?LoginID=502&Mode=false");
        issued = lastOtp();
        OtpVerifyActivity off = otpScreen(new Intent(RuntimeEnvironment.getApplication(), OtpVerifyActivity.class)
                .putExtra("REF_KEY", issued.getString("referenceId")).putExtra("Status", 4));
        type(off, R.id.txt_pin_entry, issued.getString("otp"));
        off.findViewById(R.id.verifyBtn).performClick();
        // Verification closes the screen with RESULT_OK. The same customer then logs straight into
        // the dashboard, which shows OTP login is off.
        StubServer.idleUntil(off::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(off).getResultCode());
        assertLoggedInToDashboard(login("9123456780", "Sita@123"), "502");
    }

    @Test
    public void registeredCustomerLogsInWithEmail() {
        ShadowDialog.reset();
        RegistrationActivity r = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(r, R.id.nameEt, "Asha Rao");
        type(r, R.id.mobileEt, "9811122233");
        type(r, R.id.emailEt, "asha@mail.test");
        type(r, R.id.pincodeEt, "560001");
        type(r, R.id.passwordEt, "Asha@123");
        type(r, R.id.confiormPassEt, "Asha@123");
        r.findViewById(R.id.signupBtn).performClick();
        SweetAlertDialog done = awaitAlert();
        assertTrue(done.getContentText().startsWith("Registration successful"));
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(r.isFinishing());

        // The new account gets id 503 and can log in with its email.
        assertLoggedInToDashboard(login("asha@mail.test", "Asha@123"), "503");
        assertEquals("Asha Rao", pref.get(str(R.string.user_name)));
    }

    @Test
    public void registrationChecksTheFieldsAndRefusesATakenMobile() {
        RegistrationActivity r = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // An empty form stops at the name field. Mismatched passwords then stop at the confirm
        // field.
        r.findViewById(R.id.signupBtn).performClick();
        assertNotNull(error(r, R.id.nameEt));
        type(r, R.id.nameEt, "Asha Rao");
        type(r, R.id.mobileEt, "9876543210");
        type(r, R.id.emailEt, "asha@mail.test");
        type(r, R.id.pincodeEt, "560001");
        type(r, R.id.passwordEt, "Asha@123");
        type(r, R.id.confiormPassEt, "Asha@124");
        r.findViewById(R.id.signupBtn).performClick();
        assertNotNull(error(r, R.id.confiormPassEt));

        // This mobile already belongs to customer 501, so only the server refuses it.
        ShadowDialog.reset();
        type(r, R.id.confiormPassEt, "Asha@123");
        r.findViewById(R.id.signupBtn).performClick();
        assertEquals("Mobile number is already registered", awaitAlert().getContentText());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        ShadowDialog.reset();
        ForgotPasswordActivity f = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(f, R.id.emailEt, "9876543210");
        f.findViewById(R.id.login).performClick();
        assertEquals("Your password has been sent to your registered mobile number and email id", awaitAlert().getContentText());

        ShadowDialog.reset();
        // An unknown email gets the server's not-found answer in the same alert.
        type(f, R.id.emailEt, "nobody@mail.test");
        f.findViewById(R.id.login).performClick();
        assertEquals("No account found with this email or mobile number", awaitAlert().getContentText());
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        assertLoggedInToDashboard(login("9876543210", "Ravi@123"), "501");
        ShadowDialog.reset();
        // as the account screen opens it
        ChangePasswordActivity c = Robolectric.buildActivity(ChangePasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChangePasswordActivity.class).putExtra("SCREEN_TYPE", 1)).setup().get();
        type(c, R.id.passwordEt, "Ravi@123");
        type(c, R.id.newPpasswordEt, "Ravi@456");
        // The new and confirm values differ, so the field is flagged and no dialog means no
        // request.
        type(c, R.id.confiormPassEt, "Ravi@457");
        c.findViewById(R.id.resetBtn).performClick();
        assertNotNull(error(c, R.id.confiormPassEt));
        assertNull(ShadowDialog.getLatestDialog());

        // The confirm value now matches, so the wrong old password reaches the server.
        type(c, R.id.passwordEt, "Ravi@000");
        type(c, R.id.confiormPassEt, "Ravi@456");
        c.findViewById(R.id.resetBtn).performClick();
        assertEquals("Old password is incorrect", awaitAlert().getContentText());

        ShadowDialog.reset();
        type(c, R.id.passwordEt, "Ravi@123");
        c.findViewById(R.id.resetBtn).performClick();
        SweetAlertDialog done = awaitAlert();
        assertEquals("Password changed successfully", done.getContentText());
        done.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(c.isFinishing());

        // Clears the login flag before logging in again. The old password is then refused and the
        // new one opens the dashboard.
        pref.set(str(R.string.is_login), 0);
        login("9876543210", "Ravi@123");
        assertEquals("Invalid login id or password", awaitAlert().getContentText());
        assertLoggedInToDashboard(login("9876543210", "Ravi@456"), "501");
    }
}
