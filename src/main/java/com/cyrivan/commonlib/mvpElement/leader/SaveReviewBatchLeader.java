/*
 * NetLeader extension adding one argument-free success callback, saveSuccess.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface SaveReviewBatchLeader extends NetLeader {

    /**
     * 批量评论成功
     */
    void saveSuccess();
}
