package com.melvevia.roundpay.shopping;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.melvevia.roundpay.shopping.Usefull.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void applicationStartsAndBuildsTheImageOptions() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertNotNull(MyApplication.optionsRectangleImage);
        assertNotNull(MyApplication.optionsCircleUserImage);
        assertNotNull(MyApplication.optionsRoundedCornerImage);
    }
}
