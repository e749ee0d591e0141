/*
 * One entry of PaymentGatewayResponse's data list: a gateway's numeric id, display name and type
 * string, read from JSON keys of the same names.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentGatewayData {

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("paymentGatewayId")
    @Expose
    private int paymentGatewayId;
    @SerializedName("gatewayName")
    @Expose
    private String gatewayName;
    @SerializedName("gatewayType")
    @Expose
    private String gatewayType;

    public int getPaymentGatewayId() {
        return paymentGatewayId;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public String getGatewayType() {
        return gatewayType;
    }
}
