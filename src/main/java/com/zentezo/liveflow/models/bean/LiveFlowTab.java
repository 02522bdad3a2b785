package com.zentezo.liveflow.models.bean;

/**
 * One tab of the live flow: its title and the exId its cards are requested with.
 */
public class LiveFlowTab {
    public String exId;
    public String title;
}
