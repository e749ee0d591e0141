/*
 * A mutable data holder for one operator entry: its name, id, type and image, the rules for the
 * account field a user types (length bounds, required prefix, numeric flag, label and remark), and
 * billing, partial-payment, BBPS and charge flags. Values go in through setters or direct package
 * access and are read back unchanged, except the toll-free number. Nothing here validates or
 * relates one field to another.
 */
package com.melvevia.airpaypro.lite.Fragments.dto;

public class OperatorList
{
    /**
     * Each of these flags can be read through two getters, getIsBilling/isBilling and
     * getIsPartial/isPartial, and both return the same field.
     */
    private boolean isBilling, isPartial;
    /**
     * isBBPS is returned by both getBBPS and isBBPS.
     */
    private boolean isAccountNumeric, isBBPS;
    String tollFree;
    private String planDocName;
    /**
     * min and max are stored as text, so callers must parse them before comparing amounts.
     */
    private String  min, max, oid;
    private String accountName, accountRemak;
    private String startWith;
    private String name;
    private String image;
    /**
     * The two lengths are independent ints that default to 0, and nothing checks that length does
     * not exceed lengthMax.
     */
    private int length, lengthMax;
    private int opType;
    int stateID;
    /**
     * charge, chargeAmtType, stateID, isActive, tollFree and planDocName have no setter in this
     * class, so they can only be written by direct package-level field access.
     */
    double charge;
    boolean chargeAmtType, isActive;

    public double getCharge() {
        return charge;
    }

    public boolean isChargeAmtType() {
        return chargeAmtType;
    }

    public OperatorList() {
    }

    public String getName() {
        return name;
    }

    public void setName(String Name) {
        this.name = Name;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String Oid) {
        this.oid = Oid;
    }

    public int getOpType() {
        return opType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public boolean getBBPS() {
        return isBBPS;
    }

    public void setBBPS(boolean BBPS) {
        isBBPS = BBPS;
    }

    public boolean getIsBilling() {
        return isBilling;
    }

    public void setIsBilling(boolean billing) {
        isBilling = billing;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getStartWith() {
        return startWith;
    }

    public void setStartWith(String startWith) {
        this.startWith = startWith;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String Image) {
        image = Image;
    }

    public boolean getIsPartial() {
        return isPartial;
    }

    public void setIsPartial(boolean isPartial) {
        this.isPartial = isPartial;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountRemak() {
        return accountRemak;
    }

    public void setAccountRemak(String accountRemak) {
        this.accountRemak = accountRemak;
    }

    public boolean isAccountNumeric() {
        return isAccountNumeric;
    }

    public void setAccountNumeric(boolean accountNumeric) {
        isAccountNumeric = accountNumeric;
    }

    public int getLengthMax() {
        return lengthMax;
    }

    public void setLengthMax(int lengthMax) {
        this.lengthMax = lengthMax;
    }

    public boolean isBBPS() {
        return isBBPS;
    }

    public boolean isBilling() {
        return isBilling;
    }

    public boolean isPartial() {
        return isPartial;
    }

    public String getTollFree() {
        // Folds null into an empty string, so callers always get a non-null value, for example a
        // null field returns "".
        return tollFree==null||tollFree.isEmpty()?"":tollFree;
    }

    public String getPlanDocName() {
        return planDocName;
    }

    public int getStateID() {
        return stateID;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Unlike the other fields, header is package-private and can also be written through its
     * setter.
     */
    String header;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
