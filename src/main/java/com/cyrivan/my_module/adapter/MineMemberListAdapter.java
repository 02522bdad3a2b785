/*
 * Binds a list of member rows into rows that show a circular avatar, a nickname, a heart count and
 * an optional badge. The constructor fixes the row list and a page type string, and that type
 * decides which count every row shows. Each view holder sets up its click handler once. A click
 * goes to the listener set through setOnItemClick, with the adapter's own class object as the
 * flag. The listener can be set or replaced at any time, because it is read only when a click
 * happens.
 */
package com.cyrivan.my_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.my_module.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MineMemberListAdapter extends RecyclerView.Adapter<MineMemberListAdapter.ViewHolder> {

    private OnItemClick mOnItemClick;
    private List<MemberRowsBean> mList;
    /**
     * Flag sent back with every click. It is the class object itself, so a shared listener can
     * tell these clicks apart from adapters that pass a different flag, such as the empty string
     * the article and like lists use.
     */
    private Object mFlag = MineMemberListAdapter.class;
    private String type;

    /**
     * The type must not be null, because binding calls equals on it for each row. Only "fans_page"
     * has a special meaning (it shows contributionNum); any other value shows loveCount.
     */
    public MineMemberListAdapter(List<MemberRowsBean> mList, String type) {
        this.mList = mList;
        this.type = type;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list_mine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MemberRowsBean bean = mList.get(position);
        Glide.with(holder.itemView).load(bean.photo).apply(GlideOptions.userHeadImgOptions()).into(holder.mIvHead);
        holder.mTvNickname.setText(bean.nickname);
        if (type.equals("fans_page")) {
            holder.mTvLoveCount.setText(String.format("%s%s", "贡献爱心 ", bean.contributionNum));
        } else {
            holder.mTvLoveCount.setText(String.format("%s%s", "剩余爱心 ", bean.loveCount));
        }
        // Hidden first because holders are recycled. Without this, a row whose type is null, 0 or
        // outside 1–3 would keep the badge drawn for an earlier row.
        holder.ivV.setVisibility(View.GONE);
        if (mList.get(position).type != null) {
            switch (mList.get(position).type) {
                case 0:
                    holder.ivV.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.ivV.setVisibility(View.VISIBLE);
                    holder.ivV.setImageResource(R.mipmap.ic_v);
                    break;
                case 2:
                    holder.ivV.setVisibility(View.VISIBLE);
                    holder.ivV.setImageResource(R.mipmap.ic_talent);
                    break;
                case 3:
                    holder.ivV.setVisibility(View.VISIBLE);
                    holder.ivV.setImageResource(R.mipmap.in);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClick {
        void itemClick(View view, int position, Object flag);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mIvHead;
        private TextView mTvNickname;
        private TextView mTvLoveCount;
        private ImageView ivV;

        ViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder rather than on each bind, so the row's
            // position is looked up when the click happens.
            itemView.setOnClickListener(clickListener);
            mIvHead = itemView.findViewById(R.id.ivHead);
            mTvNickname = itemView.findViewById(R.id.tvNickname);
            mTvLoveCount = itemView.findViewById(R.id.tvLoveCount);
            ivV = itemView.findViewById(R.id.ivV);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition returns a negative value (NO_POSITION) when the holder is no
                // longer tied to an item, for example while its row is being removed. Such clicks
                // are dropped.
                int position = getAdapterPosition();
                if (position < 0) {
                    return;
                }
                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(view, position, mFlag);
                }
            }
        };
    }
}
