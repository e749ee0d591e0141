/*
 * Payload shared by AllProductListResponse and GetAllFilterResponse: product sets under
 * "productSetList" and available filters under "filterLists".
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;
import com.melvevia.roundpay.shopping.Api.Object.Filter;

import java.util.ArrayList;

public class AllProductResponse {

    @SerializedName("productSetList")
    @Expose
    private ArrayList<DashboardProductListData> productSetList;
    /**
     * Either list stays null when its key is absent from the reply.
     */
    @SerializedName("filterLists")
    @Expose
    private ArrayList<Filter> filterLists;

    public ArrayList<DashboardProductListData> getProductSetList() {
        return productSetList;
    }

    public ArrayList<Filter> getFilterLists() {
        return filterLists;
    }
}
