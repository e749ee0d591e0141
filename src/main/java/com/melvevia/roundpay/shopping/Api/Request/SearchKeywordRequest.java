package com.melvevia.roundpay.shopping.Api.Request;

public class SearchKeywordRequest {
    String searchKeyword, websiteId, loginId;

    public SearchKeywordRequest(String searchKeyword, String websiteId, String loginId) {
        this.searchKeyword = searchKeyword;
        this.websiteId = websiteId;
        this.loginId = loginId;
    }
}
