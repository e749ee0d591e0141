/*
 * Reply wrapping the gateway parameters: a boolean status, a message, and a PaytmGatewayData under
 * "data", which stays null when that key is absent.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaytmGatewayResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private PaytmGatewayData data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PaytmGatewayData getData() {
        return data;
    }
}
