/*
 * Pairs an upload token string with a URL string; nothing here checks or renews either.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class QiNiuTokenBean {
    public String uptoken;
    public String url;
}
