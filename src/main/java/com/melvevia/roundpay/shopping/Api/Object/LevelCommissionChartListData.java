/*
 * Holds one commission result with an amount, a percentage, an int status and a message, read
 * through getters only.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LevelCommissionChartListData {

    @SerializedName("$id")
    @Expose
    public String $id;
    @SerializedName("commission")
    @Expose
    public double commission;
    @SerializedName("commissionPerc")
    @Expose
    public double commissionPerc;
    /**
     * Primitive int, so an absent status key reads 0. The class itself gives no meaning to
     * particular status values.
     */
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("msg")
    @Expose
    public String msg;

    public String get$id() {
        return $id;
    }

    public double getCommissionPerc() {
        return commissionPerc;
    }

    public double getCommission() {
        return commission;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
