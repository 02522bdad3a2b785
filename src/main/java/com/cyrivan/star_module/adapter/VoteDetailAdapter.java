/*
 * Lists vote topics, one row per topic, each with a title and a nested RecyclerView of the topic's
 * candidates driven by its own StarVoteItemAdapter. Each nested adapter gets the topic's person
 * list, the row position and the hitFlag given at construction. Taps on a row's record image go
 * through the holder's clickListener to the OnRecordClick callback with the tapped view and row
 * position.
 */
package com.cyrivan.star_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivan.commonlib.mvpElement.databean_new.response.CastDetailsBean;
import com.cyrivan.star_module.R;

import java.util.List;

public class VoteDetailAdapter extends RecyclerView.Adapter<VoteDetailAdapter.ViewHolder> {

    private boolean hitFlag;
    private Context context;
    private List<CastDetailsBean.StarVoteTopicAppModelListBean> mList;
    /**
     * Holds only the nested adapter from the most recent bind; each bind replaces it.
     */
    private StarVoteItemAdapter adapter;
    private OnRecordClick mOnItemClick;

    public VoteDetailAdapter(Context context, List<CastDetailsBean.StarVoteTopicAppModelListBean> mList, boolean hitFlag) {
        this.hitFlag = hitFlag;
        this.context = context;
        this.mList = mList;
    }

    public void setOnItemClick(OnRecordClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public interface OnRecordClick {
        void RecordClick(View view, int position);
    }

    @NonNull
    @Override
    public VoteDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_cast, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VoteDetailAdapter.ViewHolder holder, int position) {
        CastDetailsBean.StarVoteTopicAppModelListBean bean = mList.get(position);
        holder.tvTitle.setText(bean.topicName);
        // A fresh nested adapter is built on every bind, so a recycled row never keeps the
        // previous topic's candidates.
        adapter = new StarVoteItemAdapter(context, bean.starVotePersonAppModels, position, hitFlag);
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgRecord;
        TextView tvTitle;
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            imgRecord = itemView.findViewById(R.id.item_play_cast_record);
            tvTitle = itemView.findViewById(R.id.item_play_cast_title);
            recyclerView = itemView.findViewById(R.id.item_play_cast_rv);
            imgRecord.setOnClickListener(clickListener);

        }

        /**
         * Left empty; the record image is wired to clickListener instead of this method.
         */
        @Override
        public void onClick(View v) {
        }

        /**
         * Field initializers run after super(itemView) but before the rest of the constructor
         * body, so this is already set when the constructor registers it.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // getAdapterPosition() is negative (NO_POSITION) when the holder is no longer tied
                // to an item, so such taps are dropped.
                if (position < 0) {
                    return;
                }
                if (mOnItemClick != null) {
                    mOnItemClick.RecordClick(v, position);
                }
            }
        };
    }
}
