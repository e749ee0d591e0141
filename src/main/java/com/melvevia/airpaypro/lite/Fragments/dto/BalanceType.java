package com.melvevia.airpaypro.lite.Fragments.dto;

import java.io.Serializable;

/**
 * Name and amount of one wallet, both strings, shown by WalletBalanceAdapter; being Serializable,
 * it can be placed in an Intent or Bundle.
 */
public class BalanceType implements Serializable {
    String name, amount;

    public BalanceType(String name, String amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }
}
