/*
 * A star record in search results. Several fields are typed Object, so they hold whatever value
 * was parsed.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class StarRowsBean {

    public String uuid;
    public String createTime;
    public String updateTime;
    public String creator;
    public String modifier;
    public String name;
    public String alias;
    public String photo;
    public String enter;
    public int fansCount;
    /**
     * These Object fields and the others below must be type-checked before any cast.
     */
    public Object professional;
    public Object representative;
    public Object associated;
    public Object atlas;
    public Object impression;
    public Object synopsis;
    public int state;
    public String starIntroduce;
    public String birthDate;
    public Object fansName;
    public String brokerCompany;
    public Object brokerPhone;
    public String region;
    public int loveCount;

}
