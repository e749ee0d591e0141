/*
 * Reply listing payment gateways: a boolean status read through isStatus, and a list of
 * PaymentGatewayData under "data". It carries no message.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.PaymentGatewayData;

import java.util.ArrayList;

public class PaymentGatewayResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private ArrayList<PaymentGatewayData> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<PaymentGatewayData> getData() {
        return data;
    }
}
