/*
 * Gson reads a reply into this holder: a boolean status, a message, and one product under the key
 * "productDetail", typed as DashboardProductListData.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.DashboardProductListData;

public class ProductInfoDetailsResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply lacks "productDetail", so check status or null before use.
     */
    @SerializedName("productDetail")
    @Expose
    private DashboardProductListData productDetail;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DashboardProductListData getProductDetail() {
        return productDetail;
    }
}
