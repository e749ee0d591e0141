/*
 * Carries the three ids given to the constructor in package-visible fields and declares no
 * getters.
 */
package com.melvevia.roundpay.shopping.Api.Response;

public class WishListAddRemoveRequest {
    String userId, productId, websiteId;

    public WishListAddRemoveRequest(String userId, String productId, String websiteId) {
        this.userId = userId;
        this.productId = productId;
        this.websiteId = websiteId;
    }
}
