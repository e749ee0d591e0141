/*
 * A single refresh callback that receives an untyped Object payload, which receivers must cast
 * themselves.
 */
package com.melvevia.airpaypro.lite.Fragments.interfaces;

public interface RefreshCallBack {
     void onRefresh(Object o);
}
