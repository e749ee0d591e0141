/*
 * Carries the seven sign-up values, including an optional-looking referral id, all as Strings set
 * once by the constructor with no accessors.
 */
package com.melvevia.roundpay.shopping.Api.Request;

public class CustomerRegistrationRequest {
    String userName, websiteId, mobileNo, emailId, pincode, password, referralId;

    public CustomerRegistrationRequest(String userName, String websiteId, String mobileNo, String emailId, String pincode, String password, String referralId) {
        this.userName = userName;
        this.websiteId = websiteId;
        this.mobileNo = mobileNo;
        this.emailId = emailId;
        this.pincode = pincode;
        this.password = password;
        this.referralId = referralId;
    }
}
