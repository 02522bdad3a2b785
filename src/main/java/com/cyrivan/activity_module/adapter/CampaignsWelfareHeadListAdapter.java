/*
 * Feeds the horizontal featured-welfare list inside the header of CampaignsWelfareAdapter, showing
 * only each item's image. setList swaps the data and refreshes every row. A tap reports the row's
 * adapter position to the registered OnItemClick.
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 活动福利头部列表 RecyclerView 适配器
 */
public class CampaignsWelfareHeadListAdapter extends RecyclerView.Adapter<CampaignsWelfareHeadListAdapter.ViewHolder> {

    /**
     * Starts empty, so the count is 0 until setList is called.
     */
    List<WelfareBean> list = new ArrayList<>();

    private int layoutId;
    private OnItemClick onItemClick;

    public void setList(List<WelfareBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Read only when holders are created, so it has to be set before the list is first laid out.
     * Zero selects the default layout.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Writes the default back into layoutId. For example, 0 becomes
        // item_campaigns_welfare_head_list on the first call and stays there.
        layoutId = layoutId == 0 ? R.layout.item_campaigns_welfare_head_list : layoutId;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WelfareBean demerit = list.get(position);
        Glide.with(holder.mImage).load(demerit.picUrl).apply(GlideOptions.questCenter()).into(holder.mImage);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mTvCommentNum;

        public ViewHolder(View view) {
            super(view);
            // Java runs field initializers before the rest of the constructor body, so
            // clickListener is already assigned here.
            view.setOnClickListener(clickListener);
            mImage = view.findViewById(R.id.imageView);
            mTvCommentNum = view.findViewById(R.id.tvCommentNum);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than at bind time, so the position stays correct after
                // items move. Negative means the row is detached or pending.
                int position = getAdapterPosition();
                if (position < 0)
                    return;
                if (onItemClick != null) {
                    onItemClick.campaignsColumnHeadListItemClick(v, position);
                }
            }
        };


    }

    public interface OnItemClick {
        void campaignsColumnHeadListItemClick(View v, int position);
    }

}
