/*
 * Binds FeedbackBean rows into item_history_feedback rows, showing each entry's content, its reply
 * and its update time as plain text. The list is taken from the constructor and must not be null,
 * because getItemCount calls size() on it.
 */
package com.cyrivan.my_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrivan.commonlib.mvpElement.databean_new.response.FeedbackBean;
import com.cyrivan.my_module.R;

import java.util.List;

public class HistoryFeedbackListAdapter extends RecyclerView.Adapter<HistoryFeedbackListAdapter.HistoryFeedbackViewHolder> {

    @NonNull
    @Override
    public HistoryFeedbackListAdapter.HistoryFeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryFeedbackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryFeedbackListAdapter.HistoryFeedbackViewHolder holder, int position) {
        // Each field is passed straight to setText, so a null reply clears the view instead of
        // leaving text from a recycled row.
        holder.txtReply.setText(data.get(position).reply);
        holder.txtContent.setText(data.get(position).content);
        holder.txtTime.setText(data.get(position).updateTime);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class HistoryFeedbackViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTime;
        private TextView txtContent;
        private TextView txtReply;

        HistoryFeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
            txtReply = itemView.findViewById(R.id.txtReply);
            txtContent = itemView.findViewById(R.id.txtContent);
            txtTime = itemView.findViewById(R.id.txtTime);
        }
    }

    /**
     * The adapter keeps the caller's list reference, so the caller's later changes to it show
     * after a notify call.
     */
    private List<FeedbackBean> data;

    public HistoryFeedbackListAdapter(List<FeedbackBean> data) {
        this.data = data;
    }
}
