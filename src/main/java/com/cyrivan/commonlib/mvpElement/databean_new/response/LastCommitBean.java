/*
 * An int count plus a list of String names, null until assigned.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class LastCommitBean {

    public int correctNum;
    public List<String> awardNames;
}
