/*
 * Reads device and SIM identifiers (Android ID, telephony device ID, subscriber phone numbers,
 * carrier names), most of them gated on READ_PHONE_STATE. Each telephony method checks that
 * permission first. If it is missing, the method asks the hosting Activity for it and returns an
 * empty result straight away, so callers must call again after the grant arrives. The single
 * INSTANCE holds no state, and the two static helpers need no instance.
 */
package com.melvevia.roundpay.shopping.Usefull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public enum DeviceId {
    INSTANCE;


    /**
     * Request codes handed to requestPermissions: getIMEI uses 10 and the other three telephony
     * methods use 20, so the Activity's onRequestPermissionsResult can tell which one asked.
     */
    public static final int REQUEST_READ_PHONE_STATE = 10, REQUEST_PERMISSIONS = 20;


    /**
     * Reads the Android ID from secure settings; no permission check or request is made here.
     */
    public static String androidId(Application application) {
        return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

    /**
     * Only reports whether the permission is granted; unlike the instance methods it never asks
     * for it.
     */
    public static boolean CheckPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns an empty string when the permission is missing. The context must be an Activity,
     * because the request path casts it to one.
     */
    public String getDeviceId(Context context) {
        String deviceId = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous: the user's answer arrives later through the Activity's
            // callback, so this call still returns an empty string.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSIONS);
        } else {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }
        return deviceId;

    }

    /**
     * Returns one entry per active subscription on API 22 and above, otherwise at most one line
     * number; an empty list when the permission was just requested or reading failed.
     */
    public ArrayList<String> getMobileNumber(Context context) {
        int PERMISSION_ALL = REQUEST_PERMISSIONS;
        String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, PERMISSION_ALL);
        } else {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ArrayList<String> mobileNumberList = new ArrayList<>();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Entries are added unfiltered, so they may be null or empty, unlike the older
                    // branch below. A null subscription list throws here and is swallowed by the
                    // catch, leaving the list empty.
                    for (SubscriptionInfo subscriptionInfo : SubscriptionManager.from(context).getActiveSubscriptionInfoList()) {
                        mobileNumberList.add(subscriptionInfo.getNumber());
                    }
                } else {
                    // The line number is read up to three times, and only a non-null, non-empty
                    // value is kept.
                    if (telephonyManager.getLine1Number() != null && telephonyManager.getLine1Number().length() > 0)
                        mobileNumberList.add(telephonyManager.getLine1Number());
                }
            } catch (Exception ignored) {
            }
            // Any exception ends the loop early but still returns whatever numbers were gathered
            // before it.
            return mobileNumberList;
        }
        // Reached only on the branch that just requested the permission.
        return new ArrayList<>();
    }

    /**
     * Single exit: the same list is returned on every path, empty when the permission is missing
     * or reading fails.
     */
    public ArrayList<String> getNetworkProvider(Context context) {
        ArrayList<String> carrierNames = new ArrayList<>();
        int PERMISSION_ALL = REQUEST_PERMISSIONS;
        String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS, PERMISSION_ALL);
        } else {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // LOLLIPOP_MR1 is where per-subscription carrier names become available. Below
                // it, only one operator name is read.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    List<SubscriptionInfo> subscription = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
                    // Each carrier name is converted to a String; a null name or list throws, is
                    // swallowed, and keeps only the names added so far.
                    for (SubscriptionInfo subscriptionInfo : subscription)
                        carrierNames.add(subscriptionInfo.getCarrierName().toString());
                } else {
                    final String networkOperator = manager.getNetworkOperatorName();
                    if (!TextUtils.isEmpty(networkOperator))
                        carrierNames.add(networkOperator);
                }
            } catch (Exception ignored) {

            }
        }
        return carrierNames;
    }

    /**
     * Does the same as getDeviceId, but requests with code 10 instead of 20.
     */
    public String getIMEI(Context context) {
        String deviceId = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
        } else {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();

        }
        return deviceId;

    }
}
