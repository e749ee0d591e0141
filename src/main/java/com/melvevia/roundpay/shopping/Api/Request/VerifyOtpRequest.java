/*
 * Pairs an OTP with the reference id it answers, for one website.
 */
package com.melvevia.roundpay.shopping.Api.Request;

public class VerifyOtpRequest {
    String websiteId, referenceId, otp;

    public VerifyOtpRequest(String websiteId, String referenceId, String otp) {
        this.websiteId = websiteId;
        this.referenceId = referenceId;
        this.otp = otp;
    }
}
