/*
 * Holds one line of an order as parsed from JSON, including product, prices, quantity, tracking
 * number, dates and status. Every field is a String. The price getters hand back display-ready
 * text rather than the raw stored value: a trailing ".00" is dropped and a null or empty value
 * becomes "0". The shipping charge getter returns either a rupee-prefixed amount or "Free".
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization; since all fields
 * are Strings, no field needs extra handling for that.
 */
public class SubOrderList implements Serializable {
    @Expose
    @SerializedName("OrderNo")
    private String orderNo;

    @Expose
    @SerializedName("ProductName")
    private String productName;

    @Expose
    @SerializedName("Image")
    private String image;

    @Expose
    @SerializedName("UnitPrice")
    private String unitPrice;

    @Expose
    @SerializedName("Qty")
    private String qty;

    @Expose
    @SerializedName("TotalPrice")
    private String totalPrice;

    @Expose
    @SerializedName("CourierTrackingNo")
    private String courierTrackingNo;

    @Expose
    @SerializedName("ProductId")
    private String productId;

    @Expose
    @SerializedName("TotalMrp")
    private String totalMrp;

    @Expose
    @SerializedName("DeliveryDate")
    private String deliveryDate;

    @Expose
    @SerializedName("CancelDate")
    private String cancelDate;

    @Expose
    @SerializedName("Filter")
    private String filter;

    @Expose
    @SerializedName("OrderAmount")
    private String orderAmount;

    @Expose
    @SerializedName("SaveAmount")
    private String saveAmount;

    @Expose
    @SerializedName("ShippingCharge")
    private String shippingCharge;

    @Expose
    @SerializedName("Status")
    private String status;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUnitPrice() {
        // The raw value is never returned as is: "250.00" gives "250", "250.50" is left unchanged,
        // and null or "" gives "0".
        if (unitPrice != null && !unitPrice.isEmpty())
            return unitPrice.replace(".00", "");
        else
            return "0";
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getTotalPrice() {
        // This follows the same rule as getUnitPrice, so a missing total shows as "0" instead of
        // null.
        if (totalPrice != null && !totalPrice.isEmpty())
            return totalPrice.replace(".00", "");
        else
            return "0";
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Tracking number, product id, delivery date, cancel date and filter have getters but no
     * setters here, so their values come only from deserialization and may be null.
     */
    public String getCourierTrackingNo() {
        return courierTrackingNo;
    }

    public String getProductId() {
        return productId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public String getFilter() {
        return filter;
    }


    public String getShippingCharge() {
        // "0", "0.00", null and empty all count as no charge and return "Free". Anything else gets
        // a leading " ₹ " and loses ".00", so "40.00" becomes " ₹ 40", with a space at the front.
        if (shippingCharge != null && !shippingCharge.isEmpty() && !shippingCharge.equalsIgnoreCase("0") && !shippingCharge.equalsIgnoreCase("0.00"))
            return " ₹ " + shippingCharge.replace(".00", "");
        else
            return "Free";
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    /**
     * Like the other price getters, this strips ".00" and maps a missing value to "0" so the
     * screen shows a number.
     */
    public String getOrderAmount() {
        if (orderAmount != null && !orderAmount.isEmpty())
            return orderAmount.replace(".00", "");
        else
            return "0";
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSaveAmount() {
        if (saveAmount != null && !saveAmount.isEmpty())
            return saveAmount.replace(".00", "");
        else
            return "0";
    }

    public void setSaveAmount(String saveAmount) {
        this.saveAmount = saveAmount;
    }

    public String getTotalMrp() {
        if (totalMrp != null && !totalMrp.isEmpty())
            return totalMrp.replace(".00", "");
        else
            return "0";
    }

    public void setTotalMrp(String totalMrp) {
        this.totalMrp = totalMrp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
