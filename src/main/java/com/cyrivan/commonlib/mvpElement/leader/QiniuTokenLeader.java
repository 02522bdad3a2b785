/*
 * NetLeader extension whose single callback, getQiNiuTokenSucceed, receives a QiNiuTokenBean.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QiNiuTokenBean;

public interface QiniuTokenLeader extends NetLeader {
    void getQiNiuTokenSucceed(QiNiuTokenBean qiNiuToken);
}
