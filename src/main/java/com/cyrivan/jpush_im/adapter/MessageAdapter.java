/*
 * Shows chat conversations in a RecyclerView, one row per conversation. RecyclerView takes the row
 * count from getItemCount, builds rows in onCreateViewHolder, then fills each row from the
 * conversation at that position.
 */
package com.cyrivan.jpush_im.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.cyrivan.jpush_im.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /**
     * Held by reference, so later changes to this list appear only after the adapter is notified.
     */
    private List<Conversation> conversationList;

    public MessageAdapter(List<Conversation> conversationList) {
        this.conversationList = conversationList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Conversation conversation = conversationList.get(position);
        holder.conv_item_name.setText(conversation.getTitle());
        // a conversation without messages has no latest message
        Message latestMessage = conversation.getLatestMessage();
        // The creation time is shown as its raw number turned into text.
        holder.msg_item_date.setText(latestMessage == null ? "" : latestMessage.getCreateTime()+"");

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never indexes it.
        return conversationList == null ? 0 : conversationList.size();
    }

    /**
     * Looks up each row's child views once, so rebinding a recycled row skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView msg_item_head_icon;
        TextView conv_item_name;
        TextView msg_item_content;
        TextView msg_item_date;
        ViewHolder(View view){
            super(view);
            msg_item_head_icon = view.findViewById(R.id.msg_item_head_icon);
            conv_item_name = view.findViewById(R.id.conv_item_name);
            msg_item_content = view.findViewById(R.id.msg_item_content);
            msg_item_date = view.findViewById(R.id.msg_item_date);
        }
    }
}
