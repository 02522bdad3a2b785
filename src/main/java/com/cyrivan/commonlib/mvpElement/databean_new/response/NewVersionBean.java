/*
 * Public fields: version number, update message, version URL and an int isForce flag, read
 * directly by callers.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * Answer of VersionNo/findNewVersion.
 */
public class NewVersionBean {
    public String versionNo;
    public String updateMsg;
    public String versionUrl;
    public int isForce;
}
