/*
 * User decoration data with two animation sources, which toSimpleModel reduces to a
 * SimpleLiveUserWidget.
 */
package com.zentezo.liveprop.models.beans;

import com.zentezo.livebase.common.models.bean.SimpleLiveUserWidget;

/**
 * 用户挂件信息
 */
public class LiveUserWidet {

    //用户id
    public long userId;

    //礼物包动画资源
    public UserWidget packageAnimation;

    //秀场入场动画
    public UserWidget preAnimation;

    //到期时间
    public int expireDuration;

    /**
     * A missing animation maps to an empty string rather than null. Validity is just
     * expireDuration > 0: 30 gives true, while 0 or -5 gives false.
     */
    public SimpleLiveUserWidget toSimpleModel(){
        SimpleLiveUserWidget simpleUserWidget=new SimpleLiveUserWidget();
        simpleUserWidget.animSource=packageAnimation==null?"": packageAnimation.source;
        simpleUserWidget.preAnimSource=preAnimation==null?"":preAnimation.source;
        simpleUserWidget.userId=userId;
        simpleUserWidget.isVaild=expireDuration>0;
        return simpleUserWidget;
    }

    /**
     * A plain id and source pair; toSimpleModel copies only the source.
     */
    public static class UserWidget {
        public long id;
        public String source;

        public UserWidget(long id, String source) {
            this.id = id;
            this.source = source;
        }
    }

}
