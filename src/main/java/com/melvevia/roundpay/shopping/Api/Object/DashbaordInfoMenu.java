/*
 * Describes one main category for a menu, with its image, name and nested category list, and can
 * be passed through Java serialization. getIcon exposes the mainCategoryImage field under a
 * different name.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DashbaordInfoMenu implements Serializable {

    @SerializedName("$id")
    @Expose
    public String $id;
    @SerializedName("mainCategoryID")
    @Expose
    public int mainCategoryID;
    @SerializedName("mainCategoryImage")
    @Expose
    public String mainCategoryImage;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("categoryList")
    @Expose
    public ArrayList<DashbaordInfoCategoryList> categoryList = null;
    @SerializedName("categoryString")
    @Expose
    public String categoryString;


    public String get$id() {
        return $id;
    }

    public int getMainCategoryID() {
        return mainCategoryID;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return mainCategoryImage;
    }

    public String getCategoryString() {
        // Never returns null: a null and an empty categoryString both yield "", so callers can
        // append or compare the result directly.
        if (categoryString!=null && !categoryString.isEmpty()){
            return categoryString;
        }
        return "";
    }

    public ArrayList<DashbaordInfoCategoryList> getCategoryList() {
        return categoryList;
    }
}
