/*
 * A plain holder of four strings for one list row. City, cityCode and stopage have setters, while
 * id has only a getter.
 */
package com.melvevia.roundpay.shopping.Flights.Object;

/**
 * One airport in the place lists of SearchFlightPlaceActivity.
 */
public class SearchPlaceList {

    private String id;
    private String city;
    private String cityCode;
    private String stopage;

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getStopage() {
        return stopage;
    }

    public void setStopage(String stopage) {
        this.stopage = stopage;
    }
}
