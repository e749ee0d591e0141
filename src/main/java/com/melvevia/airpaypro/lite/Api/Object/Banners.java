/*
 * One banner's resource path, which CustomPagerAdapter appends to the base URL.
 */
package com.melvevia.airpaypro.lite.Api.Object;

public class Banners {
    String resourceUrl;

    public String getResourceUrl() {
        return resourceUrl;
    }
}
