/*
 * Gson model of a cart's summary totals, read-only once parsed. No getter derives one figure from
 * another; orderTotal, for instance, is not recomputed from the sum, shipping and discount. Each
 * value is shown exactly as received.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartDetailData {

    /**
     * Number of entries in the cart; a missing key leaves 0, which reads as an empty cart.
     */
    @SerializedName("cartCount")
    @Expose
    private int cartCount;
    /**
     * The amounts are doubles, so any sums done on them in the app can carry binary rounding, e.g.
     * 0.1 + 0.2 gives 0.30000000000000004. Format them before display.
     */
    @SerializedName("totalCartSum")
    @Expose
    private double totalCartSum;
    @SerializedName("totalShippingCharges")
    @Expose
    private double totalShippingCharges;
    @SerializedName("orderTotal")
    @Expose
    private double orderTotal;
    @SerializedName("walletDeduction")
    @Expose
    private double walletDeduction;
    @SerializedName("gatewayDeduction")
    @Expose
    private double gatewayDeduction;
    @SerializedName("totalDiscount")
    @Expose
    private double totalDiscount;

    public int getCartCount() {
        return cartCount;
    }

    public double getTotalCartSum() {
        return totalCartSum;
    }

    public double getTotalShippingCharges() {
        return totalShippingCharges;
    }

    public double getOrderTotal() {
        return orderTotal;
    }

    public double getWalletDeduction() {
        return walletDeduction;
    }

    public double getGatewayDeduction() {
        return gatewayDeduction;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }
}
