/*
 * Collects everything one payment call needs, such as mode, amount, address, gateway, OTP, wallet,
 * browser, IP and session. There are two constructors, and neither sets every field.
 */
package com.melvevia.roundpay.shopping.Api.Request;

public class PaymentProcessRequest {
    String paymentMode, amount, websiteId, userId;
    /**
     * addressID, paymentGatewayId and welletID are ints, so the constructors must always be given
     * a number, and 0 is what an unset value looks like.
     */
    int addressID;
    String password;
    int paymentGatewayId;
    String otp;
    String reffId;
    String loginId;
    String mobileNo;
    int welletID;
    String browser;
    String ipAddress;
    String sessionId;
    String session;
    /**
     * Only the first constructor sets release; objects built with the second keep the default
     * false.
     */
    boolean release;

    /**
     * This constructor takes release but no mobileNo, so mobileNo stays null.
     */
    public PaymentProcessRequest(boolean release, String paymentMode, String amount, String websiteId, int addressID, String userId, String password, int paymentGatewayId, String otp, String reffId, String loginId, int welletID, String browser, String ipAddress, String sessionId, String session) {
        this.release = release;
        this.paymentMode = paymentMode;
        this.amount = amount;
        this.websiteId = websiteId;
        this.userId = userId;
        this.addressID = addressID;
        this.password = password;
        this.paymentGatewayId = paymentGatewayId;
        this.otp = otp;
        this.reffId = reffId;
        this.loginId = loginId;
        this.welletID = welletID;
        this.browser = browser;
        this.ipAddress = ipAddress;
        this.sessionId = sessionId;
        this.session = session;
    }

    /**
     * This constructor sets mobileNo but not release, which leaves release false. Apart from those
     * two, both constructors fill the same fields in the same order.
     */
    public PaymentProcessRequest(String paymentMode, String amount, String websiteId, int addressID, String userId, String password, int paymentGatewayId, String otp, String reffId, String loginId, String mobileNo, int welletID, String browser, String ipAddress, String sessionId, String session) {
        this.paymentMode = paymentMode;
        this.amount = amount;
        this.websiteId = websiteId;
        this.userId = userId;
        this.addressID = addressID;
        this.password = password;
        this.paymentGatewayId = paymentGatewayId;
        this.otp = otp;
        this.reffId = reffId;
        this.loginId = loginId;
        this.mobileNo = mobileNo;
        this.welletID = welletID;
        this.browser = browser;
        this.ipAddress = ipAddress;
        this.sessionId = sessionId;
        this.session = session;
    }
}
