/*
 * Hosts the luck-bag notice banner as a component: it creates the view on first request and reuses
 * it, passes it the live id from the creation bundle, and forwards destruction to it.
 */
package com.zentezo.live.sdk.liveroom.luckbag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zentezo.live.sdk.liveroom.luckbag.view.LuckBagMsgNoticeView;
import com.zentezo.yoga.component.controller.BaseComponentController;

public class LuckBagMsgNoticeController extends BaseComponentController
{
    private LuckBagMsgNoticeView noticeView;

    @Override
    public View getContentView(Context context)
    {
        if (noticeView == null)
        {
            noticeView = new LuckBagMsgNoticeView(context);
        }
        return noticeView;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Bundle.getLong returns 0 for a missing key, so only a positive id is applied, and only
        // if getContentView has already created the view.
        if (bundle != null && bundle.getLong("liveid") > 0)
        {
            long liveId = bundle.getLong("liveid");
            if (noticeView != null)
            {
                noticeView.setLiveId(liveId);
            }
        }
    }

    @Override
    public void onDestory()
    {
        super.onDestory();
        if (noticeView != null)
        {
            noticeView.onDestory();
        }
    }
}
