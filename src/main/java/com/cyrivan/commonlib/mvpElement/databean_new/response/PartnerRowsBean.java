/*
 * Ranked participant record; totalPrice is a boxed Double, so it can be null when unset, unlike
 * ranking, which defaults to 0.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class PartnerRowsBean {

    public String nickname;
    public boolean official;
    public boolean officialCertification;
    public String photo;
    public int ranking;
    public Double totalPrice;
    public String userId;
}
