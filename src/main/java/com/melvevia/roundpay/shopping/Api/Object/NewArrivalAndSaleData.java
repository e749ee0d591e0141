/*
 * Gson model holding three product lists from one response: new arrivals, on-sale items and best
 * sellers, all DashboardProductListData. A list whose key is missing stays null, so each one must
 * be checked before use.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewArrivalAndSaleData {

    @SerializedName("newArrivals")
    @Expose
    private ArrayList<DashboardProductListData> newArrivals;
    @SerializedName("onSale")
    @Expose
    private ArrayList<DashboardProductListData> onSale;
    @SerializedName("bestSellerList")
    @Expose
    private ArrayList<DashboardProductListData> bestSellerList;

    public ArrayList<DashboardProductListData> getNewArrivals() {
        return newArrivals;
    }

    public ArrayList<DashboardProductListData> getOnSale() {
        return onSale;
    }

    public ArrayList<DashboardProductListData> getBestSellerList() {
        return bestSellerList;
    }
}
