package com.melvevia.airpaypro.lite.Util;

import android.app.Activity;

import com.melvevia.airpaypro.lite.usefull.CustomLoader;

public class ChangePassUtils {
    Activity mActivity;
    CustomLoader loader;

    public ChangePassUtils(Activity mActivity, CustomLoader loader) {
        this.mActivity = mActivity;
        this.loader = loader;
    }
}
