/*
 * Gson model with a title, a description and a coupon code, each a String taken from the JSON and
 * never changed after parsing. A missing key leaves its field null.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One offer of LoginApi/getOtherOfferDetailsNew. */
public class OfferData {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("couponCode")
    @Expose
    private String couponCode;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCouponCode() {
        return couponCode;
    }
}
