/*
 * A pair of strings, value and type, with no checks on either.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class SubjectContentBean {
    public String value;
    public String type;
}
