/*
 * Identity and session values of a signed-in user: five strings and three ints, each read through
 * a getter. The employee report list in DataOpType applies to login type 3.
 */
package com.melvevia.airpaypro.lite.Authentication.dto;

public class LoginData {
    String roleID, userID, sessionID, session, mobileNo;
    int loginTypeID, outletID, stateID;

    public String getRoleID() {
        return roleID;
    }

    public int getLoginTypeID() {
        return loginTypeID;
    }

    public String getUserID() {
        return userID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getSession() {
        return session;
    }

    public int getOutletID() {
        return outletID;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public int getStateID() {
        return stateID;
    }
}
