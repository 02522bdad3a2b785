/*
 * Adds or removes a friend through one shared NetModel and tells the leader which action
 * succeeded. Each request tags its event with a flag string, and success switches on that flag to
 * pick the leader callback. Failures are left to the base presenter.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.leader.AddFriendLeader;

import retrofit2.Call;

public class AddFriendPresenter extends NetPresenter<AddFriendLeader> {
    /**
     * These flags are compile-time constants, so they can be used as case labels in success.
     */
    private final String ADD_FRIEND = "addFriend";
    private final String CANCEL_FRIEND = "cancelFriend";
    private NetModel<String> mAddFriendModel;

    public AddFriendPresenter(WorkerManager manager, AddFriendLeader leader) {
        super(manager, leader);
        mAddFriendModel = new NetModel<>(manager,this);
    }

    @Override
    protected void success(AddFriendLeader leader, BaseDataBean baseDataBean, NetEvent event) {
        // An event whose flag matches neither constant leads to no callback.
        switch (event.flagString) {
            case ADD_FRIEND:
                leader.addFriendSucceed();
                break;
            case CANCEL_FRIEND:
                leader.cancelFriendSucceed();
                break;
        }
    }
    //添加好友
    public synchronized void addFriend(String userId){
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().addFriend(userId);
        mAddFriendModel.newEvent().call(call).flagString(ADD_FRIEND).execute();
    }
    //取消好友
    public synchronized void cancelFriend(String userId){
        Call<BaseDataBean<Object>> call = NetApiProvide.netapi().cancelFriend(userId);
        mAddFriendModel.newEvent().call(call).flagString(CANCEL_FRIEND).execute();
    }
}
