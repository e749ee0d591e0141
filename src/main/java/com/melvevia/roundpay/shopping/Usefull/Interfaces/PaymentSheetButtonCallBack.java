package com.melvevia.roundpay.shopping.Usefull.Interfaces;

import com.melvevia.roundpay.shopping.Api.Object.PaymentGatewayData;

/**
 * The payment sheet's buttons: the Paytm gateway row, and the submit of a wallet gateway's OTP.
 */
public interface PaymentSheetButtonCallBack {
    void paytmBtnClick(PaymentGatewayData paymentGatewayData);

    void submitBtnClick(PaymentGatewayData paymentGatewayData, String otp, String otpRefId);
}
