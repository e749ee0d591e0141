/*
 * Carries an order number and a transaction id in package-private fields with getters only.
 */
package com.melvevia.roundpay.shopping.Api.Object;

public class OrderResponseData {
    String orderNo;
    String transactionId;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
