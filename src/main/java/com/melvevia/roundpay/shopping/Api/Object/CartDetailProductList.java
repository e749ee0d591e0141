/*
 * Gson model of one product line in the cart, with its price, discount, shipping charge, expected
 * date and remaining stock. quantity is the only field with a setter, setQty. That lets the client
 * change the shown count while totalPrice and the other figures keep what the server sent.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartDetailProductList {

    @SerializedName("posId")
    @Expose
    private int posId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("setName")
    @Expose
    private String setName;
    @SerializedName("frontImage")
    @Expose
    private String frontImage;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("mrp")
    @Expose
    private double mrp;
    @SerializedName("totalPrice")
    @Expose
    private double totalPrice;
    @SerializedName("discount")
    @Expose
    private double discount;
    @SerializedName("shippingCharge")
    @Expose
    private double shippingCharge;
    /**
     * Kept as the server's raw text; no date parsing happens here.
     */
    @SerializedName("expectedDate")
    @Expose
    private String expectedDate;
    /**
     * 0 when the key is missing, which is the same value an out-of-stock line would carry.
     */
    @SerializedName("remainingStock")
    @Expose
    private int remainingStock;

    /**
     * Updates only quantity. totalPrice, discount and shippingCharge are not recalculated, so
     * raising quantity from 1 to 2 leaves totalPrice unchanged.
     */
    public void setQty(int qty) {
        this.quantity = qty;
    }

    public int getPosId() {
        return posId;
    }

    public String getTitle() {
        return title;
    }

    public String getSetName() {
        return setName;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getMrp() {
        return mrp;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public double getShippingCharge() {
        return shippingCharge;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public int getRemainingStock() {
        return remainingStock;
    }
}
