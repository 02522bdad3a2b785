/*
 * Lists campaign news items, each showing a title, a cover image and a read count. The list is
 * stored as given, so caller changes appear after a notify call. A tap on a row reports its
 * adapter position through onItemClick, and nothing is reported when no listener is set.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

/**
 * desc   : 活动资讯 RecyclerView 适配器
 */
public class CampignsNewsAdapter extends RecyclerView.Adapter<CampignsNewsAdapter.ViewHolder> {

    private onItemClick onItemClick;
    List<StarDeedsBean> list;

    public void setOnItemClick(CampignsNewsAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public CampignsNewsAdapter(List<StarDeedsBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campigns_news, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StarDeedsBean bean = list.get(position);
        holder.mItemTvTitle.setText(bean.title);
        Glide.with(holder.itemView).load(bean.picUrl).apply(GlideOptions.campaignsCoverOptions(holder.itemView.getContext())).into(holder.mItemIv);
        // Only the hit count is written. For example, hits 12 shows "阅读 12".
        holder.mItemTvReadNumAndTime.setText("阅读 " + bean.hits);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mItemTvTitle;
        TextView mItemTvReadNumAndTime;
        ImageView mItemIv;

        public ViewHolder(View view) {
            super(view);
            mItemIv = view.findViewById(R.id.item_iv);
            mItemTvTitle = view.findViewById(R.id.item_tv_title);
            mItemTvReadNumAndTime = view.findViewById(R.id.item_tv_read_num_and_time);
            // clickListener is a field initializer, which has already run by this point, so a
            // non-null listener is attached.
            view.setOnClickListener(clickListener);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the click is dropped before the position lookup.
                if (onItemClick == null)
                    return;
                int position = getAdapterPosition();
                // A negative adapter position means the row is being removed or is not laid out
                // yet.
                if (position < 0)
                    return;
                onItemClick.itemClickCampignsNews(v, position);
            }
        };
    }

    public interface onItemClick {
        void itemClickCampignsNews(View view, int position);
    }
}
