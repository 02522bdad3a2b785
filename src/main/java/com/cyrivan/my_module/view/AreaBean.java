/*
 * Plain holder pairing an area name with its area number string.
 */
package com.cyrivan.my_module.view;

/**
 * 地区实体类
 */
public class AreaBean {
    public String areaName;
    public String areaNum;

    public AreaBean(String name, String areaNum) {
        this.areaName = name;
        this.areaNum = areaNum;
    }
}
