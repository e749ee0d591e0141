/*
 * Status code, message and the operator list shown by the provider adapters; getOperators returns
 * the stored list itself, so changing it changes this response.
 */
package com.melvevia.airpaypro.lite.Api.Response;

import com.melvevia.airpaypro.lite.Fragments.dto.OperatorList;

import java.util.ArrayList;

public class OperatorListResponse {
    int statuscode;
    String msg;
    ArrayList<OperatorList> operators;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<OperatorList> getOperators() {
        return operators;
    }
}
