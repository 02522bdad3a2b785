/*
 * ViewModel holding two LiveData streams, an Integer event and a Long event, each created lazily
 * on first access.
 */
package com.zentezo.livecomment.models.bean;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class LiveCommentViewModel extends ViewModel {

    private MutableLiveData<Integer> lifeCirleEvent;

    private MutableLiveData<Long> userEvent;

    /**
     * Returns the same instance on every call, so components sharing this ViewModel observe and
     * post to one stream.
     */
    public MutableLiveData<Integer> getLifeCirleEvent() {
        if (lifeCirleEvent == null) {
            lifeCirleEvent = new MutableLiveData<>();
        }
        return lifeCirleEvent;
    }

    public MutableLiveData<Long> getUserEvent() {
        if (userEvent == null) {
            userEvent = new MutableLiveData<>();
        }
        return userEvent;
    }
}
