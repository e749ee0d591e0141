// Stand-in for the Paytm PG SDK (payment service, not rebuilt): no payment is ever taken; every transaction answers TXN_FAILURE (unpaid).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Unlike Paytm's SDK, which opens payment page, the callback fires at once; certificate and flags
 * are ignored.
 */
public class PaytmPGService {
    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        if (order != null) {
            response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
            response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
        }
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", "Payment not completed: the Paytm stand-in takes no payment");
        callback.onTransactionResponse(response);
    }
}
