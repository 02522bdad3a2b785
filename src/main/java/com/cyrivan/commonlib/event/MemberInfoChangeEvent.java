/*
 * Wraps a MemberInfoBean reference. The constructor and setter store the given object itself, so
 * the sender and every receiver share that instance and any later changes to it.
 */
package com.cyrivan.commonlib.event;

import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;

//会员信息有更改时，通过该事件通知其他模块
public class MemberInfoChangeEvent {
    public MemberInfoBean getmMemberInfo() {
        return mMemberInfo;
    }

    public void setmMemberInfo(MemberInfoBean mMemberInfo) {
        this.mMemberInfo = mMemberInfo;
    }

    private MemberInfoBean mMemberInfo;

    public MemberInfoChangeEvent(MemberInfoBean mMemberInfo) {
        this.mMemberInfo = mMemberInfo;
    }
}
