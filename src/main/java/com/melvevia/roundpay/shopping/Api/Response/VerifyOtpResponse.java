/*
 * Holds a parsed reply of four string keys (status, message, username and sessionKey), readable
 * through getters. Any key missing from the JSON reads as null.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyOtpResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Kept as the raw string the server sent; this class neither checks nor changes it.
     */
    @SerializedName("sessionKey")
    @Expose
    private String sessionKey;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUsername() {
        return username;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
