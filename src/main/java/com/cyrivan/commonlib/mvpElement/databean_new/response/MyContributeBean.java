/*
 * Flat record of a user's contribution entry: identity, official flags, contribution count and
 * rank, all with primitive defaults of 0 or false.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class MyContributeBean {

    public String userId;
    public String nickname;
    public String photo;
    public boolean official;
    public boolean officialCertification;
    public int contributionNum;
    public boolean friend;
    public int rank;
}
