/*
 * Body for a keyword search: the typed keyword, a numeric keyword id, a page number, and the
 * website and login ids.
 */
package com.melvevia.roundpay.shopping.Api.Request;

public class SearchKeywordRequest {
    String searchKeyword, websiteId, loginId;
    int keywordId, pageNo;

    /**
     * The constructor's parameter order differs from the field order: keywordId and pageNo come
     * second and third.
     */
    public SearchKeywordRequest(String searchKeyword, int keywordId, int pageNo, String websiteId, String loginId) {
        this.searchKeyword = searchKeyword;
        this.keywordId = keywordId;
        this.pageNo = pageNo;
        this.websiteId = websiteId;
        this.loginId = loginId;
    }
}
