package com.melvevia.roundpay.shopping.Usefull.Interfaces;

/**
 * A picked date: "dd MMM yyyy", the same day as a yyyyMMdd number, and its weekday name.
 */
public interface DateInterface {
    void date(String date, int tag, CharSequence day, String... params);
}
