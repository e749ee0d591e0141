/*
 * A listener must be set through setOnOtpListeners before the broadcast arrives, or the broadcast
 * is ignored. onReceive then checks the action, reads the Status extra, and on success searches
 * the message text. On timeout it calls onOtpTimeout. Any other status code reaches neither
 * callback.
 */
package com.melvevia.roundpay.shopping.Usefull.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.melvevia.roundpay.shopping.Usefull.Interfaces.OtpReceivedInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever's broadcast and hands the first 6-digit code of the message to the
 * listener, or reports the retriever's timeout.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private OtpReceivedInterface otpReceivedInterface;

    public void setOnOtpListeners(OtpReceivedInterface otpReceivedInterface) {
        this.otpReceivedInterface = otpReceivedInterface;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with another action are dropped here, and so are those that arrive before a
        // listener is set.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || otpReceivedInterface == null)
            return;
        Bundle extras = intent.getExtras();
        // When the extras or the status are missing, nothing is reported, not even a timeout.
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null)
            return;
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
            // The lookarounds keep a six-digit window from matching inside a longer run of digits.
            // In "Code 1234567 or 482913", 1234567 is skipped and 482913 is returned. A null
            // message is searched as an empty string, so it finds nothing.
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(message == null ? "" : message);
            // When the message has no standalone six-digit code, the listener hears nothing.
            if (matcher.find())
                otpReceivedInterface.onOtpReceived(matcher.group());
        } else if (status.getStatusCode() == CommonStatusCodes.TIMEOUT) {
            otpReceivedInterface.onOtpTimeout();
        }
    }
}
