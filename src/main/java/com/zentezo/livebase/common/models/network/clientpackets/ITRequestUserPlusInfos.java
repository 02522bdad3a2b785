/*
 * Client packet serializing a user-plus-infos request with head, liveId and user ids, the same
 * layout as ITRequestLiveUsers.
 */
package com.zentezo.livebase.common.models.network.clientpackets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

import java.util.List;

public class ITRequestUserPlusInfos extends ITClientPacket {
    public List<Long> userIds;
    public long liveId;

    public ITRequestUserPlusInfos() {
    }

    public byte[] write() {
        LiZhiLiveUser.RequestUserPlusInfos.Builder builder = LiZhiLiveUser.RequestUserPlusInfos.newBuilder();
        builder.setHead(this.getPbHead());
        builder.setLiveId(this.liveId);
        // A null userIds is skipped rather than passed to addAllUserIds, leaving the id list
        // empty.
        if (this.userIds != null) {
            builder.addAllUserIds(this.userIds);
        }
        return builder.build().toByteArray();
    }
}
