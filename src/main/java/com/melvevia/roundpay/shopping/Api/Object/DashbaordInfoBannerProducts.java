/*
 * Gson model of one dashboard banner: the banner image value and the URL to open for it. Both are
 * read-only Strings taken straight from the JSON.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashbaordInfoBannerProducts {

    @SerializedName("bannerImage")
    @Expose
    private String bannerImage;
    @SerializedName("redirectUrl")
    @Expose
    private String redirectUrl;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
