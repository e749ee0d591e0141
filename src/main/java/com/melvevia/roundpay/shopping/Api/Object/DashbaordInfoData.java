/*
 * Gson model of the dashboard payload: browser id, website settings, menus, top categories and
 * front banners, each read from its JSON key. getTopcategories returns the element type that
 * DashboardTopCategoryAdapter takes. A list whose key is missing comes back null rather than
 * empty, so callers must check it before sizing it.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DashbaordInfoData {

    @SerializedName("browserId")
    @Expose
    private String browserId;
    @SerializedName("websiteSettings")
    @Expose
    private DashbaordInfoWebsiteSettings websiteSettings;
    @SerializedName("menus")
    @Expose
    private ArrayList<DashbaordInfoMenu> menus;
    @SerializedName("topcategories")
    @Expose
    private ArrayList<DashbaordInfoTopCategory> topcategories;
    @SerializedName("bannerProductsFront")
    @Expose
    private ArrayList<DashbaordInfoBannerProducts> bannerProductsFront;

    public String getBrowserId() {
        return browserId;
    }

    public DashbaordInfoWebsiteSettings getWebsiteSettings() {
        return websiteSettings;
    }

    public ArrayList<DashbaordInfoMenu> getMenus() {
        return menus;
    }

    public ArrayList<DashbaordInfoTopCategory> getTopcategories() {
        return topcategories;
    }

    public ArrayList<DashbaordInfoBannerProducts> getBannerProductsFront() {
        return bannerProductsFront;
    }
}
