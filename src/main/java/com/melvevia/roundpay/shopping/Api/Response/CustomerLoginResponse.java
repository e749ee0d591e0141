/*
 * Reply of customer login: status and message plus two separate payloads,
 * CustomerLoginResponseData under "data" and CustomerLoginResponseData2 under "data2", which Gson
 * fills independently.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.CustomerLoginResponseData;
import com.melvevia.roundpay.shopping.Api.Object.CustomerLoginResponseData2;

public class CustomerLoginResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private CustomerLoginResponseData data;
    /**
     * Stays null when the reply has no "data2" key, even if "data" is present, so each getter
     * needs its own null check.
     */
    @SerializedName("data2")
    @Expose
    private CustomerLoginResponseData2 data2;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public CustomerLoginResponseData getData() {
        return data;
    }

    public CustomerLoginResponseData2 getData2() {
        return data2;
    }
}
