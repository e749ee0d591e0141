/*
 * Two callbacks: one delivers the received OTP text, the other reports a timeout.
 */
package com.melvevia.roundpay.shopping.Usefull.Interfaces;

public interface OtpReceivedInterface {
    void onOtpReceived(String otp);

    void onOtpTimeout();
}
