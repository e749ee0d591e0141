/*
 * Models one filter group, with its options in OList, and adds client-side state for selection and
 * search text. Every field has a getter and a setter. The object, together with its FilterList
 * options, can go through Java serialization.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Filter implements Serializable {

    @Expose
    @SerializedName("ID")
    public String ID;

    @Expose
    @SerializedName("Name")
    public String Name;

    @Expose
    @SerializedName("OList")
    public ArrayList<FilterList> OList;

    /**
     * Boxed Boolean starting at false. setSelected(null) stores null, so getSelected can return
     * null, and unboxing that result would throw.
     */
    public Boolean isSelected = false;


    public String SearchText;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<FilterList> getOList() {
        return OList;
    }

    public void setOList(ArrayList<FilterList> OList) {
        this.OList = OList;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        SearchText = searchText;
    }
}
