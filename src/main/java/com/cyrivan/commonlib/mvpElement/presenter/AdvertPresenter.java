/*
 * Loads the adverts for a given position and hands their rows to the leader, or reports an error.
 * The public getAdvert fixes the page size and delegates to a private overload that builds the
 * query map. success reads the rows from the model that was given this presenter. Both failure
 * paths run the base handling and then call the same leader error method.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import android.util.Log;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertResultBean;
import com.cyrivan.commonlib.mvpElement.leader.AdvertLeader;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AdvertPresenter extends NetPresenter<AdvertLeader> {
    private NetModel<AdvertResultBean> netModel;

    public AdvertPresenter(WorkerManager manager, AdvertLeader leader) {
        super(manager, leader);
        netModel = new NetModel<>(manager, this);
    }

    @Override
    protected void success(AdvertLeader leader, BaseDataBean baseDataBean, NetEvent event) {
        leader.getAdvertSucceed(netModel.getResponseData().data.rows);
    }

    @Override
    public void onRequestError(NetEvent event, Throwable e) {
        super.onRequestError(event, e);
        if(mLeader() == null) return;
        mLeader().getAdvertError();
    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent event) {
        super.onCodeError(baseDataBean, event);
        if(mLeader() == null) return;
        mLeader().getAdvertError();
    }

    /**
     * 请求广告
     *
     * @param position
     *          广告位置
     */
    public void getAdvert(int position) {
        // Uses a page size of 50.
        getAdvert(position, 50);
    }


    private void getAdvert(int position, int pageSize) {
        // Logs at error level each time the request is made.
        Log.e("AdvertPresenter", "getAdvert: 调用广告接口");
        HashMap<String, Object> map = new HashMap<>();
        // The position goes in as a string, while page and pageSize stay integers; the map's
        // Object values allow both. For example, position 3 sends position "3", page 1 and
        // pageSize 50.
        map.put("position", String.valueOf(position));
        map.put("page", 1);
        map.put("pageSize", pageSize);
        
        Call<BaseDataBean<AdvertResultBean>> call = NetApiProvide.netapi().getAdvert(map);
        netModel.newEvent().call(call).execute();
    }


}
