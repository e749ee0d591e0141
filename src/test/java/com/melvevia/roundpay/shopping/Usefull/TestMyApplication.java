package com.melvevia.roundpay.shopping.Usefull;

import com.bumptech.glide.request.target.ViewTarget;

import java.lang.reflect.Field;

/**
 * Robolectric runs this in place of MyApplication (its "Test" + name rule) and creates it once per
 * test in one JVM, while Glide's ViewTarget keeps "a request was made" in a static: on a device
 * MyApplication.onCreate runs before any load, here a later test's would throw. Clears that flag
 * and runs the real onCreate.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
