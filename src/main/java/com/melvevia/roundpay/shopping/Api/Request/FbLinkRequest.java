/*
 * Carries a Facebook account link for a login: the Facebook id, name, email and image, plus the
 * website and login ids.
 */
package com.melvevia.roundpay.shopping.Api.Request;

public class FbLinkRequest {
    String facebookId, websiteId, loginId, customerImage, facebookName, facebookEmailId;

    /**
     * The parameter order differs from the field declaration order, with websiteId and loginId
     * first, so callers must follow this signature.
     */
    public FbLinkRequest(String websiteId, String loginId, String facebookId, String customerImage, String facebookName, String facebookEmailId) {
        this.websiteId = websiteId;
        this.loginId = loginId;
        this.facebookId = facebookId;
        this.customerImage = customerImage;
        this.facebookName = facebookName;
        this.facebookEmailId = facebookEmailId;
    }
}
