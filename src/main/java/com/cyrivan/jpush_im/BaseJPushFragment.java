package com.cyrivan.jpush_im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.jpush.im.android.api.JMessageClient;

/**
 * Base of the IM (JMessage) pages: receives the IM's events (its onEvent methods) while it exists.
 */
public class BaseJPushFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }
}
