/*
 * Gson model of one saved address, filled from the JSON keys named in the @SerializedName values.
 * It implements Serializable, so an instance can travel in an Intent or Bundle extra. Every field
 * except isDefault is read-only after parsing; setDefault lets the client flip that flag locally.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressData implements Serializable {

    /**
     * An int, so a missing addressId key leaves 0, and 0 cannot be told apart from an absent id.
     */
    @SerializedName("addressId")
    @Expose
    private int addressId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    /**
     * Kept as a String, so leading zeros and any formatting sent by the server are preserved.
     */
    @SerializedName("pinCode")
    @Expose
    private String pinCode;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("alternateMobileNo")
    @Expose
    private String alternateMobileNo;
    @SerializedName("emailId")
    @Expose
    private String emailId;
    /**
     * Gson fills this from the JSON key isDefault; it stays false if the key is missing.
     */
    @SerializedName("isDefault")
    @Expose
    private boolean isDefault;

    public int getAddressId() {
        return addressId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getAlternateMobileNo() {
        return alternateMobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Changes only this in-memory object. Nothing here sends the change anywhere.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
