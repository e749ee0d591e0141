/*
 * Generic reply with string status and message plus a reference id under "refId". Unlike the
 * boolean-status replies, status here must be compared as text.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoneyfyApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("refId")
    @Expose
    private String refId;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getRefId() {
        return refId;
    }
}
