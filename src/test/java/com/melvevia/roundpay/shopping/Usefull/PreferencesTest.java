package com.melvevia.roundpay.shopping.Usefull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.melvevia.roundpay.shopping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    @Test
    public void logoutClearsTheSessionStoreAndKeepsThePermanentOne() {
        Context context = RuntimeEnvironment.getApplication();
        Preferences pref = new Preferences(context);
        pref.set(context.getString(R.string.user_id), "42");
        pref.set(context.getString(R.string.is_login), 1);
        pref.setBoolean(context.getString(R.string.user_otp_status), true);
        pref.setPermanent(context.getString(R.string.website_id), "7");

        pref.clearSharedPrefs();

        Preferences fresh = new Preferences(context);
        assertEquals("", fresh.get(context.getString(R.string.user_id)));
        assertEquals(0, fresh.getInt(context.getString(R.string.is_login)));
        assertFalse(fresh.getBoolean(context.getString(R.string.user_otp_status)));
        assertEquals("7", fresh.getPermanent(context.getString(R.string.website_id)));
    }
}
