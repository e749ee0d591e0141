/*
 * A single callback, fired after a balance refresh, whose payload is an untyped Object that
 * implementers must cast themselves.
 */
package com.melvevia.airpaypro.lite.Fragments.interfaces;

public interface RefreshBalanceCallBack {
    void onBalanceRefresh(Object o);
}
