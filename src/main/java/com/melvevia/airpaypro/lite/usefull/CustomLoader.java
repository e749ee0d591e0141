package com.melvevia.airpaypro.lite.usefull;

import android.content.Context;

/**
 * The shop's progress dialog, under the name the fintech screens use.
 */
public class CustomLoader extends com.melvevia.roundpay.shopping.Usefull.CustomLoader {

    public CustomLoader(Context context, int theme) {
        super(context, theme);
    }
}
