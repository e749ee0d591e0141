/*
 * Manages one Facebook and one Google interstitial ad for an Activity: both load at construction,
 * and whichever is ready is shown on request. showAllVideoAds picks a preferred network at random
 * and falls back to the other; if neither is loaded, it reloads both and reports onError. Both
 * networks' listeners forward load, display, close and error events to the single mVideoCallBack.
 * That callback is set only by showAllVideoAds, so events arriving before that call are dropped.
 * Callers release the Facebook ad through onDestroy.
 */
package com.melvevia.roundpay.shopping.Usefull;

import android.app.Activity;
import android.os.Build;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.melvevia.roundpay.shopping.ApiHit.ApplicationConstant;

import java.util.Random;

public class InterstitialUtils {

    /**
     * Activity the ads are bound to; every load is skipped once it is destroyed or finishing.
     */
    Activity mContext;
    /**
     * Shared by both networks' listeners and replaced on each showAllVideoAds call; null until the
     * first one.
     */
    videoCallBack mVideoCallBack;
    /**
     * Created lazily by the first Facebook load pass.
     */
    InterstitialAd interstitialFbAd;
    /**
     * Created lazily by the first Google load pass.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialGoogleAd;

    /**
     * Starts loading at once, so an ad may already be ready by the first show request.
     */
    public InterstitialUtils(Activity context) {
        this.mContext = context;
        loadAds();
    }

    /**
     * Facebook is requested before Google, but each load runs independently, and either may finish
     * first.
     */
    public void loadAds() {
        loadFacebookIntertitialAd();
        loadGoogleIntertitialAds();
    }

    public void showAllVideoAds(videoCallBack mVideoCallBack) {
        this.mVideoCallBack = mVideoCallBack;
        // nextInt(6) yields 0..5, so this gives 1..6. For example, 3 picks Facebook first and 4
        // picks Google first.
        int mRandomNumber = new Random().nextInt(6) + 1;

        // Even numbers prefer Google, odd numbers prefer Facebook; the other network is the fallback
        if (mRandomNumber == 2 || mRandomNumber == 4 || mRandomNumber == 6) {
            // Local copies are only null-checked; the field is what gets shown.
            com.google.android.gms.ads.InterstitialAd mInterstitialGoogleAd = this.mInterstitialGoogleAd;
            if (mInterstitialGoogleAd != null && mInterstitialGoogleAd.isLoaded()) {
                this.mInterstitialGoogleAd.show();
            } else {
                InterstitialAd interstitialFbAd = this.interstitialFbAd;
                if (interstitialFbAd != null && interstitialFbAd.isAdLoaded()) {
                    this.interstitialFbAd.show();
                } else {
                    // Reloading both gives a later call a chance to succeed. The onError call here
                    // is synchronous, apart from any listener errors that may also arrive.
                    loadAds();
                    if (mVideoCallBack != null) {
                        mVideoCallBack.onError();
                    }
                }
            }
        } else {
            InterstitialAd interstitialFbAd = this.interstitialFbAd;
            if (interstitialFbAd != null && interstitialFbAd.isAdLoaded()) {
                this.interstitialFbAd.show();
            } else {
                com.google.android.gms.ads.InterstitialAd mInterstitialGoogleAd = this.mInterstitialGoogleAd;
                if (mInterstitialGoogleAd != null && mInterstitialGoogleAd.isLoaded()) {
                    this.mInterstitialGoogleAd.show();
                } else {
                    loadAds();
                    if (mVideoCallBack != null) {
                        mVideoCallBack.onError();
                    }
                }
            }
        }
    }

    /**
     * Works in two passes. With no ad yet, it creates one, sets the unit ID and calls itself once.
     * The second pass starts a load if none is ready and installs the listener.
     */
    private void loadGoogleIntertitialAds() {
        try {
            if (mContext != null) {
                // isDestroyed exists only from API 17, hence the version check before calling it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext.isDestroyed()) {
                    return;
                }
                if (mContext.isFinishing()) {
                    return;
                }
                if (mInterstitialGoogleAd != null) {
                    if (!mInterstitialGoogleAd.isLoaded()) {
                        // A ready ad is not reloaded, so it stays available to show.
                        mInterstitialGoogleAd.loadAd(new AdRequest.Builder().build());
                    }
                    // The listener is replaced on every pass, so events always reach the current
                    // mVideoCallBack through the field.
                    mInterstitialGoogleAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            if (mVideoCallBack != null) {
                                mVideoCallBack.onLoaded();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            if (mVideoCallBack != null) {
                                mVideoCallBack.onError();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            if (mVideoCallBack != null) {
                                mVideoCallBack.onDisplay();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            if (mVideoCallBack != null) {
                                mVideoCallBack.onClose();
                            }
                        }
                    });
                } else {

                    mInterstitialGoogleAd = new com.google.android.gms.ads.InterstitialAd(mContext);
                    mInterstitialGoogleAd.setAdUnitId(ApplicationConstant.INSTANCE.Ad_Mob_Intertial);
                    // Recursion stops after one level because the field is now non-null.
                    loadGoogleIntertitialAds();
                }

            }
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * Same two-pass shape as the Google loader. Here the listener is installed before the load
     * starts, and the load is skipped when an ad is already loaded.
     */
    private void loadFacebookIntertitialAd() {
        try {
            if (mContext != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mContext.isDestroyed()) {
                    return;
                }
                if (mContext.isFinishing()) {
                    return;
                }
                if (interstitialFbAd != null) {
                    interstitialFbAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            if (mVideoCallBack != null) {
                                mVideoCallBack.onDisplay();
                            }
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            if (mVideoCallBack != null) {
                                mVideoCallBack.onClose();
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            if (mVideoCallBack != null) {
                                mVideoCallBack.onError();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (mVideoCallBack != null) {
                                mVideoCallBack.onLoaded();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    if (interstitialFbAd != null && !interstitialFbAd.isAdLoaded())
                        interstitialFbAd.loadAd();
                } else {
                    // Creates the ad with the placement ID given here, then recurses once to
                    // attach the listener and load.
                    interstitialFbAd = new InterstitialAd(mContext, "YOUR_PLACEMENT_ID");
                    loadFacebookIntertitialAd();
                }
            }
        } catch (OutOfMemoryError | Exception ignored) {
        }
    }

    /**
     * Only the Facebook ad is destroyed here; the Google ad has no matching release call in this
     * class.
     */
    public void onDestroy() {
        if (interstitialFbAd != null) {
            interstitialFbAd.destroy();
        }
    }


    public void onResume() {

    }

    public void onPause() {

    }


    /**
     * Events forwarded by both networks. Each successful network load fires onLoaded, so one
     * loadAds call can produce two of them.
     */
    public interface videoCallBack {
        void onDisplay();

        void onComplete();

        void onClose();

        void onError();

        void onLoaded();
    }
}
