/*
 * Gson fills this reply holder with a string status, a message and a list of DeliveryStatus
 * entries under "deliveryStatus".
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.DeliveryStatus;

import java.util.ArrayList;

public class TrackOrderResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when the key is missing. Gson builds the ArrayList itself when the key
     * holds a JSON array.
     */
    @SerializedName("deliveryStatus")
    @Expose
    private ArrayList<DeliveryStatus> deliveryStatus;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DeliveryStatus> getDeliveryStatus() {
        return deliveryStatus;
    }
}
