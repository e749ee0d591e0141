/*
 * Holds the payment-gateway parameters a gateway call returns: merchant id, order and customer
 * ids, mobile and email, channel, amount, website, industry type, callback URL and a checksum
 * hash, all as strings.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaytmGatewayData {

    @SerializedName("mid")
    @Expose
    private String mid;
    @SerializedName("ordeR_ID")
    @Expose
    private String ordeR_ID;
    @SerializedName("cusT_ID")
    @Expose
    private String cusT_ID;
    @SerializedName("mobilE_NO")
    @Expose
    private String mobilE_NO;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("channeL_ID")
    @Expose
    private String channeL_ID;
    /**
     * The amount is a string, so its text stays exactly as the server formatted it; no rounding or
     * number conversion happens here.
     */
    @SerializedName("txN_AMOUNT")
    @Expose
    private String txN_AMOUNT;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("industrY_TYPE_ID")
    @Expose
    private String industrY_TYPE_ID;
    @SerializedName("callbacK_URL")
    @Expose
    private String callbacK_URL;
    /**
     * Stored as received; this class neither computes nor checks the hash.
     */
    @SerializedName("checksumHash")
    @Expose
    private String checksumHash;

    public String getMid() {
        return mid;
    }

    public String getOrdeR_ID() {
        return ordeR_ID;
    }

    public String getCusT_ID() {
        return cusT_ID;
    }

    public String getMobilE_NO() {
        return mobilE_NO;
    }

    public String getEmail() {
        return email;
    }

    public String getChanneL_ID() {
        return channeL_ID;
    }

    public String getTxN_AMOUNT() {
        return txN_AMOUNT;
    }

    public String getWebsite() {
        return website;
    }

    public String getIndustrY_TYPE_ID() {
        return industrY_TYPE_ID;
    }

    public String getCallbacK_URL() {
        return callbacK_URL;
    }

    public String getChecksumHash() {
        return checksumHash;
    }
}
