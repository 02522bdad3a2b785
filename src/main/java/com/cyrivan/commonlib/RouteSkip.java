/*
 * Wraps ARouter navigation in static helpers. Each helper builds a path from ARoutePath, attaches
 * extras under the key constants declared here or under literal keys, and calls navigation(). The
 * target pages must read the same keys; RuleActivity, for instance, reads "rule", which is the
 * value of RULE_TYPE. checkIsLoginAndLogin gates actions on a stored token and can open the login
 * page.
 */
package com.cyrivan.commonlib;

import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.event.SwitchEvent;
import com.cyrivan.commonlib.sp.UserSp;

import org.greenrobot.eventbus.EventBus;

//页面跳转工具
public class RouteSkip
{
    public static final String ACTIVITY_ID = "activityId";

    public static final String CURRENTTAB = "currentTab";

    public static final String STAR_UUID = "starUuid";

    public static final String COMMENT_ID = "commentId";

    public static final String RULE_TYPE = "rule";

    public static final String INTERACTIVE_TYPE = "interactiveType";

    public static final String ACTIVITY_TYPE = "activityType";

    public static final int ACTIVITY_MYLIVE = 1;

    public static final int ACTIVITY_MYPUBLISH = 2;
    /*********************************************************************************************/
    /**************************************跳转的代码********************************************/
    /*********************************************************************************************/

    public static void skipToMemberListActivity(String starUuid)
    {
        ARouter.getInstance().build(ARoutePath.ROUTE_MY_MODULE_MEMBER_LIST).withString(STAR_UUID, starUuid).navigation();
    }

    public static void skipToCampaignsDetailActivity(String id)
    {
        // Delegates with an empty type, so the detail page receives an ACTIVITY_TYPE extra of ""
        // rather than no extra at all.
        skipToWelfareDetailActivity(id, "");
    }
    public static void skipToWelfareDetailActivity(String id, String type)
    {
        ARouter.getInstance().build(ARoutePath.ROUTE_MY_MODULE_CAMPAIGNS_DETAILS).withString(ACTIVITY_ID, id).withString(ACTIVITY_TYPE, type).navigation();
    }


    public static void skipToOnLineDetailActivity(String id)
    {
        ARouter.getInstance().build(ARoutePath.ROUTE_ACTIVITY_ONLINE_SUPPORT).withString(ACTIVITY_ID, id).navigation();
    }

    public static void skipToOffLineDetailActivity(String id)
    {
        ARouter.getInstance().build(ARoutePath.ROUTE_ACTIVITY_OFFLINE_SUPPORT).withString(ACTIVITY_ID, id).navigation();
    }

    public static void skipToArticleDetailActivity(String id)
    {
        ARouter.getInstance().build(ARoutePath.ROUTE_ARTICLE_DETAIL).withString(ACTIVITY_ID, id).navigation();
    }

    public static void skipToFansActivity(String uuid)
    {
        // Uses the literal key "userId" and the same route as skipToFansProfile, so the two calls
        // produce the same navigation.
        ARouter.getInstance().build(ARoutePath.ROUTE_MY_MODULE_FANS_INFO).withString("userId", uuid).navigation();
    }

    public static void skipToMySupportActivity()
    {
        ARouter.getInstance().build(ARoutePath.ROUTE_MY_SUPPORT).navigation();
    }


    public static void skipToMyArticleActivity()
    {
        ARouter.getInstance().build(ARoutePath.ROUTE_MY_LIKE).navigation();
    }

    public static void skipToCommunityActivity(int index)
    {
        // The target is a fragment route, and the value navigation() returns is not kept. A
        // SwitchEvent is then posted on the default EventBus for any subscriber to react to.
        ARouter.getInstance().build(ARoutePath.ROUTE_COMMUNITY_MODULE_FRAGMENT).withInt("index", index).navigation();
        EventBus.getDefault().post(new SwitchEvent());
    }

    public static void skipToProductDetailActivity()
    {
        // Despite the method name, this opens the community fragment route with no "index" extra
        // and posts the same SwitchEvent as skipToCommunityActivity.
        ARouter.getInstance().build(ARoutePath.ROUTE_COMMUNITY_MODULE_FRAGMENT).navigation();
        EventBus.getDefault().post(new SwitchEvent());
    }

    public static void skipToRuleActivity(String ruleType)
    {
        ARouter.getInstance().build(ARoutePath.ROUTE_MY_RULE).withString(RULE_TYPE, ruleType).navigation();
    }

    /**
     * Returns true only when UserSp holds a non-empty token. Otherwise it returns false, and it
     * opens the login route only if showLogin is 1; for example, no token with showLogin 0 gives
     * false with no navigation. The method is synchronized on the class and annotated for
     * main-thread use.
     */
    @MainThread
    public static synchronized boolean checkIsLoginAndLogin(int showLogin)
    {
        //第一步 判断是否需要登录
        if (TextUtils.isEmpty(UserSp.getToken()))
        {
            //第二步 判断是否需要跳转到登录页
            if (showLogin == 1)
            {
                ARouter.getInstance().build(ARoutePath.ROUTE_APP_LOGIN).navigation();
            }
            return false;
        }
        return true;
    }

    //跳转到粉丝的个人主页
    public static void skipToFansProfile(String uuId)
    {
        ARouter.getInstance().build(ARoutePath.ROUTE_MY_MODULE_FANS_INFO).withString("userId", uuId).navigation();
    }

    //跳转到明星个人主页
    public static void skipToStarsProfile(String uuId)
    {
        // A star's profile takes the id under "uuid", whereas a fan's profile takes it under
        // "userId".
        ARouter.getInstance().build(ARoutePath.ROUTE_PERSONAL).withString("uuid", uuId).navigation();
    }

    public static void skipToEveryActivity()
    {
        ARouter.getInstance().build(ARoutePath.ROUTE_MY_MODULE_EVERY_WELFARE).navigation();
    }

    public static void skipToMessage()
    {
        ARouter.getInstance().build(ARoutePath.ROUTE_MESSAGE).navigation();
    }

}
