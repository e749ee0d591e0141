package com.melvevia.roundpay.shopping.Usefull;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvevia.roundpay.shopping.ApiHit.ApplicationConstant;

/**
 * Two stores: the session store (user, cart, wallet...), which clearSharedPrefs empties at
 * logout, and the permanent store (website id, web url, fintech session...), which survives it.
 * Absent strings read as "", absent numbers as 0, absent flags as false.
 */
public class Preferences {

    private final SharedPreferences prefs;
    private final SharedPreferences permanentPrefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        permanentPrefs = context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref + "Permanent", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }

    public void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void set(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getPermanent(String key) {
        return permanentPrefs.getString(key, "");
    }

    public void setPermanent(String key, String value) {
        permanentPrefs.edit().putString(key, value).apply();
    }

    public void clearSharedPrefs() {
        prefs.edit().clear().apply();
    }
}
