/*
 * Gson model of one product as used in the dashboard lists and product detail. It holds ids,
 * titles, images, prices, cart and wish-list flags, share links, commission data, description, an
 * image list and related products. relatedProducts nests the same type, so one response can carry
 * a product together with its related items as a tree. Setters exist for isCartAdded, isWishList,
 * affiliateShareLink and levelCommissionData, so the client can change those values in place. Any
 * list holding this same object shows the new value on its next bind.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melvevia.roundpay.shopping.Api.Response.LevelCommissionChartResponse;

import java.util.ArrayList;

public class DashboardProductListData {

    @SerializedName("posId")
    @Expose
    private int posId;
    @SerializedName("mainCategoryId")
    @Expose
    private int mainCategoryId;
    @SerializedName("mainCategoryName")
    @Expose
    private String mainCategoryName;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("productName")
    @Expose
    private String productName;
    @SerializedName("frontImage")
    @Expose
    private String frontImage;
    /**
     * mrp, sellingPrice and discount come straight from the server. Nothing here derives one from
     * the others; discount is not computed as mrp minus sellingPrice.
     */
    @SerializedName("mrp")
    @Expose
    private double mrp;
    @SerializedName("sellingPrice")
    @Expose
    private double sellingPrice;
    @SerializedName("discount")
    @Expose
    private double discount;
    /**
     * An int rather than a boolean, read and written through int accessors. It is 0 when the key
     * is missing.
     */
    @SerializedName("isCartAdded")
    @Expose
    private int isCartAdded;
    /**
     * Gson fills this from the JSON key isWishList; it stays false when the key is missing.
     */
    @SerializedName("isWishList")
    @Expose
    private boolean isWishList;
    @SerializedName("shareLink")
    @Expose
    private String shareLink;
    @SerializedName("affiliateShareLink")
    @Expose
    private String affiliateShareLink;
    /**
     * A class from the Api.Response package nested inside the product. It is null when the key is
     * absent and can be replaced through setLevelCommissionData.
     */
    @SerializedName("levelCommissionData")
    @Expose
    private LevelCommissionChartResponse levelCommissionData;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("imageList")
    @Expose
    private ArrayList<ProductDetailImageListItem> imageList;
    /**
     * Each related item is a full DashboardProductListData, so its own relatedProducts may nest
     * further. A missing key leaves the list null.
     */
    @SerializedName("relatedProducts")
    @Expose
    private ArrayList<DashboardProductListData> relatedProducts;

    public int getPosId() {
        return posId;
    }

    public int getMainCategoryId() {
        return mainCategoryId;
    }

    public String getMainCategoryName() {
        return mainCategoryName;
    }

    public String getTitle() {
        return title;
    }

    public String getProductName() {
        return productName;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public double getMrp() {
        return mrp;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public int getIsCartAdded() {
        return isCartAdded;
    }

    public void setIsCartAdded(int isCartAdded) {
        this.isCartAdded = isCartAdded;
    }

    public boolean getIsWishList() {
        return isWishList;
    }

    public void setIsWishList(boolean isWishList) {
        this.isWishList = isWishList;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getAffiliateShareLink() {
        return affiliateShareLink;
    }

    public void setAffiliateShareLink(String affiliateShareLink) {
        this.affiliateShareLink = affiliateShareLink;
    }

    public LevelCommissionChartResponse getLevelCommissionData() {
        return levelCommissionData;
    }

    public void setLevelCommissionData(LevelCommissionChartResponse levelCommissionData) {
        this.levelCommissionData = levelCommissionData;
    }

    public String getDescription() {
        return description;
    }

    public ArrayList<ProductDetailImageListItem> getImageList() {
        return imageList;
    }

    public ArrayList<DashboardProductListData> getRelatedProducts() {
        return relatedProducts;
    }
}
