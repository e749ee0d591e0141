/*
 * Summary of one order as the server sends it: the order number, order and expected delivery dates
 * kept as unparsed strings, totals as doubles, the gateway name with both the shop's and the
 * gateway's transaction ids, and item rows under "list". The same type serves as the data of
 * OrderPlaceResponse and FinalSubmitOrderResponse, as each element of OrderListResponse, and as
 * the "dict" of OrderDetailData.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Being Serializable lets a summary travel through Java serialization. Its OrderList elements and
 * the ArrayList holding them are Serializable too.
 */
public class OrderListData implements Serializable {

    @SerializedName("orderNo")
    @Expose
    private String orderNo;
    @SerializedName("orderedDate")
    @Expose
    private String orderedDate;
    @SerializedName("expectedDeliveryDate")
    @Expose
    private String expectedDeliveryDate;
    /**
     * Amount keys missing from the reply read as 0.0, so a zero cannot be told from an absent
     * value.
     */
    @SerializedName("orderAmount")
    @Expose
    private double orderAmount;
    @SerializedName("totalMRP")
    @Expose
    private double totalMRP;
    @SerializedName("totalDiscount")
    @Expose
    private double totalDiscount;
    @SerializedName("totalShippingCharges")
    @Expose
    private double totalShippingCharges;
    @SerializedName("walletAmount")
    @Expose
    private double walletAmount;
    @SerializedName("gatewayAmount")
    @Expose
    private double gatewayAmount;
    @SerializedName("gatewayName")
    @Expose
    private String gatewayName;
    @SerializedName("transactionID")
    @Expose
    private String transactionID;
    @SerializedName("gatewayTransactionID")
    @Expose
    private String gatewayTransactionID;
    /**
     * Null when the reply omits "list". An order-detail reply carries its rows separately, in
     * OrderDetailData's orderList.
     */
    @SerializedName("list")
    @Expose
    private ArrayList<OrderList> list;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderedDate() {
        return orderedDate;
    }

    public String getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public double getTotalMRP() {
        return totalMRP;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public double getTotalShippingCharges() {
        return totalShippingCharges;
    }

    public double getWalletAmount() {
        return walletAmount;
    }

    public double getGatewayAmount() {
        return gatewayAmount;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getGatewayTransactionID() {
        return gatewayTransactionID;
    }

    public ArrayList<OrderList> getList() {
        return list;
    }
}
