/*
 * Wraps one boolean, material, which reads false until set.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class DrawRecordBean {

    public boolean material;
}
