/*
 * Holds the profile fields a customer can change, namely name, mobile number and email, keyed by
 * customer and website id.
 */
package com.melvevia.roundpay.shopping.Api.Request;

public class UpdateProfileRequest {
    String customerId, userName, websiteId, mobileNo, emailId;

    public UpdateProfileRequest(String customerId, String userName, String websiteId, String mobileNo, String emailId) {
        this.customerId = customerId;
        this.userName = userName;
        this.websiteId = websiteId;
        this.mobileNo = mobileNo;
        this.emailId = emailId;
    }
}
