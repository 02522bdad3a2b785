/*
 * Groups the view, presenter and model contracts for polling live-room messages: the presenter
 * fetches by live id and op, and the view receives the decoded LiveMessages together with the op
 * that asked for them.
 */
package com.zentezo.livebase.msgcenter.component;

import com.zentezo.livebase.common.models.mvp.IBaseModel;
import com.zentezo.livebase.common.models.mvp.IBasePresenter;
import com.zentezo.livebase.msgcenter.models.bean.LiveMessages;
import com.cylavik.livemessage.LiZhiLiveMessage;

import io.reactivex.Observable;

public class LiveMessageComponent {

    public interface IView{
        void onMsgs(LiveMessages message,Long op);
    }

    public interface IPresenter extends IBasePresenter {
        void requestLiveMsg(long liveId,Long op);
    }

    public interface IModel extends IBaseModel {
        /**
         * The model takes op as a primitive long plus an ack.
         */
        Observable<LiZhiLiveMessage.ResponseLiveMessage> requestLiveMsg(long liveId, String ack, long op);
    }
}
