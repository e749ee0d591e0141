/*
 * Builds process-wide state when the Android application starts and exposes it through static
 * members. onCreate sets Glide's view-tag id, starts the ad network through a helper and records
 * the singleton, then builds seven shared Glide RequestOptions presets for rectangle, square,
 * circle and rounded-corner images. attachBaseContext installs MultiDex before any of this.
 * setConnectivityListener hands a listener to ConnectivityReceiver through that class's static
 * field.
 */
package com.melvevia.roundpay.shopping.Usefull;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.ads.AudienceNetworkAds;
import com.melvevia.roundpay.shopping.R;
import com.melvevia.roundpay.shopping.Usefull.Receiver.ConnectivityReceiver;

public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static MyApplication mInstance;

    /**
     * These presets are static and stay null until onCreate assigns them; callers share one
     * instance of each rather than building options per image load.
     */
    public static RequestOptions optionsRectangleImage;
    public static RequestOptions optionsRectangleImageNoCache;
    public static RequestOptions optionsRoundedCornerImage;
    public static RequestOptions optionsSquareImage;
    public static RequestOptions optionsSquareSearchImage;
    public static RequestOptions optionsCircleImage;
    public static RequestOptions optionsCircleUserImage;

    @Override
    public void onCreate() {
        super.onCreate();
        // Glide stores its pending request in a view tag, and a fixed tag id leaves the view's
        // default tag free for app code; this must run before any Glide view target is created.
        ViewTarget.setTagId(R.id.glide_tag);
        // Starts the ad network SDK through the helper before any ad code runs in this process.
        AudienceNetworkInitializeHelper.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        mInstance = this;

        // for rectangular images
        optionsRectangleImage = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.placeholder_rectangle)
                .error(R.drawable.no_image_found)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        // Same as the rectangle preset except DiskCacheStrategy.NONE, so each load reads the
        // source again instead of a disk-cached copy.
        optionsRectangleImageNoCache = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.placeholder_rectangle)
                .error(R.drawable.no_image_found)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();


        // for square images
        optionsSquareImage = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.no_image_found)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();
        // for square images in searches
        optionsSquareSearchImage = new RequestOptions()
                .fitCenter()
                .placeholder(R.drawable.time_rotate)
                .error(R.drawable.time_rotate)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        // Crops to a circle and, unlike the rectangle and square presets, does not call
        // dontAnimate, so Glide's default transition still applies.
        optionsCircleImage = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.no_image_found)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                ;

        // Uses the user icon both as placeholder and as error image, so a missing or failed avatar
        // looks the same as one still loading.
        optionsCircleUserImage = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                ;

        // Center-crops and then rounds the corners with an 8-pixel radius; it is merged into the
        // rounded-corner preset below through apply.
        RequestOptions requestOptions = new RequestOptions()
                .transforms(
                        new CenterCrop(),
                        new RoundedCorners(8));

        // for rounded corner images
        optionsRoundedCornerImage = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.placeholder_square)
                .error(R.drawable.no_image_found)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(requestOptions)
                .priority(Priority.HIGH)
                ;
    }

    /**
     * Only returns the field set in onCreate; synchronized does not make it wait for that
     * assignment.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files into the class loader; it runs in attachBaseContext so
        // that it happens before onCreate loads classes that may live there.
        MultiDex.install(this);
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        // Writes a static field, so only one listener is held at a time and each call replaces the
        // previous one.
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
