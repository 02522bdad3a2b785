/*
 * Stores two app-wide flags in the default SPUtils store under fixed keys. One is a boot screen
 * index, which reads 0 until set. The other is a first-open flag, which reads true until it is set
 * to false.
 */
package com.galrafen.you.plan.sp;

import com.blankj.utilcode.util.SPUtils;

public class OtherSp {
    private static final String BOOT_SCREEN_INDEX = "BootScreenIndex";
    public static int getBootScreenIndex(){
        return SPUtils.getInstance().getInt(BOOT_SCREEN_INDEX,0);
    }

    public static void setBootScreenIndex(int index){
        SPUtils.getInstance().put(BOOT_SCREEN_INDEX,index);
    }

    private static final String IS_FIRST_OPEN_APP = "IsFirstOpenApp";
    public static boolean getIsFirstOpenApp(){
        return SPUtils.getInstance().getBoolean(IS_FIRST_OPEN_APP,true);
    }

    public static void setIsFirstOpenApp(boolean isFirstOpen){
        SPUtils.getInstance().put(IS_FIRST_OPEN_APP,isFirstOpen);
    }

}
