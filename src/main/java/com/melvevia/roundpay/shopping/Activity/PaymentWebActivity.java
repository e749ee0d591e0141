/*
 * Runs a payment flow inside a WebView, loading either HTML or a URL passed in the launching
 * intent, and turns the payment portal's redirect URLs into activity results. The inner client
 * intercepts every navigation: portal root, order-history and order-fail URLs finish the activity
 * with a result code, while success and failure pages are swapped for app-specific pages that
 * carry the order number and user id. Any recognised portal URL sets isPaymentSucess, which
 * decides whether a back press asks for confirmation. The loader is shown only for URL loads and
 * is dismissed whenever a page finishes.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.CustomAlert.CustomAlertDialog;
import com.melvevia.roundpay.shopping.Usefull.CustomLoader;
import com.melvevia.roundpay.shopping.Usefull.Preferences;

public class PaymentWebActivity extends AppCompatActivity {

    WebView mWebView;
    ImageView reloadBtn;
    /**
     * Set to true by every recognised portal redirect, failure ones included, so it marks that the
     * flow reached a portal outcome rather than only success.
     */
    boolean isPaymentSucess = false;

    private CustomLoader loader;
    private String orderNum, userId, urlTxt;
    private Preferences pref;
    private CustomAlertDialog mCustomAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web);

        mWebView = findViewById(R.id.mWebView);
        pref = new Preferences(PaymentWebActivity.this);

        loader = new CustomLoader(PaymentWebActivity.this, R.style.TransparentTheme);
        loader.setCancelable(false);

        mCustomAlertDialog = new CustomAlertDialog(this);

        String html = getIntent().getStringExtra("HTML");
        urlTxt = getIntent().getStringExtra("URL");
        orderNum = getIntent().getStringExtra("ORDER");
        // Read from preferences under the user_id key and appended, with orderNum, to the app
        // success and failure URLs.
        userId = pref.get(getString(R.string.user_id));

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportMultipleWindows(true);

        mWebView.setClickable(true);
        mWebView.setWebViewClient(new PaymentWebActivity.MyWebViewClient());

        // HTML takes precedence over a URL. When both are null or empty nothing is loaded and the
        // loader is never shown.
        if (html != null && !html.isEmpty()) {
            mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else if (urlTxt != null && !urlTxt.isEmpty()) {
            loader.show();
            mWebView.loadUrl(urlTxt);
        }
    }

    @Override
    public void onBackPressed() {
        // Before any portal outcome, back asks for confirmation. Confirming finishes with
        // RESULT_OK, and declining does nothing, so the page stays open.
        if (!isPaymentSucess) {
            mCustomAlertDialog.WarningTwoBtnWithCallBack(true, "Are you sure, you want to go back?", new CustomAlertDialog.DialogCallBack() {
                @Override
                public void onPositiveClick() {
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onNegativeClick() {

                }
            });

        } else {
            mWebView.clearHistory();
            mWebView.destroy();
            // RESULT_OK is set here only for URL-launched sessions. Otherwise the result is
            // whatever was set last, which is RESULT_CANCELED if nothing was set.
            if (urlTxt != null && !urlTxt.isEmpty())
                setResult(RESULT_OK);
            super.onBackPressed();
        }

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matching ignores case and accepts the URL with or without a trailing slash; the
            // other checks list only the forms written.
            if (url.equalsIgnoreCase("https://www.payportal.example/") || url.equalsIgnoreCase("https://www.payportal.example")) {
                isPaymentSucess = true;
                setResult(RESULT_OK);
                finish();
            } else if (url.equalsIgnoreCase("https://www.payportal.example/Home/OrderHistory/") || url.equalsIgnoreCase("https://www.payportal.example/Home/OrderHistory")) {
                isPaymentSucess = true;
                // Result code 8 lets the caller tell an order-history redirect apart from the
                // portal root, which returns RESULT_OK.
                setResult(8);
                finish();

            } else if (url.equalsIgnoreCase("https://www.payportal.example/Home/PaymentSuccessNew")) {
                isPaymentSucess = true;
                // With orderNum "A12" and userId "7", this loads
                // .../Home/AppPaymentSuccess?OrderNo=A12&Userid=7. The fund URLs spell the
                // parameter Orderno, and the server sees both spellings exactly as written.
                view.loadUrl("https://www.payportal.example/Home/AppPaymentSuccess?OrderNo=" + orderNum + "&Userid=" + userId);
            } else if (url.equalsIgnoreCase("https://www.payportal.example/Home/PaymentSuccessFund")) {
                isPaymentSucess = true;
                view.loadUrl("https://www.payportal.example/Home/APPPaymentFundSuccess?Orderno=" + orderNum + "&Userid=" + userId);
            } else if (url.equalsIgnoreCase("https://www.payportal.example/Home/PaymentFailure")) {
                isPaymentSucess = true;
                view.loadUrl("https://www.payportal.example/Home/AppPaymentFailure?OrderNo=" + orderNum + "&Userid=" + userId);
            } else if (url.equalsIgnoreCase("https://www.payportal.example/Home/PaymentFailureFund")) {
                isPaymentSucess = true;
                view.loadUrl("https://www.payportal.example/Home/APPPaymentFundFail?Orderno=" + orderNum + "&Userid=" + userId);
            } else if (url.equalsIgnoreCase("https://www.payportal.example/Home/OrderFail") || url.equalsIgnoreCase("https://www.payportal.example/Home/OrderFail/")) {
                isPaymentSucess = true;
                setResult(RESULT_CANCELED);
                finish();
            } else
                view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loader may already be hidden, since HTML loads never show it. Any exception from
            // dismiss is swallowed so page completion cannot crash the activity.
            if (loader != null && loader.isShowing()) {
                try {
                    loader.dismiss();
                } catch (Exception e) {

                }
            }
        }

    }
}
