/*
 * Body for a paged product-list query: page number and size, a sort field and direction, website
 * and category ids, a numeric filter id with the chosen filter names, and a search string.
 */
package com.melvevia.roundpay.shopping.Api.Request;

import java.util.ArrayList;

public class AllProductListRequest {
    /**
     * The caller's list is stored by reference, not copied, so any change made to it before
     * serialization shows up in the body.
     */
    ArrayList<String> filterName;
    int pageNo, pageSize;
    String sortField, sortType, websiteId, categoryId;
    int filterId;
    String searchStr, loginId;

    public AllProductListRequest(ArrayList<String> filterName, int pageNo, int pageSize, String sortField, String sortType, String websiteId, String categoryId, int filterId, String searchStr, String loginId) {
        this.filterName = filterName;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortField = sortField;
        this.sortType = sortType;
        this.websiteId = websiteId;
        this.categoryId = categoryId;
        this.filterId = filterId;
        this.searchStr = searchStr;
        this.loginId = loginId;
    }
}
