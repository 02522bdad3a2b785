/*
 * Turns a clicked banner advert into navigation: it first records an analytics event carrying the
 * banner title, then branches on the advert's content type. Depending on the type, it opens a web
 * page, opens a login-gated web page or chat, or follows one of several ARouter routes with the
 * advert's content id as an extra.
 */
package com.cyrivan.commonlib.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.WebActivity;
import com.cyrivan.commonlib.X5WebActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BannerUtil {

    /**
     * 点击banner后按内容类型跳转
     */
    public static void openBannerTarget(Context context, AdvertBean advertBean) {
        Map<String, String> mapX5 = new HashMap<>();
        mapX5.put("title", advertBean.title);
        // The event is sent before the switch, so a click is counted even when the type is
        // unhandled, the URL is empty or the login check stops navigation.
        MobclickAgent.onEvent(context, "kHomeBannerUserClick", mapX5);
        switch (advertBean.contentType) {
            case 1://web
                // Type 1 does nothing when the URL is null or empty; type 2 below has no such
                // check.
                if (!TextUtils.isEmpty(advertBean.advertUrl)) {
                    WebActivity.goToHere(context, advertBean.advertUrl, advertBean.title);
                }
                break;
            case 2://X5 web，需登录
                // Types 2 and 12 return without navigating whenever this login check reports
                // false.
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                X5WebActivity.goToHere(context, advertBean.advertUrl, advertBean.title);
                break;
            case 4://线下支持
                ARouter.getInstance()
                        .build("/activity/offline_support")
                        .withString("activityId", advertBean.contentId)
                        .navigation();
                break;
            case 5://福利详情
                // Besides the id, this route gets the string "welfare" under activityType, while
                // the article route below gets the int 1 under the same key.
                ARouter.getInstance()
                        .build("/mine3/campaigns_details")
                        .withString("activityId", advertBean.contentId)
                        .withString("activityType", "welfare")
                        .navigation();
                break;
            case 6://上帝座椅
                ARouter.getInstance()
                        .build("/article/god_detail")
                        .withString("activityId", advertBean.contentId)
                        .navigation();
                break;
            case 7://文章详情
                ARouter.getInstance()
                        .build("/article/article_detail")
                        .withString("activityId", advertBean.contentId)
                        .withInt("activityType", 1)
                        .navigation();
                break;
            case 8://项目详情
                ARouter.getInstance()
                        .build("/article/project_detail")
                        .withString("activityId", advertBean.contentId)
                        .navigation();
                break;
            case 9://商品详情
                // Product detail and chat receive the content id under "uuid", and the mall custom
                // module under "module", rather than "activityId".
                ARouter.getInstance().build("/mall_module/product_detail")
                        .withString("uuid", advertBean.contentId)
                        .navigation();
                break;
            case 10://直播详情
                ARouter.getInstance().build("/star/live_detail")
                        .withString("activityId", advertBean.contentId)
                        .navigation();
                break;
            case 12://个人聊天窗口
                if (!RouteSkip.checkIsLoginAndLogin(1)) {
                    return;
                }
                ARouter.getInstance().build("/chat_module/chat_activity")
                        .withString("uuid", advertBean.contentId)
                        .navigation();
                break;
            case 13://商城自定义模块
                ARouter.getInstance().build("/mall_module/custom")
                        .withString("module", advertBean.contentId)
                        .navigation();
                break;
            // Types 3 and 11, and any value not listed, reach here and do nothing beyond the
            // analytics event.
            default:
                break;
        }
    }

}
