/*
 * One delivery tracking entry parsed from the Status, Remarks and DateTime keys. The fields are
 * private, the date and time stay an unparsed string, and the values can only be read.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryStatus {

    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("DateTime")
    private String dateTime;

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDateTime() {
        return dateTime;
    }
}
