/*
 * Reply of the ledger report: status, message, and the ledger rows as LedgerReportData1 entries,
 * read from the key "data1" rather than "data".
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.LedgerReportData1;

import java.util.ArrayList;

public class LedgerReportResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A reply that uses "data" instead leaves this list null, since Gson matches only the exact
     * key.
     */
    @SerializedName("data1")
    @Expose
    private ArrayList<LedgerReportData1> data1;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<LedgerReportData1> getData1() {
        return data1;
    }
}
