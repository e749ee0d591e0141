package com.melvevia.airpaypro.lite.Api.Object;

import java.util.ArrayList;

/**
 * One service of the home grid; serviceID is the op type its tap is routed by.
 */
public class AssignedOpType {
    int serviceID;
    String service;
    boolean isActive;
    ArrayList<AssignedOpType> subOpTypeList;

    public AssignedOpType(int serviceID, String service) {
        this.serviceID = serviceID;
        this.service = service;
    }

    public int getServiceID() {
        return serviceID;
    }

    public String getService() {
        return service;
    }

    public boolean isActive() {
        return isActive;
    }

    public ArrayList<AssignedOpType> getSubOpTypeList() {
        return subOpTypeList;
    }
}
