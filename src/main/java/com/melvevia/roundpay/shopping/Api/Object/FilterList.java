/*
 * One option inside a filter group, tied to its group through FilterID, with a selection flag that
 * every new instance starts as false. All fields are public and also have getters and setters.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FilterList implements Serializable {

    @SerializedName("ID")
    public String ID;
    @SerializedName("Name")
    public String Name;
    @SerializedName("FilterID")
    public String FilterID;


    /**
     * Boxed, so it can hold null after setSelected(null).
     */
    public Boolean isSelected = false;

    public String getFilterID() {
        return FilterID;
    }

    public void setFilterID(String filterID) {
        FilterID = filterID;
    }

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

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
