/*
 * Describes a ledger report query: who is asking, which page, and optional filters by type,
 * transaction, order, mobile number and date range.
 */
package com.melvevia.roundpay.shopping.Api.Request;

public class LedgerReportRequest {
    String websiteId, loginId, role, startIndex, pageLimitIndex, type, transactionId, orderNo, mobileNo, fromDate, toDate;

    /**
     * Paging values startIndex and pageLimitIndex are Strings like every other field, so no
     * numeric range is checked here.
     */
    public LedgerReportRequest(String websiteId, String loginId, String role, String startIndex, String pageLimitIndex, String type, String transactionId, String orderNo, String mobileNo, String fromDate, String toDate) {
        this.websiteId = websiteId;
        this.loginId = loginId;
        this.role = role;
        this.startIndex = startIndex;
        this.pageLimitIndex = pageLimitIndex;
        this.type = type;
        this.transactionId = transactionId;
        this.orderNo = orderNo;
        this.mobileNo = mobileNo;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
}
