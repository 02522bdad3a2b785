/*
 * Hosts the enter-room notice view as a component and forwards the creation bundle's live id and
 * the lifecycle callbacks to it. getContentView creates the view once per controller. onCreate,
 * onResume and onPause use noticeView without a null check, so they rely on getContentView having
 * run first.
 */
package com.zentezo.live.sdk.liveroom.enternotice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zentezo.live.sdk.liveroom.enternotice.view.EnterLiveRoomNoticeView;
import com.zentezo.yoga.component.controller.BaseComponentController;

/**
 * 进房间信息control
 */
public class EnterNoticeController extends BaseComponentController {
    private EnterLiveRoomNoticeView noticeView;
    
    @Override
    public View getContentView(Context context) {
        if (noticeView == null) {
            noticeView = new EnterLiveRoomNoticeView(context);
        }
        return noticeView;
    }
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only a positive liveid is forwarded; a missing key reads as 0 and leaves the view's live
        // id unchanged.
        if (bundle != null && bundle.getLong("liveid") > 0) {
            long liveId = bundle.getLong("liveid");
            noticeView.setLiveId(liveId);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        noticeView.resume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        noticeView.pause();
    }
    
    @Override
    public void onDestory() {
        super.onDestory();
        if (noticeView != null) {
            noticeView.destroy();
        }
    }
}
