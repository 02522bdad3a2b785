/*
 * Client-side copy of a user: gender, bubble effect id, portrait, id, name and a list of icon
 * strings converted to LiveShortString.
 */
package com.zentezo.livebase.common.models.bean;

import com.cylavik.liveresource.LiZhiLivereSource;
import com.cylavik.liveuser.LiZhiLiveUser;

import java.util.ArrayList;
import java.util.List;

public class LiveUser {
    public int gender;
    public long bubbleEffectId;
    public String portrait;
    public long id;
    public String name;
    public List<LiveShortString> iconIds;

    /**
     * Returns null for a null message. Scalar fields are copied only when present, and the
     * message's user id is stored in id.
     */
    public static LiveUser from(LiZhiLiveUser.liveUser user) {
        if (user != null) {
            LiveUser lz = new LiveUser();
            if (user.hasGender())
                lz.gender = user.getGender();
            if (user.hasName())
                lz.name = user.getName();
            if (user.hasUserId())
                lz.id = user.getUserId();
            if (user.hasPortrait())
                lz.portrait = user.getPortrait();
            if (user.hasBubbleEffectId())
                lz.bubbleEffectId = user.getBubbleEffectId();
            // iconIds stays null rather than empty when the message has no icons, so callers must
            // null-check it. Each icon is converted in order, for example three icons give a list
            // of size three.
            if (user.getIconIdsCount() > 0) {
                lz.iconIds = new ArrayList<>();
                for (LiZhiLivereSource.liveShortString str : user.getIconIdsList()
                ) {
                    lz.iconIds.add(LiveShortString.from(str));
                }
            }

            return lz;
        }
        return null;
    }
}
