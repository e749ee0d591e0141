/*
 * Maps a customer login response from JSON into public fields, one per key, each with a plain
 * getter. The fields cover identity, contact details, verification flags and the OTP switch. Every
 * key is named explicitly through SerializedName, and referenceId accepts either capitalization.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerLoginResponseData {

    /**
     * Keyed on the literal JSON name $id, which is a legal Java identifier, so the field and its
     * getter keep the dollar sign.
     */
    @SerializedName("$id")
    @Expose
    public String $id;
    @SerializedName("customerId")
    @Expose
    public String customerId;
    @SerializedName("customerType")
    @Expose
    public String customerType;
    /**
     * Primitive int, so an absent key leaves it at 0 rather than null.
     */
    @SerializedName("whiteLabelId")
    @Expose
    public int whiteLabelId;
    @SerializedName("customerName")
    @Expose
    public String customerName;
    @SerializedName("mobileNo")
    @Expose
    public String mobileNo;
    @SerializedName("emailId")
    @Expose
    public String emailId;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("updatedDate")
    @Expose
    public String updatedDate;
    /**
     * This flag and the other primitive boolean flags read false when their key is absent, so a
     * missing flag cannot be told apart from an explicit false.
     */
    @SerializedName("isFbLinked")
    @Expose
    public boolean isFbLinked;
    @SerializedName("isMobileVerified")
    @Expose
    public boolean isMobileVerified;
    @SerializedName("isEmailVerified")
    @Expose
    public boolean isEmailVerified;
    @SerializedName("isBusinessVolume")
    @Expose
    public boolean isBusinessVolume;
    @SerializedName("customerImage")
    @Expose
    public String customerImage;
    /**
     * Parsing accepts either ReferenceId or referenceId; writing back to JSON uses ReferenceId.
     */
    @SerializedName(value = "ReferenceId",alternate = "referenceId")
    @Expose
    public String referenceId;
    @SerializedName("isOTPEnabled")
    @Expose
    public boolean isOTPEnabled;

    public boolean getIsOTPEnabled() {
        return isOTPEnabled;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String get$id() {
        return $id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getWhiteLabelId() {
        return whiteLabelId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPassword() {
        return password;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public boolean getIsFbLinked() {
        return isFbLinked;
    }

    public boolean getIsMobileVerified() {
        return isMobileVerified;
    }

    public boolean getIsEmailVerified() {
        return isEmailVerified;
    }

    public boolean getIsBusinessVolume() {
        return isBusinessVolume;
    }

    public String getCustomerImage() {
        return customerImage;
    }

    public String getReferenceId() {return referenceId;}

}
