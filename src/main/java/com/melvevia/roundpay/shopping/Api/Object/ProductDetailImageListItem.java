/*
 * Wraps one image entry of a product detail and keeps only its "imageBig" string. Gson ignores any
 * other keys in the entry.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetailImageListItem {

    @SerializedName("imageBig")
    @Expose
    private String imageBig;

    public String getImageBig() {
        return imageBig;
    }
}
