package com.melvevia.airpaypro.lite.Api.Response;

import com.melvevia.airpaypro.lite.Api.Object.BalanceData;

/**
 * Status code, message and BalanceData payload of a balance answer, each read through a getter.
 */
public class BalanceResponse {
    int statuscode;
    String msg;
    BalanceData balanceData;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public BalanceData getBalanceData() {
        return balanceData;
    }
}
