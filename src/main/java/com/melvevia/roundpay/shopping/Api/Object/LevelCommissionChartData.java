/*
 * Holds commission figures for one item: selling price, the wlProfit value, two commission amounts
 * and an affiliate link. All are public fields with getters and no setters.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LevelCommissionChartData {

    @SerializedName("$id")
    @Expose
    public String $id;
    /**
     * The four amounts are primitive doubles, so a missing key reads 0.0 rather than null, and a
     * genuine zero looks the same.
     */
    @SerializedName("sellingPrice")
    @Expose
    public double sellingPrice;
    @SerializedName("wlProfit")
    @Expose
    public double wlProfit;
    @SerializedName("moneyfyCommission")
    @Expose
    public double moneyfyCommission;
    @SerializedName("affiliateCommission")
    @Expose
    public double affiliateCommission;
    @SerializedName("affiliateLink")
    @Expose
    public String affiliateLink;

    public double getAffiliateCommission() {
        return affiliateCommission;
    }

    public double getWlProfit() {
        return wlProfit;
    }

    public String get$id() {
        return $id;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public String getAffiliateLink() {
        return affiliateLink;
    }

    public double getMoneyfyCommission() {
        return moneyfyCommission;
    }
}
