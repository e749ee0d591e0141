/*
 * Gson model of one top category; the JSON key categoryId fills categoryID.
 * DashboardTopCategoryAdapter shows the name and image and passes the id when the row is tapped.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashbaordInfoTopCategory {

    @SerializedName("categoryId")
    @Expose
    private int categoryID;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;

    public int getCategoryID() {
        return categoryID;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
