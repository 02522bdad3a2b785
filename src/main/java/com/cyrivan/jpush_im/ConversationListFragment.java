/*
 * Lists the current IM user's conversations in a RecyclerView. A fresh MessageAdapter is built on
 * each resume and on each incoming-message event, and event registration comes from
 * BaseJPushFragment.
 */
package com.cyrivan.jpush_im;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.cyrivan.jpush_im.adapter.MessageAdapter;

/**
 * 私信: the logged-in IM user's conversations, refreshed when shown and when a message arrives.
 */
public class ConversationListFragment extends BaseJPushFragment {
    private RecyclerView rvContent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_view, container, false);
        rvContent = view.findViewById(R.id.rvContent);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** IM event: a message arrived. */
    public void onEvent(MessageEvent event) {
        // Events can come after the fragment has left its activity; in that case there is no
        // activity to refresh on, so the event is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    private void refresh() {
        // rvContent is null until onCreateView runs. The conversation list is read from the SDK
        // again on every call.
        if (rvContent != null) rvContent.setAdapter(new MessageAdapter(JMessageClient.getConversationList()));
    }
}
