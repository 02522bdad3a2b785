/*
 * Loads pages of users related to a uid, of the relation type fixed at construction, and hands
 * each page to the view. A server-issued cursor is kept in performanceId between calls: each
 * successful reply replaces it and the next request sends it back, so every request continues from
 * the last successful reply.
 */
package com.zentezo.live.sdk.profile.presenter;

import com.zentezo.live.sdk.profile.models.RelationShipModel;
import com.zentezo.live.sdk.profile.component.RelationShipComponent;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.mvp.BasePresenter;
import com.zentezo.livebase.common.models.mvp.MvpBaseObserver;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class RelationShipPresenter extends BasePresenter implements RelationShipComponent.IPresenter {
    RelationShipComponent.IView view;
    /**
     * Paging cursor from the server; sent with every request and replaced by each successful
     * response.
     */
    String performanceId;
    private RelationShipComponent.IModel model;
    private int relationType;

    public RelationShipPresenter(RelationShipComponent.IView view, int relationType) {
        this.view = view;
        this.model = new RelationShipModel();
        this.relationType = relationType;
    }

    @Override
    public final void getRelateUsers(long uid, int direction) {
        // 1 restarts paging from an empty cursor
        if (direction == 1)
            performanceId = "";

        model.getRelateUsers(uid, relationType, performanceId, direction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpBaseObserver(this) {
                    @Override
                    public final void onSuccess(Object o) {
                        LiZhiLiveUser.ResponseRelatedUserList response = (LiZhiLiveUser.ResponseRelatedUserList) o;
                        // Replies without an rcode, or with a nonzero one, change neither the
                        // cursor nor the view.
                        if (response == null || !response.hasRcode() || response.getRcode() != 0)
                            return;

                        // Stored before the view is called, so a page that carries cursor p1 makes
                        // the next request with a direction other than 1 send p1.
                        performanceId = response.getPerformanceId();
                        List<UserPlus> users = new ArrayList<>();
                        int count = response.getUsersCount();
                        if (count > 0)
                            for (int i = 0; i < response.getUsersList().size(); i++)
                                users.add(UserPlus.from(response.getUsersList().get(i)));

                        // A missing isLastpage field counts as not the last page.
                        if (view != null)
                            view.onRelateUsersUpdate(direction, users, response.hasIsLastpage() && response.getIsLastpage());
                    }

                });
    }


}
