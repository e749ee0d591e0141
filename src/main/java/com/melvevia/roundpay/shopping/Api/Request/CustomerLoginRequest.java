/*
 * Bundles the five login values into one object, all set once by the constructor, with no getters
 * or setters.
 */
package com.melvevia.roundpay.shopping.Api.Request;

public class CustomerLoginRequest {
    /**
     * The fields have no annotations, so a field-based serializer would use these names as
     * written.
     */
    String websiteId, loginId, password, browserId, requestedIP;

    public CustomerLoginRequest(String websiteId, String loginId, String password, String browserId, String requestedIP) {
        this.websiteId = websiteId;
        this.loginId = loginId;
        this.password = password;
        this.browserId = browserId;
        this.requestedIP = requestedIP;
    }
}
