package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashbaordInfoWebsiteSettings {

    @SerializedName("$id")
    @Expose
    public String $id;
    @SerializedName("websiteId")
    @Expose
    public String websiteId;
    @SerializedName("logo")
    @Expose
    public String logo;
    /**
     * Primitive int, unlike websiteId which is a String, so a missing key yields 0 here but null
     * there.
     */
    @SerializedName("whiteLabelId")
    @Expose
    public int whiteLabelId;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("favicon")
    @Expose
    public String favicon;
    @SerializedName("copyRightText")
    @Expose
    public String copyRightText;

    public String get$id() {
        return $id;
    }

    public String getWebsiteId() {
        return websiteId;
    }

    public String getLogo() {
        return logo;
    }

    public int getWhiteLabelId() {
        return whiteLabelId;
    }

    public String getTitle() {
        return title;
    }

    public String getFavicon() {
        return favicon;
    }

    public String getCopyRightText() {
        return copyRightText;
    }

}
