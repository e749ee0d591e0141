/*
 * One item row of an order, as Gson builds it from the reply: order number, a numeric posId,
 * title, setName and image string, quantity, prices, shipping, a status with its numeric code, and
 * a courier tracking number. Rows arrive in OrderListData's "list" and in OrderDetailData's
 * "orderList".
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// Extends SubOrderList: the order detail puts an OrderList under "Product" and the track screen reads
// it as a SubOrderList.
public class OrderList extends SubOrderList implements Serializable {

    /**
     * Gson rejects a class whose superclass declares a field with the same JSON name, so
     * SubOrderList must not reuse any of these keys.
     */
    @SerializedName("orderNo")
    @Expose
    private String orderNo;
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
    /**
     * qty is a String while the amounts are doubles, so callers parse it before doing arithmetic.
     */
    @SerializedName("qty")
    @Expose
    private String qty;
    /**
     * A missing amount key reads as 0.0, which cannot be told apart from a real zero.
     */
    @SerializedName("mrp")
    @Expose
    private double mrp;
    @SerializedName("unitAmount")
    @Expose
    private double unitAmount;
    @SerializedName("discount")
    @Expose
    private double discount;
    @SerializedName("shippingAmount")
    @Expose
    private double shippingAmount;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Likewise reads as 0 when "statusCode" is absent.
     */
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("courierTrackingNo")
    @Expose
    private String courierTrackingNo;

    public String getOrderNo() {
        return orderNo;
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

    public String getQty() {
        return qty;
    }

    public double getMrp() {
        return mrp;
    }

    public double getUnitAmount() {
        return unitAmount;
    }

    public double getDiscount() {
        return discount;
    }

    public double getShippingAmount() {
        return shippingAmount;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getCourierTrackingNo() {
        return courierTrackingNo;
    }
}
