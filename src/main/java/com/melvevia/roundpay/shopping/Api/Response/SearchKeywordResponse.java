/*
 * One keyword entry parsed by Gson: an int id, the keyword text and a subcategory name. Because it
 * is Serializable, an instance can travel in an Intent or Bundle extra.
 */
package com.melvevia.roundpay.shopping.Api.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchKeywordResponse implements Serializable {

    /**
     * An absent "keywordId" key parses as 0.
     */
    @SerializedName("keywordId")
    @Expose
    private int keywordId;
    @SerializedName("keyword")
    @Expose
    private String keyword;
    @SerializedName("subcategoryName")
    @Expose
    private String subcategoryName;

    public int getKeywordId() {
        return keywordId;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }
}
