// Stand-in for the Facebook Audience Network SDK (not served by any registry): no ads are fetched; every load reports an error.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        String getMessage();
    }

    public interface InitSettingsBuilder {
        InitSettingsBuilder withInitListener(InitListener listener);

        void initialize();
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    /**
     * Always false, even after initialize(), unlike the real SDK, which reports true once
     * initialization completes.
     */
    public static boolean isInitialized(Context context) {
        return false;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder() {
            private InitListener listener;

            @Override
            public InitSettingsBuilder withInitListener(InitListener listener) {
                this.listener = listener;
                return this;
            }

            @Override
            public void initialize() {
                if (listener != null) {
                    listener.onInitialized(new InitResult() {
                        @Override
                        public String getMessage() {
                            return "Audience Network stand-in: no ads";
                        }
                    });
                }
            }
        };
    }
}
