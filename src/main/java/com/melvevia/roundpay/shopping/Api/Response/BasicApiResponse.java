/*
 * Generic reply with a boolean status, a message, and a plain string under "data" for calls whose
 * payload is a single value.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BasicApiResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A JSON number is read as its text. An object or array here makes Gson throw instead.
     */
    @SerializedName("data")
    @Expose
    private String data;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
