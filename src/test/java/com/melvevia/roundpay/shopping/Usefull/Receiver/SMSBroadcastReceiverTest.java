package com.melvevia.roundpay.shopping.Usefull.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.melvevia.roundpay.shopping.Usefull.Interfaces.OtpReceivedInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SMSBroadcastReceiverTest {
    private final List<String> received = new ArrayList<>();
    private boolean timedOut;

    private void deliver(int statusCode, String message) {
        SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();
        receiver.setOnOtpListeners(new OtpReceivedInterface() {
            @Override
            public void onOtpReceived(String otp) {
                received.add(otp);
            }

            @Override
            public void onOtpTimeout() {
                timedOut = true;
            }
        });
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
    }

    @Test
    public void theSixDigitCodeOfTheMessageGoesToTheListener() {
        deliver(CommonStatusCodes.SUCCESS, "<#> Order 12345678: your OTP is 482913. Do not share. FA+9qCX9VSu");
        deliver(CommonStatusCodes.SUCCESS, "no code in this one");
        deliver(CommonStatusCodes.TIMEOUT, null);

        assertEquals(1, received.size());
        assertEquals("482913", received.get(0));
        assertTrue(timedOut);
    }
}
