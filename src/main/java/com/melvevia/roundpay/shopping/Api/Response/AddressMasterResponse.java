/*
 * Reply of the address endpoint: status, message, and the addresses as a list of AddressData under
 * "data".
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.AddressData;

import java.util.ArrayList;

public class AddressMasterResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null, not empty, when the key is missing. An empty JSON array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<AddressData> data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<AddressData> getData() {
        return data;
    }
}
