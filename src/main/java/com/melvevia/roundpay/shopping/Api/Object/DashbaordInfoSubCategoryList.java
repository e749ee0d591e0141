/*
 * Gson model of one sub-category. The JSON key subCategoryId fills subCategoryID, which
 * SubCategoryListAdapter sends as the CategoryId extra. It is Serializable so it can sit inside a
 * DashbaordInfoCategoryList.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DashbaordInfoSubCategoryList implements Serializable {

    @SerializedName("subCategoryId")
    @Expose
    private int subCategoryID;
    @SerializedName("name")
    @Expose
    private String name;

    public int getSubCategoryID() {
        return subCategoryID;
    }

    public String getName() {
        return name;
    }
}
