/*
 * Builds SVGA playback layout settings from a JSON object: content mode, text position, a set of
 * image keys and an image size. Each key is optional, and a missing key keeps the field's default:
 * 0 for both int fields (matching CONTENTMODE_FITWIDTH_CENTER and TEXTPOSITON_BELOW_SVGA), null
 * imageKeys and an imageSize of 80.
 */
package com.zentezo.liveprop.views;

import android.support.v4.util.ArraySet;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SVGA 播放布局配置，由 JSON 配置数据解析得到
 */
public class SvgaLayoutConfig {

    public static final String KEY_CONTENTMODE = "contentMode"; //内容显示模式
    public static final String KEY_TEXTPOSITION = "textPosition"; //文字所屏幕的位置（居上、居下、屏幕中央）
    public static final String KEY_IMAGEKEYS = "imageKeys"; //头像key
    public static final String IMAGESIZE = "imageSize"; //头像大小

    public static final int CONTENTMODE_FITWIDTH_CENTER = 0; //居中
    public static final int CONTENTMODE_FITWIDTH_TOP = 1;//居上
    public static final int CONTENTMODE_FITWIDTH_BOTTOM = 2;//居下
    public static final int CONTENTMODE_FITHEIGHT_CENTER = 3;//居中

    public static final int TEXTPOSITON_BELOW_SVGA = 0;//在Svga文件下边
    public static final int TEXTPOSITON_ABOVE_SVGA = 1;//在Svga文件上边
    public static final int TEXTPOSITON_TOP_SCREEN = 2;//在屏幕上边
    public static final int TEXTPOSITON_BOTTOM_SCREEN = 3;//在屏幕下边
    public static final int TEXTPOSITON_CENTER_SCREEN = 4;//屏幕中间
    public static final int TEXTPOSITON_HIDE = 5;//隐藏
    public static final int TEXTPOSITON_MARGIN_BOTTOM_180 = -180;

    public static final String IMAGEKEY_GIFT = "gift";
    public static final String IMAGEKEY_SENDER = "sender";
    public static final String IMAGEKEY_RECEIVER = "receiver";

    public int contentMode; //内容显示模式
    public int textPosition;//内容的位置布局
    public Set<String> imageKeys; //头像布局
    /**
     * Used when the JSON has no imageSize key.
     */
    public int imageSize = 80; //头像大小


    /**
     * Any exception, including one from a null jsonObject or a value of the wrong type, is logged
     * and the config is returned anyway. Fields read before the failure keep their parsed values,
     * and later ones keep their defaults.
     */
    public static SvgaLayoutConfig fromJsonObject(JSONObject jsonObject) {

        SvgaLayoutConfig svgaLayoutConfig = new SvgaLayoutConfig();
        try {
            if (jsonObject.has(KEY_CONTENTMODE)) {
                svgaLayoutConfig.contentMode = jsonObject.getInt(KEY_CONTENTMODE);
            }

            if (jsonObject.has(KEY_TEXTPOSITION)) {
                svgaLayoutConfig.textPosition = jsonObject.getInt(KEY_TEXTPOSITION);
            }
            if (jsonObject.has(KEY_IMAGEKEYS)) {

                // An ArraySet drops repeated keys, so ["gift","gift"] gives one entry. An empty
                // array gives an empty set, not null.
                svgaLayoutConfig.imageKeys = new ArraySet<>();
                JSONArray jsonArray = jsonObject.getJSONArray(KEY_IMAGEKEYS);
                for (int i = 0; i < jsonArray.length(); i++) {
                    svgaLayoutConfig.imageKeys.add(jsonArray.getString(i));
                }

            }
            if (jsonObject.has(IMAGESIZE)) {
                svgaLayoutConfig.imageSize = jsonObject.getInt(IMAGESIZE);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return svgaLayoutConfig;
    }
}
