package com.cyrivan.commonlib.mvpElement.databean_new.request;

/**
 * Flat request body. Only type is numeric; every other field is sent as a string.
 */
public class SupportRoomBuy {

    /**
     * uuid : string
     * createTime : 7:1
     * creator : string
     * modifier : string
     * type : 0
     * pavilionId : string
     * name : string
     * idCard : string
     * starName : string
     * wxNumber : string
     * clubName : string
     */

    public String uuid;
    public String createTime;
    public String creator;
    public String modifier;
    public int type;
    public String pavilionId;
    public String name;
    public String idCard;
    public String starName;
    public String wxNumber;
    public String clubName;
}
