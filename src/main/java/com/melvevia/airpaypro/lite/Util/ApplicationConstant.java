package com.melvevia.airpaypro.lite.Util;

public enum ApplicationConstant {
    INSTANCE;
    public String baseUrl = "https://api.fintech.example/";
    public String baseShopUrl = "https://www.shop.example/";
    public String APP_ID = "LITEAPP";
    /**
     * The shop's website id the fintech session is handed over with.
     */
    public String SHOPPING_ID = "1";
}
