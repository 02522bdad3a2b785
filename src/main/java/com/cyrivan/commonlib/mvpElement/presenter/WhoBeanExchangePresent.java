/*
 * Sends an exchange request carrying a price and reports the outcome to the leader. A successful
 * response calls setSuccess and a code error calls setError. The leader is kept in its own field
 * as well as being passed to the base class, and onCodeError calls it through that field. Request
 * errors get only the base class's handling.
 */
package com.cyrivan.commonlib.mvpElement.presenter;

import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.netComponet.NetPresenter;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.request.MoneyModel;
import com.cyrivan.commonlib.mvpElement.leader.WhoBeanExchangeLeader;

import retrofit2.Call;

public class WhoBeanExchangePresent extends NetPresenter<WhoBeanExchangeLeader> {
    private NetModel<Object> netModel;
    /**
     * The same leader passed to super, kept here so onCodeError can call it directly instead of
     * going through mLeader().
     */
    private WhoBeanExchangeLeader whoBeanExchangeLeader;

    public WhoBeanExchangePresent(WorkerManager manager, WhoBeanExchangeLeader mvpBaseLeader) {
        super(manager, mvpBaseLeader);
        netModel = new NetModel<>(manager, this);
        whoBeanExchangeLeader = mvpBaseLeader;
    }

    /**
     * 请求成功的结果处理
     *
     * @param mvpBaseLeader
     * @param dataBean
     * @param eventName
     */
    @Override
    protected void success(WhoBeanExchangeLeader mvpBaseLeader, BaseDataBean dataBean, NetEvent eventName) {
        // The response body is not read; the leader only learns that the exchange completed.
        mvpBaseLeader.setSuccess();
    }

    /**
     * 请求code错误的处理
     *
     * @param baseDataBean
     * @param netEvent
     */
    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {
        super.onCodeError(baseDataBean, netEvent);
        // Runs after the base class's code-error handling, so that handling always happens first.
        whoBeanExchangeLeader.setError();
    }

    /*账单交易*/
    public void getGoldCount(double price) {
        // Wraps the price in a MoneyModel request object. That object is passed to
        // getWhoBeanExchange, and nothing else goes with it.
        MoneyModel moneyModel = new MoneyModel();
        moneyModel.price = price;
        Call<BaseDataBean<Object>> whoBeanExchange = NetApiProvide.netapi().getWhoBeanExchange(moneyModel);
        netModel
                .newEvent()
                .call(whoBeanExchange)
                .execute();
    }
}
