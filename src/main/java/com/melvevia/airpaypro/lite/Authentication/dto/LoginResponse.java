package com.melvevia.airpaypro.lite.Authentication.dto;

/**
 * Status code, message and LoginData of a sign-in answer, each read through a getter.
 */
public class LoginResponse {
    int statuscode;
    String msg;
    LoginData data;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public LoginData getData() {
        return data;
    }
}
