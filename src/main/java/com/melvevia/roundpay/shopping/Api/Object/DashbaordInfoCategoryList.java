/*
 * Gson model of one category, with the subcategory array parsed into DashbaordInfoSubCategoryList
 * items. It is Serializable so it can travel in an Intent, which needs the nested item type to be
 * Serializable too, and DashbaordInfoSubCategoryList is.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DashbaordInfoCategoryList implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("subcategory")
    @Expose
    private List<DashbaordInfoSubCategoryList> subcategory;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<DashbaordInfoSubCategoryList> getSubcategory() {
        return subcategory;
    }
}
