/*
 * Body of the order-placement call sent after payment: login, order, transaction and website ids,
 * whether the wallet paid, and the session pair.
 */
package com.melvevia.roundpay.shopping.Api.Request;

/**
 * paymentResponse carries the gateway's answer as JSON (ApiUtilMethods names it orderTime).
 */
public class FinalOrderPlacementRequest {
    String loginId, paymentResponse, orderId, transactionId, websiteId;
    /**
     * A primitive, so Gson always writes it as true or false. Unlike a null String field, it is
     * never left out.
     */
    boolean isWallet;
    String sessionId, session;

    public FinalOrderPlacementRequest(String loginId, String paymentResponse, String orderId, String transactionId, String websiteId, boolean isWallet, String sessionId, String session) {
        this.loginId = loginId;
        this.paymentResponse = paymentResponse;
        this.orderId = orderId;
        this.transactionId = transactionId;
        this.websiteId = websiteId;
        this.isWallet = isWallet;
        this.sessionId = sessionId;
        this.session = session;
    }
}
