/*
 * Gathers device identity (appid, imei, regKey, version, serialNo), the login type and user id,
 * the session pair, and the white-label and website ids into one body made only of strings.
 */
package com.melvevia.roundpay.shopping.Api.Request;

/**
 * Body of app/ThirdPartyAuthentication: the fintech session handed to the shop.
 */
public class ThirdPartyLoginRequest {
    /**
     * Every field is a String, even ids that look numeric, so callers convert values before
     * constructing. With no annotations, a Gson-style serializer uses these exact names, case
     * included, as keys.
     */
    String appid, imei, regKey, version, serialNo, loginTypeID, userID, sessionID, session, whiteLabelId, websiteId;

    public ThirdPartyLoginRequest(String appid, String imei, String regKey, String version, String serialNo, String loginTypeID, String userID, String sessionID, String session, String whiteLabelId, String websiteId) {
        this.appid = appid;
        this.imei = imei;
        this.regKey = regKey;
        this.version = version;
        this.serialNo = serialNo;
        this.loginTypeID = loginTypeID;
        this.userID = userID;
        this.sessionID = sessionID;
        this.session = session;
        this.whiteLabelId = whiteLabelId;
        this.websiteId = websiteId;
    }
}
