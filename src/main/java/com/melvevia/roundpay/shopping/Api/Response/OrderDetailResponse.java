/*
 * Reply of the order-detail call: status, message, and an OrderDetailData under "data", which in
 * turn holds the order summary, its item rows and the delivery address.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.OrderDetailData;

public class OrderDetailResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private OrderDetailData data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OrderDetailData getData() {
        return data;
    }
}
