/*
 * Pairs a guide URL with the action string for its follow-up menu; the constructor sets both.
 */
package com.zentezo.liveprop.models.beans;

public class LiveGuideInfo {

    // 引导文案
    public String guideUrl;
    // 引导文案跳转后三点按钮对应的action
    public String guideAction;

    public LiveGuideInfo(String guideUrl, String guideAction) {
        this.guideUrl = guideUrl;
        this.guideAction = guideAction;
    }
}
