/*
 * Serializable row of item fields; with no serialVersionUID declared, the runtime derives one, and
 * any field change makes older serialized instances unreadable.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

public class MoreBean implements Serializable{

    public String commentsNum;
    public int exclusiveType;
    public int falseHis;
    public String fileUrl;
    public String his;
    public String picUrl;
    public String title;
    public String uuid;
    public String videoTime;
}
