/*
 * Holds app-wide settings in a single-instance enum: base addresses for the shop and wallet APIs
 * and another plans host, preference key names, a request code, and ad unit identifiers. All
 * fields are public, and all but the last three are non-final, so any code holding INSTANCE can
 * change them for the whole process.
 */
package com.melvevia.roundpay.shopping.ApiHit;

public enum  ApplicationConstant {
    INSTANCE;
    public String baseUrl="https://api.shop.example/";
    public  String moneyfyBaseUrl="https://moneyfy.in/api-services/AddWallet.asmx/";
    public String  RofferUrl="http://rechargeplans.co.in/";

    public String prefNamePref = "prefNamePref";
    public String  regKeyIdPref="regkeyid";
    public String generalInsuranceUrl="https://www.shop.example/Home/GeneralInsurance?userid=";
    public int PICK_CONTACT = 1240;

    public String Ad_Mob_Banner="ca-app-pub-3940256099942544/6300978111";
    public String Ad_Mob_Intertial="ca-app-pub-3940256099942544/1033173712";

    public final String FB_ADS_INTERSTITIAL_ID ="YOUR_PLACEMENT_ID";
    public final String FB_ADS_300_250_BANNER_ID ="YOUR_PLACEMENT_ID";
    public final String FB_ADS_NORMAL_BANNER_ID ="YOUR_PLACEMENT_ID";

}
