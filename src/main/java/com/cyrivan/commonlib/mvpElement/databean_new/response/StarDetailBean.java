/*
 * A star's full profile as public fields with no methods. Text comes as String and counts come as
 * int.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class StarDetailBean {

    public String uuid;
    public String createTime;
    public String updateTime;
    public String creator;
    public String modifier;
    public String name;
    public String alias;
    public String photo;
    public String enter;
    public String distance;
    public String professional;
    public String representative;
    public String associated;
    public String atlas;
    public String impression;
    public String synopsis;
    public int state;
    public String starIntroduce;
    public String birthDate;
    public String fansName;
    public String brokerCompany;
    public String brokerPhone;

    /**
     * Held as String here, while ProductRowBean keeps region as an int.
     */
    public String region;
    public int ranking;
    /**
     * These int counts read 0 when absent, so zero and missing look the same.
     */
    public int contributionNum;
    public int loveCount;
    public int fansCount;
    public int monthRank;
}
