/*
 * Binds a list of PlayActiveBean entries into item_play_for_active rows showing the cover picture,
 * the activity name and a read count formatted by HeatUtil.wString. The list is kept by reference,
 * and a null list shows no rows. A tap on a row becomes its current adapter position, which is
 * handed to the OnItemClick set through setOnItemClick, if there is one.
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

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PlayActiveBean;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.star_module.R;

import java.util.List;

public class PlayActiveAdapter extends RecyclerView.Adapter<PlayActiveAdapter.ViewHolder> {

    private Context context;
    private List<PlayActiveBean> playActiveBeanList;
    private OnItemClick mOnItemClick;



    public PlayActiveAdapter(Context context, List<PlayActiveBean> list) {
        this.context = context;
        this.playActiveBeanList = list;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_for_active,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlayActiveBean playActiveBean = playActiveBeanList.get(position);

        // Glide is bound to the row view, so the load follows that view's lifecycle, and a later
        // bind into the same ImageView replaces the earlier request.
        Glide.with(holder.itemView).load(playActiveBean.coverPic).into(holder.imgPic);
        holder.tvTitle.setText(playActiveBean.activityName);
        holder.tvHot.setText(HeatUtil.wString(playActiveBean.readNum));

    }

    @Override
    public int getItemCount() {
        return playActiveBeanList == null?0:playActiveBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPic ;
        TextView tvTitle;
        TextView tvHot;


        ViewHolder(View itemView) {
            super(itemView);
            // clickListener is initialised as a field before this constructor body runs, so the
            // reference passed here is not null.
            itemView.setOnClickListener(clickListener);
            imgPic = itemView.findViewById(R.id.item_play_activity_pic);
            tvTitle = itemView.findViewById(R.id.item_play_activity_title);
            tvHot = itemView.findViewById(R.id.item_play_activity_hot);

        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // Taps that arrive while the holder has no adapter position (-1, as during a
                // removal animation) are ignored so a stale index never reaches the callback.
                if(position< 0) {
                    return;
                }
                if(mOnItemClick != null) {
                    mOnItemClick.ItemClick(v, position);
                }
            }
        };
    }

    public interface OnItemClick {
        void ItemClick(View v, int position);
    }
}
