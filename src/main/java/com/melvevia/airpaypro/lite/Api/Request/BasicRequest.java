/*
 * Bundles user, login type, app, device and session values for one request. The constructor takes
 * all nine in a fixed order, and the class has no getters or setters.
 */
package com.melvevia.airpaypro.lite.Api.Request;

public class BasicRequest {
    String userID, appid, imei, regKey, version, serialNo, sessionID, session;
    int loginTypeID;

    /**
     * Eight adjacent String parameters mean swapped arguments still compile, so keep this order at
     * call sites.
     */
    public BasicRequest(String userID, int loginTypeID, String appid, String imei, String regKey,
                        String version, String serialNo, String sessionID, String session) {
        this.userID = userID;
        this.loginTypeID = loginTypeID;
        this.appid = appid;
        this.imei = imei;
        this.regKey = regKey;
        this.version = version;
        this.serialNo = serialNo;
        this.sessionID = sessionID;
        this.session = session;
    }
}
