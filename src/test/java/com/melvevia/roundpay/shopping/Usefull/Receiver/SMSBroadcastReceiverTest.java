/*
 * Checks the OTP login with a real request flow against StubServer. The website id is saved and
 * the server started before the login call, so its reference id and the issued OTP belong to this
 * customer. The OTP screen is opened with those extras and receives broadcasts shaped as Play
 * services sends them. Bad messages must leave the screen untouched, and a good one must fill the
 * code, verify it and open the dashboard.
 */
package com.melvevia.roundpay.shopping.Usefull.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvevia.airpaypro.lite.StubServer;
import com.melvevia.roundpay.shopping.Activity.ShoppingDashboardActivity;
import com.melvevia.roundpay.shopping.Authentications.OtpVerifyActivity;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The OTP screen's SMS Retriever receiver: the 6-digit code of the SMS fills the field and is sent. */
@RunWith(RobolectricTestRunner.class)
public class SMSBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Delivers the broadcast and idles the main looper, where Robolectric runs receivers, so the
     * screen has reacted when this returns.
     */
    private void sms(int statusCode, String message) {
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theRetrievedSmsCodeLogsInFromTheOtpScreen() {
        StubServer.start();
        new Preferences(app).setPermanent(app.getString(R.string.website_id), "1");
        // what the login screen does for an OTP-login customer: the server issues the login OTP
        String ref = JsonParser.parseString(StubServer.post("shop/user/CustomerLoginV2?loginId=9123456780&password=Sita@123&websiteId=1"))
                .getAsJsonObject().getAsJsonObject("data").get("ReferenceId").getAsString();
        JsonObject issued = JsonParser.parseString(StubServer.post("admin/lastOtp")).getAsJsonObject();
        // admin/lastOtp reports the last OTP issued. Matching its reference id ties that OTP to
        // this login.
        assertEquals(ref, issued.get("referenceId").getAsString());
        String otp = issued.get("otp").getAsString();
        OtpVerifyActivity screen = Robolectric.buildActivity(OtpVerifyActivity.class, new Intent(app, OtpVerifyActivity.class)
                .putExtra("PHONE_NUMBER", "9123456780").putExtra("REF_KEY", ref).putExtra("Status", 3)).setup().get();
        EditText field = screen.findViewById(R.id.txt_pin_entry);
        // The app itself sends these broadcasts in the test, so it is granted the SMS Retriever
        // sender permission before the first one.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);

        sms(CommonStatusCodes.SUCCESS, "no code in this one");
        // A timeout status with no message text must also be ignored.
        sms(CommonStatusCodes.TIMEOUT, null);
        assertEquals("", field.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The message also holds an 8-digit order number. The field must receive only the 6-digit
        // OTP.
        sms(CommonStatusCodes.SUCCESS, "<#> Order 12345678: your OTP is " + otp + ". Do not share. FA+9qCX9VSu");
        assertEquals(otp, field.getText().toString());
        Intent[] next = new Intent[1];
        // The verify call finishes asynchronously, so this polls until an activity starts. The
        // one-slot array lets the lambda keep what it found.
        StubServer.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ShoppingDashboardActivity.class.getName(), next[0].getComponent().getClassName());
        // The user id saved comes from the stub server's verify answer for this customer.
        assertEquals("502", new Preferences(app).get(app.getString(R.string.user_id)));
    }
}
