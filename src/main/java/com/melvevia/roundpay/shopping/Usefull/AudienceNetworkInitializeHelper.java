/*
 * Starts the Audience Network SDK when the SDK reports itself not yet initialized, passing a new
 * instance of this class as the init listener. onInitialized then logs the result message under
 * the tag "AudienceNetworkAds".
 */
package com.melvevia.roundpay.shopping.Usefull;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the Audience Network SDK once, from MyApplication.onCreate.
 */
public class AudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {

    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(new AudienceNetworkInitializeHelper())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d(AudienceNetworkAds.class.getSimpleName(), result.getMessage());
    }
}
