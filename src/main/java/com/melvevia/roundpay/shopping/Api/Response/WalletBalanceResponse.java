/*
 * Gson fills this holder with a boolean status, a message, two values under "data" (text) and
 * "data1" (int), and a linked flag.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletBalanceResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("data1")
    @Expose
    private int data1;
    /**
     * The JSON key is "isWalletLinked" while the field drops the "is" prefix. The getter
     * isWalletLinked reads it, and a missing key gives false.
     */
    @SerializedName("isWalletLinked")
    @Expose
    private boolean walletLinked;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public int getData1() {
        return data1;
    }

    public boolean isWalletLinked() {
        return walletLinked;
    }
}
