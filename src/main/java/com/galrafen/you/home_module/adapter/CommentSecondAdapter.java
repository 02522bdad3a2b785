/*
 * Renders second-level replies as single-text item_comment_second rows, each reading nickname,
 * full-width colon, then content. CommunityCommentAdapter builds one per comment over that
 * comment's childReply rows, which is why the constructor is package-private.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;

import java.util.List;

/**
 * 二级评论适配器
 */
public class CommentSecondAdapter extends RecyclerView.Adapter<CommentSecondAdapter.ViewHolder> {

    private List<CommentRowBean> results;

    CommentSecondAdapter(List<CommentRowBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_second, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentRowBean commentRowBean = results.get(position);
        // Null nickname or content becomes an empty string rather than the text null that %s would
        // print; e.g. nickname "abc" with null content gives abc：, and both null give just the
        // colon.
        holder.tvSecondComment.setText(String.format("%s：%s", commentRowBean.nickname == null ? "" : commentRowBean.nickname, commentRowBean.content == null ? "" : commentRowBean.content));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvSecondComment;

        public ViewHolder(@NonNull View v) {
            super(v);
            tvSecondComment = v.findViewById(R.id.tvSecondComment);
        }
    }

}
