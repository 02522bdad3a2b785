/*
 * Pairs an Mdid and a DeviceInfo, either of which may be null, so callers must test hasMdid and
 * hasDeviceInfo before reading. DeviceIdentificationManger builds it through the constructor, and
 * the setters are package-private.
 */
package com.dorvinia.lizhi.identify;

import android.support.annotation.Nullable;

/**
 * 标识集合
 * 需要获取时，需要自行判断{@link #hasDeviceInfo()}和{@link #hasMdid()}
 */
public class Identifications {

    private Mdid mdid;
    private DeviceInfo deviceInfo;

    public Identifications(@Nullable Mdid mdid, @Nullable DeviceInfo deviceInfo) {
        this.mdid = mdid;
        this.deviceInfo = deviceInfo;
    }

    /**
     *获取Mdid。
     * @return Mdid，可以为null。
     */
    public Mdid getMdid() {
        return mdid;
    }

    void setMdid(Mdid mdid) {
        this.mdid = mdid;
    }

    /**
     * True exactly when an Mdid is held; the getter alone may return null.
     */
    public boolean hasMdid(){
        return mdid!=null;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean hasDeviceInfo(){
        return deviceInfo!=null;
    }

}
