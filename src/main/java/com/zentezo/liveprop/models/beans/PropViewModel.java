/*
 * Shares gift and parcel selection events between observers through LiveData held in a ViewModel.
 */
package com.zentezo.liveprop.models.beans;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class PropViewModel extends ViewModel {
    private MutableLiveData<LivePropProduct> propSeclectEvent;
    private MutableLiveData<LivePropProduct> propSaveEvent;
    private MutableLiveData<LiveParcelProduct> parcelSeclectEvent;



    /**
     * Each getter creates its LiveData on the first call and returns that same instance
     * afterwards. As a result, every caller observing or posting through one ViewModel shares one
     * stream.
     */
    public MutableLiveData<LivePropProduct> getPropSeclectEvent(){
        if (propSeclectEvent==null){
            propSeclectEvent=new MutableLiveData<>();
        }
        return propSeclectEvent;
    }

    public MutableLiveData<LivePropProduct> getPropSaveEvent(){
        if (propSaveEvent==null){
            propSaveEvent=new MutableLiveData<>();
        }
        return propSaveEvent;
    }


    public MutableLiveData<LiveParcelProduct> getparcelSeclectEvent() {
        if(parcelSeclectEvent==null){
            parcelSeclectEvent=new MutableLiveData<>();
        }
        return parcelSeclectEvent;
    }



}
