/*
 * Mutable holder with a getter and a setter for each field, filled through the setters before it
 * is sent as the request body.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * Body of DeliveryAddress/save: a new address, or an edited one when uuid is set.
 */
public class AddAddressBean {
    /**
     * Stays null unless setUuid is called.
     */
    private String uuid;
    private String receiver;
    private String phone;
    private String district;
    private String detailAddress;
    /**
     * A primitive boolean, so an address that is never marked reads false.
     */
    private boolean defaultFlag;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
