/*
 * Carries the add-to-cart body: product, login, quantity and website ids, all as strings. The
 * fields are package-private with no getters, so only serialization reads them.
 */
package com.melvevia.roundpay.shopping.Api.Request;

public class AddToCartRequest {
    String productId, loginId, qty, websiteId;

    public AddToCartRequest(String productId, String loginId, String qty, String websiteId) {
        this.productId = productId;
        this.loginId = loginId;
        this.qty = qty;
        this.websiteId = websiteId;
    }
}
