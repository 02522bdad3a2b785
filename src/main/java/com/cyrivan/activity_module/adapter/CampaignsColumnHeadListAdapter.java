/*
 * Binds a list of StarDeedsBean items into horizontal cards showing a cover image, a title and a
 * read count. The list reference passed to the constructor is kept, not copied, so whoever holds
 * that list can change it and call notifyDataSetChanged to redraw. Each card's root view reports
 * taps with the adapter position through OnItemClick.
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

public class CampaignsColumnHeadListAdapter extends RecyclerView.Adapter<CampaignsColumnHeadListAdapter.ViewHolder> {

    /**
     * The caller's list, read directly by getItemCount and onBindViewHolder on every pass.
     */
    private List<StarDeedsBean>  mCampaignsColumnHeadList;

    CampaignsColumnHeadListAdapter(List<StarDeedsBean> campaignsColumnHeadList) {
        mCampaignsColumnHeadList = campaignsColumnHeadList;
    }

    // 点击实现接口方法回调
    private OnItemClick onItemClick;
    public interface OnItemClick {
        void campaignsColumnHeadListItemClick(View v, int pos);
    }
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_campaigns_column_head_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StarDeedsBean bean = mCampaignsColumnHeadList.get(position);

        // A hit count of zero hides the label; any other value shows it, e.g. hits 25 gives
        // "25人阅读". Both branches set visibility because holders are recycled and may come back
        // hidden.
        if (bean.hits==0){
            holder.tvCommentNum.setVisibility(View.GONE);
        }else {
            holder.tvCommentNum.setVisibility(View.VISIBLE);
            holder.tvCommentNum.setText(bean.hits+"人阅读");
        }

        holder.mTextview.setText(bean.title);
        // Glide loads picUrl into the cover with the shared campaign cover options; requesting
        // through Glide.with on the view ties the load to that view, so a recycled holder's
        // earlier request is replaced.
        Glide.with(holder.mImage)
                .load(bean.picUrl)
                .apply(GlideOptions.campaignsCoverOptions(holder.itemView.getContext()))
                .into(holder.mImage);
    }

    @Override
    public int getItemCount() {

        return mCampaignsColumnHeadList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        // 利用接口回调控制item的点击事件
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns a negative value while the item is removed or its
                // position is pending after a data change, so such taps are dropped.
                int layoutPosition = getAdapterPosition();
                if (layoutPosition < 0) {
                    return;
                }
                if (onItemClick != null) {
                    onItemClick.campaignsColumnHeadListItemClick(v, layoutPosition);
                }
            }
        };
        ImageView mImage;
        TextView mTextview;
        TextView tvCommentNum;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(clickListener);
            mImage=view.findViewById(R.id.image);
            mTextview=view.findViewById(R.id.textview);
            tvCommentNum=view.findViewById(R.id.tvCommentNum);
        }
    }
}
