/*
 * Balance reply in which every amount arrives as a string: an overall balance plus normal,
 * recharge and shopping wallet balances, with a status string and an int isDoubleWallet flag.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoneyFyBalanceResponse {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Amounts are strings, so callers parse them before arithmetic. A missing key leaves null.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    /**
     * An int, not a boolean: a JSON true or false here makes Gson throw, and a missing key reads
     * as 0.
     */
    @SerializedName("isDoubleWallet")
    @Expose
    private int isDoubleWallet;
    @SerializedName("normalWalletBalance")
    @Expose
    private String normalWalletBalance;
    @SerializedName("rechargeWalletBalance")
    @Expose
    private String rechargeWalletBalance;
    @SerializedName("shoppingWalletBalance")
    @Expose
    private String shoppingWalletBalance;

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public int getIsDoubleWallet() {
        return isDoubleWallet;
    }

    public String getNormalWalletBalance() {
        return normalWalletBalance;
    }

    public String getRechargeWalletBalance() {
        return rechargeWalletBalance;
    }

    public String getShoppingWalletBalance() {
        return shoppingWalletBalance;
    }
}
