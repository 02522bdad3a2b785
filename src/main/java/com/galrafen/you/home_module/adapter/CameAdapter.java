/*
 * Binds a list of exclusive-item beans to cards that show each picture, loaded by Glide, and its
 * title. Taps are reported by adapter position through an optional OnItemClick callback. A null
 * list shows no items.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ExclusiveBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

public class CameAdapter extends RecyclerView.Adapter<CameAdapter.ViewHodler> {
    private List<ExclusiveBean.IdListBean> mList;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public interface OnItemClick {
        void ItemCameClick(int position);
    }

    public CameAdapter(List<ExclusiveBean.IdListBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_came_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, int i) {
        ExclusiveBean.IdListBean bean = mList.get(i);
        // Each row loads its picture with the shared questCenter Glide options into the holder's
        // image view.
        Glide.with(holder.itemView).load(bean.getPicUrl()).apply(GlideOptions.questCenter()).into(holder.imgCame);
        holder.tvTitle.setText(bean.getTitle());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        ImageView imgCame;
        TextView tvTitle;

        public ViewHodler(View itemView) {
            super(itemView);
            // clickListener is a field initializer, so it is already assigned when this
            // constructor body runs after super().
            itemView.setOnClickListener(clickListener);
            imgCame = (ImageView) itemView.findViewById(R.id.img_came);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_came_title);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // correct after items move. It is negative (NO_POSITION) while the holder is
                // detached or pending layout, and such taps are dropped.
                int position = getAdapterPosition();
                if (position < 0) return;
                if (mOnItemClick != null) {
                    mOnItemClick.ItemCameClick(position);
                }
            }
        };
    }
}
