package com.melvevia.airpaypro.lite.Aeps.dto;

import java.util.ArrayList;

/**
 * Answer of the onboarding call: the PAN details for PSA, the BC details for AEPS.
 */
public class OnboardingResponse {
    int statuscode;
    String msg, panid, emailID, mobileNo;
    ArrayList<BcResponse> bcResponse;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public String getPanid() {
        return panid;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public ArrayList<BcResponse> getBcResponse() {
        return bcResponse;
    }
}
