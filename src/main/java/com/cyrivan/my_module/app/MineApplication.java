/*
 * Application subclass that, through its base class's initSDK hook, starts the ARouter routing
 * library and the JMessage IM client, and supplies static keys, request codes, picture and file
 * directory paths, and shared maps and a message list for other code in the process. ARouter
 * logging and debug mode are switched on only when isDebug() reports true.
 */
package com.cyrivan.my_module.app;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.mvpElement.ICodeErrorTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineApplication extends BaseApplication {

    /**
     * Static mutable maps from a Long key to a flag, shared by every reader in the process; they
     * start empty and nothing here fills them.
     */
    public static Map<Long, Boolean> isAtMe = new HashMap<Long, Boolean>();
    public static Map<Long, Boolean> isAtall = new HashMap<Long, Boolean>();
    public static final String GROUP_ID = "groupId";
    public static final int RESULT_CODE_SELECT_PICTURE = 8;
    public static final int RESULT_CODE_BROWSER_PICTURE = 13;
    public static final String TARGET_APP_KEY = "targetAppKey";
    public static final String TARGET_ID = "targetId";
    public static final String MsgIDs = "msgIDs";
    public static final String DRAFT = "draft";
    public static final String CONV_TITLE = "conv_title";
    public static final String POSITION = "position";
    public static final int IMAGE_MESSAGE = 0x1;
    public static final int TAKE_PHOTO_MESSAGE = 0x2;
    public static String PICTURE_DIR = "sdcard/JChatDemo/pictures/";
    public static String FILE_DIR = "sdcard/JChatDemo/recvFiles/";
    /**
     * Shared static list of JMessage Message objects, empty at startup.
     */
    public static List<Message> ids = new ArrayList<Message>();

    @Override
    public void initSDK() {
        if(isDebug()) {
            //必须放在init之前，否则会无效
            ARouter.openLog();
            //使用InstantRun的时候，需要打开该开关，上线之后关闭，否则有安全风险
            ARouter.openDebug();
        }

        // ARouter.init runs on every start, after the optional debug switches, because those
        // switches only take effect if set first.
        ARouter.init(this);

        // JMessage debug mode is forced on in every build, unlike the ARouter switches above.
        JMessageClient.setDebugMode(true);
        JMessageClient.init(this);
    }

    @Override
    public ICodeErrorTool createCodeErrorTool() {
        return null;
    }
}
