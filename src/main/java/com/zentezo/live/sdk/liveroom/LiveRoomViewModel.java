/*
 * Holds lazily created LiveData for the live room, shared by every fragment that fetches this
 * ViewModel from the same activity through ViewModelProviders. Each getter creates its LiveData on
 * the first call and returns that same instance afterwards, so posters and observers always meet
 * on one object.
 */
package com.zentezo.live.sdk.liveroom;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.zentezo.livecomment.models.bean.SendLiveCommentBean;

public class LiveRoomViewModel extends ViewModel {
    private MutableLiveData<Boolean> showLoading;
    private MutableLiveData<Long> liveIdData;
    private MutableLiveData<SendLiveCommentBean> sentComment;
    private MutableLiveData<Boolean> showBindPhone;
    private MutableLiveData<Boolean> showExit;
    private MutableLiveData<Boolean> showKeyboard;
    private MutableLiveData<Boolean> showMinimize;

    /**
     * LiveRoomFragment observes this and opens its exit dialog on any posted value.
     */
    public final MutableLiveData<Boolean> getShowLoading() {
        if (showLoading == null)
            showLoading = new MutableLiveData<>();
        return showLoading;
    }

    /**
     * A LiveData exists only after some caller asks for it, and it holds null until a value is
     * posted.
     */
    public final MutableLiveData<Long> getLiveIdData() {
        if (liveIdData == null)
            liveIdData = new MutableLiveData<>();
        return liveIdData;
    }

    public final MutableLiveData<SendLiveCommentBean> getSentComment() {
        if (sentComment == null)
            sentComment = new MutableLiveData<>();
        return sentComment;
    }

    public final MutableLiveData<Boolean> getShowBindPhone() {
        if (showBindPhone == null)
            showBindPhone = new MutableLiveData<>();
        return showBindPhone;
    }

    public final MutableLiveData<Boolean> getShowExit() {
        if (showExit == null)
            showExit = new MutableLiveData<>();
        return showExit;
    }

    public final MutableLiveData<Boolean> getShowKeyboard() {
        if (showKeyboard == null)
            showKeyboard = new MutableLiveData<>();
        return showKeyboard;
    }

    public final MutableLiveData<Boolean> getShowMinimize() {
        if (showMinimize == null)
            showMinimize = new MutableLiveData<>();
        return showMinimize;
    }

}
