/*
 * A read-only address apart from check, which is the only field with a setter. It is Serializable,
 * so a row can be put in an Intent or a Bundle.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

/**
 * One delivery address of the user (a row of AddressBean). check is the list's own selection mark.
 */
public class AddressRowBean implements Serializable {
    private String uuid;
    private String receiver;
    private String phone;
    private String district;
    private String detailAddress;
    private boolean defaultFlag;
    /**
     * Starts false and is not part of the address data; only setCheck changes it.
     */
    private boolean check;

    public String getUuid() {
        return uuid;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getPhone() {
        return phone;
    }

    public String getDistrict() {
        return district;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
