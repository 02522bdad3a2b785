/*
 * A plain mutable holder for the passport server's profile fields, with a getter and setter for
 * each and no checks. Numbers start at 0, strings at null and bindPhone at false until set.
 */
package com.dorvinia.lizhi.lzauthorize.bean;

/**
 * The account's profile as the passport server gives it.
 */
public class UserInfo {
    private long uid;
    private String name;
    /**
     * Kept as a raw int; no mapping of its values is applied here.
     */
    private int gender;
    private String portrait;
    /**
     * A long with no unit applied or checked here.
     */
    private long birthday;
    private String country;
    /**
     * Spelled provice in the field and in its accessors, matching
     * RegisterUserContract.View.getProvice.
     */
    private String provice;
    private String city;
    private String channel;
    private boolean bindPhone;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvice() {
        return provice;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    @Override
    public String toString() {
        // Shows only uid, name, gender and bindPhone; portrait, birthday, place and channel are
        // left out.
        return "UserInfo{uid=" + uid + ", name='" + name + "', gender=" + gender + ", bindPhone=" + bindPhone + "}";
    }
}
