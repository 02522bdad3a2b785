/*
 * Lists SupportGoldRowsBean support campaigns as cards showing the activity picture, name, an
 * online or offline label and progress as reached over target. The whole item view is clickable.
 * Taps with a valid position reach the OnItemClick set through setOnItemClick as ItemWhoClick.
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

public class HomeWhoAdapter extends RecyclerView.Adapter<HomeWhoAdapter.ViewHodler> {

    private OnItemClick mOnItemClick;
    private List<SupportGoldRowsBean> mList;


    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public HomeWhoAdapter(List<SupportGoldRowsBean> list) {
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_who_item, viewGroup, false);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler hodler, int i) {
        SupportGoldRowsBean bean = mList.get(i);

        Glide.with(hodler.itemView)
                .load(bean.activityPic)
                .apply(GlideOptions.questCenter())
                .into(hodler.imgWho);

        // supportType 1 maps to R.string.online and 0 to R.string.offline; any other value leaves
        // the label text as it was.
        if (bean.supportType == 1) {
            hodler.tvType.setText(R.string.online);
        } else if (bean.supportType == 0) {
            hodler.tvType.setText(R.string.offline);
        }
        // The reached figure is the sum of reachGold and reachSupportGold; both it and targetGold
        // pass through HeatUtil.getWString and are joined with "/".
        hodler.tvTarget.setText(HeatUtil.getWString(bean.reachGold + bean.reachSupportGold) + "/" + HeatUtil.getWString(bean.targetGold));
        hodler.tvTitle.setText(bean.activityName);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can exist before data is loaded.
        return mList == null ? 0 : mList.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // Skips taps on holders that have no current adapter position, such as one that is
                // being removed.
                if (position < 0) return;
                if (mOnItemClick != null) {
                    mOnItemClick.ItemWhoClick(position);
                }
            }
        };
        ImageView imgWho;
        TextView tvTitle, tvTarget, tvType;

        public ViewHodler(View itemView) {
            super(itemView);

            itemView.setOnClickListener(clickListener);

            imgWho = itemView.findViewById(R.id.home_who_item_img);
            tvType = itemView.findViewById(R.id.home_who_item_type);
            tvTarget = itemView.findViewById(R.id.home_who_item_target);
            tvTitle = itemView.findViewById(R.id.home_who_item_title);

        }
    }

    public interface OnItemClick {
        void ItemWhoClick(int position);
    }
}
