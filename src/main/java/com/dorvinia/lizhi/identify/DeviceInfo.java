/*
 * Holds the basic identifiers gathered by DeviceInfoHelper: IMEI, Android ID, model, serial and
 * MAC address. Getters are public but setters are package-private, so values are filled only
 * inside this package and are read-only to callers outside it.
 */
package com.dorvinia.lizhi.identify;

/**
 * 基础标识集合
 */
public class DeviceInfo {

    /**
     * Besides a real IMEI, DeviceInfoHelper may store the markers "NOPERMISSION", "UNKNOWN" or
     * "EXCEPTION" here.
     */
    private String imei;
    private String androidId;
    private String model;
    private String serial;
    private String macAddress;

    public String getImei() {
        return imei;
    }

    void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getModel() {
        return model;
    }

    void setModel(String model) {
        this.model = model;
    }

    public String getSerial() {
        return serial;
    }

    void setSerial(String serial) {
        this.serial = serial;
    }

    public String getMacAddress() {
        return macAddress;
    }

    void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
