/*
 * NetLeader extension whose single callback, signRecordSuccess, receives a SignRecordBean.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SignRecordBean;

public interface SignRecordLeader extends NetLeader {
    void signRecordSuccess(SignRecordBean baseBean);
}
