/*
 * Feeds a RecyclerView with an optional banner header at adapter position 0, followed by one row
 * per club share in results. While the header is shown, every row position is shifted down by one
 * and getItemCount adds one slot. Banner adverts can arrive before or after the header holder
 * exists. setBannerList stores them in advertBeans and pushes them into mHeaderViewHolder if that
 * holder already exists, and onBindViewHolder applies the stored list whenever the header is
 * bound. Tapping a row's image opens either the video player or the article detail screen.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.ms.banner.listener.OnBannerClickListener;
import com.galrafen.you.home_module.ArticleDetailActivity;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.VideoPlayActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.TurnClubListBean;
import com.cyrivan.commonlib.util.BannerUtil;
import com.cyrivan.commonlib.util.CustomViewHolder;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommunityTurnClubAdapter extends RecyclerView.Adapter {

    private List<TurnClubListBean.TurnClubBean> results;
    /**
     * View type returned for position 0. It differs from the default type 0 that
     * super.getItemViewType returns, which keeps the header layout apart from the row layout.
     */
    private final int HEADER = 291;
    private boolean isShowHeader = true;
    /**
     * The last header holder created. It is kept so banner data arriving after the header is on
     * screen can be applied without a rebind.
     */
    private HeaderViewHolder mHeaderViewHolder;
    private List<AdvertBean> advertBeans;
    private Context context;

    public CommunityTurnClubAdapter(Context context, List<TurnClubListBean.TurnClubBean> rows) {
        this.context = context;
        this.results = rows;
    }

    public void setShowHeader(boolean showHeader) {
        isShowHeader = showHeader;
    }

    /**
     * The list is stored first so that a header created later still receives it in
     * onBindViewHolder. With no header yet, the early return leaves only the stored copy.
     */
    public void setBannerList(List<AdvertBean> advertBeans) {
        this.advertBeans = advertBeans;
        if (mHeaderViewHolder == null)
            return;
        mHeaderViewHolder.setBannerList(advertBeans);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType reports HEADER for position 0 even when the header is off. This
        // isShowHeader check is what sends that position to a normal row instead.
        if (isShowHeader && viewType == HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_proejct_banner, parent, false);
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(R.string.title_2);
            mHeaderViewHolder = new HeaderViewHolder(view);
            return mHeaderViewHolder;
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_turn_club, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Maps adapter position to list index. With the header, position 3 reads
            // results.get(2); without it, position 3 reads results.get(3).
            int p = isShowHeader ? position - 1 : position;
            TurnClubListBean.TurnClubBean turnClubBean = results.get(p);
            ((ViewHolder) holder).bind(holder.itemView, turnClubBean);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setBannerList(advertBeans);
        }
    }

    @Override
    public int getItemCount() {
        if (isShowHeader) {
            // One extra slot for the header, so three results give four items.
            return results.size() + 1;
        } else {
            return results.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        }
        return super.getItemViewType(position);
    }

    /**
     * Returns the number of header slots, 1 or 0, for callers that convert between adapter
     * positions and list indices.
     */
    public int getHeader() {
        return isShowHeader ? 1 : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootView;
        private CircleImageView ivAvatar;
        private ImageView ivTalentFlag;
        private TextView tv_name;
        private TextView tvTitle;
        private TextView tvTime;
        private ImageView ivArticleAlbum;
        private ImageView ivPlay;
        private TextView tv_look_num;
        private TextView tv_comment_num;
        private TextView tv_love_num;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            ivTalentFlag = itemView.findViewById(R.id.ivTalentFlag);
            tv_name = itemView.findViewById(R.id.tv_name);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivArticleAlbum = itemView.findViewById(R.id.ivArticleAlbum);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            tv_look_num = itemView.findViewById(R.id.tv_look_num);
            tv_comment_num = itemView.findViewById(R.id.tv_comment_num);
            tv_love_num = itemView.findViewById(R.id.tv_love_num);
        }

        /**
         * Fills one row from turnClubBean. It runs on every bind, so all views and the click
         * listener are reset for the current item rather than left over from a recycled one.
         */
        void bind(View view, final TurnClubListBean.TurnClubBean turnClubBean) {
            tv_name.setText(turnClubBean.nickName);
            tvTitle.setText(turnClubBean.title);

            Glide.with(rootView).load(turnClubBean.photo)
                    .apply(GlideOptions.campaignsCoverOptions()).into(ivAvatar);

            // createTime is parsed with the given pattern into a timestamp, which
            // DatesUtil.dateTime then turns into the displayed text.
            long stringToDate = DatesUtil.getStringToDate(turnClubBean.createTime, "yyyy-MM-dd HH:mm:ss");
            String dateTime = DatesUtil.dateTime(stringToDate);
            tvTime.setText(dateTime);

            // Both branches load picUrl as the cover. Only the play icon's visibility depends on
            // whether movieUrl is non-empty.
            if (!TextUtils.isEmpty(turnClubBean.movieUrl)) {
                //视频转化分享
                ivPlay.setVisibility(View.VISIBLE);
                Glide.with(rootView).load(turnClubBean.picUrl)
                        .apply(GlideOptions.optionsFor173()).into(ivArticleAlbum);
            } else {
                //图文转化分享
                ivPlay.setVisibility(View.GONE);
                Glide.with(rootView).load(turnClubBean.picUrl)
                        .apply(GlideOptions.optionsFor173()).into(ivArticleAlbum);
            }


            tv_look_num.setText(String.valueOf(turnClubBean.his));
            tv_comment_num.setText(String.valueOf(turnClubBean.commentsNum));
            tv_love_num.setText(String.valueOf(turnClubBean.likeNum));


            // Each rebind replaces this listener, so a recycled row opens the item it currently
            // shows. The same movieUrl test picks the target. A video goes to VideoPlayActivity
            // with the movie URL under the activityId key. Anything else goes to
            // ArticleDetailActivity with the item's uuid under that same key.
            ivArticleAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(turnClubBean.movieUrl)) {
                        Intent intent = new Intent(v.getContext(), VideoPlayActivity.class);
                        intent.putExtra("activityId", turnClubBean.movieUrl);//视播链接
                        intent.putExtra("imgPath", turnClubBean.picUrl);//视频播放前图片
                        v.getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(v.getContext(), ArticleDetailActivity.class);
                        intent.putExtra("activityId", turnClubBean.uuid);
                        v.getContext().startActivity(intent);
                    }
                }
            });

        }
    }


    /**
     * Inner (non-static) holder, so onBannerClick can read the adapter's advertBeans and context.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements OnBannerClickListener {
        private Banner banner;
        /**
         * Image URLs in advert order, so a banner page index matches the same index in
         * advertBeans.
         */
        private List<String> imgList = new ArrayList<>();

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.project_banner);
        }

        void setBannerList(List<AdvertBean> advertBeans) {
            // A null or empty list hides the banner entirely rather than starting it with no
            // pages.
            if (advertBeans != null && advertBeans.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                // Cleared before refilling, so repeated calls from setBannerList and from each
                // rebind do not append the same URLs again.
                imgList.clear();
                for (int i = 0; i < advertBeans.size(); i++) {
                    imgList.add(advertBeans.get(i).picUrl);
                }
                banner.setAutoPlay(false)
                        .setOnBannerClickListener(this)
                        .setBannerStyle(1)
                        .setDelayTime(3000) //设置轮播时间
                        .setLoop(true)//是否循环轮播
                        .setAutoPlay(true)//是否自动轮播
                        .setPages(imgList, new HolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {
                                return new CustomViewHolder();
                            }
                        })
                        .start();
            } else {
                banner.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBannerClick(int postion) {
            // The clicked page index is used directly as an index into advertBeans. This relies on
            // imgList having been built from that list in the same order.
            AdvertBean advertBean = advertBeans.get(postion);
            BannerUtil.openBannerTarget(context, advertBean);
        }
    }

}
