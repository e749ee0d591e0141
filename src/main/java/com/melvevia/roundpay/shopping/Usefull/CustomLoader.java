package com.melvevia.roundpay.shopping.Usefull;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.melvevia.roundpay.shopping.R;

/**
 * Progress dialog shown while a request runs: a spinner over the given (transparent) theme.
 */
public class CustomLoader extends Dialog {

    public CustomLoader(Context context) {
        super(context, R.style.TransparentTheme);
    }

    public CustomLoader(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_loader);
    }
}
