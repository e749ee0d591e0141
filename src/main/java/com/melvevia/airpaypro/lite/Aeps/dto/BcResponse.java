/*
 * Read-only holder of one BC entry in the onboarding answer: ten string fields, a getter for each,
 * and no constructor or setters, so it only carries values written into its fields from outside
 * the class.
 */
package com.melvevia.airpaypro.lite.Aeps.dto;

public class BcResponse {
    String mobileno, secretKey, saltKey, bcid, userId, cpid, emailId, aepsOutletId, password, merchantId;

    public String getMobileno() {
        return mobileno;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getSaltKey() {
        return saltKey;
    }

    public String getBcid() {
        return bcid;
    }

    public String getUserId() {
        return userId;
    }

    public String getCpid() {
        return cpid;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getAepsOutletId() {
        return aepsOutletId;
    }

    public String getPassword() {
        return password;
    }

    public String getMerchantId() {
        return merchantId;
    }
}
