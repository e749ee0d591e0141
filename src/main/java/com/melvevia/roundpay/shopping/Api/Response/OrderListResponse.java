/*
 * Reply listing orders: status, message, and one OrderListData per order under "data". Each
 * summary may carry its items under "list".
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.OrderListData;

import java.util.ArrayList;

public class OrderListResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when "data" is absent. An empty array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<OrderListData> data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<OrderListData> getData() {
        return data;
    }
}
