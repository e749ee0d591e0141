/*
 * Holds the GetActiveService answer as Gson fills it by field name; callers treat statuscode 1 as
 * success and store isDMTWithPipe on its own.
 */
package com.melvevia.airpaypro.lite.Util;

import com.melvevia.airpaypro.lite.Api.Object.DataOpType;

public class OpTypeResponse {
    int statuscode;
    String msg;
    boolean isAddMoneyEnable, isDMTWithPipe;
    DataOpType data;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isAddMoneyEnable() {
        return isAddMoneyEnable;
    }

    public boolean isDMTWithPipe() {
        return isDMTWithPipe;
    }

    public DataOpType getData() {
        return data;
    }
}
