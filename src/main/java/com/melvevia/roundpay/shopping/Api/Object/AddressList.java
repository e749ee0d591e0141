/*
 * Holds one address group parsed from the JSON keys ID, IsPrime and Address. Only IsPrime can be
 * changed afterwards, through its setter.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object needs each AddressData element to be Serializable as well.
 */
public class AddressList implements Serializable {
    @Expose
    @SerializedName("ID")
    private String id;
    @Expose
    @SerializedName("IsPrime")
    private String isPrime;
    @Expose
    @SerializedName("Address")
    private List<AddressData> address = null;

    public String getId() {
        return id;
    }

    public String getIsPrime() {
        return isPrime;
    }

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }

    public List<AddressData> getAddress() {
        return address;
    }
}
