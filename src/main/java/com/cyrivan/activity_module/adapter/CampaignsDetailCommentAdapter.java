/*
 * Shows comment rows in a vlayout list section and passes taps on a row's avatar or like count out
 * to one listener. The host gives the list and a flag at construction and can swap the list later
 * with setNotifyDataSetChanged. onBindViewHolder fills each recycled row from the CommentRowBean
 * at its position. The ViewHolder handles the two tappable views, turns them into an adapter
 * position, and calls the listener with that position and the adapter's flag.
 */
package com.cyrivan.activity_module.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.text.SimpleDateFormat;
import java.util.List;

public class CampaignsDetailCommentAdapter extends DelegateAdapter.Adapter<CampaignsDetailCommentAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference and does not copy it. It must be non-null, because
     * getItemCount and onBindViewHolder call it with no null check.
     */
    private List<CommentRowBean> mList;
    /**
     * Passed back unchanged in every callback, so one listener can tell which adapter a click came
     * from.
     */
    private String flag;
    private boolean isRefresh=true;

    /**
     * Both callbacks receive the tapped view, the adapter's flag and the adapter position of the
     * row.
     */
    public interface OnItemChildClick{
        void headPortraitsClick(View view, String flag, int position);//点击头像
        void commentPraise(View view, String flag, int position);//点赞
    }

    private OnItemChildClick mOnItemChildClick;

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        mOnItemChildClick = onItemChildClick;
    }

    public CampaignsDetailCommentAdapter(List<CommentRowBean> list, String flag) {
        mList = list;
        this.flag = flag;
    }

    /**
     * Replaces the list reference and redraws every row, since no finer change notification is
     * sent.
     */
    public void setNotifyDataSetChanged(List<CommentRowBean> list){
        mList=list;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain vertical linear section whose background is painted opaque white behind the
        // rows.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffffff"));
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_campaigns_detals_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CommentRowBean bean = mList.get(i);

        Glide.with(viewHolder.itemView)
                .load(bean.photo)
                .apply(GlideOptions.userHeadImgOptions())
                .into(viewHolder.mIvHead);

        viewHolder.mTvNickname.setText(bean.nickname);
        viewHolder.mTvContent.setText(String.valueOf(bean.content));
        viewHolder.mTvPraiseCount.setText(String.valueOf(bean.praiseCount));
        // The floor number is followed by the character 楼, so a commentsStorey of 3 shows as "3楼".
        viewHolder.tvFloor.setText(bean.commentsStorey+"楼");

        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // certified and uncertified commenters.
        viewHolder.mIvV.setVisibility(bean.officialCertification ? View.VISIBLE : View.INVISIBLE);

        // Both branches set the start drawable, so a recycled row never keeps the like state of
        // the comment it showed before.
        if(bean.likeStatus){
            viewHolder.mTvPraiseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_comment_praise,0,0,0);
        }else {
            viewHolder.mTvPraiseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_comment_not_praise,0,0,0);
        }

        // An empty or null time clears the text, so a reused row does not show the previous
        // comment's time. A non-empty time is parsed to milliseconds and written back in the
        // yyyy-MM-dd HH:mm:ss pattern.
        if (TextUtils.isEmpty(bean.createTime)){
            viewHolder.mTvFloorNumAndCreated.setText("");
        }else {
            long l = TimeUtils.string2Millis(bean.createTime);
            viewHolder.mTvFloorNumAndCreated.setText(TimeUtils.millis2String(l,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mIvHead;
        TextView mTvNickname;
        ImageView mIvV;
        TextView mTvPraiseCount;
        TextView mTvFloorNumAndCreated;
        TextView mTvContent;
        TextView tvFloor;

        public ViewHolder(View item) {
            super(item);
            mIvHead =  (ImageView) item.findViewById(R.id.iv_head);
            mTvNickname =  (TextView) item.findViewById(R.id.tv_nickname);
            mTvPraiseCount =  (TextView) item.findViewById(R.id.tv_praiseCount);
            mTvFloorNumAndCreated =  (TextView) item.findViewById(R.id.tv_floorNum_and_created);
            mTvContent =  (TextView) item.findViewById(R.id.tv_content);
            mIvV =  (ImageView) item.findViewById(R.id.ivV);
            tvFloor = (TextView) item.findViewById(R.id.tv_floor);

            mTvPraiseCount.setOnClickListener(this);
            mIvHead.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition is negative while the holder has no valid position, for example
            // during a removal, so such clicks are dropped.
            if (position < 0) return;
            if (mOnItemChildClick == null) return;
            if (view.getId()==R.id.tv_praiseCount){
                // Liking goes to the listener only when the login check returns true. Tapping an
                // avatar needs no login.
                if (RouteSkip.checkIsLoginAndLogin(1)){
                    mOnItemChildClick.commentPraise(view,flag,position);
                }
            }else if (view.getId()==R.id.iv_head){
                mOnItemChildClick.headPortraitsClick(view,flag,position);
            }
        }
    }
}
