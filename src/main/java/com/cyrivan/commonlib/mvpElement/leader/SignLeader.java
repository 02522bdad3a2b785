/*
 * NetLeader extension whose callback receives BaseDataBean parameterized with Object rather than a
 * dedicated response bean.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface SignLeader extends NetLeader {
    void signSuccess(BaseDataBean<Object> result);
}
