/*
 * Shares images, web pages and mini-program cards through ShareSDK, and copies text to the
 * clipboard. Each direct share method fills a Platform.ShareParams, picks the target platform from
 * its arguments, attaches a listener and calls share. Most listeners store the outcome under the
 * "isShareSuccess" preference key: true on completion, false on error or cancel. showShare instead
 * opens the OnekeyShare chooser, and shareToMiniProgram never writes the preference.
 */
package com.cyrivan.commonlib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;

import java.util.HashMap;

public class MobShareUtil {

    /**
     * 分享图片到新浪微博、微信或QQ
     *
     * @param shareWay  Sina 1    WeChat 2   QQ 3
     * @param platform
     */
    public static void sharePic(int shareWay, String platform, String imgData) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        // imgData is passed to setImagePath, not to setImageUrl.
        sp.setImagePath(imgData);

        Platform platformS = null;
        // Callers must pass shareWay 1, 2 or 3. For 2, the string "WeChat" picks a friend chat and
        // any other string picks Moments; for 3, "QQ" picks QQ and any other string picks QZone.
        // For example, sharePic(2, "Moments", p) goes to WechatMoments. The platform argument is
        // read only for 2 and 3.
        if (shareWay == 1) {  //新浪微博
            platformS = ShareSDK.getPlatform(SinaWeibo.NAME);
        } else if (shareWay == 2) {  //微信或者朋友圈
            if (platform.equals("WeChat")) {
                platformS = ShareSDK.getPlatform(Wechat.NAME);
            } else {
                platformS = ShareSDK.getPlatform(WechatMoments.NAME);
            }
        } else if (shareWay == 3) {  //QQ 或者 Qzone
            if (platform.equals("QQ")) {
                platformS = ShareSDK.getPlatform(QQ.NAME);
            } else {
                platformS = ShareSDK.getPlatform(QZone.NAME);
            }
        }
        // This listener reports the result through the preference and shows a toast only on error.
        platformS.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                SharedPreferencesUtil.putData("isShareSuccess", true);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showLong("分享失败：" + throwable.getMessage());
                SharedPreferencesUtil.putData("isShareSuccess", false);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                SharedPreferencesUtil.putData("isShareSuccess", false);
            }
        });
        platformS.share(sp);
    }

    public static void showShare(Context context, String title, String text, String url, String imgUrl, String titUrl, String comment) {
        // Keep the mapping in mind: the url argument goes to setTitleUrl and titUrl goes to
        // setUrl.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);
        // imageUrl是图片的网络路径
        oks.setImageUrl(imgUrl);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(titUrl);
        //comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(comment);
        // show opens the chooser; no listener is set here, so the result never reaches
        // isShareSuccess.
        oks.show(context);
    }

    //分享QQ或者QQ空间
    public static void shareToQQ(String platform, String title, String text, String url, String imgUrl, String siteUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        // The site name reuses title; siteUrl is the only argument used only for the site link.
        sp.setSite(title);
        sp.setSiteUrl(siteUrl);

        // "QQ" picks QQ and any other string picks QZone; platform must be non-null because equals
        // is called on it.
        Platform platformS = ShareSDK.getPlatform(platform.equals("QQ") ? QQ.NAME : QZone.NAME);
        platformS.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                // This listener shows a toast on success, error and cancel, while the WeChat
                // listener shows one only on error.
                ToastUtils.showLong("分享成功");
                SharedPreferencesUtil.putData("isShareSuccess", true);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showLong("分享失败：" + throwable.getMessage());
                SharedPreferencesUtil.putData("isShareSuccess", false);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showLong("分享取消");
                SharedPreferencesUtil.putData("isShareSuccess", false);

            }
        });
        platformS.share(sp);
    }

    //分享微信好友或者朋友圈
    public static void shareToWeChat(String platform, String title, String text, String url, String imgUrl) {

        Platform.ShareParams sp = new Platform.ShareParams();
        // Web-page share: title, text, image URL and url make up the link card. "WeChat" sends it
        // to a friend and any other string sends it to Moments.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(imgUrl);
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);

        Platform platformS = ShareSDK.getPlatform(platform.equals("WeChat") ? Wechat.NAME : WechatMoments.NAME);
        platformS.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                //分享成功任务
                SharedPreferencesUtil.putData("isShareSuccess", true);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showLong("分享失败：" + throwable.getMessage());
                SharedPreferencesUtil.putData("isShareSuccess", false);
            }

            @Override
            public void onCancel(Platform platform, int i) {

                SharedPreferencesUtil.putData("isShareSuccess", false);
            }
        });
        platformS.share(sp);

    }


    //分享小程序

    public static void shareToMiniProgram(String title, String imgUrl, String content) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        sp.setTitle(title);
        sp.setText(title);
        sp.setImageUrl(imgUrl);
        sp.setWxUserName("YOUR_MINI_PROGRAM_ID");
        // wxPath and the fallback url carry the same string, with content inserted as is: for
        // content "7" both become pages/welfare/index?id=7&url=pages/welfare-detail/index.
        sp.setWxPath("pages/welfare/index?id=" + content + "&url=pages/welfare-detail/index");//小程序页面路径
        sp.setUrl("pages/welfare/index?id=" + content + "&url=pages/welfare-detail/index");//兼容低版本的网页链接

        Platform platformS = ShareSDK.getPlatform(Wechat.NAME);
        // Every callback is empty, so this share neither shows a toast nor updates isShareSuccess.
        platformS.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        platformS.share(sp);
    }


    /**
     * 分享到新浪在线分享
     *
     * @param title
     * @param text
     * @param url
     * @param imgUrl
     * @param titUrl
     */
    public static void shareToSina(String title, String text, String url, String imgUrl, String titUrl) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setTitle(title);
        sp.setImageUrl(imgUrl);
        // As in showShare, url goes to setTitleUrl and titUrl goes to setUrl.
        sp.setTitleUrl(url);
        sp.setUrl(titUrl);

        Platform platformS = ShareSDK.getPlatform(SinaWeibo.NAME);
        // Logs each outcome, shows a toast on success and error, and records the flag the same way
        // the other listeners do.
        platformS.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("分享成功", "新浪微博");
                ToastUtils.showLong("分享成功");
                SharedPreferencesUtil.putData("isShareSuccess", true);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("分享失败", "新浪微博");
                ToastUtils.showLong("分享失败：" + throwable.getMessage());
                SharedPreferencesUtil.putData("isShareSuccess", false);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("分享取消", "新浪微博");
                SharedPreferencesUtil.putData("isShareSuccess", false);
            }
        });
        platformS.share(sp);
    }


    public static void copyLink(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //得到剪贴板管理器
        // "copy" is only the clip's label; the toast appears right after setPrimaryClip returns.
        ClipData clip = ClipData.newPlainText("copy", text);
        clipboard.setPrimaryClip(clip);
        ToastUtils.showLong("复制成功");
    }
}
