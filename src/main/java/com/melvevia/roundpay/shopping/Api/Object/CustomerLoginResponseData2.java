/*
 * Holds the session part of a login response: the numeric id, the session id and a key for
 * notifications, read back through getters with no setters.
 */
package com.melvevia.roundpay.shopping.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerLoginResponseData2 {

    @SerializedName("$id")
    @Expose
    public String $id;
    /**
     * Primitive int, so a missing id key yields 0.
     */
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("sessionId")
    @Expose
    public String sessionId;
    @SerializedName("notificationSessionKey")
    @Expose
    public String notificationSessionKey;

    public String get$id() {
        return $id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getId() {
        return id;
    }

    public String getNotificationSessionKey() {
        return notificationSessionKey;
    }
}
