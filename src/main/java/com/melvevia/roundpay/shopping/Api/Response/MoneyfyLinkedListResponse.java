/*
 * Reply with string status and message and a list of MoneyfyLinkList entries read from the
 * "linkList" key.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.MoneyfyLinkList;

import java.util.ArrayList;

public class MoneyfyLinkedListResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when "linkList" is absent; Gson does not substitute an empty list.
     */
    @SerializedName("linkList")
    @Expose
    private ArrayList<MoneyfyLinkList> linkList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MoneyfyLinkList> getLinkList() {
        return linkList;
    }
}
