package com.melvevia.airpaypro.lite.Authentication.dto;

/**
 * Sign-in fields set once by the constructor in order user id, password, app id, IMEI, version,
 * serial number; no getters.
 */
public class LoginRequest {
    String userID, password, appid, imei, version, serialNo;

    public LoginRequest(String userID, String password, String appid, String imei, String version, String serialNo) {
        this.userID = userID;
        this.password = password;
        this.appid = appid;
        this.imei = imei;
        this.version = version;
        this.serialNo = serialNo;
    }
}
