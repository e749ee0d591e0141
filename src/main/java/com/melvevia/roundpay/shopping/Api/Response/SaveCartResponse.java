/*
 * Holds a parsed reply with the string keys status, message and qty. Because qty is text, a count
 * needs parsing, and any absent key reads as null.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveCartResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("qty")
    @Expose
    private String qty;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getQty() {
        return qty;
    }
}
