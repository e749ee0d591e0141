/*
 * Holds the ledger totals, total credit and total debit, as doubles that read 0.0 when their keys
 * are absent, alongside the $id key.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LedgerReportData2 {

    @SerializedName("$id")
    @Expose
    public String $id;
    @SerializedName("totalCredit")
    @Expose
    public double totalCredit;
    @SerializedName("totalDebit")
    @Expose
    public double totalDebit;

    public String get$id() {
        return $id;
    }

    public double getTotalCredit() {
        return totalCredit;
    }

    public double getTotalDebit() {
        return totalDebit;
    }

}
