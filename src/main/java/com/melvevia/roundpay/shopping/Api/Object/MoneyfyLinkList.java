/*
 * Gson model of one linked entry: an id, a name, a mobile number and a password, all read as
 * Strings. It also holds one UI-only flag, amountViewVisible, which a list row can toggle through
 * its getter and setter.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoneyfyLinkList {

    @SerializedName("moneyfyId")
    @Expose
    private String moneyfyId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("password")
    @Expose
    private String password;

    /**
     * transient keeps this flag out of both Gson parsing and Java serialization. It starts false
     * on each parsed item and lives only in memory.
     */
    private transient boolean amountViewVisible;

    public boolean isAmountViewVisible() {
        return amountViewVisible;
    }

    public void setAmountViewVisible(boolean amountViewVisible) {
        this.amountViewVisible = amountViewVisible;
    }

    public String getMoneyfyId() {
        return moneyfyId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }
}
