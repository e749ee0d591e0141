/*
 * Holds the data object of an order-detail reply, which OrderDetailResponse wraps: the order
 * summary under "dict", its item rows under "orderList" and the delivery address under
 * "orderAddress".
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetailData {

    @SerializedName("dict")
    @Expose
    private OrderListData dict;
    /**
     * Null rather than empty when the reply has no "orderList" key. An empty JSON array gives an
     * empty list.
     */
    @SerializedName("orderList")
    @Expose
    private ArrayList<OrderList> orderList;
    @SerializedName("orderAddress")
    @Expose
    private AddressData orderAddress;

    public OrderListData getDict() {
        return dict;
    }

    public ArrayList<OrderList> getOrderList() {
        return orderList;
    }

    public AddressData getOrderAddress() {
        return orderAddress;
    }
}
