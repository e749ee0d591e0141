/*
 * Maps one wallet ledger entry from JSON, with the same data reachable through public fields and
 * matching getters. Amounts, credit, debit and balance are doubles, while ids, remark, type and
 * entry date stay Strings as sent.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletLedgerData {
    @Expose
    @SerializedName("$id")
    public String $id;

    @Expose
    @SerializedName("transactionId")
    public String transactionId;

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("remark")
    public String remark;

    /**
     * Because these numeric fields are primitive doubles, a key missing from the JSON leaves the
     * value at 0.0, not null, so absent and zero cannot be told apart.
     */
    @Expose
    @SerializedName("amount")
    public double amount;

    @Expose
    @SerializedName("transactionType")
    public String transactionType;

    @Expose
    @SerializedName("credit")
    public double credit;

    @Expose
    @SerializedName("debit")
    public double debit;

    @Expose
    @SerializedName("balance")
    public double balance;

    @Expose
    @SerializedName("entryDate")
    public String entryDate;


    public String get$id() {
        return $id;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRemark() {
        return remark;
    }

    public double getAmount() {
        return amount;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public double getCredit() {
        return credit;
    }

    public double getDebit() {
        return debit;
    }

    public double getBalance() {
        return balance;
    }

    public String getEntryDate() {
        return entryDate;
    }
}
