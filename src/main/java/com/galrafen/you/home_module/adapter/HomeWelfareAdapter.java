/*
 * Shows WelfareBean entries as image-only tiles, loading each picUrl with Glide. Each holder
 * registers its own click listener on the whole item view. That listener drops taps that have no
 * valid adapter position and forwards the rest to the OnItemClick set through setOnItemClick, if
 * one has been set.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

public class HomeWelfareAdapter extends RecyclerView.Adapter<HomeWelfareAdapter.ViewHodler> {

    private OnItemClick mOnItemClick;
    private List<WelfareBean> mList;

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public HomeWelfareAdapter(List<WelfareBean> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_welfare_item, viewGroup, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler hodler, int i) {

        WelfareBean bean = mList.get(i);
        Glide.with(hodler.itemView)
                .load(bean.picUrl)
                .apply(GlideOptions.questCenter())
                .into(hodler.imgWelfare);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is negative while the item is being removed or is not yet
                // laid out, and such taps are ignored.
                int position = getAdapterPosition();
                if (position < 0) return;

                // The listener is optional; without one, taps do nothing.
                if (mOnItemClick != null) {
                    mOnItemClick.ItemClick(position);
                }
            }
        };

        ImageView imgWelfare;

        public ViewHodler(View itemView) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
            imgWelfare = itemView.findViewById(R.id.welfare_item_img);
        }
    }

    public interface OnItemClick {
        void ItemClick(int position);
    }
}
