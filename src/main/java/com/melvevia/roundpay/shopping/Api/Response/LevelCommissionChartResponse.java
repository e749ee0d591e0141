/*
 * Reply of the level commission chart: status and message, one LevelCommissionChartData under
 * "data", and a list of LevelCommissionChartListData rows under "listData".
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Object.LevelCommissionChartData;
import com.melvevia.roundpay.shopping.Api.Object.LevelCommissionChartListData;

import java.util.ArrayList;

public class LevelCommissionChartResponse {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A single object, not a list; a JSON array here makes Gson throw.
     */
    @SerializedName("data")
    @Expose
    private LevelCommissionChartData data;
    /**
     * Null when "listData" is missing. An empty array gives an empty list.
     */
    @SerializedName("listData")
    @Expose
    private ArrayList<LevelCommissionChartListData> listData;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public LevelCommissionChartData getData() {
        return data;
    }

    public ArrayList<LevelCommissionChartListData> getListData() {
        return listData;
    }
}
