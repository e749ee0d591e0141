/*
 * Pairs each of seven balances with a boolean flag of the same stem, such as isBalance with
 * balance, isUBalance with uBalance, and so on through isPacakgeBalance with packageBalnace. The
 * class only exposes getters and never sets anything itself.
 */
package com.melvevia.airpaypro.lite.Api.Object;

public class BalanceData {
    /**
     * The nth flag belongs to the nth amount on the next line.
     */
    boolean isBalance, isUBalance, isBBalance, isCBalance, isIDBalance, isAEPSBalance, isPacakgeBalance;
    double balance, uBalance, bBalance, cBalance, idBalnace, aepsBalnace, packageBalnace;

    public boolean getIsBalance() {
        return isBalance;
    }

    public double getBalance() {
        return balance;
    }

    public boolean getIsUBalance() {
        return isUBalance;
    }

    public double getuBalance() {
        return uBalance;
    }

    public boolean getIsBBalance() {
        return isBBalance;
    }

    public double getbBalance() {
        return bBalance;
    }

    public boolean getIsCBalance() {
        return isCBalance;
    }

    public double getcBalance() {
        return cBalance;
    }

    public boolean getIsIDBalance() {
        return isIDBalance;
    }

    public double getIdBalnace() {
        return idBalnace;
    }

    public boolean getIsAEPSBalance() {
        return isAEPSBalance;
    }

    public double getAepsBalnace() {
        return aepsBalnace;
    }

    public boolean getIsPacakgeBalance() {
        return isPacakgeBalance;
    }

    public double getPackageBalnace() {
        return packageBalnace;
    }
}
