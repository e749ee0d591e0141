/*
 * Holds a JSON reply parsed by Gson. All five keys (status, message, orderNo, url, payableAmount)
 * arrive as strings and are read back through getters only.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceOrderResponse {

    /**
     * Status is a string here, not a boolean as in some of the other replies, so callers compare
     * text. An absent key yields null.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("orderNo")
    @Expose
    private String orderNo;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * The amount stays text, so any arithmetic on it needs parsing first.
     */
    @SerializedName("payableAmount")
    @Expose
    private String payableAmount;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUrl() {
        return url;
    }

    public String getPayableAmount() {
        return payableAmount;
    }
}
