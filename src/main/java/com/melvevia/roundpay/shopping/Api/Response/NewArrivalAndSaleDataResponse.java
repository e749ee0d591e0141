/*
 * Reply carrying new-arrival and sale data: status, message, and a NewArrivalAndSaleData object
 * from the "data" key.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.NewArrivalAndSaleData;

public class NewArrivalAndSaleDataResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The field and getter are named newArrivalAndSaleData, but the JSON key is "data". A missing
     * key leaves it null.
     */
    @SerializedName("data")
    @Expose
    private NewArrivalAndSaleData newArrivalAndSaleData;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public NewArrivalAndSaleData getNewArrivalAndSaleData() {
        return newArrivalAndSaleData;
    }
}
