/*
 * Renders an Android Intent as a bracketed, line-per-field block for logging. A static block runs
 * once when the class loads: it reflects over Intent's FLAG_ fields to build a value-to-name
 * table. parseString then prints the scheme, action, type, package, component and categories,
 * hands the extras Bundle to BundleParse, and turns the flags int into names through getFlags.
 */
package com.dorvinia.cylavik.lzlogan.parser.intent;

import android.content.Intent;
import android.text.TextUtils;

import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.lzlogan.common.LogzConstant;
import com.dorvinia.cylavik.lzlogan.config.ILogzConfig;
import com.dorvinia.cylavik.lzlogan.parser.IParser;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Intent类型参数解析器
 */
public class IntentParser implements IParser<Intent> {

    /**
     * 通过反射把跳转标识FLAG_开头的的变量进行缓存
     */
    private static Map<Integer, String> flagMap = new HashMap<>();

    static {
        // getDeclaredFields plus setAccessible lets non-public FLAG_ fields be read as well; f.get
        // with a class argument works because static fields ignore the instance.
        Field[] fs = Intent.class.getDeclaredFields();
        for (Field f : fs) {
            f.setAccessible(true);
            //返回Field的名称
            if (f.getName().startsWith("FLAG_")) {
                // If the read throws or the value is not an int, the field's name is stored under
                // key 0.
                int intVal = 0;
                try {
//					以此表示参数为static
                    Object obj = f.get(Intent.class);
                    //判断该Field类型是否为int
                    if (obj instanceof Integer || obj.getClass().getSimpleName().equals("int")) {
                        intVal = (int) obj;
                    }
                } catch (Exception e) {
                    Logz.e(e.toString());
                }
//				以FLAG_开头，值重复的情况下,使用前面的变量名
                if (flagMap.get(intVal) == null) {
                    flagMap.put(intVal, f.getName());
                }
            }
        }
    }


    @Override
    public Class<Intent> parseClassType() {
        return Intent.class;
    }

    @Override
    public String parseString(ILogzConfig config, Intent target) {
        StringBuilder msg = new StringBuilder(parseClassType().getSimpleName() + " [" + LogzConstant.BR);

        msg.append(String.format("%s = %s" + LogzConstant.BR, "Scheme", target.getScheme()));
        msg.append(String.format("%s = %s" + LogzConstant.BR, "Action", target.getAction()));
        msg.append(String.format("%s = %s" + LogzConstant.BR, "Type", target.getType()));
        msg.append(String.format("%s = %s" + LogzConstant.BR, "Package", target.getPackage()));
        msg.append(String.format("%s = %s" + LogzConstant.BR, "ComponentInfo", target.getComponent()));
        msg.append(String.format("%s = %s" + LogzConstant.BR,
                "Flags", getFlags(target.getFlags())));
        msg.append(String.format("%s = %s" + LogzConstant.BR, "Categories", target.getCategories()));
        // Extras are rendered by BundleParse with the same config, so nested values follow the
        // same formatting as other parsed objects.
        msg.append(String.format("%s = %s" + LogzConstant.BR, "Extras", new BundleParse().parseString(config, target.getExtras())));
        msg.append("]");
        return msg.toString();
    }

    /**
     * 将flag根据类型转换为字符串
     */
    private String getFlags(int flag) {
        StringBuilder flags = new StringBuilder();
        // A table entry matches when all its bits are set in flag; for flag 0x10008000 both
        // 0x10000000 and 0x00008000 match, while a key of 0 matches any flag. Names appear in
        // HashMap order, which is unspecified.
        for (int f : flagMap.keySet()) {
            if ((f & flag) == f) {
                flags.append(flagMap.get(f));
                flags.append(" | ");
            }
        }
        //		无法识别显示数字
        if (TextUtils.isEmpty(flags.toString())) {
            flags.append(flag);
        } else {
            //		去掉最后的"| "
            int lastIndex = flags.indexOf("|");
            if (lastIndex != -1) {
                // Each name was followed by " | ", so deleting the last two characters removes the
                // final "| " and leaves one trailing space.
                flags.delete(flags.length() - 2, flags.length());
            }
        }
        return flags.toString();
    }
}
