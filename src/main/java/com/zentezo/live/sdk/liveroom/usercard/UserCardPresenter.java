/*
 * Loads user details for the card from LiveUserCache and returns to the view only the entries
 * whose userId matches the requested uid.
 */
package com.zentezo.live.sdk.liveroom.usercard;

import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.cache.LiveUserCache;
import com.zentezo.livebase.common.models.mvp.BasePresenter;

import java.util.List;

public final class UserCardPresenter extends BasePresenter implements UserCardComponent.IPresenter {

    private UserCardComponent.IView view;

    public UserCardPresenter(UserCardComponent.IView iView) {
        view = iView;
    }

    @Override
    public final void requestUserPlusInfos(long targetUid, long liveId) {
        LiveUserCache.getInstance()
                .getUserPlus(targetUid, liveId, users -> onUserPlusLoaded(targetUid, users));
    }

    /**
     * Null or empty results render nothing. Each matching entry is rendered, so if several share
     * the uid, the last one is what the card keeps.
     */
    private void onUserPlusLoaded(long targetUid, List users) {
        if (users != null && users.size() > 0) {
            for (UserPlus userPlus : (List<UserPlus>) users) {
                if (targetUid == userPlus.userId) {
                    view.renderLiveUser(userPlus);
                }
            }
        }
    }
}
