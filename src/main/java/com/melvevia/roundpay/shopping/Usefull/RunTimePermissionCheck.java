/*
 * checkPermission starts the request. The activity must pass its own onRequestPermissionsResult
 * arguments to the method here, together with a callback. The callback fires only when the request
 * code matches and every result is granted. A denial, or an empty result array from a cancelled
 * request, calls nothing.
 */
package com.melvevia.roundpay.shopping.Usefull;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the phone-state and storage permissions; once every one is granted, the device id is
 * handed to RequestSucess.
 */
public class RunTimePermissionCheck {

    /**
     * Ties the system's result back to this request; results that carry any other code are
     * ignored.
     */
    public static final int REQUEST_PERMISSIONS = 101;

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface RequestSucess {
        void sucess(String deviceId);
    }

    public void checkPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSIONS);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, RequestSucess requestSucess) {
        if (requestCode != REQUEST_PERMISSIONS || grantResults.length == 0)
            return;
        // A single denied permission ends the check, so the device id is never read on a partial
        // grant.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return;
        }
        requestSucess.sucess(DeviceId.INSTANCE.getDeviceId(activity));
    }
}
