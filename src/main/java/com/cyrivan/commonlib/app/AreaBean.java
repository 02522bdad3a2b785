package com.cyrivan.commonlib.app;

/**
 * 地区实体类: an area's name and its dialling code, as the area pickers list them.
 */
public class AreaBean {
    public String areaName;
    public String areaNum;

    public AreaBean(String areaName, String areaNum) {
        this.areaName = areaName;
        this.areaNum = areaNum;
    }
}
