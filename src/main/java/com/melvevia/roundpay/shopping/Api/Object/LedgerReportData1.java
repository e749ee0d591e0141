/*
 * Maps one ledger entry from JSON: transaction and order ids, entry date, description, vendor and
 * name, credit, debit and current amount, plus recharge number and transaction type. Each value is
 * read through a getter, and there are no setters.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LedgerReportData1 {
    @SerializedName("$id")
    @Expose
    public String $id;
    @SerializedName("transactionId")
    @Expose
    public String transactionId;
    @SerializedName("orderId")
    @Expose
    public String orderId;
    @SerializedName("entryDate")
    @Expose
    public String entryDate;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("vendorID")
    @Expose
    public String vendorID;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Amounts are primitive doubles, so a missing key reads as 0.0. Binary floating point can also
     * show rounding when values are summed, for example 0.1 plus 0.2 giving 0.30000000000000004.
     */
    @SerializedName("credit")
    @Expose
    public double credit;
    @SerializedName("debit")
    @Expose
    public double debit;
    @SerializedName("currentAmount")
    @Expose
    public double currentAmount;
    /**
     * Private, unlike the fields above. Parsing accepts RechargeNumber or rechargeNumber, and the
     * same two-case rule applies to transactionType below.
     */
    @SerializedName(value = "RechargeNumber",alternate = "rechargeNumber")
    @Expose
    private String rechargeNumber;
    @SerializedName(value = "TransactionType",alternate = "transactionType")
    @Expose
    private String transactionType;

    public String get$id() {
        return $id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getDescription() {
        return description;
    }

    public String getVendorID() {
        return vendorID;
    }

    public String getName() {
        return name;
    }

    public double getCredit() {
        return credit;
    }

    public double getDebit() {
        return debit;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public String getRechargeNumber() {
        return rechargeNumber;
    }

    public String getTransactionType() {
        return transactionType;
    }
}
