/*
 * Callback for saving a praise. Success and error both pass back the CommentRowBean involved, so
 * the implementer knows which item to update or restore.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;

public interface CampaignsPraiseLeader extends NetLeader {
    void savePraiseSucceed(CommentRowBean bean);

    void savePraiseError(CommentRowBean item);
}
