/*
 * Reply of the cart-detail call: status and message, then the cart summary, the cart's product
 * rows and an address. Each sits under its own top-level key rather than inside "data".
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.AddressData;
import com.melvevia.roundpay.shopping.Api.Object.CartDetailData;
import com.melvevia.roundpay.shopping.Api.Object.CartDetailProductList;

import java.util.ArrayList;

public class CartDetailResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Same type as AddToCartResponse's data, but read from the "cartDetailData" key, not "data".
     */
    @SerializedName("cartDetailData")
    @Expose
    private CartDetailData cartDetailData;
    /**
     * Null rather than empty if the key is absent.
     */
    @SerializedName("cartDetailProductList")
    @Expose
    private ArrayList<CartDetailProductList> cartDetailProductList;
    /**
     * Null when the reply carries no "addressData" key, so callers test it before reading address
     * fields.
     */
    @SerializedName("addressData")
    @Expose
    private AddressData addressData;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public CartDetailData getCartDetailData() {
        return cartDetailData;
    }

    public ArrayList<CartDetailProductList> getCartDetailProductList() {
        return cartDetailProductList;
    }

    public AddressData getAddressData() {
        return addressData;
    }
}
