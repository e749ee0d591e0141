/*
 * Holds no state: the constructor takes an activity and a loader and keeps neither.
 */
package com.melvevia.airpaypro.lite.Util;

import android.app.Activity;

import com.melvevia.airpaypro.lite.usefull.CustomLoader;

public class ChangePassUtils {

    public ChangePassUtils(Activity mActivity, CustomLoader loader) {
    }
}
