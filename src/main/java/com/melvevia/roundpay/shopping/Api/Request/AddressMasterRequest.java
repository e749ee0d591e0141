package com.melvevia.roundpay.shopping.Api.Request;

/**
 * One body for every address action: type is the action ("IsDefault", "Delete", or null to list),
 * addressType the address's own label (Home, Office...).
 */
public class AddressMasterRequest {
    String addressId, websiteId, loginId, name, mobileNo, alternateMobileNo, pinCode, address, area, landmark, city, state;
    boolean isDefault;
    String addressType, type;

    public AddressMasterRequest(String addressId, String websiteId, String loginId, String name, String mobileNo, String alternateMobileNo, String pinCode, String address, String area, String landmark, String city, String state, boolean isDefault, String addressType, String type) {
        this.addressId = addressId;
        this.websiteId = websiteId;
        this.loginId = loginId;
        this.name = name;
        this.mobileNo = mobileNo;
        this.alternateMobileNo = alternateMobileNo;
        this.pinCode = pinCode;
        this.address = address;
        this.area = area;
        this.landmark = landmark;
        this.city = city;
        this.state = state;
        this.isDefault = isDefault;
        this.addressType = addressType;
        this.type = type;
    }
}
