/*
 * Carries a password change for one customer: the current password and the new one entered twice.
 * The two new values are only stored here and never compared.
 */
package com.melvevia.roundpay.shopping.Api.Request;

public class UpdatePasswordRequest {
    String customerId, websiteId, password, newPassword1, newPassword2;

    public UpdatePasswordRequest(String customerId, String websiteId, String password, String newPassword1, String newPassword2) {
        this.customerId = customerId;
        this.websiteId = websiteId;
        this.password = password;
        this.newPassword1 = newPassword1;
        this.newPassword2 = newPassword2;
    }
}
