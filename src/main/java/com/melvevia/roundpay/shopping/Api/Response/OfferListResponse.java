/*
 * Reply listing offers: a string status, a message, and a list of OfferData under "data".
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.OfferData;

import java.util.ArrayList;

public class OfferListResponse {

    /**
     * A string here, unlike the boolean status of most shopping replies, so a boolean JSON value
     * arrives as the text true or false.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ArrayList<OfferData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<OfferData> getData() {
        return data;
    }
}
