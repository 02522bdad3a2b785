/*
 * Holds one user-behavior event key as a shared string constant.
 */
package com.cyrivan.commonlib;

public class UserBehaviorsConstant
{
    /**
     * 在app内点击应援广告次数
     */
    public static final String UM_CLICK_SUPPORT_AD = "click_support_ad";
}
