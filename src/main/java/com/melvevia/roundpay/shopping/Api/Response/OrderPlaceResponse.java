/*
 * Reply to placing an order: status, message, and the order summary as OrderListData, the same
 * shape FinalSubmitOrderResponse carries after the final submission.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.OrderListData;

public class OrderPlaceResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private OrderListData data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public OrderListData getData() {
        return data;
    }
}
