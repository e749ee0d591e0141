/*
 * Reply to a delivery check: a boolean status and a CheckDeliveryData under "data". It has no
 * message field, and its status getter is isStatus, not getStatus.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.CheckDeliveryData;

public class CheckDeliveryResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private CheckDeliveryData data;

    public boolean isStatus() {
        return status;
    }

    public CheckDeliveryData getData() {
        return data;
    }
}
