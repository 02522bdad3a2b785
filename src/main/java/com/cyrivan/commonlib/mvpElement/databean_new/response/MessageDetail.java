/*
 * Serializable holder for a message's time, title and content strings, with no logic.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

public class MessageDetail implements Serializable{

    public String time;
    public String title;
    public String content;

}
