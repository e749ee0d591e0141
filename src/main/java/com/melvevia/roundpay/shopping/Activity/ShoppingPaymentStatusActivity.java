/*
 * Shows the shopping payment status layout as this screen's content and adds no behavior beyond
 * the standard activity setup.
 */
package com.melvevia.roundpay.shopping.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.roundpay.shopping.R;

public class ShoppingPaymentStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_payment_status);
    }
}
