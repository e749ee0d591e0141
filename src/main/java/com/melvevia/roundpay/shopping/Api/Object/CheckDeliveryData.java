/*
 * Read-only city and state pair; the fields are package-private and have no setters.
 */
package com.melvevia.roundpay.shopping.Api.Object;

public class CheckDeliveryData {

    String city;
    String state;

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
}
